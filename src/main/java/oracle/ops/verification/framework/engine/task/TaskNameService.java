package oracle.ops.verification.framework.engine.task;

import java.util.HashSet;
import java.util.Set;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * SCAN name resolution: the addresses DNS gives for the SCAN name must be those the name service
 * configuration gives. The platform part (sTaskNameService) does the work. The SCAN name is
 * SCAN_NAME, else the one the clusterware's srvctl reports.
 */
public class TaskNameService extends Task
{
  private Set<String> m_scanVIPAddressesFromDNS = new HashSet<String>();

  protected TaskNameService()
  {
  }

  public TaskNameService(String[] nodeList)
  {
    super(nodeList);
  }

  /** The SCAN name; null when none is known. */
  protected static String getScanName()
  {
    String scan = CVUVariables.getValue(CVUVariableConstants.SCAN_NAME);
    if (!VerificationUtil.isStringGood(scan))
    {
      String[] info = CVUHelperUtil.getScanInfo(null, new ResultSet());
      scan = (info == null) ? null : info[0];
    }
    return VerificationUtil.isStringGood(scan) ? scan : null;
  }

  @Override
  protected boolean isTaskApplicable() throws VerificationException
  {
    return getScanName() != null;
  }

  @Override
  public boolean performTask()
  {
    String scan = getScanName();
    Trace.out("SCAN name " + scan);
    sTaskNameService task = new sTaskNameService(m_nodeList, scan, this);
    boolean passed = task.perform();
    m_resultSet.uploadResultSet(task.getResultSet());
    return passed;
  }

  /** The SCAN addresses that DNS gave. */
  public void setScanVIPAddressListFromDNS(Set<String> addresses)
  {
    m_scanVIPAddressesFromDNS = addresses;
  }

  public Set<String> getScanVIPAddressListFromDNS()
  {
    return m_scanVIPAddressesFromDNS;
  }

  @Override
  public String getDefaultElementName()
  {
    return s_msgBundle.getMessage("5498", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("5499", false);
  }
}
