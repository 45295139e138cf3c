package oracle.ops.verification.framework.report.htmlreport;

/**
 * A report page could not be shown in a browser.
 */
public class HtmlBrowserException extends Exception
{
  public HtmlBrowserException(String message)
  {
    super(message);
  }
}
