package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalHandler;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.FileDirectoryPathUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This class contains Unix specific methods and data members used by TaskNTP.
 * 
 */

public class sTaskNTP extends Task 
{
 // unix specific data members
 // default Linux Time service configuration file
  final String NTP_CONFIG_FILE = "/etc/ntp.conf";
  final String CHRONY_CONFIG_FILE = "/etc/chrony.conf";
  final String PTP4L_CONFIG_FILE = "/etc/ptp4l.conf";
  final String PTPD2_CONFIG_FILE = "/etc/ptpd2.conf";


  // default Linux Time service daemon name used in checker
  final String NTP_DAEMON_NAME = "ntpd";
  final String CHRONY_DAEMON_NAME = "chronyd";
  
  // default Linux Time service query command used in checker
  final String NTP_QUERY_COMMAND = "/usr/sbin/ntpq -p";
  final String CHRONY_QUERY_COMMAND = "/usr/bin/chronyc sources";
  
  final String CV_NTP_CONF_FILE = "CV_NTP_CONF_FILE";
  final String CV_NTP_DAEMON_NAME = "CV_NTP_DAEMON_NAME";
  
  final String NTP_SLEWING_OPTION = "-x";
  
  final String NTPD_COMMANDLINE_QUERY = "/bin/ps -o cmd h -C ";
  final String NTPD_STARTUP_OPTION_QUERY  = "grep \"^OPTIONS=\" ";
  final String NTPD_STARTUP_OPTION_QUERY_SUSE  = "grep \"^NTPD_OPTIONS=\" ";
  
  final String NTPD_STARTUP_CONFIG_FILE = "/etc/sysconfig/ntpd";
  final String NTPD_STARTUP_CONFIG_FILE_SUSE = "/etc/sysconfig/ntp";
  
  final String NTPD_PID_FILE_NAME = "/var/run/ntpd.pid";
  final String DEFAULT_CHRONY_PID_FILE_PATH = "/var/run/chronyd.pid";
  final String CHRONYD_SERVICE_FILE_PATH = "/usr/lib/systemd/system/chronyd.service";
  final String NTPD_PID_FILE_NAME_SUSE = "/var/run/ntp/ntpd.pid";
  final String PTP4L_PID_FILE_NAME = "/var/run/ptp4l.pid";
  final String PTPD2_PID_FILE_NAME = "/var/run/ptpd2.pid";
  
  /**
   * indicates if the current OS supports ntpq command. Currently only AIX doesnot support ntpq command.
   */
  private boolean m_isNTPQSupported = true;


  /**
   * Stays null until the first rejected entry, and is shared by the chrony parser and
   * getIDFromNTPOutput. Callers read it with getRejectedTimeServerList and reset it with
   * cleanRejectedTimeServerList.
   */
  private Vector<String> m_rejectedTimeServerEntries = null;
  
  /*
   * holds the reference to TaskNTP object
   */
  private TaskNTP m_genTask; 
  
  /**
   * constructor
   * @param genTask Object reference of TaskNTP
   */
  sTaskNTP(TaskNTP genTask)
  {
    String osName = VerificationUtil.getCurrentOS().toLowerCase();

    // The check is an exact match on the lowercased OS name, so only "aix" disables ntpq.
    if(osName.contentEquals("aix")){ 
      m_isNTPQSupported = false;
    }
    
    m_genTask = genTask;
    m_rejectedTimeServerEntries = null;
  }

  
  /**
   * constructor
   * 
   */
  sTaskNTP()
  {
    String osName = VerificationUtil.getCurrentOS().toLowerCase();

    if(osName.contentEquals("aix")){ 
      m_isNTPQSupported = false;
    }
    m_rejectedTimeServerEntries = null;
  }
  
  
  /**
   * Method to retrieve Time Service configuration file. Look at the System Property "CV_NTP_CONF_FILE" before returing NTP_CONFIG_FILE.
   * 
   * @return config file names of time service
   */
  public List<String> getNTPConfigFile()
  {
    ArrayList<String> retList = new ArrayList<String>();
    
    String cfile = System.getProperty(CV_NTP_CONF_FILE);
    
    // A non-blank property replaces the whole default list. A blank or whitespace-only value
    // counts as unset.
    if( (cfile == null) || (cfile.trim().length() <=0))
    {
      retList.add(NTP_CONFIG_FILE);
      if(VerificationUtil.isChronySupported()) {
        retList.add(CHRONY_CONFIG_FILE);
      }
      retList.add(PTP4L_CONFIG_FILE);
      retList.add(PTPD2_CONFIG_FILE);
    }
    else
    {
      retList.add(cfile);
    }
    return retList;
  }
  
