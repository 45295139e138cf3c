/*
 * Maps a command-line word, matched without regard to case, to a new component of the matching
 * verification type. isComponent tells whether a word is known, and getComponent builds its
 * component. Building a component can throw ComponentInitException from its constructor. An
 * unknown word throws InvalidComponentException.
 */
package oracle.ops.verification.framework.engine.component;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Builds the component named by a command-line word.
 */
public class ComponentFactory
{
  /** The component words of the command line. */
  private static final java.util.List<String> s_words = java.util.Arrays.asList("nodereach",
    "nodecon", "healthcheck", "health", "containerhost", "asm", "acfs", "cfs", "scan", "gi",
    "freespace");

  /**
   * s_words must list the same eleven words as the cases of getComponent, or a word is accepted by
   * one and rejected by the other.
   */
  public static boolean isComponent(String word)
  {
    // The word is lowercased first, so "ASM" and "asm" both count; a null word throws
    // NullPointerException.
    return s_words.contains(word.toLowerCase());
  }

  public static Component getComponent(String word)
    throws InvalidComponentException, ComponentInitException
  {
    // A null word throws NullPointerException here too.
    switch (word.toLowerCase())
    {
      case "nodereach":
        return new NodeReachComponent(VerificationType.COMPONENT_NODE_REACH);
      case "nodecon":
        return new NodeConnectivityComponent();
      // Both words build the same health check component.
      case "healthcheck":
      case "health":
        return newHealthCheck();
      case "containerhost":
        return newContainerHost();
      // One class serves all three storage words; its names come from the verification type it is
      // given.
      case "asm":
        return new StorageComponent(VerificationType.COMPONENT_ASM_INTEGRITY);
      case "acfs":
        return new StorageComponent(VerificationType.COMPONENT_ACFS_INTEGRITY);
      case "cfs":
        return new StorageComponent(VerificationType.COMPONENT_CFS_INTEGRITY);
      case "scan":
        return newScan();
      case "gi":
        return newGridInfra();
      case "freespace":
        // With COMPONENT_FREE_SPACE, verify prints its task line itself through
        // ReportUtil.performTask.
        return new FreeSpaceComponent(VerificationType.COMPONENT_FREE_SPACE);
      default:
        // The message names the word as typed, not lowercased.
        throw new InvalidComponentException(VerificationUtil.getMessageBundle("Prvf")
          .getMessage("0101", true, new String[] { word }));
    }
  }

  // Components built in methods of their own: a component class that does not compile yet
  // breaks only its own method, not the other words.
  private static Component newScan() throws ComponentInitException
  {
    return new ScanComponent(VerificationType.COMPONENT_SCAN);
  }

  private static Component newGridInfra() throws ComponentInitException
  {
    return new GridInfrastructureComponent(VerificationType.COMPONENT_GRID_INFRA_VITAL, true);
  }

  private static Component newHealthCheck() throws ComponentInitException
  {
    return new HealthCheckComponent(VerificationType.COMPONENT_HEALTH_CHECK);
  }

  private static Component newContainerHost() throws ComponentInitException
  {
    return new ContainerHostComponent(VerificationType.COMPONENT_CONTAINER_HOST);
  }
}
