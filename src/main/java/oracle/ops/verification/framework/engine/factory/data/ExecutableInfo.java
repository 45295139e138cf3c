package oracle.ops.verification.framework.engine.factory.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.verification.framework.engine.ResultKeyType;

/**
 * The EXECUTABLE_INFO of a pluggable check: what to run (a script or program in a directory, or
 * an SQL query), its arguments, and how (as root, on which instance, results keyed how).
 */
public class ExecutableInfo
{
  private final String m_name;
  private final String m_path;
  private final ExecutableType m_type;
  private final List<ExecutableArgument> m_args = new ArrayList<ExecutableArgument>();
  private String m_preferredUserRole = null;
  private boolean m_rootPrivRequired = false;
  private InstanceType m_instanceType = InstanceType.DB;
  private ResultKeyType m_keyType = ResultKeyType.NODE;

  /** Executable data holding only arguments, for a task implemented in Java. */
  public ExecutableInfo()
  {
    this(null, null, ExecutableType.EXECUTABLE);
  }

  public ExecutableInfo(String name, String path, ExecutableType type)
  {
    m_name = name;
    m_path = path;
    m_type = type;
  }

  public ExecutableType getExecutableType()
  {
    return m_type;
  }

  /** The program or script name; for SQL the query text. */
  public String getExecutableName()
  {
    return m_name;
  }

  public String getExecutableNameWithPath()
  {
    return (m_path == null || m_path.isEmpty()) ? m_name : m_path + File.separator + m_name;
  }

  public List<ExecutableArgument> getExecutableArgs()
  {
    return m_args;
  }

  public void addExecutableArg(ExecutableArgument arg)
  {
    m_args.add(arg);
  }

  public String getPreferredUserRole()
  {
    return m_preferredUserRole;
  }

  public void setPreferredUserRole(String role)
  {
    m_preferredUserRole = role;
  }

  public boolean isRootPrivRequired()
  {
    return m_rootPrivRequired;
  }

  public void setRootPrivRequired(boolean required)
  {
    m_rootPrivRequired = required;
  }

  public InstanceType getInstanceType()
  {
    return m_instanceType;
  }

  public void setInstanceType(InstanceType type)
  {
    m_instanceType = type;
  }

  public ResultKeyType getExecInfoKeyType()
  {
    return m_keyType;
  }

  public void setExecInfoKeyType(ResultKeyType keyType)
  {
    m_keyType = keyType;
  }
}