  /**
   * Method to retrieve Time Service daemon names. Look at the System Property "CV_NTP_DAEMON_NAME" before returing NTP_DAEMON_NAME.
   * 
   * @return list of daemon names of the time service
   */
  public List<String> getNTPDaemonNames()
  {
    ArrayList<String> retList = new ArrayList<String>();

    String dmn = System.getProperty(CV_NTP_DAEMON_NAME);
    if( (dmn == null) || (dmn.trim().length()<=0))
    {
      retList.add(NTP_DAEMON_NAME);
      if(VerificationUtil.isChronySupported()) {
        retList.add(CHRONY_DAEMON_NAME);
      }
    }
    else
    {
      retList.add(dmn);
    }
    return retList;
  }

  /**
   * Returns the first of the time service daemon names.
   */
  public String getNTPDaemonName()
  {
    // The list always holds at least one entry, either the override or "ntpd", so get(0) does not
    // throw.
    String ret = getNTPDaemonNames().get(0);
    
    if(ret != null)
    {
      return ret;
    }
    return null;
  }
  
  /**
   * Returns NTP daemon pid file path based on distribution
   * @param daemonName daemon name to retrieve pid file location
   * @return NTP daemon pid file path string
   */
  public String getDaemonPidFilePath(String daemonName)
  {
    // Any name other than exactly "ntpd", including null, resolves to the chrony pid file.
    if("ntpd".equals(daemonName)) {
      if(VerificationUtil.getUniqueDistributionID().startsWith("SUSE"))
      {
        return NTPD_PID_FILE_NAME_SUSE;
      }
      else
      {
        return NTPD_PID_FILE_NAME;
      }
    }
    return getChronyPIDFilePath();

  }
  public List<String> getDaemonPidFilePath()
  {
    ArrayList<String> retList = new ArrayList<String>();
    
    // On SUSE only the ntpd pid file is listed; chrony and PTP pid files are not.
    if(VerificationUtil.getUniqueDistributionID().startsWith("SUSE"))
    {
      retList.add(NTPD_PID_FILE_NAME_SUSE);
    }
    else
    {
      retList.add(NTPD_PID_FILE_NAME);
      if(VerificationUtil.isChronySupported()) {
       retList.add(getChronyPIDFilePath());
      }
      retList.add(PTP4L_PID_FILE_NAME);
      retList.add(PTPD2_PID_FILE_NAME);
    }
    
    return retList;
  }
  
  /**
   * Method returns the time service query utility name
   * 
   * @return time service query utility name
   */
  public String getNTPQueryCommand()
  {
    return NTP_QUERY_COMMAND;
  }
  
  /**
   * Returns the command used to query the ntpd options.
   * @param queryType type of 'queryType' is either "bootstart" or "commandline"
   * @return based on the type text is returned.
   */
  public String getNTPDCommandLine(String queryType)
  {
    if(queryType.equalsIgnoreCase("commandline"))
    {
      // With the default daemon this yields "/bin/ps -o cmd h -C ntpd".
      return NTPD_COMMANDLINE_QUERY + getNTPDaemonName();
    }
    else
    {
      /*check the OS type, in case of Suse, return the query string accordingly*/
      if(VerificationUtil.getUniqueDistributionID().startsWith("SUSE"))
        return NTPD_STARTUP_OPTION_QUERY_SUSE + getNTPDBootConfigFile();
      else
        return NTPD_STARTUP_OPTION_QUERY + getNTPDBootConfigFile();
    }
  }
  
  /**
   * returns NTP startup config file. For Suse it is different from most of the UNIX platforms. 
   */
  public String getNTPDBootConfigFile()
  {
   /* check the OS type, in case of Suse, return the startup config file*/
    if(VerificationUtil.getUniqueDistributionID().startsWith("SUSE"))
      return NTPD_STARTUP_CONFIG_FILE_SUSE;
    else
      return NTPD_STARTUP_CONFIG_FILE;
  }
  
