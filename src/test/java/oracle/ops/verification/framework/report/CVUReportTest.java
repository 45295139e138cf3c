/*
 * Builds two anonymous Tasks on nodes n1 and n2, registers them as one PREREQ_CRS_INST target with
 * VerificationTargetCollector, and saves a JSON report from a HealthCheckOperationJson into the
 * directory named by CV_REPORTLOC. It then reads the file back twice: once as raw JSON to check
 * the run details, and once through CVUJsonHandler and VerificationJsonParserUtil to rebuild the
 * failing check's ResultSet. Finally it writes the text report with deviations only and checks
 * that the passing check is absent. reset clears the shared state reached through getInstance, so
 * each test starts with no collected targets.
 */
package oracle.ops.verification.framework.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Test;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.data.OperationDetails;
import oracle.ops.verification.framework.engine.factory.data.VerificationTargetCollector;
import oracle.ops.verification.framework.engine.factory.parser.json.CVUJsonHandler;
import oracle.ops.verification.framework.engine.factory.parser.json.HealthCheckOperationJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationCheckJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationJsonParserUtil;
import oracle.ops.verification.framework.engine.task.Task;

/**
 * The reports: the JSON fields written and the results read back from the file, and the text
 * report of the deviations.
 */
public class CVUReportTest
{
  @After
  public void reset()
  {
    System.clearProperty("CV_REPORTLOC");
    CVUReport.staticCVUCleanUp();
    VerificationTargetCollector.staticCVUCleanUp();
  }

  /** A check that passes on n1 and, unless passing, fails on n2 with an error. */
  private static Task check(String name, boolean passing)
  {
    // n1 always gets status 1. n2 gets 1, or 3 plus a PRVG-1 error when passing is false. perform
    // runs performTask before the Task is returned, so results exist when the target is
    // registered.
    Task t = new Task(new String[] { "n1", "n2" })
    {
      protected boolean performTask()
      {
        m_resultSet.addResult("n1", 1);
        m_resultSet.addResult("n2", passing ? 1 : 3);
        if (!passing)
        {
          m_resultSet.addErrorDescription("n2", new ErrorDescription("PRVG-1 : bad value on n2"));
        }
        return passing;
      }

      public String getDefaultElementName()
      {
        return name;
      }

      public String getDefaultDescription()
      {
        return "Checks a sample value.";
      }
    };
    t.perform();
    return t;
  }

  @Test
  public void jsonReportHoldsRunDetailsAndResultsThatReadBack() throws Exception
  {
    File dir = Files.createTempDirectory("cvureport").toFile();
    System.setProperty("CV_REPORTLOC", dir.getPath());
    // These values come back as operation, clusterName, the comma-joined nodeList "n1,n2" and the
    // databases array.
    OperationDetails details = new OperationDetails("healthcheck", new String[] { "n1", "n2" });
    details.setClusterName("clu1");
    details.addDatabaseDetails("orcl", "/u01/db", "19.0.0.0.0");
    VerificationTargetCollector.getInstance().addTarget(VerificationType.PREREQ_CRS_INST,
      Arrays.asList(check("Sample check", false), check("Good check", true)), null, null, null);
    CVUReport report = CVUReport.getInstance();
    HealthCheckOperationJson operation = new HealthCheckOperationJson(details,
      VerificationTargetCollector.getInstance().getCollectedTargets());
    // The file is written under CV_REPORTLOC, as the path prefix check confirms.
    report.saveJsonReport(operation);

    String path = report.getJsonReportPath();
    assertTrue(path.startsWith(dir.getPath()));
    JsonNode root = new ObjectMapper().readTree(new File(path));
    assertEquals("healthcheck", root.path("operation").asText());
    assertEquals("clu1", root.path("clusterName").asText());
    assertEquals("n1,n2", root.path("nodeList").asText());
    assertEquals("orcl", root.path("databases").get(0).path("name").asText());
    assertEquals("PREREQ_CRS_INST", root.path("targets").get(0).path("targetType").asText());

    // Takes the first check, which is the failing "Sample check". Its statuses must come back as 1
    // and 3, and the n2 error text must be unchanged.
    VerificationCheckJson check = CVUJsonHandler.jsonToVerificationOperation(path).getChecks().get(0);
    assertEquals("Sample check", check.getElementName());
    assertEquals("FAILED", check.getResultSet().getStatus());
    ResultSet rs = VerificationJsonParserUtil.resultSetJsonToResultSet(check.getResultSet());
    assertEquals(1, rs.getResult("n1").getStatus());
    assertEquals(3, rs.getResult("n2").getStatus());
    assertEquals("PRVG-1 : bad value on n2",
                 rs.getResult("n2").getErrors().get(0).getErrorMessage());

    // the deviations-only text report keeps the failure and leaves out what passed
    report.generateTextReport(operation, true, true, false);
    String text = Files.readString(new File(report.getTextReportPath()).toPath());
    assertTrue(text, text.matches("(?s).*Sample check +FAILED\\s+n2 +FAILED\\s+PRVG-1 : bad.*"));
    assertTrue(text, !text.contains("Good check") && !text.contains("n1 "));
  }
}
