package oracle.ops.verification.framework.engine.factory.parser.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.cluster.verification.VerificationError;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * The results of one check in a JSON report: the overall status, the errors that belong to no
 * node, and one entry per node with its status, value and errors.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VerificationResultSetJson implements VerificationJsonConstants
{
  private String m_status = STATUS_UNKNOWN;
  private List<String> m_errors = new ArrayList<String>();
  private List<NodeResultJson> m_nodeResults = new ArrayList<NodeResultJson>();

  public VerificationResultSetJson()
  {
  }

  /** Takes the status, errors and node results of the result set. */
  public VerificationResultSetJson(ResultSet rs)
  {
    m_status = statusWord(rs.getStatus());
    for (VerificationError err : rs.getGlobalErrors())
    {
      m_errors.add(err.getErrorMessage());
    }
    for (Object o : rs.getResultTable().values())
    {
      m_nodeResults.add(new NodeResultJson((Result) o));
    }
    m_nodeResults.sort((a, b) -> String.valueOf(a.getNode()).compareTo(String.valueOf(b.getNode())));
  }

  /** The status word of a status code. */
  public static String statusWord(int status)
  {
    return (status > 0 && status < STATUS_WORDS.length) ? STATUS_WORDS[status] : STATUS_UNKNOWN;
  }

  /** The status code of a status word; 5 (unknown) for any other word. */
  public static int statusCode(String word)
  {
    for (int i = 1; i < STATUS_WORDS.length; i++)
    {
      if (STATUS_WORDS[i].equalsIgnoreCase(word) && i != 5)
      {
        return i;
      }
    }
    return 5;
  }

  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  public List<String> getErrors()
  {
    return m_errors;
  }

  public void setErrors(List<String> errors)
  {
    m_errors = errors;
  }

  public List<NodeResultJson> getNodeResults()
  {
    return m_nodeResults;
  }

  public void setNodeResults(List<NodeResultJson> nodeResults)
  {
    m_nodeResults = nodeResults;
  }

  /**
   * The result of a check on one node.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class NodeResultJson
  {
    private String m_node;
    private String m_status = STATUS_UNKNOWN;
    private String m_value;
    private List<String> m_errors = new ArrayList<String>();

    public NodeResultJson()
    {
    }

    public NodeResultJson(Result r)
    {
      m_node = r.getNode();
      m_status = statusWord(r.getStatus());
      m_value = r.getActualValue();
      for (VerificationError err : r.getErrors())
      {
        m_errors.add(err.getErrorMessage());
      }
    }

    public String getNode()
    {
      return m_node;
    }

    public void setNode(String node)
    {
      m_node = node;
    }

    public String getStatus()
    {
      return m_status;
    }

    public void setStatus(String status)
    {
      m_status = status;
    }

    public String getValue()
    {
      return m_value;
    }

    public void setValue(String value)
    {
      m_value = value;
    }

    public List<String> getErrors()
    {
      return m_errors;
    }

    public void setErrors(List<String> errors)
    {
      m_errors = errors;
    }
  }
}