  /**
   * Method returns the time service slewing option. 
   * 
   * @return time service slewing option command-line argument
   */
  public String getNTPDSlewingOption()
  {
    return NTP_SLEWING_OPTION;
  }

  /**
   * This method verifies if passed daemon name is using Chrony package or ntp package. 
   * @param daemonName chronyd or ntpd
   * @return returns if daemon name is chrony or not. 
   */
  public boolean isDaemonChrony(String daemonName) {
    if(CHRONY_DAEMON_NAME.equals(daemonName)) {
      return true;
    }
    return false;
  }
  
  /**
   * The steps run in order: collect the chronyc output, require a server common to all nodes, then
   * check offsets against that common set. Each step stops the chain when it finds nothing.
   */
  public void doChronyChecks(ResultSet locrs, Vector<String> dmnOkVec) {

    Hashtable<String, TimeServer> chronydTable = new Hashtable<String, TimeServer>();
    boolean isValidTimeServers = getChronyInfo(locrs, dmnOkVec, chronydTable);
    
    if(!isValidTimeServers)
    {
      VerificationUtil.traceAndLog("no valid time servers found by chronyc command");
      return;
    }
    
    // check for common time server on all nodes where daemon is running
    boolean isCommonExists = doCommonServersCheck(dmnOkVec, chronydTable);
    // check offset for common time servers
    if(!isCommonExists) {
      VerificationUtil.traceAndLog("no common time servers found by parsing  output of chronyc command");
      return;
    }
    doServerOffSetCheck(dmnOkVec, chronydTable);
    return;
  }

  /**
   * Returns Chronyd pid file path from chronyd service file.It to return default path in case service file not accessible.
   * 
   * @return Chronyd pid file path
   */
  private String getChronyPIDFilePath() {
    String chronyPidFilePath = null;
    // Both a read failure and a missing or empty PIDFile entry fall back to the default chrony pid
    // path.
    try {
      chronyPidFilePath = FileDirectoryPathUtil.getKeyValueFromFile(CHRONYD_SERVICE_FILE_PATH, "PIDFile", false);
    } catch (VerificationException e) {
      Trace.out("Failed to read the Chrony pid file location from service file " + CHRONYD_SERVICE_FILE_PATH +
                " returning default.");
      
      chronyPidFilePath = DEFAULT_CHRONY_PID_FILE_PATH;
    }
    
    // Fall back to the default location if the service file has no pid file entry.
    if(!VerificationUtil.isStringGood(chronyPidFilePath)) {
      chronyPidFilePath = DEFAULT_CHRONY_PID_FILE_PATH;
    }
    return chronyPidFilePath;
  }

