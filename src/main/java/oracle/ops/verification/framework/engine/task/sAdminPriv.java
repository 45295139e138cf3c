/*
 * Checks that the JVM's current OS user (user.name) and the administrative groups an operation
 * needs exist on a set of nodes, and that the user belongs to those groups. It is built by
 * TaskAdminPrivileges and runs child tasks for user existence, group existence and group
 * membership, registering each with that task. Their per-node results are merged into the
 * caller-supplied admin-privilege ResultSet. When a check cannot be set up, for example because
 * the inventory configuration cannot be read or a group cannot be determined, the failure is
 * recorded instead on the parent task's own ResultSet with an error description. Checks run in a
 * fixed order: the user first, then the inventory group, then the groups specific to the
 * operation, with membership tested only on nodes where both the user and the group were found.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.ops.mgmt.nativesystem.NativeException;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.InvalidEnvironmentException;
import oracle.ops.verification.framework.util.InventoryFilePointerException;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * class sAdminPriv is a package level class which gets instantiated by class
 * TaskAdminPrivileges.
 * Based on operation type, this class will create child task objects (user
 * existence, group existence and group membership), call perform() on them,
 * collect their ResultSet objects and report the task status.
 *
 * @see TaskAdminPrivileges
 */
class sAdminPriv
  implements VerificationConstants
{
  /**
   * Message bundle for the Prvf message IDs used here, such as 0049, 4013 and 4025.
   */
  private static MessageBundle s_msgBundle
          = VerificationUtil.getMessageBundle("Prvf");

  /**
   * Message bundle for the Prvg message IDs used here, such as 10467, 10488 and 10489.
   */
  private static MessageBundle s_gMsgBundle =
          VerificationUtil.getMessageBundle("Prvg");

  private final static String USER_EXISTS = "Yes";
  private final static String USER_MISSING = "No";
  private final static String GROUP_EXISTS = "Yes";
  private final static String GROUP_MISSING = "No";
  private final static String IN_GROUP_PRIMARY = "Yes-Yes";
  private final static String IN_GROUP_SECONDARY = "Yes-No";
  private final static String NOT_IN_GROUP = "No";
  private final static String YES = ReportUtil.YES;
  private final static String NO = ReportUtil.NO;
  private final static String UNKNOWN = ReportUtil.UNKNOWN;
  private final static String NOT_APPLICABLE = ReportUtil.NOT_APPLICABLE;
  private final static String FAILED = ReportUtil.FAILED;
  private final static String PASSED = ReportUtil.PASSED;
  private final static String EXIST = ReportUtil.EXIST;
  private final static String NOTEXIST = ReportUtil.NOTEXIST;
  /**
   * Key that getOracleInventoryGroup looks up in the inventory configuration properties file,
   * after trimming and ignoring case.
   */
  private static final String INVENTORY_GROUP_PROPERTY = "inst_group";
  private String[] m_nodeList;
  private String m_operation;
  private String m_osdba;
  private String m_osoper;
  private String m_asmDbaGrp;
  private String m_asmAdminGrp;
  private String m_oraInv;
  private String m_oracleHome;
  private TaskAdminPrivileges m_taskAdminPriv;
  /**
   * Result set of the parent task; it receives whole-node-list statuses and error descriptions
   * when a check cannot be set up, as opposed to per-check data.
   */
  private ResultSet m_superResultSet;
  /**
   * Caller-owned result set that accumulates the data from every child check; checkAdminPriv
   * judges overall success from it.
   */
  private ResultSet m_admPrvResultSet;

  private boolean m_checkASM = false;

  /**
   * Constructs sAdminPriv object.
   *
   * @param nodeList        List of nodes for the user & group membership checks.
   * @param operation       String - db_inst/crs_inst/ha_config/db_config.
   * @param admPrvResultSet ResultSet object which will be populated by this object.
   * @param taskAdminPriv   TaskAdminPrivileges object of the instantiating
   *                        TaskAdminPrivileges object.
   */
  protected sAdminPriv
    (String[] nodeList,
      String operation,
      ResultSet admPrvResultSet,
      TaskAdminPrivileges taskAdminPriv
    )
  {
    // The parent's result set is fetched once here, so taskAdminPriv must be non-null, and this is
    // the set written to on every later setup error.
    m_nodeList = nodeList;
    m_operation = operation;
    m_taskAdminPriv = taskAdminPriv;
    m_superResultSet = m_taskAdminPriv.getResultSet();
    m_admPrvResultSet = admPrvResultSet;
  }

  /**
   * Runs all checks for the configured operation and returns true only when the accumulated
   * admin-privilege result set reports success on all entries.
   */
  protected boolean checkAdminPriv()
  {
    performAdminPrivChecks();
    if (m_admPrvResultSet.allSuccess())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Dispatches on the operation, compared case-insensitively: db_inst, crs_inst or ha_config, and
   * db_config; any other value performs no checks and adds nothing. In each branch the
   * user-existence check comes first, and if the user is found on no node the method returns
   * before any group is examined.
   */
  void performAdminPrivChecks()
  {
    // Only should check group for current user
    String userName = System.getProperty("user.name");
    ResultSet userResultSet = new ResultSet();
    ResultSet groupResultSet = new ResultSet();

    // Set when no node has the inventory group; it then skips the membership check for that group.
    boolean totalFailOrainstGrp;
    ResultSet userInGroupRS = new ResultSet();
    if (m_operation.equalsIgnoreCase("db_inst"))
    {
      // OSDBA comes from the parent task when supplied, otherwise from the platform default DBA
      // group.
      if ((m_osdba = m_taskAdminPriv.getOSDBA()) == null)
      {
        m_osdba = VerificationUtil.getDefaultDbaGroup();
      }
      checkUserExistence(m_nodeList, userName, userResultSet);
      // move resultset data to m_adminPrivResultSet
      m_admPrvResultSet.addResultSetData(userResultSet);
      // check if user exists on any node
      if (!userResultSet.anySuccess())
      {
        return;
      }
      // check if group exists on any node- get oracle inventory group first
      if ((m_oraInv = getOracleInventoryGroup()) == null)
      {
        // getOracleInventoryGroup may already have recorded its own failure status and message;
        // this adds the 0049 message and stops, because every later group check needs the
        // inventory group name.
        String errorMessage = s_msgBundle.getMessage("0049", false);
        m_superResultSet.addResult(m_nodeList, 2);
        m_superResultSet.addErrorDescription(new ErrorDescription(errorMessage));
        return;
      }
      Trace.out("m_oraInv = " + m_oraInv);

      // Records existence per node; the flag set below only decides whether the membership step
      // runs.
      checkGroupExistence(m_nodeList, m_oraInv, groupResultSet);
      if (!groupResultSet.anySuccess())
      {
        totalFailOrainstGrp = true;
      }
      else
      {
        totalFailOrainstGrp = false;
      }
      m_admPrvResultSet.addResultSetData(groupResultSet);
      // if user & group exist, check primary/secondary relationship
      if (!(totalFailOrainstGrp))
      {
        // Group type 1 requests a primary-group membership check for the inventory group, run only
        // on nodes where both the user and the group were found.
        checkUserGroupRelation(m_nodeList, userName, m_oraInv, 1, userResultSet,
          groupResultSet, userInGroupRS);
      }
      // This is added even when the membership step was skipped, in which case userInGroupRS is
      // still empty.
      m_admPrvResultSet.addResultSetData(userInGroupRS);

      // Now check for OSDBA Group
      if (m_osdba.equalsIgnoreCase(m_oraInv))
      {
        // m_osdba == oraInv group, so no need to check OSDBA group
      }
      else
      {
        // A fresh set is used for each group because checkGroupExistence appends into it; reusing
        // it would mix one group's existence results with the next group's before
        // checkUserGroupRelation reads them.
        groupResultSet = new ResultSet();
        // check if  OSDBA group exists on any node
        checkGroupExistence(m_nodeList, m_osdba, groupResultSet);
        m_admPrvResultSet.addResultSetData(groupResultSet);
        if (groupResultSet.anySuccess())
        {
          userInGroupRS = new ResultSet();
          // Type 3 is not 1, so the membership task is generated with its primary-membership flag
          // false.
          checkUserGroupRelation(m_nodeList, userName, m_osdba, 3,
            userResultSet, groupResultSet, userInGroupRS);
          m_admPrvResultSet.addResultSetData(userInGroupRS);
        }
      }

      // Now check for OSOPER group. This group is optional. So only if OSOPER is
      // not null we need to check for OSOPER group
      m_osoper = m_taskAdminPriv.getOSOPER();
      // OSOPER is optional; only a value supplied through the parent task is checked, and no
      // default is substituted.
      if (!(m_osoper == null))
      {
        if (m_osoper.equalsIgnoreCase(m_oraInv))
        {
          // m_osoper == oraInv group, so no need to check OSOPER group
        }
        else
        {
          groupResultSet = new ResultSet();
          // check if  OSOPER group exists on any node
          checkGroupExistence(m_nodeList, m_osoper, groupResultSet);
          m_admPrvResultSet.addResultSetData(groupResultSet);
          if (groupResultSet.anySuccess())
          {
            userInGroupRS = new ResultSet();
            checkUserGroupRelation(m_nodeList, userName, m_osoper,
              3, userResultSet, groupResultSet,
              userInGroupRS);
            m_admPrvResultSet.addResultSetData(userInGroupRS);
          }
        }
      }

      // ASMADMIN group check
      if (m_checkASM)
      {
        // Under m_checkASM, the ASMADMIN group is read from the CRS home. A NativeException or a
        // null answer records status 2 with message 10488 for all nodes and ends the checks.
        NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();
        String crsHomeForASM = VerificationUtil.getCRSHome();
        String asmGroup = null;
        try
        {
            asmGroup = nativeSystem.getASMAdminGroup(crsHomeForASM);
        }
        catch(NativeException e)
        {
          Trace.out("ERROR: Problem in getting ASMADMIN group from " +
             "CRS Home: '" + crsHomeForASM + "'");
          Trace.out(e);
          String errorMsg = s_gMsgBundle.getMessage(
            "10488", true, new String[]{crsHomeForASM});
          errorMsg += LSEP + e.getMessage();

          m_superResultSet.addResult(m_nodeList, 2);
          m_superResultSet.addErrorDescription(new ErrorDescription(errorMsg));
          return;
        }

        if(asmGroup == null)
        {
          String errorMsg = s_gMsgBundle.getMessage(
              "10488", true, new String[]{crsHomeForASM});
          m_superResultSet.addResult(m_nodeList, 2);
          m_superResultSet.addErrorDescription(new ErrorDescription(errorMsg));
          return;
        }

        try
        {
          String currentGroup = VerificationUtil.getCurrentGroup();
          // If the current group equals the ASMADMIN group, status 3 and message 10489 are
          // recorded for all nodes; otherwise status 1 is recorded. An InvalidEnvironmentException
          // is logged as a warning and yields status 4, with the message attached per node.
          if(VerificationUtil.isStringGood(currentGroup) && asmGroup.equals(currentGroup))
          {
            String errorMsg = s_gMsgBundle.getMessage("10489", true);
            m_superResultSet.addResult(m_nodeList, 3);
            m_superResultSet.addErrorDescription(new ErrorDescription(errorMsg));
            return;
          }
          m_superResultSet.addResult(m_nodeList, 1);
        }
        catch(InvalidEnvironmentException iee)
        {
          String errorMsg = iee.getMessage();
          VerificationUtil.traceAndLogWarning(errorMsg);
          m_superResultSet.addResult(m_nodeList, 4);
          ErrorDescription errDesc = new ErrorDescription(errorMsg);
          m_superResultSet.addErrorDescription(m_nodeList, errDesc);
          return;
        }

      }
    }
    else if (m_operation.equalsIgnoreCase("crs_inst") ||
      m_operation.equalsIgnoreCase("ha_config"))
    {
      /* Get Oracle Inventory Group. If oraInv is not passed by user, use
       * default oraInv groups in order and check if it is valid. If it is
       * valid, check for Oinstall group, otherwise return with error message
       */
      if ((m_oraInv = m_taskAdminPriv.getOraInv()) == null)
      {
        // This Result for the local node collects any errors from the default-group lookup, so
        // they can be attached to the report when no usable default is found.
        Result result = new Result(VerificationUtil.getLocalNode());
        m_oraInv = VerificationUtil.getDefaultOraInvGroup(result);
        if (m_oraInv == null)
        {
          String errorMessage = s_gMsgBundle.getMessage("10467", true);
          ReportUtil.processAlert(VerificationUtil.LSEP + ReportUtil.ERROR +
            VerificationUtil.LSEP + errorMessage);
          m_superResultSet.addResult(m_nodeList, 2);
          m_superResultSet.addErrorDescription(new ErrorDescription(errorMessage));
          // The lookup's own errors are attached under the local node, in addition to the 10467
          // message recorded for all nodes.
          if (result.getErrors().size() > 0)
          {
            m_superResultSet.addErrorDescription(result.getNode(), new ErrorDescription(
              VerificationUtil.errorCollection2String(result.getErrors())));
          }
          return;
        }
      }

      checkUserExistence(m_nodeList, userName, userResultSet);
      // move resultset data to m_adminPrvResultSet
      m_admPrvResultSet.addResultSetData(userResultSet);
      // check if user exists on any node
      if (!(userResultSet.anySuccess()))
      {
        return;
      }
      // check if oraInv group exists on any node
      totalFailOrainstGrp = false;
      checkGroupExistence(m_nodeList, m_oraInv, groupResultSet);
      m_admPrvResultSet.addResultSetData(groupResultSet);
      if (!(groupResultSet.anySuccess()))
      {
        totalFailOrainstGrp = true;
      }
      // if user & group exist, check primary/secondary relationship
      if (!(totalFailOrainstGrp))
      {
        checkUserGroupRelation(m_nodeList, userName, m_oraInv, 1, userResultSet,
          groupResultSet, userInGroupRS);
        // In this branch, membership results are merged only when the check actually ran.
        m_admPrvResultSet.addResultSetData(userInGroupRS);
      }
      // get ASMADMIN and ASMDBA groups
      if ((m_asmAdminGrp = m_taskAdminPriv.getASMADMINGRP()) == null)
      {
        // ASM group names follow the same rule as OSDBA: the value from the parent task first,
        // otherwise the platform default.
        m_asmAdminGrp = VerificationUtil.getDefaultAsmAdminGroup();
      }
      if ((m_asmDbaGrp = m_taskAdminPriv.getASMDBAGRP()) == null)
      {
        m_asmDbaGrp = VerificationUtil.getDefaultAsmDbaGroup();
      }

      // Groups whose names match one already checked, ignoring case, are skipped. Example: with
      // inventory group oinstall and both ASMDBA and ASMADMIN set to asmdba, asmdba is checked
      // once, and the ASMADMIN block is skipped because it matches ASMDBA.
      if (!(m_asmDbaGrp.equalsIgnoreCase(m_oraInv)))
      {
        groupResultSet = new ResultSet();
        // check if  ASMDBA Group group exists on any node
        checkGroupExistence(m_nodeList, m_asmDbaGrp, groupResultSet);
        m_admPrvResultSet.addResultSetData(groupResultSet);
        if (groupResultSet.anySuccess())
        {
          userInGroupRS = new ResultSet();
          checkUserGroupRelation(m_nodeList, userName, m_asmDbaGrp, 3,
            userResultSet, groupResultSet, userInGroupRS);
          m_admPrvResultSet.addResultSetData(userInGroupRS);
        }
      }

      if (!(m_asmAdminGrp.equalsIgnoreCase(m_oraInv) ||
        m_asmAdminGrp.equalsIgnoreCase(m_asmDbaGrp)))
      {
        groupResultSet = new ResultSet();
        // check if  ASMADMINGRP group exists on any node
        checkGroupExistence(m_nodeList, m_asmAdminGrp, groupResultSet);
        m_admPrvResultSet.addResultSetData(groupResultSet);
        if (groupResultSet.anySuccess())
        {
          userInGroupRS = new ResultSet();
          checkUserGroupRelation(m_nodeList, userName, m_asmAdminGrp, 3,
            userResultSet, groupResultSet, userInGroupRS);
          m_admPrvResultSet.addResultSetData(userInGroupRS);
        }
      }
    }
    else if (m_operation.equalsIgnoreCase("db_config"))
    {
      checkUserExistence(m_nodeList, userName, userResultSet);
      // move resultset data to m_adminPrvResultSet
      m_admPrvResultSet.addResultSetData(userResultSet);
      // check if user exists on any node
      if (!(userResultSet.anySuccess()))
      {
        return;
      }
      // Stays true unless some node fails the Oracle home validation.
      boolean blnFoundDbHome = true; // check m_oracleHome validity

      // validate m_oracleHome on the nodes
      m_oracleHome = m_taskAdminPriv.getOracleHome();
      ResultSet ohomeExistRS = new ResultSet();
      VerificationUtil.validateOracleHome(m_nodeList, m_oracleHome, ohomeExistRS);

      // Create a proxy task and initialize it with ohome exist resultset
      TaskAnonymousProxy valOracleHome = new TaskAnonymousProxy(m_oracleHome,
        m_nodeList, m_taskAdminPriv, ohomeExistRS);
      // Wraps the precomputed validation results in a proxy task tied to the parent task and
      // performs it; the same results are then merged into the admin-privilege set.
      valOracleHome.perform();
      m_admPrvResultSet.addResultSetData(ohomeExistRS);
      // A failure on even one node skips all group checks for every node. Nothing is added to the
      // parent's result set for this case beyond the merged validation data.
      if (ohomeExistRS.anyFailure())
      {
        blnFoundDbHome = false;
      }

      if (blnFoundDbHome)
      {
        NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();
        try
        {
          // In this branch OSDBA is not taken from the parent task; it is read from the Oracle
          // home itself through the native layer. Any exception, or a null answer, records status
          // 2 with message 4013.
          m_osdba = nativeSystem.getOracleGroup(m_oracleHome);
        }
        catch (Exception e)
        {
          Trace.out("ERROR: Problem in getting OSDBA group from Oracle Home: '" + m_oracleHome + "'");
          Trace.out(e);

          String errorMsg = s_msgBundle.getMessage(
            "4013", false, new String[]{m_oracleHome});
          m_superResultSet.addResult(m_nodeList, 2);
          m_superResultSet.addErrorDescription(new ErrorDescription(errorMsg));
          return;
        }
        if (m_osdba == null)
        {
          String errorMsg = s_msgBundle.getMessage(
            "4013", false, new String[]{m_oracleHome});
          m_superResultSet.addResult(m_nodeList, 2);
          m_superResultSet.addErrorDescription(new ErrorDescription(errorMsg));
          return;
        }

        if ((m_oraInv = getOracleInventoryGroup()) == null)
        {
          String errorMessage = s_msgBundle.getMessage("0049", false);
          m_superResultSet.addResult(m_nodeList, 2);
          m_superResultSet.addErrorDescription(new ErrorDescription(errorMessage));
          return;
        }
        if (Trace.isLevelEnabled(1))
          Trace.out("m_osdba =%s, m_oraInv=%s", m_osdba, m_oraInv);

        checkGroupExistence(m_nodeList, m_oraInv, groupResultSet);

        if (!groupResultSet.anySuccess())
        {
          totalFailOrainstGrp = true;
        }
        else
        {
          totalFailOrainstGrp = false;
        }
        m_admPrvResultSet.addResultSetData(groupResultSet);
        // if user & group exist, check primary/secondary relationship
        if (!(totalFailOrainstGrp))
        {
          checkUserGroupRelation(m_nodeList, userName, m_oraInv, 1, userResultSet,
            groupResultSet, userInGroupRS);
        }
        m_admPrvResultSet.addResultSetData(userInGroupRS);

        // Now check for OSDBA Group
        if (m_osdba.equalsIgnoreCase(m_oraInv))
        {
          // When OSDBA equals the inventory group, the method ends here because that group was
          // already checked above.
          return;
        }
        else
        {
          groupResultSet = new ResultSet();
          // check if  OSDBA group exists on any node
          checkGroupExistence(m_nodeList, m_osdba, groupResultSet);
          m_admPrvResultSet.addResultSetData(groupResultSet);
          if (groupResultSet.anySuccess())
          {
            userInGroupRS = new ResultSet();
            checkUserGroupRelation(m_nodeList, userName, m_osdba, 3,
              userResultSet, groupResultSet, userInGroupRS);
            m_admPrvResultSet.addResultSetData(userInGroupRS);
          }
        }
      }
    }

  }

  /**
   * Runs a user-existence child task over the given nodes, registering it with the parent before
   * performing it, and appends its per-node results to userResultSet; the caller decides from
   * those results whether to continue.
   */
  private void checkUserExistence
    (String[] nodeList, String userName, ResultSet userResultSet)
  {
    // Create user existence task
    TaskUserExistence taskUsrExist = TaskUserExistence.generate(userName, nodeList);
    taskUsrExist.setNodeList(nodeList);
    m_taskAdminPriv.addChildTask(taskUsrExist);
    taskUsrExist.perform();
    userResultSet.addResultSetData(taskUsrExist.getResultSet());
  }

  /**
   * Follows the same pattern for one group: generate, register as a child, perform, then append
   * results into groupResultSet.
   */
  private void checkGroupExistence
    (String[] nodeList, String groupName, ResultSet groupResultSet)
  {
    // Create group existence task for the given node list
    TaskGroupExistence taskGrpExist = TaskGroupExistence.generate(groupName, nodeList);
    m_taskAdminPriv.addChildTask(taskGrpExist);
    taskGrpExist.perform();
    // Now move resultset data for that task
    groupResultSet.addResultSetData(taskGrpExist.getResultSet());

  }

  /**
   * groupType is reduced to a boolean: only 1 asks for primary membership, and any other value
   * (the callers pass 3) asks for non-primary.
   */
  private void checkUserInGroupExistence
    (String[] nodeList, String userName, String groupName, int groupType,
      ResultSet usrInGrpResultSet)
  {
    // group type 1 checks primary group membership
    TaskGroupMembership taskGrpMembr =
      TaskGroupMembership.generate(userName, groupName, groupType == 1, nodeList);

    m_taskAdminPriv.addChildTask(taskGrpMembr);
    taskGrpMembr.perform();
    usrInGrpResultSet.addResultSetData(taskGrpMembr.getResultSet());
  }

  /**
   * Restricts the membership check to nodes where both the user result and the group result have
   * status 1, the case the trace below reports as both existing. Example: user results n1=1, n2=1,
   * n3 not 1, and group results n1 not 1, n2=1, n3=1, give the node array [n2], so membership runs
   * on n2 only. If no node qualifies, no task is created and usrInGrpResultSet is left untouched.
   */
  private void checkUserGroupRelation
    (String[] nodeList, String userName, String groupName, int groupType,
      ResultSet userResultSet, ResultSet groupResultSet,
      ResultSet usrInGrpResultSet)
  {
    Vector usrGrpNodeVect = new Vector();
    String node;
    Hashtable ut = userResultSet.getResultTable();
    // Hashtable key order is unspecified, so the node order of the resulting array is unspecified
    // too.
    Enumeration ue = ut.keys();
    while (ue.hasMoreElements())
    {
      node = (String) ue.nextElement();
      if (userResultSet.getResult(node).getStatus() == 1 &&
        groupResultSet.getResult(node).getStatus() == 1)
      {
        usrGrpNodeVect.add(node);
      }
    }

    if (usrGrpNodeVect.size() == 0)
    {
      Trace.out("Both User:'" + userName + "' &" +
        " Group:'" + groupName + "' don't exist on any node ");
    }
    else
    {
      Trace.out("Both User:'" + userName + "' &" +
        " Group:'" + groupName + "' exist on: " +
        VerificationUtil.strVect2List(usrGrpNodeVect));
      String[] usrGrpNodeArr =
        (String[]) usrGrpNodeVect.toArray(new String[usrGrpNodeVect.size()]);
      checkUserInGroupExistence(usrGrpNodeArr, userName, groupName, groupType, usrInGrpResultSet);
    }
  }


  /**
   * Finds the inventory group by loading the inventory pointer file as Java properties and
   * returning an inst_group entry whose value passes isStringGood. A missing pointer or a
   * nonexistent file records status 2 and an error on the parent's result set before returning
   * null. An IOException while reading, or no usable entry, returns null with only a trace.
   */
  private String getOracleInventoryGroup()
  {
    // Read the inventory config file and get the oracle inventory group
    String invCfgFilePtr = null;
    try
    {
      invCfgFilePtr = VerificationUtil.getInventoryConfigFilePointer();
    }
    catch (InventoryFilePointerException ifpe)
    {
      Trace.out(ifpe);
      m_superResultSet.addResult(m_nodeList, 2);
      m_superResultSet.addErrorDescription(new ErrorDescription(ifpe.getMessage()));
      return null;
    }
    Trace.out("Inventory Config File's name is:'" + invCfgFilePtr + "'");

    // Make sure the file exists
    File configFile = new File(invCfgFilePtr);
    if (!configFile.exists())
    {
      Trace.out("Inventory Config File '" + invCfgFilePtr + "' doesn't exist");


      String errMsg
        = s_msgBundle.getMessage("4025", true, new String[]{invCfgFilePtr});

      m_superResultSet.addResult(m_nodeList, 2);
      m_superResultSet.addErrorDescription(new ErrorDescription(errMsg));

      return null;
    }
    // Read the file contents
    Properties props = null;
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(configFile.getAbsolutePath());
      props = new Properties();
      props.load(fis);
      //Get the inventory group name
      Enumeration e = props.propertyNames();
      String propName = null;
      String propValue = null;
      // Keys match after trimming and ignoring case, so " INST_GROUP" counts; if several keys
      // match, the Properties enumeration order decides which value is returned.
      while (e.hasMoreElements())
      {
        propName = (String) e.nextElement();
        propValue = props.getProperty(propName);
        if (propName.trim().equalsIgnoreCase(INVENTORY_GROUP_PROPERTY))
        {
          if (VerificationUtil.isStringGood(propValue))
          {
            Trace.out("Oracle Inventory Group is-->" + propValue);
            return propValue;
          }
        }
      }
    }
    catch (IOException e)
    {
      Trace.out(e);
    }
    finally
    {
      // Closing in finally covers both the early return of a found value and the IOException path.
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException ioe)
        {
          Trace.out(ioe);
        }
      }
    }
    return null;
  }

}
