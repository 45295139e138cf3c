package oracle.ops.verification.framework.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import oracle.cluster.sql.DBConnectionException;
import oracle.cluster.sql.SQLFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;

/**
 * Helpers that reach the clusterware's databases and ASM instances.
 */
public class CVUHelperUtil
{
  /**
   * The rows of the query on the database (its home may be null), with the query as the row
   * set's command; null when it failed, the reason then being an error of the result.
   */
  public static CachedRowSet runDBQuery(String sql, String dbName, String dbHome, Result result)
  {
    return runQuery(sql, dbName, "sysdba", false, result);
  }

  /** The rows of the query on the local ASM instance, connected in the role; null on failure. */
  public static CachedRowSet runASMQuery(String sql, String role, Result result)
  {
    return runQuery(sql, "+ASM", role, true, result);
  }

  /**
   * The SCAN of the cluster, as the CRS home's srvctl configures it: its name, then the addresses
   * of its VIPs. Null when there is no SCAN, the reason then being an error of rs.
   */
  public static String[] getScanInfo(String[] nodes, oracle.ops.verification.framework.engine
                                     .ResultSet rs)
  {
    String[] out = ClusterwareUtil.runCRSTool("srvctl", "config", "scan");
    java.util.List<String> info = new java.util.ArrayList<String>();
    java.util.regex.Pattern scanLine =
      java.util.regex.Pattern.compile("^SCAN name: ([^,\\s]+)|^SCAN \\d+ IPv[46] VIP: (\\S+)");
    for (String line : (out == null) ? new String[0] : out)
    {
      java.util.regex.Matcher m = scanLine.matcher(line.trim());
      if (m.find())
      {
        info.add((m.group(1) != null) ? m.group(1) : m.group(2));
      }
    }
    if (info.isEmpty())
    {
      rs.addErrorDescription(new ErrorDescription(VerificationUtil.getMessageBundle("Prvg")
        .getMessage("13801", true)));
      return null;
    }
    return info.toArray(new String[0]);
  }

  /** The first line that the CRS home's cvuhelper gives for the operation; null on failure. */
  public static String runCVUHelperTool(String operation)
  {
    String[] out = ClusterwareUtil.runCRSTool("cvuhelper", operation);
    return (out == null || out.length == 0) ? null : out[0];
  }

  /** The ASM cluster mode of "asmcmd showclustermode": local, near (flex) or far (client). */
  private static String getASMMode()
  {
    String[] out = ClusterwareUtil.runCRSTool("asmcmd", "showclustermode");
    String mode = (out == null || out.length == 0) ? "" : out[0];
    if (mode.contains("Flex mode disabled"))
    {
      return "local";
    }
    return mode.contains("Remote") ? "far" : (mode.trim().isEmpty() ? "" : "near");
  }

  public static boolean isASMLocal()
  {
    return getASMMode().equals("local");
  }

  public static boolean isASMNear()
  {
    return getASMMode().equals("near");
  }

  public static boolean isASMFar()
  {
    return getASMMode().equals("far");
  }

  /** The configured number of ASM instances ("srvctl config asm"); -1 for all nodes. */
  public static int getASMCount()
  {
    String[] out = ClusterwareUtil.runCRSTool("srvctl", "config", "asm");
    for (String line : (out == null) ? new String[0] : out)
    {
      if (line.startsWith("ASM instance count:"))
      {
        String n = line.substring(line.indexOf(':') + 1).trim();
        return n.equalsIgnoreCase("ALL") ? -1 : Integer.parseInt(n);
      }
    }
    return -1;
  }

  /** The value of the parameter in the local ASM instance; null on failure (see the result). */
  public static String getASMParameter(String name, Result result)
  {
    try (Connection conn = SQLFactory.getConnection("+ASM", null, null, "sysasm", true);
         java.sql.PreparedStatement st =
           conn.prepareStatement("select value from v$parameter where name = ?"))
    {
      st.setString(1, name);
      try (java.sql.ResultSet rs = st.executeQuery())
      {
        return rs.next() ? rs.getString(1) : "";
      }
    }
    catch (DBConnectionException | SQLException e)
    {
      result.setStatus(2);
      result.addErrorDescription(new ErrorDescription(e.getMessage()));
      return null;
    }
  }

