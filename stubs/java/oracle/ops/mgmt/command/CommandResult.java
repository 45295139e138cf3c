/* Stand-in for the outside result of a Command: whether it ran and exited 0, and its output
 * lines. */
package oracle.ops.mgmt.command;

public class CommandResult
{
  private boolean m_status;
  private String[] m_resultString = new String[0];

  public boolean getStatus()
  {
    return m_status;
  }

  public String[] getResultString()
  {
    return m_resultString;
  }

  void set(boolean status, String[] resultString)
  {
    m_status = status;
    m_resultString = resultString;
  }
}
