/*
 * Turns one health check result into report files and console output. A single shared instance
 * fixes the report name when it is first built, and every path getter joins that name to a base
 * directory that is resolved again on each call. saveJsonReport serializes the report and always
 * writes the JSON file. It then checks the ReportUtil output flags to build the HTML page and the
 * text report, both from the same header, targetTitle and passed helpers. staticCVUCleanUp drops
 * the instance, so the next getInstance builds a new name.
 */
package oracle.ops.verification.framework.report;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.parser.json.CVUJsonHandler;
import oracle.ops.verification.framework.engine.factory.parser.json.HealthCheckOperationJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationCheckJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationJsonConstants;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationResultSetJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationTargetJson;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.htmlreport.HtmlBrowserException;
import oracle.ops.verification.framework.report.htmlreport.HtmlBrowserInterface;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Writes the report of a health check run: the JSON report, the HTML page made from it (opened in
 * a browser) and the text report. The files are named after the session time and go under
 * <base>/report/json, html and text; the base directory is the setting CV_REPORTLOC, else
 * <ORACLE_BASE>/crsdata/@global/cvu when the ORACLE_BASE is known, else the CVU work area.
 */
public class CVUReport implements ReportUtilConstants, VerificationJsonConstants
{
  /**
   * The report name is fixed when this instance is built, so every path from one instance shares
   * it until staticCVUCleanUp clears the field.
   */
  private static CVUReport s_instance = null;

  private final String m_reportName;

  private CVUReport()
  {
    // The pattern yyyyMMdd_HHmmss gives eight date digits, an underscore and six time digits, so
    // names sort by session time and differ only to the second.
    m_reportName = CVU_REPORT_FILE_PREFIX + "_"
      + new SimpleDateFormat("yyyyMMdd_HHmmss").format(
          VerificationUtil.getCurrentSessionTimeStamp().getTime());
  }

