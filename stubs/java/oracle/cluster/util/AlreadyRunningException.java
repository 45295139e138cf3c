/* Stand-in for the outside class of the same name: the resource was running already. */
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;

public class AlreadyRunningException extends ManageableEntityException
{
  public AlreadyRunningException(String message)
  {
    super(message);
  }
}