  /** The backup of the ASM password file (cvuhelper -getasmpwbackfile); null when none. */
  public static String getASMPWBACKFile() throws CVUHelperException
  {
    String[] out = ClusterwareUtil.runCRSTool("cvuhelper", "-getasmpwbackfile");
    if (out == null)
    {
      throw new CVUHelperException(VerificationUtil.getMessageBundle("Prvf")
        .getMessage("5301", true));
    }
    return (out.length == 0 || out[0].trim().isEmpty()) ? null : out[0].trim();
  }

  /**
   * The connect descriptor of the local ASM instance (service +ASM through the local listener);
   * null, with status 2 and the reason in the result, when there is no ASM home.
   */
  public static String getASMConnectDescriptor(Result result)
  {
    return (getASMhome(result) == null) ? null
      : "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=" + VerificationUtil.getLocalNode()
        + ")(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=+ASM)))";
  }

  /** The ASM home: the Grid home; null (with status 2 in the result) when unknown. */
  public static String getASMhome(Result result)
  {
    String home = VerificationUtil.getCRSHome();
    if (home == null)
    {
      result.setStatus(2);
      result.addErrorDescription(new ErrorDescription(VerificationUtil.getMessageBundle("Prvf")
        .getMessage("5301", true)));
    }
    return home;
  }

  /** Runs the Grid home's cvuhelper with the arguments. */
  public static CVUHelperExec runCVUHelper(String[] args, String[] env) throws CVUHelperException
  {
    CVUHelperExec re = ClusterwareUtil.execCRSTool("cvuhelper", args, env);
    if (re == null)
    {
      throw new CVUHelperException(VerificationUtil.getMessageBundle("Prvf")
        .getMessage("5301", true));
    }
    return re;
  }

  /** The check code of cvuhelper output (its CV_VRES tag); 2 when absent. */
  public static int fetchVerificationStatus(String output)
  {
    String code = VerificationUtil.fetchTextByTags(output, "CV_VRES");
    try
    {
      return Integer.parseInt(code.trim());
    }
    catch (NumberFormatException | NullPointerException e)
    {
      return 2;
    }
  }

  /** The error lines (CV_ERR tags) of cvuhelper output. */
  public static String[] fetchError(String[] lines)
  {
    java.util.List<String> errs = new java.util.ArrayList<String>();
    for (String line : lines)
    {
      String err = VerificationUtil.fetchTextByTags(line, "<CV_ERR>", "</CV_ERR>");
      if (err != null)
      {
        errs.add(err);
      }
    }
    return errs.toArray(new String[0]);
  }

  /** The values (CV_VAL tags) of cvuhelper output. */
  public static String[] fetchOutput(String[] lines)
  {
    java.util.List<String> vals = new java.util.ArrayList<String>();
    for (String line : lines)
    {
      String val = VerificationUtil.fetchTextByTags(line, "<CV_VAL>", "</CV_VAL>");
      if (val != null)
      {
        vals.add(val);
      }
    }
    return vals.toArray(new String[0]);
  }

  public static void staticCVUCleanUp()
  {
  }

  private static CachedRowSet runQuery(String sql, String name, String role, boolean isASM,
                                       Result result)
  {
    Trace.out("running query on " + name + " as " + role + ": " + sql);
    try (Connection conn = SQLFactory.getConnection(name, null, null, role, isASM);
         Statement st = conn.createStatement();
         java.sql.ResultSet rs = st.executeQuery(sql))
    {
      CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
      rowSet.populate(rs);
      rowSet.setCommand(sql);
      return rowSet;
    }
    catch (DBConnectionException | SQLException e)
    {
      Trace.out("query failed: " + e.getMessage());
      result.setStatus(2);
      result.addErrorDescription(new ErrorDescription(e.getMessage()));
      return null;
    }
  }
}
