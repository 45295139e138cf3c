/*
 * Checks the ACFS/ADVM drivers in two steps. First one ACFSSupportedThread per node is submitted
 * to the shared pool and the results are read back in node order. Nodes whose result has status 1
 * then go to sTaskUSMDriverChecks, which checks that the drivers are installed, and then loaded
 * only on the nodes that passed the installed check. The other nodes keep their support result,
 * and status 3 adds message 5182. Each stage's result set is marked by reportNotInState before it
 * is merged into m_resultSet. The task passes only if no node failed after setStatus.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.concurrent.pool.GeneralThreadPool;
import oracle.ops.verification.framework.engine.concurrent.thread.ACFSSupportedThread;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * ACFS/ADVM drivers on each node: supported (ACFSSupportedThread per node), then installed and
 * loaded (sTaskUSMDriverChecks) on the nodes that support them.
 */
public class TaskACFSDriverChecks extends Task
{
  public TaskACFSDriverChecks(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    String crsHome = VerificationUtil.getCRSHome();
    List<ACFSSupportedThread> threads = new ArrayList<ACFSSupportedThread>();
    // Every thread is submitted before any result is read, so the nodes are checked at the same
    // time; the list keeps m_nodeList order for the lookup in the catch block.
    for (String node : m_nodeList)
    {
      ACFSSupportedThread t = new ACFSSupportedThread(node, crsHome,
                                                      m_globalContext.getOracleBase(), crsHome);
      GeneralThreadPool.getInstance().submit(t);
      threads.add(t);
    }
    List<String> supported = new ArrayList<String>();
    for (ACFSSupportedThread t : threads)
    {
      Result result;
      try
      {
        result = t.getResult();
      }
      catch (Exception e)
      {
        Trace.out(e);
        // The threads were added in m_nodeList order, so the thread's index gives its node; that
        // node gets status 2 and the exception message.
        String node = m_nodeList[threads.indexOf(t)];
        m_resultSet.addResult(node, 2);
        m_resultSet.addErrorDescription(node, new ErrorDescription(e.getMessage()));
        continue;
      }
      // No result is added here for a status-1 node; the installed and loaded stages supply its
      // result instead.
      if (result.getStatus() == 1)
      {
        supported.add(result.getNode());
      }
      else
      {
        if (result.getStatus() == 3)
        {
          result.addErrorDescription(new ErrorDescription(
            s_msgBundle.getMessage("5182", true, new String[] { result.getNode() })));
        }
        m_resultSet.addResult(result.getNode(), result);
      }
    }
    // With no supporting node the driver stages are skipped and only the support results are
    // reported.
    if (!supported.isEmpty())
    {
      sTaskUSMDriverChecks usm = new sTaskUSMDriverChecks();
      String[] nodes = supported.toArray(new String[0]);
      // Each stage has its own result set, so reportNotInState marks only that stage's status-3
      // nodes with that stage's state word.
      oracle.ops.verification.framework.engine.ResultSet installed =
        new oracle.ops.verification.framework.engine.ResultSet();
      usm.checkDriversInstalled(nodes, installed);
      reportNotInState(installed, "installed");
      m_resultSet.uploadResultSet(installed);
      // Only the nodes that passed the installed check go on; for example, if A and B support the
      // drivers but only A has them installed, only A is checked for loaded.
      Vector<String> installedNodes = new Vector<String>(installed.getSuccessfulNodes());
      if (!installedNodes.isEmpty())
      {
        oracle.ops.verification.framework.engine.ResultSet loaded =
          new oracle.ops.verification.framework.engine.ResultSet();
        usm.checkDriversLoaded(installedNodes, loaded);
        reportNotInState(loaded, "loaded");
        m_resultSet.uploadResultSet(loaded);
      }
    }
    // The overall status is set before anyFailure reads it.
    m_resultSet.setStatus();
    return !m_resultSet.anyFailure();
  }

  /** Names the state on each node of the set where the drivers are not in it (status 3). */
  private void reportNotInState(oracle.ops.verification.framework.engine.ResultSet rs,
                                String state)
  {
    for (Object node : rs.getResultTable().keySet())
    {
      if (rs.getResult((String) node).getStatus() == 3)
      {
        rs.addErrorDescription((String) node, new ErrorDescription(
          s_msgBundle.getMessage("5184", true, new String[] { state, (String) node })));
      }
    }
  }

  @Override
  public String getDefaultElementName()
  {
    return s_msgBundle.getMessage("5178", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("5179", false);
  }
}
