package oracle.cluster.verification.pluggable;

/**
 * The messages a pluggable check has in PrveMsgID, each a field named
 * "<extension>_<task ID>": its name, its description and its failure message.
 */
public enum PluggableMsgType
{
  TASK_NAME("TASK_NAME"), TASK_DESC("TASK_DESC"), TASK_VFAIL("TASK_VFAIL");

  private final String m_extn;

  PluggableMsgType(String extn)
  {
    m_extn = extn;
  }

  public String getMsgIDExtn()
  {
    return m_extn;
  }
}
