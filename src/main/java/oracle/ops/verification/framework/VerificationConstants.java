package oracle.ops.verification.framework;

/**
 * Constants shared by the verification framework.
 */
public interface VerificationConstants
{
  String LSEP = System.getProperty("line.separator");
  String LINE_SEPARATOR = LSEP;
  String FSEP = System.getProperty("file.separator");
  String FILE_SEPARATOR = FSEP;

  /** Operating systems a distribution can be built for, with the os.name Java reports. */
  enum OSType
  {
    LINUX("Linux"), SOLARIS("SunOS"), AIX("AIX"), HPUX("HP-UX"), WINDOWS("Windows");

    private final String m_javaOSName;

    OSType(String javaOSName)
    {
      m_javaOSName = javaOSName;
    }

    public String getJavaOSName()
    {
      return m_javaOSName;
    }
  }
}
