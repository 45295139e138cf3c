/* Stand-in for the outside class of the same name: only the members this program calls. */
package oracle.cluster.common;

public class ClusterException extends oracle.ops.mgmt.cluster.ClusterException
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
