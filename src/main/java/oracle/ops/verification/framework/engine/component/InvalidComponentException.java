/*
 * Thrown by the factory for an unknown component word; carries a message or a cause.
 */
package oracle.ops.verification.framework.engine.component;

public class InvalidComponentException extends Exception
{
  public InvalidComponentException(String message)
  {
    super(message);
  }

  public InvalidComponentException(Throwable cause)
  {
    super(cause);
  }
}
