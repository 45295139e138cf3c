/*
 * Checks that the ocssd daemon is alive on the parent task's nodes. It builds an ALIVE daemon
 * constraint from a hashtable of settings and applies it to the parent's node list, writing into a
 * local ResultSet. An anonymous proxy task then registers that set under the parent task. The code
 * prints a node/status table and attaches an error to each node whose daemon is not alive. The
 * return value is the constraint's own verdict, or false if the constraint data is rejected.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.config.DaemonAliveConstraint;
import oracle.ops.verification.framework.config.InvalidConstraintDataException;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This task is a tightly coupled shared task of TaskClusterMgrIntegrity
 * for cluster manager integrity verification
 */
public class sTaskClusterMgrIntegrity
{

  /**
   * Static variables
   */
  private static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");
  /**
   * Second bundle, used only for the task-name message passed to the proxy task.
   */
  private static MessageBundle s_eMsgBundle = VerificationUtil.getMessageBundle("Prve");
  private static String DAEMON_CHECK = s_msgBundle.getMessage("1051",false);

  static final String LSEP = System.getProperty("line.separator");

  /**
   * Parent Task to which this shared task is associated
   */
  private TaskClusterMgrIntegrity m_genTask;

  public sTaskClusterMgrIntegrity(TaskClusterMgrIntegrity genTask)
  {
    this.m_genTask = genTask;
  }

  /*
   * 1. Check that ocssd is running on all nodes
   */
  public boolean performCheck()
  {
    ResultSet resultSet = new ResultSet();

    final GlobalExecution globalExec = new GlobalExecution();
    // Stays false when constructing or applying the constraint throws, so the method then reports
    // failure.
    boolean cssStatus = false;

    // Reusable hashtable handle
    Hashtable ht = new Hashtable();

    // Set up a daemon alive hashtable
    ht.put("Type", "ALIVE");
    ht.put("Qualifier", "ALIVE");

    // Set arguments
    ht.put("FallbackAction", "SKIP");
    // KeyData takes the daemon's internal name, while the display name fetched next is used only
    // in messages.
    ht.put("KeyData",VDMUtil.getDaemonInternalName("ocssd"));
    String css_disp_name = VDMUtil.getDaemonDisplayName("ocssd");
    try
    {
      DaemonAliveConstraint daCon = new DaemonAliveConstraint(ht);

      cssStatus = daCon.applyConstraint(m_genTask.m_nodeList, resultSet);
      String taskNameStr = s_eMsgBundle.getMessage("9904",false,new String[]{css_disp_name});
      // The proxy ties the local resultSet to m_genTask, labelled with the display-name message.
      Task anonymousTask = new TaskAnonymousProxy(taskNameStr, m_genTask.m_nodeList, m_genTask, resultSet);
      anonymousTask.perform();
      final Hashtable rsltHt = resultSet.getResultTable();
      final Enumeration e = rsltHt.keys();

      // Report results and errors
      final ReportTable table = new ReportTable(new String[]{ReportUtil.NODENAME,ReportUtil.STATUS});
      // Built once and shared: every failing node gets the same ErrorDescription instance.
      final ErrorDescription errorDesc = new ErrorDescription(s_msgBundle.getMessage("4804", false, new String[]{css_disp_name}));
      while (e.hasMoreElements())
      {
        final String curNode = (String)e.nextElement();
        final Result result = (Result)rsltHt.get(curNode);
        String dmnStatus = ReportUtil.ALIVE;
        // Any status other than 1 counts as NOTALIVE, not just an explicit failure status.
        if (result.getStatus() != 1)
        {
          dmnStatus = ReportUtil.NOTALIVE;
          resultSet.addErrorDescription(curNode, errorDesc);
        }
        table.addRecord(curNode,dmnStatus);
      }
      ReportUtil.printTable(table);



    }
    catch (InvalidConstraintDataException e)
    {
      final ErrorDescription errorDesc = new ErrorDescription(s_msgBundle.getMessage("4805", false));
      // Added without a node key, since the constraint could not be built for any node.
      resultSet.addErrorDescription(errorDesc);
      Trace.out("==== InvalidConstraintDataException while checking cluster manager integrity");
    }
    // Taken from applyConstraint directly, not recomputed from the per-node table above.
    final boolean grandStatus = cssStatus;
    return grandStatus;
  }
}
