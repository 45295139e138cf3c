/*
 * Signals admin data that is not valid, carrying either a message or the exception that caused it.
 */
package oracle.ops.verification.framework.config;

public class InvalidAdminDataException extends Exception
{
  public InvalidAdminDataException(String message)
  {
    super(message);
  }

  public InvalidAdminDataException(Throwable cause)
  {
    super(cause);
  }
}
