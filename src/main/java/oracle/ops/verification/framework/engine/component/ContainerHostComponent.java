/*
 * Verifies a host that runs containers. init picks the container manager type from the TYPE
 * option, or detects it when no option is given. It stores that type in the shared CVU variables
 * and builds CRS-install prerequisite parameters. verify then gets the valid nodes, may check
 * automated root privileges, asks TaskFactory for the COMPONENT_CONTAINER_HOST task list and runs
 * it through performTaskList. All outcomes go into the inherited m_resultSet, and the constructor
 * runs init, so a component only exists once init has succeeded.
 */
package oracle.ops.verification.framework.engine.component;

import java.util.Collection;

import oracle.cluster.deployment.ContainerType;
import oracle.cluster.verification.ParamPreReq;
import oracle.cluster.verification.ParamPreReqCRSInst;
import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskFactory;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.RootAutomationNotConfiguredException;
import oracle.ops.verification.framework.util.RootAutomationUtility;
import oracle.ops.verification.framework.util.SystemUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

public class ContainerHostComponent extends Component
{
   /**
    * Set in init and used as the key when asking TaskFactory for the task list.
    */
   VerificationType m_preReqVerificationType = null;
   /**
    * Stays null until init runs; if it is still null or UNKNOWN at the end of init, construction
    * fails.
    */
   private ContainerType m_containerManagerType = null;
   /**
    * Built only when a known container type is found, and passed unchanged to TaskFactory.
    */
   private ParamPreReq m_paramPreReq = null;

   ContainerHostComponent(VerificationType verificationType)
      throws ComponentInitException
   {
      super(verificationType);
      init();
   }

   public void init() throws ComponentInitException
   {
      super.init();
      m_preReqVerificationType = VerificationType.COMPONENT_CONTAINER_HOST;
      // Flags the run as a container host check through the shared utility before the type is
      // resolved.
      VerificationUtil.setContainerHostCheck(true);

      // An explicit option always overrides detection, so detection is skipped whenever the option
      // holds a usable string.
      String cntMgrTypeStr = (String)CVUVariables.getValue(CVUVariableConstants.TYPE_OPTION);
      if (VerificationUtil.isStringGood(cntMgrTypeStr))
      {
         // Trimmed and upper-cased so the option is case-insensitive. An unrecognized name is
         // treated as UNKNOWN.
         try
         {
            m_containerManagerType = ContainerType.valueOf(cntMgrTypeStr.trim().toUpperCase());
         }
         catch (IllegalArgumentException iae)
         {
            Trace.out(iae);
            m_containerManagerType = ContainerType.UNKNOWN;
         }
      }
      else
      {
         // Message 0624 names the detected type and is printed only on this path; an explicit
         // option is never echoed.
         m_containerManagerType = SystemUtil.getContainerManagerType();
         if(m_containerManagerType!=null && m_containerManagerType != ContainerType.UNKNOWN)
            ReportUtil.reportPrintln(LSEP + s_prvhMsgBundle.getMessage("0624", false,
                  new String[]{m_containerManagerType.toString()}));
      }

      // A misspelled option (mapped to UNKNOWN) and a failed detection (null or UNKNOWN) both end
      // in ComponentInitException.
      if (m_containerManagerType != null && m_containerManagerType != ContainerType.UNKNOWN)
      {
         // Publishes the resolved type so other code reading CVUVariables sees the same value.
         CVUVariables.setValue(CVUVariableConstants.CONTAINER_MANAGER_TYPE,
                               m_containerManagerType.toString());
         m_paramPreReq = new ParamPreReqCRSInst();
         ((ParamPreReqCRSInst) m_paramPreReq).setRelease((String) CVUVariables.getValue(CVUVariableConstants.RELEASE));
      }
      else
      {
         throw new ComponentInitException(
               VerificationUtil.getMessageBundle("Prvp").getMessage("3768", false));
      }
   }

