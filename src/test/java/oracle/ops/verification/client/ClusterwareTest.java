/*
 * Runs the post-crsinst, post-hacfg, post-dbcfg stages and the scan and gi components against a
 * Grid home built by GridStandIn. Its constructor takes KEY=value settings that shape that home,
 * and its settings field is passed to CluvfyRun. Each test checks the output for the expected
 * verdict lines or message IDs and, in several tests, the exit code.
 */
package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The clusterware checks, run against the Grid home stand-in. */
public class ClusterwareTest
{
  /**
   * Runs post-crsinst verbosely on localhost and this machine's host name.
   */
  private static CluvfyRun postCrsinst(GridStandIn grid) throws Exception
  {
    return CluvfyRun.runWith(grid.settings, "stage", "-post", "crsinst", "-n",
                             "localhost," + CluvfyRun.localHost(), "-verbose");
  }

  @Test
  public void postCrsinstChecksTheClusterwareOnBothNodes() throws Exception
  {
    String host = CluvfyRun.localHost();
    CluvfyRun r = postCrsinst(new GridStandIn());
    assertTrue(r.out, r.out.contains("Cluster integrity ...PASSED"));
    assertTrue(r.out, r.out.contains("Cluster manager integrity ...PASSED"));
    assertTrue(r.out, r.out.contains("OHASD integrity ...PASSED"));
    assertTrue(r.out, r.out.contains("Path existence, ownership, permissions and attributes ...PASSED"));
    // (?s) lets .* cross lines and matches() needs the whole output, so some line must start with
    // two spaces, the node name, spaces and "alive".
    assertTrue(r.out, r.out.matches("(?s).*\\n  localhost +alive.*"));
    assertTrue(r.out, r.out.matches("(?s).*\\n  " + host + " +alive.*"));
  }

  @Test
  public void oneOfTheTwoInitScriptsIsEnoughForOhasd() throws Exception
  {
    GridStandIn grid = new GridStandIn();
    // The assertion on delete() makes sure the file existed; the hacfg stage must still pass
    // without it.
    assertTrue(new File(grid.home, "crs/init/ohasd").delete());
    CluvfyRun r = CluvfyRun.runWith(grid.settings, "stage", "-post", "hacfg", "-n", "localhost");
    assertTrue(r.out, r.out.contains("OHASD integrity ...PASSED"));
  }

  @Test
  public void nodesSeeingDifferentMembersArePartitions() throws Exception
  {
    String host = CluvfyRun.localHost();
    // The '|' in PARTITIONS separates the two nodes, and the run reports two partitions;
    // nosuchnode is added as a third node on the command line.
    CluvfyRun r = CluvfyRun.runWith(new GridStandIn("PARTITIONS=\"localhost|" + host + "\"")
                                    .settings, "stage", "-post", "crsinst", "-n",
                                    "localhost," + host + ",nosuchnode", "-verbose");
    assertTrue(r.out, r.out.contains("The cluster is divided into 2 partitions."));
    // the failure list: the check's word of the run, each node of the error, run errors apart
    String list = r.out.substring(r.out.indexOf("Failures were encountered"));
    assertTrue(list, list.contains("\nCluster integrity ...WARNING\n"));
    assertTrue(list, list.contains("  localhost: PRVF-4761 : "));
    assertTrue(list, list.contains("  " + host + ": PRVF-4761 : "));
    // The error for nosuchnode comes after a blank line, apart from the node errors of the check.
    assertTrue(list, list.contains("\n\n  nosuchnode: PRVF-0117 : "));
    // a node outside both run nodes' view changes nothing as long as they agree
    r = postCrsinst(new GridStandIn("PARTITIONS=\"localhost " + host + "|nosuchnode\""));
    assertTrue(r.out, r.out.contains("Cluster integrity ...PASSED"));
  }

  @Test
  public void pathWithOtherModeFailsNamingIt() throws Exception
  {
    GridStandIn grid = new GridStandIn();
    // With mode 700 instead of the expected 755, the message must name the path, the node and both
    // modes.
    GridStandIn.exec("chmod", "700", grid.home + "/bin/srvctl");
    CluvfyRun r = postCrsinst(grid);
    assertTrue(r.out, r.out.contains("PRVG-13818 : Path \"" + grid.home
                                     + "/bin/srvctl\" on node \"localhost\" has permissions \"700\" instead of \"755\"."));
  }

