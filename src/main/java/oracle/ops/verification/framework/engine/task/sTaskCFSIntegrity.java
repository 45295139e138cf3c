package oracle.ops.verification.framework.engine.task;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CommandsUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Shared task of TaskCFSIntegrity. Every result it produces ends up in the parent task's result
 * set, and the parent's overall status is what it returns.
 */
public class sTaskCFSIntegrity
{
  /**
   * Shared variable instantiation
   */
  static private MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");
  static final String LSEP = System.getProperty("line.separator");

  /**
   * Parent Task to which this shared task is associated
   */
  private TaskCFSIntegrity m_genTask;

  /**
   * Constants for Ocfs configuration file
   */
  private String m_absOcfsConf = "/etc/ocfs2/cluster.conf";

  /**
   * Constants for Ocfs2 run level
   */
   private String chkcfgcmd = "/sbin/chkconfig --list ocfs2";
    private String OCFS2_SERVICE_NAME="ocfs2.service";
  public sTaskCFSIntegrity(TaskCFSIntegrity genTask)
  {
    this.m_genTask = genTask;
  }

  /* This function does the following:
   * 1. Check if configuration file can be found
   * 2. Check if Ocfs is enabled at levels 3,4,5
   * 3. Check shared storage access of the file system
   */
  public boolean performCheck()
  {
    // GlobalExecution instance for running utilities
    GlobalExecution globalExec = new GlobalExecution();

    // Reusable handles
    Hashtable ht = null;
    Enumeration e = null;
    Vector notRunVec = new Vector();

    // 1. Check if Ocfs configuration file exists
    ResultSet confRSet = new ResultSet();
    // The existence check writes a per-node Result into confRSet. The loop below reads status 3 as
    // a missing file and status 1 as present. Any other status, or no Result at all, counts as
    // "did not run".
    globalExec.checkFileExistence(m_genTask.m_nodeList, m_absOcfsConf, confRSet);

    // Go through results to make sure checkFileExistence did run and the config file exists
    ht = confRSet.getResultTable();
    e = ht.keys();
    final Vector noConfVec = new Vector();
    while (e.hasMoreElements())
    {
      final String curNode = (String)e.nextElement();
      Trace.out("==== Analyzing configuration file chk result for node " + curNode);

      // if we have a resultSet for the node
      Result result = (Result)ht.get(curNode);
      if ((result != null && 3 == result.getStatus()))
      {
        Trace.out("==== configuration file is missing for " + curNode);
        noConfVec.add(curNode);
        ErrorDescription errorDesc = new ErrorDescription(s_msgBundle.getMessage("4527",false,new String[]{m_absOcfsConf,curNode}));
        confRSet.addErrorDescription(curNode, errorDesc);
        continue;
      }

      // Config file exists on node
      if ((result != null && 1 == result.getStatus()))
      {
        continue;
      }

      // ooops: file check did not run on curNode
      Trace.out("==== configuration file chk did not run on " + curNode);
      // This is reached for a null Result or any status other than 1 or 3.
      notRunVec.add(curNode);
      ErrorDescription errorDesc = new ErrorDescription(s_msgBundle.getMessage("4528",true,new String[]{m_absOcfsConf,curNode}),s_msgBundle,"4528");
      confRSet.addErrorDescription(curNode, errorDesc);

    } // end of while

    // Proxy task to upload to
    // m_genTask.m_resultSet from confRSet
    Task anonymousTask = new TaskAnonymousProxy(m_absOcfsConf, m_genTask.m_nodeList, m_genTask, confRSet);
    // The proxy runs on confRSet before that set is uploaded into the parent, so both see the same
    // per-node errors added above.
    anonymousTask.perform();

    // Stuff the consolidated results into the parent task (from confRSet obtained)
    Trace.out("==== Uploading results from confRSet");
    m_genTask.m_resultSet.uploadResultSet(confRSet);

    // notRunVec starts afresh for the run-level check
    notRunVec.clear();

    // 2. Check OCFS2 run levels
    // (is running at levels 3,4,5)
    // Stuff into new ResultSet
    // do not display
    ResultSet rlvlRSet = new ResultSet();


    // use command systemctl to get status of the ocfs service, if OL7 or RHEL7 system found.
    if(VerificationUtil.isPostOL7OrRHEL7System()) {
        Trace.out("Found OL/RHEL release 7 or above. Using systemctl to check ocfs2");
      CommandsUtil cmdUtl = new CommandsUtil();
      // This overwrites the field, so this instance keeps the systemctl command for any later
      // call. systemctl prints a single word, which checkRunLevel handles before any level
      // parsing.
      chkcfgcmd = cmdUtl.getSystemctlCmd() + " is-enabled " + OCFS2_SERVICE_NAME;
    }
    Trace.out("==== chkconfig command: " + chkcfgcmd);
    globalExec.runExeWithOutput(m_genTask.m_nodeList, chkcfgcmd, rlvlRSet);

    // Now update the slave resultSet into the parent as well
    Trace.out("==== Initial update from rlvlRSet");
    // The raw command data goes into the parent before the loop below adds per-node failures to
    // it.
    m_genTask.m_resultSet.addResultSetData(rlvlRSet);

    // Boolean to keep track of 'bad' scenarios
    boolean rlvlChkFailed = false;

    // iterate through the result set
    HashMap indRunLvlHM = new HashMap();
    ht = rlvlRSet.getResultTable();
    e = ht.keys();
    while (e.hasMoreElements())
    {
      final String curNode = (String)e.nextElement();
      Trace.out("==== Analyzing chkconfig output for node " + curNode);

      // if we have a resultSet for the node
      Result result = (Result)ht.get(curNode);
      if (result.getStatus() == 1)
      {
        // Retrieve Output String
        String[] outList = (String[])result.getResultInfoSet().firstElement();
        // Only the first output line is parsed. Empty or missing output leaves "", which parses as
        // UNKNOWN for all three levels and fails the check.
        String rawData = "";
        if (outList != null && outList.length != 0)
        {
          rawData = outList[0];
        }

        // Hashmap to facilitate printing of run-level data for each node
        // in verbose output. Assume that rawData will have the data
        // and try to parse it. In case parsing fails then print "UNKNOWN"
        // instead.
        String[] cfgRes = new String[3];
        if (!checkRunLevel(rawData.trim(), cfgRes))
        {
          rlvlChkFailed = true;
          m_genTask.getResultSet().addResult(curNode, 2);
          ErrorDescription errorDesc = null;
          errorDesc = new ErrorDescription(s_msgBundle.getMessage("9310",true,new String[]{curNode}),s_msgBundle,"9310");
          m_genTask.getResultSet().addErrorDescription(curNode, errorDesc );
        }

        // Stuff the HashMap
        indRunLvlHM.put(curNode, cfgRes);

      } // end of if
      else
      {
        Trace.out("==== chkconfig check failed for node " + curNode);

        m_genTask.getResultSet().addResult(curNode, 2);
        ErrorDescription errorDesc = null;
        errorDesc = new ErrorDescription(s_msgBundle.getMessage("9311",false,new String[]{curNode}));
        m_genTask.getResultSet().addErrorDescription(curNode, errorDesc );
        notRunVec.add(curNode);

      } // end of else
    } // end of while

    // The table is printed only when parsing failed on some node. Nodes where the command did not
    // run produce no table by themselves.
    if (rlvlChkFailed || !notRunVec.isEmpty())
    {
      // Display individual run-level checks
      if (rlvlChkFailed)
      {


        // Every parsed node is listed, including the ones that passed, so the failing nodes can be
        // compared against them.
        final ReportTable table = new ReportTable(new String[]{ReportUtil.NODENAME, ReportUtil.RUNLEVEL + ":3", ReportUtil.RUNLEVEL + ":4",  ReportUtil.RUNLEVEL + ":5"});
        final Iterator iterator = indRunLvlHM.keySet().iterator();
        int count=0;
        String key = null,
            indRes[] =null;
        while (iterator.hasNext())
        {
          count++;
          key = (String)iterator.next();
          indRes = (String [])indRunLvlHM.get(key);
          if (indRes == null)
          {
            Trace.out("==== Run level data missing for key "+key);
            continue;
          }
          table.addRecord(key,indRes[0] ,indRes[1] ,indRes[2] );
        }
        ReportUtil.verbosePrintTable(table);
      }
    }

    // 3. Perform shared storage access check
    // on the single file system
    final TaskSharedStorageAccess taskSSAccess = new TaskSharedStorageAccess(m_genTask.m_nodeList);
    // The check takes a list, so the one file system is wrapped in a one-element array.
    final String fileSystemList[] = {m_genTask.m_fileSystem};
    taskSSAccess.setStorageIDlist(fileSystemList);
    taskSSAccess.setCheckOCFS(true);
    // The child is registered with the parent before it is performed.
    m_genTask.addChildTask(taskSSAccess);
    taskSSAccess.perform();
    final ResultSet ssaRset = taskSSAccess.getResultSet();

    // Upload results from ssaRset
    Trace.out("==== Uploading results from ssaRset");
    m_genTask.m_resultSet.uploadResultSet(ssaRset);

    // The parent's set now holds the outcome of all three steps, so a failure in any one of them
    // makes this false.
    return m_genTask.m_resultSet.allSuccess();
  } // end of performCheck()


