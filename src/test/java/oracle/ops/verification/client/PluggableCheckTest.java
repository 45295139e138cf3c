/*
 * Cuts two task elements out of the cvu_prereq.xml shipped under CV_HOME, wraps them in one
 * PREREQ_CRS_INST task list, and rewrites their comparator references. The temp copy is passed as
 * CV_PREREQ_XML to a stage -pre crsinst run on both names of this machine. The test reads the live
 * transparent hugepage mode and swappiness first, so the first run matches them and the second
 * fails on chosen columns only.
 */
package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The pluggable checks of the task XML data (a script run on each node, a query on the stand-in
 * database), run in the stage's task list of a copy of the data file with chosen references.
 */
public class PluggableCheckTest
{
  private static CluvfyRun runWith(String thp, String swappiness, String forceLogging)
    throws Exception
  {
    // CV_HOME is this JVM's system property, the same value CluvfyRun passes to the program.
    String shipped = new String(Files.readAllBytes(Paths.get(System.getProperty("CV_HOME"),
                                                             "cv", "cvdata", "cvu_prereq.xml")));
    // the two pluggable checks alone, in the stage's list
    String xml = "<SOFTWARE><TASK_LIST TYPE=\"PREREQ_CRS_INST\">"
      + shipped.replaceAll("(?s).*(<TASK ID=\"OS_MEMORY_BP\">.*?</TASK>).*", "$1")
      + shipped.replaceAll("(?s).*(<TASK ID=\"DB_LOGGING_BP\">.*?</TASK>).*", "$1")
      + "</TASK_LIST></SOFTWARE>";
    // Each replace changes every occurrence of its literal and does nothing when the literal is
    // absent: the database name becomes the fixed value orcl, and the three limits take the given
    // values.
    xml = xml.replace("VAR=\"DB_NAME\"", "VALUE=\"orcl\"")
      .replace("EQ=\"never\"", "EQ=\"" + thp + "\"")
      .replace("LE=\"10\"", "LE=\"" + swappiness + "\"")
      .replace("EQ=\"YES\"", "EQ=\"" + forceLogging + "\"");
    File copy = File.createTempFile("cvu_prereq", ".xml");
    copy.deleteOnExit();
    Files.write(copy.toPath(), xml.getBytes());
    return CluvfyRun.runWith(new String[] { "CV_PREREQ_XML=" + copy },
                             "stage", "-pre", "crsinst", "-n", "localhost," + CluvfyRun.localHost());
  }

  @Test
  public void passOnMatchingReferencesAndNameTheFailedColumn() throws Exception
  {
    // A line such as "always [madvise] never" keeps only the bracketed word, here madvise.
    String thp = Files.readAllLines(Paths.get("/sys/kernel/mm/transparent_hugepage/enabled"))
      .get(0).replaceAll(".*\\[(\\w+)\\].*", "$1");
    int swappiness = Integer.parseInt(
      Files.readAllLines(Paths.get("/proc/sys/vm/swappiness")).get(0).trim());

    CluvfyRun r = runWith(thp, String.valueOf(swappiness), "YES");
    assertEquals(r.out, 0, r.exit);
    assertTrue(r.out, r.out.contains("Linux memory best practices ...PASSED"));
    assertTrue(r.out, r.out.contains("Database logging best practices ...PASSED"));

    // With swappiness 60 the limit becomes 59, so 60 fails and is quoted; force logging must now
    // equal NO while the database reports YES, and the THP and LOG_MODE columns still match and
    // are not named.
    r = runWith(thp, String.valueOf(swappiness - 1), "NO");
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("localhost: PRVE-10314 : The kernel swappiness (column VM_SWAPPINESS) is \""
                                     + swappiness + "\""));
    assertTrue(r.out, r.out.contains("orcl: PRVE-10319 : Force logging of the database (column FORCE_LOGGING) is \"YES\""));
    assertFalse(r.out, r.out.contains("column TRANSPARENT_HUGEPAGES"));
    assertFalse(r.out, r.out.contains("column LOG_MODE"));
  }
}
