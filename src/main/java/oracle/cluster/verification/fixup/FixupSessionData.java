package oracle.cluster.verification.fixup;

/**
 * The fixup session state of a run. The fixup files of a session are named by its time stamp and
 * kept nowhere in memory, so a new verification in the same process has nothing to reset here.
 */
public class FixupSessionData
{
  public static synchronized void staticCVUCleanUp()
  {
  }
}
