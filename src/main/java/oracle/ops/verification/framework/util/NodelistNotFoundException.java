/*
 * Checked exception that carries either a message or a wrapped cause.
 */
package oracle.ops.verification.framework.util;

public class NodelistNotFoundException extends Exception
{
  public NodelistNotFoundException(String message)
  {
    super(message);
  }

  public NodelistNotFoundException(Throwable cause)
  {
    super(cause);
  }
}
