package oracle.ops.verification.framework.engine.task;

/**
 * Check of the OS patches of a container host. It holds no static state in this build; staticCVUCleanUp is its part of the reset
 * between two verifications in one process.
 */
public class TaskContainerOSPatches
{
  public static void staticCVUCleanUp()
  {
  }
}
