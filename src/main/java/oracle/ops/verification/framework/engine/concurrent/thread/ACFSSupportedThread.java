package oracle.ops.verification.framework.engine.concurrent.thread;

import java.io.File;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.USMDriverUtil;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Thread to get ACFS support information
 */
public class ACFSSupportedThread extends GeneralThread
{
  /**
   * The same Result instance, created per node in the constructor, is updated and returned on
   * every execute call.
   */
  private Result m_result;
  
  private String m_node, m_softwareHome, m_oracleBase, m_crsHome;
  
  private boolean m_runSilent = true;

  /**
   * Constructor 
   * @param node Name of the node
   * @param homeLoc Path to the software home
   * @param oracleBase Path to the Oracle base
   * @param crsHome Path to the CRS home
   */
  public ACFSSupportedThread(String node, String homeLoc,
    String oracleBase, String crsHome)
  {
    m_node = node;
    m_softwareHome = homeLoc;
    m_oracleBase = oracleBase;
    m_crsHome = crsHome;
    m_result = new Result(m_node);
    setName("ACFSSupportedThread_" + m_node);

    // set runSilent to false if CRS_HOME is the same as SOFTWARE_HOME
    if (m_crsHome != null && m_softwareHome != null && !VerificationUtil.isCVUTestEnv())
    {
      String crsHomePath = new File(m_crsHome.trim()).getAbsolutePath();
      String softHomePath = new File(m_softwareHome.trim()).getAbsolutePath();
      Trace.out("Comparing "+crsHomePath+" "+softHomePath);
      // Both paths are trimmed and made absolute, but not canonical, so "/u01/grid " matches
      // "/u01/grid" while a symlinked alias does not. If either home is null, or in the CVU test
      // environment, m_runSilent stays true.
      m_runSilent = !crsHomePath.equals(softHomePath);
    }
  }
  
  /**
   * Implements the abstract method. Checks whether ACFS is supported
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
      // On Windows no driver utility is created or queried, and the result gets status 3, the same
      // as a false check.
      if(VerificationUtil.isPlatformWindows())
      {
        Trace.out("ACFS is not supported on Windows starting release 20");
        m_result.setStatus(3);
      }
      else
      {
        USMDriverUtil usmUtil = new USMDriverUtil(m_softwareHome);
        usmUtil.setOracleBase(m_oracleBase);
        usmUtil.setCRSHome(m_crsHome);
    
        if(VerificationUtil.isCVUResource())
        {
          usmUtil.setMinimumLogging();
        }

        // Only the local check takes the silent flag. The remote call takes the node name instead,
        // so m_runSilent has no effect for remote nodes.
        if((GlobalVerificationContext.isNodeLocal(m_node)))
        {
          Trace.out("Executing command locally. running Silent = "+m_runSilent);
          if(usmUtil.checkACFSState(USMDriverUtil.ACFSDriverState.SUPPORTED, 
            m_softwareHome, m_runSilent))
            m_result.setStatus(1);
          else
            m_result.setStatus(3);
        }
        else
        {
          if(usmUtil.checkACFSState(USMDriverUtil.ACFSDriverState.SUPPORTED, 
            m_softwareHome, m_node))
            m_result.setStatus(1);
          else
            m_result.setStatus(3);
        }
      }
    }
    catch (CmdToolUtilException cue)
    {
      // Only CmdToolUtilException is caught. Status 2 keeps a failed query apart from a check that
      // returned false, which gets status 3.
      VerificationUtil.traceAndLogError("An exception occurred while retrieving "
          + "information about ACFS support for this platform. Error-" + cue.getMessage());
      m_result.addErrorDescription(new ErrorDescription(cue.getMessage()));
      m_result.setStatus(2);
    }
    return m_result;
  }

}
