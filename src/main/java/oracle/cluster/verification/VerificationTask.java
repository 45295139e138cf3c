package oracle.cluster.verification;

/**
 * A check of the verification framework as components and collectors see it; the framework's
 * Task class implements it.
 */
public interface VerificationTask
{
  String getElementName();

  String getTaskID();

  /** The outcome of the check's fixup; null until its fixup ran. */
  FixupResultSet getFixupResultSet();
}
