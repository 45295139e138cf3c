package oracle.cluster.verification.nodemgr;

/**
 * No node of the asked kind exists.
 */
public class NoSuchNodesException extends Exception
{
  public NoSuchNodesException(String message)
  {
    super(message);
  }
}
