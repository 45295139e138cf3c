package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Checks that a user exists on the nodes: status 1 where it does, 3 where it does not, 2 where
 * it cannot be told.
 */
public class TaskUserExistence extends Task
{
  private final String m_user;

  private TaskUserExistence(String user, String[] nodeList)
  {
    super(nodeList);
    m_user = user;
  }

  public static TaskUserExistence generate(String user, String[] nodeList)
  {
    return new TaskUserExistence(user, nodeList);
  }

  @Override
  protected boolean performTask()
  {
    ResultSet rs = new ResultSet();
    new GlobalExecution().checkUserExistence(m_nodeList, m_user, rs);
    for (String node : m_nodeList)
    {
      Result result = rs.getResult(node);
      int status = (result == null) ? 2 : result.getStatus();
      if (status != 1)
      {
        String msg = s_gMsgBundle.getMessage(status == 3 ? "1218" : "1219", true,
                                             new String[] { m_user, node });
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
    return s_gMsgBundle.getMessage("1220", false, new String[] { m_user });
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("1221", false, new String[] { m_user });
  }
}
