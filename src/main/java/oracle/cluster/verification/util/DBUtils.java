package oracle.cluster.verification.util;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * The databases registered with the clusterware, as its srvctl tool reports them, and how to
 * reach them: through the SCAN listener when a SCAN is configured, else through the local
 * node's listener on a given port.
 */
public class DBUtils
{
  private static final String SRVCTL = "srvctl";
  private final Version m_crsVersion;

  public DBUtils(Version crsVersion)
  {
    m_crsVersion = crsVersion;
  }

  /** Runs srvctl of the clusterware home; its output lines, or the reason it failed. */
  private String[] srvctl(String... args) throws DBUtilsException
  {
    String crsHome = VerificationUtil.getCRSHome();
    if (crsHome == null)
    {
      throw new DBUtilsException(VerificationUtil.getMessageBundle("Prvf").getMessage("5301",
                                                                                    true));
    }
    String[] cmd = new String[args.length + 1];
    cmd[0] = crsHome + "/bin/" + SRVCTL;
    System.arraycopy(args, 0, cmd, 1, args.length);
    Trace.out("DBUtils (clusterware " + m_crsVersion + "): " + String.join(" ", cmd));
    RuntimeExec re = new RuntimeExec(cmd, null, null);
    re.runCommand();
    if (re.getExitValue() != 0)
    {
      throw new DBUtilsException(String.join(VerificationUtil.LSEP, re.getError()));
    }
    return re.getOutput();
  }

  /** The value after "<label>:" in the lines; null when no line has it. */
  private static String value(String[] lines, String label)
  {
    for (String line : lines)
    {
      if (line.startsWith(label + ":"))
      {
        return line.substring(label.length() + 1).trim();
      }
    }
    return null;
  }

  /** The database of the unique name. */
  public DatabaseInfo getDatabaseInfo(String dbName) throws DBUtilsException
  {
    String[] lines = srvctl("config", "database", "-db", dbName);
    return new DatabaseInfo(dbName, value(lines, "Oracle home"),
                            new Version(value(lines, "Database version")));
  }

  /** Every database of the cluster. */
  public List<DatabaseInfo> getDatabaseInfos() throws DBUtilsException
  {
    List<DatabaseInfo> dbs = new ArrayList<DatabaseInfo>();
    for (String name : srvctl("config", "database"))
    {
      if (name.trim().length() > 0)
      {
        dbs.add(getDatabaseInfo(name.trim()));
      }
    }
    return dbs;
  }

  /** The SCAN name and port; null when no SCAN is configured. */
  private String[] getScan()
  {
    try
    {
      String scan = value(srvctl("config", "scan"), "SCAN name");
      String listener = srvctl("config", "scan_listener")[0];
      return new String[] { scan.split(",")[0].trim(),
                            listener.substring(listener.lastIndexOf(':') + 1).trim() };
    }
    catch (DBUtilsException | RuntimeException e)
    {
      Trace.out("no SCAN: " + e.getMessage());
      return null;
    }
  }

  /** True when the database can only be reached with a listener port given (no SCAN). */
  public boolean isPortRequiredForConnect(String dbName) throws DBUtilsException
  {
    return getScan() == null;
  }

  /** The connect descriptor of the database's service through the SCAN listener. */
  public String getConnectDescriptor(String dbName) throws DBUtilsException
  {
    String[] scan = getScan();
    return (scan == null) ? getConnectDescriptor(dbName, 1521)
                          : descriptor(scan[0], scan[1], dbName);
  }

  /** The connect descriptor of the database's service through the local listener's port. */
  public String getConnectDescriptor(String dbName, int port) throws DBUtilsException
  {
    return descriptor(VerificationUtil.getLocalNode(), String.valueOf(port), dbName);
  }

  /** The value of the database's configuration entry (srvctl config database); null if unset. */
  public String getDBParameterValue(String dbName, String param) throws DBUtilsException
  {
    String v = value(srvctl("config", "database", "-db", dbName), param);
    return (v == null || v.isEmpty()) ? null : v;
  }

  /** The unique names of the databases of the Oracle home. */
  public List<String> getDatabaseUniquesNames(String oracleHome) throws DBUtilsException
  {
    List<String> names = new ArrayList<String>();
    for (DatabaseInfo db : getDatabaseInfos())
    {
      if (oracleHome == null || oracleHome.equals(db.getHome()))
      {
        names.add(db.getUniqueName());
      }
    }
    return names;
  }

  /** The variable of the database resource's environment (srvctl getenv); null if unset. */
  public String getDatabaseEnv(String crsHome, String dbName, String var) throws DBUtilsException
  {
    return envValue(srvctl("getenv", "database", "-db", dbName, "-envs", var), var);
  }

  /** The variable of the ASM resource's environment (srvctl getenv asm); null if unset. */
  public String getASMEnv(String crsHome, String var) throws DBUtilsException
  {
    return envValue(srvctl("getenv", "asm", "-envs", var), var);
  }

  private static String envValue(String[] lines, String var)
  {
    for (String line : lines)
    {
      if (line.startsWith(var + "=") && line.length() > var.length() + 1)
      {
        return line.substring(var.length() + 1).trim();
      }
    }
    return null;
  }

  /** The Oracle base home of the home on the node, as its orabasehome tool reports it. */
  public String getOracleBaseHome(String node, String oracleHome) throws DBUtilsException
  {
    RuntimeExec re = new RuntimeExec(new String[] { oracleHome + "/bin/orabasehome" },
                                     new String[] { "ORACLE_HOME=" + oracleHome }, null);
    if (NativeSystem.isLocalNode(node))
    {
      re.runCommand();
    }
    if (re.getExitValue() != 0 || re.getOutput().length == 0)
    {
      throw new DBUtilsException("orabasehome of " + oracleHome + " failed on " + node);
    }
    return re.getOutput()[0].trim();
  }

  private static String descriptor(String host, String port, String service)
  {
    return "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=" + host + ")(PORT=" + port
           + "))(CONNECT_DATA=(SERVICE_NAME=" + service + ")))";
  }
}
