/*
 * Writes messages to the alert log, reads the DBSNMP password from the CVU database wallet, and
 * sets up the SRVM context that both the alert log writer and getDestLocAttribute rely on.
 * writeToAlertAndCALOG packs messages into chunks bounded near 750 characters and passes each
 * chunk to writeToAlertLog or to writeToCALOG. The SRVM context and the alert log Util are static
 * and created on first use, so every caller in the process shares them.
 */
package oracle.ops.verification.framework.util;

import oracle.cluster.cvu.CVU;
import oracle.cluster.cvu.CVUFactory;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.util.SRVMContext;
import oracle.cluster.util.SRVMContextException;
import oracle.cluster.verification.common.CVUException;
import oracle.cluster.wallet.CLSWAliasNotExistException;
import oracle.cluster.wallet.CLSWException;
import oracle.cluster.wallet.CLSWNotExistException;
import oracle.cluster.wallet.CVUDatabaseWallet;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportUtil;

public class HeavyWeightVerificationUtil implements VerificationConstants {

  private static MessageBundle m_prvgMsgBundle = VerificationUtil.getMessageBundle("Prvg");
  private static MessageBundle m_prvfMsgBundle = VerificationUtil.getMessageBundle("Prvf");
  private static Util s_AlertLogContext = null;

  private static SRVMContext m_context = null;
  private static final String CVU_RESOURCE_NAME = "cvud";

  /**
   * This method is called when we want to write the contents into the alert
   * log.
   * 
   * @param msgNumber
   * @param args the list of parameters that we want to add to alertlog.
   *          <p>
   *          Note : The message must be prefixed with the cause and suffixed
   *          with the remedy. Won't take care of handling NLS.
   */
  public static void printGlobalAlertLog(int msgNumber, String[] args) {
    writeToAlertAndCALOG(msgNumber, args, false);
  }

  /**
   * Each message is followed by LINE_SEPARATOR; when adding one would pass 750 characters, the
   * pending text is flushed first and the message starts a new chunk, truncated to 750 characters
   * if needed. A lone oversized message with nothing pending is truncated, written alone, and not
   * carried into the next chunk. Example: messages of 400 and 500 characters give two writes, the
   * second only at the final flush.
   */
  public static void writeToAlertAndCALOG(int msgNumber, String[] args, boolean onlyToCALOG) {
    StringBuilder sb = new StringBuilder();

    if (args != null && args.length > 0) {
      for (String msg : args) {
        int sbLen = sb.length();
        if ((sbLen + msg.length() + 1) > 750) {
          Trace.out("writing to alert log");

          boolean skipMsg = false;
          if (sbLen == 0) {
            Trace.out(msg + " greater than max alert message length");
            if (msg.length() > 750) {
              msg = msg.substring(0, 750); // alert max msg len
            }
            sb.append(msg);
            skipMsg = true;
          }
          if (onlyToCALOG) {
            writeToCALOG(msgNumber, sb);
          } else {
            writeToAlertLog(msgNumber, sb);
          }

          if (!skipMsg) {
            Trace.out("starting a new sb");
            if (msg.length() > 750) {
              msg = msg.substring(0, 750); // alert max msg len
            }
            sb = new StringBuilder(msg);
            sb.append(LINE_SEPARATOR);
          } else {
            sb = new StringBuilder("");
          }
        } else {
          sb.append(msg);
          sb.append(LINE_SEPARATOR);
        }
      }
    }

    // Flushes whatever is left; with null or empty args nothing is written.
    if (sb.length() != 0) {
      if (onlyToCALOG) {
        writeToCALOG(msgNumber, sb);
      } else {
        writeToAlertLog(msgNumber, sb);
      }
    }
  }

