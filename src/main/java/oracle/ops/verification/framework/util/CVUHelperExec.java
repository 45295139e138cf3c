/*
 * Holds the command line, exit value, and output and error lines of one cvuhelper run, each set
 * once at construction.
 */
package oracle.ops.verification.framework.util;

/**
 * One run of the cvuhelper tool: its command line, exit value and output.
 */
public class CVUHelperExec
{
  private final String m_command;
  private final int m_exitValue;
  private final String[] m_output;
  private final String[] m_error;

  /**
   * Package-private, so only code of this package creates instances.
   */
  CVUHelperExec(String command, int exitValue, String[] output, String[] error)
  {
    m_command = command;
    m_exitValue = exitValue;
    m_output = output;
    m_error = error;
  }

  public int getExitValue()
  {
    return m_exitValue;
  }

  public String getCommandString()
  {
    return m_command;
  }

  public String[] getOutput()
  {
    return m_output;
  }

  public String getOutputString()
  {
    // Joins the lines with VerificationUtil.LSEP and puts none after the last, so lines "a" and
    // "b" give "a", LSEP, "b".
    return String.join(VerificationUtil.LSEP, m_output);
  }

  public String getErrorString()
  {
    return String.join(VerificationUtil.LSEP, m_error);
  }
}