   public boolean verify()
   {
      checkSetup();
      String validNodeArr[] = null;
      // A null list means there are no nodes to check, so verify stops before building any tasks.
      if (null == (validNodeArr = getValidNodeList()))
      {
         return false;
      }

      // Construct a task set and perform prereq checks.
      if (RootAutomationUtility.isRootExecutionConfigured())
      {
         try
         {
            //if the root command execution fails under automated root privileges then delete the root execution info
            ResultSet rootRsltSet = new ResultSet();
            // On failure the failing nodes get status code 3 and the root execution info is
            // deleted, but verification goes on.
            if (!RootAutomationUtility.validateRootPrivileges(validNodeArr,rootRsltSet))
            {
               m_resultSet.addResultSetData(rootRsltSet);
               m_resultSet.addResult(rootRsltSet.getFailureNodes(), 3);
               RootAutomationUtility.deleteRootExecutionInfo();
            }
         }
         catch (RootAutomationNotConfiguredException rance)
         {
            // Root execution was reported as configured yet the check threw, so every valid node
            // gets status code 2 and verify stops.
            Trace.out(
                  "Contradictory status of root automation configuration");
            m_resultSet.addResult(validNodeArr, 2);
            return false;
         }
      }
      try
      {
         // Each factory exception gives every valid node status code 2, attaches the message,
         // prints it followed by message 0007, and returns false.
         addToCurrentTaskSet(TaskFactory.getInstance().getTaskList(
               m_preReqVerificationType, validNodeArr, m_paramPreReq));
      }
      catch (PreReqNotSupportedException pnse)
      {
         Trace.out(pnse);
         m_resultSet.addResult(validNodeArr, 2);
         m_resultSet.addErrorDescription(validNodeArr, new ErrorDescription(
               pnse.getMessage()));
         // Report error messages
         String stopMessage = pnse.getMessage() + LSEP + s_msgBundle.getMessage("0007", false) + LSEP;
         ReportUtil.reportPrint(stopMessage);
         return false;
      }
      catch (TaskFactoryException tfe)
      {
         Trace.out(tfe);
         m_resultSet.addResult(validNodeArr, 2);
         m_resultSet.addErrorDescription(validNodeArr, new ErrorDescription(
               tfe.getCompleteMessage()));
         // Report error messages
         String stopMessage = tfe.getCompleteMessage() + LSEP + s_msgBundle.getMessage("0007", false) + LSEP;
         ReportUtil.reportPrint(stopMessage);
         return false;
      }

      return performTaskList(m_currentTaskSet);
   }

   /**
    * Walks the tasks depth-first and goes into each task that has subtasks or is a container task.
    * A false return from a nested list ends only that list; the loop over this list goes on.
    */
   private boolean performTaskList(Collection<VerificationTask> taskSet)
   {
      boolean result = true;
      for (VerificationTask vtask : taskSet)
      {
         Task task = (Task) vtask;
         if (task.hasSubtasks() || task.isContainerTask())
         {
            try
            {
               result = performTaskList(task.getSubtasks());
            }
            catch (SubtasksUnavailableException e)
            {
               Trace.out(e);
               // Uses the inherited m_validNodeList, since this method has no node array of its
               // own.
               m_resultSet.addResult(m_validNodeList, 2);
               m_resultSet.addErrorDescription(m_validNodeList,
                     new ErrorDescription(e.getMessage()));
               return false;
            }
            continue;
         }
         m_resultSet.traceResultSet("Before performing task:"
                                    + task.getClass().getName());
         try
         {
            // A thrown exception counts as a false result; only tasks that return normally are
            // added to the report list.
            result = task.perform();
            m_taskReportList.add(task);
         }
         catch (Exception ex)
         {
            Trace.out("Fatal error occured while executing the task "
                      + task.getClass());
            Trace.out("Task Element" + task.getDefaultElementName());
            Trace.out("Exception :" + ex.getMessage());
            Trace.out(ex);
            result = false;
         }
         Trace.out("Add result data after performing task:"
                   + task.getClass().getName());
         // Merged even after an exception, so whatever the task recorded still reaches the overall
         // results.
         m_resultSet.uploadResultSet(task.getResultSet());

         //decide what to do next based on the current task's results
         switch (task.getActionOnCompletion())
         {
            case 2:
               if (!result)
                  return false;
               break;
            case 3:
               if (!result && !actionOnTaskError(task))
                  return false;
               break;
            case 4:
               if (!actionOnTaskCompletion(task))
                  return false;
               break;
            default:
               break;
         }
      }
      // The final answer comes from the combined status, not from the last value of result, so a
      // list whose last task failed still returns true if the status is 1 or 4.
      if (m_resultSet.getStatus() == 1 ||
          m_resultSet.getStatus() == 4)
         return true;
      else
         return false;
   }

   public String getComponentName()
   {
      // A fixed identifier; the user-facing name comes from message 0623 instead.
      return "CONTAINER_HOST_CHECKS";
   }

   public String getComponentDisplayName()
   {
      return s_prvhMsgBundle.getMessage("0623", false);
   }

}
