package oracle.cluster.verification.fixup.controller;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.common.ClusterException;
import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.util.ConsoleUtilException;
import oracle.cluster.impl.verification.FixupResultSetImpl;
import oracle.cluster.verification.FixupException;
import oracle.cluster.verification.FixupStatus;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.fixup.CVUFixup;
import oracle.cluster.verification.fixup.FixupConstants;
import oracle.cluster.verification.fixup.FixupUtility;
import oracle.cluster.verification.fixup.datagenerator.FixupDataGenerator;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.RunGenericRootCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.nativesystem.ExecutionAnalyzer;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.RootAutomationUtility;
import oracle.ops.verification.framework.util.RootUserCredentials;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Runs the fixup session after a stage's checks: writes the fixup data file and the fixup script
 * of the checks that handed in fixup data into the fixup directory of the work area; then either
 * says how to run the script (-fixupnoexec), or runs it as root on each node with the root
 * credentials of the run (-fixup) and reports the outcome of each check's fixup.
 */
public class FixupController implements FixupConstants
{
  private static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");
  private static int s_sessions = 0;

  /**
   * @param execute true to run the fixups as root, false only to write them
   * @return the number of checks that had fixups; 0 when none
   */
  public static int processFixups(boolean execute)
  {
    CVUFixup fixup = CVUFixup.getInstance(FixupUtility.getAllFixupTasks());
    if (fixup.getFixableTaskList().isEmpty())
    {
      Trace.out("No fixable checks; no fixup files written");
      return 0;
    }
    List<String> nodes = fixup.getFixableNodes();
    List<String> names = new ArrayList<String>();
    for (Task task : fixup.getFixableTaskList())
    {
      names.add(task.getElementName());
    }
    File dir = new File(VerificationUtil.getDestLoc(), FIXUP_DIR);
    String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_"
                   + VerificationUtil.getCurrentProcessPID() + "_" + (++s_sessions);
    File script;
    try
    {
      script = FixupDataGenerator.getInstance(fixup).writeFixupFiles(dir, stamp);
      ClusterCmd cmd = new ClusterCmd();
      String[] others = remoteNodes(nodes);
      if (others.length > 0)
      {
        cmd.createDirWithPermissionsOnNodes(others, dir.getPath(), "755");
        for (File f : dir.listFiles((d, n) -> n.contains(stamp)))
        {
          cmd.copyFileToNodes(f.getPath(), others);
        }
      }
    }
    catch (FixupException | ClusterException e)
    {
      ReportUtil.processAlert(e.getMessage());
      return fixup.getFixableTaskList().size();
    }
    String nodeList = VerificationUtil.strList2List(nodes);
    ReportUtil.reportPrintln(VerificationUtil.LSEP + s_gMsgBundle.getMessage(
      "9010", false, new String[] { VerificationUtil.strList2List(names), dir.getPath() }));
    String howTo = s_gMsgBundle.getMessage("9011", false, new String[] { script.getPath(),
                                                                          nodeList });
    if (!execute)
    {
      ReportUtil.reportPrintln(howTo);
      return names.size();
    }

    RootUserCredentials creds;
    try
    {
      creds = RootAutomationUtility.getRootExecutionInfo();
      if (!RootAutomationUtility.validateRootPrivileges(nodes.toArray(new String[0])))
      {
        ReportUtil.processAlert(howTo);
        return names.size();
      }
    }
    catch (VerificationException e)
    {
      ReportUtil.processAlert(e.getMessage() + VerificationUtil.LSEP + howTo);
      return names.size();
    }

    for (Task task : fixup.getFixableTaskList())
    {
      task.setFixupResultSet(new FixupResultSetImpl());
    }
    for (String node : nodes)
    {
      runOnNode(node, script, creds, fixup);
    }
    report(fixup);
    return names.size();
  }

  /**
   * Reads the password for the -method (root or sudo; sudo runs as the current user) from the
   * console and keeps the root credentials for this run.
   */
  public static void readRootCredentials(String method) throws VerificationException
  {
    ConfigurationSetup.ConfigMethod m = ConfigurationSetup.ConfigMethod.valueOf(
      method.toUpperCase());
    try
    {
      RootAutomationUtility.readUserCredentialsCLI(
        m, null, m == ConfigurationSetup.ConfigMethod.SUDO ? System.getProperty("user.name") : null);
    }
    catch (ConsoleUtilException e)
    {
      throw new VerificationException(e.getMessage());
    }
  }

  /** The nodes of the list that are not this machine. */
  private static String[] remoteNodes(List<String> nodes)
  {
    List<String> others = new ArrayList<String>();
    for (String node : nodes)
    {
      if (!oracle.ops.mgmt.nativesystem.NativeSystem.isLocalNode(node))
      {
        others.add(node);
      }
    }
    return others.toArray(new String[0]);
  }

