package oracle.ops.verification.framework.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationResult;

/**
 * The results of a check: one Result per node, errors that belong to no node, and an overall
 * status that is set explicitly or, until then, computed as the worst node status.
 */
public class ResultSet
{
  public static final int PASSED = 1;
  public static final int ERROR = 2;
  public static final int FAILED = 3;

  private final Hashtable<String, Result> m_results = new Hashtable<String, Result>();
  private final List<String> m_order = new ArrayList<String>();
  private final Vector<VerificationError> m_globalErrors = new Vector<VerificationError>();
  private int m_status = -1;

  private Result nodeResult(String node)
  {
    Result r = m_results.get(node);
    if (r == null)
    {
      r = new Result(node);
      m_results.put(node, r);
      m_order.add(node);
    }
    m_status = -1;
    return r;
  }

  public void addResult(String node, int status)
  {
    nodeResult(node).setStatus(status);
  }

  public void addResult(String[] nodes, int status)
  {
    for (String node : nodes)
    {
      addResult(node, status);
    }
  }

  public void addResult(Collection<String> nodes, int status)
  {
    for (String node : nodes)
    {
      addResult(node, status);
    }
  }

  public void addResult(String node, Result result)
  {
    if (!m_results.containsKey(node))
    {
      m_order.add(node);
    }
    m_results.put(node, result);
    m_status = -1;
  }

  public Result getResult(String node)
  {
    return m_results.get(node);
  }

  public Hashtable getResultTable()
  {
    return m_results;
  }

  public boolean hasNodeResults()
  {
    return !m_results.isEmpty();
  }

  public List<VerificationResult> getNodeResults() throws NodeResultsUnavailableException
  {
    if (m_results.isEmpty())
    {
      throw new NodeResultsUnavailableException("no node results");
    }
    List<VerificationResult> list = new ArrayList<VerificationResult>();
    for (String node : m_order)
    {
      list.add(m_results.get(node));
    }
    return list;
  }

  public void addErrorDescription(ErrorDescription errDesc)
  {
    m_globalErrors.add(errDesc);
  }

  public void addErrorDescription(String node, ErrorDescription errDesc)
  {
    Result r = m_results.get(node);
    if (r == null)
    {
      r = nodeResult(node);
    }
    r.addErrorDescription(errDesc);
  }

  public void addErrorDescription(String[] nodes, ErrorDescription errDesc)
  {
    for (String node : nodes)
    {
      addErrorDescription(node, errDesc);
    }
  }

  /** Merges the other set's node results and errors into this one. */
  public void uploadResultSet(ResultSet other)
  {
    for (String node : other.m_order)
    {
      Result mine = m_results.get(node);
      if (mine == null)
      {
        addResult(node, other.m_results.get(node));
      }
      else
      {
        mine.merge(other.m_results.get(node));
        m_status = -1;
      }
    }
    m_globalErrors.addAll(other.m_globalErrors);
    if (other.m_results.isEmpty() && other.m_status != -1)
    {
      setStatus(Result.severity(other.m_status) > Result.severity(getStatus())
                ? other.m_status : getStatus());
    }
  }

  public void addResultSetData(ResultSet other)
  {
    uploadResultSet(other);
  }

  /** Replaces this set's content with the other's. */
  public void overwriteResultSet(ResultSet other)
  {
    clear();
    for (String node : other.m_order)
    {
      addResult(node, other.m_results.get(node));
    }
    m_globalErrors.addAll(other.m_globalErrors);
    m_status = other.m_status;
  }

  public void clear()
  {
    m_results.clear();
    m_order.clear();
    m_globalErrors.clear();
    m_status = -1;
  }

  public int getStatus()
  {
    if (m_status != -1)
    {
      return m_status;
    }
    if (m_results.isEmpty())
    {
      return m_globalErrors.isEmpty() ? 1 : 2;
    }
    int status = 0;
    for (Result r : m_results.values())
    {
      if (status == 0 || Result.severity(r.getStatus()) > Result.severity(status))
      {
        status = r.getStatus();
      }
    }
    return status;
  }

  public void setStatus(int status)
  {
    m_status = status;
  }

  /** Drops an explicit status so that it is computed from the node results again. */
  public void setStatus()
  {
    m_status = -1;
  }

  public boolean allSuccess()
  {
    for (Result r : m_results.values())
    {
      if (r.getStatus() != 1)
      {
        return false;
      }
    }
    return !m_results.isEmpty() || getStatus() == 1;
  }

  public boolean anyFailure()
  {
    for (Result r : m_results.values())
    {
      if (r.getStatus() == 2 || r.getStatus() == 3)
      {
        return true;
      }
    }
    return false;
  }

  public String[] getSuccNodes()
  {
    List<String> nodes = new ArrayList<String>();
    for (String node : m_order)
    {
      if (m_results.get(node).getStatus() == 1)
      {
        nodes.add(node);
      }
    }
    return nodes.toArray(new String[0]);
  }

  public String[] getFailureNodes()
  {
    List<String> nodes = new ArrayList<String>();
    for (String node : m_order)
    {
      int status = m_results.get(node).getStatus();
      if (status == 2 || status == 3)
      {
        nodes.add(node);
      }
    }
    return nodes.toArray(new String[0]);
  }

  public List<VerificationError> getGlobalErrors()
  {
    return m_globalErrors;
  }

  /** The errors that belong to no node, then those of each node. */
  public List<VerificationError> getGlobalAndNodeErrorList()
  {
    List<VerificationError> errors = new ArrayList<VerificationError>(m_globalErrors);
    for (String node : m_order)
    {
      errors.addAll(m_results.get(node).getErrors());
    }
    return errors;
  }

  public List<VerificationError> getErrors()
  {
    return getGlobalAndNodeErrorList();
  }
}
