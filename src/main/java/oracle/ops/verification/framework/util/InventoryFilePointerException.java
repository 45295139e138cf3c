package oracle.ops.verification.framework.util;

/**
 * Thrown when the inventory pointer file (oraInst.loc) cannot be located.
 */
public class InventoryFilePointerException extends Exception
{
  public InventoryFilePointerException(String message)
  {
    super(message);
  }
}
