package oracle.ops.verification.framework.engine.concurrent.pool;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.verification.framework.engine.concurrent.thread.GeneralThread;

/**
 * Runs the background threads of a run; shutDown() stops those still running.
 */
public class CVUThreadPool
{
  private static CVUThreadPool s_instance = null;
  private final List<GeneralThread> m_threads = new ArrayList<GeneralThread>();

  public static synchronized CVUThreadPool getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new CVUThreadPool();
    }
    return s_instance;
  }

  public synchronized void submitGeneralThread(GeneralThread thread)
  {
    thread.setDaemon(true);
    m_threads.add(thread);
    thread.start();
  }

  public synchronized void shutDown()
  {
    for (GeneralThread thread : m_threads)
    {
      thread.interrupt();
    }
    m_threads.clear();
  }

  /** Stops the threads of the last run; the next run gets a new pool. */
  public static synchronized void staticCVUCleanUp()
  {
    if (s_instance != null)
    {
      s_instance.shutDown();
      s_instance = null;
    }
  }
}
