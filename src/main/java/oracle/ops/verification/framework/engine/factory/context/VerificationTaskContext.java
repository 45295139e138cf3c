package oracle.ops.verification.framework.engine.factory.context;

import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;

/**
 * What a task is built from: its nodes and the executable data of its task list entry.
 */
public class VerificationTaskContext
{
  private final String[] m_nodeList;
  private final ExecutableInfo m_execInfo;

  public VerificationTaskContext(String[] nodeList, ExecutableInfo execInfo)
  {
    m_nodeList = nodeList;
    m_execInfo = execInfo;
  }

  /** A context of nodes alone, for a task built in code rather than from its list entry. */
  public VerificationTaskContext(String[] nodeList)
  {
    this(nodeList, null);
  }

  public String[] getNodeList()
  {
    return m_nodeList;
  }

  /** The executable arguments of the task list entry; null when it has none. */
  public ExecutableInfo getExecInfo()
  {
    return m_execInfo;
  }
}
