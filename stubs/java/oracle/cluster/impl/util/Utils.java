/* Stand-in for the outside clusterware utilities: the name of the super user. */
package oracle.cluster.impl.util;

public class Utils
{
  public static String getRootUserName()
  {
    return "root";
  }
}
