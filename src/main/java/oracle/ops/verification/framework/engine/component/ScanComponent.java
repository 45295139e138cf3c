/*
 * Verifies the SCAN configuration. init rejects four cases by throwing ComponentInitException: the
 * node manager fails, the cluster is an application cluster, RAC is not enabled, or no SCAN
 * information is found. checkSetup replaces the node list from init with the static node list,
 * narrows it through the base checkSetup and publishes the valid nodes. verify runs the base
 * verifyComponent only for COMPONENT_SCAN.
 */
package oracle.ops.verification.framework.engine.component;

import oracle.cluster.install.InstallException;
import oracle.cluster.verification.NodeRoleCapability;
import oracle.cluster.verification.nodemgr.NodeManager;
import oracle.cluster.verification.nodemgr.NodeManagerException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.NodelistNotFoundException;
import oracle.ops.verification.framework.util.VerificationUtil;

public class ScanComponent extends Component
{
  ScanComponent(VerificationType verificationType)
    throws ComponentInitException
  {
    super(verificationType);
    init();
  }

  public void init()
    throws ComponentInitException
  {
    // Uses the base init(false) form before the node list is filled here.
    super.init(false);

    String localNode = VerificationUtil.getLocalNode();

    // The local node is the starting node list. It is replaced by every node that NodeManager
    // reports; if NodeManager fails, init throws instead.
    this.m_nodeList = new String[] { localNode };
    NodeManager nm = initNodeManager();
    try
    {
      this.m_nodeList = nm.getNodes(NodeRoleCapability.ALL); } catch (NodeManagerException ex) {
      Trace.out("NodeManagerException occured. message: " + ex.getMessage());
      Trace.out(ex);
      throw new ComponentInitException(ex.getMessage());
    }

    GlobalVerificationContext globalCtx = GlobalVerificationContext.getInstance();

    // Application clusters are rejected with message 13210.
    if (globalCtx.isApplicationCluster()) {
      VerificationUtil.traceAndLog("Application Cluster environment");
      String msg = null;
      msg = 
        s_prvgMsgBundle.getMessage(
        "13210", true);

      throw new ComponentInitException(msg);
    }
    try
    {
      // When RAC is not enabled, the message names the CRS home. An InstallException from these
      // calls is also turned into a ComponentInitException.
      if (!GlobalVerificationContext.isRACEnabled()) {
        Trace.out("RAC not enabled in the cluster configuration. ");

        String crsHome = VerificationUtil.getCRSHome();
        String msg = 
          s_prvhMsgBundle.getMessage(
          "1535", 
          true, new String[] { crsHome });

        throw new ComponentInitException(msg);
      }
    } catch (InstallException ie) {
      throw new ComponentInitException(ie.getMessage());
    }

    ResultSet scanResultSet = new ResultSet();
    String[] scanDetailsArr = null;
    // SCAN details are gathered for all nodes. A non-empty array lets init finish; null or empty
    // throws with the errors collected in scanResultSet as the message.
    scanDetailsArr = CVUHelperUtil.getScanInfo(this.m_nodeList, scanResultSet);
    if ((scanDetailsArr != null) && (scanDetailsArr.length != 0))
    {
      return;
    }
    Trace.out("SCAN configuration does not exist. Report the failure");
    String errMsg = scanResultSet.getAllErrorsStr();
    throw new ComponentInitException(errMsg);
  }

  protected boolean checkSetup()
  {
    String localNode = VerificationUtil.getLocalNode();
    try
    {
      // Replaces the node list set in init with the static node list.
      this.m_nodeList = VerificationUtil.getStaticNodelist();
      Trace.out("==== nodelist for component is : " + VerificationUtil.strArr2List(this.m_nodeList));
    }
    catch (NodelistNotFoundException e)
    {
      Trace.out("==== " + e.getMessage());
      ErrorDescription errDesc = new ErrorDescription(e.getMessage());
      // With no node list available, the failure is recorded against the local node only.
      this.m_resultSet.addResult(localNode, 2);

      this.m_resultSet.addErrorDescription(errDesc);
      return false;
    }

    // More than one node turns off local-node-only operation.
    if (this.m_nodeList.length > 1) {
      VerificationUtil.setLocalNodeOperation(false);
    }
    super.checkSetup();
    if (getValidNodeList() == null) {
      return false;
    }
    // The filtered valid nodes become the node list that later verification uses.
    VerificationUtil.setNodelist(getValidNodeList());
    if (Trace.isLevelEnabled(2))
      Trace.out("EXIT");
    return true;
  }

  public boolean verify()
  {
    if (Trace.isLevelEnabled(2))
      Trace.out("ENTRY");
    if (!checkSetup()) {
      return false;
    }
    if (null == getValidNodeList()) {
      return false;
    }
    // Only COMPONENT_SCAN runs the component checks; any other type leaves the switch, traces an
    // error and returns false.
    switch (this.m_verificationType) {
    case COMPONENT_SCAN:
      return super.verifyComponent();
    }

    Trace.out("ERROR: Invalid Verification Type!");

    return false;
  }

  public String getComponentName()
  {
    return "SCAN";
  }

  public String getComponentDisplayName()
  {
    return s_msgBundle.getMessage("9965", false);
  }
}
