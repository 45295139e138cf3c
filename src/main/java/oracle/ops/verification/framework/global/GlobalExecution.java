package oracle.ops.verification.framework.global;

import java.util.Hashtable;

import oracle.cluster.common.ClusterException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.command.Command;
import oracle.ops.verification.framework.command.GetHugePagesMemoryCommand;
import oracle.ops.verification.framework.command.RunExeCommand;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.nativesystem.ExecutionAnalyzer;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Runs an operation on each node of a list, in parallel, through the exectask helper, and fills
 * one Result per node in the caller's result set; the platform's analyzer reads the output.
 */
public class GlobalExecution
{
  /** Longest host name, in characters, that the clusterware accepts (one DNS label). */
  static final int MAX_HOSTNAME_LENGTH = 63;

  private final ExecutionAnalyzer m_analyzer = ExecutionAnalyzer.getInstance();

  /** Runs exectask with the arguments on each node; the commands, in node order. */
  private VerificationCommand[] run(String[] nodes, String[] args, ResultSet rs)
  {
    VerificationCommand[] cmds = new VerificationCommand[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      cmds[i] = new VerificationCommand(nodes[i], args, null);
    }
    new GlobalHandler().submit((Command[]) cmds, 0, rs);
    return cmds;
  }

  /**
   * The length of each node's host name: status 1 within the limit, 3 beyond it, 2 when it
   * cannot be had. The first result info is the length.
   */
  public void checkHostnameLength(String[] nodes, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-rungencmd", "/bin/hostname" }, rs))
    {
      Result result = cmd.getResult();
      if (result.getStatus() != 1 || cmd.getVfyCode() != 0)
      {
        result.setStatus(2);
        result.addResultInfo(null);
        continue;
      }
      int length = cmd.getOutput().trim().length();
      result.addResultInfo(String.valueOf(length));
      result.setStatus(length <= MAX_HOSTNAME_LENGTH ? 1 : 3);
    }
  }

  /** Status 1 on nodes where the file exists, 3 where it does not, 2 where it cannot be told. */
  public void checkFileExistence(String[] nodes, String path, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-chkfile", path }, rs))
    {
      if (cmd.getResult().getStatus() == 1)
      {
        m_analyzer.verifyFileExists(cmd.getResult().getExectaskOutput(), path, cmd.getResult());
      }
    }
  }

  /**
   * Runs the command line on each node; the result info holds its output lines and the raw
   * exectask output. Returns node to raw output.
   */
  public Hashtable<String, String> runExeWithOutput(String[] nodes, String cmd, ResultSet rs)
  {
    Hashtable<String, String> outputs = new Hashtable<String, String>();
    RunExeCommand[] cmds = new RunExeCommand[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      cmds[i] = new RunExeCommand(nodes[i], cmd);
    }
    new GlobalHandler().submit((Command[]) cmds, 0, rs);
    for (VerificationCommand vc : cmds)
    {
      Result result = vc.getResult();
      if (result.getStatus() == 1)
      {
        m_analyzer.pickRunExeOutput(result.getExectaskOutput(), result);
        outputs.put(vc.getNode(), result.getExectaskOutput());
      }
    }
    return outputs;
  }

  /** Runs the program with its arguments on each node; the first result info is the raw output. */
  public void runGenericCmd(String[] nodes, String cmd, ResultSet rs)
  {
    for (VerificationCommand vc : run(nodes, new String[] { "-rungencmd", cmd }, rs))
    {
      if (vc.getResult().getStatus() == 1)
      {
        vc.getResult().addResultInfo(vc.getResult().getExectaskOutput());
      }
    }
  }

  /** The current value of a kernel parameter on each node, as exectask reports it. */
  public void getKerParam(String[] nodes, String param, ResultSet rs)
  {
    for (VerificationCommand cmd : run(nodes, new String[] { "-getkerparam", param }, rs))
    {
      if (cmd.getResult().getStatus() == 1)
      {
        cmd.getResult().addResultInfo(cmd.getResult().getExectaskOutput());
      }
    }
  }

  /** The huge pages memory of each node (HugePages_Total=..,Hugepagesize=..,limit=..). */
  public void getHugePagesMemory(String[] nodes, ResultSet rs)
  {
    GetHugePagesMemoryCommand[] cmds = new GetHugePagesMemoryCommand[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      cmds[i] = new GetHugePagesMemoryCommand(nodes[i]);
    }
    new GlobalHandler().submit((Command[]) cmds, 0, rs);
  }
}
