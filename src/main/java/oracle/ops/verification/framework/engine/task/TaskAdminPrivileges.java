package oracle.ops.verification.framework.engine.task;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.param.CLSyntax;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;

/**
 * Checks the administrative privileges of the user running the checks for the operation of the
 * run (database install, clusterware install, HA configuration, database configuration): that the
 * user exists and belongs to the groups the operation needs. The groups and the Oracle home come
 * from the command line (-orainv, -osdba, -osoper, -asmgrp, -asmdbagrp, -d); sAdminPriv falls
 * back to the inventory and the default groups.
 */
public class TaskAdminPrivileges extends Task
{
  public TaskAdminPrivileges(String[] nodeList)
  {
    super(nodeList);
  }

  /** The operation whose privileges are checked, by the verification type of the run. */
  String getOperation()
  {
    VerificationType type = m_globalContext.getVerificationType();
    if (type == VerificationType.PREREQ_DB_INST || type == VerificationType.PREREQ_SI_DB_INST)
    {
      return "db_inst";
    }
    if (type == VerificationType.PREREQ_DB_CONFIG)
    {
      return "db_config";
    }
    if (type == VerificationType.PREREQ_SI_HA_CONFIG)
    {
      return "ha_config";
    }
    return "crs_inst";
  }

  @Override
  protected boolean performTask()
  {
    ResultSet admPrvResultSet = new ResultSet();
    boolean passed = new sAdminPriv(m_nodeList, getOperation(), admPrvResultSet, this)
                       .checkAdminPriv();
    m_resultSet.addResultSetData(admPrvResultSet);
    return passed && m_resultSet.allSuccess();
  }

  private static String getOption(String option)
  {
    try
    {
      return ParamManager.getInstance().getOptionValue(option);
    }
    catch (UninitializedParamManagerException e)
    {
      return null;
    }
  }

  String getOSDBA()
  {
    return getOption(CLSyntax.STR_OSDBA);
  }

  String getOSOPER()
  {
    return getOption(CLSyntax.STR_OSOPER);
  }

  String getOraInv()
  {
    return getOption(CLSyntax.STR_ORAINV);
  }

  String getASMADMINGRP()
  {
    return getOption(CLSyntax.STR_ASMGRP);
  }

  String getASMDBAGRP()
  {
    return getOption(CLSyntax.STR_ASMDBAGRP);
  }

  String getOracleHome()
  {
    return getOption(CLSyntax.STR_ORACLE_HOME);
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("1231", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("1232", false);
  }
}
