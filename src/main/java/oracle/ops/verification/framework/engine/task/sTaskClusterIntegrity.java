package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This task is a tightly coupled shared task of TaskClusterIntegrity
 * for cluster integrity verification for CRS.
 */
public class sTaskClusterIntegrity
{
  static private MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");

  final static String LSEP = System.getProperty("line.separator");
  final static String FSEP = System.getProperty("file.separator");
  /**
   * Parent Task to which this shared task is associated
   */
  private TaskClusterIntegrity m_genTask;

  public sTaskClusterIntegrity(TaskClusterIntegrity genTask)
  {
    this.m_genTask = genTask;
  }

 /*
  * This function does the following:
  * 1. Run the olsnodes utility on every available node
  * 2. Identify partitions from the olsnodes cmd output
  * 3. Report generation
  */
  public boolean performCheck()
  {
    ResultSet resultSet = new ResultSet();

    // Get list of valid nodes where CRS is installed
    String validNodeArr[] = VerificationUtil.getNodesWithCRSInstall(m_genTask.m_nodeList,
                                                                    m_genTask.m_resultSet);
    // No node with a CRS install: the check fails before any command runs.
    if (validNodeArr == null)
    {
      return false;
    }

    // 1. Run olsnodes on every available node
    // and get the output
    final GlobalExecution globalExec = new GlobalExecution();

    String crsHome = VerificationUtil.getCRSHome();
    // The path is built with the platform file separator under the CRS home.
    String cmd = crsHome + FSEP + "bin" + FSEP + "olsnodes";
    Trace.out("==== Olsnodes command: " + cmd);
    // The returned table is keyed by node and holds the raw output used for the exit status.
    // resultSet holds the per-node Result that is analysed below.
    final Hashtable olsnodesOutputHT = globalExec.runExeWithOutput(validNodeArr,
                                                                   cmd,
                                                                   resultSet);


    Vector notRunVec = new Vector();
    String exitStatus = null;
    /*
     * Maintain a hashtable of partitions.
     *  Key will be a sequence of node names separated by commas.(Strict Partitioning)
     *  Value associated will be a vector list of members of that partition
     */
    final Hashtable partHt = new Hashtable();

    // Iterate the node/name list to see what CI did/did not run
    // i.e. 1. Check that CI did run on all nodes
    //      2. Populate partition
    final Hashtable ht = resultSet.getResultTable();
    final Enumeration e = ht.keys();
    int count = 0;

    // Each of these two descriptions is one shared object, attached to every node that fails in
    // the matching way.
    ErrorDescription lsnodesFailedNodeED =  new ErrorDescription("4759",s_msgBundle);
    ErrorDescription lsnodesNotRunNodeED =  new ErrorDescription("4758",s_msgBundle);


    while (e.hasMoreElements())
    {
      final String curNode = (String)e.nextElement();
      Trace.out("==== Analyzing olsnodes output for node " + curNode);

      // if we have a resultSet for the node
      Result result = (Result)ht.get(curNode);

      // ooops: no OLSNODE result for this node
      if (result == null)
      {
        Trace.out("==== OLSNODE output not found for node "+curNode);
        m_genTask.getResultSet().addResult(curNode,2);

        m_genTask.getResultSet().addErrorDescription( curNode,  lsnodesNotRunNodeED );
        notRunVec.add(curNode);
      } // end bad if
      // command was successful
      else if (result.getStatus() == 1)
      {
        // Check if the exit status is non-zero
        exitStatus = VerificationUtil.fetchVerificationResult((String)olsnodesOutputHT.get(curNode));
        // A node whose Result has status 1 but a non-zero exit status still counts as failed. It
        // is kept out of every partition.
        if (!exitStatus.equals("0"))
        {
          Trace.out("==== Non-zero exit stauts(" + exitStatus + ") from Olsnodes for " + curNode);
          notRunVec.add(curNode);
          m_genTask.getResultSet().addResult(curNode,2);
          m_genTask.getResultSet().addErrorDescription( curNode, lsnodesFailedNodeED );
          continue;
        }

        // 2. Populate partition
        // Add the cur node to the partition that it thinks it belongs to
        // Retrieve Output String
        String[] outList = (String[])result.getResultInfoSet().firstElement();
        // The partition key is the node list that this node reports. Nodes reporting the same key
        // share a partition, and any difference in the list creates another partition. The report
        // below splits the key on commas.
        String partKey = VerificationUtil.strArr2List(outList);
        Trace.out("==== Node sequence obtained for cluster integrity: " + partKey);
        Vector partMbrVec = (Vector)partHt.get(partKey);
        if (partMbrVec == null)
        {
          Vector newPartVec = new Vector();
          newPartVec.add(new String(curNode));
          partHt.put(partKey,newPartVec);
        }
        else
        {
          partMbrVec.add(new String(curNode));
        }
      } // end good-if
      // olsnodes failed
      else if (result.getStatus() == 2)
      {
        Trace.out("==== OLSNODE failed for node "+curNode);
        m_genTask.getResultSet().addResult(curNode,2);
        m_genTask.getResultSet().addErrorDescription( curNode,lsnodesFailedNodeED);
        notRunVec.add(curNode);
      }
      // olsnodes not successful for some other reason
      else
      {
        Trace.out("==== OLSNODE was not successful for node "+curNode);
        m_genTask.getResultSet().addResult(curNode,2);
        m_genTask.getResultSet().addErrorDescription( curNode,lsnodesFailedNodeED);
        notRunVec.add(curNode);
      }
    } // end of while

    // Zero partitions means no node produced usable olsnodes output.
    int numPart = partHt.size();
    if (numPart == 0)
    {
      Trace.out("==== Number of partitions found " + numPart);
      m_genTask.getResultSet().addErrorDescription(new ErrorDescription( s_msgBundle.getMessage("4760",false)));
    }
    else if (numPart == 1)
    {
      String stmt1 = "";
      // Normal behavior: all nodes agree on one partition
      if (notRunVec.isEmpty())
      {
        Trace.out("==== Cluster integrity check: normal case");
        stmt1 = s_msgBundle.getMessage("4754",false);
      }
      else
      {
        Trace.out("==== Cluster integrity check: 1 partition, but did not run on " + notRunVec.size() + " nodes.");
        stmt1 = s_msgBundle.getMessage("4755",false);
      }

      // Report the member nodes of the partition
      final ReportTable table = new ReportTable(new String[] {ReportUtil.NODENAME});
      // The rows come from the node list olsnodes reported, not from the nodes that ran it.
      final Iterator iterator = partHt.keySet().iterator();
      while (iterator.hasNext())
      {
        final String ndSeq = (String)iterator.next();

        final String[] mbrNds = VerificationUtil.getTokensAsArray(ndSeq, ",");
        for (int i=0; i < mbrNds.length; i++)
        {
           table.addRecord(mbrNds[i]);
        }
      }
      ReportUtil.verbosePrintTable(table);
    }
    else
    {
      final String clusterErrMsg = s_msgBundle.getMessage("4756", false, new Object[] {new Integer(numPart)});
      ReportUtil.verboseReportPrintln(clusterErrMsg);

      Iterator iterator = partHt.keySet().iterator();
      count = 0;
      while (iterator.hasNext())
      {
        count++;
        final String clusterPartErr = s_msgBundle.getMessage("4757", false, new Object[] {new Integer(count)});
        ReportUtil.verboseReportPrintln(clusterPartErr);
        ReportTable table = new ReportTable(new String[] {ReportUtil.NODENAME});
        final String ndSeq = (String)iterator.next();
        final String[] mbrNds = VerificationUtil.getTokensAsArray(ndSeq, ",");
        for (int i=0; i < mbrNds.length; i++)
        {
          table.addRecord(mbrNds[i]);
        }
       // Each partition's table is printed in all cases, not only in verbose mode.
       ReportUtil.printTable(table);
      }
    } // end of else
    // The check passes only with exactly one partition and no failed nodes. Only then are the
    // valid nodes marked status 1.
    boolean chkRes = false;
    String summaryStmt = "";
    if (numPart == 1 && notRunVec.isEmpty())
    {
      chkRes = true;
      summaryStmt = s_msgBundle.getMessage("4751",false) ;
      m_genTask.getResultSet().addResult(validNodeArr,1);
    }
    else if (numPart > 1)
    {
      summaryStmt = s_msgBundle.getMessage("4753",false ,new Object[]{new Integer(numPart)});
    }
    else
    {
      // This covers zero partitions, or one partition with some nodes failed.
      summaryStmt = s_msgBundle.getMessage("4752",false)+" ";
    }

    if (numPart > 1)
    {
      // The nodes that did run are marked with status 4. For example, 4 valid nodes with 1 not run
      // marks 3 nodes. The 4761 text replaces the earlier summary.
      String ndsChecked[] = VerificationUtil.diffStringArr(validNodeArr, (String[])notRunVec.toArray(new String[notRunVec.size()]));
      summaryStmt = s_msgBundle.getMessage("4761", true);
      m_genTask.m_resultSet.addResult(ndsChecked,4);
      ErrorDescription errorDesc = new ErrorDescription(summaryStmt);
      m_genTask.m_resultSet.addErrorDescription(ndsChecked, errorDesc);
      Trace.out("==== Cluster is fragmented. The following nodes will be marked as failed: " + VerificationUtil.strArr2List(ndsChecked));
    }
    return chkRes;
  } // end of performCheck
}
