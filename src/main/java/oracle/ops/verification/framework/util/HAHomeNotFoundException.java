/*
 * Checked exception that carries either a message or a wrapped cause.
 */
package oracle.ops.verification.framework.util;

public class HAHomeNotFoundException extends Exception
{
  public HAHomeNotFoundException(String message)
  {
    super(message);
  }

  public HAHomeNotFoundException(Throwable cause)
  {
    super(cause);
  }
}
