package oracle.ops.verification.framework.engine.concurrent.thread;

import java.io.File;

import oracle.cluster.cmdtools.AFDDriverUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Thread to get AFD support information
 */
public class AFDSupportedThread extends GeneralThread
{
  private String m_node, m_softwareHome, m_oracleBase, m_crsHome;
  
  private boolean m_runSilent = true;

  /**
   * Constructor 
   * @param node Name of the node
   * @param homeLoc Path to the software home
   * @param oracleBase Path to the Oracle base
   * @param crsHome Path to the CRS home
   */
  public AFDSupportedThread(String node, String homeLoc, 
                                   String oracleBase, String crsHome)
  {
    m_node = node;
    m_softwareHome = homeLoc;
    m_oracleBase = oracleBase;
    m_crsHome = crsHome;
    m_result = new Result(m_node);
    setName("AFDSupportedThread_" + m_node);

    // set runSilent to false if CRS_HOME is the same as SOFTWARE_HOME
    if (m_crsHome != null && m_softwareHome != null && !VerificationUtil.isCVUTestEnv())
    {
      String crsHomePath = new File(m_crsHome.trim()).getAbsolutePath();
      String softHomePath = new File(m_softwareHome.trim()).getAbsolutePath();
      Trace.out("Comparing "+crsHomePath+" "+softHomePath);
      // Paths are trimmed and made absolute, but not canonical, before the string comparison. If
      // either home is null, or in the CVU test environment, m_runSilent stays true.
      m_runSilent = !crsHomePath.equals(softHomePath);
    }
  }
  
  /**
   * Implements the abstract method. Checks whether AFD is supported
   * on the node.
   * 
   * @return instance of Result which contains the result of the verification
   *         task for this node.
   */
  @Override
  protected Result execute()
  {
    try
    {
      // There is no platform check here, unlike the ACFS thread, so the driver utility is queried
      // on every platform, Windows included.
      AFDDriverUtil afdDriverUtl = new AFDDriverUtil(m_softwareHome);
      afdDriverUtl.setCRSHome(m_crsHome);
      afdDriverUtl.setOracleBase(m_oracleBase);

      if(VerificationUtil.isCVUResource())
      {
        afdDriverUtl.setMinimumLogging();
      }

      // Only the local check takes the silent flag. The remote call takes the node name, so
      // m_runSilent is ignored for remote nodes.
      if((GlobalVerificationContext.isNodeLocal(m_node)))
      {
        Trace.out("Executing command locally. Run Silently = "+m_runSilent);
        if(afdDriverUtl.checkAFDState(AFDDriverUtil.AFDDriverState.SUPPORTED, 
          m_softwareHome, m_runSilent))
          m_result.setStatus(1);
        else
          m_result.setStatus(3);
      }
      else
      {
        if(afdDriverUtl.checkAFDState(AFDDriverUtil.AFDDriverState.SUPPORTED, 
          m_softwareHome, m_node))
        {
          m_result.setStatus(1);
        }
        else
          m_result.setStatus(3);
      }

    }
    catch (CmdToolUtilException e)
    {
      // The exception message is recorded in the result only. It is neither traced nor logged
      // here.
      m_result.setStatus(2);
      m_result.addErrorDescription(new ErrorDescription(e.getMessage()));
    }
    return m_result;
  }

}
