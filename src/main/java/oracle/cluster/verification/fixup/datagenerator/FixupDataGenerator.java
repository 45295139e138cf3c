package oracle.cluster.verification.fixup.datagenerator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import oracle.cluster.verification.FixupException;
import oracle.cluster.verification.fixup.CVUFixup;
import oracle.cluster.verification.fixup.FixupConstants;
import oracle.cluster.verification.fixup.FixupData;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.task.Task;

/**
 * Writes the fixup data of a fixup session as XML (one element a line, tags and attributes of
 * FixupConstants), and the script that applies it on a node.
 */
public class FixupDataGenerator implements FixupConstants
{
  private final CVUFixup m_fixup;

  private FixupDataGenerator(CVUFixup fixup)
  {
    m_fixup = fixup;
  }

  public static FixupDataGenerator getInstance(CVUFixup fixup)
  {
    return new FixupDataGenerator(fixup);
  }

  /** The fixup data XML of the session's fixable checks. */
  public String generateFixupData() throws FixupException
  {
    if (m_fixup.getFixableTaskList().isEmpty())
    {
      throw new FixupException("There are no fixable checks");
    }
    String in = XML_FORMAT_INDENT;
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    sb.append('<').append(TAG_CVU_FIXUP_ROOT).append('>');
    sb.append(in).append('<').append(TAG_TASK_LIST).append('>');
    for (Task task : m_fixup.getFixableTaskList())
    {
      FixupData data = task.getFixupData();
      sb.append(in).append("  <").append(TAG_TASK)
        .append(attr(ATTR_ID, task.getTaskID()))
        .append(attr(ATTR_NAME, task.getElementName()))
        .append(attr(ATTR_TYPE, task.getClass().getSimpleName()))
        .append('>');
      sb.append(in).append("    <").append(TAG_NODELIST).append('>');
      for (String node : data.getFixableNodes())
      {
        sb.append(in).append("      <").append(TAG_NODE).append(attr(ATTR_NAME, node))
          .append(attr(ATTR_ACTUAL_VAL, data.getActualVal(node)))
          .append(attr(ATTR_EXPECTED_VAL, data.getExpectedVal(node))).append("/>");
      }
      sb.append(in).append("    </").append(TAG_NODELIST).append('>');
      sb.append(in).append("    <").append(TAG_FIXUP_DATA_LIST).append('>');
      for (Map.Entry<String, String> e : data.getFixupInstructions().entrySet())
      {
        sb.append(in).append("      <").append(TAG_FIXUP_DATA).append(attr(ATTR_NAME, e.getKey()))
          .append(attr(ATTR_VAL, e.getValue())).append("/>");
      }
      sb.append(in).append("    </").append(TAG_FIXUP_DATA_LIST).append('>');
      sb.append(in).append("  </").append(TAG_TASK).append('>');
    }
    sb.append(in).append("</").append(TAG_TASK_LIST).append('>');
    sb.append("\n</").append(TAG_CVU_FIXUP_ROOT).append(">\n");
    return sb.toString();
  }

  /** The fixup data for the auto fixup action; the same XML as the files hold. */
  public String generateFixupDataForAutoFixups() throws FixupException
  {
    return generateFixupData();
  }

  /**
   * Writes the fixup data file and the fixup script, both named with the stamp, into the
   * directory; returns the script.
   * The script applies the fixups meant for the node it is given (by default this host) through
   * the exectask helper of the work area the directory is in.
   */
  public File writeFixupFiles(File dir, String stamp) throws FixupException
  {
    File dataFile = new File(dir, FIXUP_DATA_FILE_PREFIX + "_" + stamp + FIXUP_DATA_FILE_EXTN);
    File script = new File(dir, FIXUP_NATIVE_SCRIPT_PREFIX + "_" + stamp + ".sh");
    String scriptText = "#!/bin/sh\n"
      + "# Applies the fix-ups in " + dataFile.getName() + " on the node given as argument\n"
      + "# (default: this host). Run it as the root user.\n"
      + "dir=$(cd \"$(dirname \"$0\")\" && pwd)\n"
      + "exec \"$dir/../exectask\" " + FIXUP_OPTION + " \"$dir/" + dataFile.getName()
      + "\" \"${1:-$(hostname)}\"\n";
    try
    {
      dir.mkdirs();
      Files.write(dataFile.toPath(), generateFixupData().getBytes(StandardCharsets.UTF_8));
      Files.write(script.toPath(), scriptText.getBytes(StandardCharsets.UTF_8));
      script.setExecutable(true, false);
    }
    catch (IOException e)
    {
      Trace.out(e);
      throw new FixupException("Failed to write the fixup files in " + dir + ": " + e.getMessage(),
                               e);
    }
    Trace.out("Fixup files written: " + dataFile + ", " + script);
    return script;
  }

  private static String attr(String name, String value)
  {
    if (value == null)
    {
      return "";
    }
    String v = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    .replace("\"", "&quot;").replace("\n", "&#10;");
    return " " + name + "=\"" + v + "\"";
  }

  /** A generator is kept by its caller only; nothing to reset. */
  public static void staticCVUCleanUp()
  {
  }
}
