package oracle.ops.verification.framework.command;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Collects the resource limits (soft and hard) of a node. The node's Result gets two entries: the
 * output lines (String[]) and the whole tagged output of the helper (String), which carries the
 * exit status and the command.
 */
public class GetAllRLimitsCommand extends VerificationCommand
{
  private static final String ARG = "-getallrlimits";

  public GetAllRLimitsCommand(String nodeName)
  {
    super(nodeName, new String[] { ARG }, null);
  }

  public boolean execute()
  {
    if (!super.execute())
    {
      Trace.out("collecting the resource limits (soft and hard) failed on node " + getNode());
      return false;
    }
    Result result = getResult();
    result.addResultInfo(VerificationUtil.string2strArr(getOutput(), VerificationUtil.LSEP));
    result.addResultInfo(result.getExectaskOutput());
    return true;
  }
}
