/*
 * Gives the verification framework one entry point that invokes the static staticCVUCleanUp hook
 * of many classes in the framework and cluster verification packages. The single public method
 * takes no arguments and calls each hook directly, one after another on the calling thread, in the
 * order written. A caller therefore needs only this method, not the list of classes that provide a
 * hook, and the helper keeps no state of its own.
 */
package oracle.ops.verification.framework;

/**
 * Holds only a static method and no fields, so callers use CVUStaticResetHelper.resetAll() without
 * creating an instance.
 */
public class CVUStaticResetHelper
{

  /**
   * Reset all static CVU classes
   */
  static public void resetAll() {
    // No call is wrapped in a try block, so an unchecked exception from any hook leaves resetAll
    // and skips every hook listed after it. A new class with its own staticCVUCleanUp hook is only
    // reached once a line for it is added to this sequence.
    oracle.ops.verification.framework.report.CVUReport.staticCVUCleanUp();
    oracle.ops.verification.framework.report.ReportUtil.staticCVUCleanUp();
    oracle.ops.verification.framework.storage.StorageUtil.staticCVUCleanUp();
    oracle.ops.verification.framework.util.RootUserCredentials.staticCVUCleanUp();
    oracle.ops.verification.framework.util.UserGroupUtilCache.staticCVUCleanUp();
    oracle.ops.verification.framework.util.ASMDiskGroupsUtil.staticCVUCleanUp();
    oracle.ops.verification.framework.util.CVUVariables.staticCVUCleanUp();
    oracle.ops.verification.framework.util.CVUHelperUtil.staticCVUCleanUp();
    oracle.ops.verification.framework.util.sVerificationUtil.staticCVUCleanUp();
    oracle.ops.verification.framework.util.VerificationLogData.staticCVUCleanUp();
    oracle.ops.verification.framework.util.VerificationUtil.staticCVUCleanUp();
    oracle.ops.verification.framework.util.SystemUtil.staticCVUCleanUp();
    oracle.ops.verification.framework.util.ASMUtils.staticCVUCleanUp();
    oracle.ops.verification.framework.util.ClusterwareUtil.staticCVUCleanUp();
    // From here the sequence moves from the report, storage and util classes to the parameter,
    // diagnose and task classes, each invoked once per call.
    oracle.ops.verification.framework.param.CLSyntax.staticCVUCleanUp();
    oracle.ops.verification.framework.diagnose.DiagnosticsUtil.staticCVUCleanUp();
    oracle.ops.verification.framework.diagnose.DiagnosticsReporter.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.task.TaskContainerFreeSpace.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.task.TaskFactory.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.task.TaskGroupExistence.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.task.TaskContainerOSPatches.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.task.Task.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.task.TaskNodeConnectivity.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.task.TaskShellLimits.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.factory.parser.json.CVUJsonHandlerCache.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.factory.data.VerificationTargetCollector.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.factory.data.GIOSConstraints.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.factory.data.SoftwareFilesDirsPermissionsConstraints.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.factory.data.GINetworkConstraints.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.factory.data.GIFilesDirectoriesPermissionsConstraints.staticCVUCleanUp();
    // The thread pool and timeout monitor hooks run after the task and factory data hooks above
    // and before the network ones.
    oracle.ops.verification.framework.engine.concurrent.pool.MonitoredThreadPool.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.concurrent.pool.GeneralThreadPool.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.concurrent.pool.CVUThreadPool.staticCVUCleanUp();
    oracle.ops.verification.framework.engine.concurrent.monitor.TimeOutMonitor.staticCVUCleanUp();
    oracle.ops.verification.framework.network.NetworkUtility.staticCVUCleanUp();
    oracle.ops.verification.framework.network.NetworkDataDiscovery.staticCVUCleanUp();
    // The remaining calls reach into the cluster verification packages, ending with the fixup
    // classes.
    oracle.cluster.verification.constraints.XmlTaskFactory.staticCVUCleanUp();
    oracle.cluster.verification.asm.ASMConnectInfo.staticCVUCleanUp();
    oracle.cluster.verification.pluggable.PluggableTaskUtil.staticCVUCleanUp();
    oracle.cluster.verification.fixup.datagenerator.FixupDataGenerator.staticCVUCleanUp();
    oracle.cluster.verification.fixup.controller.FixupController.staticCVUCleanUp();
    oracle.cluster.verification.fixup.CVUFixup.staticCVUCleanUp();
    oracle.cluster.verification.fixup.FixupSessionData.staticCVUCleanUp();
    oracle.cluster.verification.fixup.FixupUtility.staticCVUCleanUp();
    // Last hook in the sequence; if it returns normally, every listed hook has run once.
    oracle.cluster.verification.fixup.FixupTaskListContainer.staticCVUCleanUp();
  }

}
