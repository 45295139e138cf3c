package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.RangeOperator;
import oracle.ops.verification.framework.util.RangeType;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.framework.util.sVerificationUtil;

/**
 * Check of one OS kernel parameter against its requirement: an exact value, a minimum (with a
 * relaxation factor), a range, or a step list by the node's shared memory. The requirements
 * come from the system requirement data (VDMUtil); the platform part (sTaskKernelParam) reads
 * the current and configured values on the nodes.
 */
public class TaskKernelParam extends Task
{
  protected String m_paramName;
  protected RangeOfValue m_exepctedRange = null;
  protected boolean m_exactEqualTo = false;
  /** Steps {shared memory limit in MB, expected value}, in order; null when the value is fixed. */
  protected List<long[]> m_expectedStepList = null;
  /** The expected value for nodes with more memory than the last step. */
  protected Long m_maxVal = null;
  protected int m_relaxFactor = 0;
  protected SeverityType m_taskSeverity = SeverityType.CRITICAL;
  /** True when run from the command line (not through the API). */
  protected boolean m_isCLImode = true;
  /** The exact or minimum value. */
  private String m_expectedValue = null;
  /** Expected values of the step list, per node. */
  private Hashtable<String, String> m_nodeStepValues = null;

  protected TaskKernelParam()
  {
  }

  /**
   * A check of the parameter for the rule of the requirement data (see cvu_sysreq.properties):
   * "N", "EQ N", "GE A LE B" or "STEPS M:N ... MAX N", then "RELAX P" and/or "IGNORABLE".
   */
  TaskKernelParam(String[] nodeList, String paramName, String rule)
    throws InvalidRangeManipulationException
  {
    super(nodeList);
    m_paramName = paramName;
    String[] words = rule.trim().split("\\s+");
    for (int i = 0; i < words.length; i++)
    {
      String word = words[i].toUpperCase();
      if (word.equals("EQ"))
      {
        m_exactEqualTo = true;
        m_expectedValue = words[++i];
      }
      else if (word.equals("GE") || word.equals("LE"))
      {
        if (m_exepctedRange == null)
        {
          m_exepctedRange = new RangeOfValue(RangeType.INTEGER);
          m_exepctedRange.include(RangeOperator.valueOf(word), words[++i],
                                  RangeOperator.valueOf(words[++i].toUpperCase()), words[++i]);
        }
      }
      else if (word.equals("STEPS"))
      {
        m_expectedStepList = new ArrayList<long[]>();
        while (i + 1 < words.length && words[i + 1].contains(":"))
        {
          String[] step = words[++i].split(":");
          m_expectedStepList.add(new long[] { Long.parseLong(step[0]), Long.parseLong(step[1]) });
        }
      }
      else if (word.equals("MAX"))
      {
        m_maxVal = Long.valueOf(words[++i]);
      }
      else if (word.equals("RELAX"))
      {
        m_relaxFactor = Integer.parseInt(words[++i]);
      }
      else if (word.equals("IGNORABLE"))
      {
        m_taskSeverity = SeverityType.IGNORABLE;
      }
      else
      {
        m_expectedValue = words[i];
      }
    }
    setSeverity(m_taskSeverity);
  }

  /** One check per kernel parameter of the requirement data, in its order. */
  public static List<Task> createTasks(String[] nodeList)
  {
    List<Task> tasks = new ArrayList<Task>();
    for (Map.Entry<String, String> req : VDMUtil.getSystemRequirements("kernel.").entrySet())
    {
      try
      {
        tasks.add(new TaskKernelParam(nodeList, req.getKey(), req.getValue()));
      }
      catch (RuntimeException | InvalidRangeManipulationException e)
      {
        Trace.out("Ignored the kernel parameter requirement " + req + ": " + e);
      }
    }
    return tasks;
  }

  /**
   * The value the parameter must have on the node, as text: the exact or minimum value, the
   * range, or the value of the node's shared memory step; null when the node is not checked.
   */
  public String getExpectedValue(String node)
  {
    if (m_exepctedRange != null)
    {
      return m_exepctedRange.toString();
    }
    if (m_expectedStepList == null)
    {
      return m_expectedValue;
    }
    if (m_nodeStepValues == null)
    {
      m_nodeStepValues = new Hashtable<String, String>();
      ResultSet rs = sVerificationUtil.getSharedMemory(m_nodeList, StorageUnit.MBYTE);
      for (String n : m_nodeList)
      {
        Result mem = rs.getResult(n);
        if (mem != null && mem.hasResultValues())
        {
          m_nodeStepValues.put(n, String.valueOf(getStepValue(
            (long) VerificationUtil.parseStringToNumber(mem.getActualValue()))));
        }
      }
    }
    return m_nodeStepValues.get(node);
  }

  /**
   * The expected value for a node of the shared memory (MB, kernel.shmall plus huge pages):
   * the first step it fits, else the max.
   */
  long getStepValue(long memoryMB)
  {
    for (long[] step : m_expectedStepList)
    {
      if (memoryMB <= step[0])
      {
        return step[1];
      }
    }
    return (m_maxVal != null) ? m_maxVal : m_expectedStepList.get(m_expectedStepList.size() - 1)[1];
  }

  @Override
  protected boolean isTaskApplicable() throws VerificationException
  {
    return !sTaskKernelParam.getApplicableNodes(m_paramName, m_nodeList).isEmpty();
  }

  @Override
  protected boolean performTask()
  {
    new sTaskKernelParam(this).performVerification();
    return m_resultSet.allSuccess();
  }

  @Override
  public String getDefaultElementName()
  {
    return sTaskKernelParam.CONSTRAINT_NAME + ": " + m_paramName;
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("1207", false, new String[] { m_paramName });
  }

  @Override
  public String getTaskID()
  {
    return "CHECK_KERNEL_PARAM_" + m_paramName;
  }
}
