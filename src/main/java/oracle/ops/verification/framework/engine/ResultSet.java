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
public class ResultSet implements oracle.cluster.verification.VerificationResultSet
{
  public static final int PASSED = 1;
  public static final int ERROR = 2;
  public static final int FAILED = 3;

  private final Hashtable<String, Result> m_results = new Hashtable<String, Result>();
  private final List<String> m_order = new ArrayList<String>();
  private final Vector<VerificationError> m_globalErrors = new Vector<VerificationError>();
  private int m_status = -1;
  private final List<oracle.cluster.verification.VerificationMessage> m_messages =
    new ArrayList<oracle.cluster.verification.VerificationMessage>();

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
    return m_hasNodeResults || !m_results.isEmpty();
  }

  /** Marks the set as one whose node results are to be reported. */
  public void setHasNodeResults(boolean hasNodeResults)
  {
    m_hasNodeResults = hasNodeResults;
  }

  private boolean m_hasNodeResults = false;
  private final Hashtable<String, List<CollectionElement>> m_collections =
    new Hashtable<String, List<CollectionElement>>();

  /** Adds what the check collected on the node for the reports. */
  public void addCollectionElement(String node, CollectionElement element)
  {
    m_collections.computeIfAbsent(node, n -> new ArrayList<CollectionElement>()).add(element);
  }

  /** The messages of all errors, of no node and of each node, one a line. */
  public String getAllErrorsStr()
  {
    return oracle.ops.verification.framework.util.VerificationUtil.errorCollection2String(
      getGlobalAndNodeErrorList());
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

  /** Sets the status of the key, first adding a result of the key type when there is none. */
  public void addResult(String key, int status, ResultKeyType type)
  {
    if (!m_results.containsKey(key))
    {
      addResult(key, new Result(key, type));
    }
    addResult(key, status);
  }

  public void addVerificationMessage(oracle.cluster.verification.VerificationMessage msg)
  {
    m_messages.add(msg);
  }

  public List<oracle.cluster.verification.VerificationMessage> getVerificationMessages()
  {
    return m_messages;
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
        // a copy, so that later merges do not change the other set's result
        mine = new Result(node, other.m_results.get(node).getType());
        addResult(node, mine);
      }
      mine.merge(other.m_results.get(node));
      m_status = -1;
    }
    m_globalErrors.addAll(other.m_globalErrors);
    if (other.m_results.isEmpty() && other.m_status != -1)
    {
      setStatus(Result.severity(other.m_status) > Result.severity(getStatus())
                ? other.m_status : getStatus());
    }
  }

  /** Takes the errors of the other set, merged into this one before, out of it again. */
  public void removeErrors(ResultSet other)
  {
    m_globalErrors.removeAll(other.m_globalErrors);
    for (String node : other.m_order)
    {
      if (m_results.containsKey(node))
      {
        m_results.get(node).getErrors().removeAll(other.m_results.get(node).getErrors());
      }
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
      Result copy = new Result(node, other.m_results.get(node).getType());
      copy.merge(other.m_results.get(node));
      addResult(node, copy);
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
      status = Result.worse(status, r.getStatus());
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

  public boolean anySuccess()
  {
    for (Result r : m_results.values())
    {
      if (r.getStatus() == 1)
      {
        return true;
      }
    }
    return false;
  }

  public void addErrorDescription(Collection<String> nodes, ErrorDescription errDesc)
  {
    for (String node : nodes)
    {
      addErrorDescription(node, errDesc);
    }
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

  /** The nodes with status 1. */
  public List<String> getSuccessfulNodes()
  {
    return java.util.Arrays.asList(getSuccNodes());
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

  /** The nodes that failed or could not be checked. */
  public List<String> getFailedNodes()
  {
    return java.util.Arrays.asList(getFailureNodes());
  }

  /** True when a node, or the whole set, has status 4 (warning). */
  public boolean anyWarning()
  {
    for (Result r : m_results.values())
    {
      if (r.getStatus() == 4)
      {
        return true;
      }
    }
    return getStatus() == 4;
  }

  /** The errors reported with a warning: those of nodes with status 4 (and global ones then). */
  public List<VerificationError> getWarnings()
  {
    List<VerificationError> warnings = new ArrayList<VerificationError>();
    for (String node : m_order)
    {
      if (m_results.get(node).getStatus() == 4)
      {
        warnings.addAll(m_results.get(node).getErrors());
      }
    }
    if (getStatus() == 4)
    {
      warnings.addAll(m_globalErrors);
    }
    return warnings;
  }

  /** Fixes the status of the set at what its results give now. */
  public void settle()
  {
    m_status = getStatus();
  }

  /** The outcome of a set, by its status. */
  public enum OverallStatus
  {
    SUCCESS, OPERATION_FAILED, FAILED, WARNING, UNKNOWN, INFORMATION;

    static OverallStatus of(int status)
    {
      return (status >= 1 && status <= 6) ? values()[status - 1] : UNKNOWN;
    }
  }

  public OverallStatus getOverallStatus()
  {
    return OverallStatus.of(getStatus());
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

  /** Traces the header, each node's status and errors, then the errors of no node. */
  public void traceResultSet(String header)
  {
    oracle.ops.mgmt.trace.Trace.out(header);
    for (String node : m_order)
    {
      Result r = m_results.get(node);
      oracle.ops.mgmt.trace.Trace.out("  " + node + ": " + r.getStatus() + " "
                                      + errorsText(r.getErrors()));
    }
    oracle.ops.mgmt.trace.Trace.out("  global: " + errorsText(m_globalErrors));
  }

  private static String errorsText(List<VerificationError> errors)
  {
    StringBuilder sb = new StringBuilder();
    for (VerificationError e : errors)
    {
      sb.append('[').append(e.getErrorMessage()).append(']');
    }
    return sb.toString();
  }
}