  /**
   * This method verifies time server offset limit on all the nodes
   * @param dmnOkVec daemon ok nodes list
   * @param chronydTable hashtable contains time server information for all nodes of chrony
   */
  void doServerOffSetCheck(Vector<String> dmnOkVec, Hashtable<String, TimeServer> chronydTable) {
    float offsetLimit = getNTPOffsetLimit();
    boolean atleastOne = false;
    ResultSet successRS = new ResultSet();
    ResultSet failRS = new ResultSet();
    
    String taskName = s_gMsgBundle.getMessage("1075", false, new String[] { Float.toString(offsetLimit) });
    TaskAnonymousProxy taskAnon = new TaskAnonymousProxy(taskName, (String[])dmnOkVec.toArray(new String[dmnOkVec.size()]), m_genTask);
    // The report reference is swapped to the anonymous task so the verbose table rows are
    // attributed to it. It is restored after the results are uploaded.
    Task previousTaskReference = ReportUtil.setTaskReference(taskAnon);
    for(Map.Entry<String, TimeServer> entry:chronydTable.entrySet()) {
      String serverId = entry.getKey();
      TimeServer timeServer = entry.getValue();
      Hashtable<String, TimeServerNode> nodeServerTable = timeServer.getNodeTable();
      // Only servers seen on every daemon-running node are offset-checked. Comparing sizes works
      // because the node table holds one entry per node.
      if(nodeServerTable.size() != dmnOkVec.size())  {
        Trace.out("skipping "+serverId + " since it is not common to all nodes");
        continue;
      }
      if(ReportUtil.isVerbose()) {
        ReportUtil.reportaddTableCaption(s_gMsgBundle.getMessage("1077", false, new String[]{serverId}));
        ReportUtil.reportwriteColHeaders (s_msgBundle.getMessage("8000", false), s_msgBundle.getMessage("9685", false), s_msgBundle.getMessage("8018", false));
      }
      
      ResultSet rs = new ResultSet();
      for(Map.Entry<String, TimeServerNode> nodeServerEntry:nodeServerTable.entrySet()) {
        String node = nodeServerEntry.getKey();
        TimeServerNode tsNode = nodeServerEntry.getValue();
        float nodeOffset = tsNode.getOffset();
        String serverID = tsNode.getRemoteServer();
        Trace.out("offset: " + nodeOffset + " node: " + node);
        // The comparison is strict and uses the absolute value. With a limit of 1000, an offset of
        // -999.5 passes and an offset of -1000 fails.
        if(Math.abs(nodeOffset) < offsetLimit) {
          if(ReportUtil.isVerbose()) {
            ReportUtil.reportwriteRecord(node, Float.toString(nodeOffset), ReportUtil.PASSED);
          }
          rs.addResult(node, 1);
        }
        else {
          if(ReportUtil.isVerbose()) {
            ReportUtil.reportwriteRecord(node, Float.toString(nodeOffset), ReportUtil.FAILED);
          }
          String errMsg = s_msgBundle.getMessage("5413", true , new String[] {node, Float.toString(nodeOffset), Float.toString(offsetLimit), serverID});
          rs.addResult(node, 3);
          rs.addErrorDescription(node, new ErrorDescription(errMsg));
        }
      } // end of for
      // A server counts as good only if every node is within the limit.
      if(rs.allSuccess())
      {
        atleastOne = true;
        successRS.uploadResultSet(rs);
      }
      else {
        failRS.uploadResultSet(rs);
      }
    } // end of for

    ResultSet uploadRS = new ResultSet();
    // If at least one common server passes on all nodes, only passing results are uploaded and
    // failures of other servers are dropped. Otherwise every failure is uploaded.
    if(atleastOne) {
      uploadRS.addResultSetData(successRS);
    }
    else {
      uploadRS.addResultSetData(failRS);
    }
    taskAnon.performAnonymousTask(uploadRS);
    ReportUtil.setTaskReference(previousTaskReference);
  }

  
  /**
   * Checks if there is atleast one Time Server common for all nodes
   * @param dmnOkVec daemon is running on these nodes
   * @param chronydTable hashtable contains time server information for all nodes
   * @return true if common time sever exists else false
   */
  private boolean doCommonServersCheck(Vector<String> dmnOkVec, Hashtable<String, TimeServer> chronydTable)
  {
    boolean isCommonTimeServer = false;
    ResultSet rs = new ResultSet();
    String msg = s_gMsgBundle.getMessage("1072", true, new String[]{"chronyd", VerificationUtil.strList2List(dmnOkVec)});
    // get the common time server if exists
    for(Map.Entry<String, TimeServer> entry:chronydTable.entrySet()) 
    {
      String serverId = entry.getKey();
      TimeServer timeServer = entry.getValue();
      String tsNodeArray[] = timeServer.getNodeList();
      // The first server shared by all nodes ends the search. The message is replaced, so the
      // partial-coverage lines gathered so far are not reported.
      if(timeServer.getNodeTable().size() == dmnOkVec.size()) {
        // this time server is common for all nodes. 
        // upload success result set and return
         msg = s_gMsgBundle.getMessage("1071", false, new String[]{serverId, "chronyd"});
         rs.addResult(tsNodeArray, 1);
         isCommonTimeServer = true;
         break;
      }
      
      // collect the information if atleast one time server exists.
      String nodeString = VerificationUtil.strArr2List(tsNodeArray);
      // Each partially shared server adds a line naming its nodes, so the failure message shows
      // how coverage was split.
      msg= msg + sTaskNTP.LSEP + s_msgBundle.getMessage("5408", false, new String[]{serverId, nodeString});
      Trace.out("time server " + serverId + " is common to nodes " + nodeString);
    }
    
    if(!isCommonTimeServer) {
      rs.addResult(dmnOkVec, 3);
      ErrorDescription errDesc = new ErrorDescription(msg);
      rs.addErrorDescription(errDesc);
    }
    
    // upload the result set
    String taskName = s_gMsgBundle.getMessage("1070", false);
    final TaskAnonymousProxy anonTask = new TaskAnonymousProxy(taskName, (String[])dmnOkVec.toArray(new String[dmnOkVec.size()]), m_genTask);
    anonTask.performAnonymousTask(rs);
    return isCommonTimeServer;
  }
  

