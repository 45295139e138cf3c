/* Stand-in for the outside utility class: only the members this program calls. */
package oracle.ops.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Utils
{
  /** True in a development build; this build is never one. */
  public static boolean isDevelopmentEnv()
  {
    return false;
  }

  /** Value of "name=value" for the given name in a property file, null when the name is absent. */
  public static String getPropertyValue(String file, String name, boolean ignoreCase)
    throws FileNotFoundException, IOException
  {
    try (BufferedReader r = new BufferedReader(new FileReader(file)))
    {
      String line;
      while ((line = r.readLine()) != null)
      {
        int eq = line.indexOf('=');
        if (eq > 0)
        {
          String key = line.substring(0, eq).trim();
          if (ignoreCase ? key.equalsIgnoreCase(name) : key.equals(name))
          {
            return line.substring(eq + 1).trim();
          }
        }
      }
    }
    return null;
  }
}
