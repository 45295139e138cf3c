package oracle.cluster.verification.pluggable;

import oracle.ops.verification.framework.util.VerificationUtil;

public class PluggableMsg {

  // Message ID
  private String m_msgID = null;
  
  // Message Args
  private String m_msgArgs[] = null;

  /**
   * Constructor of class PluggableMsg.
   */
  public PluggableMsg(String msgID, String msgArgs) {
    m_msgID = msgID;
    // Arguments are parsed from the single string only when isStringGood accepts it. Otherwise
    // getMsgArgs returns null, which callers treat as keeping the default arguments.
    if (VerificationUtil.isStringGood(msgArgs)) {
      m_msgArgs = VerificationUtil.string2strArr(msgArgs);
    }
  }

  /**
   * Returns the message ID.
   * @return message ID.
   */
  public String getMsgID() {
    return m_msgID;
  }

  /**
   * Returns the message args.
   * @return message args.
   */
  public String[] getMsgArgs() {
    return m_msgArgs;
  }

  /**
   * Sets the message ID.
   * @param msgID - a message id.
   */
  public void setMsgID(String msgID) {
    m_msgID= msgID;
  }

  /**
   * Sets the message args.
   * @param msgArgs - string array of message arguments.
   */
  public void setMsgArgs(String[] msgArgs) {
    m_msgArgs= msgArgs;
  }
}
