/*
 * Each test builds its own GridStandIn copy and runs comp healthcheck through runWithInput, so the
 * settings reach the program both as system properties and in its environment. Its standard input
 * holds the given text and is then closed, so a prompt with no text left reads the end of input
 * instead of waiting. Assertions match the merged output, with (?s) regexes where lines must come
 * in order.
 */
package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The health check (comp healthcheck) on the Grid home stand-in: which targets run for its
 * options, the database checks with their login, the orachk stand-in; and the container host
 * component.
 */
public class HealthCheckTest
{
  @Test
  public void healthCheckRunsMandatoryTargetsAndPrintsTheReport() throws Exception
  {
    GridStandIn grid = new GridStandIn();
    // Both names of this machine form the node list, so each target reports two nodes.
    CluvfyRun r = CluvfyRun.runWithInput(grid.settings, "", "comp", "healthcheck", "-n",
                                         "localhost," + CluvfyRun.localHost());
    assertTrue(r.out, r.out.contains("Verifying operating system mandatory requirements"));
    assertTrue(r.out, r.out.contains("Verifying clusterware mandatory requirements"));
    assertTrue(r.out, r.out.contains("Network configuration collections ...PASSED"));
    assertTrue(r.out, r.out.matches("(?s).*Cluster name: +cluster1\n.*Databases: +orcl\n.*"));
    // (?s) lets .* cross line ends, so PREREQ_CRS_INST must appear on its own line before
    // POSTREQ_CRS_INST.
    assertTrue(r.out, r.out.matches("(?s).*\nPREREQ_CRS_INST\n.*\nPOSTREQ_CRS_INST\n.*"));
    // No AHF home: the program's own best practices run in place of orachk.
    assertTrue(r.out, r.out.contains("\nBESTPRACTICE_PRE_CRS_INST\n"));
    assertFalse(r.out, r.out.contains("\nBESTPRACTICES\n"));
    // No password on the input: the database best practices carry the prompt's error.
    assertTrue(r.out, r.out.contains("No input was given for: Enter the password"));
  }

  /** -collect, -mandatory, -bestpractice, -deviations and -skip choose what runs and shows. */
  @Test
  public void optionsSelectTheTargets() throws Exception
  {
    GridStandIn grid = new GridStandIn();
    // Collecting the cluster only, with the mandatory targets, leaves out every best practice
    // target and any mention of the database orcl.
    CluvfyRun r = CluvfyRun.runWithInput(grid.settings, "", "comp", "healthcheck", "-collect",
                                         "cluster", "-mandatory");
    assertTrue(r.out, r.out.contains("\nPOSTREQ_CRS_INST\n"));
    assertFalse(r.out, r.out.contains("BESTPRACTICE"));
    assertFalse(r.out, r.out.contains("orcl"));

    // Adding -deviations keeps the target heading but drops passed rows such as the indented
    // Cluster integrity line.
    r = CluvfyRun.runWithInput(grid.settings, "", "comp", "healthcheck", "-collect", "cluster",
                               "-mandatory", "-deviations");
    assertTrue(r.out, r.out.contains("Verifying clusterware mandatory requirements"));
    assertFalse(r.out, r.out.contains("  Cluster integrity ...PASSED"));

    // The location file holds the absolute path of stubs/ahf plus a newline; CVT_AHF_CFG names it,
    // and these orachk settings are reused at the later -skip orachk run.
    File ahf = File.createTempFile("ahf", ".loc");
    ahf.deleteOnExit();
    Files.write(ahf.toPath(), (new File("stubs/ahf").getAbsolutePath() + "\n").getBytes());
    String[] orachk = grid.with("CV_TEST_ENV=TRUE", "CVT_AHF_CFG=" + ahf);
    r = CluvfyRun.runWithInput(orachk, "", "comp", "healthcheck", "-n", "localhost,nosuchnode",
                               "-bestpractice", "-json", "-skip", "ORACHK_SWAPPINESS");
    assertTrue(r.out, r.out.contains("Verifying Best Practices"));
    assertFalse(r.out, r.out.contains("PREREQ_CRS_INST"));
    // Each orachk check is a check of the report, the skipped one left out; no node is unknown.
    assertTrue(r.out, r.out.contains("\"checkID\" : \"ORACHK_HOSTS_ENTRY\""));
    assertFalse(r.out, r.out.contains("vm.swappiness"));
    assertFalse(r.out, r.out.contains("UNKNOWN"));

    // An orachk zip that can't be unzipped fails the check on each node with the reason.
    r = CluvfyRun.runWithInput(grid.with("CV_TEST_ENV=TRUE", "CVT_AHF_CFG=" + ahf,
                                         "CV_ORACHK_HOME=" + ahf + ".none.zip"),
                               "", "comp", "healthcheck", "-bestpractice", "-collect", "cluster");
    // The .none.zip name is never created, so localhost must show ERROR at four spaces of indent
    // and the cannot unzip reason at six on the next line.
    assertTrue(r.out, r.out.matches("(?s).*\n    localhost +ERROR\n      cannot unzip .*"));

    // Skipping orachk itself brings back the program's own best practice target in its place.
    r = CluvfyRun.runWithInput(orachk, "", "comp", "healthcheck", "-bestpractice", "-skip",
                               "orachk", "-collect", "cluster");
    assertTrue(r.out, r.out.contains("\nBESTPRACTICE_PRE_CRS_INST\n"));
    assertFalse(r.out, r.out.contains("\nBESTPRACTICES\n"));
  }

