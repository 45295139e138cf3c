/* Stand-in for the outside class of the same name: only the members this program calls. */
package oracle.cluster.util;

public class SRVMContextException extends Exception
{
  public SRVMContextException(String message)
  {
    super(message);
  }

  public SRVMContextException(Throwable cause)
  {
    super(cause);
  }
}
