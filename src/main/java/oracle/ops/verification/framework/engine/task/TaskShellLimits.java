package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.cluster.deployment.OperatingSystemInfo;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.ShellLimitType;
import oracle.cluster.verification.ShellResourceType;
import oracle.cluster.verification.ShellType;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.fixup.FixupData;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.data.ComparisonResult;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.RangeOperator;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Task that verifies a hard or soft shell limit of a resource on the given nodes.
 */
public class TaskShellLimits extends Task
{
  private ShellLimitType              m_limitType;
  private ShellResourceType           m_resourceType;
  private ShellLimitValue             m_defaultLimitValue;
  private String ULIMIT_USER_NAME=null;  
  /**
   * Shell against each node gets stored in this map so that login shell need not be retrieved
   * from all the nodes if user has passed multiple shell type for same limit type
   */
  private static HashMap<String, String> m_nodeLoginShellMap = new HashMap<String, String>();

  private ResultSet                   m_loginShellRetrievalResultSet   = null;

  private Hashtable<String, ShellLimitData> m_nodeExpectedLimitTable = null;
  
  private String m_localNodeResourceLimit = null;

  /**
   * Result of the last limit comparison, used to report whether a
   * relaxation factor was applied.
   */
  private ComparisonResult m_compareResult = null;
  
  private boolean isShellLimitRetrived = false;
  /**
   * Message code types
   */
  private static enum MsgType
  {
    DESC,         // description for a message
    START,        // production description after start checking
    PASSED,       // success message template
    ERROR_NODE,   // error when retrieving from a node
    ERROR,        // general error reprot
    FAILED_NODE   // expected/actual message template for a node
  };
  
  /**
   * Holds various types of shell limits i.e. hard/soft on particular shell type for which explicit limits are specified
   * this list is used to decide whether to use default or explicit limit value for given shell and limit type
   */
  private static List<String> m_shellListForExplicitLimits = new ArrayList<String>();
  
  String ULIMIT_SOFTLIMIT_FILES = "SOFT_FILES";  
  String ULIMIT_SOFTLIMIT_PROCESS = "SOFT_PROCESS";
  String ULIMIT_SOFTLIMIT_STACK = "SOFT_STACK";  
  String ULIMIT_HARDLIMIT_FILES= "HARD_FILES";
  String ULIMIT_HARDLIMIT_PROCESS= "HARD_PROCESS";
  String ULIMIT_HARDLIMIT_STACK= "HARD_STACK";  
  String ULIMIT_USER_ATTR = "USER"; 
  
  /**
   * Task check shell limits against passed nodes
   *
   * @param nodeList  the node list
   * @param shellType  login shell on node
   * @param resourceType  restype type (number of files/max processes etc) to be checked
   * @param limitType  hard or soft limits to be checked
   * @param expectedValue  expected value from user
   */
  public TaskShellLimits(String nodeList[], 
                              ShellType shellType, 
                              ShellResourceType resourceType, 
                              ShellLimitType limitType, 
                              long expectedValue)
  {
    super(nodeList);                
    List<ShellLimitData> shellSpecificLimits = new ArrayList<ShellLimitData>();
    // The single shell-specific entry is explicit. The same value also serves as the default for
    // nodes whose login shell differs.
    shellSpecificLimits.add(new ShellLimitData(shellType.toString(), expectedValue, SeverityType.CRITICAL,true));

    m_defaultLimitValue = new ShellLimitValue(expectedValue, SeverityType.CRITICAL);
    
    initInternal(limitType, resourceType,shellSpecificLimits);  
  }

  /**
   * This contructor is to specify explicit limits for shells. If any shell is missing from list of nodes, the default shell limits will
   * get applied to that shell type
   * 
   * @param nodeList
   * @param limitType
   * @param resourceType
   * @param defaultLimit - default limits if any of the shell is not covered in list shellSpecificLimits.
   * @param shellSpecificLimits
   */
  public TaskShellLimits(String nodeList[], 
      ShellLimitType limitType, 
      ShellResourceType resourceType,
      ShellLimitValue defaultLimit,      
      List<ShellLimitData> shellSpecificLimits)
  {
    super(nodeList);    
    // If defaultLimit is null, nodes whose shell matches no entry in shellSpecificLimits get no
    // limit and are not checked.
    m_defaultLimitValue = defaultLimit;   
    
    initInternal(limitType, resourceType,shellSpecificLimits);      
  }
  
