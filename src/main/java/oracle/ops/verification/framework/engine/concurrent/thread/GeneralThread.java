package oracle.ops.verification.framework.engine.concurrent.thread;

import java.util.concurrent.ExecutionException;

import oracle.ops.verification.framework.engine.Result;

/**
 * A unit of work run in its own thread; getResult() waits for it to end.
 */
public abstract class GeneralThread extends Thread
{
  private Result m_threadResult = null;
  private RuntimeException m_failure = null;
  /** The result that execute() fills and returns. */
  protected Result m_result = null;

  protected abstract Result execute();

  public final void run()
  {
    try
    {
      m_threadResult = execute();
    }
    catch (RuntimeException e)
    {
      m_failure = e;
    }
  }

  /** The result of execute(), once the thread has ended; what execute() threw is re-thrown. */
  public Result getResult() throws InterruptedException, ExecutionException
  {
    join();
    if (m_failure != null)
    {
      throw new ExecutionException(m_failure);
    }
    return m_threadResult;
  }
}
