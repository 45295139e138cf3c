/* Stand-in for the outside class of the same name: the clusterware entity is not running. */
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;

public class NotRunningException extends ManageableEntityException
{
  public NotRunningException(String message)
  {
    super(message);
  }
}
