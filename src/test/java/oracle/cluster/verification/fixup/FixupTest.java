/*
 * Tests fixups of the crsinst pre-stage on two nodes, localhost and this machine's host name, with
 * a requirement file that asks for twice this machine's aio-max-nr so that check always fails.
 * Each test gets its requirement file and work directory from settings(), and fixup files are
 * expected under work/fixup. The tests check the files a -fixupnoexec run writes, a -fixup run
 * without root credentials, running the written script against copies of the kernel files, and two
 * verifications in this JVM against the output of CluvfyRun.runWith. The r.out message on each
 * assertion prints the run's output when a check fails.
 */
package oracle.cluster.verification.fixup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.ops.verification.client.CluvfyRun;
import oracle.ops.verification.framework.engine.ClusterVerifier;
import oracle.ops.verification.framework.engine.factory.data.OperationMode;
import oracle.ops.verification.framework.param.ParamManager;

/**
 * Fixups of a stage: a kernel parameter required above this machine's value is fixable.
 */
public class FixupTest
{
  /**
   * Each test gets a fresh directory. Because settings() creates sysreq.properties in it with
   * newFile, which fails on an existing name, settings() may be called only once per test.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Reads the first line of the kernel file and trims it, so the test needs a Linux /proc. It is
   * read again wherever it is compared, so expected values follow the machine's current setting.
   */
  private static long aioMaxNr() throws Exception
  {
    return Long.parseLong(Files.readAllLines(new File("/proc/sys/fs/aio-max-nr").toPath()).get(0)
                          .trim());
  }

  /** Settings: requirement data asking for twice this machine's aio-max-nr, a fresh work area. */
  private String[] settings() throws Exception
  {
    long aioMaxNr = aioMaxNr();
    File req = tmp.newFile("sysreq.properties");
    // Doubling puts the requirement above the current value, for example 65536 becomes a
    // requirement of 131072, so the kernel check fails and a fixup is generated.
    Files.write(req.toPath(), ("kernel.aio-max-nr = " + (2 * aioMaxNr) + "\n").getBytes());
    return new String[] { "CV_SYSREQ_FILE=" + req, "CV_DESTLOC=" + tmp.getRoot() + "/work" };
  }

  /**
   * Group 1 is the script path, which may hold no whitespace; group 2 is the comma-separated node
   * list.
   */
  private static final Pattern RUN_SCRIPT =
    Pattern.compile("Run the script \"(\\S+)\" as the root user on nodes \"([^\"]+)\"");

  @Test
  public void fixupNoExecWritesTheFixupFilesAndSaysHowToRunThem() throws Exception
  {
    String host = CluvfyRun.localHost();
    CluvfyRun r = CluvfyRun.runWith(settings(), "stage", "-pre", "crsinst", "-n",
                                    "localhost," + host, "-fixupnoexec");
    // Exit code 1 is expected because the aio-max-nr check fails.
    assertEquals(r.out, 1, r.exit);
    String dir = tmp.getRoot() + "/work/fixup";
    assertTrue(r.out, r.out.contains("were written to the directory \"" + dir + "\""));
    Matcher m = RUN_SCRIPT.matcher(r.out);
    assertTrue(r.out, m.find());
    assertEquals("localhost," + host, m.group(2));
    File script = new File(m.group(1));
    assertTrue(script.canExecute());
    // The data file's name is taken from the script's name, for example runfixup_x.sh gives
    // cvufixupdata_x.xml in the same fixup directory.
    File data = new File(dir, script.getName().replace("runfixup_", "cvufixupdata_")
                                .replace(".sh", ".xml"));
    assertTrue(new String(Files.readAllBytes(script.toPath()))
               .contains("exectask\" -runfixup \"$dir/" + data.getName() + "\""));
    String xml = new String(Files.readAllBytes(data.toPath()));
    long aioMaxNr = aioMaxNr();
    for (String node : new String[] { "localhost", host })
    {
      // ACT_VAL must contain the node's current value and EXP_VAL the doubled requirement; the
      // [^"]* parts allow other text around the numbers inside each attribute.
      assertTrue(xml, Pattern.compile("<NODE NAME=\"" + node + "\" ACT_VAL=\"[^\"]*" + aioMaxNr
                                      + "[^\"]*\" EXP_VAL=\"[^\"]*" + (2 * aioMaxNr) + "[^\"]*\"/>")
                 .matcher(xml).find());
    }
    assertTrue(xml, xml.contains("<FIXUP_DATA NAME=\"NAME\" VAL=\"aio-max-nr\"/>"));
    // matches() needs the whole document to fit, and (?s) lets .* cross lines, so the file must
    // hold exactly one TASK_LIST whose TaskKernelParam task names aio-max-nr.
    assertTrue(xml, xml.matches("(?s)<\\?xml .*<CVU_FIXUP_ROOT>\\s*<TASK_LIST>\\s*<TASK ID=\"[^\"]+\""
                                + " NAME=\"[^\"]*aio-max-nr[^\"]*\" TYPE=\"TaskKernelParam\">.*"
                                + "</TASK>\\s*</TASK_LIST>\\s*</CVU_FIXUP_ROOT>\\s*"));
  }