  // NIY
  private String getHostGuid(String guid)
  {
    String hostGuid = null;
    Trace.out("==== Trying to extract host-guid from: "+guid);
    boolean bMatched = Pattern.matches(".*guid = .*",guid);
    if (bMatched)
    {
      // The cut is at 10/16 of the length. For a 48-character line the substring starts at index
      // 30 and keeps the last 18 characters. A line without "guid = " returns null.
      hostGuid = guid.substring(guid.length()*10/16);  // keep only the trailing part of the line
    }
    return hostGuid;
  }

  // Checks if the service is enabled at run levels 3-5
  // If output of chkconfig --list is rubbish
  // then report an error
  private boolean checkRunLevel(String chkCfgTxt, String[] cfgRes)
  {
    boolean chkFailed = false;
    Trace.out("==== Parsing run-level output '"+chkCfgTxt+"'");

    // Handle systemctl outputs:
    if("enabled".equalsIgnoreCase(chkCfgTxt)){
        Arrays.fill(cfgRes, ReportUtil.ON);
        return true;
    }
    if("disabled".equalsIgnoreCase(chkCfgTxt)){
        Arrays.fill(cfgRes, ReportUtil.OFF);
        return false;
    }

    // For verbose reporting: Run-levels 3-5
    for (int i=3; i < 6; i++)
    {
      // First try: on
      if (-1 != chkCfgTxt.indexOf(i+":on"))
      {
        // "on" is tested before "off". A level counts as on as soon as "<level>:on" appears
        // anywhere in the text.
        cfgRes[i-3] = ReportUtil.ON;
      }
      else if (-1 != chkCfgTxt.indexOf(i+":off"))
      {
        cfgRes[i-3] = ReportUtil.OFF;
        chkFailed = true;
      }
      else
      {
        // Else print unknown
        cfgRes[i-3] = ReportUtil.UNKNOWN;
        // A level that is neither on nor off fails the check, so output that cannot be parsed is
        // never treated as a pass.
        chkFailed = true;
      }
    }
    return !chkFailed;
  }
}
