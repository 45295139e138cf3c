package oracle.ops.verification.framework.engine.concurrent.monitor;

/**
 * Watcher of thread time-outs. It holds no static state in this build; staticCVUCleanUp is its part of the reset
 * between two verifications in one process.
 */
public class TimeOutMonitor
{
  public static void staticCVUCleanUp()
  {
  }
}
