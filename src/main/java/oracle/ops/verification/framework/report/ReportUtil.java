package oracle.ops.verification.framework.report;

import java.util.List;

import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;

/**
 * Writes the report of a run to the console: task lines, tables (with -verbose), errors and the
 * summary; nothing is written in quiet mode.
 */
public class ReportUtil implements ReportUtilConstants
{
  public static final String NODENAME = "Node Name";
  public static final String STATUS = "Status";
  public static final String PASSED = "passed";
  public static final String RUNLEVEL = "Run level";
  public static final String ON = "on";
  public static final String OFF = "off";
  public static final String FAILED = "failed";
  public static final String WARNING = "warning";
  public static final String UNKNOWN = "unknown";
  public static final String UNDEFINED = "undefined";
  public static final String YES = "yes";
  public static final String NO = "no";
  public static final String REACHABLE = "Reachable?";
  public static final String SCANNAME = "SCAN Name";
  public static final String IPADDR = "IP Address";
  public static final String COMMENT = "Comment";
  public static final String ERROR = "ERROR:";
  public static final String CURRENT = "Current";
  public static final String CONFIGURED = "Configured";
  public static final String REQUIRED = "Required";
  public static final String AVAILABLE = "Available";
  public static final String FAILED_IGNORABLE = "failed (ignorable)";
  public static final String SHELL_LIMIT_TYPE = "Type";
  public static final String LOGIN_SHELL = "Login Shell";
  public static final String NOT_APPLICABLE = "N/A";
  public static final String EXIST = "exists";
  public static final String NOTEXIST = "does not exist";
  public static final String ALIVE = "alive";
  public static final String NOTALIVE = "not alive";

  private static boolean s_quiet = false;
  private static boolean s_jsonOutput = false;
  private static boolean s_jsonOutputFileOnly = false;
  private static boolean s_htmlOutput = false;
  private static boolean s_textOutput = false;
  private static boolean s_restMode = false;
  private static boolean s_initialization = true;
  private static boolean s_baselineHealthcheck = false;

  public static void setQuietModeForSession(boolean quiet)
  {
    s_quiet = quiet;
  }

  public static boolean isQuietModeForSession()
  {
    return s_quiet;
  }

  public static void setJsonOutput(boolean on)
  {
    s_jsonOutput = on;
  }

  public static void setJsonOutputFileOnly(boolean on)
  {
    s_jsonOutputFileOnly = on;
  }

  public static void setHTMLOutput(boolean on)
  {
    s_htmlOutput = on;
  }

  public static void setTextOutput(boolean on)
  {
    s_textOutput = on;
  }

  public static void setRESTMode(boolean on)
  {
    s_restMode = on;
  }

  public static boolean isRESTMode()
  {
    return s_restMode;
  }

  public static boolean isJsonOutput()
  {
    return s_jsonOutput;
  }

  public static boolean isHTMLOutput()
  {
    return s_htmlOutput;
  }

  public static boolean isTextOutput()
  {
    return s_textOutput;
  }

  /** True when a report file (JSON, HTML or text) is asked for. */
  public static boolean isReportRequested()
  {
    return s_jsonOutput || s_jsonOutputFileOnly || s_htmlOutput || s_textOutput;
  }

  public static boolean isVerbose()
  {
    try
    {
      return ParamManager.getInstance().checkArgVerbose();
    }
    catch (UninitializedParamManagerException e)
    {
      return false;
    }
  }

  public static synchronized void reportPrint(String msg)
  {
    s_initialization = false;
    if (!s_quiet)
    {
      System.out.print(msg);
      System.out.flush();
    }
  }

  /** Whether the run is still initializing: true until something is reported. */
  public static void setInitializationFlag(boolean initialization)
  {
    s_initialization = initialization;
  }

  public static boolean isInitialization()
  {
    return s_initialization;
  }

  public static void reportPrintln(String msg)
  {
    reportPrint(msg + LSEP);
  }

  /** Prints the line in verbose mode only. */
  public static void verboseReportPrintln(String msg)
  {
    if (isVerbose())
    {
      reportPrintln(msg);
    }
  }

