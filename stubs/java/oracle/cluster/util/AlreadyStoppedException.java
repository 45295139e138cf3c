/* Stand-in for the outside class of the same name: the resource was stopped already. */
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;

public class AlreadyStoppedException extends ManageableEntityException
{
  public AlreadyStoppedException(String message)
  {
    super(message);
  }
}
