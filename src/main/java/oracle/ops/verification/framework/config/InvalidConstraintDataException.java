package oracle.ops.verification.framework.config;

/**
 * The data a constraint was built from is missing or not valid.
 */
public class InvalidConstraintDataException extends Exception
{
  public InvalidConstraintDataException(String message)
  {
    super(message);
  }
}
