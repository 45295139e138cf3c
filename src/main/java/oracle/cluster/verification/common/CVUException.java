package oracle.cluster.verification.common;

/**
 * A failure of a verification utility.
 */
public class CVUException extends Exception
{
  public CVUException(String message)
  {
    super(message);
  }

  public CVUException(Throwable cause)
  {
    super(cause.getMessage(), cause);
  }

  /** The message of the ID in the bundle. */
  public CVUException(oracle.ops.mgmt.nls.MessageBundle bundle, String id)
  {
    super(bundle.getMessage(id, true));
  }

  /** The message of the ID in the bundle with the arguments, caused by the throwable. */
  public CVUException(Throwable cause, oracle.ops.mgmt.nls.MessageBundle bundle, String id,
                      String... args)
  {
    super(bundle.getMessage(id, true, args), cause);
  }
}