  @Test
  public void scanNameAddressesAndListenersAreChecked() throws Exception
  {
    // the SCAN name (localhost) is asked of the loopback name server only
    CluvfyRun r = CluvfyRun.runWith(new GridStandIn().settings, "comp", "scan");
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("PRVG-1101 : SCAN name \"localhost\" could not be resolved."));
    Process dns = NetworkNameChecksTest.startNameServer("127.0.0.1 localhost\n");
    CluvfyRun bad, unreachable;
    try
    {
      r = CluvfyRun.runWith(new GridStandIn().settings, "comp", "scan");
      unreachable = CluvfyRun.runWith(new GridStandIn().settings, "comp", "scan", "-n",
                                      "localhost,nosuchnode");
      // A SCAN VIP other than the resolved address gives PRVH-1558, and an empty
      // SCAN_LISTENER_NODES leaves LISTENER_SCAN1 not running.
      bad = CluvfyRun.runWith(new GridStandIn("SCAN_VIPS=127.0.0.9", "SCAN_LISTENER_NODES=")
                              .settings, "comp", "scan");
    }
    finally
    {
      dns.destroy();
    }
    assertEquals(r.out, 0, r.exit);
    assertTrue(r.out, r.out.contains("SCAN name and addresses ...PASSED"));
    assertTrue(r.out, r.out.contains("SCAN listeners ...PASSED"));
    assertEquals(unreachable.out, 1, unreachable.exit);
    assertTrue(unreachable.out, unreachable.out.contains("Verification of SCAN was unsuccessful."));
    assertEquals(bad.out, 1, bad.exit);
    assertTrue(bad.out, bad.out.contains("PRVH-1558 : "));
    assertTrue(bad.out, bad.out.contains("PRVG-13806 : SCAN listener \"LISTENER_SCAN1\" is not running."));
  }

  @Test
  public void softwareHomeIsTheOneOfTheRunOrOfD() throws Exception
  {
    GridStandIn grid = new GridStandIn();
    String[] nodes = { "-n", "localhost," + CluvfyRun.localHost() };
    // With -d naming grid.home/dbhome the software home passes; with its parent, the run reports
    // that parent's bin/oracle program.
    CluvfyRun r = CluvfyRun.runWith(grid.settings, "stage", "-post", "dbcfg", "-d",
                                    grid.home + "/dbhome", nodes[0], nodes[1]);
    assertTrue(r.out, r.out.contains("Software home: " + grid.home + "/dbhome ...PASSED"));
    r = CluvfyRun.runWith(grid.settings, "stage", "-post", "dbcfg", "-d", grid.home.getParent(),
                          nodes[0], nodes[1]);
    assertTrue(r.out, r.out.contains("PRVG-13905 : The program \"" + grid.home.getParent()
                                     + "/bin/oracle\""));
  }

  @Test
  public void scanIsRefusedWithoutScanRacOrOnAnApplicationCluster() throws Exception
  {
    // Each case pairs one setting that makes SCAN unusable with the message the scan component
    // must print.
    String[][] cases = { { "SCAN_NAME=", "PRVG-13801 : SCAN is not configured in the cluster." },
                         { "RAC_ENABLED=false", "PRVH-1535 : " },
                         { "CLUSTER_CLASS=\"Application Cluster\"", "PRVG-13210 : " } };
    for (String[] c : cases)
    {
      CluvfyRun r = CluvfyRun.runWith(new GridStandIn(c[0]).settings, "comp", "scan");
      assertEquals(r.out, 1, r.exit);
      assertTrue(r.out, r.out.contains(c[1]));
    }
  }

  @Test
  public void vitalGridInfrastructureChecksRunFromTheirWord() throws Exception
  {
    // With localhost marked down, the gi component must report that ocssd is not running there,
    // exit with 1 and not print its success line.
    CluvfyRun r = CluvfyRun.runWith(new GridStandIn("DOWN_NODES=localhost").settings, "comp", "gi",
                                    "-n", "localhost," + CluvfyRun.localHost());
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("localhost: The daemon \"ocssd\" is not running."));
    assertFalse(r.out, r.out.contains("Verification of vital health checks component was successful"));
  }
}
