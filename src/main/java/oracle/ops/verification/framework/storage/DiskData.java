/*
 * Holds the state of one disk as seen on one node, with its partitions, and checks it against the
 * same disk on other nodes. Discovery code fills it through the package-private setters and
 * addPartition. checkSharedness compares signatures across nodes. checkStorageAttributes flags,
 * per node, disks whose policy or lock setting clashes with ASM use on Unix, or that are offline
 * on other systems. In discovery mode a failing node is dropped from the map rather than reported.
 */
package oracle.ops.verification.framework.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.cluster.verification.StorageType;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.VerificationUtil;

class DiskData extends StorageData
  implements StorageConstants, StorageWithSignature
{
  private String m_vendor = null;

  private int m_numPartitions = 0;

  private boolean m_policy = false;

  private boolean m_lock = false;

  private boolean m_isOnASM = false;

  private String m_diskState = null;

  private String m_ioSched = null;

  private String m_rotational = null;

  /**
   * Partitions are keyed by number for lookup. m_partitionList holds the same objects in the order
   * they were first added.
   */
  private HashMap<String, PartitionData> m_partNumPartitionMap = new HashMap<String, PartitionData>();

  private List<PartitionData> m_partitionList = new ArrayList<PartitionData>();

  DiskData(String id)
  {
    super(id, StorageType.DISK);
  }

  void setNumPartitions(int parts)
  {
    this.m_numPartitions = parts;
  }

  void setState(String diskState)
  {
    this.m_diskState = diskState;
  }

  void setDiskScheduler(String diskSched)
  {
    this.m_ioSched = diskSched;
  }

  void setDiskRotational(String diskRotational)
  {
    this.m_rotational = diskRotational;
  }

  protected void setPolicy(boolean policy)
  {
    this.m_policy = policy;
  }

  protected void setLock(boolean lock)
  {
    this.m_lock = lock;
  }

  protected void setIsOnASM(boolean onASM)
  {
    this.m_isOnASM = onASM;
  }

  /**
   * A partition whose number is already present is ignored, so the first one added for a number
   * wins and the list holds no duplicates.
   */
  void addPartition(PartitionData part)
  {
    String partNum = part.getPartitionNumber();

    if (null == this.m_partNumPartitionMap.get(partNum))
    {
      this.m_partNumPartitionMap.put(partNum, part);
      this.m_partitionList.add(part);
    }
  }

  @Override
  public void checkSharedness(HashMap<String, StorageData> nodeSDmap, ResultSet rSet)
  {
    StorageDataHandler.checkSignatures(nodeSDmap, rSet);
  }

  @Override
  public void checkStorageAttributes(HashMap<String, StorageData> nodeSDmap, StorageCheckContext stChkContext, ResultSet rSet)
  {
    // Node names are copied into an array first so entries can be removed from nodeSDmap inside
    // the loop without breaking the iteration.
    String[] nodeList = nodeSDmap.keySet().toArray(new String[0]);

    boolean isUnix = new SystemFactory().CreateSystem().isUnixSystem();

    List<String> discoveryASMPaths = stChkContext.getDiscoveryASMPaths();
    boolean isDiscovery = stChkContext.isDiscovery();

    // Every node first gets result 1. A node that fails a check below is then given result 3.
    rSet.addResult(nodeList, 1);

    for (String node : nodeList)
    {
      DiskData diskData = (DiskData)nodeSDmap.get(node);

      String diskName = diskData.getID();

      VerificationUtil.traceAndLog("Checking atributes for disk '%s'", diskData.toString());

      if (isUnix) {
        if (diskData.isPolicySet()) {
          VerificationUtil.traceAndLog("Disk policy is set");

          // A disk counts as used by ASM if it is flagged so, or if its name appears in the
          // context's discovery ASM paths.
          if ((diskData.isOnASM()) || ((discoveryASMPaths != null) && (discoveryASMPaths.contains(diskName)))) {
            VerificationUtil.traceAndLog("Disk policy conflicts with ASM rquirements");

            // In discovery mode the node's entry is removed and the loop goes on. Otherwise the
            // message is recorded both in the result set and on the disk itself.
            if (isDiscovery) {
              VerificationUtil.traceAndLog("Removed entry for node '%s' from map", node);

              nodeSDmap.remove(node);
            }
            else
            {
              String errMsg = s_gMsgBundle.getMessage("0817", true, new String[] { diskName, node });

              rSet.addResult(node, 3);

              rSet.addErrorDescription(node, new ErrorDescription(errMsg));

              diskData.addErrDesc(new ErrorDescription(errMsg));
            }
          }
        }

        if (diskData.isLockSet()) {
          VerificationUtil.traceAndLog("Disk Lock is set");

          // This is the same ASM test as for the policy. If both policy and lock clash in
          // discovery mode, remove runs twice for the node, which HashMap allows.
          if ((diskData.isOnASM()) || ((discoveryASMPaths != null) && (discoveryASMPaths.contains(diskName)))) {
            VerificationUtil.traceAndLog("Disk Lock conflicts with ASM rquirements");

            if (isDiscovery) {
              VerificationUtil.traceAndLog("Removed entry for node '%s' from map", node);

              nodeSDmap.remove(node);
            }
            else
            {
              String errMsg = s_gMsgBundle.getMessage("0816", true, new String[] { diskName, node });

              rSet.addResult(node, 3);

              rSet.addErrorDescription(node, new ErrorDescription(errMsg));

              diskData.addErrDesc(new ErrorDescription(errMsg));
            }
          }
        }
      }
      else if (!diskData.isOnline()) {
        // This is reached only on non-Unix systems.
        VerificationUtil.traceAndLog("Disk  is offline");

        if (isDiscovery) {
          VerificationUtil.traceAndLog("Removed entry for node '%s' from map", node);

          nodeSDmap.remove(node);
        }
        else
        {
          // An offline disk already recorded for this node in the shared context is not reported a
          // second time.
          if (stChkContext.offlineDiskInfoExistsForNode(diskName, node)) {
            VerificationUtil.traceAndLog(new StringBuilder().append("Disk '").append(diskName).append("' has already been reported offline on node '").append(node).append("'").toString());

            continue;
          }
          VerificationUtil.traceAndLog(new StringBuilder().append("Disk '").append(diskName).append("' is found offline on node '").append(node).append("'").toString());

          String errMsg = s_gMsgBundle.getMessage("0818", true, new String[] { diskName, node });

          rSet.addResult(node, 3);

          rSet.addErrorDescription(node, new ErrorDescription(errMsg));

          diskData.addErrDesc(new ErrorDescription(errMsg));
        }
      }
    }
  }

  public int getNumPartitions() {
    return this.m_numPartitions;
  }

  /**
   * Returns true without looking at the state when the state check does not apply. Otherwise only
   * the state DISK_OFFLINE, in any letter case, counts as offline, so a null state reads as
   * online.
   */
  public boolean isOnline() {
    if (!(isStateCheckRequired())) {
      Trace.out("state check not required on this platform");
      return true;
    }

    if ("DISK_OFFLINE".equalsIgnoreCase(this.m_diskState)) {
      Trace.out(this.m_id + " disk is offline");
      return false;
    }

    Trace.out(this.m_id + " disk is online");
    return true;
  }

  /**
   * The check applies only when the distribution ID's version is later than 6.1, as judged by
   * isVersionPost.
   */
  private boolean isStateCheckRequired()
  {
    if (VerificationUtil.isVersionPost(VerificationUtil.getUniqueDistributionID(), "6.1")) {
      return true;
    }

    return false;
  }

  public List<PartitionData> getPartitionList() {
    return this.m_partitionList;
  }

  public PartitionData getPartition(String partNum) {
    return this.m_partNumPartitionMap.get(partNum);
  }

  public boolean isPolicySet() {
    return this.m_policy;
  }

  public boolean isLockSet() {
    return this.m_lock;
  }

  protected boolean isOnASM() {
    return this.m_isOnASM;
  }

  public String getDiskScheduler() {
    return this.m_ioSched;
  }

  public String getDiskRotational() {
    return this.m_rotational;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    // This calls isOnline, so building the string also writes trace lines.
    sb.append(super.toString() + "| vendor[" + this.m_vendor + "] | numPartitions[" + this.m_numPartitions + "] | policy[" + this.m_policy + "] | lock[" + this.m_lock + "] | diskState[" + this.m_diskState + "] | online[" + isOnline() + "] | isOnASM[" + this.m_isOnASM + "]");

    // Partitions are appended in HashMap key order, which need not match partition numbering or
    // insertion order.
    Iterator partIterator = this.m_partNumPartitionMap.keySet().iterator();

    while (partIterator.hasNext()) {
      String partNum = (String)partIterator.next();
      sb.append(LSEP + "[Part#" + partNum + "] " + String.valueOf(this.m_partNumPartitionMap.get(partNum)));
    }

    return sb.toString();
  }
}
