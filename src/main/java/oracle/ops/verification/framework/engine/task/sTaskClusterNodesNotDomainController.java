/*
 * Checks whether cluster nodes are Windows domain controllers and reports every node that is one.
 * isTaskApplicable limits the check for single-instance database prerequisites, and performTask
 * obtains a WinSecurityUtil from WinSecurityFactory, builds a map from node name to a
 * domain-controller flag, and turns that map into per-node results, a verbose report table and one
 * error description naming the controller nodes. When the security query throws, the catch blocks
 * record status 2 and an error message for the affected nodes instead.
 * getCompositeOperationFailureNodes works out which nodes a partial failure touched.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.cluster.winsecurity.WinSecurityFactory;
import oracle.cluster.winsecurity.WinSecurityUtil;
import oracle.cluster.winsecurity.WindowsSecurityException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * A precheck to ensure that the nodes on which GI is to be installed are
 * not domain controllers.
 * Postcondition: User is informed about nodes which are domain controllers.
 */
public class sTaskClusterNodesNotDomainController extends Task
{
    /**
     * Constructor accepting VerificationTaskContext as the input parameter.
     */
    public sTaskClusterNodesNotDomainController(VerificationTaskContext ctx)
    {
        super(ctx);
        // A failure here is marked IGNORABLE, so controller nodes are reported without the check
        // counting as a hard failure.
        setSeverity(SeverityType.IGNORABLE);
    }

    /**
     * {@inheritDoc}
     */
    protected boolean isTaskApplicable() throws VerificationException
    {
        // Any verification type other than the single-instance database prerequisite always gets
        // this check.
        if(VerificationType.PREREQ_SI_DB_INST.equals(m_globalContext.getVerificationType())){
          String strVirtualAccount =CVUVariables.getValue(CVUVariableConstants.IS_VIRTUAL_ACCOUNT);
          // A missing variable value makes equalsIgnoreCase return false, so the task is then
          // skipped.
          if("TRUE".equalsIgnoreCase(strVirtualAccount)){
             Trace.out("virtual user for SIDB install. so adding the task");
             return true;
          }else{
            return false;
          }
        }
        return true;
    }

    /**
     * Checks whether the nodes on which GI is to be deployed are Domain Controllers.
     */
    public boolean performTask()
    {
        // This stays false when either catch block runs, so the return value tells whether the
        // query completed, not whether any node is a domain controller.
        boolean ret = false;
        Map <String, Boolean> nodeDCMap = null;
        try
        {
            // Try to get the WindowsSecurityUtil from WinSecurityFactory
            String srcloc = VerificationUtil.getCVHome();
            String destloc = VerificationUtil.getDestLoc();
            Trace.out("getting winsecurity factory and user");

            WinSecurityFactory wsecFac = WinSecurityFactory.getInstance(srcloc, destloc);
            WinSecurityUtil wUtil = wsecFac.getWinSecurityUtil(new Version());
            // With a local node set, the remote query covers the whole node list; without one,
            // only this host is checked, and its result is keyed by the local host name.
            if(m_localNode != null){
              nodeDCMap = wUtil.isDomainController(m_localNode, m_nodeList);
            }else{
              boolean isHostDC = wUtil.isDomainController();
              nodeDCMap = new HashMap<String, Boolean>();
              nodeDCMap.put(VerificationUtil.getLocalHostName(),isHostDC);
            }
            // From here on the method returns true even if nodes turn out to be domain
            // controllers, because those findings go into m_resultSet.
            ret = true;
            // for each node check whether it is domain controller or not.
            ReportTable table = new ReportTable(new String[] {s_msgBundle.getMessage("8000", false),
                                                              s_gMsgBundle.getMessage("0415", false),
                                                              s_msgBundle.getMessage("8018", false) });
            ArrayList<String> dcNodesList = new ArrayList();

            for(String node : nodeDCMap.keySet()){
              String isDomainControllerStr;
              String status;
              // if a domain controller add the domain controller node list
              if(nodeDCMap.get(node)){
                isDomainControllerStr = ReportUtil.YES;
                status = ReportUtil.FAILED;
                // Status 4 goes with the FAILED column of the report row, and the node is kept for
                // the combined error message.
                m_resultSet.addResult(node, 4);
                dcNodesList.add(node);
                Trace.out( node + " is a domain controller");
              }else{
                Trace.out( node + " is not a domain controller");
                isDomainControllerStr = ReportUtil.NO;
                status = ReportUtil.PASSED;
                // Status 1 goes with the PASSED column.
                m_resultSet.addResult(node, 1);
              }
              table.addRecord(node,isDomainControllerStr,status);
            }
            ReportUtil.verbosePrintTable(table);
            // One error description names all controller nodes and is attached to each of them.
            // For example, if only node2 of node1..node3 is a controller, message 1801 is built
            // from the list containing only node2.
            if(dcNodesList.size() >  0){
              String errMsg = s_gMsgBundle.getMessage("1801", true, new String[]{VerificationUtil.strList2List(dcNodesList)});
              ErrorDescription errDesc = new ErrorDescription(errMsg);
              m_resultSet.addErrorDescription(dcNodesList.toArray(new String[dcNodesList.size()]), errDesc);
            }
        }
        catch (WindowsSecurityException e)
        {
            // A WindowsSecurityException gives no per-node detail, so every node in m_nodeList
            // gets status 2 and appears in the message.
            String errMsg = s_gMsgBundle.getMessage("1803", true, new String[]{VerificationUtil.strArr2String(m_nodeList)}) + LSEP +e.getMessage();
            ErrorDescription errDesc = new ErrorDescription(errMsg);
            m_resultSet.addErrorDescription(errDesc);
            m_resultSet.addResult(m_nodeList, 2);
        }
        catch (CompositeOperationException e)
        {
            // A composite failure only marks the nodes it reports as not successful, so nodes that
            // succeeded keep no result from this catch.
            String[] errNodeArr = getCompositeOperationFailureNodes(e);
            String errMsg = s_gMsgBundle.getMessage("1803", true, new String[]{VerificationUtil.strArr2String(errNodeArr)}) + LSEP +e.getMessage();
            ErrorDescription errDesc = new ErrorDescription(errMsg);
            m_resultSet.addErrorDescription(errDesc);
            m_resultSet.addResult(errNodeArr, 2);
        }
        return ret;
    }
    /**
     * To get the list of nodes on which the domain controller check failed.
     */
    private String[] getCompositeOperationFailureNodes(CompositeOperationException e)
    {
        ArrayList<String> failedNodeList = new ArrayList<String>();
        for ( String node : m_nodeList )
        {
            try
            {
                // Any status other than SUCCESS counts as a failure. For example, with nodes n1
                // and n2, where n1 succeeded and n2 did not, the array returned is {n2}.
                if(e.getStatus(node) != CompositeOperationException.Status.SUCCESS) {
                    failedNodeList.add(node);
                }
            }
            catch(NoSuchIdentifierException ne) {
                // A node that the exception has no entry for is also counted as failed.
                failedNodeList.add(node);
            }
        }
        return failedNodeList.toArray(new String[failedNodeList.size()]);
    }

    /**
     * {@inheritDoc}
     */
    public String getDefaultElementName() {
        // The element name and description both come from the global message bundle.
        return s_gMsgBundle.getMessage("1804",false);
    }

    /**
     * {@inheritDoc}
     */
    public String getDefaultDescription() {
        return s_gMsgBundle.getMessage("1805", false);
    }

}
