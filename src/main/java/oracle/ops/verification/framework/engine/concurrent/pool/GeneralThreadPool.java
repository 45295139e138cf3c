package oracle.ops.verification.framework.engine.concurrent.pool;

import oracle.ops.verification.framework.engine.concurrent.thread.GeneralThread;

/**
 * Starts the background threads of tasks (orachk, ASM credential check, ...); the task later
 * waits for each through GeneralThread.getResult().
 */
public class GeneralThreadPool
{
  private static GeneralThreadPool s_instance = null;

  public static synchronized GeneralThreadPool getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new GeneralThreadPool();
    }
    return s_instance;
  }

  /** Starts the thread in the run's thread pool. */
  public void submit(GeneralThread thread)
  {
    CVUThreadPool.getInstance().submitGeneralThread(thread);
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_instance = null;
  }
}
