/*
 * Gets the SCAN name and VIP addresses from CVUHelperUtil and resolves the name once. It then
 * compares the resolved address set with the VIP set, and every node receives that same outcome.
 * Status starts at 1 and drops to 3 when nothing resolves or the sets differ. A node gets status 2
 * only when the SCAN data cannot be had.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Checks that the SCAN name of the cluster resolves on each node to the addresses configured for
 * the SCAN VIPs.
 */
public class TaskScanName extends Task
{
  public TaskScanName(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    ResultSet scanRs = new ResultSet();
    // On null, the helper's own errors in scanRs are copied into the task's result set before
    // every node is marked 2.
    String[] scan = CVUHelperUtil.getScanInfo(m_nodeList, scanRs);
    if (scan == null)
    {
      m_resultSet.uploadResultSet(scanRs);
      m_resultSet.addResult(m_nodeList, 2);
      return false;
    }
    String name = scan[0];
    List<String> vips = Arrays.asList(scan).subList(1, scan.length);
    // A colon marks an IPv6 VIP; the second lookup below runs only when at least one VIP contains
    // one.
    boolean ipv4Only = vips.stream().noneMatch(v -> v.contains(":"));
    // the cluster's name server (CV_DNS_SERVER) answers alike for every node
    Result dns = new Result(VerificationUtil.getLocalNode());
    // A TreeSet sorts the answers and drops duplicates, so answer order does not affect the
    // equality test or the joined text.
    TreeSet<String> resolved =
      new TreeSet<String>(VerificationUtil.resolveIPAddressbyName(name, true, dns));
    if (!ipv4Only)
    {
      resolved.addAll(VerificationUtil.resolveIPAddressbyName(name, false, dns));
    }
    Trace.out("SCAN name " + name + " resolves to " + resolved);
    ReportTable table = new ReportTable(new String[] { ReportUtil.NODENAME, ReportUtil.SCANNAME,
                                                       ReportUtil.IPADDR, ReportUtil.STATUS });
    for (String node : m_nodeList)
    {
      m_resultSet.addResult(node, 1);
      Result result = m_resultSet.getResult(node);
      result.setHasResultValues(true);
      result.setActualValue(String.join(",", resolved));
      if (resolved.isEmpty())
      {
        result.setStatus(3);
        result.addErrorDescription(new ErrorDescription("1101", new String[] { name },
                                                        s_gMsgBundle));
      }
      else if (!resolved.equals(new TreeSet<String>(vips)))
      {
        result.setStatus(3);
        result.addErrorDescription(new ErrorDescription(s_hMsgBundle.getMessage("1558", true,
          new String[] { String.join(",", resolved), name, String.join(",", vips) })));
      }
      table.addRecord(node, name, String.join(",", resolved),
                      (result.getStatus() == 1) ? ReportUtil.PASSED : ReportUtil.FAILED);
    }
    ReportUtil.verbosePrintTable(table);
    return m_resultSet.allSuccess();
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("13802", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("13803", false);
  }
}
