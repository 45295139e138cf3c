/* Stand-in for the outside exception: the wallet does not exist. */
package oracle.cluster.wallet;

public class CLSWNotExistException extends CLSWException
{
  public CLSWNotExistException(String message)
  {
    super(message);
  }
}
