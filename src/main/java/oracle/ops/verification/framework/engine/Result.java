package oracle.ops.verification.framework.engine;

import java.util.Vector;

import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationResult;

/**
 * The result of a check on one node: status (1 passed, 2 could not run, 3 failed, 4 warning,
 * 5 unknown, 6 informational), errors and the values found.
 */
public class Result implements VerificationResult
{
  private final String m_node;
  private int m_status = 0;
  private final Vector<VerificationError> m_errors = new Vector<VerificationError>();
  private final Vector<Object> m_resultInfoSet = new Vector<Object>();
  private boolean m_hasResultValues = false;
  private String m_actualValue = null;
  private String m_exectaskOutput = null;
  private final Vector<String> m_traceInfo = new Vector<String>();
  private final Vector<String> m_errorInfo = new Vector<String>();
  private final Vector<String> m_commandInfo = new Vector<String>();
  private ResultKeyType m_type = ResultKeyType.NODE;
  private String m_expectedValue = null;
  private final Vector<oracle.cluster.verification.VerificationMessage> m_messages =
    new Vector<oracle.cluster.verification.VerificationMessage>();

  public Result(String node)
  {
    m_node = node;
  }

  /** A result whose key is of the given type (a database, an ASM disk, ...), not a node. */
  public Result(String key, ResultKeyType type)
  {
    m_node = key;
    m_type = (type == null) ? ResultKeyType.NODE : type;
  }

  public ResultKeyType getType()
  {
    return m_type;
  }

  /** Sets the status unless the present one is worse, so a failure is never undone. */
  public void setStatusConditionally(int status)
  {
    m_status = worse(m_status, status);
  }

  public void setExpectedValue(String value)
  {
    m_expectedValue = value;
  }

  public String getExpectedValue()
  {
    return m_expectedValue;
  }

  /** The key, status, values and errors of this result, for the trace. */
  public String traceResultInfo()
  {
    return m_type.getResultKeyStr() + " " + m_node + ": " + resultStatusString(m_status)
           + " expected=" + m_expectedValue + " actual=" + m_actualValue + " errors=" + m_errors
           + " info=" + m_resultInfoSet;
  }

  public String getNode()
  {
    return m_node;
  }

  public int getStatus()
  {
    return m_status;
  }

  public void setStatus(int status)
  {
    m_status = status;
  }

  /** The errors of the result, one per line. */
  public String getErrorInfoString()
  {
    return oracle.ops.verification.framework.util.VerificationUtil.errorCollection2String(
      getErrors());
  }

  public Vector<VerificationError> getErrors()
  {
    return m_errors;
  }

  public void addErrorDescription(ErrorDescription errDesc)
  {
    m_errors.add(errDesc);
  }

  public Vector getResultInfoSet()
  {
    return m_resultInfoSet;
  }

  public void addResultInfo(Object info)
  {
    m_resultInfoSet.add(info);
  }

  public void setHasResultValues(boolean hasValues)
  {
    m_hasResultValues = hasValues;
  }

  public boolean hasResultValues()
  {
    return m_hasResultValues;
  }

  public void setActualValue(String value)
  {
    m_actualValue = value;
  }

  public String getActualValue()
  {
    return m_actualValue;
  }

  public void setExectaskOutput(String output)
  {
    m_exectaskOutput = output;
  }

  /** The raw output of the exectask run that produced this result. */
  public String getExectaskOutput()
  {
    return m_exectaskOutput;
  }

  public void addTraceInfo(String info)
  {
    m_traceInfo.add(info);
  }

  public void addVerificationMessage(oracle.cluster.verification.VerificationMessage msg)
  {
    m_messages.add(msg);
  }

  public Vector<oracle.cluster.verification.VerificationMessage> getVerificationMessages()
  {
    return m_messages;
  }

  public void addErrorInfo(String info)
  {
    m_errorInfo.add(info);
  }

  /** Why running on the node failed: the error messages, then the error details, a line each. */
  public String getExecutionErrorDetails()
  {
    java.util.List<String> lines = new java.util.ArrayList<String>();
    for (VerificationError error : m_errors)
    {
      lines.add(error.getErrorMessage());
    }
    lines.addAll(m_errorInfo);
    return String.join(oracle.ops.verification.framework.VerificationConstants.LSEP, lines);
  }

  public void addCommandInfo(String info)
  {
    m_commandInfo.add(info);
  }

  /** Rank of a status by severity, for merging: passed and informational lowest, failed highest. */
  static int severity(int status)
  {
    switch (status)
    {
      case 4: return 1;
      case 5: return 2;
      case 2: return 3;
      case 3: return 4;
      default: return 0;
    }
  }

  /** The worse of the two statuses by severity; status when current is none yet (0). */
  static int worse(int current, int status)
  {
    return (current == 0 || severity(status) > severity(current)) ? status : current;
  }

  /** Takes the other result's errors and values, and its status when that one is worse. */
  void merge(Result other)
  {
    setStatusConditionally(other.m_status);
    m_errors.addAll(other.m_errors);
    m_resultInfoSet.addAll(other.m_resultInfoSet);
    if (other.m_hasResultValues)
    {
      m_hasResultValues = true;
      m_actualValue = other.m_actualValue;
      m_expectedValue = other.m_expectedValue;
    }
  }

  public static String resultStatusString(int status)
  {
    switch (status)
    {
      case 1: return "PASSED";
      case 2: return "FAILED (could not run)";
      case 3: return "FAILED";
      case 4: return "WARNING";
      case 6: return "INFORMATION";
      default: return "UNKNOWN";
    }
  }
}