  @Override
  protected void init()
  {
    String remoteNodeToUse = null;
    // The local-node query only happens when the local node is one of the nodes being checked.
    if(m_nodeList != null && m_nodeList.length > 0 && Arrays.asList(m_nodeList).contains(m_localNode))
    {
      if (m_nodeList != null && m_nodeList.length > 0)
      {
        // The first node other than the local node is used to SSH back to the local node. When the
        // list holds only the local node, remoteNodeToUse stays null.
        for(String node : m_nodeList)
        {
          if(!(m_localNode.equals(node)))
          {
            remoteNodeToUse = node;
            break;
          }
        }       
        
        // This is set before the query, so performTask fails the local node whenever no usable
        // value comes back, whatever the status.
        isShellLimitRetrived = true;
        // execute ulimit to retrieve the value of a given resource on local node
        Trace.out("Attempting to obtain the local node Shell limits using "+ 
                  "SSH to local node approach.");
        if (VerificationUtil.isStringGood(remoteNodeToUse))
        {
          Trace.out("Remote node (" + remoteNodeToUse + 
                    ") will be used to SSH local node if needed.");
        } 
        
        Result localNodeResLimitResult = new GlobalExecution().getLocalNodeResourceLimit(remoteNodeToUse, ULIMIT_USER_NAME, m_limitType.toString().toLowerCase(), m_resourceType.getItemName());
        
        // Status 1 is success and 2 is failure. Only the first info entry is taken as the limit
        // value.
        if(localNodeResLimitResult.getStatus() == 1)
        {
          Vector resultInfo = localNodeResLimitResult.getResultInfoSet();
          if(resultInfo != null && !resultInfo.isEmpty())
          {
            m_localNodeResourceLimit = (String)resultInfo.elementAt(0);
          }
          // if m_localNodeResourceLimit is empty, the check is skipped later
          if (VerificationUtil.isStringGood(m_localNodeResourceLimit))
          {
        	m_localNodeResourceLimit = m_localNodeResourceLimit.trim();
            Trace.out("The (" + m_resourceType.getItemName() + ") resource (" + m_limitType.toString().toLowerCase() + 
                      ") limit on local node is (" + m_localNodeResourceLimit);
          }
          else
          {
            Trace.out("Could not retrieve the resource limit for local node.");
          }          
        }
        else if(localNodeResLimitResult.getStatus() == 2)
        {
          // log error message that could not get shell limit
          if(VerificationUtil.isStringGood(remoteNodeToUse)){
            String errMsg = s_gMsgBundle.getMessage("0341", true, new String[]{m_localNode});          
            StringBuffer buf = new StringBuffer();
            if (localNodeResLimitResult.getErrors() != null && !localNodeResLimitResult.getErrors().isEmpty())
            {
              for (VerificationError ve : localNodeResLimitResult.getErrors())
              {
                buf.append(ve.getErrorMessage()  + LSEP);              
              }
            }
            if(buf != null && buf.length() > 0)
            {
              errMsg = errMsg + LSEP + buf.toString();
            }
            ErrorDescription errDec = new ErrorDescription(errMsg);
            m_resultSet.addErrorDescription(errDec);
            m_resultSet.addResult(m_localNode, localNodeResLimitResult);
          }
        }
      }             
    }       
  }

  @Override
  protected boolean isTaskApplicable()
    throws VerificationException
  {
    /* 
     * Skip the soft stack size and file descriptor limit checks in CVU resource mode.
     */
    if (VerificationUtil.isCVUResource() &&
        ShellLimitType.SOFT == m_limitType &&
        (m_resourceType == ShellResourceType.MAX_STACK_SIZE || 
         m_resourceType == ShellResourceType.MAX_FILEDESC )
       )
    {
      Trace.out("Skipping the soft "+m_resourceType.getItemName()+" shell limit check in CVU resource mode.");
      return false;
    }

    // When the local node is the only node and its limit could not be read in init(), the task is
    // treated as not applicable rather than failed.
    if(m_nodeList != null && m_nodeList.length ==1 && Arrays.asList(m_nodeList).contains(m_localNode) && m_localNodeResourceLimit == null)
    {
      return false;      
    }
           
    // The task applies only when at least one node has both a known login shell and an applicable
    // limit.
    if(m_nodeExpectedLimitTable !=null && !m_nodeExpectedLimitTable.isEmpty())
    {
      return true;
    }
    else
    {
      return false;
    }      
  }

  private void initInternal(ShellLimitType limitType, ShellResourceType  resourceType, 
      List<ShellLimitData> shellSpecificLimits)
  {
    // serialize input parameters
    m_resourceType = resourceType;
    m_limitType    = limitType;
    
    //retrieve login shell 
    m_loginShellRetrievalResultSet = retrieveLoginShell(m_nodeList);
    
    m_resultSet.addResultSetData(m_loginShellRetrievalResultSet);
    
    // just initialize the shell limit expectation table
    m_nodeExpectedLimitTable = new Hashtable<String,ShellLimitData>();
    for(String node: m_nodeList)
    {
      ShellLimitData data = getLimitForNode(node,shellSpecificLimits);
      if(data != null)
      {
        m_nodeExpectedLimitTable.put(node,data);
      }
    }
    
    //set severity to task object
    setSeverity();
    
    // This is the user name of the running JVM. It is the user whose limits are queried, and the
    // one named in the fixup instruction.
    ULIMIT_USER_NAME = System.getProperty("user.name");             
  }
  
  @Override
  public String getDefaultElementName() {
    if (ShellLimitType.HARD.equals(m_limitType))
      return s_msgBundle.getMessage("4419", false)+ ": "+m_resourceType;
    else
      return s_msgBundle.getMessage("4443", false)+ ": "+m_resourceType;
  }
  
