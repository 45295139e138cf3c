/*
 * Checked exception that only wraps a cause; its message is the cause's toString(), or null for a
 * null cause.
 */
package oracle.cluster.verification.nodemgr;

public class NodeManagerFactoryException extends Exception
{
  public NodeManagerFactoryException(Throwable cause)
  {
    super(cause);
  }
}
