/*
 * Runs one verification request from the command line and turns its outcome into the process exit
 * status. It cleans the raw arguments, resolves the local host and sets up tracing, and builds the
 * ParamManager singleton from the arguments. It then runs either a component check or a stage
 * check through ClusterVerifier. Output format, fixup and health or baseline modes are switched on
 * in static holders (ReportUtil, FixupUtility, CVUVariables) before the check starts. Every exit,
 * normal or failed, goes through removePidFileAndExit, which never returns, so code after a failed
 * step does not run.
 */
package oracle.ops.verification.client;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.nio.file.attribute.UserPrincipal;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import oracle.cluster.common.ClusterException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.util.SRVMContext;
import oracle.cluster.util.SRVMContextException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.fixup.FixupUtility;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.security.NullSecurityManager;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.config.InvalidDataFileException;
import oracle.ops.verification.framework.diagnose.DiagnosticsUtil;
import oracle.ops.verification.framework.engine.ClusterVerifier;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.component.ComponentInitException;
import oracle.ops.verification.framework.engine.component.InvalidComponentException;
import oracle.ops.verification.framework.engine.concurrent.pool.CVUThreadPool;
import oracle.ops.verification.framework.engine.concurrent.thread.InitializationMessageThread;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.data.OperationMode;
import oracle.ops.verification.framework.engine.stage.InvalidStageException;
import oracle.ops.verification.framework.engine.stage.StageInitException;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.param.CLSyntax;
import oracle.ops.verification.framework.param.InvalidCommandlineException;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.Assert;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.InvalidEnvironmentException;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Command line entry point of cluvfy. Parses the user inputs and runs the
 * requested component or stage verification.
 */
public class CluvfyDriver
{
  private static String CV = "cv";

  private static String LOG = "log";

  /**
   * Option whose pair is stripped from the arguments in main, but only when it stands third from
   * the end, just before the _FROM_RUNCLUVFY marker.
   */
  private static String OPT_LOGDIR = "-logdir";

  /**
   * System property that receives the log directory taken from that trailing pair; main sets it
   * before it calls setupTracingCLIMode.
   */
  private static String PROP_CV_TRACELOC = "CV_TRACELOC";

  final static String LSEP = System.getProperty("line.separator");

  private static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");
  
  private static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");

  private static MessageBundle s_pMsgBundle = VerificationUtil.getMessageBundle("Prvp");
  
  /**
   * Resolved once at the start of main; it is passed to VerificationUtil and forms one directory
   * of the resource pid file path.
   */
  private static String m_localHost = null;
  
  /**
   * Each entry is one or more tokens joined by single spaces; the REST-mode check in main splits
   * on that space, so no token may itself contain a space.
   */
  private static String[] m_restUnsupportedCmdArgs = new String[] {
  CLSyntax.STR_PRE + " " + CLSyntax.STR_CRSINST,
  CLSyntax.STR_PRE + " " + CLSyntax.STR_HACONFIG, CLSyntax.STR_FIXUP,
  CLSyntax.STR_FIXUP_NO_EXECUTE, CLSyntax.STR_CONFIG_METHOD };

  /**
   * Keeps any security manager already installed and installs a NullSecurityManager only when none
   * is present; main builds the driver before parsing arguments.
   */
  public CluvfyDriver()
  {
    if (System.getSecurityManager() == null)
    {

      System.setSecurityManager(new NullSecurityManager());
      Trace.out("Security manager is set");
    }
  }

  /**
   * Creates the command-line ParamManager singleton and validates it. main's later no-argument
   * ParamManager.getInstance() depends on this call having run first. Invalid input surfaces as
   * InvalidCommandlineException, which main prints before exiting with status 1.
   */
  public void parseArguments(String[] args)
    throws InvalidCommandlineException
  {
    ParamManager pm = ParamManager.getInstance(OperationMode.cli, args);
    pm.validate(args);
    Trace.out("ParamManager contains:\r\n" + pm);
  }

