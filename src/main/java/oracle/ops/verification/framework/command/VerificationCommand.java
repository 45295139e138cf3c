package oracle.ops.verification.framework.command;

import java.io.File;
import java.util.Vector;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.CVURemoteExecDependencies;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * A run of the exectask helper with an operation and its arguments on one node. The helper and
 * the other remote execution files are copied to the node's work area first. Its tagged output
 * is read into the node's Result: status 1 when exectask ran, the value (CV_VAL) as output and
 * the check code (CV_VRES) as verification code.
 */
public class VerificationCommand extends Command
{
  private static final MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");

  /** The nodes whose work area has the remote execution files in this run. */
  private static final java.util.Set<String> s_setupNodes = new java.util.HashSet<String>();

  private Result m_result;
  private String m_output = null;
  private int m_vfyCode = -1;

  public VerificationCommand(String node, String[] args, String[] env)
  {
    super(node, args, env);
    m_result = new Result(node);
  }

  public VerificationCommand(String node, String[] args, String[] env, CommandResult result)
  {
    super(node, args, env, result);
    m_result = new Result(node);
  }

  /** The directory the remote execution files are copied from. */
  private static String getRemoteExecSourceDir()
  {
    String dir = VerificationUtil.getConfiguredValue("CV_REMOTE_EXEC_DIR", true);
    return (dir != null) ? dir : VerificationUtil.getCVHome() + "cv" + File.separator + "remenv";
  }

  /** Copies the remote execution files of this build to the node's work area, once a run. */
  private boolean setupRemoteExec()
  {
    String dest = VerificationUtil.getDestLoc();
    synchronized (s_setupNodes)
    {
      if (s_setupNodes.contains(m_node + ":" + dest))
      {
        return true;
      }
    }
    ResultSet rs = new ResultSet();
    if (!VerificationUtil.checkDestLoc(new String[] { m_node }, rs, new Vector(), new Vector(),
                                       true))
    {
      m_result = rs.getResult(m_node);
      return false;
    }
    NativeSystem nativeSystem = new SystemFactory().CreateSystem();
    for (String name : new CVURemoteExecDependencies().getRemoteExecFiles())
    {
      File src = new File(getRemoteExecSourceDir(), name);
      if (src.isFile() && !nativeSystem.copyFile("localnode", src.getPath(), m_node,
                                                 new File(dest, name).getPath()))
      {
        m_result.setStatus(2);
        m_result.addErrorDescription(new ErrorDescription(s_msgBundle.getMessage(
          "0109", true, new String[] { name, dest, m_node })));
        return false;
      }
    }
    synchronized (s_setupNodes)
    {
      s_setupNodes.add(m_node + ":" + dest);
    }
    return true;
  }

  public String getExecCommand()
  {
    return VerificationUtil.getDestLoc() + File.separator + "exectask";
  }

  protected String[] getExecArgs()
  {
    return getArgs();
  }

  public boolean execute()
  {
    if (!setupRemoteExec())
    {
      return false;
    }
    if (!super.execute())
    {
      m_result.setStatus(2);
      m_result.addErrorDescription(new ErrorDescription(
        VerificationUtil.strArr2String(commandResult.getResultString())));
      return false;
    }
    String raw = VerificationUtil.strArr2String(commandResult.getResultString());
    Trace.out("exectask output on node " + m_node + ": " + raw);
    m_result.setExectaskOutput(raw);
    if (!VerificationUtil.fetchExecResult(raw))
    {
      m_result.setStatus(2);
      String err = VerificationUtil.fetchTextByTags(raw, "CV_ERR");
      m_result.addErrorDescription(new ErrorDescription(VerificationUtil.isStringGood(err) ? err
        : s_msgBundle.getMessage("0108", true, new String[] { m_node })));
      return false;
    }
    m_output = VerificationUtil.fetchVerificationValue(raw);
    try
    {
      m_vfyCode = Integer.parseInt(VerificationUtil.fetchVerificationResult(raw));
    }
    catch (NumberFormatException e)
    {
      m_vfyCode = -1;
    }
    m_result.setStatus(1);
    return true;
  }

  public Result getResult()
  {
    return m_result;
  }

  /** The value exectask reported (CV_VAL). */
  public String getOutput()
  {
    return m_output;
  }

  /** The check code exectask reported (CV_VRES); -1 when there is none. */
  public int getVfyCode()
  {
    return m_vfyCode;
  }
}
