package oracle.ops.verification.framework.engine.component;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Builds the component named by a command-line word.
 */
public class ComponentFactory
{
  /** The component words of the command line. */
  private static final java.util.List<String> s_words = java.util.Arrays.asList("nodereach");

  public static boolean isComponent(String word)
  {
    return s_words.contains(word.toLowerCase());
  }

  public static Component getComponent(String word)
    throws InvalidComponentException, ComponentInitException
  {
    switch (word.toLowerCase())
    {
      case "nodereach":
        return new NodeReachComponent(VerificationType.COMPONENT_NODE_REACH);
      default:
        throw new InvalidComponentException(VerificationUtil.getMessageBundle("Prvf")
          .getMessage("0101", true, new String[] { word }));
    }
  }
}
