package oracle.ops.verification.framework.storage;

import oracle.cluster.verification.StorageSize;

/**
 * An ASM disk group as a node's ASM instance reports it: name, total size and free space.
 */
public class ASMDiskGroup
{
  private final String m_name;
  private final StorageSize m_size;
  private final StorageSize m_free;

  public ASMDiskGroup(String name, StorageSize size, StorageSize free)
  {
    m_name = name;
    m_size = size;
    m_free = free;
  }

  public String getName()
  {
    return m_name;
  }

  public StorageSize getSize()
  {
    return m_size;
  }

  public StorageSize getFree()
  {
    return m_free;
  }
}
