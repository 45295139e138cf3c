package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

public class sTaskHostnameLength extends Task
{
  private static MessageBundle s_msgBundle = 
                        VerificationUtil.getMessageBundle("Prvg");   

  /** 
   * Constructor,
   */
  public sTaskHostnameLength(String[] nodeList)
  {
    super(nodeList);
  }

  /**
   * Perform hostname length check task
   */
  @Override
  public boolean performTask()
  {
    Trace.out("Enter performTask method for sTaskHostnameLength ");
    
    // Create the report table of node name and status
    ReportTable table = new ReportTable (
    new String[] { ReportUtil.NODENAME, ReportUtil.STATUS });

    GlobalExecution ge = new GlobalExecution();

    ResultSet rs = new ResultSet(); 
    // The check fills rs with one Result per node.
    ge.checkHostnameLength(m_nodeList, rs);
    
    // The loop below reads the merged table, so every node already held in m_resultSet is
    // reported, not only those in rs.
    m_resultSet.addResultSetData(rs);

    Hashtable t = m_resultSet.getResultTable();
    
    Enumeration e = t.keys();
    while (e.hasMoreElements())
    {
      String node = (String) e.nextElement();
      Result result = (Result) t.get(node);

      // The first info entry is taken as the node's hostname length, used both for passed nodes
      // and in the failure message.
      String actualValue = (String)result.getResultInfoSet().firstElement();
      
      // Only statuses 1, 2 and 3 are handled; any other status adds no table row and no error
      // description.
      if (result.getStatus() == 1)
      {
        Trace.out("Verification Successful for node: " + node);
        table.addRecord(node, ReportUtil.PASSED);

        // ok set some result values to true
        m_resultSet.getResult(node).setHasResultValues(true);
        m_resultSet.getResult(node).setActualValue(actualValue);

      }
      else if(result.getStatus() == 2)
      {
        // It was an unknown error and we don't know what it was so we
        // create a new error description so that we can format it
        // correctly in the output.
        Trace.out("Command failed and the status is =" 
           + result.getStatus());
        // No length was retrieved here, so the value column shows UNKNOWN instead of actualValue.
        table.addRecord(node, ReportUtil.UNKNOWN, ReportUtil.FAILED);
        ErrorDescription errDesc = new ErrorDescription(
          s_msgBundle.getMessage("10501", true, new String[] { node }),
          s_msgBundle,
         "10501");
        m_resultSet.getResult(node).addErrorDescription(errDesc);

      }
      else if (result.getStatus() == 3)
      {
        // the hostname length on this node failed the check
        Trace.out("Hostname length check failed, retrieved hostname length=" 
          + actualValue);
        // Unlike status 2, the row shows the retrieved length so the reason for failure is
        // visible.
        table.addRecord(node, actualValue, ReportUtil.FAILED);
        ErrorDescription errDesc = new ErrorDescription(
           s_msgBundle.getMessage("10502", 
            true, new String[] { node, actualValue }),s_msgBundle, "10502" );

        // We have some result values
        m_resultSet.getResult(node).setHasResultValues(true);
        m_resultSet.getResult(node).setActualValue(actualValue);

        m_resultSet.getResult(node).addErrorDescription(errDesc);
      }
    }
    ReportUtil.verbosePrintTable(table);

   // The outcome depends on the whole merged result set, including results added before this task
   // ran.
   if(m_resultSet.allSuccess())
   {
    return true;
   }
   else
   {
    return false;
   }
    
  }

  /**
   * Name of this task 
   */
  @Override
  public String getDefaultElementName()
  {
    return s_msgBundle.getMessage("10506", false);
  }

  /**
   * Description of this task 
   */
  @Override
  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("10505", false);
  }

  /**
   * Name of this element 
   */
  public String getElementDisplayName()
  {
    return s_msgBundle.getMessage("10500", false);
  }
}
