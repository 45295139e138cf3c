package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The health check as the CVU resource runs it (-DRUNNING.MODE=cluvfyresource), on a copy of the
 * Grid home whose ORACLE_BASE is a temp dir: one fixable check (shell limits) and one failing
 * pluggable best practice.
 */
public class ResourceModeTest
{
  private static final String TASKS =
    "<SOFTWARE><TASK_LIST TYPE=\"COMPONENT_HEALTH_CHECK\"><TARGET TYPE=\"PREREQ_CRS_INST\"/>"
    + "<TARGET TYPE=\"BESTPRACTICE_PRE_CRS_INST\"/></TASK_LIST>"
    + "<TASK_LIST TYPE=\"PREREQ_CRS_INST\"><TASK ID=\"SHELL_LIMITS\"><JAVA NAME=\"sTaskShellLimits\"/>"
    + "</TASK></TASK_LIST><TASK_LIST TYPE=\"BESTPRACTICE_PRE_CRS_INST\"><TASK ID=\"OS_MEMORY_BP\">"
    + "<EXECUTABLE_INFO NAME=\"cv/pluggable/memorybp\" TYPE=\"SCRIPT\"/><STANDARD_ANALYZER>"
    + "<COLUMN NAME=\"TRANSPARENT_HUGEPAGES\" EMSG=\"OS_MEMORY_BP_THP\" MSG_ARGS=\"TRANSPARENT_HUGEPAGES,x\">"
    + "<REFERENCE TYPE=\"STRING\"><COMPARATOR EQ=\"no such mode\"/></REFERENCE></COLUMN>"
    + "</STANDARD_ANALYZER></TASK></TASK_LIST></SOFTWARE>";

  @Test
  public void pidFileAlertsAndAutoFixup() throws Exception
  {
    Path tmp = Files.createTempDirectory("cvures");
    String base = tmp + "/base", host = CluvfyRun.localHost();
    GridStandIn grid = new GridStandIn("ORACLE_BASE=" + base);
    Files.write(tmp.resolve("tasks.xml"), TASKS.getBytes());
    Files.write(tmp.resolve("limits.conf"), new byte[0]);
    // a hard limit of open files above this machine's: the check fails and is fixable
    Process ulimit = new ProcessBuilder("sh", "-c", "ulimit -Hn").start();
    long hard = Long.parseLong(new String(ulimit.getInputStream().readAllBytes()).trim());
    Files.write(tmp.resolve("sysreq.properties"),
                ("shell.hard.nofile = " + (hard + 1) + "\n").getBytes());
    String[] settings = grid.with(
      "RUNNING.MODE=cluvfyresource", "CV_PREREQ_XML=" + tmp + "/tasks.xml",
      "CV_LIMITS_CONF=" + tmp + "/limits.conf", "CV_DESTLOC=" + tmp + "/dest",
      "CV_PROC_SYS=" + tmp + "/proc", "CV_SYSCTL_CONF=" + tmp + "/sysctl.conf",
      "CV_SYSREQ_FILE=" + tmp + "/sysreq.properties", "CV_TRACELOC=" + tmp, "SRVM_TRACE=true");
    String[] args = { "comp", "healthcheck", "-n", "localhost," + host };

    CluvfyRun r = CluvfyRun.runWith(settings, args);
    assertEquals(r.out, 1, r.exit);
    // the root checks ran on each node through the CVU admin resource and joined the report
    assertTrue(r.out, r.out.matches("(?s).*COMPONENT_ROOT_CHECKS\\s+Root user group consistency .*"));
    // the pid file was there at the end of the run, and was removed
    String pidFile = base + "/crsdata/" + host + "/cvu/init/cvu.pid";
    String trace = new String(Files.readAllBytes(tmp.resolve("cvutrace.log")));
    assertTrue(trace.contains("removing file " + pidFile));
    assertFalse(new File(pidFile).exists());
    // the auto fixup ran through the CVU admin resource and fixed the limit in the limits file
    assertTrue(trace, trace.contains("CRS action 'cvuadmin_fixup' has been successfully executed"));
    assertTrue(new String(Files.readAllBytes(tmp.resolve("limits.conf"))).contains(" hard nofile "));
    File[] results = new File(base + "/crsdata/@global/cvu/report/cvures/fixup")
      .listFiles((d, n) -> n.endsWith(".json"));
    assertEquals(1, results.length);
    assertTrue(new String(Files.readAllBytes(results[0].toPath()))
                 .contains("\"status\" : \"SUCCESSFUL\""));
    // a message both nodes report is written to the alert log once, and not again by a second run
    Path alertLog = Paths.get(base, "diag", "crs", host, "crs", "trace", "alert.log");
    CluvfyRun.runWith(settings, args);
    String alerts = new String(Files.readAllBytes(alertLog));
    assertEquals(alerts, 1, alerts.split("PRVE-10313", -1).length - 1);
    GridStandIn.exec("rm", "-rf", tmp.toString());
  }
}
