package oracle.ops.verification.framework.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import oracle.cluster.verification.VerificationException;

/**
 * Reading values from files and paths.
 */
public class FileDirectoryPathUtil
{
  /**
   * The value of the first "key=value" line of the file (blanks around '=' allowed, comments
   * skipped); null when the key is absent. With trimQuotes, surrounding quotes are removed.
   */
  public static String getKeyValueFromFile(String file, String key, boolean trimQuotes)
    throws VerificationException
  {
    try (BufferedReader in = new BufferedReader(new FileReader(file)))
    {
      String line;
      while ((line = in.readLine()) != null)
      {
        line = line.trim();
        int eq = line.indexOf('=');
        if (line.startsWith("#") || eq < 0 || !line.substring(0, eq).trim().equals(key))
        {
          continue;
        }
        String value = line.substring(eq + 1).trim();
        return trimQuotes ? value.replaceAll("^[\"']|[\"']$", "") : value;
      }
      return null;
    }
    catch (IOException e)
    {
      throw new VerificationException(e.getMessage());
    }
  }

  /** The canonical form of the path; the path itself when it cannot be resolved. */
  public static String getCanonicalPath(String path)
  {
    try
    {
      return new java.io.File(path).getCanonicalPath();
    }
    catch (IOException e)
    {
      return path;
    }
  }
}
