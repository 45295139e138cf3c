/*
 * Validates and stores the credentials used to run privileged commands on cluster nodes, either as
 * root with a password or through sudo or pbrun as another user. Every check method first asserts
 * its inputs and then calls setRootExecutionInfo, so running a check also replaces the single
 * static s_rootCreds that getRootExecutionInfo, validateRootPrivileges and
 * invalidateSudoCredentialsCache later read. The root and sudo checks call ChannelFactory for all
 * nodes at once. They turn a ChannelException, or the per-node outcomes of a
 * CompositeOperationException, into status codes and error descriptions in a ResultSet.
 * validateRootPrivileges picks the checks by the stored mode, probes failing nodes for a pam_wheel
 * rule in the su PAM file, and prints all collected errors through ReportUtil.
 */
package oracle.ops.verification.framework.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.install.UserInfo;
import oracle.cluster.priv.ChannelException;
import oracle.cluster.priv.ChannelFactory;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConsoleUtil;
import oracle.cluster.util.ConsoleUtilException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationResult;
import oracle.cluster.verification.VerificationResultSet;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;

/**
 * Implements VerificationConstants, which is where the unqualified LSEP separator used to join
 * error text below comes from.
 */
public class RootAutomationUtility implements VerificationConstants
{

  /**
   * Bundle for the Prvg message ids used here (11302, 11303, 11304, 4002 and 9002), loaded once
   * when the class initializes.
   */
  private static MessageBundle s_gMsgBundle = VerificationUtil.
                                              getMessageBundle("Prvg");
  /**
   * Bundle for the Prvh messages; only the pam_wheel error 1577 in verifyPAMWheelConfiguration
   * uses it.
   */
  private static MessageBundle s_hMsgBundle = VerificationUtil.
                                              getMessageBundle("Prvh");

  public RootAutomationUtility()
  {
  }

  /**
   * The one stored credential set for the whole class. It is null until setRootExecutionInfo runs
   * and is cleared by deleteRootExecutionInfo and by a successful invalidateSudoCredentialsCache.
   * Every check method overwrites it, so the last check run decides what validateRootPrivileges
   * and getRootExecutionInfo see.
   */
  static RootUserCredentials s_rootCreds = null;

  /**
   * Delegates with a timeout of 1000, the same default the sudo and pbrun execution overloads
   * pass.
   */
  public static VerificationResultSet checkRootPassword(String[] nodeList, String password)
                                                       throws VerificationException
  {
    return checkRootPassword(nodeList, password, 1000);
  }