  /**
   * Runs the task.
   * 
   * @return true for success on all, false - for failures on some/all
   */
  @Override
  public boolean performTask()
  {
    // The local node was queried in init(). If its value is missing, the whole task fails with
    // local node status 2 and no node is checked.
    if(isShellLimitRetrived)
    {
      if(!VerificationUtil.isStringGood(m_localNodeResourceLimit)){
        //create result set and populate as failure and return
        Trace.out("Actual resource limit could not be retrieved for the local node.");
        m_resultSet.addResult(m_localNode,2);
        return false;
      }
    }
    
    Trace.out("Performing shell limit verification task... ");
    
    // Shell limit fixups need a reboot on non-Linux platforms and a re-login on Linux.
    if(!VerificationUtil.isPlatformLinux())
      setRebootRequiredForFixup(true);
    else 
      setReLoginRequiredForFixup(true);
    /* 
     * Initialize the list of nodes that has participating shells for verification
     */
    if ( m_nodeExpectedLimitTable == null ) 
    {
      m_nodeExpectedLimitTable = new Hashtable<String, ShellLimitData>();
      for ( String node : m_nodeList )
      {
        if ( m_nodeLoginShellMap.containsKey(node) ) 
        {
          // just generate an entry for expected value collecting (STR => STR)
          m_nodeExpectedLimitTable.put(node, 
                  new ShellLimitData(m_nodeLoginShellMap.get(node), 
                                     m_defaultLimitValue, false));          
        }
      }
    }
    // Hashtable key order is unspecified, so nodes are checked and reported in no fixed order.
    String participatingNodeList[] = m_nodeExpectedLimitTable.keySet().toArray(new String[]{});
    
    // if there is no nodes to check just skip the checking
    if ( participatingNodeList != null && participatingNodeList.length > 0 )
    {
      // The lists differ when some nodes had no login shell or no applicable limit. Those nodes
      // are only logged here and are not checked.
      if ( participatingNodeList.length != m_nodeList.length ) 
      {
        VerificationUtil.traceAndLog("The original node list for " + 
            getTaskID() + 
            " was " + 
            VerificationUtil.strArr2List(m_nodeList) + 
                " but after the retrieval of login shell and "+ 
                "applicable limit. the participating nodes are " + 
                VerificationUtil.strArr2List(participatingNodeList));
      }
      
      // run the shell limit collecting and checking
      performShellLimitChecks(participatingNodeList);
    }
    
    
    if (m_resultSet.allSuccess()) {
      if (Trace.isLevelEnabled(1))
        Trace.out("Successful on all nodes. Retruning true");
      return true;
    }
    else {
      // Login shell retrieval failures are reported with one message naming all the failed nodes.
      if (m_loginShellRetrievalResultSet.anyFailure())
      {
        String errMsg = s_gMsgBundle.getMessage("0341", true, new String[]{VerificationUtil.strCollection2String(m_loginShellRetrievalResultSet.getFailedNodes())});          
        ErrorDescription errDec = new ErrorDescription(errMsg);
        m_resultSet.addErrorDescription(errDec);
      }
      
      if (Trace.isLevelEnabled(1))
        Trace.out("Atleast on one node failed. Returning fail");
      return false;
    }
  } // end of performTask()


