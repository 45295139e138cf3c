/* Stand-in for the outside exception for an unknown operation identifier. */
package oracle.cluster.util;

public class NoSuchIdentifierException extends Exception
{
  public NoSuchIdentifierException(String message)
  {
    super(message);
  }
}