  /**
   * If the ChannelFactory root check returns normally, every node passes. A ChannelException gives
   * every node status 2 plus one global error. A CompositeOperationException is broken down node
   * by node. The credentials are stored before the remote call, so they remain set even when the
   * check fails.
   */
  public static VerificationResultSet checkRootPassword(String[] nodeList, String password, int timeOut)
                                                       throws VerificationException
  {
    Trace.out("Entered checkRootPassword");
    Assert.assertNodes(nodeList);
    Assert.assertPassword(password);

    // Storing credentials here means a later validateRootPrivileges call runs in ROOT mode with
    // this password.
    setRootExecutionInfo(ConfigurationSetup.ConfigMethod.ROOT, Utils.getRootUserName(), password, null);
    ResultSet rs = new ResultSet();
    try
    {
      ChannelFactory             cf = ChannelFactory.getInstance();
      cf.checkRootPassword(nodeList,password, timeOut);
      // Reached only when checkRootPassword threw nothing, so every node gets the same status.
      rs.addResult(nodeList,1);
    }
    catch (ChannelException ce)
    {
      Trace.out("Received ChannelException in checkRootPassword"+ce.getMessage());
      // The channel could not be used at all, so no node can be singled out: each node gets status
      // 2, and the exception text becomes a global rather than a per-node error.
      rs.addResult(nodeList, 2);
      String errMsg = ce.getMessage();
      ErrorDescription ed = new ErrorDescription(errMsg);
      rs.addErrorDescription(ed);
    }
    catch(CompositeOperationException coe)
    {
      if(coe.getMessage() != null)
      {
        Trace.out("Received CompositeOperationException  " + coe.getMessage());
      }
      try
      {
        // Each identifier in the set is a node name, hence the String cast below. The getters on
        // coe throw NoSuchIdentifierException for an unknown identifier, which ends the whole loop
        // at the outer catch.
        Set<Object>           compositeErrorSet = coe.getOperationIdentifier();
        for (Object obj : compositeErrorSet)
        {
          String node = (String)obj;
          new Result(node);
          NativeResult      nativeResult = coe.getNativeResult(obj);
          String            resultStringArr[];
          // A node passes only when the status is SUCCESS and the OS error code is zero or
          // negative. For example, SUCCESS with code 1 falls through to the final else branch and
          // is recorded as status 2, not as a FAILURE.
          if(nativeResult.getOSErrCode() <= 0 && coe.getStatus(obj) == CompositeOperationException.Status.SUCCESS)
          {
            Trace.out("success on node : "+node);
            rs.addResult(node, 1);
            continue;
          }
          else if(coe.getStatus(obj) == CompositeOperationException.Status.FAILURE)
          {
            Trace.out("failed on node : "+node);
            // FAILURE gets status 3, distinct from the status 2 used for exceptions; the native
            // result strings, when present, become this node's error text.
            rs.addResult(node, 3);
            resultStringArr = nativeResult.getResultString();
            if(resultStringArr != null)
            {
              ErrorDescription ed = new ErrorDescription(VerificationUtil.strArr2String(resultStringArr));
              rs.addErrorDescription(node, ed);
            }
            continue;
          }
          else
          {
            Trace.out("command failed on node : "+node);
            rs.addResult(node, 2);
            // The message of a captured exception is preferred; the native result strings are only
            // a fallback when no exception was stored for the node.
            Exception nativeException = coe.getException(obj);
            if(nativeException != null)
            {
              rs.addErrorDescription(node, new ErrorDescription(nativeException.getMessage()));
            }
            else
            {
              resultStringArr = nativeResult.getResultString();
              if(resultStringArr != null)
              {
                rs.addErrorDescription(node,new ErrorDescription(VerificationUtil.strArr2String(resultStringArr)));
              }
            }
          }
        }
        // Added once after the loop, so the composite exception's own message appears as a global
        // error alongside the per-node ones.
        rs.addErrorDescription( new ErrorDescription(coe.getMessage()) );
      }
      catch(NoSuchIdentifierException ne)
      {
        // Per-node results already added stay in rs; nodes after the failing identifier get no
        // per-node entry from this exception.
        Trace.out(ne.getMessage());
      }
    }
    
    // Dumping the result set is skipped unless trace level 5 is enabled.
    if(Trace.isLevelEnabled(5))
      rs.traceResultSet("=== checkRootPassword results ===");
    return rs;
  }