  /**
   * For a given set of nodes and inherited limit type, resource type
   * do the checking from the nodes and store them in the result set
   * @param participatingNodeList
   */
  private void performShellLimitChecks(String[] participatingNodeList)
  {
    // setup collector object
    CollectionElement collectionElement = null;
    
    // generate the fixup instructions
    FixupData fixupData = null;
    // A fixup is prepared only when fixups are requested and this resource/limit pair is fixable.
    // Failing nodes are added to this single FixupData as the loop proceeds.
    if(isFixupReqd() && sTaskShellLimits.isLimitFixable(m_resourceType, m_limitType))
    {
      fixupData = new FixupData(null);     
    }

    // In a Linux container, fixup data is discarded even if it was requested, so no fixup is
    // generated.
    if (VerificationUtil.isPlatformLinux() &&
        OperatingSystemInfo.getInstance().isContainerEnvironment())
    {
      VerificationUtil.traceAndLog("This is a linux container environment. The fix-ups for Shell limits " + 
                                   "is being skipped...");
      
      fixupData = null;
    }
    
    // generate table
    ReportTable table = new ReportTable();
    
    // If all the login shell on all nodes are same then login shell related columns won't be shown.
    if(isLoginShellConsistent())
    {
      table.addHdr(ReportUtil.NODENAME, ReportUtil.SHELL_LIMIT_TYPE, 
          ReportUtil.AVAILABLE, ReportUtil.REQUIRED, ReportUtil.STATUS);      
    }
    else
    {
      table.addHdr(ReportUtil.NODENAME, ReportUtil.LOGIN_SHELL, 
          ReportUtil.SHELL_LIMIT_TYPE, ReportUtil.AVAILABLE, ReportUtil.REQUIRED, ReportUtil.STATUS);
    }          
    
    // run limit checking
    GlobalExecution globalExec = new GlobalExecution();
    ResultSet limitChkRS =    new ResultSet();
    globalExec.getRLimit(participatingNodeList, ULIMIT_USER_NAME, m_limitType.toString().toLowerCase(), m_resourceType.getItemName(), limitChkRS);    
  
    m_resultSet.addResultSetData(limitChkRS);
    
    // collect the results, do the comparision
    Hashtable t = limitChkRS.getResultTable();
    for(String node : participatingNodeList)
    {
      // get the result
      Result result = (Result)t.get(node);
      // get the expected property
      ShellLimitValue expectedLimitOnNode = m_nodeExpectedLimitTable.get(node);
      // Every participating node was taken from the keys of m_nodeExpectedLimitTable, so the
      // expected limit looked up here is present for each of them.
      RangeOperator rangeOperator = expectedLimitOnNode.getOperator();
      long expectedLimitValueOnNode = expectedLimitOnNode.getExpectedValue();
      
      // make a collection element
      collectionElement = new CollectionElement(getElementName(), 
          null, 
          new String(rangeOperator.getSymbol() + " " + Long.toString(expectedLimitValueOnNode)), 
          null, 
          getDefaultDescription(),
          5);
      m_resultSet.addCollectionElement(node, collectionElement);
    
      // the limit could not be retrieved from the node
      if (result.getStatus() != 1)
      {
        String msgParams[] = new String[]{ 
            node
          };
        String errMsg = getNLSMessage(MsgType.ERROR_NODE, msgParams);
        m_resultSet.addResult(node, 2);
        m_resultSet.addErrorDescription(node, new ErrorDescription (errMsg) );
        
        // store into collectionElement
        collectionElement.setStatus(2);
        collectionElement.setValue(ReportUtil.UNKNOWN);
        collectionElement.addErrorDescription(new ErrorDescription (errMsg));
      }
      else 
      { 
       // results from ulimit command
        String shellLimitOnNodeStr = 
            (String)result.getResultInfoSet().firstElement();
        
        // For the local node, the value obtained in init() by SSH from a remote node replaces the
        // value returned by getRLimit.
        if(m_localNode.equalsIgnoreCase(node) && VerificationUtil.isStringGood(m_localNodeResourceLimit))
        {
          shellLimitOnNodeStr = m_localNodeResourceLimit;                    
          VerificationUtil.traceAndLog("Considering the LOCAL node value obtained by issuing ssh command from the remote node." +
            " for limit "+m_resourceType.toString()+":"+m_limitType.toString() + " Value is (" + shellLimitOnNodeStr + ")");          
        }
        
        // Parse the shell limit value to a number 
        double shellLimitOnNode;
        if ("unlimited".equals(shellLimitOnNodeStr)) 
        {
          // "unlimited" is mapped to Double.MAX_VALUE. The later (long) cast narrows it to
          // Long.MAX_VALUE, so it satisfies any GE expectation.
          shellLimitOnNode = Double.MAX_VALUE;
        }
        else
        {
          shellLimitOnNode = VerificationUtil.parseStringToNumber(shellLimitOnNodeStr);
          // The parsed number is formatted back to a string, so the report, the result and the
          // fixup all show the same normalized actual value.
          shellLimitOnNodeStr = VerificationUtil.parseObjectToString(shellLimitOnNode);
        }

        result.setHasResultValues(true);        
        result.setExpectedValue(rangeOperator.getSymbol() + " " + Long.toString(expectedLimitValueOnNode));
        result.setActualValue(shellLimitOnNodeStr);
        
        m_resultSet.addResult(node, result);
        
        // store into collectionElement
        collectionElement.setValue(shellLimitOnNodeStr);
        
        
        /*
         * Inserting relaxation factor into shell limit comparison.
         */
        int relaxFactor = expectedLimitOnNode.getRelaxFactor();
       //use the relaxation factor to do comparison
        if(relaxFactor > 0)
        {
          Trace.out("Relaxation factor "+ relaxFactor+"(%) is defined.");          
          // m_compareResult is overwritten for every node. The relaxation-factor note printed
          // after the table therefore reflects only the last node compared.
          m_compareResult =
                VerificationUtil.compareByOperatorWithResult(rangeOperator,
                    expectedLimitValueOnNode, (long)shellLimitOnNode, relaxFactor);
        }
        else
        {
          Trace.out("Relaxation factor not defined. Use default relax factor");          
         // set to default relax factor, do the comparison 
          m_compareResult =
            VerificationUtil.compareByOperatorWithResult(rangeOperator,
                expectedLimitValueOnNode, (long)shellLimitOnNode, 
                Integer.parseInt(VDMUtil.getDefaultRelaxationFactor()));
        }

        // catch value that fits for criteria
        String nstatus;
        
        if (m_compareResult.isMatched())
        {
          Trace.out("Sufficient shell limit on node: "+
              node+", shell resource type = "+ m_resourceType + ", shell limit type = " + m_limitType+ 
              " [Required="+rangeOperator.getSymbol() + " " +expectedLimitValueOnNode +", Available="+ shellLimitOnNode+"]");
          nstatus= ReportUtil.PASSED;      
          result.setStatus(1);
          collectionElement.setStatus(1);
        }        
        else
        {
          Trace.out("Incorrect shell limit on node: "+
               node+", shell resource type = "+ m_resourceType+ ", shell limit type = " + m_limitType+
               " [Required="+rangeOperator.getSymbol() + " " + expectedLimitValueOnNode +", Available="+ shellLimitOnNode+"]");

          String errorMessage = null;
          errorMessage = getNLSMessage(MsgType.FAILED_NODE, new String[]{ 
               node, 
               rangeOperator.getSymbol()+" \""+Long.toString(expectedLimitValueOnNode)+"\"", 
               shellLimitOnNodeStr });
          ErrorDescription errDesc = new ErrorDescription (errorMessage);
          m_resultSet.getResult(node).addErrorDescription(errDesc);
          m_resultSet.addResult(node, 3);
          nstatus= ReportUtil.FAILED;  
          
          // store into collectionElement
          collectionElement.setStatus(3);
          collectionElement.addErrorDescription(errDesc);
          
          // setup the fixup data - according to passed fixup instructions
          if(null != fixupData)
          {
            VerificationUtil.traceAndLog("Generating fixup data for shell limit ("+m_resourceType+") on node '"+node+"'"); 
            fixupData.addParticipatingNode(node);
            fixupData.setActualValue(node, shellLimitOnNodeStr);
            fixupData.setExpectedValue(node, Long.toString(expectedLimitValueOnNode));
          }          
        }
        
        // add the fixup data if participating nodes are there
        if(null != fixupData && fixupData.getParticipatingNodes().size() > 0)
        {
          VerificationUtil.traceAndLog("Adding the generated fixup data for shell limit ("+m_resourceType+")");

          String chkType = "";
        
          // chkType stays "" for a resource type other than the three listed.
          if(m_limitType.equals(ShellLimitType.SOFT))
          {
            if(m_resourceType.equals(ShellResourceType.MAX_FILEDESC))              
              chkType = ULIMIT_SOFTLIMIT_FILES;
            else if(m_resourceType.equals(ShellResourceType.MAX_PROC))              
              chkType = ULIMIT_SOFTLIMIT_PROCESS;
            else if(m_resourceType.equals(ShellResourceType.MAX_STACK_SIZE))              
              chkType = ULIMIT_SOFTLIMIT_STACK;
          }
          else
          {
            if(m_resourceType.equals(ShellResourceType.MAX_FILEDESC))              
              chkType = ULIMIT_HARDLIMIT_FILES;
            else if(m_resourceType.equals(ShellResourceType.MAX_PROC))              
              chkType = ULIMIT_HARDLIMIT_PROCESS;
            else if(m_resourceType.equals(ShellResourceType.MAX_STACK_SIZE))              
              chkType = ULIMIT_HARDLIMIT_STACK;
          }
         
          // add the user and the limit instructions to the fixup
          fixupData.addFixupInstruction(ULIMIT_USER_ATTR, ULIMIT_USER_NAME);
          fixupData.addFixupInstruction(chkType, Long.toString(expectedLimitValueOnNode));
          // set the fixupData
          setFixupData(fixupData);
        }
                
        String limitTypeText = null;
        if(m_limitType.equals(ShellLimitType.SOFT))
          limitTypeText = s_msgBundle.getMessage("8219", false);
        else
          limitTypeText = s_msgBundle.getMessage("8220", false);
        
        // If all the login shell on all nodes are same then login shell related columns won't be shown.
        if(isLoginShellConsistent())
        {
          table.addRecord(node, 
              limitTypeText, shellLimitOnNodeStr, Long.toString(expectedLimitValueOnNode), nstatus);          
        }
        else
        {
          // add that to table
          table.addRecord(node, m_nodeLoginShellMap.get(node), 
              limitTypeText, shellLimitOnNodeStr, Long.toString(expectedLimitValueOnNode), nstatus);
        }
      }
    } // end of for
    
    // report failure message on the nodes if the login shell has failed
    if (m_loginShellRetrievalResultSet.anyFailure())
    {
      for(String fn : m_loginShellRetrievalResultSet.getFailureNodes())
      {
        if(isLoginShellConsistent())
        {
          table.addRecord(
              fn, 
              ReportUtil.UNKNOWN,
              ReportUtil.UNKNOWN,
              ReportUtil.UNKNOWN,
              ReportUtil.FAILED);
        }
        else
        {
          table.addRecord(
              fn, 
              ReportUtil.UNKNOWN,
              ReportUtil.UNKNOWN,
              ReportUtil.UNKNOWN,
              ReportUtil.UNKNOWN,
              ReportUtil.FAILED);
        }
      }
    }

    // print the result table
    ReportUtil.verbosePrintTable(table);
    // report about the relaxation factor status.
    if(ReportUtil.isVerbose() && 
       m_compareResult != null && m_compareResult.isRelaxFactorUsed())
    {
      ReportUtil.reportFormatPrintln(s_hMsgBundle.getMessage("1567", 
                             false,new String[] {String.valueOf(m_compareResult
                                                                .getRelaxFactorValue())}), 2);
    }
  }
  
