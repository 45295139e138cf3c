/* Stand-in for the outside Windows security factory: hands out the Windows security helper. */
package oracle.cluster.winsecurity;

import oracle.ops.mgmt.cluster.Version;

public class WinSecurityFactory
{
  private WinSecurityFactory()
  {
  }

  /** The factory for the helper files in srcLoc, copied to destLoc on the nodes. */
  public static WinSecurityFactory getInstance(String srcLoc, String destLoc)
  {
    return new WinSecurityFactory();
  }

  public WinSecurityUtil getWinSecurityUtil(Version version)
  {
    return new WinSecurityUtil();
  }
}
