/* Stand-in for the outside class of the same name: only the members this program calls. */
package oracle.cluster.common;

public class ManageableEntityException extends Exception
{
  public ManageableEntityException(String message)
  {
    super(message);
  }

  public ManageableEntityException(Throwable cause)
  {
    super(cause);
  }
}
