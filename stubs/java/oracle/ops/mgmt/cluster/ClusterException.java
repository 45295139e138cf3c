/* Stand-in for the outside cluster exception of this package; the cluster command stand-in
 * throws its subclass oracle.cluster.common.ClusterException. */
package oracle.ops.mgmt.cluster;

public class ClusterException extends Exception
{
  public ClusterException(String message)
  {
    super(message);
  }

  public ClusterException(Throwable cause)
  {
    super(cause);
  }
}
