/* Stand-in for the outside exception of the server (node) entities. */
package oracle.cluster.server;

public class ServerException extends Exception
{
  public ServerException(String message)
  {
    super(message);
  }
}
