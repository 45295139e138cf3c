/*
 * A TaskNameExistence that supplies the user-existence query and four message ids; instances are
 * made only through generate.
 */
package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;

/** Checks that a user exists on the nodes. */
public class TaskUserExistence extends TaskNameExistence
{
  private TaskUserExistence(String user, String[] nodeList)
  {
    super(user, nodeList, "1218", "1219", "1220", "1221");
  }

  public static TaskUserExistence generate(String user, String[] nodeList)
  {
    return new TaskUserExistence(user, nodeList);
  }

  @Override
  protected void checkExistence(ResultSet rs)
  {
    // The exectask -chkuser check gives status 1 with name, uid, group and gid where the user
    // exists, and 3 where it does not.
    new GlobalExecution().checkUserExistence(m_nodeList, m_name, rs);
  }
}
