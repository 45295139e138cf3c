package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalHandler;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Clock synchronization: finds on each node the running time daemon (ntpd, chronyd) and its
 * configuration files. Nodes running chronyd get the chrony checks and nodes running ntpd the
 * same from "ntpq -p" (a time server common to all nodes, offsets within the limit) plus the
 * slewing option. When a daemon runs somewhere, nodes without one fail. With no daemon and no
 * configuration anywhere, the cluster time service takes over and the check passes; a
 * configuration without its daemon fails.
 */
public class TaskNTP extends Task
{
  private final sTaskNTP m_sTask = new sTaskNTP(this);

  public TaskNTP(String[] nodeList)
  {
    super(nodeList);
  }

  /** Runs the shell command line on the nodes; node to its output, for nodes where it ran. */
  private Hashtable<String, String> runOnNodes(String[] nodes, String cmdLine, ResultSet rs)
  {
    VerificationCommand[] cmds = new VerificationCommand[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      cmds[i] = new VerificationCommand(nodes[i], new String[] { "-runexe", cmdLine }, null);
    }
    new GlobalHandler().submit((Command[]) cmds, 0, rs);
    Hashtable<String, String> out = new Hashtable<String, String>();
    for (VerificationCommand cmd : cmds)
    {
      if (cmd.getResult().getStatus() == 1 && cmd.getVfyCode() == 0 && cmd.getOutput() != null)
      {
        out.put(cmd.getNode(), cmd.getOutput());
      }
    }
    return out;
  }

  /** The nodes where the file exists; nodes that can't be asked get status 2 in rs. */
  private PidOrConfFileData findFile(String file, ResultSet rs)
  {
    ClusterCmd cmd = new ClusterCmd();
    PidOrConfFileData data = new PidOrConfFileData(file);
    for (String node : m_nodeList)
    {
      try
      {
        if (cmd.fileExists(node, file))
        {
          data.getConfokVector().add(node);
        }
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e)
      {
        rs.addResult(node, 2);
        rs.addErrorDescription(node, new ErrorDescription(e.getMessage()));
      }
    }
    return data;
  }

  @Override
  public boolean performTask()
  {
    ReportTable table = new ReportTable(new String[] { ReportUtil.NODENAME, "Daemon",
                                                       ReportUtil.STATUS });
    Vector<String> chronyNodes = new Vector<String>();
    Vector<String> ntpNodes = new Vector<String>();
    Hashtable<String, String> cmdLines = new Hashtable<String, String>();
    List<String> running = new ArrayList<String>();
    // a daemon runs where its process is seen (its command line) or its pid file exists
    for (String daemon : m_sTask.getNTPDaemonNames())
    {
      Hashtable<String, String> out = runOnNodes(m_nodeList,
        m_sTask.NTPD_COMMANDLINE_QUERY + daemon, new ResultSet());
      Vector<String> pidNodes =
        findFile(m_sTask.getDaemonPidFilePath(daemon), new ResultSet()).getConfokVector();
      for (String node : m_nodeList)
      {
        String cmdLine = out.containsKey(node) ? out.get(node).trim() : "";
        if (cmdLine.length() > 0 || pidNodes.contains(node))
        {
          (m_sTask.isDaemonChrony(daemon) ? chronyNodes : ntpNodes).add(node);
          cmdLines.put(node, cmdLine);
          table.addRecord(node, daemon, "running");
          if (!running.contains(daemon))
          {
            running.add(daemon);
          }
        }
      }
    }
    for (String node : m_nodeList)
    {
      if (!chronyNodes.contains(node) && !ntpNodes.contains(node))
      {
        table.addRecord(node, "-", "not running");
      }
    }
    ReportUtil.verbosePrintTable(table);
    Vector<PidOrConfFileData> pids = new Vector<PidOrConfFileData>();
    for (String file : m_sTask.getDaemonPidFilePath())
    {
      pids.add(findFile(file, new ResultSet()));
    }
    if (running.isEmpty() && !m_sTask.isNTPrunning(pids))
    {
      // a running PTP daemon keeps the clocks; the ntpd/chronyd checks don't apply to it
      return m_sTask.isPTPrunning(pids) ? m_sTask.isGenericDaemonCheck(m_nodeList, m_resultSet)
                                        : checkConfigurationWithoutDaemon();
    }
    for (String node : m_nodeList)
    {
      if (!chronyNodes.contains(node) && !ntpNodes.contains(node))
      {
        m_resultSet.addResult(node, 3);
        m_resultSet.addErrorDescription(node, new ErrorDescription(s_msgBundle.getMessage(
          "4804", true, new String[] { running.isEmpty() ? m_sTask.getNTPDaemonName()
                                       : VerificationUtil.strList2List(running) })));
      }
    }
    if (!chronyNodes.isEmpty())
    {
      ResultSet rs = new ResultSet();
      m_sTask.doChronyChecks(rs, chronyNodes);
      m_resultSet.uploadResultSet(rs);
    }
    if (!ntpNodes.isEmpty())
    {
      checkNTPServers(ntpNodes);
      checkSlewingOption(ntpNodes, cmdLines);
    }
    for (String node : m_nodeList)
    {
      if (m_resultSet.getResult(node) == null)
      {
        m_resultSet.addResult(node, 1);
      }
    }
    return !m_resultSet.anyFailure();
  }

