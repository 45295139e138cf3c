/*
 * Holds one check for the JSON report, filled from a Task when writing or by Jackson through the
 * no-argument constructor and setters when reading. NON_NULL leaves unset fields, such as
 * moreDetails and references, out of the output. Keys that have no property are skipped on
 * reading.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import oracle.ops.verification.framework.engine.task.Task;

/**
 * One check in a JSON report: its ID, name, description, and its results. Best-practice checks
 * from a check utility also carry more details and references.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VerificationCheckJson
{
  private String m_checkID;
  private String m_elementName;
  private String m_description;
  private String m_moreDetails;
  private List<String> m_references;
  /**
   * Starts as an empty result set, so a check read without a resultSet key still has one.
   */
  private VerificationResultSetJson m_resultSet = new VerificationResultSetJson();

  public VerificationCheckJson()
  {
  }

  /** The check as the task ran it. */
  public VerificationCheckJson(Task task)
  {
    // getTaskID() falls back to the task's class simple name when no ID was set.
    m_checkID = task.getTaskID();
    // getElementName() falls back to the task's default element name when none was set.
    m_elementName = task.getElementName();
    m_description = task.getDefaultDescription();
    // Replaces the empty default with the status, errors and per-node results of the task's run.
    m_resultSet = new VerificationResultSetJson(task.getResultSet());
  }

  public String getCheckID()
  {
    return m_checkID;
  }

  public void setCheckID(String checkID)
  {
    m_checkID = checkID;
  }

  public String getElementName()
  {
    return m_elementName;
  }

  public void setElementName(String elementName)
  {
    m_elementName = elementName;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public String getMoreDetails()
  {
    return m_moreDetails;
  }

  public void setMoreDetails(String moreDetails)
  {
    m_moreDetails = moreDetails;
  }

  public List<String> getReferences()
  {
    return m_references;
  }

  public void setReferences(List<String> references)
  {
    m_references = references;
  }

  public VerificationResultSetJson getResultSet()
  {
    return m_resultSet;
  }

  public void setResultSet(VerificationResultSetJson resultSet)
  {
    m_resultSet = resultSet;
  }
}
