/* Stand-in for the outside CVU clusterware resource: its attributes (space alert state, alert
 * interval, work area) and its CRS resource. */
package oracle.cluster.cvu;

import oracle.cluster.crs.CRSResource;

public class CVU
{
  public enum SpaceAlertState
  {
    ON, OFF
  }

  private SpaceAlertState m_spaceAlertState = SpaceAlertState.OFF;
  private final int m_writeAlertInterval;
  private final String m_destLoc;

  CVU(int writeAlertInterval, String destLoc)
  {
    m_writeAlertInterval = writeAlertInterval;
    m_destLoc = destLoc;
  }

  public CRSResource crsResource()
  {
    return new CRSResource("ora.cvu");
  }

  public SpaceAlertState getSpaceAlertState() throws CVUException
  {
    return m_spaceAlertState;
  }

  public void setSpaceAlertState(SpaceAlertState state) throws CVUException
  {
    m_spaceAlertState = state;
  }

  /** Days an alert written once is not written again. */
  public int getWriteAlertInterval() throws CVUException
  {
    return m_writeAlertInterval;
  }

  public String getDestLoc() throws CVUException
  {
    return m_destLoc;
  }
}