  @Test
  public void fixupWithoutRootCredentialsReportsTheErrorAndRunsNothing() throws Exception
  {
    CluvfyRun r = CluvfyRun.runWith(settings(), "stage", "-pre", "crsinst", "-n",
                                    "localhost," + CluvfyRun.localHost(), "-fixup");
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("PRVG-11304 : Root execution credentials are not set."));
    assertTrue(r.out, RUN_SCRIPT.matcher(r.out).find());
    assertFalse(r.out, r.out.contains("was applied"));
    // list() returns null when work/fixup does not exist, so the directory must exist and hold no
    // cvufixupoutput file.
    String[] outputs = new File(tmp.getRoot(), "work/fixup").list((d, n) -> n.startsWith(
      "cvufixupoutput"));
    assertEquals(0, outputs.length);
  }

  @Test
  public void fixupScriptRunOnCopiesMakesTheRerunPass() throws Exception
  {
    // newFolder creates proc/fs, and its parent proc is the root that is passed on, so the copy
    // sits at fs/aio-max-nr below it, the same relative path as under /proc/sys.
    File procSys = tmp.newFolder("proc", "fs").getParentFile();
    Files.copy(new File("/proc/sys/fs/aio-max-nr").toPath(),
               new File(procSys, "fs/aio-max-nr").toPath());
    File conf = tmp.newFile("sysctl.conf");
    String[] s = settings();
    // The two extra settings name the copied directory and an empty sysctl file; the scripts get
    // the same values as environment variables below.
    String[] settings = { s[0], s[1], "CV_PROC_SYS=" + procSys, "CV_SYSCTL_CONF=" + conf };
    String nodes = "localhost," + CluvfyRun.localHost();
    CluvfyRun r = CluvfyRun.runWithInput(settings, "", "stage", "-pre", "crsinst", "-n", nodes,
                                         "-fixupnoexec");
    assertTrue(r.out, r.out.contains("Kernel parameter: aio-max-nr ...FAILED"));
    Matcher m = RUN_SCRIPT.matcher(r.out);
    assertTrue(r.out, m.find());
    // The script runs once per node from the printed list, with the node as its only argument.
    for (String node : m.group(2).split(","))
    {
      ProcessBuilder pb = new ProcessBuilder("sh", m.group(1), node).redirectErrorStream(true);
      pb.environment().put("CV_PROC_SYS", procSys.getPath());
      pb.environment().put("CV_SYSCTL_CONF", conf.getPath());
      Process p = pb.start();
      // The output is read before waitFor so that a full pipe cannot block the script; stderr is
      // merged into it, and it is shown if the exit code is not 0.
      assertEquals(new String(p.getInputStream().readAllBytes()), 0, p.waitFor());
    }
    // The rerun omits -fixupnoexec and must now pass, which depends on what the scripts wrote into
    // the copied files.
    r = CluvfyRun.runWithInput(settings, "", "stage", "-pre", "crsinst", "-n", nodes);
    assertTrue(r.out, r.out.contains("Kernel parameter: aio-max-nr ...PASSED"));
  }

  /** Runs the stage in this JVM as the driver does; its output with session stamps masked. */
  private static String verifyInProcess(String... args) throws Exception
  {
    ParamManager pm = ParamManager.getInstance(OperationMode.cli, args);
    pm.validate(args);
    FixupUtility.setDefaultFixupRequirement(pm.checkArgFixupNoExecute());
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // The buffer flushes on each println; the finally block puts back the real System.out even
    // when verifyStage throws.
    System.setOut(new PrintStream(buf, true));
    try
    {
      boolean passed = new ClusterVerifier().verifyStage(pm.getStageID(), 1);
      // The boolean verdict becomes the first line, so callers compare verdict and output in one
      // string.
      return passed + "\n" + mask(buf.toString());
    }
    finally
    {
      System.setOut(out);
    }
  }

  private static String mask(String out)
  {
    // Drops every line that starts with "WARNING: " and replaces stamps such as
    // "_12345678_123456_7_8." with "_STAMP.", so outputs of different runs can be compared.
    return out.replaceAll("(?m)^WARNING: .*\n", "")
              .replaceAll("_\\d{8}_\\d{6}_\\d+_\\d+\\.", "_STAMP.");
  }

  @Test
  public void twoVerificationsInOneProcessMatchSeparateRuns() throws Exception
  {
    String[] settings = settings();
    String[] args = { "stage", "-pre", "crsinst", "-n", "localhost," + CluvfyRun.localHost(),
                      "-fixupnoexec" };
    CluvfyRun separate = CluvfyRun.runWith(settings, args);
    for (String s : settings)
    {
      // Each setting is split at its first '=', so "CV_DESTLOC=/x/work" becomes property
      // CV_DESTLOC with value /x/work.
      System.setProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
    }
    try
    {
      String first = verifyInProcess(args);
      // The second in-process run must equal the first, so nothing left over from one verification
      // may change the next.
      String second = verifyInProcess(args);
      assertEquals(first, second);
      // The stage fails, hence "false", and its masked output must match the masked output of the
      // CluvfyRun run.
      assertEquals("false\n" + mask(separate.out), second);
    }
    finally
    {
      for (String s : settings)
      {
        // Clears the properties even when an assertion fails, so later tests in this JVM do not
        // see them.
        System.clearProperty(s.substring(0, s.indexOf('=')));
      }
    }
  }
}