  /** Runs the fixup script as root on the node and records each check's outcome there. */
  private static void runOnNode(String node, File script, RootUserCredentials creds,
                                CVUFixup fixup)
  {
    RunGenericRootCommand rootCmd = new RunGenericRootCommand(
      new String[] { node }, script.getPath(), null, new String[] { node }, creds, 0);
    rootCmd.execute();
    Result cmdResult = rootCmd.getResultSet().getResult(node);
    String output = null;
    Result parsed = new Result(node);
    if (cmdResult.getStatus() == 1 && !cmdResult.getResultInfoSet().isEmpty()
        && ExecutionAnalyzer.getInstance().parseRunFixupOutput(
             (String) cmdResult.getResultInfoSet().firstElement(), parsed))
    {
      String remote = (String) parsed.getResultInfoSet().firstElement();
      File local = outputFile(node);
      local.getParentFile().mkdirs();
      try
      {
        if (new ClusterCmd().copyFileFromNode(node, remote, local.getPath()))
        {
          output = new String(Files.readAllBytes(local.toPath()));
        }
      }
      catch (ClusterException | IOException e)
      {
        Trace.out(e);
      }
    }
    List<VerificationError> nodeErrors = new ArrayList<VerificationError>(cmdResult.getErrors());
    nodeErrors.addAll(parsed.getErrors());
    recordOutput(node, output, nodeErrors, fixup);
  }

  /**
   * The results of an auto fixup (run by the CVU admin resource), for the checks that have
   * none: each node's fixup output, written by the resource's action into the work directory
   * as cvufixupoutput_<node>.xml; a node without it failed.
   */
  public static void loadAutoFixupOutputs(CVUFixup fixup)
  {
    List<Task> had = new ArrayList<Task>();
    List<FixupResultSetImpl> kept = new ArrayList<FixupResultSetImpl>();
    for (Task task : fixup.getFixableTaskList())
    {
      if (task.getFixupResultSet() != null)
      {
        had.add(task);
        kept.add((FixupResultSetImpl) task.getFixupResultSet());
      }
      task.setFixupResultSet(new FixupResultSetImpl());
    }
    for (String node : fixup.getFixableNodes())
    {
      File file = outputFile(node);
      String output = null;
      try
      {
        output = file.exists() ? new String(Files.readAllBytes(file.toPath())) : null;
      }
      catch (IOException e)
      {
        Trace.out(e);
      }
      recordOutput(node, output, new ArrayList<VerificationError>(), fixup);
    }
    for (int i = 0; i < had.size(); i++)
    {
      had.get(i).setFixupResultSet(kept.get(i));
    }
  }

  /** The local copy of the node's fixup output. */
  private static File outputFile(String node)
  {
    return new File(FIXUP_DESTLOC_DIR_PATH, FIXUP_OUTPUT_FILE_PREFIX + "_" + node
                    + FIXUP_DATA_FILE_EXTN);
  }

  /** Records each check's fixup outcome on the node from the node's fixup output (null: none). */
  private static void recordOutput(String node, String output, List<VerificationError> nodeErrors,
                                   CVUFixup fixup)
  {
    for (Task task : fixup.getFixableTaskList())
    {
      if (!task.getFixupData().getFixableNodes().contains(node))
      {
        continue;
      }
      FixupResultSetImpl frs = (FixupResultSetImpl) task.getFixupResultSet();
      Matcher m = (output == null) ? null : Pattern.compile(
        "<TASK ID=\"" + Pattern.quote(xmlEscape(task.getTaskID()))
        + "\">\\s*<STATUS>(\\w+)</STATUS>\\s*(?:<ERROR>(.*?)</ERROR>)?", Pattern.DOTALL)
        .matcher(output);
      if (m != null && m.find())
      {
        frs.setStatus(node, FixupStatus.valueOf(m.group(1)));
        if (m.group(2) != null)
        {
          frs.addError(node, new ErrorDescription(xmlUnescape(m.group(2))));
        }
      }
      else
      {
        frs.setStatus(node, FixupStatus.FAILED);
        for (VerificationError e : nodeErrors)
        {
          frs.addError(node, e);
        }
      }
    }
  }

  /** One line a check: applied, or failed on its nodes with the errors of each node. */
  private static void report(CVUFixup fixup)
  {
    for (Task task : fixup.getFixableTaskList())
    {
      FixupResultSetImpl frs = (FixupResultSetImpl) task.getFixupResultSet();
      frs.traceFixupResultSet("Fixup results of " + task.getElementName());
      List<String> failed = frs.getFailedNodes();
      String name = task.getElementName();
      if (failed.isEmpty())
      {
        ReportUtil.reportPrintln(s_gMsgBundle.getMessage("9008", false, new String[] { name }));
        String succ = VerificationUtil.strList2List(frs.getSuccessfulNodes());
        if (task.isRebootRequiredForFixup())
        {
          ReportUtil.reportPrintln(s_gMsgBundle.getMessage("9091", false, new String[] { succ }));
        }
        else if (task.isReloginRequiredForFixup())
        {
          ReportUtil.reportPrintln(s_gMsgBundle.getMessage("9092", false, new String[] { succ }));
        }
        continue;
      }
      ReportUtil.processAlert(s_gMsgBundle.getMessage("9009", true, new String[] {
        name, VerificationUtil.strList2List(failed) }));
      for (String node : failed)
      {
        try
        {
          for (VerificationError e : frs.getResult(node).getErrors())
          {
            ReportUtil.processAlert(node + ": " + e.getErrorMessage());
          }
        }
        catch (Exception e)
        {
          Trace.out(e);
        }
      }
    }
  }

  private static String xmlEscape(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private static String xmlUnescape(String s)
  {
    return s.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_sessions = 0;
  }
}
