package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * <p>
 * This class checks, on unix systems, that configuration files and directories used
 * by Grid Infrastructure (init.ohasd, ohasd, OCR and OLR locations) are absent on the nodes,
 * and looks for an ohasd "respawn" entry in the inittab file.
 * </p>
 */
public class sTaskGIConfigurationFiles extends Task{

  /**
   * Constructor accepting VerificationTaskContext as the input parameter.
   *
   * @param ctx VerificationTaskContext
   */
  public sTaskGIConfigurationFiles( VerificationTaskContext ctx )
  {
    super( ctx );
  }

  /**
   * Constructor
   *
   * @param nodeList a list of nodes on which the task should be performed
   *
   */
  public sTaskGIConfigurationFiles( String[] nodeList )
  {
    // This delegates with no multi-task handler and actionsOnCompletion 1.
    this( nodeList, null, 1 );
  }

  /**
   * Constructor
   *
   */
  public sTaskGIConfigurationFiles( String[] nodeList, MultiTaskHandler multiTaskHandler )
  {
    this( nodeList, multiTaskHandler, 1 );
  }

  /**
   * Constructor
   *
   * @param nodeList a list of nodes on which the task should be performed
   *
   * @param actionsOnCompletion actions to be performed in the multiTaskHandler in
   *                      case of non-default ones
   */
  public sTaskGIConfigurationFiles( String[] nodeList, MultiTaskHandler multiTaskHandler, int actionsOnCompletion )
  {
    super( nodeList, multiTaskHandler, actionsOnCompletion );
  }

  /**
   * Checks the absence of the GI configuration files and directories on all nodes and
   * checks the inittab file for an ohasd entry. Returns false on non-unix systems.
   */
  public boolean performTask() {
    NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();
    boolean isUnixSystem = nativeSystem.isUnixSystem();
    // On non-unix systems the task returns false without adding any result.
    if (!isUnixSystem) return false;

    ResultSet locResSet;

    // If any of the files listed in this method exist in any nodes, it is a failure
    List<String> unexpectedFiles = getUnexpectedFiles();

    // If any of the directories listed in this method exist in any node, it is a failure
    List<String> unexpectedDirs = getUnexpectedDirs();

    // Each file and directory check gets its own result set, and all of them are merged into
    // m_resultSet before allSuccess is evaluated.
    for (String file : unexpectedFiles) {
      locResSet = new ResultSet();
      VerificationUtil.checkFileAbsence(m_nodeList, file, locResSet);
      m_resultSet.addResultSetData(locResSet);
    }

    for (String dir : unexpectedDirs) {
      locResSet = new ResultSet();
      VerificationUtil.checkDirAbsence(m_nodeList, dir, locResSet);
      m_resultSet.addResultSetData(locResSet);
    }

    // The inittab check runs only when both the init.d location and the inittab path are
    // non-empty.
    String initdLoc=VerificationUtil.getInitdLoc();
    if (VerificationUtil.isStringGood(initdLoc))
    {
    String inittabPath=VerificationUtil.getInitTabLoc();
    if (VerificationUtil.isStringGood(inittabPath))
    {
      boolean entryExists=false;
      for (String node : m_nodeList)
      {
        locResSet = new ResultSet();
        // Each node's inittab result is merged into m_resultSet whether or not an entry was found.
        if (checkOhasdEntryInInittab(node, initdLoc, inittabPath, locResSet))
          entryExists =true;

        m_resultSet.addResultSetData(locResSet);
      }
    }
    }

    return m_resultSet.allSuccess();
  }

  List<String> getUnexpectedFiles()
  {
    NativeSystem nativeSys = null;

    nativeSys = (new SystemFactory()).CreateSystem();

    List<String> listOfUnexpectedFiles = new ArrayList<String>();

    String ocrLoc = nativeSys.getConfigLocation( new Version() );
    // The OLR location is looked up for m_localNode and then checked on every node in m_nodeList.
    String olrLoc = nativeSys.getOLRConfigLocation(m_localNode, new Version());

    // If these files are existing in INITD location it is a failure condition
    String initdLoc = VerificationUtil.getInitdLoc();
    Trace.out("INITD LOCATION IS : "+initdLoc);
    // The init.d files, the OCR location and the OLR location are each added only when their path
    // is non-empty.
    if (VerificationUtil.isStringGood(initdLoc)) {
      listOfUnexpectedFiles.add(initdLoc+FSEP+"init.ohasd");
      listOfUnexpectedFiles.add(initdLoc+FSEP+"ohasd");
    }
    Trace.out("OCR LOCATION IS : "+ocrLoc);
    if(VerificationUtil.isStringGood(ocrLoc))
      listOfUnexpectedFiles.add(ocrLoc);
    Trace.out("OLR LOCATION IS : "+olrLoc);
    if(VerificationUtil.isStringGood(olrLoc))
      listOfUnexpectedFiles.add(olrLoc);

    return listOfUnexpectedFiles;
  }

