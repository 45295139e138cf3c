/*
 * Checked exception that OUIData.getInstance throws when an inventory file fails to load or parse.
 */
package oracle.ops.verification.framework.util;

public class InvalidOUIInventoryDataException extends Exception
{
  public InvalidOUIInventoryDataException(String message)
  {
    super(message);
  }

  public InvalidOUIInventoryDataException(Throwable cause)
  {
    super(cause);
  }
}
