/*
 * Runs the orachk or exachk health-check tool as a verification task and turns its JSON output
 * into one child task per check. init decides from CVU variables whether the tool should run,
 * finds it (configured, or discovered through the AHF config file), prepares an empty scratch
 * directory, unpacks a zip distribution there and submits an OraChkThread to the shared thread
 * pool. performTask then blocks on that thread's result, picks the results, recommendations and
 * summary JSON paths out of its result info, builds child tasks from them, keeps the health score
 * and removes the scratch directory on the task's nodes. init must run before performTask;
 * m_orachkLoc and m_ochkThread carry its outcome across.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.SRVMHELPERUtil;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.concurrent.pool.GeneralThreadPool;
import oracle.ops.verification.framework.engine.concurrent.thread.OraChkThread;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.CheckUtilityType;
import oracle.ops.verification.framework.engine.factory.parser.json.CVUJsonHandler;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationCheckJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationJsonParserUtil;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationOperationJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationResultSetJson;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.OrachkCheckSkipper;
import oracle.ops.verification.framework.util.VerificationUtil;

public class TaskOraChk extends Task {

  /**
   * Set by init once the tool has been submitted; a non-null value also makes any later init call
   * return at once, so the tool is not started twice.
   */
  OraChkThread m_ochkThread = null;
  public volatile boolean m_isWrappedUp = false;
  /**
   * Path of the AHF config file whose last non-empty line names the AHF home; in a CVU test
   * environment CVT_AHF_CFG can replace it.
   */
  private String m_ahfConfig = "/etc/oracle.ahf.loc";
  private String m_orachkLoc = null;
  /**
   * Starts true, is cleared in API mode or post-CRS-config-tool mode, is set again for a "full"
   * check type under a CVU resource, and is finally overridden by any ORACHK_FLAG value.
   */
  private boolean m_orachkFlag = true;
  /**
   * Health score taken from the summary JSON; stays null until performTask parses a non-empty one.
   */
  private String m_score = null;
  /**
   * Lazily computed by getScratchDirLoc and then reused, so init and performTask build the same
   * scratch path.
   */
  private String m_scratchDirLoc = null;

  public TaskOraChk(VerificationTaskContext taskContext) {
    super(taskContext);
  }

  public TaskOraChk(String[] nodeList) {
    super(nodeList);
  }

  @Override
  protected void init() {

    if (m_ochkThread != null)
      return;

    // Any non-empty post-CRS config tool mode value disables the tool by default, just as API mode
    // does.
    if (VerificationUtil.isAPIMode() || VerificationUtil.isStringGood(CVUVariables.getValue(
        CVUVariableConstants.POST_CRS_CONFIG_TOOL_MODE))) {
      m_orachkFlag = false;
    }
    // For orachk -cvuresource -checktype full option turn ON the task
    if (VerificationUtil.isCVUResource()) {
      String checkType = CVUVariables.getValue(CVUVariableConstants.CHECK_TYPE);
      if (VerificationUtil.isStringGood(checkType) && checkType.equalsIgnoreCase("full")) {
        m_orachkFlag = true;
      }
    }

    // If -skip option is passed at commandline for orachk/exachk then dont execute/discover that
    // check
    if (VerificationUtil.isCheckUtilitySkipped(CheckUtilityType.ORACHK)
        || VerificationUtil.isCheckUtilitySkipped(CheckUtilityType.EXACHK))
      CVUVariables.setValue(CVUVariableConstants.ORACHK_FLAG, "false");

    // An explicitly set ORACHK flag overrides the value determined above
    String orachkFlagString = CVUVariables.getValue(CVUVariableConstants.ORACHK_FLAG);

    // Only "true", in any case, enables the tool; any other value, such as "yes", disables it, and
    // a null value leaves the earlier decision. Because a skipped orachk or exachk sets the
    // variable to "false", the skip option wins over everything above.
    if (orachkFlagString != null) {
      if (orachkFlagString.equalsIgnoreCase("true"))
        m_orachkFlag = true;
      else
        m_orachkFlag = false;
    }

    // We won't proceed further if orachk flag is set to false
    if (m_orachkFlag == false) {
      Trace.out("ORACHK flag is false, skipping orachk/exachk checks");
      return;
    }

    // A configured location takes precedence; the AHF discovery runs only when none is set.
    m_orachkLoc = VerificationUtil.getOraChkLocation();
    if (m_orachkLoc == null) {
      performOrachkDiscovery();
    }

    // Discovery can still leave the location null, for example when the AHF config file is
    // missing; performTask then reports message 1507 as information.
    if (m_orachkLoc == null) {
      Trace.out("Orachk location not set, nothing to do");
      return;
    }

    // Marks this task as a non-CVU check of the ORACHK utility type, as is done for every child
    // task built from the JSON output.
    setCVUCheck(false);
    setCheckUtilityType(CheckUtilityType.ORACHK);

    // Prepare an empty orachk scratch directory under the scratch location
    String scratchPath = (getScratchDirLoc() + FSEP + "ochk_scratch");
    // The orachk scratch directory lives under the scratch location, and the tool must start with
    // it empty.
    File tempArea = new File(scratchPath);
    if (tempArea.exists() == false) {
      tempArea.mkdirs();
    } else {
      // A plain file with the scratch directory's name is deleted and replaced by a directory.
      if (tempArea.isDirectory() == false) {
        tempArea.delete();
        tempArea.mkdir();
      } else {
        // An existing directory is removed on the local node only and then recreated; if removal
        // fails, all nodes get status 2 with the error and init returns, so m_ochkThread stays
        // null.
        try {
          ClusterCmd clusterCmd = new ClusterCmd();
          clusterCmd.removeDirectory(new String[] {m_localNode}, scratchPath, true);
        } catch (ClusterException e) {
          Trace.out("Directory can't be removed: " + e.getMessage());
          m_resultSet.addResult(m_nodeList, 2);
          m_resultSet.addErrorDescription(m_nodeList, new ErrorDescription(e.getMessage()));
          return;
        }
        // recreate the delete directory
        tempArea.mkdir();
      }
    }

    // A zip distribution is unpacked into the scratch directory with the SRVM helper from the HA
    // home when HA is configured, otherwise from the CRS home; the scratch directory then becomes
    // the tool location.
    if (m_orachkLoc.endsWith(".zip")) {
      // Unzip the orachk zip location
      String home = null;
      if (VerificationUtil.isHAConfigured())
        home = VerificationUtil.getHAHome();
      else
        home = VerificationUtil.getCRSHome();

      try {
        SRVMHELPERUtil helper = new SRVMHELPERUtil(home);
        helper.unzip(m_orachkLoc, scratchPath, VerificationUtil.getLocalNode());
      } catch (CmdToolUtilException cex) {
        Trace.out("Encountered " + cex.getMessage());
        m_resultSet.addResult(m_nodeList, 2);
        m_resultSet.addErrorDescription(m_nodeList, new ErrorDescription(cex.getMessage()));
        return;
      }
      // update the scratchPath as m_orachkLoc
      m_orachkLoc = scratchPath;
    }

    try {
      // The thread gets the tool location, the scratch directory and the node list; the begin time
      // is recorded only after submission succeeds. Either exception records status 2 and the
      // message for all nodes.
      m_ochkThread = new OraChkThread(m_orachkLoc, scratchPath, m_nodeList);
      GeneralThreadPool.getInstance().submit(m_ochkThread);
      m_beginTime = Calendar.getInstance();
    } catch (InvalidPathException ipe) {
      m_resultSet.addResult(m_nodeList, 2);
      ErrorDescription errorDesc = new ErrorDescription(ipe.getMessage());
      m_resultSet.addErrorDescription(m_nodeList, errorDesc);
      Trace.out("Caught InvalidPathException - " + ipe);
    } catch (VerificationException ve) {
      m_resultSet.addResult(m_nodeList, 2);
      ErrorDescription errorDesc = new ErrorDescription(ve.getMessage());
      m_resultSet.addErrorDescription(m_nodeList, errorDesc);
      Trace.out("Caught VerificationException - " + ve);
    }
  }

  // Discover orachk/exachk under the AHF location read from the AHF config file.
  // This method will only be called if m_orachkLoc is null
  private void performOrachkDiscovery() {
    try {

      // In a CVU test environment a non-empty CVT_AHF_CFG value points discovery at a different
      // config file.
      if (VerificationUtil.isCVUTestEnv()) {
        String testAHFConfig = VerificationUtil.getEnv("CVT_AHF_CFG");
        if (VerificationUtil.isStringGood(testAHFConfig)) {
          m_ahfConfig = testAHFConfig;
        }

      }

      Trace.out("Attempting to retrieve AHF home location from " + m_ahfConfig);

      String line;
      String ahfLocation = null;
      // The last non-empty line holds the AHF location
      try (BufferedReader in = new BufferedReader(new FileReader(m_ahfConfig))) {
        // Every non-empty trimmed line replaces the previous one, so a file with the lines
        // "/opt/ahf" and "" yields "/opt/ahf".
        while ((line = in.readLine()) != null) {
          line = line.trim();
          Trace.out("line [" + line + "]");
          if (line.length() == 0) {
            continue;
          }
          ahfLocation = line;
        }
      }

      if (VerificationUtil.isStringGood(ahfLocation)) {
        Trace.out("AHF location found " + ahfLocation);
        String checkName = "orachk";
        // Exadata systems use exachk instead of orachk.
        if (VerificationUtil.isExadataSystem()) {
          checkName = "exachk";
        }

        // The executable is expected at <ahf>/<name>/<name>, e.g. /opt/ahf/orachk/orachk, but the
        // location stored and published in CV_ORACHK_HOME is its directory, /opt/ahf/orachk.
        File checkFile =
            new File(ahfLocation + File.separator + checkName + File.separator + checkName);
        if (checkFile.exists()) {
          m_orachkLoc = ahfLocation + File.separator + checkName;
          Trace.out("orachk/exachk tool exists, setting check location " + m_orachkLoc);
          CVUVariables.setValue(CVUVariableConstants.CV_ORACHK_HOME, m_orachkLoc);
        }
      }

    } catch (IOException e) {
      // A missing or unreadable config file only leaves m_orachkLoc null.
      Trace.out("IOException while reading AHF config");
    }
  }

  @Override
  protected boolean isTaskApplicable() throws VerificationException {
    // In a CVU test environment the task applies only when a tool location was found; otherwise
    // the flag decides alone.
    if (VerificationUtil.isCVUTestEnv() && m_orachkLoc == null)
      return false;
    return m_orachkFlag;
  }

  @Override
  public boolean performTask() {

    // With no tool found, the task reports message 1507 at INFORMATION severity with status 6 and
    // returns true without waiting on any thread.
    if (m_orachkLoc == null) {
      setSeverity(SeverityType.INFORMATION);
      String errMsg = s_hMsgBundle.getMessage("1507", true);
      ErrorDescription errDesc = new ErrorDescription(errMsg);
      m_resultSet.addErrorDescription(errDesc);
      m_resultSet.setStatus(6);
      return true;

    }

    // With no orachk thread started by init, the task fails with the errors init recorded.
    if (m_ochkThread == null)
      return m_resultSet.anyFailure();

    // Status 1 is set before waiting; either exception below changes it to 2.
    m_resultSet.setStatus(1);
    try {
      Trace.out("Getting the Result.");
      // Blocks until the orachk thread finishes.
      Result ochkRes = m_ochkThread.getResult();
      Trace.out("Result is now available.");
      ochkRes.traceResultInfo();
      // add the result to resultset
      if (m_orachkFlag == true && ochkRes.getStatus() != 1)
        m_resultSet.addResult(ochkRes.getNode(), ochkRes);

      // Parse the resultInfo and get the JSON files
      String resultsFile = null;
      String recoFile = null;
      String scoreFile = null;

      // Result info lines are matched by file-name suffix; if several lines match one kind, the
      // last one wins.
      Vector resultInfo = ochkRes.getResultInfoSet();
      if (resultInfo != null && resultInfo.size() > 0) {
        for (Object obj : resultInfo) {
          String line = (String) obj;
          Trace.out(line);
          if (line != null && line.endsWith("valid_results.json")) {
            Trace.out("JSON file " + line);
            resultsFile = line;
          }
          if (line != null && line.endsWith("valid_recommendations.json")) {
            Trace.out("JSON file " + line);
            recoFile = line;
          }
          if (line != null && line.endsWith("summary.json")) {
            Trace.out("Orachk summary JSON file " + line);
            scoreFile = line;
          }
        }
      }
      // Fetch All the results from the two JSON file and convert it to
      // ResultSet object and then parse it
      if (resultsFile != null && recoFile != null) {
        // JSON conversion needs both the results and recommendations files; the summary file is
        // optional and only copied along with them.
        ResultSet resSet = fetchResultFromJsonFile(resultsFile, recoFile, scoreFile);
        if (resSet != null)
          m_resultSet.uploadResultSet(resSet);
      }

      // The score is kept only when the summary file yields a non-empty value.
      if (scoreFile != null) {
        String score = VerificationJsonParserUtil.parseJsonScore(scoreFile);
        if (score != null && score.length() > 0) {
          m_score = score;
          Trace.out("m_score: " + m_score);
        }
      }
    }

    catch (InterruptedException ie) {
      Trace.out(ie.getMessage());
      m_resultSet.setStatus(2);
      m_resultSet.addErrorDescription(new ErrorDescription(ie.getMessage()));

    } catch (ExecutionException ee) {
      Trace.out(ee.getMessage());
      m_resultSet.setStatus(2);
      m_resultSet.addErrorDescription(new ErrorDescription(ee.getMessage()));
    }

    // Delete the orachk scratch directory on all nodes
    String scratchPath = (getScratchDirLoc() + FSEP + "ochk_scratch");
    // Unlike init, which clears the directory on the local node only, cleanup removes it on every
    // task node; a removal failure is only traced.
    File tempArea = new File(scratchPath);
    if (tempArea.exists()) {
      try {
        ClusterCmd clusterCmd = new ClusterCmd();
        clusterCmd.removeDirectory(m_nodeList, scratchPath, true);
      } catch (ClusterException e) {
        Trace.out("Directory can't be removed: " + e.getMessage());
      }
    }

    // The return value is anyFailure of the accumulated result set, including any errors recorded
    // by init or the catch blocks above.
    return m_resultSet.anyFailure();
  }

  /**
   * Builds one child task per check ID from the two JSON files and returns the merged results of
   * those children; a VerificationException leaves status 2 and its message in the returned set.
   */
  private ResultSet fetchResultFromJsonFile(String jsonResFile, String jsonRecFile,
      String jsonScoreFile) {
    ResultSet resultSet = new ResultSet();
    try {
      // When CV_TRACELOC is set, the JSON files are copied there with the session timestamp as a
      // prefix, e.g. <traceloc>/<timestamp>_valid_results.json, with ".sav" appended in a test
      // environment; a failed copy is only traced, and parsing still reads the original files.
      String envVar = VerificationUtil.getEnv("CV_TRACELOC");

      String ResJsonFile = null;
      String RecJsonFile = null;
      String ScoreJsonFile = null;

      String curTime = VerificationUtil.getCurrentSessionTimeStampStr();
      if (envVar != null) {
        File srcJsonResFile = new File(jsonResFile);
        File srcJsonRecFile = new File(jsonRecFile);
        File srcJsonScoreFile = (jsonScoreFile != null) ? new File(jsonScoreFile) : null;

        ResJsonFile = envVar + FSEP + curTime + "_" + srcJsonResFile.getName();
        RecJsonFile = envVar + FSEP + curTime + "_" + srcJsonRecFile.getName();
        if (srcJsonScoreFile != null) {
          ScoreJsonFile = envVar + FSEP + curTime + "_" + srcJsonScoreFile.getName();
        }

        Trace.out("Orachk/Exachk related result json file " + ResJsonFile);
        Trace.out("Orachk/Exachk related recommended json file " + RecJsonFile);
        Trace.out("Orachk/Exachk related score json file " + ScoreJsonFile);

        if (VerificationUtil.isCVUTestEnv()) {
          ResJsonFile = ResJsonFile + ".sav";
          RecJsonFile = RecJsonFile + ".sav";
          if (ScoreJsonFile != null) {
            ScoreJsonFile = ScoreJsonFile + ".sav";
          }

          Trace.out("Orachk/Exachk related result json.sav file " + ResJsonFile);
          Trace.out("Orachk/Exachk related recommended json.sav file " + RecJsonFile);
          Trace.out("Orachk/Exachk related score json.sav file " + ScoreJsonFile);
        }

        File targetJsonResFile = new File(ResJsonFile);
        File targetJsonRecFile = new File(RecJsonFile);
        try {
          Files.copy(srcJsonResFile.toPath(), targetJsonResFile.toPath(),
              StandardCopyOption.REPLACE_EXISTING);
          Files.copy(srcJsonRecFile.toPath(), targetJsonRecFile.toPath(),
              StandardCopyOption.REPLACE_EXISTING);
          if (srcJsonScoreFile != null) {
            File targetJsonScoreFile = new File(ScoreJsonFile);
            Files.copy(srcJsonScoreFile.toPath(), targetJsonScoreFile.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
          }
        } catch (IOException e) {
          Trace.out("IOException while reading json file " + e.getMessage());
        }
      }

      // Parsing always reads the original files, not the copies.
      VerificationOperationJson vOpJson =
          CVUJsonHandler.jsonToVerificationOperation(jsonResFile, jsonRecFile);

      // Organize the parsed checks by check ID and generate child tasks

      HashMap<String, TaskAnonymousProxy> orachkTaskMap =
          new HashMap<String, TaskAnonymousProxy>();

      OrachkCheckSkipper orachkSkipper = OrachkCheckSkipper.getInstance();
      if (vOpJson != null) {

        // Checks sharing an ID are merged into one proxy task: its name, details, references and
        // description come from the first occurrence, and every occurrence adds its result data.
        // IDs chosen by OrachkCheckSkipper are dropped.
        for (VerificationCheckJson vCheckJson : vOpJson.getChecks()) {
          String checkId = vCheckJson.getCheckID();
          Trace.out("orachk check : " + checkId + ":" + vCheckJson.getElementName());
          // Check if check should be skipped
          if (orachkSkipper.isSkipTask(checkId)) {
            continue;
          }

          // Parse all fields in vCheckJson and create a ResultSet and add it to the child task
          String moreDetails = vCheckJson.getMoreDetails();
          List<String> references = vCheckJson.getReferences();
          String description = vCheckJson.getDescription();
          VerificationResultSetJson vChkResSetJson = vCheckJson.getResultSet();
          ResultSet chkResultSet = VerificationJsonParserUtil.resultSetJsonToResultSet(vChkResSetJson);

          TaskAnonymousProxy task;
          if (!orachkTaskMap.containsKey(checkId)) {
            task = new TaskAnonymousProxy(vCheckJson.getElementName(), m_nodeList);
            task.setTaskName(vCheckJson.getElementName());
            task.setTaskID(checkId);

            if (moreDetails != null) {
              task.setMoreDetails(moreDetails);
            }
            if (references != null) {
              task.setReferences(references);
            }
            if (description != null) {
              task.setDescription(description);
            }

            task.setCVUCheck(false);
            task.setCheckUtilityType(CheckUtilityType.ORACHK);
            orachkTaskMap.put(checkId, task);
          } else {
            task = orachkTaskMap.get(checkId);
          }

          task.getResultSet().addResultSetData(chkResultSet);
        }
      }

      // Add all child tasks and do perform again
      for (TaskAnonymousProxy task : orachkTaskMap.values()) {
        // Each child is attached to this task and performed, so its result set is complete before
        // it is uploaded into the returned set.
        this.addChildTask(task);
        task.perform();
        resultSet.uploadResultSet(task.getResultSet());
      }
    } catch (VerificationException ve) {
      resultSet.addErrorDescription(new ErrorDescription(ve.getMessage()));
      resultSet.setStatus(2);
    }

    return resultSet;
  }

  @Override
  public String getDefaultElementName() {
    // The element name uses a different message key on Exadata so that it names exachk instead of
    // orachk.
    if (VerificationUtil.isExadataSystem())
      return s_hMsgBundle.getMessage("0561", false);
    else
      return s_hMsgBundle.getMessage("0559", false);
  }

  @Override
  public String getDefaultDescription() {
    // The description follows the same Exadata choice of message key as the element name.
    if (VerificationUtil.isExadataSystem())
      return s_hMsgBundle.getMessage("0562", false);
    else
      return s_hMsgBundle.getMessage("0560", false);
  }

  /**
   * Returns null until performTask has parsed a non-empty score from the summary JSON.
   */
  public String getOrachkHealthScore() {
    return m_score;
  }

  /**
   * @return the scratchDirLoc
   */
  public String getScratchDirLoc() {

    // Computed once; later calls return the cached path.
    if (m_scratchDirLoc != null)
      return m_scratchDirLoc;

    // With CRS or HA configured, use the cvu directory under ORACLE_BASE if available.
    if (VerificationUtil.isCRSConfigured() || VerificationUtil.isHAConfigured()) {
      String oraBase = VerificationUtil.getOracleBase();
      if (VerificationUtil.isStringGood(oraBase)) {
        // For example, an ORACLE_BASE of /u01/app/grid gives /u01/app/grid/crsdata/@global/cvu;
        // without a usable ORACLE_BASE the Java temporary directory is used.
        m_scratchDirLoc = oraBase + FSEP + "crsdata" + FSEP + "@global" + FSEP + "cvu";
      } else {
        m_scratchDirLoc = System.getProperty("java.io.tmpdir");
      }
    } else {

      // Set scratch area to be default of java.io.tmpdir
      m_scratchDirLoc = System.getProperty("java.io.tmpdir");
    }
    return m_scratchDirLoc;
  }

}
