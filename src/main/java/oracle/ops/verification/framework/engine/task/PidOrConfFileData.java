package oracle.ops.verification.framework.engine.task;

import java.util.Vector;

/**
 * A pid file or configuration file of a time daemon and the nodes where it was found.
 */
public class PidOrConfFileData
{
  private final String m_fileName;
  private final Vector<String> m_confOkVector = new Vector<String>();

  public PidOrConfFileData(String fileName)
  {
    m_fileName = fileName;
  }

  public String getPidOrConfFileName()
  {
    return m_fileName;
  }

  /** The nodes where the file exists. */
  public Vector<String> getConfokVector()
  {
    return m_confOkVector;
  }
}