  public boolean isLimitApplicable()
  {    
    // An exception from the applicability check is traced, and the limit is treated as not
    // applicable.
    try
    {
      return isApplicable();
    }
    catch (VerificationException e)
    {
      Trace.out(e);
      return false;
    }
  }
  
  /**
   * Retrieve login shell from given nodes
   * 
   * @param nodeList
   * @return
   */
  private ResultSet retrieveLoginShell(String[] nodeList) 
  {
    // log
    Trace.out("Retrieving login shell from nodes " + VerificationUtil.strArr2List(nodeList));

    // retrieve the login shells        
    ResultSet loginShellResultSet = new ResultSet();
    ResultSet loginShellCmdResultSet = null;
    
    // Here retrieve the login shell from all nodes at once    
    List<String> nodesForLoginShellRetrieval = new ArrayList<String>();
    if(nodeList != null && nodeList.length > 0)
    {      
      // nodes whose login shell is already known are not queried again
      if(m_nodeLoginShellMap == null || m_nodeLoginShellMap.isEmpty())
      {        
        nodesForLoginShellRetrieval.addAll(Arrays.asList(nodeList));        
      }
      else
      {        
        for(String node: nodeList)
        {
          if(!m_nodeLoginShellMap.containsKey(node))
          {
            Trace.out("Login shell is yet to be retrieved from node " + node);
            nodesForLoginShellRetrieval.add(node);
          }
          else
          {
            Trace.out("Login shell is already retrieved from node ("+ node + ") skipping this node...");
            loginShellResultSet.addResult(node, 1);
          }
        }
      }      
    }
    
    // now retrieve the remaining shell 
    if(!nodesForLoginShellRetrieval.isEmpty())
    {
      // execute the login shell command now
      GlobalExecution globalExec = new GlobalExecution();
      loginShellCmdResultSet = new ResultSet();
      
      globalExec.getLoginShell(nodesForLoginShellRetrieval.toArray(new String[]{}), loginShellCmdResultSet);
      
      Hashtable ht = loginShellCmdResultSet.getResultTable();         
      Enumeration e = ht.keys();
      while (e.hasMoreElements())
      {
        String node = (String) e.nextElement();
        Result nodeResult = (Result) ht.get(node);
        if (nodeResult.getStatus() == 1)
        {
          String loginShellPath = (String)nodeResult.getResultInfoSet().firstElement();
          String loginShellStr = null;
          
          if(VerificationUtil.isStringGood(loginShellPath))
          {
            // The login shell is the last path component, uppercased. For example, "/bin/bash"
            // splits into "", "bin", "bash" and yields "BASH".
            String[] shellPathArr = loginShellPath.split(File.separator);
            loginShellStr = shellPathArr[shellPathArr.length - 1].toUpperCase();                      
            if(VerificationUtil.isStringGood(loginShellStr))
            {
              loginShellStr = loginShellStr.trim();
            }                        
          }          
          VerificationUtil.traceAndLog("The login shell on node " + node + " is "+loginShellStr);
          // remember the login shell of this node
          m_nodeLoginShellMap.put(node, loginShellStr);
          loginShellResultSet.addResult(node, 1);//this is to show proper result in the cluvfy report
        }
        else
        {
          // A failed node is not cached, so the next task will try it again.
          String errMsg = s_gMsgBundle.getMessage("0341", true, new String[]{node});          
          ErrorDescription errDesc = new ErrorDescription (errMsg);          
          loginShellResultSet.addErrorDescription(node, errDesc);
          loginShellResultSet.addResult(node, 2);

          // log error
          VerificationUtil.traceAndLogError("The login shell could not be retrieved from node " + node);
        }
      }
    }
    
    return loginShellResultSet;
  }
  
