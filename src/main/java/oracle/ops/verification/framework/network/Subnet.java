/*
 * Groups per-node network interface records (NetworkInfo) into subnets and works out which subnets
 * span enough nodes to host VIPs or a private interconnect. The static classifyToSubnets methods
 * key records by subnet number, optionally with the interface name added, and feed each record
 * into a Subnet through add. add files the record under its node name, counts repeats of its
 * interface name and tallies its type bits. getVIPOkSubnets and getPrivateOkSubnets first reject
 * on those tallies; getSpanningNetworks then regroups the records by mask, and optionally by name,
 * and wraps each group that reaches the node threshold in a new Subnet. Other helpers filter
 * records by type bit or split subnet lists by IP family.
 */
package oracle.ops.verification.framework.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.util.ClassifierTable;
import oracle.ops.verification.util.DeepSortedTable;

public class Subnet implements NetworkConstants
{
   /**
    * Network records keyed by node name; a node can hold several records, which are read back per
    * node through getSubGroup.
    */
   private ClassifierTable m_networks;
   /**
    * For each interface name, one less than the number of records added with that name: the first
    * eth0 record stores 0 and a third stores 2.
    */
   private HashMap<String, Integer> m_ifNameTable;
   /**
    * Type tallies kept by add; a record carrying several type bits raises several of these
    * counters at once.
    */
   private int m_numPrivate;
   private int m_numPublic;
   private int m_numAsm;
   private int m_numUnknown;

   /**
    * Subnet string of the first record added; later records never change it.
    */
   private String m_subnetNumber;

   protected Subnet()
   {
      if (null == m_networks)
      {
         m_networks = new ClassifierTable();
         m_ifNameTable = new HashMap<String, Integer>();
      }
   }

   /**
    * Builds a Subnet from records that are already grouped, adding each in iteration order; any
    * element that is not a NetworkInfo makes the cast throw ClassCastException.
    */
   protected Subnet(Collection networks)
   {
      this();
      Iterator networkIterator = networks.iterator();
      while (networkIterator.hasNext())
      {
         NetworkInfo network = (NetworkInfo) networkIterator.next();

         add(network);
      }
   }

   protected void add(NetworkInfo network)
   {
      m_networks.put(network.getNodeName(), network);

      Integer numSameName;
      if (null == (numSameName = m_ifNameTable.get(network.getInterfaceName())))
      {
         numSameName = new Integer(0);
      }
      else
      {
         numSameName = new Integer(numSameName.intValue() + 1);
      }

      m_ifNameTable.put(network.getInterfaceName(), numSameName);
      if (null == m_subnetNumber)
      {
         m_subnetNumber = network.getSubnetAsString();
      }

      int networkType = network.getNetworkType();

      // type bits: 1 = private, 2 = public, 0x80 = ASM, 4 = unknown
      if ((networkType & 1) != 0)
      {
         m_numPrivate++;
      }
      if ((networkType & 2) != 0)
      {
         m_numPublic++;
      }
      if ((networkType & 0x80) != 0)
      {
         m_numAsm++;
      }
      if ((networkType & 4) != 0)
      {
         m_numUnknown++;
      }
   }

   private int getNumberOfPrivateNetworks()
   {
      return m_numPrivate;
   }

   private int getNumberOfPublicNetworks()
   {
      return m_numPublic;
   }

   private int getNumberOfAsmNetworks()
   {
      return m_numAsm;
   }

   private int getNumberOfUnknownTypeNetworks()
   {
      return m_numUnknown;
   }

   public String getSubnet()
   {
      return m_subnetNumber;
   }

   /**
    * Counts the key set of the node table, so a node with several records counts once, unlike
    * getNumberOfNetworks.
    */
   public int getNumberOfNodes()
   {
      return m_networks.keySet().size();
   }

   public Collection getNodes()
   {
      return m_networks.keySet();
   }

   public Collection getNetworkNames()
   {
      return m_ifNameTable.keySet();
   }

   public int getNumberOfNetworks()
   {
      return m_networks.size();
   }

   public Collection getNetworks()
   {
      return m_networks.values();
   }

   public Collection getNetworksByNode(String node)
   {
      return m_networks.getSubGroup(node);
   }

   /**
    * True only when at least one record is private and none is public or unknown; ASM records are
    * ignored, so 2 private plus 1 ASM gives true while 2 private plus 1 public gives false.
    */
   public boolean isPrivate()
   {
      boolean isPrivate;

      if ((0 == m_numPublic) && (0 == m_numUnknown) && (m_numPrivate > 0))
      {
         isPrivate = true;
      }
      else
      {
         isPrivate = false;
      }

      return isPrivate;
   }

