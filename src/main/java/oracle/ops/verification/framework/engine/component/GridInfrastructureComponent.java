/*
 * Runs the vital health check of the grid infrastructure. The constructor stores the vital flag
 * and calls init. init requires the command to come from the configured CRS home and, when the
 * flag is set, turns on vital health mode for the session. verify checks the CRS configuration on
 * the local node, loads the static node list, runs setup and publishes the valid nodes. Then, for
 * COMPONENT_GRID_INFRA_VITAL only, it runs verifyInternal, which sends each top-level task through
 * the recursive performTasks into its own ResultSet and merges that ResultSet into m_resultSet.
 */
package oracle.ops.verification.framework.engine.component;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.Assert;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.NodelistNotFoundException;
import oracle.ops.verification.framework.util.VerificationUtil;

public class GridInfrastructureComponent extends Component
{
   //When set, init() switches the session into vital health mode.
   private boolean m_isVital = false;

   /**
    * The flag is assigned before init() is called because init reads it to decide whether to set
    * the vital health variable.
    */
   GridInfrastructureComponent(VerificationType verificationType, boolean vital) throws ComponentInitException
   {
      super(verificationType);
      m_isVital = vital;
      init();
   }

   public void init() throws ComponentInitException
   {
	   try {

		   // Any VerificationException becomes a ComponentInitException with the same message, so
		   // construction fails before vital mode or the base initialisation is reached.
		   Assert.assertCommandFromConfiguredCRSHome();

	   } catch (VerificationException e) {
		   throw new ComponentInitException(e.getMessage());
	   }
       // The variable is set before super.init() runs, so it is already in place during base
       // initialisation.
       if(m_isVital)
       CVUVariables.setValue(CVUVariableConstants.MODE_VITAL_HEALTH, "true");
       super.init();
   }

   public boolean verify()
   {
	   String localNode = VerificationUtil.getLocalNode();
	    // If the CRS configuration check fails for the local node, verify returns false before the
	    // node list is loaded.
	    if(!checkCRSConfiguration(new String[]{localNode}))
	      return false;
	    try
	    {
	      this.m_nodeList = VerificationUtil.getStaticNodelist();
	      Trace.out("==== nodelist for component is : " + VerificationUtil.strArr2List(this.m_nodeList));
	    } catch (NodelistNotFoundException e) {
	      // With no static node list, the alert is shown, the component's status is set to 2 with
	      // the exception message attached, and verification stops.
	      ReportUtil.processAlert(e.getMessage()); m_resultSet
	        .setStatus(2);
	      m_resultSet.addErrorDescription(new ErrorDescription(e.getMessage()));
	      return false;
	    }
	    // A list with more than one node turns off local-node-only operation; a one-node list
	    // leaves that setting unchanged.
	    if (this.m_nodeList.length > 1) {
	      VerificationUtil.setLocalNodeOperation(false);
	    }
	    checkSetup();
	    if (null == getValidNodeList()) {
	      return false;
	    }
	    VerificationUtil.setNodelist(getValidNodeList());
	    // Only COMPONENT_GRID_INFRA_VITAL is handled. Success needs verifyInternal to return true
	    // and m_resultSet to hold no failure, so a failure merged in from any task makes the
	    // result false.
	    switch (m_verificationType) {
	    case COMPONENT_GRID_INFRA_VITAL: 
	      return verifyInternal() && !m_resultSet.anyFailure();
	    default: 
	      Trace.out("ERROR: Invalid Verification Type!");return false;
	    } 

   }
   
