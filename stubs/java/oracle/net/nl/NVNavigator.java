/* Stand-in for the outside navigator over name-value pairs of the net parameter files. */
package oracle.net.nl;

public class NVNavigator
{
  /** The first pair named name (any case) below nvp, depth first; null when there is none. */
  public NVPair findNVPairRecurse(NVPair nvp, String name)
  {
    if (nvp == null)
    {
      return null;
    }
    for (int i = 0; i < nvp.getListSize(); i++)
    {
      NVPair child = nvp.getListElement(i);
      if (child.getName().equalsIgnoreCase(name))
      {
        return child;
      }
      NVPair found = findNVPairRecurse(child, name);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }
}
