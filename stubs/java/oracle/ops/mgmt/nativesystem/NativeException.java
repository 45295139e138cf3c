/* Stand-in for the outside class of the same name: only the members this program calls. */
package oracle.ops.mgmt.nativesystem;

public class NativeException extends Exception
{
  public NativeException(String message)
  {
    super(message);
  }

  public NativeException(Throwable cause)
  {
    super(cause);
  }
}
