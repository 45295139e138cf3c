/* Stand-in for the outside exception of the clusterware wallet. */
package oracle.cluster.wallet;

public class CLSWException extends Exception
{
  public CLSWException(String message)
  {
    super(message);
  }
}
