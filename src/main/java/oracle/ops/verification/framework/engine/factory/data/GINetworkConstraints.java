package oracle.ops.verification.framework.engine.factory.data;

/**
 * Network constraints of the Grid Infrastructure. It holds no static state in this build; staticCVUCleanUp is its part of the reset
 * between two verifications in one process.
 */
public class GINetworkConstraints
{
  public static void staticCVUCleanUp()
  {
  }
}
