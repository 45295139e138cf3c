package oracle.ops.verification.framework.engine.factory.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The error messages already written to the alert log, each with the time it was written; stored
 * in OCR as {"errors":[{"errorMessage":..., "timeStamp":...}, ...]}.
 */
public class ErrorMessageData
{
  private final List<ErrorMessage> m_errors = new ArrayList<ErrorMessage>();

  /** From a map of message to time stamp. */
  public ErrorMessageData(Map<String, String> msgTimeStamps)
  {
    for (Map.Entry<String, String> e : new TreeMap<String, String>(msgTimeStamps).entrySet())
    {
      m_errors.add(new ErrorMessage(e.getKey(), e.getValue()));
    }
  }

  public List<ErrorMessage> getErrors()
  {
    return m_errors;
  }

  /**
   * One message and the time it was written.
   */
  public static class ErrorMessage
  {
    private final String m_errorMessage;
    private final String m_timeStamp;

    public ErrorMessage(String errorMessage, String timeStamp)
    {
      m_errorMessage = errorMessage;
      m_timeStamp = timeStamp;
    }

    public String getErrorMessage()
    {
      return m_errorMessage;
    }

    public String getTimeStamp()
    {
      return m_timeStamp;
    }
  }
}