   /**
    * Regroups this subnet's records by mask string, prefixed with "interfaceName|" when sameName
    * is set. Only records whose type shares a bit with typeFlags and whose status is not 8 are
    * kept. Each group whose node list has at least minNodes entries becomes a new Subnet, and the
    * rest are dropped. Returns an empty Vector at once when this subnet spans fewer than minNodes
    * nodes.
    */
   private Collection getSpanningNetworks(int minNodes, boolean sameName, int typeFlags)
   {
      ClassifierTable ifTable = new ClassifierTable();
      // Node names per key, used only to count how many nodes each key covers; ifTable holds the
      // matching records under the same keys.
      ClassifierTable nodeMap = new DeepSortedTable();
      Iterator networkIterator = m_networks.values().iterator();
      Vector<Subnet> okSubnets = new Vector<Subnet>();

      if (getNumberOfNodes() < minNodes)
      {
         return okSubnets;
      }

      while (networkIterator.hasNext())
      {
         NetworkInfo network = (NetworkInfo) networkIterator.next();

         String key = network.getSubnetMaskAsString();
         if (sameName)
         {
            key = network.getInterfaceName() + "|" + key;
         }

         // status 8 marks a network to which verification does not apply
         if ((0 != (network.getNetworkType() & typeFlags))
               && (network.getStatus() != 8))
         {
            nodeMap.put(key, network.getNodeName());
            ifTable.put(key, network);
         }
      }

      Iterator iter = nodeMap.keySet().iterator();

      while (iter.hasNext())
      {
         String key = (String) iter.next();
         Collection<String> nodeList = nodeMap.getSubGroup(key);

         if (nodeList.size() >= minNodes)
         {
            Collection<String> networkList = ifTable.getSubGroup(key);
            Subnet subnet = new Subnet(networkList);
            okSubnets.add(subnet);
         }
      }

      return okSubnets;
   }

   /**
    * Flag 6 selects public (2) and unknown (4) records, matched by interface name as well as mask.
    * Example: with minNodes 3 and only 1 public plus 1 unknown record, 2 < 3 returns an empty list
    * without any grouping.
    */
   public Collection<Subnet> getVIPOkSubnets(int minNodes)
   {
      Collection<Subnet> vipOkSubnets;

      if ((getNumberOfUnknownTypeNetworks() + getNumberOfPublicNetworks()) < minNodes)
      {
         vipOkSubnets = new Vector<Subnet>();
      }
      else
      {
         vipOkSubnets = getSpanningNetworks(minNodes, true, 6);
      }
      return vipOkSubnets;
   }

   /**
    * Flag 1 selects private records; the check on the private tally skips grouping when too few
    * exist.
    */
   public Collection<Subnet> getPrivateOkSubnets(int minNodes, boolean isSameName)
   {
      Collection okSubnets;

      if (getNumberOfPrivateNetworks() < minNodes)
      {
         okSubnets = new Vector<Subnet>();
      }
      else
      {
         okSubnets = getSpanningNetworks(minNodes, isSameName, 1);
      }
      return okSubnets;
   }

   /**
    * Merges every set in the map into one HashSet, so a record present under several keys (equal
    * by equals) is classified once. It then groups by subnet number only; the map keys themselves
    * are not used.
    */
   public static Collection<Subnet> classifyToSubnets(
      HashMap<String, Set<NetworkInfo>> subnetNetworksMap)
   {
      Set<NetworkInfo> NetworkList = new HashSet<NetworkInfo>();

      for (String subnet : subnetNetworksMap.keySet())
      {
         NetworkList.addAll(subnetNetworksMap.get(subnet));
      }
      return classifyToSubnets(NetworkList, false);
   }

   public static Collection<Subnet> classifyToSubnets(Set<NetworkInfo> NetworkList, boolean byName)
   {
      LinkedHashMap<String, Subnet> table = new LinkedHashMap<String, Subnet>();
      Iterator<NetworkInfo> networkIterator = NetworkList.iterator();

      while (networkIterator.hasNext())
      {
         NetworkInfo network = networkIterator.next();
         String subnetNumber = network.getSubnetAsString();
         String key = subnetNumber;

         if (byName)
         {
            String name = network.getInterfaceName();
            key += "|" + name;
         }

         Subnet subnet;
         if (table.containsKey(key))
         {
            subnet = table.get(key);
         }
         else
         {
            subnet = new Subnet();
            table.put(key, subnet);
         }

         subnet.add(network);
      }
      return table.values();
   }

