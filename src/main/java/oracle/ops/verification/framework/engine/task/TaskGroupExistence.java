/*
 * Passes the group name and four message keys to TaskNameExistence, and answers its checkExistence
 * by having GlobalExecution look the group up on all nodes into the given result set.
 */
package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;

/** Checks that a group exists on the nodes. */
public class TaskGroupExistence extends TaskNameExistence
{
  private TaskGroupExistence(String group, String[] nodeList)
  {
    super(group, nodeList, "1222", "1223", "1224", "1225");
  }

  public static TaskGroupExistence generate(String group, String[] nodeList)
  {
    return new TaskGroupExistence(group, nodeList);
  }

  @Override
  protected void checkExistence(ResultSet rs)
  {
    new GlobalExecution().checkGroupExistence(m_nodeList, m_name, rs);
  }

  /**
   * There is no static state here to clear.
   */
  public static void staticCVUCleanUp()
  {
  }
}
