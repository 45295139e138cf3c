/*
 * Shares the constants of VerificationConstants and one message bundle among the storage classes.
 */
package oracle.ops.verification.framework.storage;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Constants shared by the storage classes.
 */
public interface StorageConstants extends VerificationConstants
{
  /**
   * Implicitly static and final, so it is fetched once for every class that uses it.
   */
  MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");
}
