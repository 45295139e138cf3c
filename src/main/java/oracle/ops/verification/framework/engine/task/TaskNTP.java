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
 * configuration files. Nodes running chronyd get the chrony checks (a time server common to all
 * nodes, offsets within the limit); nodes running ntpd need a time server common to all of
 * them in "ntpq -p". With no daemon and no configuration anywhere, the cluster time service
 * takes over and the check passes; a configuration without its daemon fails.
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

  @Override
  public boolean performTask()
  {
    ReportTable table = new ReportTable(new String[] { ReportUtil.NODENAME, "Daemon",
                                                       ReportUtil.STATUS });
    Vector<String> chronyNodes = new Vector<String>();
    Vector<String> ntpNodes = new Vector<String>();
    for (String daemon : m_sTask.getNTPDaemonNames())
    {
      Hashtable<String, String> out = runOnNodes(m_nodeList,
        m_sTask.NTPD_COMMANDLINE_QUERY + daemon, new ResultSet());
      for (String node : out.keySet())
      {
        if (out.get(node).trim().length() > 0)
        {
          (m_sTask.isDaemonChrony(daemon) ? chronyNodes : ntpNodes).add(node);
          table.addRecord(node, daemon, "running");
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
    if (chronyNodes.isEmpty() && ntpNodes.isEmpty())
    {
      return checkConfigurationWithoutDaemon();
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
    ClusterCmd cmd = new ClusterCmd();
    m_resultSet.addResult(m_nodeList, 1);
    for (String file : m_sTask.getNTPConfigFile())
    {
      List<String> nodes = new ArrayList<String>();
      for (String node : m_nodeList)
      {
        try
        {
          if (cmd.fileExists(node, file))
          {
            nodes.add(node);
          }
        }
        catch (oracle.ops.mgmt.cluster.ClusterException e)
        {
          m_resultSet.addResult(node, 2);
          m_resultSet.addErrorDescription(node, new ErrorDescription(e.getMessage()));
        }
      }
      if (!nodes.isEmpty())
      {
        m_resultSet.addResult(nodes, 3);
        m_resultSet.addErrorDescription(nodes, new ErrorDescription(s_msgBundle.getMessage(
          "5492", true, new String[] { file, VerificationUtil.strList2List(nodes) })));
      }
    }
    Trace.out("no time daemon running; configuration check done");
    return !m_resultSet.anyFailure();
  }

  /** The ntpd nodes need a time server that all of them use. */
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
