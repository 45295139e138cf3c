/*
 * Checked exception for an invalid stage, built from a message or cause.
 */
package oracle.ops.verification.framework.engine.stage;

public class InvalidStageException extends Exception
{
  public InvalidStageException(String message)
  {
    super(message);
  }

  public InvalidStageException(Throwable cause)
  {
    super(cause);
  }
}
