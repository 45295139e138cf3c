/*
 * Gathers four operating system collections for every node and turns them into one result per
 * node. The command handler returns packages, environment variables and resource limits as
 * per-node collection results. The kernel parameters come from a discovery command run through
 * GlobalExecution, with each node's output passed to the handler's parser. For each node the four
 * are read in turn through collected; the first one that is unavailable ends that node with status
 * 2 and makes the whole task fail.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.CollectionResult;
import oracle.cluster.verification.CollectionResultSet;
import oracle.cluster.verification.CollectionValueUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.OSPackageInfo;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.framework.util.sOSCollectionsCommandHandler;

/**
 * Collects the operating system configuration of the nodes: the kernel parameters, the
 * installed packages, the environment variables and the resource limits. A node passes when all
 * four were collected; its value tells how many entries each collection has.
 */
public class TaskOSCollections extends Task
{
  public TaskOSCollections(String[] nodeList)
  {
    super(nodeList);
  }

  @Override
  protected boolean performTask()
  {
    Trace.out("Collecting the OS kernel parameters, packages, environment variables and "
              + "resource limits of " + String.join(",", m_nodeList));
    CollectionResultSet<List<OSPackageInfo>> packages =
      sOSCollectionsCommandHandler.getAllPackages(getTaskID(), m_nodeList);
    CollectionResultSet<Hashtable<String, String>> env =
      sOSCollectionsCommandHandler.getAllEnvironmentVariables(m_nodeList);
    CollectionResultSet<Hashtable<String, Hashtable<String, String>>> limits =
      sOSCollectionsCommandHandler.getAllRLimits(m_nodeList);
    // The kernel parameters: the caller runs the command and hands the parser each node's
    // tagged output and output lines.
    String kpCmd = sOSCollectionsCommandHandler.genKernelParamDiscoveryCommand(getTaskID());
    ResultSet kpRs = new ResultSet();
    Hashtable<String, String> kpOut =
      new GlobalExecution().runExeWithOutput(m_nodeList, kpCmd, kpRs);
    boolean passed = true;
    for (String node : m_nodeList)
    {
      Result result = new Result(node);
      try
      {
        Result kpResult = new Result(node);
        // A node with no output gets status 2, which the parser sees together with the run's
        // errors copied in below.
        kpResult.setStatus(kpOut.containsKey(node) ? 1 : 2);
        kpResult.addResultInfo(kpOut.get(node));
        // The result holds the raw output first, then the value fetched from it split into lines
        // at LSEP.
        kpResult.addResultInfo(VerificationUtil.string2strArr(
          VerificationUtil.fetchVerificationValue(kpOut.get(node)), VerificationUtil.LSEP));
        if (kpRs.getResult(node) != null)
        {
          kpResult.getErrors().addAll(kpRs.getResult(node).getErrors());
        }
        // Only the sizes are kept: with 120 kernel parameters and 850 packages, the value reads
        // kernel parameters=120, packages=850, and so on. Because collected throws on failure, a
        // failure here stops the later three from being read, so their errors are not added for
        // the node.
        int k = collected(sOSCollectionsCommandHandler.parseKernelParamCollection(
          getTaskID(), node, kpCmd, kpResult), result).size();
        int p = collected(packages.getResult(node), result).size();
        int e = collected(env.getResult(node), result).size();
        int l = collected(limits.getResult(node), result).size();
        result.setStatus(1);
        result.setActualValue("kernel parameters=" + k + ", packages=" + p
                              + ", environment variables=" + e + ", resource limits=" + l);
        result.setHasResultValues(true);
      }
      catch (CollectionValueUnavailableException ex)
      {
        Trace.out(ex.getMessage());
        result.setStatus(2);
        passed = false;
      }
      // The node's result is added either way; a failed one has status 2 and the errors of the
      // collection that failed, but no actual value.
      m_resultSet.addResult(node, result);
    }
    return passed;
  }

  /** The data of the node's collection; its errors go to the node's result when it failed. */
  private static <T> T collected(CollectionResult<T> cr, Result result)
    throws CollectionValueUnavailableException
  {
    // A node absent from a collection throws without adding any error description.
    if (cr == null)
    {
      throw new CollectionValueUnavailableException("no collection result for node "
                                                    + result.getNode());
    }
    try
    {
      return cr.getCollectedValue();
    }
    catch (CollectionValueUnavailableException e)
    {
      // The collection's own errors are copied onto the node's result before the exception is
      // passed on.
      for (VerificationError err : cr.getErrors())
      {
        result.addErrorDescription(new ErrorDescription(err.getErrorMessage()));
      }
      throw e;
    }
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("0260", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("0261", false);
  }
}
