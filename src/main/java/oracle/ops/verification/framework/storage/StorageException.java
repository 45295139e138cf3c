package oracle.ops.verification.framework.storage;

/**
 * A storage item could not be found or examined.
 */
public class StorageException extends Exception
{
  public StorageException(String message)
  {
    super(message);
  }
}
