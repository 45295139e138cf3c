/* Stand-in for the outside exception: the wallet has no entry of the alias. */
package oracle.cluster.wallet;

public class CLSWAliasNotExistException extends CLSWException
{
  public CLSWAliasNotExistException(String message)
  {
    super(message);
  }
}