  /**
   * Synchronized so two first callers cannot each build an instance and see different names.
   */
  public static synchronized CVUReport getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new CVUReport();
    }
    return s_instance;
  }

  /**
   * After this the next getInstance builds a fresh instance, and with it a fresh report name.
   */
  public static synchronized void staticCVUCleanUp()
  {
    s_instance = null;
  }

  /** The directory under which the reports are kept. */
  public static String getCVUReportBaseDirectory()
  {
    // A configured location is used whenever isStringGood accepts it; the ORACLE_BASE path and
    // then the CVU work area are only fallbacks.
    String dir = VerificationUtil.getConfiguredValue("CV_REPORTLOC", true);
    if (VerificationUtil.isStringGood(dir))
    {
      return dir;
    }
    String oracleBase = VerificationUtil.getOracleBase();
    if (VerificationUtil.isStringGood(oracleBase))
    {
      return oracleBase + FSEP + CRSDATA_DIR + FSEP + ATGLOBAL_DIR + FSEP + CVU_DIR;
    }
    return VerificationUtil.getDestLoc();
  }

  private static String reportDir(String kind)
  {
    // The base is looked up again on every call, so the JSON kind gives
    // <base>/<REPORT_DIR>/<JSON_DIR> under whatever base is current at that moment.
    return getCVUReportBaseDirectory() + FSEP + REPORT_DIR + FSEP + kind;
  }

  /** The directory of the reports of the CVU resource runs. */
  public String getReportDirPathForCVUResource()
  {
    return reportDir(CVURES_DIR);
  }

  public String getJsonReportPath()
  {
    // The JSON, text and HTML paths differ only in subdirectory and extension; all share
    // m_reportName.
    return reportDir(JSON_DIR) + FSEP + m_reportName + JSON_REPORT_FILE_EXTN;
  }

  public String getTextReportPath()
  {
    return reportDir(TEXT_DIR) + FSEP + m_reportName + TEXT_REPORT_FILE_EXTN;
  }

  public String getHtmlReportPath()
  {
    return reportDir(HTML_DIR) + FSEP + m_reportName + HTML_REPORT_FILE_EXTN;
  }

  /** Whether the report files are kept after the run. */
  private static boolean isSaveRequested()
  {
    try
    {
      // Any one condition is enough. If ParamManager is not set up, getInstance throws before the
      // resource and REST checks run, and the result is false.
      return ParamManager.getInstance().checkArgSave() || VerificationUtil.isCVUResource()
             || ReportUtil.isRESTMode();
    }
    catch (UninitializedParamManagerException e)
    {
      return false;
    }
  }

  /**
   * Writes the JSON report, and prints it when JSON output was asked for. With HTML output it
   * also writes the HTML page and opens it in a browser (the setting CV_BROWSER, else the first
   * browser found on the PATH); with text output it also writes the text report.
   */
  public void saveJsonReport(HealthCheckOperationJson report) throws VerificationException
  {
    // Serialized once and used both for the file and for console output.
    String json = CVUJsonHandler.objectToJSONString(report);
    String jsonPath = getJsonReportPath();
    // Written on every call, whatever the output flags; a write failure throws before anything is
    // printed.
    writeFile(jsonPath, json);
    if (ReportUtil.isJsonOutput())
    {
      ReportUtil.reportPrintln(json);
    }
    // Only the path message depends on the save request; the JSON file has already been written
    // either way.
    if (isSaveRequested())
    {
      ReportUtil.reportPrintln(s_rptMsgBundle.getMessage("10064", false,
                                                         new String[] { jsonPath }));
    }
    if (ReportUtil.isHTMLOutput())
    {
      String html = getHtmlReportPath();
      try
      {
        writeFile(html, toHtml(report));
      }
      catch (VerificationException e)
      {
        // Puts message 0520 before the original failure text and keeps the cause.
        throw new VerificationException(s_prvhMsgBundle.getMessage("0520", true) + LSEP
                                        + e.getMessage(), e);
      }
      ReportUtil.reportPrintln(s_rptMsgBundle.getMessage("10064", false, new String[] { html }));
      try
      {
        // A browser failure is only printed; the HTML file stays written and the method goes on to
        // the text report.
        HtmlBrowserInterface.showHtmlInBrowser(html,
          VerificationUtil.getConfiguredValue("CV_BROWSER", true));
      }
      catch (HtmlBrowserException e)
      {
        ReportUtil.reportPrintln(e.getMessage());
      }
    }
    if (ReportUtil.isTextOutput())
    {
      boolean deviations = false;
      try
      {
        // Without ParamManager the failure is traced and deviations stays false, so the full
        // report is written.
        deviations = ParamManager.getInstance().checkArgDeviations();
      }
      catch (UninitializedParamManagerException e)
      {
        Trace.out(e);
      }
      // Saved to the text file but not displayed here.
      generateTextReport(report, true, deviations, false);
    }
  }

  /**
   * Builds the text report; prints it when display is set and writes it to the text report file
   * when save is set. With deviationsOnly, checks that passed on every node are left out.
   */
  public void generateTextReport(HealthCheckOperationJson report, boolean save,
                                 boolean deviationsOnly, boolean display)
    throws VerificationException
  {
    String text = toText(report, deviationsOnly);
    // Printing comes before saving, so the path message follows the report text on the console.
    if (display)
    {
      ReportUtil.reportPrint(text);
    }
    if (save)
    {
      String textPath = getTextReportPath();
      writeFile(textPath, text);
      ReportUtil.reportPrintln(s_rptMsgBundle.getMessage("10064", false,
                                                         new String[] { textPath }));
    }
  }

  private static void writeFile(String path, String content) throws VerificationException
  {
    try
    {
      File file = new File(path);
      // Creates any missing parent directories first; if that fails, Files.write raises the
      // IOException that is wrapped below.
      file.getParentFile().mkdirs();
      // Files.write with no options creates or truncates the file, so a second write under the
      // same name replaces the first.
      Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
      Trace.out("report written to " + path);
    }
    catch (IOException e)
    {
      throw new VerificationException("cannot write the report file " + path + ": "
                                      + e.getMessage(), e);
    }
  }

  /** The header lines of the report: label and value of each detail of the run. */
  private static String[][] header(HealthCheckOperationJson r)
  {
    StringBuilder dbs = new StringBuilder();
    for (Map<String, String> db : r.getDatabases())
    {
      // The separator is added only once something is in the builder: databases a and b give "a,
      // b", and none gives an empty string.
      dbs.append(dbs.length() > 0 ? ", " : "").append(db.get("name"));
    }
    // The text and HTML reports both take their header rows from here, so a new row shows in both.
    return new String[][] { { "CVU operation", r.getOperation() },
                            { "Date", r.getTimeStamp() },
                            { "CVU version", r.getCvuVersion() },
                            { "Command line", r.getCommandLine() },
                            { "Nodes", r.getNodeList() },
                            { "Cluster name", r.getClusterName() },
                            { "Clusterware version", r.getClusterwareVersion() },
                            { "Grid home", r.getCrsHome() },
                            { "Grid user", r.getCrsUser() },
                            { "Operating system", r.getOsPlatform() },
                            { "Databases", dbs.toString() } };
  }

  private static boolean passed(VerificationCheckJson check)
  {
    // A check passes only if every node result and the overall status equal STATUS_PASSED; with no
    // node results the overall status alone decides.
    for (VerificationResultSetJson.NodeResultJson nr : check.getResultSet().getNodeResults())
    {
      if (!STATUS_PASSED.equals(nr.getStatus()))
      {
        return false;
      }
    }
    return STATUS_PASSED.equals(check.getResultSet().getStatus());
  }

  private static String targetTitle(VerificationTargetJson t)
  {
    // Target type T with database D gives "T (D)"; with no database name it is just "T".
    return t.getTargetType() + (t.getDatabaseName() != null ? " (" + t.getDatabaseName() + ")" : "");
  }

  private static String toText(HealthCheckOperationJson report, boolean deviationsOnly)
  {
    // Starts with a line separator, so the text report opens with a blank line.
    StringBuilder sb = new StringBuilder(LSEP);
    for (String[] line : header(report))
    {
      // The label and its colon are padded to 22 characters; a null value prints as empty.
      sb.append(String.format("%-22s%s", line[0] + ":", line[1] == null ? "" : line[1]))
        .append(LSEP);
    }
    for (VerificationTargetJson t : report.getTargets())
    {
      sb.append(LSEP).append(targetTitle(t)).append(LSEP);
      for (VerificationCheckJson c : t.getChecks())
      {
        // In deviations mode a check that passed everywhere is dropped whole, along with any
        // check-level errors.
        if (deviationsOnly && passed(c))
        {
          continue;
        }
        // The name is padded to 60 characters; a longer name pushes the status right with no gap.
        sb.append("  ").append(String.format("%-60s%s", c.getElementName(),
                                             c.getResultSet().getStatus())).append(LSEP);
        for (String err : c.getResultSet().getErrors())
        {
          sb.append("    ").append(err).append(LSEP);
        }
        for (VerificationResultSetJson.NodeResultJson nr : c.getResultSet().getNodeResults())
        {
          boolean nodePassed = STATUS_PASSED.equals(nr.getStatus());
          // A passed node is shown only when it has a value and deviations mode is off; a failed
          // node is always shown with its value and errors.
          if (nodePassed && (deviationsOnly || nr.getValue() == null))
          {
            continue;
          }
          sb.append("    ").append(String.format("%-30s%s", nr.getNode(), nr.getStatus()))
            .append(nr.getValue() == null ? "" : "  " + nr.getValue()).append(LSEP);
          for (String err : nr.getErrors())
          {
            sb.append("      ").append(err).append(LSEP);
          }
        }
      }
    }
    return sb.toString();
  }

  private static String esc(String s)
  {
    // The ampersand is replaced first, so the entities added by the later replacements are not
    // escaped a second time; null gives an empty string.
    return (s == null) ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                               .replace("\"", "&quot;");
  }

  private static String toHtml(HealthCheckOperationJson report)
  {
    StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">"
      + "<title>" + esc(report.getOperation()) + "</title></head><body>\n<h1>"
      + esc(report.getOperation()) + "</h1>\n<table>\n");
    for (String[] line : header(report))
    {
      sb.append("<tr><th align=\"left\">").append(esc(line[0])).append("</th><td>")
        .append(esc(line[1])).append("</td></tr>\n");
    }
    sb.append("</table>\n");
    for (VerificationTargetJson t : report.getTargets())
    {
      sb.append("<h2>").append(esc(targetTitle(t))).append("</h2>\n<table border=\"1\">\n")
        .append("<tr><th>Check</th><th>Status</th><th>Node</th><th>Node status</th>")
        .append("<th>Details</th></tr>\n");
      for (VerificationCheckJson c : t.getChecks())
      {
        List<VerificationResultSetJson.NodeResultJson> nodes = c.getResultSet().getNodeResults();
        // At least one row, so a check with no node results still fills a row and its rowspan
        // stays valid.
        int rows = Math.max(1, nodes.size());
        // Check-level errors join the status cell only when there are node rows; with none, they
        // go into the details cell below, so each set is shown once.
        sb.append("<tr><td rowspan=\"").append(rows).append("\">").append(esc(c.getElementName()))
          .append("</td><td rowspan=\"").append(rows).append("\">")
          .append(esc(c.getResultSet().getStatus()))
          .append(nodes.isEmpty() || c.getResultSet().getErrors().isEmpty() ? ""
                  : "<br>" + esc(String.join(LSEP, c.getResultSet().getErrors())))
          .append("</td>");
        if (nodes.isEmpty())
        {
          // With no node results, empty node and node status cells close the row that the check
          // cells opened.
          sb.append("<td></td><td></td><td>")
            .append(esc(String.join(LSEP, c.getResultSet().getErrors()))).append("</td></tr>\n");
        }
        for (int i = 0; i < nodes.size(); i++)
        {
          VerificationResultSetJson.NodeResultJson nr = nodes.get(i);
          // The first node shares the row opened by the check cells; each later node starts its
          // own row, which the rowspan covers.
          sb.append(i > 0 ? "<tr>" : "").append("<td>").append(esc(nr.getNode()))
            .append("</td><td>").append(esc(nr.getStatus())).append("</td><td>")
            .append(esc(nr.getValue() == null ? "" : nr.getValue() + " "))
            .append(esc(String.join(LSEP, nr.getErrors()))).append("</td></tr>\n");
        }
      }
      sb.append("</table>\n");
    }
    return sb.append("</body></html>\n").toString();
  }
}
