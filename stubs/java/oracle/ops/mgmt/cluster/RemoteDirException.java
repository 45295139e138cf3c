/* Stand-in for the outside class of the same name: only the members this program calls. */
package oracle.ops.mgmt.cluster;

public class RemoteDirException extends Exception
{
  public RemoteDirException(String message)
  {
    super(message);
  }

  public RemoteDirException(Throwable cause)
  {
    super(cause);
  }
}
