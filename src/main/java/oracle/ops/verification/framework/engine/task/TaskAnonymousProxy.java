package oracle.ops.verification.framework.engine.task;

import java.util.List;

/**
 * A check that runs nothing itself: it carries a name and a result set filled by whoever built
 * it (a path checked inside another task, a failed database connection, a check reported by
 * orachk), so that the result is reported like any other check.
 */
public class TaskAnonymousProxy extends Task
{
  private String m_description = null;
  private String m_moreDetails = null;
  private List<String> m_references = null;

  public TaskAnonymousProxy(String name, String[] nodeList)
  {
    super(nodeList);
    m_elementName = name;
  }

  /** A named sub-check of the parent task; its result set is the one given. */
  public TaskAnonymousProxy(String name, String[] nodeList, Task parent,
                            oracle.ops.verification.framework.engine.ResultSet resultSet)
  {
    this(name, nodeList);
    if (resultSet != null)
    {
      m_resultSet = resultSet;
    }
    if (parent != null)
    {
      parent.addChildTask(this);
    }
  }

  /** A sub-check of the parent task: its results count for the parent too. */
  public TaskAnonymousProxy(String name, String[] nodeList, Task parent)
  {
    this(name, nodeList);
    m_parent = parent;
    if (parent != null)
    {
      parent.addChildTask(this);
    }
  }

  private Task m_parent = null;

  /** Takes the results of the sub-check, reports its line and adds them to the parent's. */
  public boolean performAnonymousTask(oracle.ops.verification.framework.engine.ResultSet rs)
  {
    m_resultSet.uploadResultSet(rs);
    if (m_parent != null)
    {
      m_parent.getResultSet().uploadResultSet(rs);
    }
    boolean passed = !m_resultSet.anyFailure();
    oracle.ops.verification.framework.report.ReportUtil.reportPrintln("    " + m_elementName
      + " ..." + (passed ? "PASSED" : "FAILED"));
    return passed;
  }

  /** Passes unless the result set it carries holds a failure. */
  @Override
  protected boolean performTask()
  {
    return !m_resultSet.anyFailure();
  }

  public void setTaskName(String name)
  {
    m_elementName = name;
  }

  @Override
  public String getDefaultElementName()
  {
    return m_elementName;
  }

  @Override
  public String getDefaultDescription()
  {
    return (m_description != null) ? m_description : m_elementName;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public void setMoreDetails(String moreDetails)
  {
    m_moreDetails = moreDetails;
  }

  public String getMoreDetails()
  {
    return m_moreDetails;
  }

  public void setReferences(List<String> references)
  {
    m_references = references;
  }

  public List<String> getReferences()
  {
    return m_references;
  }
}