  /**
   * This method gets the chrony daemon running node's info. 
   * @param locrs result set for storing Errors.
   * @param dmnOkVec daemon ok nodes list
   * @param chronydTable it holds node information running on chronyd.
   * @return true if at least one node reported valid time server info. 
   */
  private boolean getChronyInfo(ResultSet locrs, Vector<String> dmnOkVec, Hashtable<String, TimeServer> chronydTable) {
    String[] okNodeList = (String[])dmnOkVec.toArray(new String[dmnOkVec.size()]);
  
    // get ready commands
    VerificationCommand[] chronycCmdArray = new VerificationCommand[dmnOkVec.size()];
    for(int i=0; i<okNodeList.length; i++)
    {
      // The whole query command travels as one argument after -rungencmd, not as separate words.
      String[] arg = new String[] {"-rungencmd", CHRONY_QUERY_COMMAND};  // assume it as single string
      String[] env = null;
      chronycCmdArray[i] = new VerificationCommand(okNodeList[i], arg, env);
    }

    // run the command, passed result set should be used for executing here
    Trace.out("executing " + CHRONY_QUERY_COMMAND + " on daemon running nodes");
    // Each command keeps its own output and result, which the parsing loop below reads back by
    // index in step with okNodeList.
    new GlobalHandler().submit(chronycCmdArray, 0, locrs);
  
    // If the command succeeded on no node, every node gets status 2 with one shared error, and
    // parsing is skipped.
    if(locrs.anySuccess() == false)
    {
      String errMsg = s_gMsgBundle.getMessage("1066", true, new String[]{CHRONY_QUERY_COMMAND, "chronyd"});
      ErrorDescription errDesc = new ErrorDescription(errMsg);
      locrs.addErrorDescription(okNodeList, errDesc);
      locrs.addResult(okNodeList, 2);
      return false;
    }

    
    boolean isValidOutput = false;
    ArrayList<String> noOutputNodes = new ArrayList<String>();
    for(int idx=0; idx<okNodeList.length; idx++)
    {
      boolean isNodeOutputValid = false;
      VerificationCommand chronycCmd = chronycCmdArray[idx];
    
      Result result = chronycCmd.getResult();
      String node = chronycCmd.getNode();
      String output = chronycCmd.getOutput();
      
      if(result.getStatus() == 1)
      {
        if(VerificationUtil.isStringGood(output) == false)
        {
          VerificationUtil.traceAndLog("chronyc command produce null output on node " + node);
          noOutputNodes.add(node);
          continue;
        }
      
        // parse the output
        String[] lineArr = output.split(sTaskNTP.LSEP);       
        if(lineArr.length < 3)
        {
          String errMsg = s_gMsgBundle.getMessage("1068", true, new String[]{CHRONY_QUERY_COMMAND, node});
          errMsg += sTaskNTP.LSEP + output;
          ErrorDescription errDesc = new ErrorDescription(errMsg);
          // Output with fewer than three lines is recorded with status 1 plus an error description
          // holding the raw output, and the node adds nothing to the table.
          locrs.addResult(node, 1);
          locrs.addErrorDescription(node, errDesc);
          continue;
        }

        //check each line for time server entry
        for(int i=2; i<lineArr.length; i++)
        {
          String[] timeServerEntries = lineArr[i].split("\\s+");
          // skip if not time server info
          // line 1: 210 Number of sources = 4
          // line 2: MS Name/IP address         Stratum Poll Reach LastRx Last sample
          if(lineArr[i].trim().startsWith("=") && timeServerEntries.length == 1)
          {
            // line 3: separator line
            continue;
          }
          // The second character of each source line is its state flag; lines flagged '?', 'x' or
          // '~' are kept only as rejected entries and never enter the server table.
          char tallyChar = lineArr[i].charAt(1);
          if('?' == tallyChar || 'x' == tallyChar || '~' == tallyChar)
          {
            if(m_rejectedTimeServerEntries == null)
            {
              m_rejectedTimeServerEntries = new Vector<String> ();
            }
            // Token 1 is the server name, because the mode and state flags at the start of the
            // line form token 0.
            m_rejectedTimeServerEntries.add(timeServerEntries[1] + ": \'"+ tallyChar + "\'");
            continue;
          }
          
          if(VerificationUtil.isStringGood(timeServerEntries[1]))
          {
            TimeServer tserv = chronydTable.get(timeServerEntries[1]);
            if(tserv == null) {
              tserv = new TimeServer(timeServerEntries[1]);
              chronydTable.put(timeServerEntries[1], tserv);
            }
            // The server table is keyed by server name, and each server's node table is keyed by
            // node. A node's line for the same server therefore overwrites rather than duplicates.
            tserv.addToNodeTable(okNodeList[idx], lineArr[i],true);
            isValidOutput = true;
            isNodeOutputValid = true;
          }
          else {
            VerificationUtil.traceAndLog("skipping line " + output);
          }
        }

        // The rejected entries are reported only for a node that gave no usable server. The list
        // is then reset so the next node's report starts empty.
        if(isNodeOutputValid == false && m_rejectedTimeServerEntries != null) {
          String errMsg = s_gMsgBundle.getMessage("1072", true, new String[]{"chronyd", VerificationUtil.strList2List(dmnOkVec)});
          errMsg += sTaskNTP.LSEP + s_gMsgBundle.getMessage("1076", true, new String[]{CHRONY_QUERY_COMMAND, okNodeList[idx]});
          for(String rejectedServer:m_rejectedTimeServerEntries) {
            errMsg = errMsg + sTaskNTP.LSEP + rejectedServer;
          }
          locrs.addResult(okNodeList[idx], 3);
          locrs.addErrorDescription(okNodeList[idx], new ErrorDescription(errMsg));
          m_rejectedTimeServerEntries = null;
        }
      } 
      else 
      {
        // A failed command adds only a description here; the node's status is whatever the submit
        // call already stored in locrs.
        String errMsg = s_gMsgBundle.getMessage("1069", true, new String []{CHRONY_QUERY_COMMAND, node});
        if(VerificationUtil.isStringGood(output)) {
          errMsg = errMsg + sTaskNTP.LSEP + output;
        }
        locrs.addErrorDescription(node, new ErrorDescription(errMsg));
      }
    } // end of for
    
    // All nodes with blank output are failed together with one message listing them.
    if(noOutputNodes.size() > 0) {
      locrs.addResult(noOutputNodes, 3);
      String errMsg = s_gMsgBundle.getMessage("1067", true, new String [] {CHRONY_QUERY_COMMAND, VerificationUtil.strList2List(noOutputNodes)});
      ErrorDescription errDesc = new ErrorDescription(errMsg);
      locrs.addErrorDescription(noOutputNodes, errDesc);
    }
    return isValidOutput;
  }