  /** Separates the header of a verification from the lines of its checks. */
  public static void printVerificationHeader()
  {
    reportBlankln();
  }

  /** True when progress is shown instead of the check lines: quiet mode on a terminal. */
  public static boolean isProgressBar()
  {
    return s_quiet && System.console() != null;
  }

  /** Shows on the terminal how many of the checks are done. */
  public static synchronized void printProgress(int total, int done)
  {
    System.err.print("\r  " + done + "/" + total + (done >= total ? LSEP : ""));
    System.err.flush();
  }

  private static Task s_taskReference = null;

  /** Sets the task being reported; returns the one set before. */
  public static synchronized Task setTaskReference(Task task)
  {
    Task previous = s_taskReference;
    s_taskReference = task;
    return previous;
  }

  public static void reportFormatPrintln(String msg)
  {
    reportPrintln(msg);
  }

  /** Prints the message indented to the level. */
  public static void reportFormatPrintln(String msg, int level)
  {
    reportPrintln(addSpaces(level) + msg);
  }

  /** Table output written piece by piece: caption, column headers, records. */
  public static void reportaddTableCaption(String caption)
  {
    reportPrintln(LSEP + "  " + caption);
  }

  public static void reportwriteColHeaders(String... headers)
  {
    reportwriteRecord(headers);
  }

  public static void reportwriteRecord(String... record)
  {
    StringBuilder sb = new StringBuilder("  ");
    for (String cell : record)
    {
      sb.append(String.format("%-24s", cell == null ? "" : cell));
    }
    reportPrintln(sb.toString().replaceAll("\\s+$", ""));
  }

  public static void reportBlankln()
  {
    reportPrint(LSEP);
  }

  /** The indent of the given level: two spaces a level. */
  public static String addSpaces(int level)
  {
    return "  ".repeat(Math.max(0, level));
  }

  /** Set while a health check runs its targets. */
  public static void setBaselineHealthcheck(boolean on)
  {
    s_baselineHealthcheck = on;
  }

  /** The alert log message number of the entries written for the program. */
  private static final int ALERT_MSG_NUMBER = 0;

  /** Appends the messages to the cluster's global alert log (CVU resource runs). */
  public static void printGlobalAlertLog(String[] msgs)
  {
    oracle.ops.verification.framework.util.HeavyWeightVerificationUtil.printGlobalAlertLog(
      ALERT_MSG_NUMBER, msgs);
  }

  /** Writes the messages to the CA log. */
  public static void writeToCALOG(String[] msgs)
  {
    oracle.ops.verification.framework.util.HeavyWeightVerificationUtil.writeToAlertAndCALOG(
      ALERT_MSG_NUMBER, msgs, true);
  }

  /** An alert: shown even in quiet mode, on the error stream then. */
  public static synchronized void processAlert(String msg)
  {
    if (s_quiet)
    {
      System.err.println(msg);
    }
    else
    {
      System.out.println(msg);
    }
  }

  public static void printTable(ReportTable table)
  {
    if (table.hasRecords())
    {
      reportPrint(LSEP + table.format());
    }
  }

  public static void verbosePrintTable(ReportTable table)
  {
    if (isVerbose())
    {
      printTable(table);
    }
  }

  private static String statusWord(int status)
  {
    switch (status)
    {
      case 1: return PASSED.toUpperCase();
      case 4: return WARNING.toUpperCase();
      case 3: case 2: return FAILED.toUpperCase();
      default: return UNKNOWN.toUpperCase();
    }
  }

  public static void printHeader(String name)
  {
    reportPrintln(LSEP + s_msgBundle.getMessage("0110", false, new String[] { name }));
  }

