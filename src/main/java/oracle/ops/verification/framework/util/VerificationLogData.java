/*
 * Keeps log lines in one process-wide list, each prefixed with its level, until traceLogData
 * writes them to the trace and empties the list; staticCVUCleanUp empties it without writing.
 */
package oracle.ops.verification.framework.util;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

/**
 * Collects log lines of the run; on failure they are written to the trace.
 */
public class VerificationLogData
{
  /**
   * Guarded by the class lock that all synchronized static methods share.
   */
  private static final List<String> s_log = new ArrayList<String>();

  private static synchronized void add(String level, String msg)
  {
    // logError("disk full") stores "ERROR: disk full".
    s_log.add(level + msg);
  }

  public static void log(String msg)
  {
    add("", msg);
  }

  public static void logError(String msg)
  {
    add("ERROR: ", msg);
  }

  public static void logInfo(String msg)
  {
    add("INFO: ", msg);
  }

  public static void logFine(String msg)
  {
    add("FINE: ", msg);
  }

  public static synchronized void traceLogData()
  {
    for (String line : s_log)
    {
      Trace.out(line);
    }
    // Emptied so a later call does not write these lines again.
    s_log.clear();
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_log.clear();
  }
}
