/*
 * Checked exception; FixupResultSetImpl.getResult throws it when the set holds no node results.
 */
package oracle.cluster.verification;

public class NodeResultsUnavailableException extends Exception
{
  public NodeResultsUnavailableException(String message)
  {
    super(message);
  }
}
