/*
 * Checks on each node that the server program bin/oracle exists under the Oracle home being
 * verified. The home is taken from the run's ORACLE_HOME variable, otherwise from the command-line
 * option. The task applies only when a home is found. A node's status is copied from the file
 * check: 3 with message 13905 when the file is missing, the helper's own Result when the check
 * could not tell, and 2 when no result came back.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.File;

import oracle.cluster.verification.VerificationException;

import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.param.CLSyntax;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;

/**
 * Software distribution of a home: the server program of the Oracle home being checked
 * (ORACLE_HOME of the run, such as a database's home) is in place on each node.
 */
public class TaskSoftwareDistribution extends Task
{
  public TaskSoftwareDistribution(String[] nodeList)
  {
    super(nodeList);
  }

  /** The home whose software the task checks: that of the run, else of -d; null when none. */
  public String getSoftwareComponentHome()
  {
    String home = CVUVariables.getValue(CVUVariableConstants.ORACLE_HOME);
    try
    {
      // ParamManager is consulted only when the run variable is null.
      return (home != null) ? home
        : ParamManager.getInstance().getOptionValue(CLSyntax.STR_ORACLE_HOME);
    }
    catch (UninitializedParamManagerException e)
    {
      // An uninitialized ParamManager counts as no home, which makes the task not applicable.
      return null;
    }
  }

  @Override
  protected boolean isTaskApplicable() throws VerificationException
  {
    return getSoftwareComponentHome() != null;
  }

  protected boolean performTask()
  {
    // Expects a found home, as isTaskApplicable tests; home "/u01/db" on Unix gives
    // "/u01/db/bin/oracle".
    String program = getSoftwareComponentHome() + File.separator + "bin" + File.separator + "oracle";
    ResultSet rs = new ResultSet();
    new GlobalExecution().checkFileExistence(m_nodeList, program, rs);
    for (String node : m_nodeList)
    {
      // A node missing from the helper's results is marked 2.
      int status = (rs.getResult(node) == null) ? 2 : rs.getResult(node).getStatus();
      m_resultSet.addResult(node, status);
      if (status == 3)
      {
        m_resultSet.addErrorDescription(node, new ErrorDescription(
          s_gMsgBundle.getMessage("13905", true, new String[] { program, node })));
      }
      else if (status != 1 && rs.getResult(node) != null)
      {
        // Passes the helper's Result for the node on, so the reason the check could not tell
        // reaches the report.
        m_resultSet.addResult(node, rs.getResult(node));
      }
    }
    return m_resultSet.allSuccess();
  }

  public String getDefaultElementName()
  {
    // The home is inserted into the element name.
    return s_gMsgBundle.getMessage("13903", false, new String[] { getSoftwareComponentHome() });
  }

  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("13904", false);
  }
}
