package oracle.ops.verification.framework.engine.task;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.framework.util.sCommandsUtil;

public class sTaskNameServiceSwitch extends Task {
  private sCommandsUtil m_cmdsUtil = null;
  String m_nsswConfFile, m_hostsEntry;
  HashMap<String,List<String>> m_hostsEntryMap;
  List<String> m_confOKVector;
  boolean m_nsswConfMissingAllNodes = false;
  /**
   * Matches a hosts line with optional leading spaces and either ':' or '=' as separator, e.g.
   * "hosts: files dns" or "hosts=local,bind".
   */
  final String m_hostsLineFormat ="^[\\s]*hosts[\\s]*[:=].*";

  public sTaskNameServiceSwitch(VerificationTaskContext ctx) {
    super(ctx);
  }

  @Override
  protected boolean isTaskApplicable()
                                  throws VerificationException {
    VerificationType vType = m_globalContext.getVerificationType();
    switch (vType) {
      case PREREQ_RACNODE_ADD :
      case PREREQ_NODE_ADD :
      case PREREQ_FARM_HEALTH :
         return true;
      default :
        // For other verification types the task applies only when no usable SCAN name variable is
        // set or DHCP is configured.
        return !VerificationUtil.isStringGood(
                CVUVariables.getValue(CVUVariableConstants.SCAN_NAME)) || m_globalContext.isDHCPConfigured();
    }
  }

  /**
   * Creates a 'name service switch' task.
   * @param nodeList Cluster node names.
   */
  public sTaskNameServiceSwitch(String[] nodeList) {
    m_nodeList = nodeList;
  }

  /**
   * Verifies that the name service configuration file
   * has a single, consistent "hosts" entry on all nodes.
   */
  @Override
  public boolean performTask() {
    // Reset on each run so entries from a previous run are not counted.
    m_hostsEntryMap = new HashMap<String, List<String>>();
    m_confOKVector = new ArrayList<String>();
    m_nsswConfMissingAllNodes = false;
    
    /* If we're *NOT* running on a unix system, we have to punt! */
    NativeSystem nativeSystem = new SystemFactory().CreateSystem();
    // Non-Unix platforms pass without reading any file.
    if (!nativeSystem.isUnixSystem()) {
      return true;
    }

    /* Do /etc/nsswitch.conf "hosts" entry validation */
    performNSSwitchConfValidation();
    
    /* Check results. */
    String entry = null;
    if (m_resultSet.allSuccess()) {
      entry = s_gMsgBundle.getMessage("2062", false, new String [] {m_nsswConfFile}) + LSEP;
    } else {
      entry = s_gMsgBundle.getMessage("2063", false, new String [] {m_nsswConfFile}) + LSEP;   
    }
    
    if (m_resultSet.allSuccess()) {
      /* If we got this far, we have verified /etc/nsswitch.conf data. */
      return true;
    }

    return false;
  }

  /**
   * Validate contents of '/etc/nsswitch.conf' 
   */

