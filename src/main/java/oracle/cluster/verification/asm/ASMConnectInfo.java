package oracle.cluster.verification.asm;

/**
 * How the ASM checks of a run reach the ASM instance: its connect descriptor.
 */
public class ASMConnectInfo
{
  private static ASMConnectInfo s_info = null;

  private final String m_connectDescriptor;

  public ASMConnectInfo(String connectDescriptor)
  {
    m_connectDescriptor = connectDescriptor;
  }

  public static synchronized void setASMConnectInfo(ASMConnectInfo info)
  {
    s_info = info;
  }

  public static synchronized void staticCVUCleanUp()
  {
    s_info = null;
  }
}
