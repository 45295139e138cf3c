/* Stand-in for the outside cluster entity: the upgrade end marker is written through the
 * crsctl tool of the configured Grid home. */
package oracle.cluster.common;

import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.verification.framework.util.VerificationUtil;

public class Cluster
{
  public void setUpgradeEndMarker() throws ClusterException, ManageableEntityException
  {
    String crsHome = VerificationUtil.getCRSHome();
    if (crsHome == null)
    {
      throw new ClusterException("no Grid home is configured");
    }
    RuntimeExec re = new RuntimeExec(new String[] { crsHome + "/bin/crsctl", "set", "upgrade",
                                                    "endmarker" }, null, null);
    re.runCommand();
    if (re.getExitValue() != 0)
    {
      throw new ManageableEntityException(String.join(" ", re.getError()));
    }
  }
}
