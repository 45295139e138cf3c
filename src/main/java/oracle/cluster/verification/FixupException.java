package oracle.cluster.verification;

/**
 * The fixup data or script could not be built or run.
 */
public class FixupException extends Exception
{
  public FixupException(String message)
  {
    super(message);
  }

  public FixupException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
