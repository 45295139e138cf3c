/* Stand-in for the outside enumeration of container managers: only the members this program
 * uses. */
package oracle.cluster.deployment;

public enum ContainerType
{
  DOCKER, PODMAN, UNKNOWN
}
