/*
 * Checks on each node that the ASM filter driver is supported. One AFDSupportedThread per node is
 * submitted to the shared pool, and the results are then read in m_nodeList order. Each result
 * goes into m_resultSet, and a result with status 3 gets message 5183 naming its node. A thread
 * that throws marks its node with status 2 and the exception message. The task passes only if no
 * node failed once setStatus has run.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.concurrent.pool.GeneralThreadPool;
import oracle.ops.verification.framework.engine.concurrent.thread.AFDSupportedThread;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * The ASM filter driver is supported on each node (AFDSupportedThread per node).
 */
public class TaskASMFilterDriverChecks extends Task
{
  public TaskASMFilterDriverChecks(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    String crsHome = VerificationUtil.getCRSHome();
    List<AFDSupportedThread> threads = new ArrayList<AFDSupportedThread>();
    for (String node : m_nodeList)
    {
      AFDSupportedThread t = new AFDSupportedThread(node, crsHome,
                                                    m_globalContext.getOracleBase(), crsHome);
      GeneralThreadPool.getInstance().submit(t);
      threads.add(t);
    }
    for (AFDSupportedThread t : threads)
    {
      try
      {
        Result result = t.getResult();
        if (result.getStatus() == 3)
        {
          result.addErrorDescription(new ErrorDescription(
            s_msgBundle.getMessage("5183", true, new String[] { result.getNode() })));
        }
        m_resultSet.addResult(result.getNode(), result);
      }
      catch (Exception e)
      {
        Trace.out(e);
        // The threads were added in m_nodeList order, so the index of the failing thread gives its
        // node.
        String node = m_nodeList[threads.indexOf(t)];
        m_resultSet.addResult(node, 2);
        m_resultSet.addErrorDescription(node, new ErrorDescription(e.getMessage()));
      }
    }
    m_resultSet.setStatus();
    return !m_resultSet.anyFailure();
  }

  @Override
  public String getDefaultElementName()
  {
    return s_msgBundle.getMessage("5180", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("5181", false);
  }
}
