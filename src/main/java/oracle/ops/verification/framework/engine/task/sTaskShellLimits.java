package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.ShellLimitType;
import oracle.cluster.verification.ShellResourceType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.util.RangeOperator;

/**
 * The shell limit checks of Linux and Unix: one TaskShellLimits per limit of the system
 * requirement data ("shell.<soft|hard>.<nofile|nproc|stack> = [GE|LE|EQ] N [RELAX P]
 * [IGNORABLE]").
 */
public class sTaskShellLimits
{
  /** A limit can be fixed when the limits configuration can set it: every listed resource. */
  public static boolean isLimitFixable(ShellResourceType resource, ShellLimitType limit)
  {
    return resource != null && limit != null;
  }

  /** One check per shell limit of the requirement data, in its order. */
  public static List<Task> createTasks(String[] nodeList)
  {
    List<Task> tasks = new ArrayList<Task>();
    for (Map.Entry<String, String> req : VDMUtil.getSystemRequirements("shell.").entrySet())
    {
      try
      {
        String[] name = req.getKey().split("\\.");
        ShellLimitType limitType = ShellLimitType.valueOf(name[0].toUpperCase());
        ShellResourceType resource = null;
        for (ShellResourceType r : ShellResourceType.values())
        {
          resource = r.getItemName().equals(name[1]) ? r : resource;
        }
        RangeOperator op = null;
        long value = -1;
        int relax = 0;
        SeverityType severity = SeverityType.CRITICAL;
        String[] words = req.getValue().split("\\s+");
        for (int i = 0; i < words.length; i++)
        {
          String word = words[i].toUpperCase();
          if (word.equals("GE") || word.equals("LE") || word.equals("EQ"))
          {
            op = RangeOperator.valueOf(word);
          }
          else if (word.equals("RELAX"))
          {
            relax = Integer.parseInt(words[++i]);
          }
          else if (word.equals("IGNORABLE"))
          {
            severity = SeverityType.IGNORABLE;
          }
          else
          {
            value = Long.parseLong(words[i]);
          }
        }
        tasks.add(new TaskShellLimits(nodeList, limitType, resource,
          new TaskShellLimits.ShellLimitValue(value, op, severity, relax),
          new ArrayList<TaskShellLimits.ShellLimitData>()));
      }
      catch (RuntimeException e)
      {
        Trace.out("Ignored the shell limit requirement " + req + ": " + e);
      }
    }
    return tasks;
  }
}
