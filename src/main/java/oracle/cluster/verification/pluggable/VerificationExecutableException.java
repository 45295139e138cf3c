package oracle.cluster.verification.pluggable;

/**
 * The executable of a pluggable check could not be run as configured.
 */
public class VerificationExecutableException extends Exception
{
  public VerificationExecutableException(String message)
  {
    super(message);
  }
}