  @Test
  public void networkCollectionsFailOnNodeWithNoInterfaceRead() throws Exception
  {
    GridStandIn grid = new GridStandIn();
    // The interface name given matches no interface, so the network collection fails and the
    // PRVG-11137 line names localhost.
    CluvfyRun r = CluvfyRun.runWithInput(grid.with("CV_NETWORK_INTERFACES=nosuchif"), "", "comp",
                                         "healthcheck", "-collect", "cluster", "-mandatory");
    assertTrue(r.out, r.out.contains("Network configuration collections ...FAILED"));
    assertTrue(r.out, r.out.matches("(?s).*PRVG-11137[^\n]*\"localhost\".*"));
  }

  @Test
  public void databaseChecksLogInWithThePromptedPassword() throws Exception
  {
    GridStandIn grid = new GridStandIn();
    // The input is an empty line then dbsnmp; with these answers the login succeeds and no
    // ORA-01017 appears.
    CluvfyRun r = CluvfyRun.runWithInput(grid.settings, "\ndbsnmp\n", "comp", "healthcheck",
                                         "-collect", "database", "-db", "orcl");
    assertTrue(r.out, r.out.contains("\nPOSTREQ_DB_CONFIG (orcl)\n"));
    assertTrue(r.out, r.out.contains("Verifying best practices for database \"orcl\"\n"));
    assertFalse(r.out, r.out.contains("ORA-01017"));

    // After the empty line come three other answers, none accepted: the output carries ORA-01017
    // and PRVG-0219, and the run exits 1.
    r = CluvfyRun.runWithInput(grid.settings, "\nx\ny\nz\n", "comp", "healthcheck", "-collect",
                               "database", "-db", "orcl");
    assertTrue(r.out, r.out.contains("ORA-01017"));
    assertTrue(r.out, r.out.contains("PRVG-0219 : The credentials of user \"DBSNMP\" were "
                                     + "rejected by database \"orcl\"."));
    assertEquals(r.out, 1, r.exit);
  }

  @Test
  public void containerHostReportsTheContainerManager() throws Exception
  {
    // runWithInput is used because it also sets PATH in the environment; runWith would only pass
    // it as a system property.
    File bin = Files.createTempDirectory("cm").toFile();
    File podman = new File(bin, "podman");
    // The file is only a shell header; being an executable named podman on the front of PATH is
    // what the detection finds.
    Files.write(podman.toPath(), "#!/bin/sh\n".getBytes());
    podman.setExecutable(true);
    CluvfyRun r = CluvfyRun.runWithInput(new String[] { "PATH=" + bin + ":"
                                                        + System.getenv("PATH") }, "",
                                         "comp", "containerhost");
    assertTrue(r.out, r.out.contains("Detected \"PODMAN\" container manager"));
    assertTrue(r.out, r.out.contains("Verifying container host checks component"));
    // The file goes first since a directory is removed only when empty.
    podman.delete();
    bin.delete();
  }
}
