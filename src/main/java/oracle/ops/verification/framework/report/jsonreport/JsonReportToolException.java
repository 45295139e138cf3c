package oracle.ops.verification.framework.report.jsonreport;

/**
 * A failure while collecting checks for the JSON report.
 */
public class JsonReportToolException extends Exception
{
  public JsonReportToolException(String message)
  {
    super(message);
  }
}
