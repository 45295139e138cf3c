/* Stand-in for the outside result holder of a NativeSystem call. */
package oracle.ops.mgmt.nativesystem;

public class NativeResult
{
  private boolean m_status;
  private boolean m_booleanResult;
  private String[] m_resultString;

  public boolean getStatus()
  {
    return m_status;
  }

  public boolean getBooleanResult()
  {
    return m_booleanResult;
  }

  public String[] getResultString()
  {
    return m_resultString;
  }

  void set(boolean status, boolean booleanResult, String[] resultString)
  {
    m_status = status;
    m_booleanResult = booleanResult;
    m_resultString = resultString;
  }
}
