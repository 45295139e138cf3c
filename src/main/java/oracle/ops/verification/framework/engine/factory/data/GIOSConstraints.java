package oracle.ops.verification.framework.engine.factory.data;

/**
 * OS constraints of the Grid Infrastructure. It holds no static state in this build; staticCVUCleanUp is its part of the reset
 * between two verifications in one process.
 */
public class GIOSConstraints
{
  public static void staticCVUCleanUp()
  {
  }
}
