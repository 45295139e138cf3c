package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Checks that a name (a user or a group) exists on the nodes: status 1 where it does, 3 where it
 * does not, 2 where it cannot be told. The Prvg message IDs are: does not exist, cannot be
 * checked, element name, description.
 */
abstract class TaskNameExistence extends Task
{
  protected final String m_name;
  private final String[] m_msgIds;

  protected TaskNameExistence(String name, String[] nodeList, String... msgIds)
  {
    super(nodeList);
    m_name = name;
    m_msgIds = msgIds;
  }

  /** Runs the existence check of the name on the nodes into the result set. */
  protected abstract void checkExistence(ResultSet rs);

  @Override
  protected boolean performTask()
  {
    ResultSet rs = new ResultSet();
    checkExistence(rs);
    for (String node : m_nodeList)
    {
      Result result = rs.getResult(node);
      int status = (result == null) ? 2 : result.getStatus();
      if (status != 1)
      {
        String msg = s_gMsgBundle.getMessage(m_msgIds[status == 3 ? 0 : 1], true,
                                             new String[] { m_name, node });
        rs.addErrorDescription(node, new ErrorDescription(status == 3 ? msg
          : VerificationUtil.getMsgWithExecutionDetails(msg, result)));
        rs.getResult(node).setStatus(status == 3 ? 3 : 2);
      }
    }
    m_resultSet.addResultSetData(rs);
    return m_resultSet.allSuccess();
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage(m_msgIds[2], false, new String[] { m_name });
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage(m_msgIds[3], false, new String[] { m_name });
  }
}
