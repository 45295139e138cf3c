/*
 * Checks that the core file name pattern is the same on all nodes. sTaskCoreFileNameConsistency
 * fills rs with each node's execution result and fills patterns with a map from each pattern to
 * its nodes. A node with a status-1 result and a known pattern gets status 1 when there is only
 * one distinct pattern, and status 3 otherwise, with the pattern as its actual value. Every other
 * node gets status 2, message 1211 and UNKNOWN in the verbose table. With more than one pattern,
 * one set-level message 1210 lists every pattern with its nodes.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Hashtable;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Checks that the core file name pattern (core_pattern, with core_uses_pid) is the same on all
 * nodes; the platform part (sTaskCoreFileNameConsistency) reads the pattern of each node.
 */
public class TaskCoreFileNameConsistency extends Task
{
  public TaskCoreFileNameConsistency(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    ResultSet rs = new ResultSet();
    Hashtable<String, Vector<String>> patterns = new Hashtable<String, Vector<String>>();
    new sTaskCoreFileNameConsistency().checkCoreFileNameConsitency(m_nodeList, rs, patterns);
    StringBuilder found = new StringBuilder();
    for (String pattern : patterns.keySet())
    {
      // Builds text such as "core" on n1,n2; "core.%p" on n3, in Hashtable order, with a separator
      // only between entries.
      found.append(found.length() == 0 ? "" : "; ").append("\"").append(pattern).append("\" on ")
           .append(VerificationUtil.strVect2List(patterns.get(pattern)));
    }
    ReportTable table = new ReportTable(new String[] { ReportUtil.NODENAME,
      s_gMsgBundle.getMessage("1217", false), ReportUtil.STATUS });
    for (String node : m_nodeList)
    {
      Result result = rs.getResult(node);
      String pattern = null;
      for (String p : patterns.keySet())
      {
        // Keeps the last pattern whose node list holds the node; a node in no list leaves pattern
        // null and goes to the failure branch.
        pattern = patterns.get(p).contains(node) ? p : pattern;
      }
      if (result == null || result.getStatus() != 1 || pattern == null)
      {
        m_resultSet.addResult(node, 2);
        m_resultSet.addErrorDescription(node, new ErrorDescription(
          VerificationUtil.getMsgWithExecutionDetails(s_gMsgBundle.getMessage("1211", true,
            new String[] { node }), result)));
        table.addRecord(node, ReportUtil.UNKNOWN, ReportUtil.FAILED);
        continue;
      }
      // A mismatch fails every node that has a pattern, not only the odd one; with the two
      // patterns above, n1, n2 and n3 all get status 3.
      m_resultSet.addResult(node, patterns.size() > 1 ? 3 : 1);
      m_resultSet.getResult(node).setHasResultValues(true);
      m_resultSet.getResult(node).setActualValue(pattern);
      table.addRecord(node, pattern, patterns.size() > 1 ? ReportUtil.FAILED : ReportUtil.PASSED);
    }
    if (patterns.size() > 1)
    {
      Trace.out("Core file name patterns differ: " + found);
      // This message names no node, so it is added to the result set as a whole.
      m_resultSet.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("1210", true,
        new String[] { found.toString() })));
    }
    ReportUtil.verbosePrintTable(table);
    return m_resultSet.allSuccess();
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("1208", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("1209", false);
  }
}