  /**
   * Checks that sudo exists at sudoLocation on each node and stores SUDO credentials for later
   * use. Unlike checkSudoExecution, it does not assert the user name or password. Nodes the
   * channel reports as configured for NOPASSWD are collected into noPasswdConfigNodes, which is
   * only traced.
   */
  public static VerificationResultSet checkSudoExistence(String[] nodeList,String sudoLocation,
                                                     String username, String password)
                                                     throws VerificationException
  {
    Assert.assertNodes(nodeList);
    Assert.assertLocation(sudoLocation);
    setRootExecutionInfo(ConfigurationSetup.ConfigMethod.SUDO, username,password, sudoLocation);
    ResultSet rs = new ResultSet();
    List<String> noPasswdConfigNodes = new ArrayList<String>();

    try
    {
      // Every node is recorded as status 1 before the remote call. A normal return leaves that in
      // place, while the catch blocks below add status 2 or 3 afterwards.
      rs.addResult(nodeList, 1);
      ChannelFactory             cf = ChannelFactory.getInstance();
      // The return value is discarded: this call only throws when no credentials are stored, which
      // the setRootExecutionInfo call above has just prevented.
      getRootExecutionInfo();
      // Location, user and password are read back from the stored RootUserCredentials rather than
      // taken from the parameters; setRootExecutionInfo may have replaced a blank location there
      // with one from the config file.
      cf.checkSudoExistence(nodeList,
                            RootUserCredentials.getSudoPbrunLocation(),
                            RootUserCredentials.getRootUserCredentials().
                            getUsername(),
                            RootUserCredentials.getRootUserCredentials().
                            getPassword(),
                            noPasswdConfigNodes);
      Trace.out("sudo is configured for NOPASSWD on nodes : "+noPasswdConfigNodes);
    }
    catch(ChannelException ce)
    {
      Trace.out("Received ChannelException  in checkSudoExistence"+ce.getMessage());
      rs.addResult(nodeList, 2);
      String errMsg = ce.getMessage();
      ErrorDescription ed = new ErrorDescription(errMsg);
      rs.addErrorDescription(ed);
    }
    catch(CompositeOperationException coe)
    {
      Trace.out("Received CompositeOperationException  " + coe.getMessage());
      try
      {
        Set<Object>           compositeErrorSet = coe.getOperationIdentifier();
        for (Object obj : compositeErrorSet)
        {
          String node = (String)obj;
          new Result(node);

          NativeResult      nativeResult = coe.getNativeResult(obj);
          // Here success requires an OS error code of exactly 0, stricter than the
          // zero-or-negative test in checkRootPassword.
          if(nativeResult.getOSErrCode() == 0 && coe.getStatus(obj) == CompositeOperationException.Status.SUCCESS)
          {
            Trace.out("command succeeded on node :"+node);
            rs.addResult(node, 1);
          }
          else if(coe.getStatus(obj) == CompositeOperationException.Status.FAILURE)
          {
            Trace.out("sudo from location " + sudoLocation + " cannot be executed on node : "+node);
            rs.addResult(node, 3);
            // Message 11302 is built from the location and the node. The composite exception text
            // is appended after an LSEP separator only when isStringGood accepts it.
            String errMsg = s_gMsgBundle.getMessage("11302",true,new String[]{sudoLocation,node});
            String exceptionMsg = coe.getMessage();
            if(VerificationUtil.isStringGood(exceptionMsg))
            {
		        errMsg += LSEP + exceptionMsg;
		}
            
            ErrorDescription ed = new ErrorDescription(errMsg);
            rs.addErrorDescription(node,ed);
            continue;
          }
          else
          {
            // Any outcome other than SUCCESS with code 0, or FAILURE, lands here as status 2,
            // including SUCCESS with a non-zero OS code.
            rs.addResult(node, 2);
            Exception nativeException = coe.getException(obj);
            if(nativeException != null)
            {
              rs.addErrorDescription(node, new ErrorDescription(nativeException.getMessage()));
            }
            else
            {
              String[] resultStringArr = nativeResult.getResultString();
              if(resultStringArr != null)
              {
                rs.addErrorDescription(node,
                      new ErrorDescription(VerificationUtil.strArr2String(resultStringArr)));
              }
            }
          }
        }
      }
      catch(NoSuchIdentifierException ne)
      {
        // As in checkRootPassword, a bad identifier stops the loop; unlike there, this method
        // never adds a global error for the composite exception.
        Trace.out(ne.getMessage());
      }
    }
    if(Trace.isLevelEnabled(5))
      rs.traceResultSet("=== checkSudoExistence results ===");
    return rs;
  }

  /**
   * Delegates with the default timeout of 1000.
   */
  public static VerificationResultSet checkSudoExecution(String[] nodeList,String sudoLocation,
                                                     String username, String password)
                                                     throws VerificationException
  {
    return checkSudoExecution(nodeList,sudoLocation,username,password,1000);
  }

