package oracle.ops.verification.framework.util;

import java.util.HashSet;
import java.util.Set;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;

/**
 * Which checks reported by the check utility (orachk) are left out of the run: those whose check
 * ID is named by -skip (next to utility names such as orachk).
 */
public class OrachkCheckSkipper
{
  private static OrachkCheckSkipper s_instance = null;

  private OrachkCheckSkipper()
  {
  }

  /** The check IDs named by -skip of the current run, in upper case. */
  private static Set<String> getSkipped()
  {
    Set<String> skipped = new HashSet<String>();
    try
    {
      for (String s : ParamManager.getInstance().getSkipList())
      {
        skipped.add(s.trim().toUpperCase());
      }
    }
    catch (UninitializedParamManagerException e)
    {
      Trace.out(e.getMessage());
    }
    return skipped;
  }

  public static synchronized OrachkCheckSkipper getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new OrachkCheckSkipper();
    }
    return s_instance;
  }

  /** True when the check of the ID is to be left out. */
  public boolean isSkipTask(String checkId)
  {
    boolean skip = checkId != null && getSkipped().contains(checkId.toUpperCase());
    if (skip)
    {
      Trace.out("skipping orachk check " + checkId);
    }
    return skip;
  }
}
