/*
 * Checks ASM user credentials for one node by building an ASMCMDUtil on the software home. During
 * an upgrade only this node is passed to the check; otherwise the full node list is passed as
 * well. The result's status is set only when the check fails.
 */
package oracle.ops.verification.framework.engine.concurrent.thread;

import oracle.cluster.cmdtools.ASMCMDUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;

public class ASMCredVerifyThread extends GeneralThread
{
  private Result m_result;

  private String m_node, m_softwareHome;
  private String[] m_nodeList;

  public ASMCredVerifyThread(String node, String[] nodeList, 
                             String homeLoc)
  {
    m_softwareHome = homeLoc;
    m_node = node;
    m_nodeList = nodeList;
    m_result = new Result(m_node);
    setName("ASMCredVerify_" + m_node);
  }

  @Override
  protected Result execute()
  {
    try
    {
      // The null is cast to Version so the call picks the constructor overload that takes a
      // Version argument.
      ASMCMDUtil asmcmd = new ASMCMDUtil(m_softwareHome, 
                                         "ASM", 
                                         (Version)null);

      if(GlobalVerificationContext.isUpgrade())
        asmcmd.verifyASMUserCredentials(m_node);
      else
        asmcmd.verifyASMUserCredentials(m_node, m_nodeList);
      
    }
    catch(CmdToolUtilException e)
    {
      // Only a CmdToolUtilException is caught here; it becomes status 3 with the exception message
      // as the error description. The same m_result object is returned whether or not the check
      // failed.
      Trace.out("CmdToolUtilException while verifying ASM user credentials"+e.getMessage());
      m_result.addErrorDescription(new ErrorDescription(e.getMessage()));
      m_result.setStatus(3);
    }
    return m_result;
  }
}