  /**
   * Runs a command through sudo on each node with the given user and password, after asserting the
   * node list, location, user and password and storing SUDO credentials. SUCCESS with OS code 0
   * gives status 1, while SUCCESS with any other code gives status 2 with the command output.
   * FAILURE gives status 3 with message 11303, and EXCEPTION gives status 2 with the exception or
   * native text.
   */
  public static VerificationResultSet checkSudoExecution(String[] nodeList,String sudoLocation,
                                                     String username, String password, int timeOut)
                                                     throws VerificationException
  {
    Trace.out("Entered checkSudoExecution");
    Assert.assertNodes(nodeList);
    Assert.assertLocation(sudoLocation);
    Assert.assertUser(username);
    Assert.assertPassword(password);
    setRootExecutionInfo(ConfigurationSetup.ConfigMethod.SUDO, username,password,sudoLocation);

    ResultSet rs = new ResultSet();
    ChannelFactory cf = null;
    List<String> noPasswdConfigNodes = new ArrayList<String> ();
    try
    {
      // Pre-recorded for all nodes so that a clean return from the channel call needs no further
      // bookkeeping.
      rs.addResult(nodeList,1);
      cf = ChannelFactory.getInstance();
      getRootExecutionInfo();
      cf.checkSudoExecution(nodeList, 
                            RootUserCredentials.getSudoPbrunLocation(), 
                            RootUserCredentials.getRootUserCredentials().getUsername(), 
                            RootUserCredentials.getRootUserCredentials().getPassword(),
                            timeOut,
                            noPasswdConfigNodes);
      Trace.out("sudo is configured for NOPASSWD on nodes : "+noPasswdConfigNodes);
    }
    catch(ChannelException ce)
    {
      Trace.out("Received ChannelException  in checkSudoExistence"+ce.getMessage());
      rs.addResult(nodeList, 2);
      String errMsg = ce.getMessage();
      ErrorDescription ed = new ErrorDescription(errMsg);
      rs.addErrorDescription(ed);
    }
    catch(CompositeOperationException coe)
    {
      Trace.out("Received CompositeOperationException  " + coe.getMessage());
      try
      {
        Set<Object>           compositeErrorSet = coe.getOperationIdentifier();
        for (Object obj : compositeErrorSet)
        {
          String node = (String)obj;
          NativeResult      nativeResult = coe.getNativeResult(obj);
          int               osErrorCode = nativeResult.getOSErrCode();
          // Unlike the other two checks, every status is tested explicitly. A status that is none
          // of SUCCESS, FAILURE or EXCEPTION adds nothing beyond the status 1 recorded before the
          // call.
          if(coe.getStatus(obj)==CompositeOperationException.Status.SUCCESS)
          {
            if(osErrorCode == 0)
            {
              Trace.out("execution successful on node: "+node);
              rs.addResult(node, 1);
            }
            else
            {
              rs.addResult (node, 2);
              // Joins the composite message and the node's output lines with LSEP, putting each
              // output line after the message on its own line.
              String errMsg = coe.getMessage() + LSEP +
                              VerificationUtil.strArr2String(nativeResult.
                  getOutputString(), LSEP);
              ErrorDescription ed = new ErrorDescription(errMsg);
              rs.addErrorDescription(node, ed);
            }
          }
          else if(coe.getStatus(obj) == CompositeOperationException.Status.FAILURE)
          {
            rs.addResult(node, 3);
            // Message 11303 names only the node; as in checkSudoExistence, a usable composite
            // message is appended after LSEP.
            String errMsg = s_gMsgBundle.getMessage("11303",true,new String[]{node});
            String exceptionMsg = coe.getMessage();
            if(VerificationUtil.isStringGood(exceptionMsg))
            {
		        errMsg += LSEP + exceptionMsg;
		    }
            ErrorDescription ed = new ErrorDescription(errMsg);
            rs.addErrorDescription(node, ed);
          }
          else if(coe.getStatus(obj)==CompositeOperationException.Status.EXCEPTION)
          {
            rs.addResult(node, 2);
            Exception nativeException = coe.getException(obj);
            if(nativeException != null)
            {
              rs.addErrorDescription(node, new ErrorDescription(nativeException.getMessage()));
            }
            else
            {
              String[]          resultStringArr = nativeResult.getResultString();
              if(resultStringArr != null)
              {
                rs.addErrorDescription(node, new ErrorDescription(VerificationUtil.strArr2String(resultStringArr)));
              }
            }
          }
        }
      }
      catch(NoSuchIdentifierException ne)
      {
        Trace.out(ne.getMessage());
      }
    }
    
    if(Trace.isLevelEnabled(5))
      rs.traceResultSet("=== checkSudoExecution results ===");
    return rs;
  }

  /**
   * Makes no remote call. After asserting the nodes and location, it stores PBRUN credentials and
   * records status 1 for each node, so its result never holds a failure.
   */
  public static VerificationResultSet checkPbrunExistence(String[] nodeList,String pbLocation,
                                                           String username, String password)

