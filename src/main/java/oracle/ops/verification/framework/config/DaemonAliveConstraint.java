package oracle.ops.verification.framework.config;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * A daemon of the clusterware must be alive on the nodes. Built from its data: Type "ALIVE" and
 * KeyData, the clusterware's name of the daemon's service; the clusterware of each node
 * ("crsctl check <service>" of the CRS home) tells whether it is alive.
 */
public class DaemonAliveConstraint
{
  private final String m_service;

  public DaemonAliveConstraint(Map<String, String> data) throws InvalidConstraintDataException
  {
    m_service = data.get("KeyData");
    if (!"ALIVE".equals(data.get("Type")) || !VerificationUtil.isStringGood(m_service))
    {
      throw new InvalidConstraintDataException("invalid daemon constraint data: " + data);
    }
  }

  /** Status 1 on the nodes where the daemon is alive, 3 where not, 2 where it cannot be told. */
  public boolean applyConstraint(String[] nodes, ResultSet rs)
  {
    String crsHome = VerificationUtil.getCRSHome();
    if (crsHome == null)
    {
      rs.addResult(nodes, 2);
      rs.addErrorDescription(new ErrorDescription(VerificationUtil.getMessageBundle("Prvf")
        .getMessage("5301", true)));
      return false;
    }
    ResultSet checkRs = new ResultSet();
    Hashtable<String, String> outputs = new GlobalExecution().runExeWithOutput(nodes,
      crsHome + File.separator + "bin" + File.separator + "crsctl check " + m_service, checkRs);
    boolean allAlive = true;
    for (String node : nodes)
    {
      String output = outputs.get(node);
      if (output == null)
      {
        rs.addResult(node, checkRs.getResult(node));
        allAlive = false;
        continue;
      }
      boolean alive = VerificationUtil.fetchVerificationStatus(output);
      Trace.out("daemon " + m_service + " on node " + node + " alive: " + alive);
      rs.addResult(node, alive ? 1 : 3);
      allAlive &= alive;
    }
    return allAlive;
  }
}
