package oracle.ops.verification.framework.engine.factory.data;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * An analyzer of a pluggable check: turns the collected results into the check's results by
 * comparing them with the reference values of the task XML data.
 */
public abstract class DataComparator
{
  protected static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prve");

  public abstract ResultSet analyzeResult(ResultSet vfnResult) throws ResultAnalyzerException;
}
