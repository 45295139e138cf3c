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

  private int m_osErrCode = 0;

  /** The exit code of the command run and its output lines (privileged channel). */
  public void setCommandResult(int osErrCode, String[] output)
  {
    set(osErrCode == 0, osErrCode == 0, output);
    m_osErrCode = osErrCode;
  }

  public int getOSErrCode()
  {
    return m_osErrCode;
  }

  public String[] getOutputString()
  {
    return m_resultString;
  }
}
