package oracle.ops.verification.framework.engine.factory.parser.json;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Writes objects as JSON and reads the JSON files of verification runs: the program's own
 * reports, and the result files of the best-practice check utility (orachk). Those are:
 * <ul>
 * <li>results file: an array of {"checkID", "name", "node", "status" (PASS, FAIL, WARNING or
 * INFO), "message"}, one entry per check and node;</li>
 * <li>recommendations file: an array of {"checkID", "description", "recommendation",
 * "references" (array of strings)};</li>
 * <li>summary file: an object with "score" (see VerificationJsonParserUtil.parseJsonScore).</li>
 * </ul>
 */
public class CVUJsonHandler implements VerificationJsonConstants
{
  public static String objectToJSONString(Object obj) throws VerificationException
  {
    try
    {
      return CVUJsonHandlerCache.getMapper().writeValueAsString(obj);
    }
    catch (IOException e)
    {
      throw new VerificationException("cannot write JSON: " + e.getMessage(), e);
    }
  }

  public static void objectToJSONSFile(File file, Object obj) throws VerificationException
  {
    try
    {
      CVUJsonHandlerCache.getMapper().writeValue(file, obj);
    }
    catch (IOException e)
    {
      throw new VerificationException("cannot write JSON file " + file + ": " + e.getMessage(), e);
    }
  }

  private static JsonNode readTree(String path) throws VerificationException
  {
    try
    {
      return CVUJsonHandlerCache.getMapper().readTree(new File(path));
    }
    catch (IOException e)
    {
      throw new VerificationException("cannot read JSON file " + path + ": " + e.getMessage(), e);
    }
  }

  /**
   * Reads a JSON report: the checks of its "checks" list, or of all its "targets" for a health
   * check report.
   */
  public static VerificationOperationJson jsonToVerificationOperation(String path)
    throws VerificationException
  {
    JsonNode root = readTree(path);
    try
    {
      ObjectMapper mapper = CVUJsonHandlerCache.getMapper();
      VerificationOperationJson op = mapper.treeToValue(root, VerificationOperationJson.class);
      for (JsonNode target : root.path("targets"))
      {
        for (JsonNode check : target.path("checks"))
        {
          op.getChecks().add(mapper.treeToValue(check, VerificationCheckJson.class));
        }
      }
      return op;
    }
    catch (IOException e)
    {
      throw new VerificationException("cannot read JSON file " + path + ": " + e.getMessage(), e);
    }
  }

  /**
   * Reads the results and recommendations files of the check utility into one check per check
   * ID, with a node result per results entry.
   */
  public static VerificationOperationJson jsonToVerificationOperation(String resultsPath,
                                                                      String recommendationsPath)
    throws VerificationException
  {
    JsonNode results = readTree(resultsPath);
    JsonNode recos = readTree(recommendationsPath);
    Map<String, VerificationCheckJson> checks = new LinkedHashMap<String, VerificationCheckJson>();
    for (JsonNode res : results)
    {
      String id = res.path("checkID").asText();
      VerificationCheckJson check = checks.get(id);
      if (check == null)
      {
        check = new VerificationCheckJson();
        check.setCheckID(id);
        check.setElementName(res.path("name").asText(id));
        checks.put(id, check);
      }
      VerificationResultSetJson.NodeResultJson nr = new VerificationResultSetJson.NodeResultJson();
      nr.setNode(res.path("node").asText());
      nr.setStatus(VerificationResultSetJson.statusWord(utilityStatus(res.path("status").asText())));
      if (res.hasNonNull("message"))
      {
        nr.getErrors().add(res.path("message").asText());
      }
      check.getResultSet().getNodeResults().add(nr);
    }
    for (JsonNode reco : recos)
    {
      VerificationCheckJson check = checks.get(reco.path("checkID").asText());
      if (check == null)
      {
        Trace.out("recommendation for a check without results: " + reco.path("checkID").asText());
        continue;
      }
      check.setDescription(reco.path("description").asText(null));
      check.setMoreDetails(reco.path("recommendation").asText(null));
      if (reco.has("references"))
      {
        List<String> refs = new ArrayList<String>();
        for (Iterator<JsonNode> it = reco.path("references").elements(); it.hasNext();)
        {
          refs.add(it.next().asText());
        }
        check.setReferences(refs);
      }
    }
    VerificationOperationJson op = new VerificationOperationJson();
    op.getChecks().addAll(checks.values());
    return op;
  }

  /** The result status code of a check utility status word. */
  private static int utilityStatus(String status)
  {
    switch (status.toUpperCase())
    {
      case "PASS": return 1;
      case "FAIL": return 3;
      case "WARNING": return 4;
      case "INFO": return 6;
      default: return 5;
    }
  }
}
