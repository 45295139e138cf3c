package oracle.ops.verification.framework.engine;

/**
 * What a check collected on a node for the reports.
 */
public class CollectionElement
{
  private String m_name;
  private String m_expected;
  private String m_description;
  private Object m_value = null;
  private int m_status = 5;
  private final java.util.List<ErrorDescription> m_errors =
    new java.util.ArrayList<ErrorDescription>();

  public CollectionElement()
  {
  }

  /** An element of the check (name, description) expecting a value; status 5 until known. */
  public CollectionElement(String name, Object key, String expected, Object value,
                           String description, int status)
  {
    m_name = name;
    m_expected = expected;
    m_value = value;
    m_description = description;
    m_status = status;
  }

  public void setValue(Object value)
  {
    m_value = value;
  }

  public Object getValue()
  {
    return m_value;
  }

  public void setStatus(int status)
  {
    m_status = status;
  }

  public int getStatus()
  {
    return m_status;
  }

  public void addErrorDescription(ErrorDescription error)
  {
    m_errors.add(error);
  }

  /** The part of the collection that failed: the element itself, which holds one value. */
  public CollectionElement getFailuresCollection()
  {
    return this;
  }
}