  /**
   * Method to check if all the nodes are using same login shell.
   * Used to display/hide login shell related columns in result table.
   */
  private boolean isLoginShellConsistent(){
    
    boolean isConsistent = true;
    String refShell = null;      
      
    // This scans every node in the static cache, including nodes cached by other tasks, not only
    // this task's nodes. An empty cache counts as consistent.
    for(String node : m_nodeLoginShellMap.keySet() )
    {
      String nodeShell = m_nodeLoginShellMap.get(node);
      if(nodeShell == null)
        continue;
      if(refShell == null)
        refShell = nodeShell;
      if(!(nodeShell.equalsIgnoreCase(refShell)))
      {
        isConsistent = false;  
        break;
      }
    }
    return isConsistent;
  }
  
  /*
   * If none of the limits on the known nodes is CRITICAL, the task
   * severity is IGNORABLE, otherwise it is CRITICAL.
   */
  private void setSeverity()
  {
    SeverityType type = SeverityType.CRITICAL;
    
    boolean isIgnorable = true;
    // Nodes in the cache without an expected limit in this task are ignored. If no node has a
    // limit, the severity is IGNORABLE.
    for(String node : m_nodeLoginShellMap.keySet())
    {
      if(m_nodeExpectedLimitTable.get(node) != null)
      {
        if(m_nodeExpectedLimitTable.get(node).getSeverity() == SeverityType.CRITICAL)
        {
          isIgnorable = false;
        }
      }      
    }    
    if(isIgnorable)
    {
      type = SeverityType.IGNORABLE;
    }
    setSeverity(type);
  }
  
