package oracle.cluster.verification;

/**
 * A collected value was asked for where the collection did not succeed.
 */
public class CollectionValueUnavailableException extends Exception
{
  public CollectionValueUnavailableException(String message)
  {
    super(message);
  }
}
