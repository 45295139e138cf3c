/* Stand-in for the outside native system layer: only the members this program calls. A node is
 * served when its name resolves to this machine ("localnode", "localhost", the host name, or any
 * loopback or local address); any other node is unreachable and its operations fail. The OLR
 * location file is /etc/oracle/olr.loc unless the setting CV_OLR_LOC names another. */
package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.mgmt.cluster.RemoteDirException;
import oracle.ops.mgmt.cluster.Version;

public class NativeSystem
{
  public static boolean isLocalNode(String node)
  {
    if (node == null || node.equalsIgnoreCase("localnode") || node.equalsIgnoreCase("localhost"))
    {
      return node != null;
    }
    try
    {
      if (node.equalsIgnoreCase(InetAddress.getLocalHost().getHostName()))
      {
        return true;
      }
      for (InetAddress addr : InetAddress.getAllByName(node))
      {
        if (addr.isLoopbackAddress() || NetworkInterface.getByInetAddress(addr) != null)
        {
          return true;
        }
      }
    }
    catch (IOException e)
    {
    }
    return false;
  }

  public boolean isUnixSystem()
  {
    return File.separatorChar == '/';
  }

  public String getExeName(String name)
  {
    return name;
  }

  public String getEffectiveGroup() throws NativeException
  {
    RuntimeExec re = new RuntimeExec(new String[] { "id", "-gn" }, null, null);
    re.runCommand();
    if (re.getExitValue() != 0 || re.getOutput().length == 0)
    {
      throw new NativeException(String.join(" ", re.getError()));
    }
    return re.getOutput()[0].trim();
  }

  public String getOLRConfigLocation(String node, Version version)
  {
    String loc = System.getProperty("CV_OLR_LOC", System.getenv("CV_OLR_LOC"));
    return (loc != null) ? loc : "/etc/oracle/olr.loc";
  }

  /** The OCR location file: CV_OCR_LOC, else /etc/oracle/ocr.loc. */
  public String getConfigLocation(Version version)
  {
    String loc = System.getProperty("CV_OCR_LOC", System.getenv("CV_OCR_LOC"));
    return (loc != null) ? loc : "/etc/oracle/ocr.loc";
  }

  /** The OSDBA group the Oracle home was linked with (SS_DBA_GRP of rdbms/lib/config.c). */
  public String getOracleGroup(String home) throws NativeException
  {
    return getConfigGroup(home, "SS_DBA_GRP");
  }

  /** The OSASM group the home was linked with (SS_ASM_GRP of rdbms/lib/config.c). */
  public String getASMAdminGroup(String home) throws NativeException
  {
    return getConfigGroup(home, "SS_ASM_GRP");
  }

  private static String getConfigGroup(String home, String name) throws NativeException
  {
    File config = new File(home, "rdbms/lib/config.c");
    Pattern define = Pattern.compile("#\\s*define\\s+" + name + "\\s+\"([^\"]*)\"");
    try
    {
      for (String line : Files.readAllLines(config.toPath()))
      {
        Matcher m = define.matcher(line);
        if (m.find())
        {
          return m.group(1);
        }
      }
      return null;
    }
    catch (IOException e)
    {
      throw new NativeException("cannot read " + config + ": " + e.getMessage());
    }
  }

  public boolean pathExists(String node, String path, int timeoutSecs) throws RemoteDirException
  {
    if (!isLocalNode(node))
    {
      throw new RemoteDirException("Node \"" + node + "\" is not reachable");
    }
    return new File(path).exists();
  }

  /**
   * Copies srcNode:srcPath to dstNode:dstPath through a temporary file renamed into place, so that
   * no reader sees a partial copy.
   */
  public boolean copyFile(String srcNode, String srcPath, String dstNode, String dstPath)
  {
    if (!isLocalNode(srcNode) || !isLocalNode(dstNode))
    {
      return false;
    }
    try
    {
      File target = new File(dstPath).getAbsoluteFile();
      File tmp = File.createTempFile(target.getName(), ".tmp", target.getParentFile());
      Files.copy(new File(nodePath(srcNode, srcPath)).toPath(), tmp.toPath(), StandardCopyOption.REPLACE_EXISTING,
                 StandardCopyOption.COPY_ATTRIBUTES);
      Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
                 StandardCopyOption.ATOMIC_MOVE);
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /**
   * The node's own copy of an absolute path: $CV_NODE_ROOT/<node><path> when the setting
   * CV_NODE_ROOT is set and that copy exists (so that nodes served by this machine can differ),
   * else the path itself.
   */
  public static String nodePath(String node, String path)
  {
    String root = System.getProperty("CV_NODE_ROOT", System.getenv("CV_NODE_ROOT"));
    if (root != null && node != null && new File(root, node + path).exists())
    {
      return new File(root, node + path).getPath();
    }
    return path;
  }

  public boolean removeFile(String node, String path)
  {
    return isLocalNode(node) && new File(path).delete();
  }

  /**
   * Runs cmd with args on this machine; the status tells whether it ran and exited 0, the result
   * string holds its output lines.
   */
  public void runRemoteExecCmd(String cmd, String[] args, String[] env, NativeResult result)
  {
    String line = cmd;
    if (args != null)
    {
      for (String arg : args)
      {
        line += " '" + arg.replace("'", "'\\''") + "'";
      }
    }
    RuntimeExec re = new RuntimeExec(new String[] { "/bin/sh", "-c", line }, env, null);
    re.runCommand();
    boolean ok = re.getExitValue() == 0;
    result.set(ok, ok, ok ? re.getOutput() : re.getError());
  }
}
