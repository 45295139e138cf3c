package oracle.ops.verification.framework.engine.factory.parser.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A verification run read from a JSON file: its checks with their results.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VerificationOperationJson
{
  private List<VerificationCheckJson> m_checks = new ArrayList<VerificationCheckJson>();

  public List<VerificationCheckJson> getChecks()
  {
    return m_checks;
  }

  public void setChecks(List<VerificationCheckJson> checks)
  {
    m_checks = checks;
  }
}
