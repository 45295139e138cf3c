package oracle.cluster.verification;

/**
 * Which nodes of a cluster a request is about.
 */
public enum NodeRoleCapability
{
  ALL, HUB_CAPABLE
}
