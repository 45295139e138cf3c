/*
 * Checks whether nodes can be reached. init runs the base initialisation and then reads the source
 * node from the session variables. When a source node is set or a report is requested, checkSetup
 * checks that node, or else the local node, before it marks every node in the node list as valid.
 * verify runs checkSetup and then the base verifyComponent.
 */
package oracle.ops.verification.framework.engine.component;

import java.util.Vector;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

public class NodeReachComponent extends Component
{
  /**
   * Taken from the SOURCE_NODE variable; null when none is set.
   */
  private String m_sourceNode;

  NodeReachComponent(VerificationType verificationType) throws ComponentInitException
  {
    super(verificationType);
    init();
  }

  public void init()
    throws ComponentInitException
  {
    super.init();
    this.m_sourceNode = CVUVariables.getValue(CVUVariableConstants.SOURCE_NODE);
    Trace.out("==== ParamManager reports source node as " + this.m_sourceNode);
  }

  protected boolean checkSetup()
  {
    boolean succ = true;
    // Without a source node and without a report request, no checks run and the whole node list
    // becomes valid.
    if ((null != this.m_sourceNode) || (ReportUtil.isReportRequested())) {
      Vector succNodes = new Vector();
      Vector failNodes = new Vector();

      String[] refNodeList = { this.m_sourceNode };
      ResultSet tmpResultSet = new ResultSet();
      if (this.m_sourceNode != null) {
        // An unreachable source node, or one without user equivalence, gives every node result 2.
        // False is returned before any valid node list is set.
        if (!VerificationUtil.isNodeReachable(this.m_sourceNode))
        {
          getResultSet().addResult(getNodeList(), 2);

          return false;
        }
        if (!VerificationUtil.isUserEquivalenceOnNode(this.m_sourceNode, false))
        {
          getResultSet().addResult(getNodeList(), 2);

          return false;
        }
      } else {
        // With no source node, the local node is the reference node passed to checkDestLoc.
        refNodeList = new String[] { VerificationUtil.getLocalNode() };
      }boolean destLocSucc = VerificationUtil.checkDestLoc(refNodeList, tmpResultSet, 
        succNodes, failNodes, true);

      // A failed destination location check on the reference node also gives every node result 2.
      if (!destLocSucc) {
        Trace.out("SourceNode didn't pass setup checks: checkDestLoc");
        getResultSet().addResult(getNodeList(), 2);

        return false;
      }
    }
    // The valid list is a separate array holding the same nodes, so later changes to the valid
    // list leave the node list array as it is.
    String[] nodeList = getNodeList();
    String[] validNodeList = new String[nodeList.length];
    System.arraycopy(nodeList, 0, validNodeList, 0, validNodeList.length);
    setValidNodeList(validNodeList);
    return succ;
  }

  public boolean verify()
  {
    if (!checkSetup()) {
      return false;
    }
    // verify runs the base component checks only after setup succeeds and a valid node list
    // exists.
    if (null == getValidNodeList()) {
      return false;
    }
    return super.verifyComponent();
  }

  public String getComponentName()
  {
    return "NODE_REACH";
  }

  public String getComponentDisplayName()
  {
    return s_msgBundle.getMessage("9961", false);
  }
}