  /**
   * The list is empty, so the directory absence loop in performTask checks nothing.
   */
  List<String> getUnexpectedDirs()
  {
    List<String> listOfUnexpectedDirs = new ArrayList<String>();

    return listOfUnexpectedDirs;
  }

  /**
   * {@inheritDoc}
   */
  public String getDefaultDescription() {
    return  "Validates the existence and contents of configuration files directories related to Grid Infrastructure";
  }
  /**
   * {@inheritDoc}
   */
  public String getDefaultElementName() {
    return "GI Configuration files";
  }
  /**
   * {@inheritDoc}
   */
  public String getTaskID() {
    return "GI_CONFIG";
  }

  /**
   * Method to check if the inittab file contains an uncommented ohasd respawn entry for the given location
   * @param node on which check has to be performed
   * @return  true if a valid ohasd entry was found
   */
  private boolean checkOhasdEntryInInittab(String node,String initdLoc,String inittabPath,ResultSet resultSet)
  {
    GlobalExecution globalExec = new GlobalExecution();
    ErrorDescription errDesc = null;
    // The pattern matches "respawn:" followed by the init.ohasd path anywhere in a line. For
    // example, with initdLoc "/etc/init.d" it matches "h1:35:respawn:/etc/init.d/init.ohasd run".
    String cmdSpec = "grep respawn:" + initdLoc + FSEP + "init.ohasd "+inittabPath;
    ResultSet itabResultSet = new ResultSet();

    if (Trace.isLevelEnabled(5))
      Trace.out("Attempt to run command '" + cmdSpec + "' on node '" + node + "'");

    Hashtable itabCheckOutput = globalExec.runExeWithOutput(new String[] {node}, cmdSpec, itabResultSet);
    Result result = itabResultSet.getResult(node);
    String etOutput = (String) itabCheckOutput.get( node );

    if (Trace.isLevelEnabled(5))
      Trace.out("exectask Output is:'" + etOutput + "'");


    // If exectask fails at node level, then add error result and errorDescription to the resultSet
    if (result == null || result.getStatus() == 2) {

      if (Trace.isLevelEnabled(5))
        Trace.out("Failed to execute the exectask command on node '" + node + "'");

      errDesc = new ErrorDescription("5302", new String[] { node }, s_msgBundle);
      errDesc.setErrorMessage(errDesc.getErrorMessage() + LSEP + cmdSpec + (result != null ? LSEP + result.getExecutionErrorDetails() : ""));
      resultSet.addErrorDescription(errDesc);
      resultSet.addResult(node, 2);

      return false;
    }

    // Parse the command output and get the line containing ohasd.
    String cmdOutput = VerificationUtil.fetchVerificationValue(etOutput);

    // grep exit status is 0 if the pattern matched and 1 if it did not;
    // any other exit status is an error - return false
    String cmdExitStat=VerificationUtil.fetchVerificationResult(etOutput);
    if (Trace.isLevelEnabled(5))
      Trace.out("Command exit status ='" + cmdExitStat + "'" + LSEP + "Command output ='" + cmdOutput + "'");

    if (cmdExitStat.equals("0"))
    {
      String[] outlist = VerificationUtil.getTokensAsArray(cmdOutput,System.getProperty("line.separator"));
      String entryLine=null;
      boolean validOhasdEntry = false;
      for( String line: outlist ) {
        if (Trace.isLevelEnabled(5))
          Trace.out("inittab line on node '" + node + "' with 'oahasd' string: '" + line + "'");
        // Only a line whose first character is "#" counts as commented, so a "#" after leading
        // whitespace does not. The first uncommented match decides the result.
        if (!line.startsWith("#"))
        {
          validOhasdEntry = true;
          entryLine = line;
          if (Trace.isLevelEnabled(1))
            Trace.out("Found inittab entry with 'ohasd' string on node '" + node + "' ;line: '" + entryLine + "'");
          break;
        }
        else {
          if (Trace.isLevelEnabled(1))
            Trace.out("Found commented inittab line with 'ohasd'string on node '" + node + "'; line: '" + line + "'");
        }
      }
      //If no valid entry found return false
      if (!validOhasdEntry)
      {
        if (Trace.isLevelEnabled(5))
          Trace.out("inittab on node '" + node + "' does not contain any valid ohasd entry");
        // If every match is commented, the node gets status 1 and false, the same as when grep
        // finds nothing.
        resultSet.addResult(node, 1);
        return false;
      }
      // An uncommented respawn entry gives the node status 3 and returns true.
      resultSet.addResult(node, 3);
      return true;
    }

    else if (cmdExitStat.equals("1"))
    {
      if (Trace.isLevelEnabled(5))
        Trace.out("/etc/inittab on node '" + node + "' does not contain any oahasd entry");
      resultSet.addResult(node, 1);
      return false;
    }
    else {
      if (Trace.isLevelEnabled(5))
        Trace.out("Error in executing the command '" + cmdSpec + "' on node '" + node + "'" + LSEP + "command output : '" +
                  cmdOutput + "'");
      return false;
    }
  }
}
