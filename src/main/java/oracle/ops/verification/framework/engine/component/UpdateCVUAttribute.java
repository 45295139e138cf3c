package oracle.ops.verification.framework.engine.component;

import oracle.cluster.cvu.CVU;
import oracle.cluster.cvu.CVUException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Sets an attribute of the CVU resource on its own thread, so that the health check can wait for
 * it a bounded time; the failure, if any, is kept for the caller.
 */
class UpdateCVUAttribute extends Thread
{
  enum UpdateAttributeType
  {
    SPACE_ALERT
  }

  private final CVU m_cvu;
  private final CVU.SpaceAlertState m_spaceAlertState;
  private final UpdateAttributeType m_type;
  private volatile CVUException m_exception = null;

  UpdateCVUAttribute(CVU cvu, CVU.SpaceAlertState spaceAlertState, UpdateAttributeType type)
  {
    m_cvu = cvu;
    m_spaceAlertState = spaceAlertState;
    m_type = type;
  }

  @Override
  public void run()
  {
    try
    {
      if (m_type == UpdateAttributeType.SPACE_ALERT)
      {
        m_cvu.setSpaceAlertState(m_spaceAlertState);
        Trace.out("space alert state set to " + m_spaceAlertState);
      }
    }
    catch (CVUException e)
    {
      m_exception = e;
    }
  }

  /** What setting the attribute threw; null when it worked. */
  CVUException getCVUException()
  {
    return m_exception;
  }
}
