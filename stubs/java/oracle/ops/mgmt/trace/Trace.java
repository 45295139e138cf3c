/* Stand-in for the outside tracing class: only the members this program calls. Tracing is off
 * unless the setting SRVM_TRACE (system property or environment variable) is "true"; the trace
 * file is cvutrace.log in the directory named by CV_TRACELOC (default: the system temp dir). */
package oracle.ops.mgmt.trace;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;

public class Trace
{
  private static boolean s_enabled = "true".equalsIgnoreCase(setting("SRVM_TRACE"));
  private static int s_level = parseLevel(setting("SRVM_TRACE_LEVEL"));
  private static PrintWriter s_out;

  private static String setting(String name)
  {
    String v = System.getProperty(name);
    return (v != null) ? v : System.getenv(name);
  }

  private static int parseLevel(String level)
  {
    try
    {
      return Integer.parseInt(level.trim());
    }
    catch (RuntimeException e)
    {
      return 5;
    }
  }

  public static boolean isTraceEnabled()
  {
    return s_enabled;
  }

  public static void traceEnabled(boolean enabled)
  {
    s_enabled = enabled;
  }

  public static boolean isLevelEnabled(int level)
  {
    return s_enabled && level <= s_level;
  }

  public static synchronized void out(String msg)
  {
    if (!s_enabled)
    {
      return;
    }
    if (s_out == null)
    {
      String dir = setting("CV_TRACELOC");
      try
      {
        File d = new File(dir != null ? dir : System.getProperty("java.io.tmpdir"));
        d.mkdirs();
        s_out = new PrintWriter(new FileWriter(new File(d, "cvutrace.log"), true), true);
      }
      catch (IOException e)
      {
        s_enabled = false;
        return;
      }
    }
    s_out.println("[" + Thread.currentThread().getName() + "] " + msg);
  }

  public static void out(int level, String msg)
  {
    if (isLevelEnabled(level))
    {
      out(msg);
    }
  }

  public static void out(String format, Object... args)
  {
    if (s_enabled)
    {
      out(format.contains("%") ? String.format(format, args) : MessageFormat.format(format, args));
    }
  }

  public static void out(int level, String format, Object... args)
  {
    if (isLevelEnabled(level))
    {
      out(format, args);
    }
  }

  public static void out(Throwable t)
  {
    if (s_enabled)
    {
      out(getStackTrace(t));
    }
  }

  public static void stackTrace(Throwable t)
  {
    out(t);
  }

  public static String getStackTrace(Throwable t)
  {
    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    return sw.toString();
  }

  public static synchronized void close()
  {
    if (s_out != null)
    {
      s_out.close();
      s_out = null;
    }
  }
}
