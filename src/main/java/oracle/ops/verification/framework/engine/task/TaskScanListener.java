/*
 * Runs srvctl config and srvctl status for SCAN listeners and takes listener names from the config
 * lines. For each name it looks for a status line that reports it running and notes that line's
 * node. One aggregate status is set on all nodes. It is 2 when no listener is configured or no
 * status output came back, otherwise 1 when every listener runs and 3 otherwise. Each stopped
 * listener adds its own error description.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.ClusterwareUtil;

/**
 * Checks that each SCAN listener configured in the clusterware is running.
 */
public class TaskScanListener extends Task
{
  /**
   * Both patterns are anchored and case-sensitive and are applied to trimmed lines; config lines
   * read "SCAN Listener", status lines "SCAN listener".
   */
  private static final Pattern CONFIGURED = Pattern.compile("^SCAN Listener (\\S+) exists");
  private static final Pattern RUNNING =
    Pattern.compile("^SCAN listener (\\S+) is running on node (\\S+)");

  public TaskScanListener(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    String[] config = ClusterwareUtil.runCRSTool("srvctl", "config", "scan_listener");
    String[] status = ClusterwareUtil.runCRSTool("srvctl", "status", "scan_listener");
    List<String> listeners = new ArrayList<String>();
    // A null config output is treated as no lines, which leads to the status-2 branch below.
    for (String line : (config == null) ? new String[0] : config)
    {
      Matcher m = CONFIGURED.matcher(line.trim());
      if (m.find())
      {
        listeners.add(m.group(1));
      }
    }
    // These two cases are not told apart: both give status 2 on every node and message 13801.
    if (listeners.isEmpty() || status == null)
    {
      m_resultSet.addResult(m_nodeList, 2);
      m_resultSet.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("13801",
                                                                                   true)));
      return false;
    }
    ReportTable table = new ReportTable(new String[] { "SCAN Listener", ReportUtil.NODENAME,
                                                       ReportUtil.STATUS });
    boolean allRunning = true;
    for (String listener : listeners)
    {
      String runningOn = null;
      for (String line : status)
      {
        Matcher m = RUNNING.matcher(line.trim());
        // If several status lines name the listener, the last one wins; "SCAN listener L1 is
        // running on node n2" gives runningOn "n2".
        if (m.find() && m.group(1).equals(listener))
        {
          runningOn = m.group(2);
        }
      }
      if (runningOn == null)
      {
        allRunning = false;
        m_resultSet.addErrorDescription(new ErrorDescription("13806", new String[] { listener },
                                                             s_gMsgBundle));
      }
      table.addRecord(listener, (runningOn == null) ? "" : runningOn,
                      (runningOn == null) ? ReportUtil.FAILED : ReportUtil.PASSED);
    }
    ReportUtil.verbosePrintTable(table);
    // The status is not per node; a single stopped listener fails every node.
    m_resultSet.addResult(m_nodeList, allRunning ? 1 : 3);
    return allRunning;
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("13804", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("13805", false);
  }
}