                                                           throws VerificationException
  {
   Assert.assertNodes(nodeList);
   Assert.assertLocation(pbLocation);
   setRootExecutionInfo(ConfigurationSetup.ConfigMethod.PBRUN, username,password, pbLocation);

   ResultSet rs = new ResultSet ();
    for(String node : nodeList)
    {
      rs.addResult(node, 1);
    }
   return rs;
  }

  /**
   * @see checkPbrunExistence
   */
  public static VerificationResultSet checkPbrunExecution(String[] nodeList,String pblocation,String username, String password)throws VerificationException
  {
    return checkPbrunExecution(nodeList,pblocation,username,password,1000);
  }

  /**
   * Like checkPbrunExistence but also asserts the user and password. It too only stores PBRUN
   * credentials and marks every node with status 1 without contacting the nodes.
   */
  public static VerificationResultSet checkPbrunExecution(String[] nodeList,String pbLocation,String username, String password,int timeOut)
                                                          throws VerificationException
  {
   Assert.assertNodes(nodeList);
   Assert.assertLocation(pbLocation);
   Assert.assertUser(username);
   Assert.assertPassword(password);

   setRootExecutionInfo(ConfigurationSetup.ConfigMethod.PBRUN, username,password, pbLocation);

   ResultSet rs = new ResultSet ();

   for(String node : nodeList)
   {
     rs.addResult(node,1);
   }
   return rs;
  }

  /**
   * Wraps the plain user name and password in a UserInfo for the public overload.
   */
  private static void setRootExecutionInfo(ConfigurationSetup.ConfigMethod execMode, String username,
                                           String password, String location)
  {
    setRootExecutionInfo(execMode, new UserInfo(username, password), location);
  }

  /**
   * Stores the credentials that later privileged calls read. Any mode that is not ROOT or SUDO,
   * including null, is treated as PBRUN; for example, passing null stores a PBRUN entry. For SUDO
   * and PBRUN, a location that isStringGood rejects is replaced by the path read from the config
   * file for that method, then logged.
   */
  public static void setRootExecutionInfo(ConfigurationSetup.ConfigMethod execMode, UserInfo creds, String location)
  {
    ConfigurationSetup.ConfigMethod method;
    if (execMode == ConfigurationSetup.ConfigMethod.ROOT)
      method = ConfigurationSetup.ConfigMethod.ROOT;
    else if (execMode == ConfigurationSetup.ConfigMethod.SUDO)
      method = ConfigurationSetup.ConfigMethod.SUDO;
    else
      method = ConfigurationSetup.ConfigMethod.PBRUN;

    if (method == ConfigurationSetup.ConfigMethod.ROOT)
    {
      // The ROOT constructor takes no location, so any location passed with ROOT is dropped.
      s_rootCreds = new RootUserCredentials(method, creds);
    }
    else
    {
      if (! VerificationUtil.isStringGood(location))
      {
        // Falls back to the configured sudo or pbrun path only when the caller gave no usable
        // location.
        location = VerificationUtil.getSudoPbrunLocationFromConfigFile(method);
      }

      Trace.out("The location for sudo/pbrun is " + location);
      VerificationLogData.logInfo("The location for sudo/pbrun is " +
                                  location);

      s_rootCreds = new RootUserCredentials(method, creds, location);
    }
  }

  /**
   * After this, isRootExecutionConfigured returns false, and getRootExecutionInfo and
   * validateRootPrivileges throw until credentials are set again.
   */
  public static void deleteRootExecutionInfo()
  {
    s_rootCreds = null;
  }

  /**
   * Throws VerificationException with message 11304 when nothing is stored, so callers get either
   * a non-null value or an exception.
   */
  public static RootUserCredentials getRootExecutionInfo()
                                        throws VerificationException
  {
    if (s_rootCreds == null)
    {
      throw new VerificationException(s_gMsgBundle.getMessage("11304", true));
    }
   return s_rootCreds;
  }

  public static boolean isRootExecutionConfigured()
  {
    return (s_rootCreds != null);
  }