   /**
    * Get all the IPv4 subnets(classified) from the list of subnets(all types)
    * 
    * @param subnets The list of subnets containing both IPv4 and IPv6 subnets
    * @return The list of subnets containing only IPv4 subnets
    */
   public static List<Subnet> getIPv4Subnets(List<Subnet> subnets)
   {
      List<Subnet> ipv4OnlySubnets = new ArrayList<Subnet>();

      for (Subnet subnet : subnets)
      {
         // Anything not recognised as an IPv6 string lands here, so together the two filters split
         // the input list.
         if (!IPAddressUtil.isIPv6AddressString(subnet.getSubnet()))
         {
            ipv4OnlySubnets.add(subnet);
         }
      }

      return ipv4OnlySubnets;
   }

   /**
    * Get all the IPv6 subnets(classified) from the list of subnets(all types)
    * 
    * @param subnets The list of subnets containing both IPv4 and IPv6 subnets
    * @return The list of subnets containing only IPv6 subnets
    */
   public static List<Subnet> getIPv6Subnets(List<Subnet> subnets)
   {
      List<Subnet> ipv6OnlySubnets = new ArrayList<Subnet>();

      for (Subnet subnet : subnets)
      {
         if (IPAddressUtil.isIPv6AddressString(subnet.getSubnet()))
         {
            ipv6OnlySubnets.add(subnet);
         }
      }

      return ipv6OnlySubnets;
   }

   /**
    * <p>
    * Gets the public networks in this subnet.
    * </p>
    * 
    * @return List of public networks in this subnet.
    */
   public List<NetworkInfo> getPublicNetworks()
   {
      List<NetworkInfo> pubNetworks = new ArrayList<NetworkInfo>();

      // The unchecked cast holds because add only ever stores NetworkInfo values in the node
      // table.
      for (NetworkInfo network : (Collection<NetworkInfo>) this.getNetworks())
      {
         int networkType = network.getNetworkType();

         if ((networkType & 2) != 0)
         {
            pubNetworks.add(network);
         }
      }

      return pubNetworks;
   }

   public List<NetworkInfo> getPrivateAndASMNetworks()
   {
      List<NetworkInfo> pvtAndASMNetworks = new ArrayList<NetworkInfo>();

      for (NetworkInfo network : (Collection<NetworkInfo>) this.getNetworks())
      {
         int networkType = network.getNetworkType();

         // Either the private bit (1) or the ASM bit (0x80) qualifies a record.
         if (((networkType & 1) != 0) || ((networkType & 0x80) != 0))
         {
            pvtAndASMNetworks.add(network);
         }
      }

      return pvtAndASMNetworks;
   }

   public List<NetworkInfo> getASMNetworks()
   {
      List<NetworkInfo> asmNetworks = new ArrayList<NetworkInfo>();

      for (NetworkInfo network : (Collection<NetworkInfo>) this.getNetworks())
      {
         int networkType = network.getNetworkType();

         if ((networkType & 0x80) != 0)
         {
            asmNetworks.add(network);
         }
      }

      return asmNetworks;
   }

   /**
    * Returns the subnet type, judged by its first network. The returned values will be
    * "UNKNOWN", "PUBLIC", "PRIVATE" or "ASM"
    * 
    * @return the subnet type
    */
   public String getSubnetType()
   {
      // Kept when there is no record, or when the first record has none of the three bits checked
      // below.
      String netTypeStr = NetworkConstants.NetworkType.UNKNOWN.name();
      Iterator<NetworkInfo> netIter = this.getNetworks().iterator();

      if (netIter.hasNext())
      {
         NetworkInfo netInfo = netIter.next();

         int netType = netInfo.getNetworkType();

         // Checks run public, then private, then ASM, so a record with both the public and the
         // private bit reports PUBLIC.
         if ((netType & 2) != 0)
         {
            netTypeStr = "PUBLIC";
         }
         else if ((netType & 1) != 0)
         {
            netTypeStr = "PRIVATE";
         }
         else if ((netType & 0x80) != 0)
         {
            netTypeStr = "ASM";
         }
         Trace.out("Subnet " + netInfo.getSubnetAsString() + " Net type : " + netTypeStr);
      }

      return netTypeStr;

   }
}
