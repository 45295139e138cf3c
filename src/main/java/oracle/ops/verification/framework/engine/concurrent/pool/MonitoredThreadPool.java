package oracle.ops.verification.framework.engine.concurrent.pool;

/**
 * Thread pool whose threads are watched for time-outs. It holds no static state in this build; staticCVUCleanUp is its part of the reset
 * between two verifications in one process.
 */
public class MonitoredThreadPool
{
  public static void staticCVUCleanUp()
  {
  }
}
