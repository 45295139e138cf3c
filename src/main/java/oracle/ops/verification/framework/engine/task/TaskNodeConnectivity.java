package oracle.ops.verification.framework.engine.task;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Node connectivity checks. Task type 1 is reachability: each node must answer from the local
 * node.
 */
public class TaskNodeConnectivity extends Task
{
  public static final int TYPE_REACHABILITY = 1;

  private int m_taskType = TYPE_REACHABILITY;

  public TaskNodeConnectivity(String[] nodeList)
  {
    super(nodeList);
  }

  public void setTaskType(int taskType)
  {
    m_taskType = taskType;
  }

  public boolean performTask()
  {
    Trace.out("TaskNodeConnectivity type " + m_taskType);
    return checkReachability();
  }

  private boolean checkReachability()
  {
    ReportTable table = new ReportTable(new String[] { ReportUtil.NODENAME, ReportUtil.REACHABLE });
    for (String node : m_nodeList)
    {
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
    return s_msgBundle.getMessage("0115", false);
  }

  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("0116", false, new String[] { m_localNode });
  }

  public static void staticCVUCleanUp()
  {
  }
}
