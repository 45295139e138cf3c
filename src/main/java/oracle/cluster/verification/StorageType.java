package oracle.cluster.verification;

/**
 * Kinds of storage that Oracle files can live on, with the numeric type codes the storage
 * helpers use.
 */
public enum StorageType
{
  DISK(1), NFS(2), PARTITION(4), LOCAL_FS(5), OCFS2(8), ASM(13), ACFS(14), CFS(17);

  private final int m_code;

  StorageType(int code)
  {
    m_code = code;
  }

  public int getCode()
  {
    return m_code;
  }
}