  boolean performNSSwitchConfValidation() {
    m_cmdsUtil = new sCommandsUtil();
    String cmdSpec = null;
    m_nsswConfFile = m_cmdsUtil.getNsswitch();
    
    /*  Read the conf file of all the nodes and return the nodes
     *  where the configuration file exists.
     *  */
    if (!prepareNameSrvConfMap())
      return false;
    /* if none of the nodes contains the configuration file then it's not an error
     * as DNS may not designed to be used on some cluster nodes.
     * So there is no point in continuing further.
     */
    if(m_nsswConfMissingAllNodes)
      return true;
    /* If there the common set of nodes that contains the configuration file is empty
     * return false.
     */
    if(m_confOKVector.size() == 0)
      return false;
    /*
     * Pass the remaining good list of conf files to the "hosts" verification sub-task
     */
    if (!performHostsEntryValidation())
      return false;

    /* Given the results of "hosts" verification, provide ResultSet results. */
    for (String node : m_nodeList) {
        m_resultSet.addResult(node, 1);
        // Reached only after performHostsEntryValidation returned true, so any hosts line found is
        // the same on every node that has one. The parent task reads it back from the first node's
        // result info.
        if (VerificationUtil.isStringGood(m_hostsEntry))
          m_resultSet.getResult(node).addResultInfo(m_hostsEntry);
    }
  
    return true;
  }
/*
 * Copies the configuration file of each node into the CVU "scratch" directory
 * as nssw_conf_<nodeName>, reads it line by line and stores the "hosts" entries
 * found for that node in the map.
 * The copied configuration files are deleted afterwards.
 */
  private boolean prepareNameSrvConfMap()
  {
    boolean status = true;
    String nssw_conf_prefix = "nssw_conf_";
    String scratchPath = VerificationUtil.getCVUSubDirPath() + "scratch";
    File tempArea = new File(scratchPath);
    if (!tempArea.exists()) {
      tempArea.mkdirs();
    }
    /* If the scratch is not a directory, then lose it and make a new one. */
    if (!tempArea.isDirectory()) {
      // A plain file at the scratch path is deleted and replaced by a directory. The check below
      // catches a failure of either creation.
      tempArea.delete();
      tempArea.mkdir();
    }
    if (!tempArea.exists() || !tempArea.isDirectory()){
      Trace.out("Couldn't create " + tempArea.getName());
      m_resultSet.addResult(m_nodeList, 2);
      String msg = s_msgBundle.getMessage("5642",
          true, new String [] {scratchPath});
      ErrorDescription errDesc = new ErrorDescription(msg);
      m_resultSet.addErrorDescription(errDesc);
      return false;
   }

    /* 
     * The nodes where the configuration file does not exist, will
     * be collected in this list.
     */
    List<String> nsswConfnotExistNodes = new ArrayList<String>();
    List<String> nsswConfExistNodes = new ArrayList<String>();
    ClusterCmd clusterCmd = new ClusterCmd();

    for(String node : m_nodeList) {
      boolean currentNodeStatus, successfulCopy = false;
      Trace.out("copying file from node:" + node);
      try {
        currentNodeStatus = clusterCmd.fileExists(node, m_nsswConfFile);

        if(!currentNodeStatus) {
          Trace.out("\'" + m_nsswConfFile + "\' does not exist on node" + node);
          nsswConfnotExistNodes.add(node);
          continue;
        }
        else {
          nsswConfExistNodes.add(node);
        }

        String filePath = scratchPath + "/" + nssw_conf_prefix + node;
        File fileRef = new File(filePath);
        /*  if the file exists delete it */
        if (fileRef.exists()) {
          // A leftover copy from an earlier run is removed before copying afresh.
          fileRef.delete();
        }
        successfulCopy = clusterCmd.copyFileFromNode(node, m_nsswConfFile, filePath);
        Trace.out("successfulCopy = " + successfulCopy);
        if (successfulCopy)
          m_confOKVector.add(node);
      } catch (ClusterException e) {
        Trace.out("ClusterException while looking for \'" + m_nsswConfFile + "\'");
        m_resultSet.addResult(node, 2);
        String msg = s_gMsgBundle.getMessage("2002",
            true, new String [] {m_nsswConfFile, node, m_localNode}) + LSEP + e.getMessage();
        m_resultSet.addErrorDescription(node, new ErrorDescription(msg));
        status = false;
      }
   }

   /* If the configuration file exists only on some of the nodes,
    * report the nodes where it is missing.
    */
   if(nsswConfnotExistNodes.size() > 0 && nsswConfExistNodes.size() > 0) {
     Trace.out("configuration file exists on some nodes");
     String msg = s_msgBundle.getMessage("5605", true, new String[] {m_nsswConfFile, VerificationUtil.strList2List(nsswConfnotExistNodes)});
     ErrorDescription errDesc = new ErrorDescription(msg);
     m_resultSet.addResult(nsswConfnotExistNodes.toArray(new String[] {}), 3);
     m_resultSet.addErrorDescription(errDesc);
   }
   /* If none of the nodes contains the configuration file then it's not an error;
    * skip the check and trace this fact.
    */
    else if(nsswConfExistNodes.size() == 0) {
      Trace.out("no configuration file on any node. not an error just skip the test");
      m_resultSet.addResult(m_nodeList, 1);
      m_nsswConfMissingAllNodes = true;
      return true;
    }
     
     /* we were not able to copy the any configuration file.
      * return false
      */
    if(m_confOKVector.size() == 0)
      return false;
    
    // Iterate over a copy because a read failure removes the node from m_confOKVector inside the
    // loop.
    List<String> confOKList = new ArrayList<String>(m_confOKVector);

    /* parse the valid files for the hosts entry. */
    boolean badConfFile = false; 
    for(String node : confOKList) {
      new ArrayList<String>();
      List<String> hostsEntryList = new ArrayList<String>();
      Trace.out("Parsing configuration file of node:" + node);
      BufferedReader in = null;
        try {
          in = new BufferedReader(new FileReader(scratchPath + "/" + nssw_conf_prefix + node));
          String line;
          while( ( line = in.readLine()) != null) {
            line = line.trim();
            // if line is blank or it's a comment ignore it. 
            if(line.length() == 0 || line.startsWith("#") || line.startsWith(";"))
              continue;

            int index = line.indexOf("#");
            if (index != -1)
              line = line.substring(0, index).trim();
            index = line.indexOf(";");
            if (index != -1)
              line = line.substring(0, index).trim();

            // Comments after # or ; have been cut off, and the tokens are now rejoined with a
            // single space separator so lines that differ only in whitespace compare equal across
            // nodes. Example: "hosts:  files\tdns # local" becomes "hosts: files dns".
            String[] tokens = line.split("\\s+");

            line = VerificationUtil.strArr2String(tokens, " ");
            if(line.matches(m_hostsLineFormat)) {
              Trace.out(node + ":Found hosts entry==>" + line);
              hostsEntryList.add(line);
              // m_hostsEntry keeps the last hosts line seen on any node. It is published only
              // after the consistency check has passed.
              m_hostsEntry = line;
            }
          }
          // A file without any hosts line is stored as an empty list, which the validation counts
          // as having no hosts entry.
          m_hostsEntryMap.put(node, hostsEntryList);
          in.close();
        } catch (IOException e) {
          Trace.out("IOException while reading copied configuration file for node :" + node);
          m_resultSet.addResult(node, 2);
          String msg = s_msgBundle.getMessage("5629", true, new String [] {m_nsswConfFile, node})
            + LSEP + e.getMessage();
          ErrorDescription errDesc = new ErrorDescription(msg);
          m_resultSet.addErrorDescription(node, errDesc);
          m_confOKVector.remove(node);
          status = false;
        } finally {
          if (in != null) {
            try {
              in.close();
            } catch (IOException e) {
              Trace.out("IOException while closing copied configuration file for node :" + node);
            }
          }
        }
    }
    
    /* Delete all the temporary copied configuration files */
    for(String node : m_nodeList) {
      String tempLocation = scratchPath + "/" + nssw_conf_prefix + node;
      File nsswConf = new File(tempLocation);
      if(nsswConf.exists()) {
        nsswConf.delete();
      }
    }
    return status;
  }

