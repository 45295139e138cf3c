/* Stand-in for the outside exception of the CVU resource. */
package oracle.cluster.cvu;

import oracle.cluster.common.ManageableEntityException;

public class CVUException extends ManageableEntityException
{
  public CVUException(String message)
  {
    super(message);
  }

  public CVUException(Throwable cause)
  {
    super(cause);
  }
}
