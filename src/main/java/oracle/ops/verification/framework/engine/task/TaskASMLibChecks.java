package oracle.ops.verification.framework.engine.task;

import java.util.Hashtable;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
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

  private static final String ASMLIB_PATH = "/opt/oracle/extapi/64/asm/orcl/1/libasm.so";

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
    // a result set of its own: the shared ASMLib install results would get their messages twice
    ResultSet rs = new ResultSet();
    new GlobalExecution().checkFileExistence(m_nodeList, ASMLIB_PATH, rs);
    for (String node : m_nodeList)
    {
      if (rs.getResult(node) == null || rs.getResult(node).getStatus() != 3)
      {
        return true;
      }
    }
    return false;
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
