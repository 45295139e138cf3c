package oracle.cluster.verification;

/**
 * A storage size in a unit.
 */
public class StorageSize
{
  private final double m_size;
  private final StorageUnit m_unit;

  public StorageSize(double size, StorageUnit unit)
  {
    m_size = size;
    m_unit = unit;
  }

  /**
   * A size in a unit written as text ("kB", "Kb", "KB", "MB", "GB", "B"); no unit, or one not
   * known, is bytes.
   */
  public StorageSize(double size, String unit)
  {
    this(size, unitOf(unit));
  }

  private static StorageUnit unitOf(String unit)
  {
    String u = (unit == null) ? "" : unit.trim().toUpperCase();
    if (u.startsWith("K"))
    {
      return StorageUnit.KBYTE;
    }
    if (u.startsWith("M"))
    {
      return StorageUnit.MBYTE;
    }
    return u.startsWith("G") ? StorageUnit.GBYTE : StorageUnit.BYTE;
  }

  /** Below 0, 0 or above 0 as this size is less than, equal to or more than the other. */
  public int compareTo(StorageSize other)
  {
    return Double.compare(sizeIn(StorageUnit.BYTE), other.sizeIn(StorageUnit.BYTE));
  }

  /** As compareTo, with sizes that differ by at most the tolerance in bytes taken as equal. */
  public int compareTo(StorageSize other, int toleranceBytes)
  {
    double diff = sizeIn(StorageUnit.BYTE) - other.sizeIn(StorageUnit.BYTE);
    return (Math.abs(diff) <= toleranceBytes) ? 0 : (diff < 0 ? -1 : 1);
  }

  public double sizeIn(StorageUnit unit)
  {
    return m_size * m_unit.bytes() / unit.bytes();
  }
}
