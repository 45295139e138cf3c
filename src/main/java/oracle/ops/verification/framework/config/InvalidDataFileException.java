/*
 * Signals a data file that is not valid, carrying either a message or the exception that caused
 * it.
 */
package oracle.ops.verification.framework.config;

public class InvalidDataFileException extends Exception
{
  public InvalidDataFileException(String message)
  {
    super(message);
  }

  public InvalidDataFileException(Throwable cause)
  {
    super(cause);
  }
}
