package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.command.VerificationCommand;

/**
 * Runs a name lookup command on its node; run() blocks until the command ends.
 */
public class NslookupThread extends Thread
{
  private final VerificationCommand m_cmd;
  private final String m_node;

  public NslookupThread(VerificationCommand cmd, String node)
  {
    m_cmd = cmd;
    m_node = node;
  }

  public void run()
  {
    m_cmd.execute();
  }

  /** The command's Result: status 2 when it could not be run on the node. */
  public Result getResult()
  {
    return m_cmd.getResult();
  }
}
