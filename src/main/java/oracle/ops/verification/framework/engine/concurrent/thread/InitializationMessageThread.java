/*
 * Sleeps the given delay, then prints a still-initializing notice naming the host, but only while
 * reporting is still in its initialization phase. The result has status 1 when the wait ended and
 * 2 when the thread was interrupted.
 */
package oracle.ops.verification.framework.engine.concurrent.thread;

import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Tells the user that the run is still initializing when nothing has been reported after the
 * given number of seconds.
 */
public class InitializationMessageThread extends GeneralThread
{
  private final String m_host;
  private final int m_delaySecs;

  public InitializationMessageThread(String host, int delaySecs)
  {
    m_host = host;
    m_delaySecs = delaySecs;
    setName("InitializationMessage");
  }

  protected Result execute()
  {
    Result result = new Result(m_host);
    try
    {
      // The long multiply keeps large delays from overflowing int, e.g. 30 becomes 30000 ms. A
      // negative delay throws IllegalArgumentException, which getResult re-throws as
      // ExecutionException.
      Thread.sleep(m_delaySecs * 1000L);
      if (ReportUtil.isInitialization())
      {
        ReportUtil.reportPrintln(VerificationUtil.getMessageBundle("Prvf")
                                 .getMessage("0118", false, new String[] { m_host }));
      }
      result.setStatus(1);
    }
    catch (InterruptedException e)
    {
      // Interrupted before the delay ended, so no notice is printed.
      result.setStatus(2);
    }
    return result;
  }
}
