/* Stand-in for the outside names of clusterware resources and actions. */
package oracle.cluster.impl.crs;

public enum ResourceLiterals
{
  CVUADMIN_ACTION("cvuadmin_fixup"), CVUADMIN_RES_NAME("ora.cvuadmin");

  private final String m_literal;

  ResourceLiterals(String literal)
  {
    m_literal = literal;
  }

  public String toString()
  {
    return m_literal;
  }
}
