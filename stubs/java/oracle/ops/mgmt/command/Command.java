/* Stand-in for the outside command class: runs a program with arguments on a node. A node that
 * resolves to this machine runs it here; any other node is unreachable and execute() fails. */
package oracle.ops.mgmt.command;

import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.RuntimeExec;

public class Command
{
  protected String m_node;
  private String[] m_cmdArgs;
  private final String[] m_cmdEnv;
  protected CommandResult commandResult;

  public Command(String node, String[] args, String[] env)
  {
    this(node, args, env, new CommandResult());
  }

  public Command(String node, String[] args, String[] env, CommandResult result)
  {
    m_node = node;
    m_cmdArgs = args;
    m_cmdEnv = env;
    commandResult = result;
  }

  public void setArgs(String[] args)
  {
    m_cmdArgs = args;
  }

  public String getNode()
  {
    return m_node;
  }

  /** The program this command runs. */
  public String getExecCommand()
  {
    return m_cmdArgs[0];
  }

  /** The arguments given to the program: those after the program itself. */
  protected String[] getExecArgs()
  {
    return java.util.Arrays.copyOfRange(m_cmdArgs, 1, m_cmdArgs.length);
  }

  /** The arguments of this command as given. */
  protected String[] getArgs()
  {
    return m_cmdArgs;
  }

  /**
   * Runs the program on the node; false when it could not be run there. The command result
   * holds the output lines (the error lines when it could not run or exited non-zero).
   */
  public boolean execute()
  {
    if (!NativeSystem.isLocalNode(m_node))
    {
      commandResult.set(false, new String[] { "PRKC-1044 : Failed to reach node \"" + m_node
                                              + "\"" });
      return false;
    }
    String[] args = getExecArgs();
    String[] cmd = new String[args.length + 1];
    cmd[0] = getExecCommand();
    System.arraycopy(args, 0, cmd, 1, args.length);
    // A program run here learns the node it runs for from CV_NODE (the Grid home stand-in
    // answers per node).
    java.util.List<String> env = new java.util.ArrayList<String>();
    if (m_cmdEnv != null)
    {
      env.addAll(java.util.Arrays.asList(m_cmdEnv));
    }
    else
    {
      System.getenv().forEach((k, v) -> env.add(k + "=" + v));
    }
    env.add("CV_NODE=" + m_node);
    // the per-node file copies of the sandbox (see NativeSystem.nodePath), given as a property
    if (System.getProperty("CV_NODE_ROOT") != null)
    {
      env.add("CV_NODE_ROOT=" + System.getProperty("CV_NODE_ROOT"));
    }
    // the name server of the DNS stand-ins (stubs/dns), given as a property
    if (System.getProperty("CV_DNS_SERVER") != null && System.getenv("CV_DNS_SERVER") == null)
    {
      env.add("CV_DNS_SERVER=" + System.getProperty("CV_DNS_SERVER"));
    }
    RuntimeExec re = new RuntimeExec(cmd, env.toArray(new String[0]), null);
    re.runCommand();
    boolean ok = re.getExitValue() == 0;
    String[] out = re.getOutput();
    if (!ok && out.length == 0)
    {
      out = re.getError();
    }
    commandResult.set(ok, out);
    return re.getExitValue() >= 0;
  }

  public CommandResult getCommandResult()
  {
    return commandResult;
  }
}
