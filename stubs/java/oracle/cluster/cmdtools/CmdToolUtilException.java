/* Stand-in for the outside class of the same name: only the members this program calls. */
package oracle.cluster.cmdtools;

public class CmdToolUtilException extends Exception
{
  public CmdToolUtilException(String message)
  {
    super(message);
  }

  public CmdToolUtilException(Throwable cause)
  {
    super(cause);
  }
}
