/*
 * Checked exception that carries either a message or a wrapped cause.
 */
package oracle.ops.verification.framework.util;

public class InvalidEnvironmentException extends Exception
{
  public InvalidEnvironmentException(String message)
  {
    super(message);
  }

  public InvalidEnvironmentException(Throwable cause)
  {
    super(cause);
  }
}
