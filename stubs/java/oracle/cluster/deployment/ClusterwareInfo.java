/* Stand-in for the outside clusterware information class: cluster properties are read from the
 * program's registry stand-in (the key=value file of DataUtil, setting CV_OCR_DATA). */
package oracle.cluster.deployment;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.verification.framework.engine.factory.data.DataUtil;

public class ClusterwareInfo
{
  /** The value of the cluster property key; null when unset. */
  public String readOCRClusterPropertyValue(String key) throws OCRException
  {
    try
    {
      return DataUtil.readDataFromOCR(key);
    }
    catch (VerificationException e)
    {
      throw new OCRException(e.getMessage());
    }
  }

  /** "crsctl get cluster <what>" of the Grid home: the value in quotes. */
  private static String crsctlGetCluster(String home, String what)
    throws oracle.cluster.install.InstallException
  {
    if (home == null)
    {
      throw new oracle.cluster.install.InstallException(
        "The Grid Infrastructure home is not known.");
    }
    oracle.ops.mgmt.nativesystem.RuntimeExec re = new oracle.ops.mgmt.nativesystem.RuntimeExec(
      new String[] { home + "/bin/crsctl", "get", "cluster", what }, null, null);
    re.runCommand();
    String out = String.join(" ", re.getOutput());
    int a = out.indexOf('\''), b = out.lastIndexOf('\'');
    if (re.getExitValue() != 0 || a < 0 || b <= a)
    {
      throw new oracle.cluster.install.InstallException(String.join(" ", re.getError()) + out);
    }
    return out.substring(a + 1, b);
  }

  /** True when the clusterware is configured as an application cluster. */
  public boolean isApplicationCluster() throws oracle.cluster.install.InstallException
  {
    return crsctlGetCluster(oracle.ops.verification.framework.util.VerificationUtil.getCRSHome(),
                            "class").toLowerCase().contains("application");
  }

  /** The name of the cluster of the Grid home. */
  public String getClusterName(String home, oracle.ops.mgmt.cluster.Version version)
    throws oracle.cluster.install.InstallException
  {
    return crsctlGetCluster(home, "name");
  }
}
