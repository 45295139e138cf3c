package oracle.ops.verification.framework.engine;

/**
 * What the key of a Result names: a node (the default), a database, a database instance, the
 * ASM instance set, an ASM instance, an ASM disk or disk group.
 */
public enum ResultKeyType
{
  NODE("node"), DB("database"), DB_INSTANCE("database instance"), ASM("ASM"),
  ASMINSTANCE("ASM instance"), ASMDISK("ASM disk"), ASMDISKGROUP("ASM disk group");

  private final String m_keyStr;

  ResultKeyType(String keyStr)
  {
    m_keyStr = keyStr;
  }

  /** The kind of key in words, for traces and reports. */
  public String getResultKeyStr()
  {
    return m_keyStr;
  }
}
