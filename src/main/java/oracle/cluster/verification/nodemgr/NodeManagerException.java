/*
 * Checked exception that only carries a message; getActiveHubNodes rethrows that message as a
 * NoSuchNodesException.
 */
package oracle.cluster.verification.nodemgr;

public class NodeManagerException extends Exception
{
  public NodeManagerException(String message)
  {
    super(message);
  }
}