  /** No daemon runs: passes unless a configuration file exists (then the daemon is missing). */
  private boolean checkConfigurationWithoutDaemon()
  {
    m_resultSet.addResult(m_nodeList, 1);
    Vector<PidOrConfFileData> confs = new Vector<PidOrConfFileData>();
    for (String file : m_sTask.getNTPConfigFile())
    {
      confs.add(findFile(file, m_resultSet));
    }
    if (m_sTask.isNTPconfigured(confs) || m_sTask.isPTPconfigured(confs))
    {
      for (PidOrConfFileData conf : confs)
      {
        Vector<String> nodes = conf.getConfokVector();
        if (!nodes.isEmpty())
        {
          m_resultSet.addResult(nodes, 3);
          m_resultSet.addErrorDescription(nodes, new ErrorDescription(s_msgBundle.getMessage(
            "5492", true, new String[] { conf.getPidOrConfFileName(),
                                         VerificationUtil.strList2List(nodes) })));
        }
      }
    }
    Trace.out("no time daemon running; configuration check done");
    return !m_resultSet.anyFailure();
  }

  /**
   * The ntpd nodes need a time server that all of them use, with their offsets from it within
   * the limit.
   */
  private void checkNTPServers(Vector<String> ntpNodes)
  {
    ResultSet rs = new ResultSet();
    Hashtable<String, String> out = runOnNodes(ntpNodes.toArray(new String[0]),
                                               m_sTask.getNTPQueryCommand(), rs);
    Hashtable<String, TimeServer> servers = new Hashtable<String, TimeServer>();
    for (String node : out.keySet())
    {
      String[] lines = m_sTask.parseNTPQueryOutput(out.get(node));
      for (int i = 0; lines != null && i < lines.length; i++)
      {
        String id = m_sTask.getIDFromNTPOutput(lines[i]);
        if (id != null)
        {
          servers.computeIfAbsent(id, TimeServer::new).addToNodeTable(node, lines[i], false);
        }
      }
    }
    String common = null;
    for (TimeServer server : servers.values())
    {
      if (server.getNodeTable().size() == ntpNodes.size())
      {
        common = server.getId();
      }
    }
    if (common == null)
    {
      rs.addResult(ntpNodes, 3);
      rs.addErrorDescription(ntpNodes, new ErrorDescription(s_gMsgBundle.getMessage("1072",
        true, new String[] { "ntpd", VerificationUtil.strList2List(ntpNodes) })));
    }
    else
    {
      rs.addResult(ntpNodes, 1);
    }
    m_sTask.cleanRejectedTimeServerList();
    new TaskAnonymousProxy(s_gMsgBundle.getMessage("1070", false),
                           ntpNodes.toArray(new String[0]), this).performAnonymousTask(rs);
    if (common != null)
    {
      m_sTask.doServerOffSetCheck(ntpNodes, servers);
    }
  }

  /**
   * ntpd must run with the slewing option: read from its command line, or, where only its pid
   * file showed it running, from its boot options file.
   */
  private void checkSlewingOption(Vector<String> ntpNodes, Hashtable<String, String> cmdLines)
  {
    Vector<String> bootNodes = new Vector<String>();
    Vector<String> noSlewing = new Vector<String>();
    for (String node : ntpNodes)
    {
      if (cmdLines.get(node).length() == 0)
      {
        bootNodes.add(node);
      }
      else if (!m_sTask.parseNTPDCommandLine(cmdLines.get(node), "commandline"))
      {
        noSlewing.add(node);
      }
    }
    Hashtable<String, String> boot = bootNodes.isEmpty() ? new Hashtable<String, String>()
      : runOnNodes(bootNodes.toArray(new String[0]), m_sTask.getNTPDCommandLine("bootstart"),
                   new ResultSet());
    for (String node : bootNodes)
    {
      if (!m_sTask.parseNTPDCommandLine(boot.get(node), "bootstart"))
      {
        noSlewing.add(node);
      }
    }
    for (String node : noSlewing)
    {
      m_resultSet.addResult(node, 3);
      m_resultSet.addErrorDescription(node, new ErrorDescription(s_msgBundle.getMessage("5414",
        true, new String[] { node, m_sTask.getNTPDSlewingOption(),
                             m_sTask.getNTPDBootConfigFile() })));
    }
  }

  @Override
  public String getDefaultElementName()
  {
    return s_msgBundle.getMessage("5490", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("5491", false);
  }
}
