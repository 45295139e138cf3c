package oracle.ops.verification.framework.engine.task;

/**
 * One node's view of a time server: the server as the node names it and the clock offset, in
 * milliseconds, the node measured.
 */
public class TimeServerNode
{
  private final String m_remoteServer;
  private final float m_offset;

  public TimeServerNode(String remoteServer, float offset)
  {
    m_remoteServer = remoteServer;
    m_offset = offset;
  }

  public String getRemoteServer()
  {
    return m_remoteServer;
  }

  public float getOffset()
  {
    return m_offset;
  }
}
