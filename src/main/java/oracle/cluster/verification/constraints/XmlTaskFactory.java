package oracle.cluster.verification.constraints;

/**
 * Factory of checks defined by constraint XML. It holds no static state in this build; staticCVUCleanUp is its part of the reset
 * between two verifications in one process.
 */
public class XmlTaskFactory
{
  public static void staticCVUCleanUp()
  {
  }
}
