/* Stand-in for the outside exception raised when the full product version is unknown. */
package oracle.ops.mgmt.cluster;

public class FullVersionException extends Exception
{
  public FullVersionException(String message)
  {
    super(message);
  }
}
