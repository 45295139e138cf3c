package oracle.ops.verification.framework.engine.concurrent.thread;

import oracle.ops.verification.framework.engine.Result;

/**
 * A unit of work run in its own thread; getResult() waits for it to end.
 */
public abstract class GeneralThread extends Thread
{
  private Result m_threadResult = null;

  protected abstract Result execute();

  public final void run()
  {
    m_threadResult = execute();
  }

  /** The result of execute(), once the thread has ended; null when interrupted first. */
  public Result getResult()
  {
    try
    {
      join();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    return m_threadResult;
  }
}
