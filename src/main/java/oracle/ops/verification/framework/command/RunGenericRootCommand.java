package oracle.ops.verification.framework.command;

import oracle.cluster.install.UserInfo;
import oracle.cluster.priv.ChannelException;
import oracle.cluster.priv.ChannelFactory;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.RootUserCredentials;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Runs a program with its arguments as root on each node, through the privileged channel with
 * the given root credentials. Each node's Result gets the program output as its first info
 * element: status 1 when the program exited 0, 2 otherwise or when it could not be run.
 */
public class RunGenericRootCommand
{
  private final String[] m_nodes;
  private final String m_command;
  private final String[] m_env;
  private final String[] m_args;
  private final RootUserCredentials m_creds;
  private final int m_timeout;
  private final ResultSet m_resultSet = new ResultSet();

  /**
   * @param env NAME=value settings for the program, or null
   * @param timeout seconds to wait on each node; 0 for the default
   */
  public RunGenericRootCommand(String[] nodes, String command, String[] env, String[] args,
                               RootUserCredentials creds, int timeout)
  {
    m_nodes = nodes;
    m_command = command;
    m_env = env;
    m_args = args;
    m_creds = creds;
    m_timeout = timeout;
  }

  /** The command line, each word quoted for the shell. */
  private String commandLine()
  {
    StringBuilder sb = new StringBuilder();
    if (m_env != null)
    {
      for (String e : m_env)
      {
        sb.append(quote(e)).append(' ');
      }
    }
    sb.append(quote(m_command));
    if (m_args != null)
    {
      for (String a : m_args)
      {
        sb.append(' ').append(quote(a));
      }
    }
    return sb.toString();
  }

  private static String quote(String s)
  {
    return "'" + s.replace("'", "'\\''") + "'";
  }

  /** True when the program exited 0 on every node. */
  public boolean execute()
  {
    String method = m_creds.getRootExecutionMode().name();
    UserInfo user = RootUserCredentials.getRootUserCredentials();
    String line = commandLine();
    boolean allOk = true;
    for (String node : m_nodes)
    {
      Result result = new Result(node);
      try
      {
        NativeResult nr = ChannelFactory.getInstance().runCommandAsRoot(
          node, method, RootUserCredentials.getSudoPbrunLocation(), user, line, m_timeout);
        String output = VerificationUtil.strArr2String(nr.getOutputString());
        result.addResultInfo(output);
        if (nr.getOSErrCode() == 0)
        {
          result.setStatus(1);
        }
        else
        {
          result.setStatus(2);
          result.addErrorDescription(new ErrorDescription(output));
          allOk = false;
        }
      }
      catch (ChannelException e)
      {
        Trace.out("Running " + m_command + " as root on " + node + " failed: " + e.getMessage());
        result.setStatus(2);
        result.addErrorDescription(new ErrorDescription(e.getMessage()));
        allOk = false;
      }
      m_resultSet.addResult(node, result);
    }
    return allOk;
  }

  public ResultSet getResultSet()
  {
    return m_resultSet;
  }
}