  /**
   * Each path ends in removePidFileAndExit. The status is 0 only when the requested check returns
   * true and, for a GI upgrade stage, writing the upgrade end marker does not fail.
   */
  public static void main(String[] args)
  {
    String logdir = null;
    String releaseVer = null;

    ArrayList<String> argsTmp = null;
    //Drop null and empty arguments
    if (args.length > 0) {
	   // Example: {"comp", "", "nodecon"} becomes {"comp", "nodecon"}; removing empty slots first
	   // keeps the position arithmetic of the marker handling below correct.
	   argsTmp = new ArrayList<String>();
	   for (String arg : args) {
		   if (arg != null && !arg.isEmpty()) {
			   argsTmp.add(arg);
		   }
	   }
	   args = argsTmp.toArray(new String[0]);
    }


    /*
     * When the last argument is the key word _FROM_RUNCLUVFY, a trailing
     * "-logdir <value>" pair just before it is removed from the args and its
     * value is used as the trace location.
     */

    if (args.length > 0 &&
        args[args.length - 1].equalsIgnoreCase("_FROM_RUNCLUVFY"))
    {
      // The marker itself is copied into the new array; only the -logdir option and its value are
      // dropped.
      argsTmp = new ArrayList<String>();
      for (int index = 0; index < args.length; index++)
      {
        //only remove if there are other paramters: i.e args.length > 3  (-logdir <value> fromruncluvfy)
        if (args.length > 3 && args[index].equals(OPT_LOGDIR) &&
            index == args.length - 3)
        {
          // Example: {"stage", "-pre", "crsinst", "-logdir", "/tmp/x", "_FROM_RUNCLUVFY"} has
          // length 6, so index 3 matches, logdir is "/tmp/x", index 4 is skipped and the result is
          // {"stage", "-pre", "crsinst", "_FROM_RUNCLUVFY"}.
          logdir = args[args.length - 2];
          index += 1; //skip the logdir value which is just before the runcluvfy
        }
        else
        {
          argsTmp.add(args[index]);
        }
      }

      //Setup the args to continue down the regular flow
      args = argsTmp.toArray(new String[0]);

      // With no qualifying pair logdir stays null and the property is left unchanged.
      if (VerificationUtil.isStringGood(logdir))
      {
        System.setProperty(PROP_CV_TRACELOC, logdir);
      }
    }


    //Tracing is disabled while the local host name is resolved
    boolean saveTraceState = Trace.isTraceEnabled();
    Trace.traceEnabled(false);
    try
    {
      // If resolution fails the message is printed and the process exits before the saved trace
      // state is restored.
      m_localHost = VerificationUtil.getLocalHost();
    }
    catch (UnknownHostException uhe)
    {
      System.out.println(s_msgBundle.getMessage("0002", true) + LSEP +
                         uhe.getMessage());

      removePidFileAndExit(1);
    }

    VerificationUtil.setLocalHostName(m_localHost);
    //Restore the old state
    Trace.traceEnabled(saveTraceState);
    // Tracing is set up only after the host name is stored and CV_TRACELOC may have been set. A
    // status other than 1 is reported only when errors were collected, and the run continues in
    // every case.
    Result result = VerificationUtil.setupTracingCLIMode();
    if (result.getStatus() != 1)
    {
      // only report the tracing setup problem if errors were collected
      if (!result.getErrors().isEmpty())
      {
        System.out.println(VerificationConstants.LSEP + s_msgBundle.getMessage("8503", false) +
                           VerificationConstants.LSEP +
                           VerificationUtil.errorCollection2String(result.getErrors()));
      }
    }

    // The SRVM context is initialized only outside the CVU resource; a failure is traced and the
    // run goes on without it.
    if (!VerificationUtil.isCVUResource())
    {
      try
      {
        SRVMContext ctx = SRVMContext.getInstance();
        ctx.init();
      }
      catch (SRVMContextException sce)
      {
        Trace.out("Failed to initialize SRVM context " + sce.getMessage());
      }
    }

    CluvfyDriver cluvfyDriver = new CluvfyDriver();

    // Platform and architecture are checked before the arguments are parsed, so an unsupported
    // platform exits with status 1 whatever was requested.
    if (!VerificationUtil.checkPlatform())
    {
      String suppos = "" +
      VerificationUtil.getSupportedOSPlatform().toString();
      String supparch = VerificationUtil.getSupportedArch();

      System.out.println(s_msgBundle.getMessage("9407", true,
                                                new String[]
                                                { suppos, supparch }));
      Trace.out("Invalid platform. This distribution is valid only for OS " +
                suppos + " running on hardware architecture " + supparch);
      VerificationLogData.traceLogData();

      removePidFileAndExit(1);
    }

    try
    {
      cluvfyDriver.parseArguments(args);
    }
    catch (InvalidCommandlineException e)
    {
      Trace.out(e.getMessage());
      Trace.stackTrace(e);
      System.out.println(e.getMessage());
      VerificationLogData.traceLogData();

      removePidFileAndExit(1);
    }

    // Only in the resource running mode is a pid file written, holding "<pid> <user>".
    String runMode = System.getProperty("RUNNING.MODE");
    if (runMode != null && runMode.equalsIgnoreCase("cluvfyresource"))
    {
      String pid = VerificationUtil.getCurrentProcessPID();
      String oracleBase = VerificationUtil.getOracleBase();
      if (VerificationUtil.isStringGood(pid) &&
          VerificationUtil.isStringGood(oracleBase))
      {
        String FILE_SEP = VerificationConstants.FSEP;
        // Example: with host node1 the path is <oracleBase>/crsdata/node1/cvu/init/cvu.pid.
        String pidFile = oracleBase + FILE_SEP + "crsdata" + FILE_SEP +
        m_localHost + FILE_SEP + "cvu" + FILE_SEP + "init" + FILE_SEP +
        "cvu.pid";
        try
        {
          Path pidFilePath = Paths.get(pidFile);
          // Files.createFile throws FileAlreadyExistsException on an existing file, so a file left
          // from an earlier run is deleted first.
          if (Files.exists(pidFilePath))
          {
            Files.delete(pidFilePath);
          }
          // owner read/write, group read only
          Set<PosixFilePermission> filePerm = PosixFilePermissions.fromString(
          "rw-r-----");
          // The permissions are applied when the file is created, subject to the process umask.
          FileAttribute<Set<PosixFilePermission>> fileAttr = PosixFilePermissions.asFileAttribute(
          filePerm);
          Files.createFile(pidFilePath, fileAttr);

          String currentUser = System.getProperty("user.name");
          // When running as root, the file is handed to the owner of <CRS home>/bin/oracle so that
          // user can later read or remove it.
          if ("root".equals(currentUser))
          {
            String crsHome = VerificationUtil.getCRSHome();
            Path oracleFile = Paths.get(crsHome + FILE_SEP + "bin" + FILE_SEP +
            "oracle");
            FileOwnerAttributeView file = Files.getFileAttributeView(
            oracleFile, FileOwnerAttributeView.class);
            String crsUser = file.getOwner().getName();
            Trace.out("CRS user : " + crsUser);
            UserPrincipalLookupService lookupService = pidFilePath.getFileSystem().getUserPrincipalLookupService();
            UserPrincipal userPrincipal = lookupService.lookupPrincipalByName(
            crsUser);
            Files.setOwner(pidFilePath, userPrincipal);
          }
          // FileWriter opens the file just created and keeps its owner and permissions; example
          // content: "12345 root".
          BufferedWriter bufferWriter = new BufferedWriter(new FileWriter(
          pidFile));
          bufferWriter.write(pid + " " + currentUser);
          bufferWriter.close();
          // Set only after a successful write, so removePidFileAndExit deletes only a file this
          // run created.
          System.setProperty("CV_PID_FILE", pidFile);
        }
        catch (IOException ie)
        {
          // A pid-file failure is traced but does not stop the verification.
          Trace.out("Failed to write the pid " + pid + " in the file " +
                    pidFile);
        }
      }
    }

    ClusterVerifier clusterVfy = null;
    try
    {
      // A failure here exits before any check runs, so the later uses of clusterVfy always see a
      // constructed verifier.
      clusterVfy = new ClusterVerifier();
    }
    catch (InvalidEnvironmentException iee)
    {
      Trace.out(iee.getMessage());
      VerificationLogData.traceLogData();

      removePidFileAndExit(1);
    }

    if (VerificationUtil.isOTN())
    {
      // The property is replaced only when it holds a value other than TRUE or FALSE (any case);
      // an unset property or an explicit TRUE or FALSE is left alone.
      String rshProperty = System.getProperty("SRVM_ALLOW_RSH");
      if(rshProperty != null && !"TRUE".equalsIgnoreCase(rshProperty) && !"FALSE".equalsIgnoreCase(rshProperty)) {
        Trace.out("Release option(-r) is not provided. Check for source home version");
	    releaseVer = CVUVariables.getValue(CVUVariableConstants.GRID_ACTIVE_VERSION);
        // FALSE is chosen both when isVersionPre reports 12.2 or later and when no active version
        // is found.
        if(VerificationUtil.isStringGood(releaseVer) &&
           VerificationUtil.isVersionPre(releaseVer, "12.2")){
  	      Trace.out("Found pre 12.2 GI home. Setting RSH fallback to true");
		  System.setProperty("SRVM_ALLOW_RSH", "TRUE");
        } else {
          Trace.out("Found post 122 GI home. RSH is not supported starting from 122. Setting it to false");
	      System.setProperty("SRVM_ALLOW_RSH", "FALSE");
        }
      }
    }

    ParamManager pm = null;
    int exitStatusVal = 0;

    try
    {
      // This returns the singleton built in parseArguments; the catch exits, so pm is never null
      // below.
      pm = ParamManager.getInstance();
    }
    catch (UninitializedParamManagerException upme)
    {
      Trace.out(upme.getMessage());
      System.out.println(upme.getMessage());
      VerificationLogData.traceLogData();

      removePidFileAndExit(1);

    }

    String compName = pm.getCompID();
    String stageName = pm.getStageID();

    if (VerificationUtil.isStringGood(compName))
    {
      // The component names are compared ignoring case, and only health, healthcheck and baseline
      // switch a mode; other names leave both modes unset.
      if (compName.equalsIgnoreCase("health") ||
          compName.equalsIgnoreCase("healthcheck"))
      {
        CVUVariables.setValue(CVUVariableConstants.MODE_HEALTH_CHECK, "TRUE");
      }
      else if (compName.equalsIgnoreCase("baseline"))
      {
        CVUVariables.setValue(CVUVariableConstants.MODE_BASELINE, "TRUE");
      }
    }

    // Either fixup option marks fixups as required by default; only -fixup also reads root
    // credentials in the stage branch.
    if (pm.checkArgFixup() || pm.checkArgFixupNoExecute())
    {
      FixupUtility.setDefaultFixupRequirement(true);
    }
    
	if (pm.checkArgJSON() || pm.checkArgOutputToJsonFileOnly()) {
		// JSON-file-only output wins over plain JSON output and also silences the console for the
		// session; HTML and text output are enabled independently.
		if (pm.checkArgOutputToJsonFileOnly()) {
			ReportUtil.setJsonOutputFileOnly(true);
			ReportUtil.setQuietModeForSession(true);
		} else {
			ReportUtil.setJsonOutput(true);
		}
	}

	if (pm.checkArgHTML()) {
		ReportUtil.setHTMLOutput(true);
	}

	if (pm.checkArgTXT()) {
		ReportUtil.setTextOutput(true);
	}
    
    if (VerificationUtil.isRESTMode())
    {
      // containsAll ignores order and position, so an entry matches when each of its tokens
      // appears anywhere among the arguments; the first matching entry raises an alert and exits
      // with status 1.
      List<String> cmdArgsList = Arrays.asList(pm.getCommandlineArgs());
      for (String cmdArg : m_restUnsupportedCmdArgs)
      {
        String[] cmdArgs = cmdArg.split(" ");
        if (cmdArgsList.containsAll(Arrays.asList(cmdArgs)))
        {
          String errMsg = s_pMsgBundle.getMessage(
          "1070", true, new String[] { cmdArg,
                                       VerificationUtil.strArr2List(
                                       m_restUnsupportedCmdArgs) });
          ReportUtil.processAlert(errMsg);
          removePidFileAndExit(1);
        }
      }
      // REST mode is recorded only after every unsupported entry was checked, and it always
      // silences console output for the session.
      ReportUtil.setRESTMode(true);
      ReportUtil.setQuietModeForSession(true);
    }

    // Started before the long-running checks; the thread pool it is submitted to is shut down in
    // removePidFileAndExit.
    startInitializationMessageThread();

    if (pm.checkArgComp())
    {
      boolean compChkSuccessful = false;
      try
      {
        //Free disk space is not checked when diagnosing CRS startup
        if (!DiagnosticsUtil.isDiagnosticsForCRSStartup())
        {
          // Free space in the work directory is asserted before the check so a full disk fails
          // early through the handlers below.
          Assert.assertFreeSpaceForCVUWorkDir(VerificationUtil.getDestLoc());
        }

        // Every handler below prints the exception or cause message where there is one, then the
        // common failure message, then exits with status 1.
        compChkSuccessful = clusterVfy.verifyComponent(compName);
      }
      catch (VerificationException ve)
      {
        Trace.out("VERIFICATIONEXCEPTION: " + ve.getClass() + ". MESG: " +
                 ve.getMessage());
        Trace.stackTrace(ve);
        System.out.println(ve.getMessage());
        System.out.println(LSEP +
                           s_msgBundle.getMessage("0007", false) +
                           LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (InvalidComponentException ice)
      {
        Trace.out("INVALIDECOMPONENTEXCEPTION: " + ice.getMessage());
        Trace.stackTrace(ice);
        System.out.println(ice.getMessage());
        System.out.println(LSEP +
                           s_msgBundle.getMessage("0007", false) +
                           LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (ComponentInitException e)
      {
        Trace.out("COMPONENTINITEXCEPTION: " + e.getMessage());
        Trace.stackTrace(e);
        System.out.println(e.getMessage());
        System.out.println(LSEP +
                           s_msgBundle.getMessage("0007", false) +
                           LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (InvalidDataFileException idfe)
      {
        Trace.out("INVALIDDATAFILEEXCEPTION: " + idfe.getMessage());
        Trace.stackTrace(idfe);
        System.out.println(idfe.getMessage());
        System.out.println(LSEP +
                           s_msgBundle.getMessage("0007", false) +
                           LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (RuntimeException e)
      {
        // Runtime failures do not print their own message; the class, message and stack trace go
        // to the verification log instead.
        Trace.out("RUNTIMEEXCEPTION: " + e.getClass() + ". MESG: " +
                 e.getMessage());
        Trace.stackTrace(e);
        VerificationLogData.logError("RUNTIMEEXCEPTION: " + e.getClass() +
                                     "\nMESG : " + e.getMessage() + "\n" +
                                     Trace.getStackTrace(e));

        System.out.println(LSEP +
                           s_msgBundle.getMessage("0007", false) +
                           LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }

      catch (ExceptionInInitializerError ei)
      {
        Throwable excepCause = ei.getCause();

        VerificationUtil.traceAndLog("EXCEPTIONININITIALIZERERROR: " +
                                     ei.getClass() + LSEP + "MESG: " +
                                     ei.getMessage() + LSEP + "CAUSE: " +
                                     ei.getCause());

        // When the static initializer failed with a cause, that cause's message is shown; without
        // one, the full error is logged and a generic message is printed.
        if (excepCause != null)
        {
          Trace.stackTrace(excepCause);
          System.out.println(excepCause.getMessage());
        }
        else
        {
          Trace.stackTrace(ei);
          VerificationLogData.logError("EXCEPTIONININITIALIZERERROR: " +
                                       ei.getClass() + LSEP + "MESG: " +
                                       ei.getMessage() + LSEP +
                                       Trace.getStackTrace(ei));
          System.out.println(LSEP +
                             s_msgBundle.getMessage("7508", false) + LSEP);
        }
        System.out.println(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }

      // Reached only when no handler fired, since each handler exits.
      exitStatusVal = (compChkSuccessful) ? 0 : 1;
    }
    else if (pm.checkArgStage())
    {
      boolean stageChkSuccessful = false;

      try
      {
        // 1 for pre checks, 2 for post checks
        int mode = (pm.checkArgPre()) ? 1 : 2;
        // Credentials are read only with -fixup and a configured method, before any stage check
        // starts; -fixupnoexec skips this.
        if (pm.checkArgFixup())
        {
          // The root credentials of -method are read from the console before the checks run.
          if (pm.getConfigMethod() != null)
          {
            oracle.cluster.verification.fixup.controller.FixupController.readRootCredentials(
              pm.getConfigMethod());
          }
        }

        // Unlike the component branch, the stage branch asserts free space even while diagnosing
        // CRS startup.
        Assert.assertFreeSpaceForCVUWorkDir(VerificationUtil.getDestLoc());

        // There is no RuntimeException handler here, so a runtime failure leaves main without the
        // pid file cleanup and the final exit status.
        stageChkSuccessful = clusterVfy.verifyStage(stageName, mode);
      }
      catch (VerificationException ve)
      {
        Trace.out("VERIFICATIONEXCEPTION: " + ve.getClass() + ". MESG: " +
                 ve.getMessage());
        Trace.stackTrace(ve);
        System.out.println(ve.getMessage());
        System.out.println(LSEP +
                           s_msgBundle.getMessage("0007", false) +
                           LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (InvalidStageException ise)
      {
        Trace.out("INVALIDSTAGEEXCEPTION: " + ise.getMessage());
        Trace.stackTrace(ise);
        System.out.println(ise.getMessage());
        System.out.println(LSEP +
                           s_msgBundle.getMessage("0007", false) +
                           LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (StageInitException e)
      {
        Trace.out("STAGEINITEXCEPTION: " + e.getMessage());
        Trace.stackTrace(e);
        System.out.println(e.getMessage());
        System.out.println(LSEP +
                           s_msgBundle.getMessage("0007", false) +
                           LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (InvalidDataFileException idfe)
      {
        Trace.out("INVALIDDATAFILEEXCEPTION: " + idfe.getMessage());
        Trace.stackTrace(idfe);
        System.out.println(idfe.getMessage());
        System.out.println(LSEP +
                           s_msgBundle.getMessage("0007", false) +
                           LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (ExceptionInInitializerError ei)
      {
        Throwable excepCause = ei.getCause();

        VerificationUtil.traceAndLog("EXCEPTIONININITIALIZERERROR: " + "MESG: " +
                                     ei.getMessage() + LSEP + "CAUSE: " +
                                     ei.getCause());

        if (excepCause != null)
        {
          Trace.stackTrace(excepCause);
          System.out.println(excepCause.getMessage());
        }
        else
        {
          Trace.stackTrace(ei);
          VerificationLogData.logError("EXCEPTIONININITIALIZERERROR: " +
                                       ei.getClass() + LSEP + "MESG: " +
                                       ei.getMessage() + LSEP +
                                       Trace.getStackTrace(ei));
          System.out.println(LSEP +
                             s_msgBundle.getMessage("7508", false) + LSEP);
        }
        System.out.println(LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }

      // The marker step below can still turn a successful stage result into status 1.
      exitStatusVal = (stageChkSuccessful) ? 0 : 1;

      if (pm.checkArgGIUpgrade())
      {
        List<Task> fatalFailures = GlobalVerificationContext.getFatalFailures();
        // Whether the marker is written depends only on the fatal failure list, not on
        // stageChkSuccessful, so a failing stage with no fatal failures still writes it.
        if (fatalFailures.isEmpty())
        {
          Trace.out("Successful Upgrade; OCR Marker is being written");
          try
          {
            CommonFactory.getInstance().getCluster().setUpgradeEndMarker();
          }
          catch (ClusterException ce)
          {
            // Either marker failure prints the same message with a different tag and sets status 1
            // without exiting at once, so cleanup below still runs.
            System.out.println(LSEP +
                               s_gMsgBundle.getMessage("10530",
                                                       true, new String[]
                                                       {
                                                       "setUpgradeEndMarker-ClustExcep" }));
            Trace.stackTrace(ce);
            exitStatusVal = 1;
          }
          catch (ManageableEntityException mee)
          {
            System.out.println(LSEP +
                               s_gMsgBundle.getMessage("10530",
                                                       true, new String[]
                                                       {
                                                       "setUpgradeEndMarker-ManageEntityExcep" }));
            Trace.stackTrace(mee);
            exitStatusVal = 1;
          }
        }
        else
        {
          // With fatal failures the marker is not written; each failing task's name, error IDs and
          // details are traced, and the exit status is left as the stage result set it.
          Trace.out("Following [%d] POST Upgrade checks failed; No upgrade end Marker is being written to OCR",
                    new Object[]
                    { fatalFailures.size() });
          for (Task t : fatalFailures)
          {
            Trace.out(t.getElementName() + t.getErrorMessageIDs());
            Trace.out(t.getTaskErrorDetailsContent());
          }
        }
      }
    }
    else
    {
      // Parsing normally requires a stage or component, so this branch only records status 1 and
      // traces the gap.
      Trace.out("ERROR: Stage or comp was not defined");
      exitStatusVal = 1;
    }
    
    // The CVU subdirectory is cleaned on every path that reaches the end of main; paths that exit
    // through a handler skip it.
    VerificationUtil.cleanupCVUSubDirectory();

    if (exitStatusVal != 0)
    {
      // Log data is dumped to the trace only on failure, matching what every error handler does
      // before exiting.
      VerificationLogData.traceLogData();
    }

    Trace.out("==== cluvfy exiting normally.");
    removePidFileAndExit(exitStatusVal);
  }
  
  /**
   * Deletes the pid files, shuts down the thread pool, closes tracing and calls System.exit, so it
   * never returns. Callers depend on that to skip the rest of main after a failure.
   */
  private static void removePidFileAndExit(int exitStatus)
  {
  	// Two pid files are handled: the CVU resource pid file from VerificationUtil, and the file
  	// main wrote in the resource running mode.
  	if (VerificationUtil.isCVUResource())
  	{
      String pidFilePath = VerificationUtil.getCVUResourcePidFile();
      File cvuResourcePidFile = new File(pidFilePath);
	  if (cvuResourcePidFile.exists())
	  {
		 Trace.out("removing file " + pidFilePath);
		 cvuResourcePidFile.delete();
	  }
  	}
    String mode = System.getProperty("RUNNING.MODE");
    if (mode != null && mode.equalsIgnoreCase("cluvfyresource"))
    {
      // The property is null when main exited before writing the file or when the write failed.
      String pidFilePath = System.getProperty("CV_PID_FILE");
      // the pid file may not have been written yet
      if (pidFilePath != null)
      {
        File cluvfyPidFile = new File(pidFilePath);
        if (cluvfyPidFile.exists())
        {
          Trace.out("removing file " + pidFilePath);
          cluvfyPidFile.delete();
        }
      }
    }
	// The pool is shut down before Trace.close so threads still running, such as the
	// initialization message thread, can trace until then.
	CVUThreadPool.getInstance().shutDown();
	
    //Clean up the Trace instance
	Trace.close();
	
    // Called last, since nothing after System.exit runs.
    System.exit(exitStatus);
  }
  
  /**
   * This method starts the initialization message thread which will print cluvfy
   * is doing initialization work message on the console if the commands takes more time.
   */
  private static void startInitializationMessageThread()
  {
    try
    {
      InitializationMessageThread m_initMessageThread = null;
      // The host is looked up again here; on failure the thread is not started and only the
      // message is traced, so the check runs without it.
      m_initMessageThread = new InitializationMessageThread(VerificationUtil.getLocalHost(), 10);
      CVUThreadPool.getInstance().submitGeneralThread(m_initMessageThread);
    } 
    catch (UnknownHostException e)
    {
      Trace.out(e.getMessage());
    }
  }
}
