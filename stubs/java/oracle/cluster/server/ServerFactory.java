/* Stand-in for the outside factory of cluster node entities: a node of the cluster is a host
 * name of the Grid home's node list (olsnodes). */
package oracle.cluster.server;

import java.util.Arrays;

import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.verification.framework.util.VerificationUtil;

public class ServerFactory
{
  private static final ServerFactory s_instance = new ServerFactory();

  public static ServerFactory getInstance() throws ServerException
  {
    return s_instance;
  }

  public Node getNode(String name) throws ServerException, NodeException
  {
    RuntimeExec re = new RuntimeExec(new String[] { VerificationUtil.getCRSHome()
                                                    + "/bin/olsnodes" }, null, null);
    re.runCommand();
    if (re.getExitValue() != 0)
    {
      throw new ServerException("PRCN-2064 : cannot list the cluster nodes: "
                                + String.join(" ", re.getError()));
    }
    if (!Arrays.asList(re.getOutput()).contains(name))
    {
      throw new NodeException("PRCN-2065 : Node " + name + " is not a member of the cluster");
    }
    return new Node(name);
  }
}
