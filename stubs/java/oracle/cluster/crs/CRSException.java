/* Stand-in for the outside exception of clusterware resource operations. */
package oracle.cluster.crs;

import oracle.cluster.common.ManageableEntityException;

public class CRSException extends ManageableEntityException
{
  public CRSException(String message)
  {
    super(message);
  }
}
