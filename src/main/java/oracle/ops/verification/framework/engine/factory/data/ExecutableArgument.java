package oracle.ops.verification.framework.engine.factory.data;

import oracle.ops.verification.framework.util.CVUVariables;

/**
 * An ARG of EXECUTABLE_ARGUMENTS: its NAME, VALUE and TYPE (CONSTANT by default).
 */
public class ExecutableArgument
{
  private final String m_name;
  private final String m_value;
  private final ArgType m_type;

  public ExecutableArgument(String name, String value)
  {
    this(name, value, ArgType.CONSTANT);
  }

  public ExecutableArgument(String name, String value, ArgType type)
  {
    m_name = name;
    m_value = value;
    m_type = (type == null) ? ArgType.CONSTANT : type;
  }

  public String getArgName()
  {
    return m_name;
  }

  /**
   * The value as written; with resolve set, a DERIVED argument gives the value of the CVU
   * variable it names (null when unset).
   */
  public String getArgVal(boolean resolve)
  {
    if (resolve && m_type == ArgType.DERIVED)
    {
      return CVUVariables.getValue(m_value);
    }
    return m_value;
  }

  public ArgType getArgType()
  {
    return m_type;
  }
}