  /**
   * Marks the database with status 1 before checking the user, so a rejected user name leaves that
   * status in resultSet while the exception is thrown. The user name check ignores case.
   */
  public static String getDBPassword(String database, String userName, ResultSet resultSet)
      throws CVUException {
    resultSet.addResult(database, 1);

    if (!"DBSNMP".equalsIgnoreCase(userName)) {
      Trace.out("userName=" + userName + " passed. supported user is DBSNMP");
      throw new CVUException(m_prvfMsgBundle, "7508");
    }
    String password = null;

    try {
      CVUDatabaseWallet wallet = CVUDatabaseWallet.getInstance();
      wallet.open();
      // Closing in finally keeps the wallet from staying open when getPassword throws.
      try {
        password = wallet.getPassword(database);
      } finally {
        wallet.close();
      }

    } catch (CLSWAliasNotExistException CLSWAEx) {
      Trace.out("CLSWAliasNotExistException occured: msg=" + CLSWAEx.getMessage());

      // A missing alias sets status 2, records the 11415 message text plus the wallet message as
      // an error, and rethrows as CVUException.
      resultSet.addResult(database, 2);
      String errMsg =
          m_prvgMsgBundle.getMessage("11415", true, new String[] {userName, database})
              + LSEP + CLSWAEx.getMessage();
      ErrorDescription errDesc = new ErrorDescription(errMsg);
      resultSet.addErrorDescription(database, errDesc);

      throw new CVUException(CLSWAEx, m_prvgMsgBundle, "11415", userName, database);
    } catch (CLSWNotExistException e) {
      // A missing wallet is an error only outside the CVU resource; inside it the database gets
      // status 3 and the method returns null.
      if (!VerificationUtil.isCVUResource()) {
        resultSet.addResult(database, 2);
        String errMsg =
            m_prvgMsgBundle.getMessage("11415", true, new String[] {userName, database})
                + LSEP + e.getMessage();
        ErrorDescription errDesc = new ErrorDescription(errMsg);
        resultSet.addErrorDescription(database, errDesc);

        throw new CVUException(e, m_prvgMsgBundle, "11415", userName, database);
      }
      Trace.out("ignoring wallet not exists exception in cvu resource");
      resultSet.addResult(database, 3);
    } catch (CLSWException CLSWEx) {
      Trace.out("CLSWException occured: msg" + CLSWEx.getMessage());
      // Any other wallet failure sets status 2 and records the raw wallet message before
      // rethrowing.
      resultSet.addResult(database, 2);
      ErrorDescription errDesc = new ErrorDescription(CLSWEx.getMessage());
      resultSet.addErrorDescription(database, errDesc);

      throw new CVUException(CLSWEx);
    }
    return password;
  }

  /**
   * This method is called when we want to write to the alert log.
   * 
   * @param msgNumber
   * @param sb
   */
  private static void writeToAlertLog(int msgNumber, StringBuilder sb) {
    try {
      /*
       * The alert log context is created once here and terminated in the
       * finalize() method.
       */
      initSRVMCtx();
      // initSRVMCtx only traces its own failures, so the Util is still created and the write
      // attempted even without a context. The Util is kept for later writes.
      if (s_AlertLogContext == null) {
        s_AlertLogContext = new Util();
      }
      s_AlertLogContext.writeToAlertLog(msgNumber, sb.toString());
      Trace.out("after write alert log");
    } catch (UtilException e) {
      // this error message need not be put into alert log.
      Trace.out("Util exception writing to alert log");
    }
  }

  // Writing to the CA log is disabled.
  private static void writeToCALOG(int msgNumber, StringBuilder sb) {
  }

  public static void initSRVMCtx() {
    try {
      initSRVMCtxWithException();

    } catch (SRVMContextException e) {
      Trace.out("Failed to initialize SRVM context " + e.getMessage());
    }
  }

  public static void initSRVMCtxWithException() throws SRVMContextException {
    // Once a context is stored, later calls return at once; if init throws, m_context stays null
    // and the next call tries again.
    if (m_context != null) return;

    SRVMContext ctx = SRVMContext.getInstance();

    // Running inside the CVU resource selects the DAEMON process type, otherwise CLI; both use the
    // name cvud.
    if (VerificationUtil.isCVUResource()) {
      Trace.out("Initialization of SRVM context for CVU resource");
      ctx.init(SRVMContext.ProcType.DAEMON, CVU_RESOURCE_NAME, true);
    } else {
      Trace.out("Initialization of SRVM context for CVU commandline");
      ctx.init(SRVMContext.ProcType.CLI, CVU_RESOURCE_NAME, true);
    }
    m_context = ctx;
  }

  public static String getDestLocAttribute() {
    try {
      // Initializes the shared context before asking CVUFactory for the resource. A CVUException
      // is traced and sent to the alert log, a missing resource is only traced, and both end in
      // null.
      initSRVMCtx();
      CVUFactory cvuFac = CVUFactory.getInstance();

      CVU cvures = cvuFac.getCVU();
      return cvures.getDestLoc();
    } catch (oracle.cluster.cvu.CVUException e) {
      Trace.out("couldn't get dest loc attribute: " + e.getMessage());
      ReportUtil.printGlobalAlertLog(new String[] {e.getMessage()});
    } catch (NotExistsException e) {

      Trace.out("cvu resource doesn't exist: " + e.getMessage());
    }
    return null;
  }

  /**
   * Terminates the alert log context, if one was created.
   * 
   * @see java.lang.Object#finalize()
   */
  @Override
  protected void finalize() {
    if (s_AlertLogContext != null) {
      try {
        Trace.out("closing alert log context");
        // A failure to terminate is traced and swallowed, so finalize never throws it.
        s_AlertLogContext.terminateAlertLogContext();
      } catch (UtilException e) {
        // this error message need not be put into alert log.
        Trace.out("Util exception closing alert log context");
        Trace.out(e.getMessage());
      }
    }
  }

}
