package oracle.ops.verification.framework.storage;

import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;

/**
 * Finds what a path on a node is.
 */
public class TypeFinder
{
  /**
   * The path on the node with links resolved, its owner, group and octal mode (as "0660");
   * throws when the node cannot be asked or the path does not exist there.
   */
  public StorageInfo getStorageInstance(String path, String node) throws StorageException
  {
    String quoted = "'" + path.replace("'", "'\\''") + "'";
    String cmd = "readlink -e " + quoted + " && stat -L -c '%U %G 0%a' " + quoted;
    ResultSet rs = new ResultSet();
    new GlobalExecution().runExeWithOutput(new String[] { node }, cmd, rs);
    Result result = rs.getResult(node);
    if (result == null || result.getStatus() != 1 || result.getResultInfoSet().isEmpty())
    {
      throw new StorageException("cannot examine path " + path + " on node " + node);
    }
    String[] lines = (String[]) result.getResultInfoSet().firstElement();
    String[] attrs = (lines.length == 2) ? lines[1].trim().split("\\s+") : new String[0];
    if (attrs.length != 3)
    {
      throw new StorageException("path " + path + " does not exist on node " + node);
    }
    return new StorageInfo(lines[0].trim(), attrs[0], attrs[1], attrs[2]);
  }
}
