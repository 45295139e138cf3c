/* Stand-in helper of the outside cmdtools wrappers: runs a tool of a Grid home on a node (this
 * machine when the node is local; any other node is unreachable) and returns its output lines. */
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.RuntimeExec;

class ToolRunner
{
  /** Output lines of tool (a path) run with the args on the node; throws when it fails. */
  static List<String> run(String node, String tool, String oracleBase, String... args)
    throws CmdToolUtilException
  {
    if (node != null && !NativeSystem.isLocalNode(node))
    {
      throw new CmdToolUtilException("Node \"" + node + "\" is not reachable");
    }
    if (!new File(tool).canExecute())
    {
      throw new CmdToolUtilException("cannot run " + tool + ": no such program");
    }
    List<String> cmd = new ArrayList<String>();
    cmd.add(tool);
    cmd.addAll(Arrays.asList(args));
    // the tool learns the node it runs for from CV_NODE, as with the command stand-in
    List<String> env = new ArrayList<String>();
    System.getenv().forEach((k, v) -> env.add(k + "=" + v));
    if (oracleBase != null)
    {
      env.add("ORACLE_BASE=" + oracleBase);
    }
    if (node != null)
    {
      env.add("CV_NODE=" + node);
    }
    RuntimeExec re = new RuntimeExec(cmd.toArray(new String[0]), env.toArray(new String[0]),
                                     null);
    re.runCommand();
    if (re.getExitValue() != 0)
    {
      List<String> msg = new ArrayList<String>(Arrays.asList(re.getOutput()));
      msg.addAll(Arrays.asList(re.getError()));
      throw new CmdToolUtilException(String.join(System.lineSeparator(), msg).trim());
    }
    return new ArrayList<String>(Arrays.asList(re.getOutput()));
  }

  /** The driver state tool answers "true" or "false" (after an optional message ID). */
  static boolean isTrue(List<String> out)
  {
    return !out.isEmpty() && out.get(out.size() - 1).trim().toLowerCase().endsWith("true");
  }
}
