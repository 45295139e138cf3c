/*
 * Runs "crsctl check ctss" from the CRS home's bin directory on all nodes in one GlobalExecution
 * call and judges each node's output. A node with no output gets status 2, after any execution
 * result from rs is copied over. Output whose verification status reads true gives status 1. Any
 * other output gives status 3, with message 13908 carrying the node and the trimmed verification
 * value. The task passes only when every node succeeded.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.util.Hashtable;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Cluster time synchronization service: "crsctl check ctss" of the CRS home must succeed on
 * each node.
 */
public class TaskCTSSIntegrity extends Task
{
  private boolean m_dbChecks = false;

  public TaskCTSSIntegrity(VerificationTaskContext ctx)
  {
    super(ctx);
  }

  public TaskCTSSIntegrity(String[] nodeList)
  {
    super(nodeList);
  }

  /** Databases run on the cluster: the time must be adjusted by slewing, never stepped back. */
  public void setEnableDBChecks()
  {
    m_dbChecks = true;
  }

  protected boolean performTask()
  {
    Trace.out("CTSS check, database checks: " + m_dbChecks);
    String crsHome = VerificationUtil.getCRSHome();
    ResultSet rs = new ResultSet();
    // The path is built with File.separator; for example, a CRS home of /u01/grid gives
    // /u01/grid/bin/crsctl check ctss.
    Hashtable<String, String> outputs = new GlobalExecution().runExeWithOutput(m_nodeList,
      crsHome + File.separator + "bin" + File.separator + "crsctl check ctss", rs);
    for (String node : m_nodeList)
    {
      String output = outputs.get(node);
      if (output == null)
      {
        // rs holds the execution result of a node that gave no output, and it is copied so its
        // details stay with the node.
        if (rs.getResult(node) != null)
        {
          m_resultSet.addResult(node, rs.getResult(node));
        }
        m_resultSet.addResult(node, 2);
      }
      else if (VerificationUtil.fetchVerificationStatus(output))
      {
        m_resultSet.addResult(node, 1);
      }
      else
      {
        m_resultSet.addResult(node, 3);
        m_resultSet.addErrorDescription(node, new ErrorDescription(s_gMsgBundle.getMessage(
          "13908", true, new String[] { node, VerificationUtil.fetchVerificationValue(output)
                                                             .trim() })));
      }
    }
    // allSuccess is used, so a node with status 2 or 3 fails the task.
    return m_resultSet.allSuccess();
  }

  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("13906", false);
  }

  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("13907", false);
  }
}
