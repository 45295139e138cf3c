/* Stand-in for the outside registry exception. */
package oracle.ops.mgmt.rawdevice;

public class OCRException extends Exception
{
  public OCRException(String message)
  {
    super(message);
  }
}