  /*
   * Following are just simple string manupulation methods.
   */
  
  /**
   * Returns the trimmed stdout from ntpq command
   * 
   * @param ntpqOutput output of ntpq command
   * @return array containing the different entries
   */
  public String[] parseNTPQueryOutput(String ntpqOutput)
  {
    String[] tsArray = null;
    
    // This splits on "\n" only, unlike the chrony parser, which uses LSEP. The first two header
    // lines are dropped: 5 lines give 3 entries, and 2 or fewer give null.
    String[] lineArray = ntpqOutput.split("\n");
    
    if(lineArray.length > 2)
    {
      tsArray = new String[lineArray.length-2];
      for(int i=2; i < lineArray.length; i++)
      {
        tsArray[(i-2)] = lineArray[i];
      }
    }
    return tsArray;
  }
  
  /**
   * Parses the time server ID from a line from the ntpq query output.
   * 
   * @param tsline one entry line from the NTPQ query output
   * @return the time server identifier. 
   */
  public String getIDFromNTPOutput(String tsline)
  {
  
    if(tsline.length() < 2)
    {
      return null;
    }
    
    // Drops the leading tally character and returns the second whitespace token. If a space
    // follows the tally character, token 0 is an empty string, so token 1 is then the first word.
    String[] tsEntries = tsline.substring(1).split("\\s+");
    
    if(tsEntries.length >= 2)
    {
      char firstChar = tsline.charAt(0);
    
      // The tally characters ' ', 'x', '.' and '-' mark rejected peers. They are recorded in the
      // shared rejected list and null is returned.
      if( (' ' == firstChar) || ('x' == firstChar) || ('.' == firstChar) ||('-' == firstChar))
      {
        if(m_rejectedTimeServerEntries == null)
        {
          m_rejectedTimeServerEntries = new Vector<String> ();
        }
        m_rejectedTimeServerEntries.add(tsEntries[1] + ": \'"+ firstChar + "\'");
        return null;
      }
    }
    else
    {
      return null;
    }
  
    return tsEntries[1];
  }

