package oracle.ops.verification.framework.util;

/**
 * Cache of user and group look-ups on the nodes. It holds no static state in this build; staticCVUCleanUp is its part of the reset
 * between two verifications in one process.
 */
public class UserGroupUtilCache
{
  public static void staticCVUCleanUp()
  {
  }
}
