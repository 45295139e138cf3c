package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The clusterware checks, run against the Grid home stand-in. */
public class ClusterwareTest
{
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
    assertTrue(r.out, r.out.matches("(?s).*\\n  localhost +alive.*"));
    assertTrue(r.out, r.out.matches("(?s).*\\n  " + host + " +alive.*"));
  }

  @Test
  public void nodesSeeingDifferentMembersArePartitions() throws Exception
  {
    String host = CluvfyRun.localHost();
    CluvfyRun r = postCrsinst(new GridStandIn("PARTITIONS=\"localhost|" + host + "\""));
    assertTrue(r.out, r.out.contains("The cluster is divided into 2 partitions."));
    assertTrue(r.out, r.out.contains("PRVF-4761 : "));
    // a node outside both run nodes' view changes nothing as long as they agree
    r = postCrsinst(new GridStandIn("PARTITIONS=\"localhost " + host + "|nosuchnode\""));
    assertTrue(r.out, r.out.contains("Cluster integrity ...PASSED"));
  }

  @Test
  public void pathWithOtherModeFailsNamingIt() throws Exception
  {
    GridStandIn grid = new GridStandIn();
    GridStandIn.exec("chmod", "700", grid.home + "/bin/srvctl");
    CluvfyRun r = postCrsinst(grid);
    assertTrue(r.out, r.out.contains("PRVG-13818 : Path \"" + grid.home
                                     + "/bin/srvctl\" on node \"localhost\" has permissions \"700\" instead of \"755\"."));
  }

  @Test
  public void scanNameAddressesAndListenersAreChecked() throws Exception
  {
    CluvfyRun r = CluvfyRun.runWith(new GridStandIn().settings, "comp", "scan");
    assertEquals(r.out, 0, r.exit);
    assertTrue(r.out, r.out.contains("SCAN name and addresses ...PASSED"));
    assertTrue(r.out, r.out.contains("SCAN listeners ...PASSED"));
    r = CluvfyRun.runWith(new GridStandIn("SCAN_VIPS=127.0.0.9", "SCAN_LISTENER_NODES=").settings,
                          "comp", "scan");
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("PRVH-1558 : "));
    assertTrue(r.out, r.out.contains("PRVG-13806 : SCAN listener \"LISTENER_SCAN1\" is not running."));
  }

  @Test
  public void scanIsRefusedWithoutScanRacOrOnAnApplicationCluster() throws Exception
  {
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
    CluvfyRun r = CluvfyRun.runWith(new GridStandIn("DOWN_NODES=localhost").settings, "comp", "gi",
                                    "-n", "localhost," + CluvfyRun.localHost());
    assertEquals(r.out, 1, r.exit);
    assertTrue(r.out, r.out.contains("localhost: The daemon \"ocssd\" is not running."));
    assertFalse(r.out, r.out.contains("Verification of vital health checks component was successful"));
  }
}
