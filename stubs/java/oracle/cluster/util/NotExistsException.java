/* Stand-in for the outside class of the same name: the clusterware entity does not exist. */
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;

public class NotExistsException extends ManageableEntityException
{
  public NotExistsException(String message)
  {
    super(message);
  }
}