  /**
   * Verifies the content of the '/etc/nssswitch.conf' "hosts" line.
   * @return true, if no errors; otherwise, false. 
   * If we get this far, then the "hosts" line is same on all the nodes : true
   * Else : false.
   */
  public boolean performHostsEntryValidation() {
    ResultSet locRes = new ResultSet();
    String[] hostsNonExistantArray;
    String[] multiHostsArray;
    boolean toRejectAllConfigFiles = false;
    boolean status = true;
    List<String> hostsExistNode = new ArrayList<String>();
    List<String> hostsNonExistantNodes = new ArrayList<String>();
    
    for(String node : m_confOKVector) {
      if ((m_hostsEntryMap.get(node) != null)
          && (m_hostsEntryMap.get(node).size() != 0))
      { 
        Trace.out("hosts exists on node :" + node);
        hostsExistNode.add(node);
      }
      else {
        Trace.out("hosts does not exist on node :" + node );
        hostsNonExistantNodes.add(node);
      }
    }
    
    // Having a hosts line on some nodes and not on others is an error. If all readable nodes
    // agree, either all with a line or all without, they pass at this stage.
    if (hostsExistNode.size() > 0 && hostsNonExistantNodes.size() > 0) {
      // report the nodes whose file has no "hosts" entry
      hostsNonExistantArray = hostsNonExistantNodes.toArray(new String[] {});
      String msg = s_gMsgBundle.getMessage("2052",
          true, new String[] {m_nsswConfFile, VerificationUtil.strList2List(hostsNonExistantNodes)});
      locRes.addResult(hostsNonExistantArray, 3);
      ErrorDescription errDesc = new ErrorDescription(msg);
      locRes.addErrorDescription(errDesc);
      status = false;
    }
    else 
        locRes.addResult(m_confOKVector.toArray(new String [] {}),1);

    // No hosts line anywhere is not an error, and status is still true here.
    if (hostsExistNode.size() == 0) {
      Trace.out("hosts name doesn't exist on any node");
      m_resultSet.overwriteResultSet(locRes);
      return status;
    }

    List<String> singleHostsNodes = new ArrayList<String>();
    List<String> multiHostsNodes = new ArrayList<String>();

    for (String node : hostsExistNode) {
      int hostsCount = m_hostsEntryMap.get(node).size();
      Trace.out("There are " + hostsCount + " hosts on " + node);
      // More than one hosts line in a file is rejected outright, and that node is left out of the
      // comparison.
      if (hostsCount > 1){
        multiHostsNodes.add(node);
        continue;
      } 
      locRes.addResult(node, 1);
      singleHostsNodes.add(node);
    } 

    /* If there are nodes with multiple entries then report an Error */
    if (multiHostsNodes.size() > 0) {
      toRejectAllConfigFiles = true;
      multiHostsArray = multiHostsNodes.toArray(new String[] {});
      String msg = s_gMsgBundle.getMessage("2054",
          true, new String[] {m_nsswConfFile, VerificationUtil.strList2List(multiHostsNodes)});
      locRes.addResult(multiHostsArray, 3);
      ErrorDescription errDesc = new ErrorDescription(msg);
      locRes.addErrorDescription(errDesc);
      status = false;
    }
    
    // With one or no single-entry nodes there is nothing to compare.
    if (singleHostsNodes.size() <= 1) {
      Trace.out("no or only one nodes with single hosts name");
      m_resultSet.overwriteResultSet(locRes);
      return status;
    }

    // Maps each distinct hosts line to the list of nodes carrying it. Example: two nodes with
    // "hosts: files dns" and one with "hosts: files nis dns" give two keys, so the entries are
    // inconsistent.
    Hashtable hostsTable = new Hashtable();

    /*
     * For the nodes which has only a single 'hosts' entry group them accoring to the 'hosts' entries
     */
    for (String node : singleHostsNodes) {
      Trace.out("Node with single hosts entry:" + node);
      VerificationUtil.updateResultMap(hostsTable, m_hostsEntryMap.get(node).get(0), node);
    }
    
    /*
     * if there is only one distinct 'hosts' entry among these nodes then the entries are consistent.
     */
    if (hostsTable.size() == 1) {
      /* if some of the files has the 'hosts' lines with more than one entry, then
       * no need to add the nodes with single hosts to resultset again 
       * as we are already adding the file/node with mutiple hosts as an 
       * inconsistency in the results.
       */
      if(!toRejectAllConfigFiles)
        locRes.addResult(singleHostsNodes, 1);
    } else {
      /*
       * If we get here, then the nodes have inconsistent 'hosts' entries.
       */
      StringBuilder msg = new StringBuilder();
      // One 2058 header followed by one 2059 line per distinct entry with its nodes. All
      // single-entry nodes are then marked failed.
      msg.append(s_gMsgBundle.getMessage("2058", true,
          new String[] { m_nsswConfFile }));
      // Enumerate over the keys - each key is a 'hosts' entry
      for (Enumeration e = hostsTable.keys(); e.hasMoreElements();) {
        String key = (String) e.nextElement();
        // Process the list of nodes for this key ('hosts' entry)
        String nodeListStr = VerificationUtil
            .strList2List((List<String>) hostsTable.get(key));
        msg.append(LSEP
            + s_gMsgBundle.getMessage("2059", false, new String[] { key,
                nodeListStr }));
      }
      locRes.addResult(singleHostsNodes, 3);
      locRes.addErrorDescription(new ErrorDescription(msg.toString()));
      status = false;
    }
    // Every return path writes locRes into m_resultSet through overwriteResultSet.
    m_resultSet.overwriteResultSet(locRes);
    return status;
  }

   // ////////////////////////////////////////////////////////////////////////
   // Returns the default element name of this Task.
   // @return Element name String.
   @Override
   public String getDefaultElementName() {
      return s_msgBundle.getMessage("9503", false);
   }

   // ////////////////////////////////////////////////////////////////////////
   // Returns the unique ID String of this Task.
   // @return Task ID String.
   @Override
   public String getTaskID() {
      return "DNS_CONFIG";
   }
   /** {@inheritDoc} */
   @Override
   public String getDefaultDescription() {
       return s_msgBundle.getMessage("9604", false);
   }
}
