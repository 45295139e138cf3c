package oracle.cluster.verification;

/**
 * Units of storage sizes, with their size in bytes.
 */
public enum StorageUnit
{
  BYTE(1L), KBYTE(1024L), MBYTE(1024L * 1024), GBYTE(1024L * 1024 * 1024);

  private final long m_bytes;

  StorageUnit(long bytes)
  {
    m_bytes = bytes;
  }

  long bytes()
  {
    return m_bytes;
  }
}
