/*
 * Checked exception that Stage's constructor throws when component initialisation fails.
 */
package oracle.ops.verification.framework.engine.stage;

public class StageInitException extends Exception
{
  public StageInitException(String message)
  {
    super(message);
  }

  public StageInitException(Throwable cause)
  {
    super(cause);
  }
}