   private boolean verifyInternal() {
	   
	boolean retVal = true;
	boolean result = false;
	
	try
    {
	  // use this method to set the taskList
      setTaskList();
      // Each task in the current set is added to the report list. If building the task set throws,
      // the failure is recorded against the valid nodes with result 2, retVal becomes false, and
      // execution continues with the existing m_currentTaskSet.
      for(VerificationTask t : m_currentTaskSet) {
    	  m_taskReportList.add((Task) t);
      }

    } catch (ComponentInitException e1) {
      Trace.out("Caught ComponentInitException Error is : " + e1.getMessage());
      Trace.out(e1);
      this.m_resultSet.addResult(m_validNodeList, 2);
      this.m_resultSet.addErrorDescription(m_validNodeList, new ErrorDescription(e1.getMessage()));
      retVal = false;
    }

	Trace.out("m_currentTaskSet.size=" + m_currentTaskSet.size());
	
	// Quiet mode is only for this loop and is switched off again after it, unless it was on before.
	boolean setQuiet = !ReportUtil.isVerbose() && !ReportUtil.isQuietModeForSession();
	if (setQuiet)
	   ReportUtil.setQuietModeForSession(true);
	
	if (m_currentTaskSet != null && !m_currentTaskSet.isEmpty()) {
      ReportUtil.printVerificationHeader();
	}
	
	int index = 0;
	    
	// Each top-level task runs as a one-element list with a fresh ResultSet, so an early stop
	// inside performTasks affects only that task. index counts the tasks done: for the third of
	// five tasks, printProgress(5, 3) is called.
	for (VerificationTask ivtask : m_currentTaskSet) {
		
	  // Increment progress bar counter
	  index += 1;
	  result = false;
      
	  ResultSet taskRS = new ResultSet();
      List<VerificationTask> tasks = new ArrayList<VerificationTask>();
      tasks.add(ivtask);
      
      result = performTasks(tasks, taskRS);
      
      // Whether or not the task passed, every global and node error in taskRS is raised as an
      // alert.
      if (!result && !ReportUtil.isVerbose()) {
      
        //Provide information for the most specific failure. 
        List<VerificationError> errors = taskRS.getGlobalAndNodeErrorList();
        
        for (VerificationError err : errors) {
          ReportUtil.processAlert(err.getErrorMessage());
        } //End of FOR_LOOP of getGlobalAndNodeErrorList 

      } else {
    	  
            List<VerificationError> errors = taskRS.getGlobalAndNodeErrorList();

            for (VerificationError err : errors) {
              ReportUtil.processAlert(err.getErrorMessage());
            } //End of FOR_LOOP of getGlobalAndNodeErrorList
      }

      // The task's results are merged into the component. retVal &= result lets one failing task
      // make the overall result false while the remaining tasks still run.
      m_resultSet.uploadResultSet(taskRS);
      retVal &= result;
      
      if (ReportUtil.isProgressBar())
        ReportUtil.printProgress(m_currentTaskSet.size(), index);
    
    }
	
	if (setQuiet)
	   ReportUtil.setQuietModeForSession(false);
	      
    return retVal;

  }
   
   /**
    * Subtasks are performed recursively into the same resSet before their parent task. The value
    * returned is the result of the last task performed. For example, if the first of two tasks
    * fails with an action code other than 2, 3 or 4 and the second passes, true is returned.
    */
   private boolean performTasks(Collection<VerificationTask> taskSet, ResultSet resSet) {

		boolean result = true;

		for (VerificationTask vtask : taskSet) {

			Task task = (Task) (vtask);

			if (task.hasSubtasks()) {

				try {
					result = performTasks(task.getSubtasks(), resSet);
				} catch (SubtasksUnavailableException e) {
					Trace.out(e);
					// If subtasks can't be obtained, result 2 and the message are recorded against
					// the valid nodes, and the whole set stops with false.
					resSet.addResult(m_validNodeList, 2);
					resSet.addErrorDescription(m_validNodeList,
							new ErrorDescription(e.getMessage()));
					return false;
				} // End of CATCH
			} // End of IF_BLOCK

			resSet.traceResultSet("Before performing task:"
					+ task.getClass().getName());

			try {
				// An exception from perform is traced and counted as a failure, so the task's
				// result set is still merged and the action code is still applied.
				result = task.perform();
				} catch (Exception ex) {
				Trace.out("Fatal error occured while executing the task "
						+ task.getClass());
				Trace.out("Task Element" + task.getDefaultElementName());
				Trace.out("Exception :" + ex.getMessage());
				Trace.out(ex);
				result = false;
			}

			Trace.out("Add result data after performing task:"
					+ task.getClass().getName());
			// The task's results are merged before the action check, so a task that ends the loop
			// still has its results kept.
			resSet.uploadResultSet(task.getResultSet());

			// Action code 2 stops on failure. Code 3 stops on failure only if actionOnTaskError
			// returns false. Code 4 calls actionOnTaskCompletion whatever the result and stops if
			// it returns false. Any other code moves on to the next task.
			switch (task.getActionOnCompletion()) {
			case 2:
				if (!result)
					return false;
				break;
			case 3:
				if (!result) {
					if (!actionOnTaskError(task)) {
						return false;
					}
				}
				break;
			case 4:
				if (!actionOnTaskCompletion(task)) {
					return false;
				}
				break;
			default:
					break;
			}

		} // End of FOR_LOOP

		return result;
	}
   
   public String getComponentName()
   {
     return "VITAL_HEALTH_CHECK_GI";
   }

   public String getComponentDisplayName()
   {
     return s_prvhMsgBundle.getMessage("0621", false);
   }
}
