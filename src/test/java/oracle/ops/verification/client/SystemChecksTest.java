/*
 * Runs the pre-install stages and the freespace component on localhost and this machine's host
 * name, and checks the reported values against what the test machine itself shows. It reads
 * /proc/sys, ulimit, id and the run level directly. Requirement rules go in through temp files
 * named by CV_SYSREQ_FILE, and these are built from the machine's current values so that each rule
 * passes or fails on any host. Paths, users and inventory files are redirected through the
 * settings given to CluvfyRun.runWith.
 */
package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The system checks of the pre-install stages (kernel parameters, shell limits, root group, core
 * file name, GI files, run level, administrative privileges) and the free space component.
 */
public class SystemChecksTest
{
  /**
   * Resolved once when the class loads. hostName wraps the checked exception because a static
   * field initializer cannot throw it, so a lookup failure fails the class initialization.
   */
  private static final String HOST = hostName();

  private static String hostName()
  {
    try
    {
      return CluvfyRun.localHost();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** A kernel value of this machine: word i of /proc/sys/<path>. */
  private static long kernel(String path, int i) throws Exception
  {
    // Reads only the first line, trims it and splits it on whitespace runs. For
    // /proc/sys/kernel/sem, words 0 to 3 are SEMMSL, SEMMNS, SEMOPM and SEMMNI, which is the order
    // the tests below use.
    return Long.parseLong(Files.readAllLines(Paths.get("/proc/sys/" + path)).get(0).trim()
                          .split("\\s+")[i]);
  }

  /** A system requirement data file holding the lines. */
  private static String reqFile(String... lines) throws Exception
  {
    File f = File.createTempFile("sysreq", ".properties");
    f.deleteOnExit();
    Files.write(f.toPath(), String.join("\n", lines).getBytes());
    // Returns the setting string, not the path. The file is removed when the JVM exits.
    return "CV_SYSREQ_FILE=" + f;
  }

  @Test
  public void preCrsinstReportsSystemChecksOfBothNodes() throws Exception
  {
    // The OLR, OCR and init.d settings point under /nosuchdir6, and the GI configuration files
    // check must still pass with them.
    CluvfyRun r = CluvfyRun.runWith(new String[] { "CV_OLR_LOC=/nosuchdir6/olr.loc",
      "CV_OCR_LOC=/nosuchdir6/ocr.loc", "CV_INITD_DIR=/nosuchdir6" }, "stage", "-pre", "crsinst",
      "-n", "localhost," + HOST, "-verbose");
    long semmsl = kernel("kernel/sem", 0);
    assertTrue(r.out, r.out.contains("Kernel parameter: semmsl ...PASSED [localhost=Current="
                                      + semmsl + "; Configured="));
    // The host-name node must report the same current semmsl value that this machine's /proc
    // gives.
    assertTrue(r.out, r.out.contains(", " + HOST + "=Current=" + semmsl + "; "));
    assertTrue(r.out, r.out.matches("(?s).*Soft limit: MAX_FILEDESC \\.\\.\\.\\w+ \\[localhost=\\d+, "
                                    + HOST + "=\\d+\\].*"));
    assertTrue(r.out, r.out.matches("(?s).*\\n  " + HOST + " +soft +\\d+ +1024 .*"));
    assertTrue(r.out, r.out.contains("Root user group consistency ...PASSED"));
    assertTrue(r.out, r.out.matches("(?s).*Core file name pattern consistency \\.\\.\\.PASSED "
                                    + "\\[localhost=.*, " + HOST + "=.*"));
    assertTrue(r.out, r.out.contains("GI Configuration files ...PASSED"));
    // The run level as the node reads it: who -r, else the default systemd target.
    Process p = new ProcessBuilder("sh", "-c", "v=$(who -r); [ -n \"$v\" ] || v=$(systemctl "
      + "get-default); [ -n \"$v\" ] || v=$(readlink /etc/systemd/system/default.target); echo $v")
      .start();
    String level = new String(p.getInputStream().readAllBytes());
    // PASSED is expected only when the text read shows run level 3 or 5, multi-user.target or
    // graphical.target. Anything else, including empty output, expects FAILED. readAllBytes reads
    // until the shell closes its output.
    assertTrue(r.out, r.out.contains("Run level ..." + (level.matches(
      "(?s).*(run-level [35] |multi-user\\.target|graphical\\.target).*") ? "PASSED" : "FAILED")));
  }

  /**
   * Exact, minimum with relaxation, range and step list rules, a value that can't be read, and a
   * shell limit's own relaxation factor.
   */
  @Test
  public void kernelParameterRules() throws Exception
  {
    long semmsl = kernel("kernel/sem", 0);
    long semmns = kernel("kernel/sem", 1);
    long semopm = kernel("kernel/sem", 2);
    long lo = kernel("net/ipv4/ip_local_port_range", 0);
    long hi = kernel("net/ipv4/ip_local_port_range", 1);
    long pidMax = kernel("kernel/pid_max", 0);
    Process p = new ProcessBuilder("sh", "-c", "ulimit -Sn").start();
    // The soft open-file limit of a fresh shell is the base for the shell.soft.nofile rule below.
    long nofile = Long.parseLong(new String(p.getInputStream().readAllBytes()).trim());
    // Each rule is built from a live value so that its outcome is known. Examples: semmni expects
    // current+1 and fails, shmmni allows at most current-1 and fails, and nosuchparam6 cannot be
    // read. semopm and nofile ask for 5% more than current under RELAX 10 and pass, so 250 gives
    // 262. semmns asks for double and fails.
    CluvfyRun r = CluvfyRun.runWith(new String[] { reqFile(
      "kernel.semmsl = EQ " + semmsl,
      "kernel.semmni = EQ " + (kernel("kernel/sem", 3) + 1),
      "kernel.semopm = " + (semopm + semopm / 20) + " RELAX 10",
      "kernel.semmns = " + (semmns * 2) + " RELAX 10",
      "kernel.ip_local_port_range = GE " + lo + " LE " + hi,
      "kernel.shmmni = GE 1 LE " + (kernel("kernel/shmmni", 0) - 1),
      "kernel.pid_max = STEPS 1:" + (pidMax + 1) + " MAX " + pidMax,
      "kernel.aio-max-nr = STEPS 100000000:" + (kernel("fs/aio-max-nr", 0) + 1),
      "kernel.nosuchparam6 = 1",
      "shell.soft.nofile = " + (nofile + nofile / 20) + " RELAX 10") }, "stage", "-pre", "crsinst", "-n", "localhost," + HOST,
      "-verbose");
    assertTrue(r.out, r.out.contains("Kernel parameter: semmsl ...PASSED"));
    assertTrue(r.out, r.out.contains("Kernel parameter: semmni ...FAILED"));
    assertTrue(r.out, r.out.contains("Kernel parameter: semopm ...PASSED"));
    // One failing rule is enough to make the stage exit with 1.
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("Kernel parameter: semmns ...FAILED"));
    // The Expected value is the unrelaxed 2×semmns. For a current value of 32000, the message
    // reads Expected = "64000" ; Current = "32000".
    assertTrue(r.out, r.out.contains("localhost: PRVG-1205 : Kernel parameter \"semmns\" on node "
                                      + "\"localhost\" does not have the expected current value. "
                                      + "[Expected = \"" + (semmns * 2) + "\" ; Current = \""
                                      + semmns + "\""));
    assertTrue(r.out, r.out.contains("Relaxation factor of \"10\" has been used"));
    assertTrue(r.out, r.out.contains("Kernel parameter: ip_local_port_range ...PASSED"));
    // GE lo LE hi is the machine's own range, so it passes, and the message states both bounds.
    assertTrue(r.out, r.out.contains("between " + lo + " and " + hi));
    assertTrue(r.out, r.out.contains("Kernel parameter: shmmni ...FAILED"));
    // The STEPS rule for pid_max, with MAX pidMax, gives a localhost row that shows pidMax, one
    // field, pidMax again and then passed.
    assertTrue(r.out, r.out.matches("(?s).*\\n  localhost +" + pidMax + " +\\S+ +" + pidMax
                                    + " +passed.*"));
    // The only step, 100000000:current+1, cannot be met, so aio-max-nr fails.
    assertTrue(r.out, r.out.contains("Kernel parameter: aio-max-nr ...FAILED"));
    assertTrue(r.out, r.out.contains("Kernel parameter: nosuchparam6 ...FAILED"));
    assertTrue(r.out, r.out.contains("localhost: PRVF-7544 : Unable to obtain the current value "
                                      + "of kernel parameter \"nosuchparam6\" on node "
                                      + "\"localhost\"."));
    assertTrue(r.out, r.out.contains("Soft limit: MAX_FILEDESC ...PASSED"));
  }

  @Test
  public void adminPrivilegesPassForAnExistingUserAndNameAMissingOne() throws Exception
  {
    Process p = new ProcessBuilder("id", "-gn").start();
    // The primary group of the user running the test serves as both inst_group in a temp
    // oraInst.loc and the -osdba group.
    String group = new String(p.getInputStream().readAllBytes()).trim();
    File inv = File.createTempFile("oraInst", ".loc");
    inv.deleteOnExit();
    Files.write(inv.toPath(), ("inst_group=" + group + "\n").getBytes());
    String[] args = { "stage", "-pre", "dbinst", "-n", "localhost," + HOST, "-osdba", group };
    CluvfyRun r = CluvfyRun.runWith(new String[] { "CV_ORAINST_LOC=" + inv }, args);
    assertTrue(r.out, r.out.contains("Administrative privileges ...PASSED"));
    // Same inventory and arguments, but with user.name=nosuchuser6 added to the settings. The
    // check must fail and name that user on localhost.
    r = CluvfyRun.runWith(new String[] { "CV_ORAINST_LOC=" + inv, "user.name=nosuchuser6" },
                          args);
    assertTrue(r.out, r.out.contains("Administrative privileges ...FAILED"));
    assertTrue(r.out, r.out.contains("localhost: PRVG-1218 : User \"nosuchuser6\" does not exist "
                                      + "on node \"localhost\"."));
  }

  @Test
  public void freeSpaceOfTheWorkAreaPerNode() throws Exception
  {
    CluvfyRun r = CluvfyRun.run("comp", "freespace", "-n", "localhost," + HOST, "-verbose");
    assertEquals(r.out, 0, r.exit);
    // Each node's verbose value has the form path:numberMB.
    assertTrue(r.out, r.out.matches("(?s).*Free space \\.\\.\\.PASSED \\[localhost=\\S+:\\d+MB.*, "
                                    + HOST + "=\\S+:\\d+MB.*"));
    // free.workarea = 999999999 is a requirement that no node meets here, so the component must
    // exit with 1 and report PRVG-1239 for localhost.
    r = CluvfyRun.runWith(new String[] { reqFile("free.workarea = 999999999") }, "comp",
                          "freespace", "-n", "localhost," + HOST);
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("localhost: PRVG-1239 : The file system of path "));
  }
}