  /**
   * Get the shell limit that need to be applied for given node. Look at the shell limit list retrieved
   * from client and do appropriate match. 
   * 
   * @param node
   * @param shellLimitsList
   * @return
   */
  private ShellLimitData getLimitForNode(String node, 
      List<ShellLimitData> shellLimitsList)
  {
    ShellLimitData data = null;
    // A node whose login shell is not cached gets no limit. It is then absent from
    // m_nodeExpectedLimitTable and is never checked.
    if(m_nodeLoginShellMap.containsKey(node))
    {
      for(ShellLimitData shd : shellLimitsList)
      {
        // The first entry whose shell matches, ignoring case, wins, so a duplicate shell later in
        // the list has no effect.
        if(shd.getShell().equalsIgnoreCase(m_nodeLoginShellMap.get(node)))
        {
          data = shd;
          break;
        }
      }      
      // The default limit applies only when no entry matched, the node's shell has no explicit
      // limit in any task so far, and a default exists. A node whose shell is explicit elsewhere
      // but missing from this list gets null and is left out of the check. The contains test is
      // case-sensitive, unlike the equalsIgnoreCase match above.
      if(!m_shellListForExplicitLimits.contains(m_nodeLoginShellMap.get(node)) && data == null && m_defaultLimitValue != null)
      {
        Trace.out("The explicit values are provided only for shells ("+ m_shellListForExplicitLimits+") Current login shell on node ("+node+") is ("+m_nodeLoginShellMap.get(node)+") and hence considering default shell limits for this node");
        VerificationUtil.traceAndLog("Using the default shell limit values for \n" +
                                     "resource type ("+m_resourceType.toString()+") \n" +
                                     "limit type ("+m_limitType.toString()+") \n" +
                                     "The login shell on node (" + node + ") is " + m_nodeLoginShellMap.get(node));
        
        data = new ShellLimitData(m_nodeLoginShellMap.get(node),m_defaultLimitValue,false);
      }
      
      return data;  
    }    
    return data;    
  }
  
  /**
   * Holds relation operator, severity, relaxation factor and expected value of a limit;
   * extended by ShellLimitData to hold the shell as well.
   */
  public static class ShellLimitValue
  {
    private SeverityType m_severity;
    private long m_expectedValue;
    /**
     * When no operator is given, the actual value must be greater than or equal to the expected
     * value, with no relaxation.
     */
    private RangeOperator m_operator = RangeOperator.GE;
    private int m_relaxFactor = 0;
            
    public ShellLimitValue(long expectedValue)
    {
      this(expectedValue,null);
    }
    public ShellLimitValue(long expectedValue,SeverityType severity)
    {
      m_expectedValue = expectedValue;

      // A null severity is stored as CRITICAL.
      if(severity != null)
      {        
        m_severity = severity;
      }
      else
      {
       m_severity = SeverityType.CRITICAL;
      }
    }
    public ShellLimitValue(long expectedValue, RangeOperator operator, SeverityType severity)
    {
      this(expectedValue,operator, severity, 0);
    }
    
    public ShellLimitValue(long expectedValue, RangeOperator operator, SeverityType severity, int relaxFactor)
    {
      m_expectedValue = expectedValue;
      
      if(severity != null)
      {        
        m_severity = severity;
      }
      else
      {
       m_severity = SeverityType.CRITICAL;
      }
      // operator should be used only when it is not null by this time
      if(null != operator)
        m_operator = operator;
      
      m_relaxFactor = relaxFactor;
    }
    
    public long getExpectedValue()
    {
      return m_expectedValue;      
    }
    public RangeOperator getOperator()
    {
      return m_operator;
      
    }
    public SeverityType getSeverity()
    {
      return m_severity;
    }
    
    public int getRelaxFactor()
    {
      return m_relaxFactor;
    }
    
    @Override
    public String toString()
    {
      return m_expectedValue + " : " + m_operator + " : " + m_relaxFactor +" : " + m_severity.toString(); 
    }
  }
    
