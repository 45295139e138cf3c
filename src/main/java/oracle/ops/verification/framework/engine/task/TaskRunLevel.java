/*
 * Queries the run level of every node through GlobalExecution and compares each readable level
 * with the supported list. Each node gets status 1 on a match, 3 on a mismatch, or 2 when its
 * level could not be read. Every node also gets a row in the verbose table. The supported list
 * comes from the caller or from VDMUtil, and performTask returns true only when every node
 * succeeded.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.List;
import java.util.Vector;

import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Checks that the run level of each node (the current one, else the default systemd target) is
 * one of the supported run levels.
 */
public class TaskRunLevel extends Task
{
  /**
   * Holds Integers, so a reported level string is parsed before the lookup; "5" matches 5.
   */
  private final List<Integer> m_supportedRunLevels;

  /** A check against the given run levels; the nodes are set with setNodeList. */
  public TaskRunLevel(List<Integer> supportedRunLevels)
  {
    m_supportedRunLevels = supportedRunLevels;
  }

  /** A check of the nodes against the supported run levels of the admin data. */
  public TaskRunLevel(String[] nodeList)
  {
    super(nodeList);
    m_supportedRunLevels = VDMUtil.getSupportedRunLevels();
  }

  @Override
  protected boolean performTask()
  {
    ResultSet rs = new ResultSet();
    new GlobalExecution().getRunLevel(m_nodeList, rs);
    // Gives the list as bare text for the table and messages; [3, 5] becomes "3,5" once brackets
    // and spaces are stripped.
    String supported = m_supportedRunLevels.toString().replaceAll("[\\[\\] ]", "");
    ReportTable table = new ReportTable(new String[] { ReportUtil.NODENAME,
      s_gMsgBundle.getMessage("1212", false), ReportUtil.REQUIRED, ReportUtil.STATUS });
    for (String node : m_nodeList)
    {
      Result result = rs.getResult(node);
      // An empty Vector stands in for a missing result so that the test below needs no second null
      // branch.
      Vector info = (result == null) ? new Vector() : result.getResultInfoSet();
      // A missing result, a non-1 status or an empty info list all mean the level is unknown. That
      // is status 2, not 3, and the table shows UNKNOWN.
      if (result == null || result.getStatus() != 1 || info.isEmpty())
      {
        m_resultSet.addResult(node, 2);
        m_resultSet.addErrorDescription(node, new ErrorDescription(
          VerificationUtil.getMsgWithExecutionDetails(s_gMsgBundle.getMessage("1215", true,
            new String[] { node }), result)));
        table.addRecord(node, ReportUtil.UNKNOWN, supported, ReportUtil.FAILED);
        continue;
      }
      String level = (String) info.get(0);
      // The digit test keeps Integer.valueOf from throwing on a non-numeric level; such a level
      // fails with status 3.
      boolean ok = level.matches("\\d+") && m_supportedRunLevels.contains(Integer.valueOf(level));
      m_resultSet.addResult(node, ok ? 1 : 3);
      // The actual value is recorded only for nodes whose level was read.
      m_resultSet.getResult(node).setHasResultValues(true);
      m_resultSet.getResult(node).setActualValue(level);
      if (!ok)
      {
        m_resultSet.addErrorDescription(node, new ErrorDescription(s_gMsgBundle.getMessage(
          "1214", true, new String[] { level, node, supported })));
      }
      table.addRecord(node, level, supported, ok ? ReportUtil.PASSED : ReportUtil.FAILED);
    }
    ReportUtil.verbosePrintTable(table);
    return m_resultSet.allSuccess();
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("1213", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("1216", false);
  }
}
