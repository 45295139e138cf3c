/*
 * Asks VerificationUtil, node by node, whether the user can run commands there from the local node
 * without a password. Each node gets status 1 or 3, and a failing node's message names both it and
 * the local node. The result is true only when every node passes.
 */
package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * User equivalence: the user can run commands on each node from the local node without a
 * password.
 */
public class TaskUserEquivalence extends Task
{
  public TaskUserEquivalence(String[] nodeList)
  {
    super(nodeList);
  }

  public boolean performTask()
  {
    for (String node : m_nodeList)
    {
      if (VerificationUtil.isUserEquivalenceOnNode(node, false))
      {
        m_resultSet.addResult(node, 1);
      }
      else
      {
        m_resultSet.addResult(node, 3);
        m_resultSet.addErrorDescription(node, new ErrorDescription(
          s_msgBundle.getMessage("0117", true, new String[] { node, m_localNode })));
      }
    }
    return m_resultSet.allSuccess();
  }

  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("13901", false);
  }

  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("13902", false);
  }
}