  /**
   * Returns the remote time server identifier that are marked with ' ', x,'.','-' at the beginning.
   * 
   * @return rejected time server info
   */
  public Vector<String> getRejectedTimeServerList()
  {
    return m_rejectedTimeServerEntries;
  }

  /**
   * Cleans up the rejected time server list
   *
   */
  public void cleanRejectedTimeServerList()
  {
    m_rejectedTimeServerEntries = null;
  }

  /**
   * Utility method to retrieve the offset limit to be used in testing
   * 
   * @return the offset limit
   */
  public float getNTPOffsetLimit()
  {
    String maxOffset = VDMUtil.getNTPOffsetLimit();
   
    Trace.out("using " + maxOffset + " as threshold limit");
    
    // The configured limit must be a numeric string; otherwise parseFloat throws and no offset
    // check runs.
    float f = Float.parseFloat(maxOffset);
    
    return f;
  }
  
  /**
   * Parse the ntpd daemon's command line and returns true if -x slewing option is used.
   * @param cmdline
   * @param queryType type of 'queryType' is either "bootstart" or "commandline"
   * @return true if -x or other valid slewing options are used.
   */
  public boolean parseNTPDCommandLine(String cmdline, String queryType)
  {
    /* Look for  "-x"  in _both_ ntpq and /etc/sysconfig/ntpd files
     * dont have to look for ntpq because currently it is handled 
     */

  String slewingOptionRegx = "-\\S*x\\S*";
  String slewingOptionRegx2 = "\\S*=\"-\\S*x\\S*";
  
  if(cmdline == null || cmdline.length() == 0)
  {
    return false;
  }
  
  // The split is on single whitespace characters, so runs of spaces produce empty tokens, which
  // match neither pattern.
  String[] cmdlineArr = cmdline.split("\\s");

  for(int i=0; i<cmdlineArr.length; i++)
  {
    // Any token that begins with '-' and contains an 'x' anywhere counts, for example "-x", "-gx"
    // or "-u".
    if(cmdlineArr[i].matches(slewingOptionRegx)){
      return true;
      
    }
    
    // Covers a sysconfig assignment whose value opens with a quoted option, for example
    // OPTIONS="-x.
    if(cmdlineArr[i].matches(slewingOptionRegx2))
    {  
      return true; 
      
    }

  }  
  return false;
}
  /**
   * indicates whether current platform supports ntpq command
   * @return
   */
  public boolean isNTPQSupported()
  {
    return m_isNTPQSupported;
  }


  /**
   * @return configuration file name to search for string "ntp "
   */
  public String getCfgFileToSearch() { 
      return new String("/etc/services");
  }

  /**
   * Generic Time service daemon check. Put all the nodes to result set as OK.
   * 
   * @param nodeList nodes to upload data into
   * @param locrs result set to upload data into
   * @return generic method call. returns true.
   */
  boolean isGenericDaemonCheck(String[] nodeList, ResultSet locrs)
  {
    // Prior results in locrs are discarded before every node is marked status 1.
    locrs.clear();
    locrs.addResult(nodeList, 1);
    return true;
  }

