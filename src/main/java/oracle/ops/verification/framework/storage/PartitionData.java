/*
 * Holds one disk partition's number as text, fixed when the object is built.
 */
package oracle.ops.verification.framework.storage;

/**
 * One partition of a disk.
 */
class PartitionData
{
  /**
   * The partition name's suffix after its disk's name, so "/dev/sda1" gives "1".
   */
  private final String m_partNum;

  PartitionData(String partNum)
  {
    m_partNum = partNum;
  }

  String getPartitionNumber()
  {
    return m_partNum;
  }

  @Override
  public String toString()
  {
    return "partition[" + m_partNum + "]";
  }
}
