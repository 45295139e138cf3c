package oracle.ops.verification.framework.diagnose;

import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Settings of diagnostic runs.
 */
public class DiagnosticsUtil
{
  /**
   * True when the run diagnoses a clusterware start-up (setting CV_DIAG_CRS_STARTUP); such a run
   * may not have its usual work area yet.
   */
  public static boolean isDiagnosticsForCRSStartup()
  {
    return "TRUE".equalsIgnoreCase(VerificationUtil.getConfiguredValue("CV_DIAG_CRS_STARTUP", true));
  }

  public static void staticCVUCleanUp()
  {
  }
}