  /**
   * Performs all checks on the zone type, i.e. check the service state in the 
   * original global zone's smf configuration database for a non global zone on
   * a Solaris platform.
   * 
   * @param nodeList Nodes to check
   * @param rs ResultSet to upload results into.
   */
  public void doSolarisNonGlobalZoneDaemonCheck(String[] nodeList, ResultSet rs)
  {
      // On this platform, calling this or the other unsupported operations below always throws.
      throw new UnsupportedOperationException("Operation 'doSolarisNonGlobalZoneDaemonCheck' is not supported on this platform");
  }

  /**
   * Check If pid file name or conf file name is ptp or not.
   * 
   * @param fileName
   * @return true if ptp
   */
  boolean isPTPfile(String fileName) {
    // String.matches treats these paths as regular expressions, so each '.' matches any single
    // character and the whole name must match.
    if(fileName.matches(PTP4L_CONFIG_FILE) || fileName.matches(PTPD2_CONFIG_FILE) ||
        fileName.matches(PTP4L_PID_FILE_NAME) || fileName.matches(PTPD2_PID_FILE_NAME)) {
      return true;
    }
    
    return false;
  }

  /**
   * Checks if any ptp config file exists or not
   * @param confVector vector contains pid or conf file information
   * @return true if any ptp config file exists else false.
   */
  boolean isPTPconfigured(Vector<PidOrConfFileData> confVector) {
    for(PidOrConfFileData data:confVector) {
      if(data.getConfokVector().size() > 0) {
        String fileName = data.getPidOrConfFileName();
        if(fileName.matches(PTP4L_CONFIG_FILE) || fileName.matches(PTPD2_CONFIG_FILE)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * checks if any ptp pid file exit or not
   * 
   * @param pidVector vector contains pid file names.
   * @return true if any pid file exists, else false.
   */
  boolean isPTPrunning(Vector<PidOrConfFileData> pidVector) {
    for(PidOrConfFileData data:pidVector) {
      if(data.getConfokVector().size() > 0) {
        String fileName = data.getPidOrConfFileName();
        if(fileName.matches(PTP4L_PID_FILE_NAME) || fileName.matches(PTPD2_PID_FILE_NAME)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Checks if any ntp config file exists or not
   * @param confVector vector contains pid or conf file information
   * @return true if any ntp config file exists else false.
   */
  boolean isNTPconfigured(Vector<PidOrConfFileData> confVector) {
    for(PidOrConfFileData data:confVector) {
      if(data.getConfokVector().size() > 0) {
        String fileName = data.getPidOrConfFileName();
        // Any existing config file that is not a PTP file counts as NTP, so a chrony config file
        // also makes this true.
        if(!fileName.matches(PTP4L_CONFIG_FILE) && !fileName.matches(PTPD2_CONFIG_FILE)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * checks if any ntp pid file exit or not
   * 
   * @param pidVector vector contains pid file names.
   * @return true if any pid file exists, else false.
   */
  boolean isNTPrunning(Vector<PidOrConfFileData> pidVector) {
    for(PidOrConfFileData data:pidVector) {
      if(data.getConfokVector().size() > 0) {
        String fileName = data.getPidOrConfFileName();
        // As with config files, any pid file present other than the two PTP ones, including
        // chrony's, counts as NTP running.
        if(!fileName.matches(PTP4L_PID_FILE_NAME) && !fileName.matches(PTPD2_PID_FILE_NAME)) {
          return true;
        }
      }
    }
    return false;
  }  
    
  /**
   * <p>
   * Generic utility method to check the registry of each node for the presence of entries listed in
   * serviceName.xml.
   * </p>
   */
  public boolean doCheckRegistryKeys(String srvcName, List<String> registryOKNodes, String[] nlist) {
    throw new UnsupportedOperationException("Operation 'doCheckRegistryKeys' is not supported on this platform");
  }
  
  /**
   * <p>
   * Method that checks if different TimeService configurations can coexist on a single node.
   * </p>
   */
  public boolean canServicesCoexist(Set<String> serviceNames) {
    throw new UnsupportedOperationException("Operation 'canServicesCoexist' is not supported on this platform");
  }

  @Override
  public String getDefaultDescription() {
    return "";
  }


  @Override
  protected boolean performTask() {
    return false;
  }

  @Override
  public String getDefaultElementName() {
    return "";
  }
}
