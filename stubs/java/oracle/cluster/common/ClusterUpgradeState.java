/* Stand-in for the outside enum of the same name: the upgrade state of a cluster. */
package oracle.cluster.common;

public enum ClusterUpgradeState
{
  NORMAL, ROLLING_UPGRADE, ROLLING_PATCH
}