  /**
   * reads the root userName and password from the command line, if required
   *
   * @param sudoPbrunLocPath
   * @param userName if it is non null stores the user name
   * @throws ConsoleUtilException
   * @throws VerificationException
   */
  public static void readUserCredentialsCLI(ConfigurationSetup.ConfigMethod currConfigMethod,
                                            String sudoPbrunLocPath,
                                            String userName) throws
      ConsoleUtilException, VerificationException
  {
    // For SUDO and PBRUN a user name is mandatory, and its absence raises message 4002. For ROOT
    // or any other mode, a missing name defaults to the lower-cased name of the ROOT constant.
    String user = null;
    if((currConfigMethod == ConfigurationSetup.ConfigMethod.SUDO) || (currConfigMethod == ConfigurationSetup.ConfigMethod.PBRUN))
    {
      if (VerificationUtil.isStringGood(userName))
      {
        user = userName ;
      }
      else
      {
        throw new VerificationException(s_gMsgBundle.getMessage("4002", false, new String[] {currConfigMethod.toString()}));
      }
    }
    else
    {
      if (VerificationUtil.isStringGood(userName))
      {
        user = userName;
      }
      else
      {
        user = ConfigurationSetup.ConfigMethod.ROOT.toString().toLowerCase();
      }
    }

    ConsoleUtil console = new ConsoleUtil();
    // The password is read from the console with prompt 9002 naming the method, then checked by
    // assertInputParam before anything is stored.
    String password = new String( console.readPassword(s_gMsgBundle.getMessage("9002", false, new String[] {currConfigMethod.toString()})));
    Assert.assertInputParam(password, currConfigMethod.toString() + " password");
    // sudoPbrunLocPath may be blank; for non-root methods, setRootExecutionInfo then takes the
    // location from the config file.
    setRootExecutionInfo(currConfigMethod,new UserInfo(user, password), sudoPbrunLocPath);
  }

  public static boolean validateRootPrivileges(String[] nodeList) throws RootAutomationNotConfiguredException
  {
    // Uses a throwaway ResultSet, so callers get only the boolean; on failure, per-node details
    // are still printed through reportAllErrors.
    return validateRootPrivileges(nodeList, new ResultSet());
  }

