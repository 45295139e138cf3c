/*
 * Thrown when a component cannot be set up; carries a message or a cause.
 */
package oracle.ops.verification.framework.engine.component;

public class ComponentInitException extends Exception
{
  public ComponentInitException(String message)
  {
    super(message);
  }

  public ComponentInitException(Throwable cause)
  {
    super(cause);
  }
}