  /** Performs the task and prints its line with its status; true when it passed. */
  public static boolean performTask(Task task)
  {
    boolean passed;
    try
    {
      passed = task.perform();
    }
    catch (RuntimeException e)
    {
      Trace.out(e);
      task.getResultSet().setStatus(2);
      task.getResultSet().addErrorDescription(
        new oracle.ops.verification.framework.engine.ErrorDescription(e.getMessage()));
      passed = false;
    }
    int status = task.getResultSet().getStatus();
    if (!passed && status == 1)
    {
      status = 3;
    }
    String word = statusWord(status);
    setStatusWord(task, word);
    reportPrintln("  " + task.getElementName() + " ..." + word
                  + (isVerbose() ? actualValues(task.getResultSet()) : ""));
    return passed;
  }

  /** The status word of each task's line in the run, for the failure list. */
  private static final java.util.Map<Task, String> s_statusWords =
    new java.util.IdentityHashMap<Task, String>();

  public static synchronized void setStatusWord(Task task, String word)
  {
    s_statusWords.put(task, word);
  }

  /** The values found on the nodes, as " [node=value, ...]"; "" when there are none. */
  private static String actualValues(ResultSet rs)
  {
    java.util.List<String> values = new java.util.ArrayList<String>();
    for (Object o : rs.getResultTable().values())
    {
      Result r = (Result) o;
      if (r.hasResultValues())
      {
        values.add(r.getNode() + "=" + r.getActualValue());
      }
    }
    java.util.Collections.sort(values);
    return values.isEmpty() ? "" : " " + values;
  }

  /**
   * Prints the errors of the failed tasks, node by node, under each task's line as the run showed
   * it; then, apart, those of the run itself.
   */
  public static void printFailures(List<Task> tasks, ResultSet runResult)
  {
    StringBuilder sb = new StringBuilder();
    java.util.Set<String> shown = new java.util.HashSet<String>();
    for (Task task : tasks)
    {
      List<VerificationError> errors = task.getResultSet().getGlobalAndNodeErrorList();
      if (!errors.isEmpty())
      {
        sb.append(LSEP).append(task.getElementName()).append(" ...")
          .append(s_statusWords.getOrDefault(task, statusWord(task.getResultSet().getStatus())))
          .append(LSEP);
        java.util.Set<String> own = new java.util.HashSet<String>();
        appendErrors(sb, task.getResultSet(), own);
        shown.addAll(own);
      }
    }
    StringBuilder run = new StringBuilder();
    appendErrors(run, runResult, shown);
    if (run.length() > 0)
    {
      sb.append(LSEP).append(run);
    }
    if (sb.length() > 0)
    {
      reportPrint(LSEP + s_msgBundle.getMessage("0119", false) + LSEP + sb);
    }
  }

  /** Appends the messages not shown yet: one of no node once, a node's once for that node. */
  private static void appendErrors(StringBuilder sb, ResultSet rs, java.util.Set<String> shown)
  {
    for (VerificationError error : rs.getGlobalErrors())
    {
      if (shown.add(error.getErrorMessage()))
      {
        sb.append("  ").append(error.getErrorMessage()).append(LSEP);
      }
    }
    for (Object o : rs.getResultTable().values())
    {
      Result r = (Result) o;
      for (VerificationError error : r.getErrors())
      {
        String line = r.getNode() + ": " + error.getErrorMessage();
        if (shown.add(line))
        {
          sb.append("  ").append(line).append(LSEP);
        }
      }
    }
  }

  /** The closing line: successful, unsuccessful on some nodes, or on all of them. */
  public static void printSummary(String name, boolean passed, ResultSet rs)
  {
    String id = passed ? "0111"
                : (rs.hasNodeResults() && rs.getSuccNodes().length == 0) ? "0113" : "0112";
    reportPrintln(LSEP + s_msgBundle.getMessage(id, false, new String[] { name }));
  }

  /** Back to the output settings of a new run. */
  public static synchronized void staticCVUCleanUp()
  {
    s_quiet = false;
    s_jsonOutput = false;
    s_jsonOutputFileOnly = false;
    s_htmlOutput = false;
    s_textOutput = false;
    s_restMode = false;
    s_initialization = true;
    s_baselineHealthcheck = false;
    s_taskReference = null;
    s_statusWords.clear();
  }
}
