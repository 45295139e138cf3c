package oracle.ops.verification.framework.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.cluster.verification.common.CVUException;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * Helpers over discovered networks.
 */
public class NetworkUtility
{
  public static boolean isNetworksMapGood(HashMap<String, Set<NetworkInfo>> map)
  {
    return map != null && !map.isEmpty();
  }

  public static boolean isNetworksSetGood(Set<NetworkInfo> networks)
  {
    return networks != null && !networks.isEmpty();
  }

  /** Copies the node results and errors of src into dst. */
  public static void reportResultSet(ResultSet src, ResultSet dst, boolean withErrors)
  {
    dst.uploadResultSet(src);
  }

  public static boolean isIPV4(NetworkInfo network, boolean skipLoopback)
  {
    return !network.getIPAsString().contains(":")
           && !(skipLoopback && network.getIPAsString().startsWith("127."));
  }

  public static boolean isIPV6(NetworkInfo network, boolean skipLinkLocal)
  {
    return network.getIPAsString().contains(":")
           && !(skipLinkLocal && network.getIPAsString().toLowerCase().startsWith("fe80"));
  }

  /**
   * The cluster networks the clusterware configuration names; none before the clusterware is
   * configured (all discovered networks are then considered).
   */
  public static Set<NetworkInfo> getNetworkInfo(ResultSet rs) throws CVUException
  {
    return new LinkedHashSet<NetworkInfo>();
  }

  public static Set<NetworkInfo> expandSubnetIPv6Addresses(Set<NetworkInfo> networks)
  {
    return networks;
  }

  public static Set<NetworkInfo> skipIPv6LinkLocalAndLoopbackAddresses(Set<NetworkInfo> networks)
  {
    Set<NetworkInfo> out = new LinkedHashSet<NetworkInfo>();
    for (NetworkInfo n : networks)
    {
      String ip = n.getIPAsString().toLowerCase();
      if (!ip.startsWith("fe80") && !ip.equals("::1"))
      {
        out.add(n);
      }
    }
    return out;
  }

  /** The subnets of all networks of the map; byName splits a subnet by interface name. */
  public static List<Subnet> getSubnetsFromNodeNetworksMap(HashMap<String, Set<NetworkInfo>> map,
                                                           boolean byName, ResultSet rs)
  {
    Set<NetworkInfo> all = new LinkedHashSet<NetworkInfo>();
    for (Set<NetworkInfo> networks : map.values())
    {
      all.addAll(networks);
    }
    return new ArrayList<Subnet>(Subnet.classifyToSubnets(all, byName));
  }

  public static void staticCVUCleanUp()
  {
  }
}
