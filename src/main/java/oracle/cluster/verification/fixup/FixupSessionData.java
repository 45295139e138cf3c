package oracle.cluster.verification.fixup;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixup files of the last fixup session of this run and the nodes they are meant for.
 */
public class FixupSessionData
{
  private static String s_dataFile = null;
  private static String s_script = null;
  private static List<String> s_nodes = new ArrayList<String>();

  public static synchronized void setSession(String dataFile, String script, List<String> nodes)
  {
    s_dataFile = dataFile;
    s_script = script;
    s_nodes = new ArrayList<String>(nodes);
  }

  /** The fixup data file; null when no fixup files were written in this run. */
  public static synchronized String getDataFile()
  {
    return s_dataFile;
  }

  /** The fixup script; null when no fixup files were written in this run. */
  public static synchronized String getScript()
  {
    return s_script;
  }

  public static synchronized List<String> getNodes()
  {
    return new ArrayList<String>(s_nodes);
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_dataFile = null;
    s_script = null;
    s_nodes = new ArrayList<String>();
  }
}
