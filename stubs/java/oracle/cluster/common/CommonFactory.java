/* Stand-in for the outside factory of cluster entities: only the members this program calls. */
package oracle.cluster.common;

public class CommonFactory
{
  private static CommonFactory s_instance;

  public static synchronized CommonFactory getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new CommonFactory();
    }
    return s_instance;
  }

  public Cluster getCluster() throws ClusterException
  {
    return new Cluster();
  }
}
