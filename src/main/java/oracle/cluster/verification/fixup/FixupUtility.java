package oracle.cluster.verification.fixup;

import java.util.List;

import oracle.cluster.verification.VerificationTask;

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

  /** True when the checks of this run are to hand in fixup data. */
  public static boolean isFixupRequired()
  {
    return s_fixupRequired;
  }

  /** The checks of this run that handed in fixup data. */
  public static List<VerificationTask> getAllFixupTasks()
  {
    return FixupTaskListContainer.getTasks();
  }

  public static void staticCVUCleanUp()
  {
    s_fixupRequired = false;
  }
}