  public static class ShellLimitData extends ShellLimitValue
  {
    private String m_shellName;
    /**
     * Always use this constructor to create ShellLimitData object as this constructor ensures about important
     * static list getting populated.
     * @param shell
     * @param value
     * @param isExplicit
     */
    public ShellLimitData(String shell, ShellLimitValue value, boolean isExplicit)
    {
      // The expected value, operator, severity and relaxation factor are copied; a factor of 0
      // means the default relaxation factor from VDMUtil is used.
      super(value.getExpectedValue(), value.getOperator(), value.getSeverity(), value.getRelaxFactor());
      m_shellName = shell;
      
      // Explicit entries register their shell name in the static list that getLimitForNode
      // consults. The list is shared by all instances until staticCVUCleanUp, so a shell made
      // explicit by one task also blocks default limits in later tasks.
      if(isExplicit)
      {
        if(VerificationUtil.isStringGood(m_shellName) && !m_shellListForExplicitLimits.contains(m_shellName))
        {
          m_shellListForExplicitLimits.add(m_shellName);
        }
      }
    }
    
    /**
     * This entry is not explicit and uses CRITICAL severity with the GE operator.
     */
    public ShellLimitData(String shell, long expectedValue)
    {
      this(shell,expectedValue,null,false);
    }
     
    public ShellLimitData(final String shellType, final long expectedValue,SeverityType severity, boolean isExplicit)
    {
    	this(shellType, new ShellLimitValue(expectedValue, severity), isExplicit);
    }
          
    public String getShell()
    {
      return m_shellName;
    }
    @Override
    public String toString()
    {
      return m_shellName +" : "+super.toString(); 
    }
  }
  
  @Override
  public String getDefaultDescription() 
  {
    return getNLSMessage(MsgType.DESC);
  }
  
  /**
   * The same task name is used for all resource and limit types.
   */
  @Override
  public String getTaskName()
  {
    return "CHECK_SHELL_LIMIT";      
  }
  
  /**
   * The task ID is the task name extended with the limit type and resource type.
   */
  @Override
  public String getTaskID()
  {
    // The ID adds the limit and resource type to the shared task name, so each limit check has a
    // distinct ID.
    return getTaskName() + "_" +m_limitType+"_"+m_resourceType;
  }
  
  private String getNLSMessage(MsgType type)
  {
    return getNLSMessage(type, null);
  }
    
  private String getNLSMessage(MsgType type, String msgParam[])
  {
    String msg = null;
    
    // For a resource type other than these three, the result is null.
    switch(m_resourceType)
    {
      /**
       * Soft/Hard Limit check on max file descriptors
       */
      case MAX_FILEDESC:  
        switch(type)
        {
          case START:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0421", false): s_gMsgBundle.getMessage("0424", false);              
          break;
        
          case DESC:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0451", false): s_gMsgBundle.getMessage("0452", false);              
          break;
        
          case PASSED:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0427", false): s_gMsgBundle.getMessage("0430", false);              
          break;

          case ERROR:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0433", false): s_gMsgBundle.getMessage("0436", false);            
          break;

          case ERROR_NODE:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0439", true, msgParam): s_gMsgBundle.getMessage("0442", true, msgParam);                                       
          break;

          case FAILED_NODE:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0446", true, msgParam): s_gMsgBundle.getMessage("0445", true, msgParam);                                      
          break;
        }
      break;     
        
      /**
       * Soft/Hard Limit check on max number of open processes
       */
      case MAX_PROC:        
        switch(type)
        {
          case START:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0422", false): s_gMsgBundle.getMessage("0425", false);
          break;
        
          case DESC:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0453", false): s_gMsgBundle.getMessage("0454", false);            
          break;

          case PASSED:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0428", false): s_gMsgBundle.getMessage("0431", false);            
          break;

          case ERROR:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0434", false): s_gMsgBundle.getMessage("0437", false);   
          break;

          case ERROR_NODE:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0440", true, msgParam): s_gMsgBundle.getMessage("0443", true, msgParam);                                    
          break;

          case FAILED_NODE:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0448", true, msgParam): s_gMsgBundle.getMessage("0447", true, msgParam);                                   
          break;
        }
      break;     
      
      /**
       * Soft/Hard limit check on stack size
       */
      case MAX_STACK_SIZE:
        switch(type)
        {
          case START:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0423", false): s_gMsgBundle.getMessage("0426", false);            
          break;
        
          case DESC:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0455", false): s_gMsgBundle.getMessage("0456", false);                                   
          break;

          case PASSED:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0429", false): s_gMsgBundle.getMessage("0432", false);                                           
          break;

          case ERROR:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0435", false): s_gMsgBundle.getMessage("0438", false);                              
          break;

          case ERROR_NODE:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0441", true, msgParam): s_gMsgBundle.getMessage("0444", true, msgParam);                 
          break;

          case FAILED_NODE:
            msg = m_limitType == ShellLimitType.HARD ? s_gMsgBundle.getMessage("0450", true, msgParam): s_gMsgBundle.getMessage("0449", true, msgParam);                               
          break;
        }
      break;       
    }
    return msg;
  }

  /**
   * This resets both static caches. Without it, login shells and explicit shell names would carry
   * over into the next run in the same JVM.
   */
  public static void staticCVUCleanUp()
  {
    m_nodeLoginShellMap = new HashMap<String, String>();
    m_shellListForExplicitLimits = new ArrayList<String>();
  }
}
