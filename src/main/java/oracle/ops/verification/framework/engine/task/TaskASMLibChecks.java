package oracle.ops.verification.framework.engine.task;

import java.util.Hashtable;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * ASMLib checks: installed and configured consistently on the nodes, the same configuration
 * parameters in its configuration file, the oracleasm command and the same disks. The Linux
 * work is done by sTaskASMLibChecks.
 */
public class TaskASMLibChecks extends Task
{
  static String m_localNode = VerificationUtil.getLocalNode();

  boolean isASMLibInstallConsistent = false;
  boolean isASMLibConfigConsistent = false;
  boolean isASMLibCommandPathConsistent = true;
  boolean isASMLibDisksConsistent = true;

  public TaskASMLibChecks(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    Vector<String> notInstalled = new Vector<String>();
    Vector<String> notConfigured = new Vector<String>();
    Vector<String> cmdInconsistent = new Vector<String>();
    Vector<String> disksInconsistent = new Vector<String>();
    Vector<String> opFailed = new Vector<String>();
    Hashtable<String, Vector<String>> absentDisks = new Hashtable<String, Vector<String>>();
    new sTaskASMLibChecks(this).performVerification(notInstalled, notConfigured,
                                                    cmdInconsistent, disksInconsistent,
                                                    opFailed, absentDisks);
    Trace.out("ASMLib not installed on " + notInstalled + ", not configured on "
              + notConfigured + ", command missing on " + cmdInconsistent
              + ", disks differ on " + disksInconsistent + ", failed on " + opFailed);
    if (isASMLibInstallConsistent && isASMLibConfigConsistent)
    {
      // nodes not marked otherwise by the stages passed
      for (String node : m_nodeList)
      {
        if (m_resultSet.getResult(node) == null)
        {
          m_resultSet.addResult(node, 1);
        }
      }
    }
    m_resultSet.setStatus();
    ReportUtil.verboseReportPrintln(VerificationUtil.strArr2List(m_nodeList) + ": "
                                    + (m_resultSet.anyFailure() ? ReportUtil.FAILED
                                                                : ReportUtil.PASSED));
    return !m_resultSet.anyFailure();
  }

  /** Applies on Linux when ASMLib is installed on at least one of the nodes. */
  @Override
  protected boolean isTaskApplicable()
  {
    if (!VerificationUtil.isPlatformLinux())
    {
      return false;
    }
    Vector<String> notInstalled = new Vector<String>();
    VerificationUtil.isASMLibInstallConsistent(m_nodeList, null, notInstalled,
                                               new Vector<String>());
    return notInstalled.size() < m_nodeList.length;
  }

  @Override
  public String getDefaultElementName()
  {
    return s_msgBundle.getMessage("10113", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("10114", false);
  }
}
