/* Stand-in for the outside CVU database wallet, holding the DBSNMP password of each database: it
 * is read through the Grid home's cvuhelper (-getwalletpwd <db>: exit 2 when there is no
 * wallet, 3 when it has no entry of the database), whose state key CVU_WALLET lists db:password
 * pairs. */
package oracle.cluster.wallet;

import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.verification.framework.util.VerificationUtil;

public class CVUDatabaseWallet
{
  private boolean m_open = false;

  public static CVUDatabaseWallet getInstance() throws CLSWException
  {
    return new CVUDatabaseWallet();
  }

  public void open() throws CLSWException
  {
    m_open = true;
  }

  public String getPassword(String database) throws CLSWException
  {
    if (!m_open)
    {
      throw new CLSWException("CLSW-0001 : the wallet is not open");
    }
    RuntimeExec re = new RuntimeExec(new String[] { VerificationUtil.getCRSHome()
                                                    + "/bin/cvuhelper", "-getwalletpwd",
                                                    database }, null, null);
    re.runCommand();
    switch (re.getExitValue())
    {
      case 0:
        return re.getOutput().length > 0 ? re.getOutput()[0] : "";
      case 2:
        throw new CLSWNotExistException("CLSW-0011 : the CVU wallet does not exist");
      case 3:
        throw new CLSWAliasNotExistException("CLSW-0012 : the CVU wallet has no entry for "
                                             + database);
      default:
        throw new CLSWException("CLSW-0002 : cannot read the CVU wallet: "
                                + String.join(" ", re.getError()));
    }
  }

  public void close() throws CLSWException
  {
    m_open = false;
  }
}
