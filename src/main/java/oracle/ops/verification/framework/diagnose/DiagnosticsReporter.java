package oracle.ops.verification.framework.diagnose;

/**
 * Reporter of diagnostics findings. It holds no static state in this build; staticCVUCleanUp is its part of the reset
 * between two verifications in one process.
 */
public class DiagnosticsReporter
{
  public static void staticCVUCleanUp()
  {
  }
}
