package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Checks that a group exists on the nodes: status 1 where it does, 3 where it does not, 2 where
 * it cannot be told.
 */
public class TaskGroupExistence extends Task
{
  private final String m_group;

  private TaskGroupExistence(String group, String[] nodeList)
  {
    super(nodeList);
    m_group = group;
  }

  public static TaskGroupExistence generate(String group, String[] nodeList)
  {
    return new TaskGroupExistence(group, nodeList);
  }

  @Override
  protected boolean performTask()
  {
    ResultSet rs = new ResultSet();
    new GlobalExecution().checkGroupExistence(m_nodeList, m_group, rs);
    for (String node : m_nodeList)
    {
      Result result = rs.getResult(node);
      int status = (result == null) ? 2 : result.getStatus();
      if (status != 1)
      {
        String msg = s_gMsgBundle.getMessage(status == 3 ? "1222" : "1223", true,
                                             new String[] { m_group, node });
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
    return s_gMsgBundle.getMessage("1224", false, new String[] { m_group });
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("1225", false, new String[] { m_group });
  }

  public static void staticCVUCleanUp()
  {
  }
}
