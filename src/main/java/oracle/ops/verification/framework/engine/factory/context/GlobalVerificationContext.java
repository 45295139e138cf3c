package oracle.ops.verification.framework.engine.factory.context;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * What the checks of a run share: the verification type, the homes, and the checks that failed
 * fatally.
 */
public class GlobalVerificationContext
{
  private static GlobalVerificationContext s_instance = null;
  private static final List<Task> s_fatalFailures = new ArrayList<Task>();

  private VerificationType m_verificationType = null;

  public static synchronized GlobalVerificationContext getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new GlobalVerificationContext();
    }
    return s_instance;
  }

  /** The checks of this run whose failure stops an upgrade. */
  public static List<Task> getFatalFailures()
  {
    return s_fatalFailures;
  }

  public VerificationType getVerificationType()
  {
    return m_verificationType;
  }

  public void setVerificationType(VerificationType type)
  {
    m_verificationType = type;
  }

  public String getOracleBase()
  {
    return VerificationUtil.getOracleBase();
  }
}
