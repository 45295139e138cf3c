package oracle.ops.verification.framework.engine.factory.parser.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import oracle.cluster.verification.VerificationTask;
import oracle.ops.verification.framework.engine.task.Task;

/**
 * One target of a health check report (a group of checks such as the pre-install checks or the
 * checks of one database) with its checks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VerificationTargetJson
{
  private String m_targetType;
  private String m_databaseName;
  private String m_databaseHome;
  private List<VerificationCheckJson> m_checks = new ArrayList<VerificationCheckJson>();

  public VerificationTargetJson(String targetType, String databaseName, String databaseHome)
  {
    m_targetType = targetType;
    m_databaseName = databaseName;
    m_databaseHome = databaseHome;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getDatabaseName()
  {
    return m_databaseName;
  }

  public String getDatabaseHome()
  {
    return m_databaseHome;
  }

  public List<VerificationCheckJson> getChecks()
  {
    return m_checks;
  }

  /** Adds the check as the task ran it. */
  public void addCheck(VerificationTask task)
  {
    m_checks.add(new VerificationCheckJson((Task) task));
  }

  public boolean contains(VerificationCheckJson check)
  {
    return m_checks.contains(check);
  }

  public void removeCheck(VerificationCheckJson check)
  {
    m_checks.remove(check);
  }
}
