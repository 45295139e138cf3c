package oracle.cluster.verification;

/**
 * The kind of a verification message: shown only in verbose output, or always.
 */
public enum VerificationMessageType
{
  VERBOSE, INFO
}
