package oracle.ops.verification.framework.command;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Collects one kind of operating system data of a node (exectask with the operation alone). The
 * node's Result gets two entries: the output lines (String[]) and the whole tagged output of the
 * helper (String), which carries the exit status and the command.
 */
abstract class OSCollectionCommand extends VerificationCommand
{
  /** What is collected, for the trace. */
  private final String m_what;

  OSCollectionCommand(String nodeName, String operation, String what)
  {
    super(nodeName, new String[] { operation }, null);
    m_what = what;
  }

  public boolean execute()
  {
    if (!super.execute())
    {
      Trace.out("collecting the " + m_what + " failed on node " + getNode());
      return false;
    }
    Result result = getResult();
    result.addResultInfo(VerificationUtil.string2strArr(getOutput(), VerificationUtil.LSEP));
    result.addResultInfo(result.getExectaskOutput());
    return true;
  }
}
