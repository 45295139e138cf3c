/*
 * Presents one run's details and its targets as a health check report that Jackson writes in the
 * annotated key order. Every getter reads through to the OperationDetails when it is called, so
 * the JSON shows the details as they are at writing time. getChecks() flattens the targets' checks
 * for callers. Being ignored in JSON, it keeps each check only under its target.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import oracle.ops.verification.framework.engine.factory.data.DatabaseDetails;
import oracle.ops.verification.framework.engine.factory.data.OperationDetails;

/**
 * The health check report: the details of the run (cluster, homes, versions, databases, command
 * line) and the targets with their checks.
 */
@JsonPropertyOrder({ "operation", "timeStamp", "cvuVersion", "commandLine", "nodeList",
                     "clusterName", "clusterwareVersion", "crsHome", "crsUser", "oracleBase",
                     "osPlatform", "cvuHome", "databases", "targets" })
public class HealthCheckOperationJson extends VerificationOperationJson
{
  private final OperationDetails m_details;
  private final List<VerificationTargetJson> m_targets;

  public HealthCheckOperationJson(OperationDetails details,
                                  Collection<VerificationTargetJson> targets)
  {
    m_details = details;
    // The targets are copied into a new list, so later adds or removes on the caller's collection
    // leave the report unchanged. The target objects themselves are still shared.
    m_targets = new ArrayList<VerificationTargetJson>(targets);
  }

  public String getOperation()
  {
    return m_details.getCVUOperation();
  }

  public String getTimeStamp()
  {
    // A null timestamp gives a null value. Otherwise the instant is written in the JVM's default
    // zone with milliseconds and offset, such as 14:05:09.123+05:30 after the 'T', or Z for offset
    // zero. A new formatter is built on every call, so calls share no formatter state.
    return (m_details.getTimeStamp() == null) ? null
      : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(m_details.getTimeStamp().getTime());
  }

  public String getCvuVersion()
  {
    return m_details.getCVUVersion();
  }

  public String getCommandLine()
  {
    return m_details.getCommandLine();
  }

  public String getNodeList()
  {
    return m_details.getnodeListStr();
  }

  public String getClusterName()
  {
    return m_details.getClusterName();
  }

  public String getClusterwareVersion()
  {
    return m_details.getClusterwareVersion();
  }

  public String getCrsHome()
  {
    return m_details.getCrsHome();
  }

  public String getCrsUser()
  {
    return m_details.getCrsUserName();
  }

  public String getOracleBase()
  {
    return m_details.getOracleBase();
  }

  public String getOsPlatform()
  {
    return m_details.getOsPlatform();
  }

  public String getCvuHome()
  {
    return m_details.getCVUHome();
  }

  /** The databases, each as name, home and version. */
  public List<Map<String, String>> getDatabases()
  {
    List<Map<String, String>> dbs = new ArrayList<Map<String, String>>();
    for (DatabaseDetails db : m_details.getDatabases())
    {
      // A LinkedHashMap keeps the keys in the JSON in the order name, home, version.
      Map<String, String> m = new LinkedHashMap<String, String>();
      m.put("name", db.getDatabaseName());
      m.put("home", db.getDatabaseHome());
      m.put("version", db.getDatabaseVersion());
      dbs.add(m);
    }
    return dbs;
  }

  public List<VerificationTargetJson> getTargets()
  {
    return m_targets;
  }

  /** The checks of all targets. */
  @JsonIgnore
  @Override
  public List<VerificationCheckJson> getChecks()
  {
    // A fresh list is built on each call, so changing the returned list leaves the targets
    // untouched.
    List<VerificationCheckJson> checks = new ArrayList<VerificationCheckJson>();
    for (VerificationTargetJson t : m_targets)
    {
      // Checks come in target order, and within a target in that target's own order.
      checks.addAll(t.getChecks());
    }
    return checks;
  }
}
