/*
 * Declares the checks that turn the output text of the exectask helper, passed in as etoutput,
 * into a verdict. Each abstract method takes that text, an expected value and a Result, and
 * returns a boolean. parseGetGroupsOutput is the exception: it returns a list of strings.
 * getInstance hands out the platform subclass, so callers work only against this abstract type.
 * Several checks come in pairs that take the requirement either as a plain long or as a
 * StorageSize.
 */
package oracle.ops.verification.framework.nativesystem;

import java.util.List;

import oracle.cluster.verification.StorageSize;
import oracle.ops.verification.framework.config.PackageConstraint;
import oracle.ops.verification.framework.engine.Result;

/**
 * Reads the tagged output of the exectask helper into results; each platform has its own
 * analyzer, got through getInstance().
 */
public abstract class ExecutionAnalyzer
{
  /** The analyzer of this platform. */
  public static ExecutionAnalyzer getInstance()
  {
    // A new analyzer is built on every call and nothing is cached here, so two calls never return
    // the same object.
    return new sExecutionAnalyzer();
  }

  /**
   * forSwapCalc is passed through to the platform implementation. The StorageSize overload below
   * takes the same flag.
   */
  public abstract boolean verifyMemory(String etoutput, long memReqd, Result result, boolean forSwapCalc);

  public abstract boolean verifyTimeZone(String etoutput, Result result);

  public abstract boolean verifyMemory(String etoutput, StorageSize memReqd, Result result, boolean forSwapCalc);

  public abstract boolean verifyAvailMemory(String etoutput, long memReqd, Result result);

  public abstract boolean verifyAvailMemory(String etoutput, StorageSize memReqd, Result result);

  public abstract boolean verifyProcessAlive(String etoutput, String procName, Result result);

  public abstract boolean verifyRunlevel(String etoutput, int runLvlReqd, Result result);

  public abstract boolean verifyDaemonConfigured(String daemonName, String etoutput, String currentRunLevel, Result result);

  public abstract boolean verifyArchitecture(String etoutput, List<String> archValList, Result result);

  public abstract boolean verifyPackage(String etoutput, String pkgname, Result result);

  public abstract boolean verifyPackage(String etoutput, PackageConstraint pkgCon, Result result);

  public abstract boolean verifyOSVersion(String etoutput, String osver, Result result);

  public abstract boolean verifyUserExistence(String etoutput, String username, Result result);

  public abstract boolean verifyGroupExistence(String etoutput, String groupname, Result result);

  public abstract boolean verifyHostsFile(String etoutput, Result result);

  public abstract boolean verifyMultUser(String etoutput, String uid, Result result);

  public abstract boolean verifySwapSpace(String etoutput, long swapReqd, Result result);

  public abstract boolean verifySwapSpace(String etoutput, StorageSize swapReqd, Result result);

  public abstract boolean verifyKernelVersion(String etoutput, String krnver, Result result);

  public abstract boolean verifyKerParam(String etoutput, String param, long reqval, Result result);

  public abstract boolean verifySysParam(String etoutput, String param, Result result);

  public abstract boolean verifyOSPatch(String etoutput, String patch, Result result);

  public abstract boolean verifyDaemonLiveliness(String etoutput, String dmnname, Result result);

  public abstract boolean verifyFileExists(String etoutput, String pathName, Result result);

  public abstract boolean pickRunExeOutput(String etoutput, Result result);

  /**
   * Unlike the checks, it reports nothing into a Result and takes no expected value. It gives the
   * parsed entries back to the caller.
   */
  public abstract List<String> parseGetGroupsOutput(String etoutput);

  public abstract boolean parseRunFixupOutput(String etoutput, Result result);
}
