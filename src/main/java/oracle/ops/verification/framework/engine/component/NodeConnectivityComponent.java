package oracle.ops.verification.framework.engine.component;

import oracle.cluster.verification.util.VerificationType;

/**
 * Node connectivity (`comp nodecon`): the node reachability component run with the node
 * connectivity task list, under its own name.
 */
public class NodeConnectivityComponent extends NodeReachComponent
{
  NodeConnectivityComponent() throws ComponentInitException
  {
    super(VerificationType.COMPONENT_NODE_CONNECTIVITY);
  }

  public String getComponentName()
  {
    return "NODE_CONNECTIVITY";
  }

  public String getComponentDisplayName()
  {
    return s_msgBundle.getMessage("5494", false);
  }
}
