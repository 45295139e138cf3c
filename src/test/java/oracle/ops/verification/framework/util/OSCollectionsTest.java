/*
 * Runs the package, resource limit and environment collections of sOSCollectionsCommandHandler on
 * localhost and a node name that does not resolve, and reads each node's CollectionResult. It also
 * feeds the ByPid parsers raw exectask-style output wrapped in CV_VAL, CV_VRES and CV_CMD tags.
 * This covers both the successful parsing of a limits table and a failure result whose error
 * carries the command text.
 */
package oracle.ops.verification.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

import oracle.cluster.verification.CollectionResult;
import oracle.cluster.verification.CollectionResultSet;
import oracle.cluster.verification.NodeResultStatus;
import oracle.cluster.verification.constraints.CDMConstraintTypes;

/**
 * The OS collections of the nodes, through the exectask helper, and the parsing of their output.
 */
public class OSCollectionsTest
{
  /**
   * Every collection reads values for localhost and expects nosuchnode to fail.
   */
  private static final String[] NODES = { "localhost", "nosuchnode" };

  @Test
  public void collectsPackagesLimitsAndEnvironmentPerNode() throws Exception
  {
    CollectionResultSet<List<OSPackageInfo>> pkgs =
      sOSCollectionsCommandHandler.getAllPackages(null, NODES);
    OSPackageInfo dpkg = null;
    for (OSPackageInfo p : pkgs.getResult("localhost").getCollectedValue())
    {
      // Keeps the last package named dpkg. The assertion below needs dpkg installed on the test
      // machine, or dpkg stays null.
      dpkg = "dpkg".equals(p.getName()) ? p : dpkg;
    }
    assertTrue(dpkg.getArchitecture().length() > 0 && dpkg.getVersion().matches("\\d.*"));
    CollectionResult<List<OSPackageInfo>> failed = pkgs.getResult("nosuchnode");
    // The unresolvable node yields OPERATION_FAILED, with an error that names it.
    assertEquals(NodeResultStatus.OPERATION_FAILED, failed.getNodeResultStatus());
    assertTrue(failed.getErrors().get(0).getErrorMessage().contains("nosuchnode"));

    Hashtable<String, String> nofile = sOSCollectionsCommandHandler.getAllRLimits(NODES)
      .getResult("localhost").getCollectedValue().get("Max open files");
    // Soft and hard limits are keyed by the CDMConstraintTypes constants, and each value is a
    // number or "unlimited".
    assertTrue(nofile.get(CDMConstraintTypes.SOFTLIMIT).matches("\\d+|unlimited"));
    assertTrue(nofile.get(CDMConstraintTypes.HARDLIMIT).matches("\\d+|unlimited"));

    Hashtable<String, String> env = sOSCollectionsCommandHandler.getAllEnvironmentVariables(NODES)
      .getResult("localhost").getCollectedValue();
    // The environment collected for localhost must hold the same PATH as this JVM.
    assertEquals(System.getenv("PATH"), env.get("PATH"));
  }

  @Test
  public void parsesLimitsTableAndReportsFailedCommand() throws Exception
  {
    // Uses the fixed-width column layout of /proc/<pid>/limits. The test trims the parsed values,
    // so padding around them is tolerated.
    String table = "Limit                     Soft Limit           Hard Limit           Units\n"
                   + "Max open files            1024                 4096                 files\n";
    Hashtable<String, String> limits = sOSCollectionsCommandHandler.parseAllRLimitsByPid(
      "n1", "<CV_VAL>" + table + "</CV_VAL><CV_VRES>0</CV_VRES>")
      .getCollectedValue().get("Max open files");
    assertEquals("1024", limits.get(CDMConstraintTypes.SOFTLIMIT).trim());
    assertEquals("4096", limits.get(CDMConstraintTypes.HARDLIMIT).trim());

    // CV_VRES 1 gives OPERATION_FAILED, and the error message includes the CV_CMD text "cat
    // environ".
    CollectionResult<Hashtable<String, String>> bad = sOSCollectionsCommandHandler
      .parseAllEnvironmentVariablesByPid("n1", "<CV_CMD>cat environ</CV_CMD><CV_VAL>no such pid"
                                         + "</CV_VAL><CV_VRES>1</CV_VRES>");
    assertEquals(NodeResultStatus.OPERATION_FAILED, bad.getNodeResultStatus());
    assertTrue(bad.getErrors().get(0).getErrorMessage().contains("cat environ"));
  }
}