  /**
   * same as the above function except that a result set is passed along
   * with nodeList
   * @param nodeList String[]
   * @param rootRsltSet ResultSet
   * @return boolean
   * @throws RootAutomationNotConfiguredException
   */
  public static boolean validateRootPrivileges(String[] nodeList, ResultSet rootRsltSet)
      throws RootAutomationNotConfiguredException
  {
    Trace.out("nodeList='" + VerificationUtil.strArr2List(nodeList) + "'");

    // Checked before the try so that this exception reaches the caller instead of being turned
    // into false by the catch below.
    if (! isRootExecutionConfigured())
    {
      /* There is no point in continuing further */
      Trace.out("Application Error! Root execution is not configured yet!!");
      throw new RootAutomationNotConfiguredException(s_gMsgBundle.
          getMessage("11304", true));
    }

    try
    {
      RootUserCredentials rootCreds = getRootExecutionInfo();

      // The cases call checkSudoExistence, checkSudoExecution or checkRootPassword with the stored
      // values, and each of those stores the credentials again, replacing s_rootCreds with a new
      // object.
      switch (rootCreds.getRootExecutionMode())
      {
        case SUDO:

          // existence check
          rootRsltSet.overwriteResultSet((ResultSet)checkSudoExistence(nodeList, RootUserCredentials.getSudoPbrunLocation(),
                                             RootUserCredentials.getRootUserCredentials().getUsername(),
                                             RootUserCredentials.getRootUserCredentials().getPassword()));
          // Execution is tried only once every node passes the existence check; an existence
          // failure is reported without the PAM probe.
          if (! rootRsltSet.allSuccess())
          {
            Trace.out("sudo existence check failed");
            reportAllErrors(rootRsltSet);
            return false;
          }
          Trace.out("sudo existence check passed");

          // execution check
          rootRsltSet.overwriteResultSet((ResultSet)checkSudoExecution(nodeList, RootUserCredentials.getSudoPbrunLocation(),
                                             RootUserCredentials.getRootUserCredentials().getUsername(),
                                             RootUserCredentials.getRootUserCredentials().getPassword()));
          // Only the nodes that failed execution are probed for pam_wheel. Any hits add a global
          // error and status 3 to the same result set before all errors are printed.
          if (! rootRsltSet.allSuccess())
          {
            String[] failNodes = rootRsltSet.getFailureNodes();
            Trace.out("Sudo validation failed on nodes : " + VerificationUtil.strArr2List(failNodes) +
                      ". Verifyng PAM wheel configuration");

            verifyPAMWheelConfiguration(failNodes, rootRsltSet);

            reportAllErrors(rootRsltSet);
            return false;
          }
          Trace.out("sudo execution check passed");
          return true;

        case ROOT:
          // ROOT mode runs just the password check, and the same PAM probe runs on its failing
          // nodes.
          rootRsltSet.overwriteResultSet((ResultSet)checkRootPassword(nodeList, rootCreds.getRootUserCredentials().getPassword()));
          if (! rootRsltSet.allSuccess())
          {
            String[] failNodes = rootRsltSet.getFailureNodes();
            Trace.out("Root password validation failed on nodes : " +
                      VerificationUtil.strArr2List(failNodes) + ". Verifyng PAM wheel configuration");

            verifyPAMWheelConfiguration(failNodes, rootRsltSet);

            reportAllErrors(rootRsltSet);
            return false;
          }
          Trace.out("root password check passed");
          return true;

        // PBRUN, the remaining mode setRootExecutionInfo can store, passes here without any remote
        // validation.
        default:
          return true;
      }
    }
    catch (RootAutomationNotConfiguredException nce)
    {
      /*
       * identical to (IsRootExecutionConfigured() == false). so just print and exit
       */
      Trace.out("RootAutomationNotConfiguredException: " + nce.getMessage());
      // Exceptions raised during the checks become a false return after tracing; nothing is
      // printed through reportAllErrors on this path.
      return false;
    }
    catch (VerificationException ve)
    {
      Trace.out("VerificationException: " + ve.getMessage());
      return false;
    }
  }


/**
 * This routine performs extra configuration checks on the restrictions applied to
 * execute privileged commands using sudo/su on the nodes.
 *
 * Currently, this extra check is:
 *    PAM WHEEL configuration
 *    When pam wheel is enabled in su, only the users belonging to "wheel" group
 *    can execute su. This might prevent sudo from running on other nodes
 *
 * @param nodeList failing nodelist
 * @param rsltSet result set
 */
  private static void verifyPAMWheelConfiguration(String[] nodeList, ResultSet rsltSet)
  {
    // Returns at once on Windows, leaving rsltSet untouched. Elsewhere, pamWheelEnabledNodes
    // collects the nodes whose su PAM file has an active pam_wheel rule.
    List<String> pamWheelEnabledNodes = new ArrayList<String>();
    ResultSet cmdRsltSet = new ResultSet();


    /*
     * This check is only for Non Windows platforms
     */
    if (VerificationUtil.isPlatformWindows())
      return;

    /*
     * Hard Code the file name
     */
    String suFile = "/etc/pam.d/su";

    // With -n, nothing prints by default. The first sed expression strips everything from a '#'
    // onward, and the second prints lines that still hold auth, required and pam_wheel.so
    // separated by blanks or tabs, so only uncommented pam_wheel rules produce output.
    String cmd = "/bin/sed -n -e \\\"'s/\\([^#]*\\)#\\(.*\\)/\\1/'\\\" " +
                 "-e \\\"'/auth\\([ \\t]*\\)required\\([ \\t]*\\)pam_wheel.so\\([ \\t]*\\)/p'\\\" " +
                 suFile;

    GlobalExecution execution = new GlobalExecution();
    // Runs the command on just the failing nodes and collects each node's output in cmdRsltSet.
    execution.runGenericCmd(nodeList, cmd, cmdRsltSet);

    Hashtable   resultTable = cmdRsltSet.getResultTable();
    Enumeration keys        = resultTable.keys();

    while(keys.hasMoreElements())
    {
      String   node   = (String)keys.nextElement();
      Result   result = (Result) resultTable.get(node);

      // Nodes with no result, or with a status other than 1 or 4, are skipped, so a node where the
      // command produced no usable result is never flagged.
      if((result == null) || ((result.getStatus() != 1) &&
         (result.getStatus() != 4)))
      {
          continue;
      }


      // The first result info string carries both the exit status and the matched text, which the
      // two VerificationUtil helpers pull apart.
      String outStr        = (String)result.getResultInfoSet().firstElement();
      String exitStat      = VerificationUtil.fetchVerificationResult(outStr);
      String pamWheelConfig = VerificationUtil.fetchVerificationValue(outStr);

      Trace.out("PAM wheel config on node " + node + " = " + pamWheelConfig);

      // A node is flagged only when the exit status is exactly "0" and the matched text is usable;
      // an exit of 0 with no matched text means su has no active pam_wheel rule.
      if((exitStat != null) && exitStat.contentEquals("0") &&
         (VerificationUtil.isStringGood(pamWheelConfig)))
      {
        pamWheelEnabledNodes.add(node);
      }
    }

    // One global error, message 1577 with the file path and the flagged node list, is added, and
    // those nodes get status 3 in the caller's result set.
    if(pamWheelEnabledNodes.size() > 0)
    {
      String nodes = VerificationUtil.strList2List(pamWheelEnabledNodes);
      Trace.out("pam_wheel configuration enabled on the nodes " + nodes);
      rsltSet.addErrorDescription(new ErrorDescription("1577",new String[]{suFile, nodes},s_hMsgBundle));
      rsltSet.addResult(pamWheelEnabledNodes, 3);
    }
 }

