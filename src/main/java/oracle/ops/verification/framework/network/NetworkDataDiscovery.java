/*
 * Runs exectask -getifinfo on every node, each in its own thread, and parses each output line into
 * a NetworkInfo. It keeps only the interfaces or addresses that are listed and builds a map from
 * each node to its networks. The map built last is also kept in a static field;
 * checkForNetworkExistenceOnAllNodes falls back to it when given null, until staticCVUCleanUp
 * clears it. Each node's outcome goes into the caller's ResultSet: 1 for a node read, 2 with the
 * command's errors for a node that failed, and 3 with message 11137 for a node that lacks a
 * required network.
 */
package oracle.ops.verification.framework.network;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalHandler;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Finds the network interfaces of the nodes (exectask -getifinfo). Only the interfaces or
 * addresses named by the setting CV_NETWORK_INTERFACES (comma list, "127.0.0.1" by default) are
 * taken, so the network checks send nothing beyond the addresses chosen.
 */
public class NetworkDataDiscovery
{
  /**
   * Shared by all callers in the process. Each getNodeNetworksMap call replaces it, and it is read
   * only when checkForNetworkExistenceOnAllNodes gets a null map.
   */
  private static HashMap<String, Set<NetworkInfo>> s_lastMap = null;

  private static List<String> getInterfacesToUse()
  {
    String ifs = VerificationUtil.getConfiguredValue("CV_NETWORK_INTERFACES", true);
    return Arrays.asList((VerificationUtil.isStringGood(ifs) ? ifs : "127.0.0.1")
                         .split("\\s*,\\s*"));
  }

  /** Node to its networks; nodes whose interfaces cannot be read get an error in rs. */
  public static HashMap<String, Set<NetworkInfo>> getNodeNetworksMap(String[] nodes,
                                                                     ResultSet rs)
  {
    HashMap<String, Set<NetworkInfo>> map = new HashMap<String, Set<NetworkInfo>>();
    VerificationCommand[] cmds = new VerificationCommand[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      // One command per node, in the same order as nodes, so cmds[i] belongs to nodes[i].
      cmds[i] = new VerificationCommand(nodes[i], new String[] { "-getifinfo" }, null);
    }
    ResultSet cmdRs = new ResultSet();
    // A timeout of 0 makes submit wait for every thread with no limit, so all commands have
    // finished before their output is read below.
    new GlobalHandler().submit((Command[]) cmds, 0, cmdRs);
    List<String> ifs = getInterfacesToUse();
    for (VerificationCommand cmd : cmds)
    {
      // A status other than 1, or a missing output, marks the node 2 and copies each of the
      // command's error messages. Such a node gets no entry in the returned map.
      if (cmd.getResult().getStatus() != 1 || cmd.getOutput() == null)
      {
        rs.addResult(cmd.getNode(), 2);
        for (Object err : cmd.getResult().getErrors())
        {
          rs.addErrorDescription(cmd.getNode(), new ErrorDescription(
            ((oracle.cluster.verification.VerificationError) err).getErrorMessage()));
        }
        continue;
      }
      Set<NetworkInfo> networks = new LinkedHashSet<NetworkInfo>();
      // Splitting on an optional carriage return handles both line endings. Lines that are not
      // interface lines come back null and are dropped.
      for (String line : cmd.getOutput().split("\\r?\\n"))
      {
        NetworkInfo network = CommandHandler.parseInterfaceLine(line, cmd.getNode(), rs);
        // A network is kept when either its interface name or its address is listed. Listing
        // "eth0" keeps every address on eth0, while listing one address keeps only that address.
        if (network != null && (ifs.contains(network.getInterfaceName())
                                || ifs.contains(network.getIPAsString())))
        {
          // The LinkedHashSet keeps the output order and drops a line that repeats exactly, since
          // NetworkInfo equality compares node, interface, address, prefix and type.
          networks.add(network);
        }
      }
      Trace.out("networks of " + cmd.getNode() + ": " + networks);
      map.put(cmd.getNode(), networks);
      rs.addResult(cmd.getNode(), 1);
    }
    // Remembered for a later existence check that is given no map.
    s_lastMap = map;
    return map;
  }

  /** The part of the map for the nodes; with skipLinkLocal, IPv6 link-local addresses go. */
  public static HashMap<String, Set<NetworkInfo>> getNetworksOnNodes(
    HashMap<String, Set<NetworkInfo>> map, String[] nodes, boolean skipLinkLocal)
  {
    HashMap<String, Set<NetworkInfo>> out = new HashMap<String, Set<NetworkInfo>>();
    for (String node : nodes)
    {
      Set<NetworkInfo> networks = new LinkedHashSet<NetworkInfo>();
      // A node missing from the map gets an empty set rather than no key, so every requested node
      // appears in the result.
      for (NetworkInfo n : map.getOrDefault(node, new LinkedHashSet<NetworkInfo>()))
      {
        // Link-local is judged by a case-insensitive "fe80" prefix on the address text.
        if (!skipLinkLocal || !n.getIPAsString().toLowerCase().startsWith("fe80"))
        {
          networks.add(n);
        }
      }
      out.put(node, networks);
    }
    return out;
  }

  /**
   * True when every node has a network (one in a subnet of networksToConsider when that is
   * given); the nodes that have one go into validNodes, the others fail in rs.
   */
  public static boolean checkForNetworkExistenceOnAllNodes(
    HashMap<String, Set<NetworkInfo>> nodeNetworksMap, Set<NetworkInfo> networksToConsider,
    String[] nodes, Set<String> validNodes, ResultSet rs, String taskType)
  {
    // With no map given, the one built by the last getNodeNetworksMap call is used. If none exists
    // yet, every node fails.
    HashMap<String, Set<NetworkInfo>> map = (nodeNetworksMap != null) ? nodeNetworksMap
                                                                      : s_lastMap;
    Set<String> subnets = new LinkedHashSet<String>();
    // With no networks to consider, the subnet set stays empty, and then any network of a node is
    // enough.
    if (NetworkUtility.isNetworksSetGood(networksToConsider))
    {
      for (NetworkInfo n : networksToConsider)
      {
        subnets.add(n.getSubnetAsString());
      }
    }
    boolean all = true;
    for (String node : nodes)
    {
      boolean found = false;
      for (NetworkInfo n : (map == null) ? new LinkedHashSet<NetworkInfo>()
                                         : map.getOrDefault(node, new LinkedHashSet<NetworkInfo>()))
      {
        // Once true, the flag stays true. A node with no networks at all fails even when subnets
        // is empty.
        found |= subnets.isEmpty() || subnets.contains(n.getSubnetAsString());
      }
      if (found)
      {
        validNodes.add(node);
      }
      else
      {
        all = false;
        // Status 3, with message 11137 filled in with the node and taskType.
        rs.addResult(node, 3);
        rs.addErrorDescription(node, new ErrorDescription(VerificationUtil
          .getMessageBundle("Prvg").getMessage("11137", true, new String[] { node, taskType })));
      }
    }
    return all;
  }

  public static synchronized void staticCVUCleanUp()
  {
    // After this, a check given a null map finds no networks, so every node fails until discovery
    // runs again.
    s_lastMap = null;
  }
}
