/*
 * Splits the nodes into two paths. The local node is checked directly by running two lookup
 * commands and parsing their entries, while the rest go to one remote getGroups call. Both paths
 * leave their findings in one result set: a Boolean for the local node and a group list for remote
 * ones. A second pass turns each into status 1 or 3, or into status 2 with message 1228 when
 * nothing usable came back, and the set is then added to the task's own.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Checks that a user is a member of a group on the nodes, as its primary group when asked. The
 * local node is checked in its user and group files (sTaskGroupMembership), the others through
 * the groups exectask reports, primary group first.
 */
public class TaskGroupMembership extends Task
{
  private final String m_user;
  private final String m_group;
  private final boolean m_primary;

  private TaskGroupMembership(String user, String group, boolean primary, String[] nodeList)
  {
    super(nodeList);
    m_user = user;
    m_group = group;
    m_primary = primary;
  }

  public static TaskGroupMembership generate(String user, String group, boolean primary,
                                             String[] nodeList)
  {
    return new TaskGroupMembership(user, group, primary, nodeList);
  }

  @Override
  protected boolean performTask()
  {
    List<String> remote = new ArrayList<String>();
    ResultSet rs = new ResultSet();
    for (String node : m_nodeList)
    {
      if (node.equals(m_localNode))
      {
        Boolean member = isLocalMember();
        rs.addResult(node, new Result(node));
        // A null answer means a lookup failed or an entry was too short; status 2 sends the node
        // to the error branch below.
        rs.getResult(node).setStatus(member == null ? 2 : 1);
        rs.getResult(node).addResultInfo(member);
      }
      else
      {
        remote.add(node);
      }
    }
    if (!remote.isEmpty())
    {
      // Skipped when the local node is the only one in the list.
      new GlobalExecution().getGroups(remote.toArray(new String[0]), m_user, rs);
    }
    for (String node : m_nodeList)
    {
      Result result = rs.getResult(node);
      if (result == null || result.getStatus() != 1)
      {
        rs.addResult(node, 2);
        rs.addErrorDescription(node, new ErrorDescription(VerificationUtil
          .getMsgWithExecutionDetails(s_gMsgBundle.getMessage("1228", true,
            new String[] { m_user, node }), result)));
        continue;
      }
      // For a remote list such as [oinstall, dba] and group dba, a primary check fails with status
      // 3 and a plain one passes.
      Object info = result.getResultInfoSet().get(0);
      List<String> groups = (info instanceof List) ? (List<String>) info : null;
      boolean member = (groups == null) ? (Boolean) info
        : m_primary ? groups.get(0).equals(m_group) : groups.contains(m_group);
      result.setStatus(member ? 1 : 3);
      if (!member)
      {
        rs.addErrorDescription(node, new ErrorDescription(s_gMsgBundle.getMessage(
          m_primary ? "1227" : "1226", true, new String[] { m_user, m_group, node })));
      }
    }
    m_resultSet.addResultSetData(rs);
    return m_resultSet.allSuccess();
  }

  /**
   * Whether the user is a member (the primary one when asked) of the group by this machine's user
   * and group files; null when either is not in them.
   */
  private Boolean isLocalMember()
  {
    sTaskGroupMembership cmds = new sTaskGroupMembership();
    String[] user = run(cmds.getLocalCheckCommand("user", m_user));
    String[] group = run(cmds.getLocalCheckCommand("group", m_group));
    if (user.length == 0 || group.length == 0)
    {
      return null;
    }
    // The limit -1 keeps trailing empty fields, so a group entry "grid:x:1001:" with no members
    // still has four fields; u[3] is the passwd primary GID and g[2] the group's GID.
    String[] u = user[0].split(":", -1);
    String[] g = group[0].split(":", -1);
    if (u.length < 4 || g.length < 4)
    {
      return null;
    }
    boolean primary = u[3].equals(g[2]);
    // Secondary membership reads the comma list of members; for example, "grid,oracle" contains
    // "oracle".
    return m_primary ? primary
                     : primary || java.util.Arrays.asList(g[3].split(",")).contains(m_user);
  }

  private static String[] run(String cmd)
  {
    // The command is split on single spaces and run without a shell, so no argument may contain a
    // space; a non-zero exit gives an empty array, which isLocalMember reads as not found.
    RuntimeExec re = new RuntimeExec(cmd.split(" "), null, null);
    re.runCommand();
    return (re.getExitValue() == 0) ? re.getOutput() : new String[0];
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage(m_primary ? "1229" : "1230", false,
                                   new String[] { m_user, m_group });
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage(m_primary ? "1229" : "1230", false,
                                   new String[] { m_user, m_group });
  }
}
