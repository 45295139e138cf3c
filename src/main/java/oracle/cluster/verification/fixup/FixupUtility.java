package oracle.cluster.verification.fixup;

/**
 * Run-wide fixup settings.
 */
public class FixupUtility
{
  private static boolean s_fixupRequired = false;

  /** Whether failed checks that can be fixed get fixup tasks by default. */
  public static void setDefaultFixupRequirement(boolean required)
  {
    s_fixupRequired = required;
  }
}
