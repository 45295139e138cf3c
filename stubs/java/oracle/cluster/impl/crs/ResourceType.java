/* Stand-in for the outside resource types: the attributes of the CVU admin resource's action. */
package oracle.cluster.impl.crs;

public class ResourceType
{
  public enum CVUADMIN
  {
    FIXUPDATA, WORKDIR, TRCLEVEL
  }
}
