/*
 * Keeps run-wide string variables in one static table keyed by the constant's name;
 * staticCVUCleanUp empties it between runs.
 */
package oracle.ops.verification.framework.util;

import java.util.Hashtable;

/**
 * Run-wide variables: set from the command line and by the checks, read by the checks.
 */
public class CVUVariables
{
  private static final Hashtable<String, String> s_values = new Hashtable<String, String>();

  public static String getValue(CVUVariableConstants name)
  {
    return getValue(name.name());
  }

  public static String getValue(String name)
  {
    return s_values.get(name);
  }

  public static void setValue(CVUVariableConstants name, String value)
  {
    // Hashtable refuses null values, so a null value clears the variable instead of being stored.
    if (value == null)
    {
      clear(name);
    }
    else
    {
      s_values.put(name.name(), value);
    }
  }

  public static void clear(CVUVariableConstants name)
  {
    s_values.remove(name.name());
  }

  public static void staticCVUCleanUp()
  {
    s_values.clear();
  }
}
