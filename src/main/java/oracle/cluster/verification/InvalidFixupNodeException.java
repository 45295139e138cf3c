package oracle.cluster.verification;

/**
 * A node that took no part in the fixup was asked for its fixup result.
 */
public class InvalidFixupNodeException extends Exception
{
  public InvalidFixupNodeException(String message)
  {
    super(message);
  }
}
