/*
 * Signals a command line that ParamManager.validate rejects, carrying the usage text as its
 * message.
 */
package oracle.ops.verification.framework.param;

public class InvalidCommandlineException extends Exception
{
  public InvalidCommandlineException(String message)
  {
    super(message);
  }

  public InvalidCommandlineException(Throwable cause)
  {
    super(cause);
  }
}
