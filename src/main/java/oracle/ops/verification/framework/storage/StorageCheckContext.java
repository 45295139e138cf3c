package oracle.ops.verification.framework.storage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What a storage check knows while it runs: whether it discovers storage or checks given
 * storage, the paths ASM uses, and the disks already reported offline.
 */
class StorageCheckContext
{
  private final boolean m_isDiscovery;
  private final List<String> m_discoveryASMPaths;
  private final Set<String> m_offlineReported = new HashSet<String>();

  StorageCheckContext(boolean isDiscovery, List<String> discoveryASMPaths)
  {
    m_isDiscovery = isDiscovery;
    m_discoveryASMPaths = discoveryASMPaths;
  }

  boolean isDiscovery()
  {
    return m_isDiscovery;
  }

  List<String> getDiscoveryASMPaths()
  {
    return m_discoveryASMPaths;
  }

  /** True when the disk was already reported offline on the node; records it otherwise. */
  boolean offlineDiskInfoExistsForNode(String disk, String node)
  {
    return !m_offlineReported.add(disk + "@" + node);
  }
}
