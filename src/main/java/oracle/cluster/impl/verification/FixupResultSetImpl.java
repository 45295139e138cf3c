/*
 * Records, for one check's fixup, a status and an error list per node plus errors that belong to
 * no node. setStatus and addError both create a node's entry on first use, so they may be called
 * in either order; a new entry starts as NOT_EXECUTED with no errors. Entries keep the order in
 * which nodes were first recorded, and the node lists and the trace follow that order. getResult
 * tells an empty set apart from a node that has no entry by throwing a different exception for
 * each.
 */
package oracle.cluster.impl.verification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.verification.FixupResult;
import oracle.cluster.verification.FixupResultSet;
import oracle.cluster.verification.FixupStatus;
import oracle.cluster.verification.InvalidFixupNodeException;
import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.trace.Trace;

/**
 * The outcome of a check's fixup: a status and errors per node, and errors for the whole fixup.
 */
public class FixupResultSetImpl implements FixupResultSet
{
  /**
   * Keyed by node name; the linked map keeps first-recorded order, so node lists and traces come
   * back in that order.
   */
  private final Map<String, FixupResultImpl> m_results = new LinkedHashMap<String, FixupResultImpl>();
  private final List<VerificationError> m_globalErrors = new ArrayList<VerificationError>();

  /** Sets the status of the node, keeping the errors it already has. */
  public void setStatus(String node, FixupStatus status)
  {
    result(node).m_status = status;
  }

  public void addError(String node, VerificationError error)
  {
    result(node).m_errors.add(error);
  }

  /**
   * Returns the node's entry, creating and storing it on first use; later calls for the same node
   * return the same entry.
   */
  private FixupResultImpl result(String node)
  {
    FixupResultImpl r = m_results.get(node);
    if (r == null)
    {
      r = new FixupResultImpl(node);
      m_results.put(node, r);
    }
    return r;
  }

  public boolean hasNodeResults()
  {
    return !m_results.isEmpty();
  }

  public FixupResult getResult(String node)
    throws InvalidFixupNodeException, NodeResultsUnavailableException
  {
    // Checked before the lookup, so with no entries at all any node gives
    // NodeResultsUnavailableException, never InvalidFixupNodeException.
    if (m_results.isEmpty())
    {
      throw new NodeResultsUnavailableException("No fixup results are available");
    }
    FixupResult r = m_results.get(node);
    if (r == null)
    {
      throw new InvalidFixupNodeException("Node " + node + " took no part in the fixup");
    }
    return r;
  }

  public List<String> getSuccessfulNodes()
  {
    return nodesWith(true);
  }

  public List<String> getFailedNodes()
  {
    return nodesWith(false);
  }

  private List<String> nodesWith(boolean successful)
  {
    List<String> nodes = new ArrayList<String>();
    for (FixupResultImpl r : m_results.values())
    {
      // Any status other than SUCCESSFUL counts as failed, so a node that only got errors and is
      // still NOT_EXECUTED lands in getFailedNodes.
      if ((r.m_status == FixupStatus.SUCCESSFUL) == successful)
      {
        nodes.add(r.m_node);
      }
    }
    return nodes;
  }

  /** The errors of the whole fixup; the list itself, so callers may add to it. */
  public List<VerificationError> getGlobalErrors()
  {
    return m_globalErrors;
  }

  public void traceFixupResultSet(String header)
  {
    Trace.out(header);
    for (FixupResultImpl r : m_results.values())
    {
      // One line per node, for example "  node1: FAILED 2 error(s)"; only the error count is
      // traced, not the messages.
      Trace.out("  " + r.m_node + ": " + r.m_status + " " + r.m_errors.size() + " error(s)");
    }
    for (VerificationError e : m_globalErrors)
    {
      Trace.out("  " + e.getErrorMessage());
    }
  }

  private static class FixupResultImpl implements FixupResult
  {
    private final String m_node;
    /**
     * Stays NOT_EXECUTED until setStatus is called for this node.
     */
    private FixupStatus m_status = FixupStatus.NOT_EXECUTED;
    private final List<VerificationError> m_errors = new ArrayList<VerificationError>();

    FixupResultImpl(String node)
    {
      m_node = node;
    }

    public String getNode()
    {
      return m_node;
    }

    public FixupStatus getStatus()
    {
      return m_status;
    }

    /**
     * The list itself, so errors later added through addError show up in it.
     */
    public List<VerificationError> getErrors()
    {
      return m_errors;
    }
  }
}
