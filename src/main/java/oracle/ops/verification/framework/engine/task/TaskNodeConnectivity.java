/*
 * Runs one of two connectivity checks, chosen by m_taskType, and records a status per node. The
 * type starts as reachability, can be set with setTaskType, and init switches it to subnet
 * connectivity for the node connectivity component. performTask, the element name and the
 * description all read this type. Subnet connectivity discovers each node's networks, groups them
 * into subnets and runs an IP connectivity command for every pair of addresses that sit on
 * different nodes.
 */
package oracle.ops.verification.framework.engine.task;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Node connectivity checks. Task type 1 is reachability: each node must answer from the local
 * node. Task type 2 (the node connectivity component) is connectivity per subnet: each address
 * of a subnet must reach every other address of it on the other nodes.
 */
public class TaskNodeConnectivity extends Task
{
  public static final int TYPE_REACHABILITY = 1;
  public static final int TYPE_CONNECTIVITY = 2;

  private int m_taskType = TYPE_REACHABILITY;

  public TaskNodeConnectivity(String[] nodeList)
  {
    super(nodeList);
  }

  public void setTaskType(int taskType)
  {
    m_taskType = taskType;
  }

  @Override
  protected void init()
  {
    // When init runs for that component, it replaces any type set before, including one set
    // through setTaskType.
    if (m_globalContext.getVerificationType()
        == oracle.cluster.verification.util.VerificationType.COMPONENT_NODE_CONNECTIVITY)
    {
      m_taskType = TYPE_CONNECTIVITY;
    }
  }

  public boolean performTask()
  {
    Trace.out("TaskNodeConnectivity type " + m_taskType);
    return (m_taskType == TYPE_CONNECTIVITY) ? checkSubnetConnectivity() : checkReachability();
  }

  /** Pings each address of each subnet from every address of it on the other nodes. */
  private boolean checkSubnetConnectivity()
  {
    oracle.ops.verification.framework.engine.ResultSet netRs =
      new oracle.ops.verification.framework.engine.ResultSet();
    java.util.HashMap<String, java.util.Set<oracle.ops.verification.framework.network.NetworkInfo>>
      map = oracle.ops.verification.framework.network.NetworkDataDiscovery
        .getNodeNetworksMap(m_nodeList, netRs);
    m_resultSet.uploadResultSet(netRs);
    java.util.List<oracle.ops.verification.framework.network.Subnet> subnets =
      oracle.ops.verification.framework.network.NetworkUtility
        .getSubnetsFromNodeNetworksMap(map, false, netRs);
    // With no subnet to test, every node gets status 2 and one general 5497 message, and no
    // command runs.
    if (subnets.isEmpty())
    {
      m_resultSet.addResult(m_nodeList, 2);
      m_resultSet.addErrorDescription(new ErrorDescription(s_msgBundle.getMessage("5497", true)));
      return false;
    }
    for (oracle.ops.verification.framework.network.Subnet subnet : subnets)
    {
      ReportTable table = new ReportTable(new String[] { "Source", "Destination",
                                                         "Connected?" });
      java.util.List<oracle.ops.verification.framework.network.NetworkInfo> networks =
        (java.util.List<oracle.ops.verification.framework.network.NetworkInfo>) subnet
          .getNetworks();
      // Pairs are directed: a subnet with one address on each of nodes A, B and C runs 6 commands,
      // with A to B and B to A both included.
      for (oracle.ops.verification.framework.network.NetworkInfo src : networks)
      {
        for (oracle.ops.verification.framework.network.NetworkInfo dst : networks)
        {
          // Same-node pairs are skipped, including an address paired with itself.
          if (src.getNodeName().equals(dst.getNodeName()))
          {
            continue;
          }
          // The IP version is 6 when the source address contains a colon, else 4.
          oracle.ops.verification.framework.command.VerificationCommand cmd =
            oracle.ops.verification.framework.network.CommandHandler.getIPConnectivityCommand(
              src.getNodeName(), src.getIPAsString(), dst.getIPAsString(),
              src.getIPAsString().contains(":") ? 6 : 4);
          cmd.execute();
          // A command that did not succeed counts as not connected, whatever its output.
          boolean ok = cmd.getResult().getStatus() == 1
                       && oracle.ops.verification.framework.network.CommandHandler.isConnected(cmd);
          table.addRecord(src.getNodeName() + "[" + src.getIPAsString() + "]",
                          dst.getNodeName() + "[" + dst.getIPAsString() + "]",
                          ok ? ReportUtil.YES : ReportUtil.NO);
          // The outcome goes to the destination node, and a status of 3 sticks: if B fails from A
          // and later answers C, this guard skips the second addResult, so B stays 3.
          if (m_resultSet.getResult(dst.getNodeName()) == null
              || m_resultSet.getResult(dst.getNodeName()).getStatus() != 3)
          {
            m_resultSet.addResult(dst.getNodeName(), ok ? 1 : 3);
          }
          if (!ok)
          {
            m_resultSet.addErrorDescription(dst.getNodeName(), new ErrorDescription(
              s_msgBundle.getMessage("5496", true, new String[] { src.getIPAsString(),
                src.getNodeName(), dst.getIPAsString(), dst.getNodeName(), subnet.getSubnet() })));
          }
        }
      }
      if (ReportUtil.isVerbose())
      {
        ReportUtil.reportPrintln("  Subnet " + subnet.getSubnet() + " ("
                                 + subnet.getSubnetType() + ")");
      }
      ReportUtil.verbosePrintTable(table);
    }
    // Fails when any node failed, counted over all subnets.
    return !m_resultSet.anyFailure();
  }

  private boolean checkReachability()
  {
    ReportTable table = new ReportTable(new String[] { ReportUtil.NODENAME, ReportUtil.REACHABLE });
    for (String node : m_nodeList)
    {
      // An unreachable node gets status 3 and message 0117, naming that node and the local node;
      // one such node fails the check.
      if (VerificationUtil.isNodeReachable(node))
      {
        m_resultSet.addResult(node, 1);
        table.addRecord(node, ReportUtil.YES);
      }
      else
      {
        m_resultSet.addResult(node, 3);
        m_resultSet.addErrorDescription(node, new ErrorDescription(
          s_msgBundle.getMessage("0117", true, new String[] { node, m_localNode })));
        table.addRecord(node, ReportUtil.NO);
      }
    }
    ReportUtil.verbosePrintTable(table);
    return m_resultSet.allSuccess();
  }

  public String getDefaultElementName()
  {
    return s_msgBundle.getMessage((m_taskType == TYPE_CONNECTIVITY) ? "5494" : "0115", false);
  }

  public String getDefaultDescription()
  {
    // Only the reachability description takes an argument, the local node.
    return (m_taskType == TYPE_CONNECTIVITY) ? s_msgBundle.getMessage("5495", false)
      : s_msgBundle.getMessage("0116", false, new String[] { m_localNode });
  }

  public static void staticCVUCleanUp()
  {
  }
}
