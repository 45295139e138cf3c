/* Stand-in for the outside exception of the clusterware alert log access. */
package oracle.ops.mgmt.has;

public class UtilException extends Exception
{
  public UtilException(String message)
  {
    super(message);
  }
}
