/*
 * Runs an ORAchk pass from the local node over a list of nodes and records where its JSON reports
 * were written. In health-check or baseline-collection mode it runs comprehensive or standard
 * health checks. Otherwise the check set comes from the verification type and the upgrade flag.
 * execute() gets a report directory from the chosen ORACHKUtil call. processCommandOutput then
 * scans that directory for the results, recommendations and summary files and sets the status from
 * what it finds.
 */
package oracle.ops.verification.framework.engine.concurrent.thread;

import java.io.File;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ORACHKUtil;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.util.Assert;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

public class OraChkThread extends GeneralThread
{
  private String m_orachkhome;
  private String m_workDir;
  private String[] m_nodeList;

  /**
   * These names are matched as file-name suffixes with endsWith. The recommendations suffix is
   * tested first, then results, then summary.
   */
  private final static String ORACHK_RECOMMENDATIONS_END = "valid_recommendations.json";
  private final static String ORACHK_RESULTS_END = "valid_results.json";
  private final static String ORACHK_SUMMARY = "summary.json";

  /**
   * Both paths and the node list are validated before any field is set, so an invalid argument
   * throws and no thread is built.
   */
  public OraChkThread(String orachkhome, String workdir, String[] nodeList)
                      throws InvalidPathException, VerificationException
  {
    Assert.assertPath(orachkhome);
    Assert.assertPath(workdir);
    Assert.assertAndConvertNodesToLower(nodeList);

    m_orachkhome = orachkhome;
    m_workDir = workdir;
    m_nodeList = nodeList;
    // The Result is keyed to the local node rather than to any node in m_nodeList.
    String node = VerificationUtil.getLocalNode();
    m_result = new Result(node);
    setName("OrachkThread_" + node);
  }

  @Override
  protected Result execute()
  {
    GlobalVerificationContext ctx = GlobalVerificationContext.getInstance();

    try
    {
      ORACHKUtil checkUtl;
      // Exadata systems use the three-argument ORACHKUtil constructor with true; all other systems
      // use the two-argument form.
      if(VerificationUtil.isExadataSystem())
        checkUtl = new ORACHKUtil(m_orachkhome, m_workDir, true);
      else
        checkUtl = new ORACHKUtil(m_orachkhome, m_workDir);
        
      checkUtl.setNodeList(m_nodeList);
      
      Result cmdResult = null;
      
      boolean isUpgrade = GlobalVerificationContext.isUpgrade();

      String reportLocation = null;
      // A standard health check runs only when running as a CVU resource and COMPREHENSIVE_BP
      // equals "false" in any case. For example, "FALSE" selects performHealthChecks, while an
      // unset value or "true" selects the comprehensive checks.
      if(VerificationUtil.isHealthCheckMode() || VerificationUtil.isBaselineCollectionMode())
      {
        String cbp = CVUVariables.getValue(CVUVariableConstants.COMPREHENSIVE_BP);
        if(VerificationUtil.isCVUResource())
        {
          if(VerificationUtil.isStringGood(cbp) && cbp.equalsIgnoreCase("false"))
            reportLocation = checkUtl.performHealthChecks();
          else
            reportLocation = checkUtl.performComprehensiveHealthChecks();
        }
        else
          reportLocation = checkUtl.performComprehensiveHealthChecks();
      }
      else
      {
        Trace.out("vfyType "+ctx.getVerificationType());
        // Any verification type not listed below falls through to the default, which runs the
        // standard health checks.
        switch(ctx.getVerificationType())
        {
          case PREREQ_CRS_INST:
            // In the else branch isUpgrade is false, so the install checks are always called with
            // false.
            if(isUpgrade)
            {
              // When DEST_VERSION is unset or not a good string, the running version in four-part
              // form is used as the upgrade target.
              String targetVersion = CVUVariables.getValue(CVUVariableConstants.DEST_VERSION);
              if(!VerificationUtil.isStringGood(targetVersion))
              {
                Trace.out("DEST_VERSION not set. Use the current version as dest version");
                targetVersion = Version.getCurrentVersion().toString4();
              }

              reportLocation = checkUtl.performPreCRSUpgChecks(targetVersion);
            }
            else
              reportLocation = checkUtl.performPreCRSInstChecks(isUpgrade);

            break;

          case PREREQ_DB_INST:
            if(isUpgrade)
            {
              String targetVersion = CVUVariables.getValue(CVUVariableConstants.DEST_VERSION);
              if(!VerificationUtil.isStringGood(targetVersion))
              {
                Trace.out("DEST_VERSION not set. Use the current version as dest version");
                targetVersion = Version.getCurrentVersion().toString4();
              }

              reportLocation = checkUtl.performPreDBUpgChecks(targetVersion);
            }
            else
              reportLocation = checkUtl.performPreDBInstChecks(isUpgrade);

            break;
            
          case PREREQ_DB_CONFIG:
            reportLocation = checkUtl.perfromPreDBConfigChecks();
            break;
            
          case POSTREQ_CRS_INST:
            reportLocation = checkUtl.performPostCRSInstChecks();
            break;

          case POSTREQ_DB_CONFIG:
            reportLocation = checkUtl.performPostDBConfigChecks();
            break;
            
          case PREREQ_PATCH:
            reportLocation = checkUtl.performPrePatchChecks();
            break;
          default:
            reportLocation = checkUtl.performHealthChecks();
            break;
        }
      }

      // A null report location counts as a failed run and sets status 2. Status 1 can only be set
      // inside processCommandOutput.
      if(reportLocation != null)
        processCommandOutput(reportLocation);
      else
      {
        Trace.out("Execution failed");
        m_result.setStatus(2);
      }
    }
    catch(CmdToolUtilException e)
    {
      Trace.out(e.getMessage());
      m_result.setStatus(2);
      m_result.addErrorDescription(new ErrorDescription(e.getMessage()));
    }

    return m_result;
  } 

  /**
   * If several files share the same suffix, the last one returned by listFiles() wins, because
   * each match overwrites the earlier path.
   */
  private void processCommandOutput(String reportLocation)
  {
    String jsonFileRec = null;
    String jsonFileRes = null;
    String jsonFileScore = null;
    if(reportLocation!=null)
    {
      File resultsDir = new File(reportLocation);
      File[] files = resultsDir.listFiles();
      // listFiles() returns null if the report location is not a readable directory
      if(files != null)
      {
        for(File file : files)
        {
          Trace.out("File :"+file.getName());
          if(file.getName().endsWith(ORACHK_RECOMMENDATIONS_END))
            jsonFileRec = file.getAbsolutePath();
          else if(file.getName().endsWith(ORACHK_RESULTS_END))
            jsonFileRes = file.getAbsolutePath();
          else if(file.getName().endsWith(ORACHK_SUMMARY))
            jsonFileScore = file.getAbsolutePath();
        }
      }
    }

    // Status 2 is set only when both the results and recommendations files are missing. If just
    // one of them is found, this method sets no status.
    if((jsonFileRec == null) && (jsonFileRes == null))
    {
      Trace.out("OraChk cmd did not return any output on the local node");
      m_result.setStatus(2);
    }

    // Success needs both files. They are added as result info in a fixed order: results, then
    // recommendations, then the summary if one was found.
    if(VerificationUtil.isStringGood(jsonFileRes) && 
       VerificationUtil.isStringGood(jsonFileRec))
    {
      m_result.setStatus(1);
      m_result.addResultInfo(jsonFileRes);
      m_result.addResultInfo(jsonFileRec);
      if(VerificationUtil.isStringGood(jsonFileScore))
        m_result.addResultInfo(jsonFileScore);
    }
  }
}