  /**
   * Prints an LSEP separator and then each global error. Then, for each node result that has
   * errors, it prints another separator and lines prefixed with the node name.
   */
  private static void reportAllErrors(ResultSet resultSet)
  {
    List<VerificationError> errorList = resultSet.getErrors();
    if (errorList.size() > 0)
     ReportUtil.processAlert(LSEP);

    for(VerificationError error: errorList)
    {
      ReportUtil.processAlert(error.getErrorMessage());
    }


    if (resultSet.hasNodeResults())
    {
      List<VerificationResult> nrList = null;
      try
      {
        nrList = resultSet.getNodeResults();
      }
      catch (NodeResultsUnavailableException nre)
      {
        // If getNodeResults throws despite hasNodeResults, nrList stays null and the per-node
        // errors are skipped; the global errors above have already been printed.
        Trace.out("NodeResultsUnavailableException thrown when hasNodeResults() returns true");
      }


      if (nrList != null)
      {
        for (VerificationResult nres : nrList)
        {
          errorList = nres.getErrors();
          if (errorList.size() > 0)
            ReportUtil.processAlert(LSEP);
          for (VerificationError err : errorList)
            ReportUtil.processAlert(nres.getNode() + ": " +
                                    err.getErrorMessage());
        }
      }
    }
  }

  /**
   * Requires stored credentials, raising message 11304 otherwise. It then asks the channel to
   * invalidate cached sudo credentials on each node, using the stored location and credentials.
   */
  public static void invalidateSudoCredentialsCache(String[] nodeList) throws VerificationException {
    Trace.out("Entered invalidate credentials cache");
    Assert.assertNodes(nodeList);
    if (s_rootCreds == null) {
      throw new VerificationException(s_gMsgBundle.getMessage("11304", true));
    }
    try {
      ChannelFactory cf = ChannelFactory.getInstance();
      cf.invalidateSudoCredentialsCache(nodeList,
                                        s_rootCreds.getSudoPbrunLocation(),
                                        s_rootCreds.getRootUserCredentials());
      // Cleared only after the channel call returns, so a later privileged check must set
      // credentials again. On either exception below, the credentials stay stored and the cause is
      // wrapped in a VerificationException.
      s_rootCreds = null;
    }
    catch (ChannelException ce) {
      Trace.out("Received ChannelException  in invalidate credentials cache" +
                ce.getMessage());
      throw new VerificationException(ce);
    }
    catch (CompositeOperationException coe) {
      Trace.out("Received CompositeOperationException  in invalidate credentials cache" +
                coe.getMessage());
      throw new VerificationException(coe);
    }

  }
}
