package oracle.ops.verification.framework.engine.task;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.verification.NodeRoleCapability;
import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.global.GlobalHandler;
import oracle.ops.verification.framework.network.NetworkDataDiscovery;
import oracle.ops.verification.framework.network.NetworkInfo;
import oracle.ops.verification.framework.network.NetworkUtility;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.CommandsUtil;
import oracle.ops.verification.framework.util.CvunetQueryData;
import oracle.ops.verification.framework.util.sCommandsUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This task class does DNS resolv.conf checks
 */
public class sTaskResolvConfIntegrity extends Task
{

  // Checks the domain, search, nameserver and options entries
  // of resolv.conf and verifies they are consistent on all nodes.

  // indicates if we are in the pre-CRS-install stage
  boolean m_preCheck = false;

  // Text reported by the DNS query tool on a successful query
  private static final String CRSTXT_SUC = "CRS-10024:";

  final String m_resolvConfLocation = new sCommandsUtil().getResolvConf();

  // domain line and its field prefix
  final String m_domainLine = "^domain[\\s]+.*";
  final String m_domainField = "^domain[\\s]+";

  final String m_nameserverLine = "^nameserver[\\s]+.*";
  final String m_nameserverField = "^nameserver[\\s]+";

  // search order and domain are mutually exclusive
  // only one of them is supposed to exist
  final String m_searchOrderLine = "^search[\\s]+.*";
  final String m_searchOrderField = "^search[\\s]+";

  final String m_timeoutAttemptsOptionLine = "^options[\\s]+.*";

  // Solaris options regex allows retrans and retry
  private String m_solarisOptions = "retrans:([0-9]+)|retrans:\\s*([0-9]+)|retry:([0-9]+)|retry:\\s*([0-9]+)|";

  /**
   * Lists every keyword accepted on an options line: one or more tokens, each followed by optional
   * whitespace, anchored at the end. On Solaris, m_solarisOptions is inserted into its
   * StringBuffer copy right before the first "timeout". Because that text ends in "|", retrans and
   * retry become extra alternatives in the same group.
   */
  private String m_timeoutAttemptsRegex = "^options[\\s]+((timeout:([0-9]+)|timeout:\\s*([0-9]+)|attempts:([0-9]+)|attempts:\\s*([0-9]+)|rotate|debug|ndots:([0-9]+)|ndots:\\s*([0-9]+)|inet6|ip6\\-dotint|no\\-ip6\\-dotint|edns0|single\\-request|single\\-request\\-reopen)\\s*)+$";

  // Build valid timeout/attempts
  private StringBuffer m_timeoutAttemptsOptionValidLine = new StringBuffer(
      m_timeoutAttemptsRegex);

  /**
   * Used as a regex alternation, not as a literal. On Solaris it becomes "timeout:|retrans:", and
   * m_attemptsOptionField becomes "attempts:|retry:".
   */
  private String m_timeoutOptionField = "timeout:";

  // For Solaris, which has an extra option by the name 'retrans' as an
  // alternative to 'timeout'
  private String m_retransOptionField = "retrans:";
  private String m_attemptsOptionField = "attempts:";

  // For Solaris, which has an extra option by the name 'retry' as an
  // alternative to 'attempts'
  private String m_retryOptionField = "retry:";

  String m_timeoutOptionValueFieldRegex = "(timeout:([0-9])+|timeout:\\s*([0-9])+)";
  /**
   * On Solaris the retrans alternatives are inserted at length() - 1, just before the closing
   * parenthesis, so they stay inside group 1. Result:
   * "(timeout:([0-9])+|timeout:\\s*([0-9])+|retrans:([0-9])+|retrans:\\s*([0-9])+)". The attempts
   * field below is extended the same way with retry.
   */
  StringBuffer m_timeoutOptionValueField = new StringBuffer(
      m_timeoutOptionValueFieldRegex);

  // Build retrans supplemental regex suffix (to 'timeout').
  String m_retransOptionValueField = "|retrans:([0-9])+|retrans:\\s*([0-9])+";

  String m_attemptsOptionValueFieldRegex = "(attempts:([0-9])+|attempts:\\s*([0-9]+))";
  StringBuffer m_attemptsOptionValueField = new StringBuffer(
      m_attemptsOptionValueFieldRegex);

  // Build retry supplemental regex suffix (to 'attempts').
  String m_retryOptionValueField = "|retry:([0-9])+|retry:\\s*([0-9]+)";

  // Will be used for timeout / attempts options, in order to keep track of
  // which one exist on nodes
  private final String TIMEOUT_FLAG = "timeout";
  private final String RETRANS_FLAG = "retrans";
  private final String ATTEMPTS_FLAG = "attempts";
  private final String RETRY_FLAG = "retry";

  String m_timeoutDisplay = "options timeout";
  String m_retryDisplay = "options attempts";

  // nslookup command name
  final String m_nslookup = (new CommandsUtil()).getNslookup();

  Map<String, TaskResolvConfData> m_allNodeResolvConf;
  List<String> m_confOKVector;

  // stores if resolv.conf is missing from all nodes.
  // if this is true we skip all further processing
  boolean m_resolvConfMissingAllNodes = false;

  // true when the DNS query tool found is cvunetquery rather than crsctl
  boolean m_isCvunetquery = false;
  // Max allowed value of timeout * attempts
  private final int TIMEOUT_ATTEMPTS_MAX = 90;

  // Default timeout 5 seconds
  private final int TIMEOUT_DEFAULT_VALUE = 5;
  // Capped timeout 30 seconds
  private final int TIMEOUT_CAPPED_VALUE = 30;
  // Default attempts 2
  private final int ATTEMPTS_DEFAULT_VALUE = 2;
  // Capped attempts 5
  private final int ATTEMPTS_CAPPED_VALUE = 5;

  private static final String CRSCTL_LITE_CMD = "cvunetquery";
  private static final String CRSCTL_CMD = "crsctl";

  /**
   * Upper limit on nameserver lines per node.
   */
  int m_maxNS = 3;
  /**
   * In milliseconds; the nslookup timing check fails above this value.
   */
  long m_dnsAcceptableTime = 15000;

  public sTaskResolvConfIntegrity(String[] nodeList,
      MultiTaskHandler taskHandler, int onCompletion)
  {
    super(nodeList, taskHandler, onCompletion);
    // init() relies on m_globalContext already being set by the base constructor.
    init();
  }

  @Override
  protected void init()
  {
    m_allNodeResolvConf = new HashMap<String, TaskResolvConfData>();
    m_confOKVector = new ArrayList<String>();
    m_preCheck = m_globalContext.isPreCRS();
  }

  /**
   * Step order matters. Preparation fills m_confOKVector and m_allNodeResolvConf. The
   * domain/search check then removes nodes that have both. Every later check sees only the nodes
   * that remain.
   */
  @Override
  public boolean performTask()
  {
    // Status used for testing
    boolean status = true;

    // get the operating system on the local node (for troubleShooting)
    String operatingSystem = VerificationUtil.getCurrentOS();
    // On Solaris or SunOS the block below edits the option patterns and field strings in place.
    // These are instance fields, so the edits accumulate once per call of performTask.
    Trace.out("operatingSystem [" + operatingSystem + "]");

    // In case the operating system is Solaris
    if (operatingSystem.equalsIgnoreCase("Solaris") || operatingSystem.equalsIgnoreCase("SunOS"))
    {

      // Add the option retrans:([0-9])+|retrans:\s*([0-9])+| to
      // the regex of the option 'timeout'
      m_timeoutAttemptsOptionValidLine.insert(
          m_timeoutAttemptsOptionValidLine.indexOf(TIMEOUT_FLAG),
          m_solarisOptions);

      // Also add the retrans: field
      m_timeoutOptionField = m_timeoutOptionField + "|" + m_retransOptionField;

      // Add the retry: field
      m_attemptsOptionField = m_attemptsOptionField + "|" + m_retryOptionField;

      // Add the option retrans:([0-9])+|retrans:\s*([0-9])+ to
      // the regex value of the option 'timeout'
      m_timeoutOptionValueField.insert(m_timeoutOptionValueField.length() - 1,
          m_retransOptionValueField);

      // Add the option retry:([0-9])+|retry:\s*([0-9])+ to
      // the regex value of the option 'attempts'
      m_attemptsOptionValueField.insert(m_attemptsOptionValueField.length() - 1,
          m_retryOptionValueField);

    }

    // Step-1
    // copy the content of /etc/resolv.conf from all nodes
    // if this fails the task fails
    status = prepareNodeResolvConfMap();
    // Without usable copies no comparison can run.
    if (status == false)
    {
      return false;
    }

    // if resolv.conf is missing on all nodes no need to do further processing
    // return success
    if (m_resolvConfMissingAllNodes == true)
    {
      return true;
    }

    // if both domain and search order entries exist, reject the
    // configuration no matter if they have the same values across all nodes
    if (m_confOKVector.size() > 0)
    {
      // Nodes with both domain and search are removed from m_confOKVector here, so the list may be
      // empty afterwards.
      if (!performSearchAndDomainCheck())
        status = false;
    }

    // Checked again because the previous step may have removed every node. Each later check runs
    // even if an earlier one failed; status collects all failures.
    if (m_confOKVector.size() > 0)
    {
      // Step-2
      // Domain check
      if (!performDomainFieldValidation())
      {
        status = false;
      }

      // Step-3
      // Search order validation
      if (!performSearchOrderValidation())
      {
        status = false;
      }

      // Times a lookup on each node; independent of the option comparisons that follow.
      if (!performTimeOutRetryAttempsValidation())
      {
        status = false;
      }

      // Step-4
      // Timeout attempts options validation
      if (this.performOptionValidation(TIMEOUT_FLAG))
      {
        // The option checks run in sequence and stop at the first failure. The product check only
        // runs once timeout, retrans, attempts and retry all agree across nodes.
        if (this.performOptionValidation(RETRANS_FLAG))
        {
          if (this.performOptionValidation(ATTEMPTS_FLAG))
          {
            if (this.performOptionValidation(RETRY_FLAG))
            {
              // Reads values from one node only, which is sound here because the values just
              // matched on all nodes.
              if (!performTimeoutAttemptsValidation())
              {
                status = false;
              }
            }
            else
            {
              status = false;
            }
          }
          else
          {
            status = false;
          }

        }
        else
        {
          status = false;
        }
      }
      else
      {
        status = false;
      }

      // Step-5
      // Name server lookup
      status &= performNsLookup();

    }

    // performNsLookup has already run regardless of earlier failures, and its outcome is ANDed
    // into status.
    return status;

  }

  /**
   * @return boolean - true in success, false in fail Checks and validates
   *         matching of "domain" field on all nodes Error message generated in
   *         case of discrepancy.
   */
  public boolean performDomainFieldValidation()
  {
    // Results go into locRes and are merged into m_resultSet at each exit.
    ResultSet locRes = new ResultSet();

    boolean toRejectAllConfigFiles = false;
    boolean status = true;

    List<String> domainExistNode = new ArrayList<String>();
    List<String> domainNonExistantNodes = new ArrayList<String>();

    String domain = null;

    for (String node : m_confOKVector)
    {
      if ((m_allNodeResolvConf.get(node)).isDomainDefined())
      {
        Trace.out("domain exists on node :" + node);
        domainExistNode.add(node);
      }
      else
      {
        Trace.out("domain does not exist on node :" + node);
        domainNonExistantNodes.add(node);
      }

    }

    // if both domain and non-domain field exist , report this
    if ((domainExistNode.size() > 0) && (domainNonExistantNodes.size() > 0))
    {
      String[] domainNonExistantArray = domainNonExistantNodes
          .toArray(new String[0]);

      String msg = s_msgBundle.getMessage("5603", true, new String[]
      { m_resolvConfLocation,
          VerificationUtil.strList2List(domainNonExistantNodes) });

      // Only the nodes without a domain are marked failed for a partial presence.
      locRes.addResult(domainNonExistantArray, ResultSet.FAILED);
      ErrorDescription errDesc = new ErrorDescription(msg);
      locRes.addErrorDescription(errDesc);
      status = false;
    }
    else
    // no mismatch, so mark all nodes with PASSED
    {
      locRes.addResult(m_confOKVector.toArray(new String[0]),
          ResultSet.PASSED);
    }

    // No domain anywhere is accepted.
    if (domainExistNode.size() == 0)
    {
      Trace.out("domain name doesn't exist on any node");
      m_resultSet.addResultSetData(locRes);
      return status;
    }

    // nodes on which domain name exists
    List<String> singleDomainNodes = new ArrayList<String>();

    List<String> multiDomainNodes = new ArrayList<String>();

    // 1) Check for multiple domain fields on single node.
    for (String node : domainExistNode)
    {
      // A count above 1 means several domain lines on that node.
      int domainCount = m_allNodeResolvConf.get(node).getDomainCount();

      Trace.out("There are " + domainCount + " domains on " + node);

      // Obtained on a particular node more than one value for domain
      if (domainCount > 1)
      {
        multiDomainNodes.add(node);
      }
      else
      // single domain entry
      {
        locRes.addResult(node, ResultSet.PASSED);
        singleDomainNodes.add(node);
      }

    }// end of for loop

    // 2) if multiple domains exist flag the error
    if (multiDomainNodes.size() > 0)
    {
      // reject all configuration files
      // since more than one domain name exists on same node.
      toRejectAllConfigFiles = true;

      String[] multiDomainArray = multiDomainNodes.toArray(new String[0]);

      String msg = s_msgBundle.getMessage("5609", true, new String[]
      { m_resolvConfLocation, VerificationUtil.strList2List(multiDomainNodes) });

      locRes.addResult(multiDomainArray, ResultSet.FAILED);
      ErrorDescription errDesc = new ErrorDescription(msg);
      locRes.addErrorDescription(errDesc);
      status = false;

    }

    // 3) domain value comparison amongst the single entry nodes
    if (singleDomainNodes.size() <= 1)
    {
      // Fewer than two single-domain nodes leaves nothing to compare.
      Trace.out("no or only one nodes with single domain name");
      m_resultSet.addResultSetData(locRes);
      return status;
    }

    // 3.2) check if there is matching of domain fields across single domain
    // nodes
    // create dictionary of domain names
    Hashtable domainTable = new Hashtable();

    for (String node : singleDomainNodes)
    {
      domain = (m_allNodeResolvConf.get(node)).getDomainName(0);

      VerificationUtil.updateResultMap(domainTable, domain, node);
    }

    // all domain names are same
    if (domainTable.size() == 1)
    {
      // Matching values are not marked passed again when a multi-domain node exists.
      if (toRejectAllConfigFiles == false)
      {
        locRes.addResult(singleDomainNodes, ResultSet.PASSED);
      }
    }

    // more than one values notified and put
    // discrepancy error message
    else
    {
      String key = null;

      StringBuilder msg = new StringBuilder();
      msg
          .append(s_gMsgBundle.getMessage("2012", true, new String[]
          { m_resolvConfLocation }) + LSEP);

      // Hashtable key order is unspecified, so the order of lines in the message can vary.
      Enumeration e = domainTable.keys();

      while (e.hasMoreElements())
      {
        key = (String) e.nextElement();
        String nodeListStr = VerificationUtil
            .strVect2List((Vector) domainTable.get(key));
        String temp = s_gMsgBundle
            .getMessage("2013", false, new String[]
            { key, nodeListStr });
        msg.append(temp + LSEP);
      }

      locRes.addResult(singleDomainNodes, ResultSet.FAILED);
      locRes.addErrorDescription(new ErrorDescription(msg.toString()));
      status = false;
    }

    m_resultSet.addResultSetData(locRes);
    return status;

  }

  /**
   * @return boolean - true in success, false in fail Checks and validates
   *         matching of "search" order on all nodes Error message generated in
   *         case of discrepancy.
   */
  public boolean performSearchOrderValidation()
  {
    ResultSet locRes = new ResultSet();
    boolean status = true;
    boolean toRejectAllConfigFiles = false;

    List<String> searchExistNode = new ArrayList<String>();
    List<String> searchNonExistantNodes = new ArrayList<String>();

    String searchOrder;

    for (String node : m_confOKVector)
    {
      if ((m_allNodeResolvConf.get(node)).isSearchOrderDefined())
      {
        Trace.out("search order exists on node :" + node);
        searchExistNode.add(node);
      }
      else
      {
        Trace.out("search order does not exist on node :" + node);
        searchNonExistantNodes.add(node);
      }
    }

    if ((searchExistNode.size() > 0) && (searchNonExistantNodes.size() > 0))
    {
      String[] searchNonExistantArray = searchNonExistantNodes
          .toArray(new String[0]);

      String msg = s_msgBundle.getMessage("5622", true, new String[]
      { m_resolvConfLocation,
          VerificationUtil.strList2List(searchNonExistantNodes) });

      locRes.addResult(searchNonExistantArray, ResultSet.FAILED);
      ErrorDescription errDesc = new ErrorDescription(msg);

      locRes.addErrorDescription(errDesc);


      status = false;
    }
    else
    // no mismatch, so mark all nodes with PASSED
    {
      locRes.addResult(m_confOKVector.toArray(new String[0]),
          ResultSet.PASSED);
    }

    // if search order field doesn't exist on any node
    if (searchExistNode.size() == 0)
    {
      Trace.out("search order name doesn't exist on any node");

      m_resultSet.addResultSetData(locRes);
      return status;
    }

    List<String> singleSearchNodes = new ArrayList<String>();
    List<String> multiSearchNodes = new ArrayList<String>();

    // 1) Check for multiple search order fields on single node.
    for (String node : searchExistNode)
    {
      int searchCount = m_allNodeResolvConf.get(node).getSearchOrderCount();

      Trace.out("There are " + searchCount + " search order entries on "
          + node);

      // Obtained on a particular node more than one search order entry
      if (searchCount > 1)
      {
        multiSearchNodes.add(node);
      }
      // single search order entry
      else
      {
        singleSearchNodes.add(node);
        locRes.addResult(node, ResultSet.PASSED);
      }

    }// end of for loop

    // 2) if multiple search order fields exist flag the error
    if (multiSearchNodes.size() > 0)
    {
      // reject all configuration files
      // since more than one search order name exists on same node.
      toRejectAllConfigFiles = true;

      String msg = s_msgBundle.getMessage("5610", true, new String[]
      { m_resolvConfLocation, VerificationUtil.strList2List(multiSearchNodes) });

      // Every node with a search entry is marked failed, not only those with several entries.
      locRes.addResult(searchExistNode, ResultSet.FAILED);
      ErrorDescription errDesc = new ErrorDescription(msg);
      locRes.addErrorDescription(errDesc);
      status = false;

    }

    // 3) search order value comparison
    if (singleSearchNodes.size() <= 1)
    {
      Trace.out("no nodes with one search order");
      m_resultSet.addResultSetData(locRes);
      return status;
    }

    // 3.2) check if there is matching of search order fields across
    // single search order nodes
    Hashtable searchTable = new Hashtable();

    // Maps each search string to the nodes having it; one key means all agree.
    for (String node : singleSearchNodes)
    {
      searchOrder = (m_allNodeResolvConf.get(node)).getSearchOrder(0);
      VerificationUtil.updateResultMap(searchTable, searchOrder, node);

    }

    // all search orders are same
    if (searchTable.size() == 1)
    {
      if (toRejectAllConfigFiles == false)
      {
        locRes.addResult(singleSearchNodes, ResultSet.PASSED);
      }
    }
    // more than one values notified and put
    // discrepancy error message
    else
    {
      String key = null;

      StringBuilder msg = new StringBuilder();
      msg
          .append(s_gMsgBundle.getMessage("2000", true, new String[]
          { m_resolvConfLocation }) + LSEP);
      Enumeration e = searchTable.keys();

      while (e.hasMoreElements())
      {
        key = (String) e.nextElement();
        String nodeListStr = VerificationUtil
            .strVect2List((Vector) searchTable.get(key));
        String temp = s_gMsgBundle
            .getMessage("2001", false, new String[]
            { key, nodeListStr });
        msg.append(temp + LSEP);
      }

      locRes.addResult(singleSearchNodes, ResultSet.FAILED);
      locRes.addErrorDescription(new ErrorDescription(msg.toString()));
      status = false;
    }

    m_resultSet.uploadResultSet(locRes);
    return status;

  }

  public boolean performNameServerValidation()
  {
    // Status to be returned
    boolean status = true;

    List<String> nameServerExistNode = new ArrayList<String>();
    List<String> nameServerNonExistantNodes = new ArrayList<String>();

    for (String node : m_confOKVector)
    {
      if ((m_allNodeResolvConf.get(node)).isNameServerDefined())
      {
        Trace.out("name server exists on node :" + node);
        nameServerExistNode.add(node);
      }
      else
      {
        Trace.out("name server does not exist on node :" + node);
        nameServerNonExistantNodes.add(node);
      }
    }

    // A name server exists on some nodes but not on others:
    // register a failure for the nodes without a name server
    if ((nameServerExistNode.size() > 0)
        && (nameServerNonExistantNodes.size() > 0))
    {
      String[] nameServerNonExistantArray = nameServerNonExistantNodes
          .toArray(new String[0]);

      String msg = s_msgBundle.getMessage("5613", true, new String[]
      { m_resolvConfLocation,
          VerificationUtil.strList2List(nameServerNonExistantNodes) });

      m_resultSet.addResult(nameServerNonExistantArray, ResultSet.FAILED);
      ErrorDescription errDesc = new ErrorDescription(msg);
      m_resultSet.addErrorDescription(nameServerNonExistantArray, errDesc);
      status = false;
    }

    if (nameServerExistNode.size() == 0)
    {
      Trace.out("name server doesn't exist on any node");
      return status;
    }

    // Nodes with more than m_maxNS entries are failed and left out of the comparison.
    List<String> validNameServerNodes = new ArrayList<String>();
    List<String> invalidNameServerNodes = new ArrayList<String>();

    // 1) Check for more than maximum allowed number of name server fields
    for (String node : nameServerExistNode)
    {
      int nameServerCount = m_allNodeResolvConf.get(node).getNameServerCount();

      Trace.out("There are " + nameServerCount + " name server entries on "
          + node);

      // Obtained on a particular node more than max number
      // of allowed values for name server field
      if (nameServerCount > m_maxNS)
      {
        invalidNameServerNodes.add(node);
      }
      else
      {
        m_resultSet.addResult(node, ResultSet.PASSED);
        validNameServerNodes.add(node);
      }
    }

    // 2) if too many name server fields exist flag the error
    if (invalidNameServerNodes.size() > 0)
    {
      String[] invalidNameServerArray = invalidNameServerNodes
          .toArray(new String[0]);

      String msg = s_msgBundle.getMessage("5607", true, new String[]
      { m_resolvConfLocation, Integer.toString(m_maxNS),
          VerificationUtil.strList2List(invalidNameServerNodes) });

      m_resultSet.addResult(invalidNameServerArray, ResultSet.FAILED);
      ErrorDescription errDesc = new ErrorDescription(msg);
      m_resultSet.addErrorDescription(invalidNameServerArray, errDesc);
      status = false;
    }

    // 3) checking for matching of name servers
    if (validNameServerNodes.size() <= 1)
    {
      Trace.out("no nodes with valid nameserver list");
      return status;
    }

    // Get a reference node
    String refNode = validNameServerNodes.get(0);

    // Get the list of name servers from this ref. node
    List<String> refNameServerData = m_allNodeResolvConf.get(refNode)
        .getNameServer();

    // String containing those name servers
    String refString = VerificationUtil.strCollection2String(refNameServerData,
        VerificationConstants.LSEP);
    Trace.out("reference data" + refString);

    ResultSet locRes = new ResultSet();

    // Compare each node's name server list, contents and sequence, with
    // the name server list of the ref node
    for (String node : validNameServerNodes)
    {
      // List.equals compares contents and order, so the same servers in a different order count as
      // a mismatch.
      List<String> curNodeNameServerData = m_allNodeResolvConf.get(node)
          .getNameServer();

      // If ok
      if (curNodeNameServerData.equals(refNameServerData))
      {
        locRes.addResult(node, ResultSet.PASSED);

      }
      // If different name server list
      else
      {
        String curString = VerificationUtil.strCollection2String(
            curNodeNameServerData, VerificationConstants.LSEP);
        Trace.out("different search order :" + curString);
        String msg = s_msgBundle.getMessage("5614", true, new String[]
        { m_resolvConfLocation, node, curString });

        locRes.addResult(node, ResultSet.FAILED);
        ErrorDescription errDesc = new ErrorDescription(msg);
        locRes.addErrorDescription(node, errDesc);
        status = false;
      }

    } // for

    m_resultSet.addResultSetData(locRes);
    return status;

  }

  /**
   * Rejects the configuration of nodes on which both domain and search
   * entries exist. Only the remaining nodes are kept for further checks.
   */
  public boolean performSearchAndDomainCheck()
  {
    boolean status = true;

    List<String> bothExistNodes = new ArrayList<String>();
    List<String> configOkayNodeList = new ArrayList<String>();

    for (String node : m_confOKVector)
    {
      TaskResolvConfData taskData = m_allNodeResolvConf.get(node);
      if (taskData.isDomainDefined() && taskData.isSearchOrderDefined())
      {
        Trace.out("domain and search exists on node :" + node);
        bothExistNodes.add(node);
      }
      else
      {
        configOkayNodeList.add(node);
      }
    }

    // The list is refilled in place, so every later use of m_confOKVector sees only nodes without
    // both entries.
    m_confOKVector.clear();
    m_confOKVector.addAll(configOkayNodeList);

    if (bothExistNodes.size() > 0)
    {
      String[] bothExistArray = bothExistNodes.toArray(new String[0]);

      String msg = s_msgBundle.getMessage("5640", true, new String[]
      { m_resolvConfLocation, VerificationUtil.strList2List(bothExistNodes) });

      m_resultSet.addResult(bothExistArray, 4);

      for (String node : bothExistArray)
      {
        msg = s_gMsgBundle.getMessage("2016", true, new String[]
        { m_resolvConfLocation, node });
        ErrorDescription errDesc = new ErrorDescription(msg);
        m_resultSet.addErrorDescription(node, errDesc);
      }
      status = false;
    }
    else
    {
      // With no conflict, all remaining nodes pass this step.
      m_resultSet.addResult(m_confOKVector.toArray(new String[0]),
          ResultSet.PASSED);
    }

    return status;
  }

  /*
   * Methods used to prepare data. 1) check resolv.conf exists on each node
   * 2) copy the file into local scratch location 3) Parse the
   * lines of the file and collect domain, search, nameserver and options
   * information and prepare the Map
   */
  private boolean prepareNodeResolvConfMap()
  {

    // status used for testing
    boolean status = true;

    String scratchPath = VerificationUtil.getCVUSubDirPath() + "scratch";

    // create scratch directory if it doesn't exists
    File tempArea = new File(scratchPath);
    // mkdirs also creates missing parent directories.
    if (tempArea.exists() == false)
    {
      tempArea.mkdirs();
    }

    // Something other than a directory occupies the path, so it is deleted and a directory created
    // in its place.
    if (tempArea.isDirectory() == false)
    {
      tempArea.delete();
      tempArea.mkdir();
    }

    // After failed mkdir
    // we report the error
    // and dont do anything else

    if ((tempArea.exists() == true) && (tempArea.isDirectory() == true))
    {

      // List to contain the nodes on which
      // resolv.conf was not found
      List<String> resolvConfnotExistNodes = new ArrayList<String>();
      // List to contain all those nodes on which a resolv.conf
      // file did exist
      List<String> resolvConfExistNodes = new ArrayList<String>();

      // cluster api used for the fileExists and copyFileFromNode calls
      ClusterCmd clusterCmd = new ClusterCmd();

      // STEP - 1 : check if this file exists on all nodes

      // step 1 and 2 are done in the same loop to
      // avoid checking for existence and then copying
      // the same file a second time on the same node.

      // copy the file from each node to local scratch location
      for (String node : m_nodeList)
      {
        boolean copyStatus = false;
        // Message for tracing
        Trace.out("copying file from node:" + node);

        try
        {
          // Use clusterAPI fileExists to check whether
          // resolv.conf exists on the target node or not
          boolean currentNodeStatus = clusterCmd.fileExists(node,
              m_resolvConfLocation);

          // If file not exists on node
          // we do not report an error immediately
          // since it may not exist on ALL nodes but only
          // on some of them, which is an error.
          if (!currentNodeStatus)
          {
            Trace.out("resolv.conf does not exists on node" + node);
            resolvConfnotExistNodes.add(node);

          }
          // Else if file exists on node
          else
          {
            resolvConfExistNodes.add(node);

            // Location of the local file which
            // receives the fetched resolv.conf contents
            String nodeFilePath = scratchPath + "/resolv.conf_" + node;

            // STEP - 2
            // delete previous copy of the file on local scratch
            // location
            File prvCopy = new File(nodeFilePath);
            // A previous copy is deleted so that a file parsed in this run always comes from this
            // run's copy.
            if (prvCopy.exists())
            {
              prvCopy.delete();
            }

            // copy the file from the remote node to the local scratch
            // location. The copyStatus shall be TRUE if success and FALSE
            // if failed.
            copyStatus = clusterCmd.copyFileFromNode(node, m_resolvConfLocation,
                nodeFilePath);

            Trace.out("copy status = " + copyStatus);

            // If copy at the node was successful
            if (copyStatus)
            {
              // m_confOKVector holds the names of the nodes
              // whose file was copied successfully
              m_confOKVector.add(node);
            }
            else
            {
              m_resultSet.addResult(node, ResultSet.ERROR);
              String msg = s_gMsgBundle.getMessage("2002", true, new String[]
              { m_resolvConfLocation, node, m_localNode });
              m_resultSet.addErrorDescription(node, new ErrorDescription(msg));
              status = false;
            }
          }

        }
        catch (ClusterException e)
        {
          Trace.out("ClusterException while looking for resolv.conf");

          // A node whose existence check throws is counted in neither list. It does not affect the
          // partial-presence or all-missing decisions below.
          m_resultSet.addResult(node, ResultSet.ERROR);

          String msg = s_gMsgBundle.getMessage("2002", true, new String[]
          { m_resolvConfLocation, node, m_localNode })
              + LSEP + e.getMessage();

          m_resultSet.addErrorDescription(node, new ErrorDescription(msg));
          status = false;
          // proceed for other nodes

        }
      }// for node

      // A set of nodes did not have a resolv.conf file,
      // while another set of nodes did have.
      if ((resolvConfnotExistNodes.size() > 0)
          && (resolvConfExistNodes.size() > 0))
      {
        // Missing on some nodes is a failure for those nodes, but processing continues with the
        // nodes that have the file.
        Trace.out("resolv.conf exists on some nodes");
        String msg = s_msgBundle.getMessage("5605", true, new String[]
        { m_resolvConfLocation,
            VerificationUtil.strList2List(resolvConfnotExistNodes) });

        ErrorDescription errDesc = new ErrorDescription(msg);

        m_resultSet.addResult(resolvConfnotExistNodes.toArray(new String[0]),
            ResultSet.FAILED);

        m_resultSet.addErrorDescription(errDesc);
      }

      // No node has a resolv.conf: this is not an error,
      // all nodes are marked passed and the test is skipped
      else if (resolvConfExistNodes.size() == 0)
      {
        // Missing on every node is not an error. All nodes pass, and performTask stops after this
        // step because of m_resolvConfMissingAllNodes.
        Trace.out("no resolv.conf on any node. not an error just skip the test");
        m_resultSet.addResult(m_nodeList, ResultSet.PASSED);
        m_resolvConfMissingAllNodes = true;
        return true;
      }
      // If no file could be copied there is nothing to compare
      if (m_confOKVector.size() == 0)
      {
        // Nothing was copied, so there is nothing to compare.
        return false;
      }

      // STEP 3: parsing the copies
      // iterate over a copy since nodes with bad files
      // are removed from m_confOKVector
      List<String> copyConfOKVector = new ArrayList<String>(m_confOKVector);

      // String type to hold the options values for timeout / attempts
      String allSupportedOptions = m_timeoutOptionField + "|"
          + m_attemptsOptionField;
      // Example: "timeout:|attempts:" elsewhere, or "timeout:|retrans:|attempts:|retry:" on
      // Solaris. Only options tokens matching this are recorded, so retrans and retry are never
      // stored off Solaris.
      Trace.out("allSupportedOptions=" + allSupportedOptions);

      // Iterate over a copy because nodes with bad files are removed from m_confOKVector inside
      // the loop; removing from the list being iterated would throw
      // ConcurrentModificationException.
      for (String node : copyConfOKVector)
      {

        // set when a bad line is found in the file of this node
        boolean badConfFile = false;

        // the lines found to be bad, used to create the error description
        List<String> badResolvConfLines = new ArrayList<String>();

        // Create a new data container for resolv.conf
        // contents at the current node, and assign the
        // nodename
        TaskResolvConfData curResolvConfData = new TaskResolvConfData();
        curResolvConfData.setNodeName(node);

        Trace.out("Parsing resolv.conf of node:" + node);

        BufferedReader in = null;
        try
        {
          // open the resolv.conf file copied from node
          in = new BufferedReader(new FileReader(scratchPath
              + "/resolv.conf_" + node));

          String line;

          while ((line = in.readLine()) != null)
          {
            // do a trim to get rid of new line characters
            line = line.trim();
            Trace.out("line [" + line + "]");

            // ignore empty lines
            if (line.length() == 0)
            {
              continue;
            }

            // ignore comment lines which start with # or ;
            if (line.startsWith("#") || line.startsWith(";"))
            {
              continue;
            }

            // Remove chars following a # char within the line
            int index = line.indexOf("#");
            // Text after an inline # is dropped and the rest trimmed. "search a.example # note"
            // becomes "search a.example". The same is then done for ;.
            if (index != -1)
            {
              line = line.substring(0, index);
              line = line.trim();
            }

            // Remove chars following a ; char within the line
            index = line.indexOf(";");
            if (index != -1)
            {
              line = line.substring(0, index);
              line = line.trim();
            }

            // Collapse whitespace
            String[] tokens = line.split("\\s+");
            // After the split and join, runs of spaces or tabs become one space. "search
            // a.example\tb.example" becomes "search a.example b.example", so the same entry
            // compares equal across nodes whatever its spacing.
            line = VerificationUtil.strArr2String(tokens, " ");

            // domain line handling
            if (line.matches(m_domainLine))
            {
              // split the string
              // (1)The first token is domain or domain field
              // (2)The second token is the the value in the line.
              String[] domainArr = line.split(m_domainField);

              // (2) confirm that there are only two tokens
              if (domainArr.length != 2)
              {
                // add the line to the bad lines
                badResolvConfLines.add(line);

                // bad configuration
                badConfFile = true;

                // continue to read
                continue;
              }

              // assign it to temporary variable
              String domain = domainArr[1].trim();

              Trace.out("domain = " + domain);

              // (3)further validation, if the domain value has len > 0, put it
              // into the current node's resolv.conf content data.

              if ((domain == null) || (domain.length() == 0))
              {
                // add the line to the bad lines
                badResolvConfLines.add(line);

                // domain exists but it is empty
                // report this
                badConfFile = true;

                continue;
              }

              // setDomain is called once per domain line. A repeated line therefore raises
              // getDomainCount above 1, which performDomainFieldValidation reports.
              curResolvConfData.setDomain(domain);
            }
            // search order line handling
            else if (line.matches(m_searchOrderLine))
            {
              Trace.out("search order line matched" + line);
              // Splitting on the anchored prefix leaves an empty first element. "search a.example
              // b.example" gives ["", "a.example b.example"], so a well-formed line yields exactly
              // two elements. Domain and nameserver lines are split the same way.
              String[] searchOrderArr = line.split(m_searchOrderField);
              Trace.out("search order length =" + searchOrderArr.length);
              if (searchOrderArr.length != 2)
              {
                // add the line to the bad lines
                badResolvConfLines.add(line);

                badConfFile = true;

                continue;

              }

              String searchOrder = searchOrderArr[1].trim();
              Trace.out("search order = " + searchOrder);

              if ((searchOrder == null) || (searchOrder.length() == 0))
              {
                // empty search order
                // report this
                badConfFile = true;
                // add the line to the bad lines
                badResolvConfLines.add(line);

                continue;
              }

              curResolvConfData.setSearchOrder(searchOrder);

            }
            // nameserver line handling
            // As in case of domain field, line handling is same
            else if (line.matches(m_nameserverLine))
            {
              String[] nameServerArr = line.split(m_nameserverField);
              if (nameServerArr.length != 2)
              {
                // bad configuration
                badConfFile = true;
                // add the line to the bad lines
                badResolvConfLines.add(line);
                continue;
              }

              String nameServer = nameServerArr[1].trim();
              Trace.out("name server = " + nameServer);
              if ((nameServer == null) || (nameServer.length() == 0))
              {
                badConfFile = true;
                // add the line to the bad lines
                badResolvConfLines.add(line);
                continue;
              }

              // Every nameserver line is recorded. The count is later compared with m_maxNS, and
              // the list with the other nodes.
              curResolvConfData.setNameServer(nameServer);

            }
            // Options line handling
            else if (line.matches(m_timeoutAttemptsOptionLine))
            {

              // Join 'name : value' into 'name:value' before splitting
              // the options into tokens
              String[] optionArr = line.replaceAll("\\s*:\\s*", ":").split("\\s+");
              // optionArr reflects the replaceAll above, which joins "name : value" pairs first.
              // "options timeout : 3 attempts: 2" becomes ["options", "timeout:3", "attempts:2"],
              // so a value is never split into its own token.
              Trace.out("options =>" + VerificationUtil.strArr2List(optionArr));

              // the first token is 'options' itself
              for (int i = 1; i < optionArr.length; i++)
              {

                String optionNameVal = optionArr[i];

                // find() matches the pattern anywhere in the token, not only at its start.
                Pattern pattern = Pattern.compile(allSupportedOptions);
                Matcher matcher = pattern.matcher(optionNameVal);

                // only timeout/attempts (retrans/retry) options are recorded
                if (matcher.find() == true)
                {
                  // Split the token into name and value
                  // ->options timeout:1 attempts:1
                  String[] optionToken = optionNameVal.split(":");
                  // "timeout:3" gives name "timeout" and value "3". The name is stored as written,
                  // which is why it matches the TIMEOUT_FLAG style lookups done later.
                  String optionName = optionToken[0];
                  optionName = optionName.trim();

                  // "timeout:" splits into one element because String.split drops trailing empty
                  // strings. The line is recorded as bad, and break skips the rest of its tokens.
                  if (optionToken.length < 2)
                  {
                    Trace.out("Value for option '" + optionName
                        + "' was not found");
                    badConfFile = true;
                    // add the line to the bad lines
                    badResolvConfLines.add(line);
                    break;
                  }
                  Trace.out("Setting for " + optionNameVal);
                  String optionValue = optionToken[1];
                  // The value is stored as text. A value that is not a number is only handled
                  // later, in performTimeoutAttemptsValidation.
                  curResolvConfData.setOption(optionName, optionValue);
                }

              }
            }
          } // END - WHILE EOF not reached

          // A node is rejected if any line was bad, or if it has none of domain, search or
          // nameserver. A file with only options lines counts as empty.
          if ((badConfFile == true)
              || ((curResolvConfData.isDomainDefined()
                  || curResolvConfData.isSearchOrderDefined() || curResolvConfData
                    .isNameServerDefined()) != true))
          {
            // The node name goes first so the 5600 message lists the node, then its bad lines.
            badResolvConfLines.add(0, node);
            // invalid or empty resolv.conf file
            String msg = null;
            // 13159 reports a file with no usable entry; 5600 reports the bad lines.
            if (badConfFile == false)
            {
              msg = s_gMsgBundle.getMessage("13159", true, new String[]
              { node });
            }
            else
            {
              msg = s_msgBundle.getMessage("5600", true, new String[]
              { node, m_resolvConfLocation,
                  VerificationUtil.strCollection2String(badResolvConfLines,
                      VerificationConstants.LSEP) });
            }

            ErrorDescription errDesc = new ErrorDescription(msg);
            m_resultSet.addErrorDescription(node, errDesc);
            m_resultSet.addResult(node, ResultSet.FAILED);

            // remove this node from successfully copied
            // and parsed nodes
            m_confOKVector.remove(node);
            status = false;
          }
          else
          // valid data
          {
            // Only nodes whose file parsed cleanly get an entry. Every later lookup in
            // m_allNodeResolvConf is keyed by a node still in m_confOKVector.
            m_allNodeResolvConf.put(node, curResolvConfData);
          }

          in.close();

        }// end of try
        catch (IOException e)
        {
          Trace.out("IOException while reading copied resolv.conf for node :"
              + node);
          m_resultSet.addResult(node, ResultSet.ERROR);
          String msg = s_msgBundle.getMessage("5629", true, new String[]
          { m_resolvConfLocation, node }) + VerificationConstants.LSEP
              + e.getMessage();

          ErrorDescription errDesc = new ErrorDescription(msg);
          m_resultSet.addErrorDescription(node, errDesc);
          m_confOKVector.remove(node);
          status = false;
        }
        finally
        {
          if (in != null)
          {
            try
            {
              in.close();
            }
            catch (IOException ioe)
            {
              Trace.out("IOException while closing copied resolv.conf");
            }
          }
        }

      } // EOF FOR copiedNode

      // Per-node copies are removed once parsed. The scratch directory itself is kept.
      cleanScratchDirectory(scratchPath);
    }
    else
    {
      Trace.out("Couldn't create " + tempArea.getName());
      m_resultSet.addResult(m_nodeList, ResultSet.ERROR);
      String msg = s_msgBundle.getMessage("5642", true, new String[]
      { scratchPath });
      ErrorDescription errDesc = new ErrorDescription(msg);
      m_resultSet.addErrorDescription(errDesc);
      return false;
    }

    return status;

  }

  /*
   * Runs nslookup of an unreachable name on each node and checks that the
   * command completes within the acceptable time.
   */
  public boolean performTimeOutRetryAttempsValidation()
  {

    List<String> vffailedNodeList = new ArrayList<String>();
    List<String> opfailedNodeList = new ArrayList<String>();

    String confNodeList[] = m_confOKVector.toArray(new String[0]);

    String reportStatus = null;

    ReportTable table = new ReportTable(new String[]
    { s_msgBundle.getMessage("8000", false),
        s_msgBundle.getMessage("8018", false) });

    // Hold the unreachable node string
    String unReachableNode = "unknown-not-reachable-node";

    // VerifcationCommand array to hold the commands that need to be run
    // on each node.
    VerificationCommand localDriverCmdArray[] = new VerificationCommand[confNodeList.length];

    // Build the commands for all nodes
    for (int i = 0; i < confNodeList.length; i++)
    {

      Trace.out("forming command for node:" + confNodeList[i]);

      // Command includes the included nslookup name
      String[] args =
      { "-rungencmd", m_nslookup, unReachableNode };

      // No environment
      String env[] = null;

      // A name that is not expected to resolve makes the lookup use up the resolver's timeout and
      // attempts. Its duration therefore reflects those settings.
      localDriverCmdArray[i] = new VerificationCommand(confNodeList[i], args,
          env);
    }

    // Run the command on each node in turn, timing it
    for (int i = 0; i < confNodeList.length; i++)
    {

      reportStatus = null;

      NslookupThread nsThread = new NslookupThread(localDriverCmdArray[i],
          confNodeList[i]);

      Trace.out("executing on node" + confNodeList[i]);

      long startTime = System.currentTimeMillis();
      // run() is called directly, not start(), so the lookup runs on this thread and blocks. Nodes
      // are timed one after another. The elapsed time is the wall-clock time of the whole call for
      // that node.
      nsThread.run();

      long currentTime = System.currentTimeMillis();
      Trace.out("currentTime = " + currentTime + " start time = " + startTime);
      // The limit is m_dnsAcceptableTime, 15000 ms or 15 seconds. Exactly 15000 ms still passes.
      if (((currentTime - startTime) > m_dnsAcceptableTime))
      {
        Trace.out("currentTime=" + currentTime + "Start time ="+startTime);
        vffailedNodeList.add(confNodeList[i]);
        reportStatus = ReportUtil.FAILED;
        m_resultSet.addResult(confNodeList[i], ResultSet.FAILED);
        Trace.out("Caught interrupted exception for node:" + confNodeList[i]);
      }

      // If reportStatus is already set the node failed on time,
      // we shall not execute this part for this node

      if (reportStatus == null)
      {

        Trace.out("thread not interrupted on node:" + confNodeList[i]);

        // The command result is only looked at when the node finished in time.
        Result locRes = nsThread.getResult();

        if (locRes.getStatus() != ResultSet.ERROR)
        {
          m_resultSet.addResult(confNodeList[i], ResultSet.PASSED);
          reportStatus = ReportUtil.PASSED;
        }
        else
        {
          Trace.out("nslookup command didn't run on node:" + confNodeList[i]);
          reportStatus = ReportUtil.FAILED;
          opfailedNodeList.add(confNodeList[i]);
          m_resultSet.addResult(confNodeList[i], ResultSet.ERROR);

        }

      }
      // add entry for current node
      table.addRecord(confNodeList[i], reportStatus);

    }// EOF for confNodeList

    ReportUtil.verbosePrintTable(table);

    // both the error cases reported under failed
    if (vffailedNodeList.size() != 0)
    {
      // Timing failures take precedence. When both kinds occur, only this message is added;
      // command failures still keep their ERROR result.
      String msg = s_msgBundle.getMessage("5636",
          true,
          new String[]
          { Long.toString(m_dnsAcceptableTime),
              VerificationUtil.strList2List(vffailedNodeList) });

      ErrorDescription errDesc = new ErrorDescription(msg);
      m_resultSet.addErrorDescription(
          vffailedNodeList.toArray(new String[0]), errDesc);
      return false;
    }
    else if (opfailedNodeList.size() != 0)
    {
      String msg = s_msgBundle.getMessage("5637", true, new String[]
      { VerificationUtil.strList2List(opfailedNodeList) });

      ErrorDescription errDesc = new ErrorDescription(msg);

      m_resultSet.addErrorDescription(opfailedNodeList.toArray(new String[0]),
          errDesc);

      return false;
    }

    // if no errors just return true

    return true;

  }

  /**
   * @return boolean - return true on success, false on fail
   * 
   * Checks that the given option is configured either on all nodes or on
   * none, that it appears only once on each node and that its value matches
   * on all nodes.
   */
  private boolean performOptionValidation(String option)
  {

    ResultSet locRes = new ResultSet();
    boolean status = true;
    boolean toRejectAllConfigFiles = false;

    Trace.out(option + " option validation");

    List<String> optionExistNode = new ArrayList<String>();
    List<String> optionNonExistentNodes = new ArrayList<String>();

    String optionValue;

    for (String node : m_confOKVector)
    {
      boolean isOptionDefined = (m_allNodeResolvConf.get(node)).isOptionDefined(option);
      if (isOptionDefined)
      {
        Trace.out(option + " option exists on node :" + node);
        optionExistNode.add(node);
      }
      else
      {
        Trace.out(option + " option does not exist on node :" + node);
        optionNonExistentNodes.add(node);
      }
    }

    // if configured on some and not configured on others, then mentions this as a failure
    if (optionExistNode.size() > 0 && optionNonExistentNodes.size() > 0)
    {
      // For a partial presence, only the nodes lacking the option are marked failed.
      String[] optionNonExistantArray = optionNonExistentNodes.toArray(new String[0]);
      String msg = s_gMsgBundle.getMessage("12861", true, new String[]
      { option, m_resolvConfLocation,
          VerificationUtil.strList2List(optionNonExistentNodes) });

      locRes.addResult(optionNonExistantArray, ResultSet.FAILED);
      ErrorDescription errDesc = new ErrorDescription(msg);
      locRes.addErrorDescription(errDesc);

      status = false;
    }
    else
      // no mismatch, so mark all nodes with PASSED
    {
      locRes.addResult(m_confOKVector.toArray(new String[0]),
          ResultSet.PASSED);
    }

    // An option absent on every node is accepted.
    if (optionExistNode.size() == 0)
    {
      Trace.out(option + " option doesn't exist on any node");
      m_resultSet.uploadResultSet(locRes);
      return status;
    }

    List<String> singleOptionNodes = new ArrayList<String>();
    List<String> multiOptionNodes = new ArrayList<String>();

    // 1) Check for multiple options fields on single node.
    for (String node : optionExistNode)
    {

      // A count above 1 means the option appears more than once on that node.
      int optionCount = m_allNodeResolvConf.get(node).getOptionCount(option);

      Trace.out("There are " + optionCount + " " + option + " option entries on "
          + node);

      // Obtained on a particular node more than one value for the option
      if (optionCount > 1)
      {
        Trace.out (option + " option count multiple " + node);
        multiOptionNodes.add(node);
      }
      // single option entry
      else
      {
        Trace.out (option + " option count single " + node);
        singleOptionNodes.add(node);
        locRes.addResult(node, ResultSet.PASSED);
      }

    }// end of for loop

    // 2) if multiple option fields exist flag the error
    if (multiOptionNodes.size() > 0)
    {
      // reject all configuration files
      // since more than one option name exists on same node.
      toRejectAllConfigFiles = true;

      String msg = s_gMsgBundle.getMessage("12864", true, new String[]
      { m_resolvConfLocation, VerificationUtil.strList2List(multiOptionNodes),
          option });

      locRes.addResult(multiOptionNodes, ResultSet.FAILED);
      ErrorDescription errDesc = new ErrorDescription(msg);
      locRes.addErrorDescription(errDesc);
      status = false;

    }

    // 3) option value comparison
    if (singleOptionNodes.size() <= 1)
    {
      Trace.out("no nodes with one " + option + " option");
      m_resultSet.uploadResultSet(locRes);
      return status;
    }

    // 3.2) check if there is matching of option values across
    // single option nodes
    Hashtable optionTable = new Hashtable();

    // Maps each value of the option to the nodes having it; one key means all agree.
    for (String node : singleOptionNodes)
    {
      optionValue = (m_allNodeResolvConf.get(node)).getOption(option, 0);
      VerificationUtil.updateResultMap(optionTable, optionValue, node);
    }

    // all option values are same
    if (optionTable.size() == 1)
    {
      if (toRejectAllConfigFiles == false)
      {
        locRes.addResult(singleOptionNodes, ResultSet.PASSED);
      }
    }
    // more than one values notified and put
    // discrepancy error message
    else
    {
      String key = null;

      StringBuilder msg = new StringBuilder();
      msg
      .append(s_gMsgBundle.getMessage("12867", true, new String[]
                                                                { option, m_resolvConfLocation }) + LSEP);
      Enumeration e = optionTable.keys();

      while (e.hasMoreElements())
      {
        key = (String) e.nextElement();
        String nodeListStr = VerificationUtil
        .strVect2List((Vector) optionTable.get(key));
        String temp = s_gMsgBundle
        .getMessage("12868", false, new String[]
                                               {  option, key, nodeListStr });
        msg.append(temp + LSEP);
      }

      locRes.addResult(singleOptionNodes, ResultSet.FAILED);
      locRes.addErrorDescription(new ErrorDescription(msg.toString()));
      status = false;
    }

    m_resultSet.addResultSetData(locRes);

    return status;

  }

  private boolean performTimeoutAttemptsValidation()
  {

    // Only the first node still in m_confOKVector is inspected, and its result is applied to every
    // node. This leans on the option checks that ran just before, which showed the values agree on
    // all nodes.
    String node = m_confOKVector.get(0);

    // Status to be returned
    boolean result = true;

    int timeout = 0;
    int attempts = 0;

    boolean isTimeoutDefined = true;
    boolean isRetransDefined = true;
    boolean isAttemptsDefined = true;
    boolean isRetryDefined = true;
    TaskResolvConfData data = null;
    String flagTimeoutDefined = null;
    String flagAttemptsDefined = null;
    String timeoutFileValue = null;
    String attemptsFileValue = null;

    Trace.out("node-timeoutattempts [" + node + "]");

    data = (m_allNodeResolvConf.get(node));
    if (data == null)
      return false;

    // Check if 'timeout'/'retrans' is configured
    isTimeoutDefined = data.isOptionDefined(TIMEOUT_FLAG);
    isRetransDefined = data.isOptionDefined(RETRANS_FLAG);

    // Check if 'attempts'/'retry' is configured
    isAttemptsDefined = data.isOptionDefined(ATTEMPTS_FLAG);
    isRetryDefined = data.isOptionDefined(RETRY_FLAG);

    // Prepare the actual options names existing in the current resolv.conf;
    // the Solaris alternatives take precedence when present

    if (isTimeoutDefined)
      flagTimeoutDefined = TIMEOUT_FLAG;
    // When both forms exist, the Solaris names retrans and retry take precedence over timeout and
    // attempts, because they are assigned second.
    if (isRetransDefined)
      flagTimeoutDefined = RETRANS_FLAG;

    if (isAttemptsDefined)
      flagAttemptsDefined = ATTEMPTS_FLAG;
    if (isRetryDefined)
      flagAttemptsDefined = RETRY_FLAG;

    // If no option nor alternative option are configured, then set the default
    // values into the local variables
    if (!isTimeoutDefined && !isRetransDefined)
    {
      timeout = this.TIMEOUT_DEFAULT_VALUE;
    }
    // Else, one of the 2 options 'timeout'/'retrans' is configured
    else
    {
      // Fetch the value in the resolv.conf file
      try
      {
        timeoutFileValue = data.getOption(flagTimeoutDefined, 0);
        timeout = Integer.parseInt(timeoutFileValue);
      }
      catch (NumberFormatException nfe)
      {
        // A value that is not a number is treated as the capped value, 30 for timeout and 5 for
        // attempts. Numeric values are validated here, not in the parser.
        timeout = this.TIMEOUT_CAPPED_VALUE;
      }
    }

    // If no option and no alternative option is configured, then set the
    // default value into the local variable
    if (!isAttemptsDefined && !isRetryDefined)
    {
      attempts = this.ATTEMPTS_DEFAULT_VALUE;
    }
    // Else, 'attempts'/'retry' is configured
    else
    {
      try
      {
        attemptsFileValue = data.getOption(flagAttemptsDefined, 0);
        attempts = Integer.parseInt(attemptsFileValue);
      }
      catch (NumberFormatException nfe)
      {
        attempts = this.ATTEMPTS_CAPPED_VALUE;
      }
    }

    // Cap the values
    if (timeout > this.TIMEOUT_CAPPED_VALUE)
    {
      timeout = this.TIMEOUT_CAPPED_VALUE;
    }

    if (attempts > this.ATTEMPTS_CAPPED_VALUE)
    {
      attempts = this.ATTEMPTS_CAPPED_VALUE;
    }

    Trace.out("timeout[" + timeout + "] attempts[" + attempts + "]");

    // Worked numbers: the defaults give 5 * 2 = 10. timeout:20 attempts:5 gives 100, which is
    // above 90 and fails. timeout:30 attempts:3 gives exactly 90, which passes because the test is
    // strict. timeout:60 attempts:2 is capped to 30 * 2 = 60 and passes.
    if ((timeout * attempts) > this.TIMEOUT_ATTEMPTS_MAX)
    {
      result = false;
      String msg = s_gMsgBundle.getMessage("12869", true, new String[]
      {attemptsFileValue, timeoutFileValue, m_resolvConfLocation,
          String.valueOf(this.TIMEOUT_ATTEMPTS_MAX) });

      ErrorDescription errDesc = new ErrorDescription(msg);
      m_resultSet.addResult(m_nodeList, ResultSet.FAILED);
      m_resultSet.addErrorDescription(m_nodeList, errDesc);
    }
    else
    {
      m_resultSet.addResult(m_nodeList, ResultSet.PASSED);
    }

    return result;

  }// performTimeoutAttemptsValidation

  /*
   * Reads the value of the given timeout/attempts option from the line and
   * stores it; returns true if the line is bad.
   */
  private boolean setOptionValue(String option, String line,
      List<String> badResolvConfLines, TaskResolvConfData curResolvConfData)
  {
    boolean badConfFile = false;
    Pattern optionPattern = null;
    Matcher matcher = null;
    String optionGroup = null;
    String pattern = null;
    String optionValue = null;
    String[] optionToken = null;

    // option must be one of the four flags; otherwise pattern stays null and Pattern.compile
    // throws.
    if (option.equals(TIMEOUT_FLAG) || option.equals(RETRANS_FLAG))
    {
      pattern = m_timeoutOptionValueField.toString();
    }
    else if (option.equals(ATTEMPTS_FLAG) || option.equals(RETRY_FLAG))
    {
      pattern = m_attemptsOptionValueField.toString();
    }

    optionPattern = Pattern.compile(pattern);
    matcher = optionPattern.matcher(line);
    matcher.find();
    // The line must contain a match. Otherwise find() fails and group(1) throws
    // IllegalStateException. Group 1 is the whole "name:value" alternative.
    optionGroup = matcher.group(1);
    // "timeout:4" gives value "4".
    optionToken = optionGroup.split(":");
    optionValue = optionToken[1];
    optionValue = optionValue.trim();

    Trace.out("option " + option + " = " + optionValue);

    if (VerificationUtil.isStringGood(optionValue))
    {
      curResolvConfData.setOption(option, optionValue);
    }
    else
    {
      badConfFile = true;
      badResolvConfLines.add(line);
    }

    return badConfFile;
  }

  // Queries each node's name servers for the node name, first as type A
  // and then, where needed, as type AAAA.

  public boolean performNsLookup()
  {

    String[] validNodes = m_confOKVector.toArray(new String[0]);
    TaskResolvConfData confData = null;
    List<String> servers = null;
    ArrayList<String> nslookupQuery = null;
    ResultSet resultSetInet = new ResultSet();
    ResultSet resultSetInet6 = new ResultSet();
    Hashtable<String, String[]> nslookupInputInet6 = new Hashtable<String, String[]>(
        m_confOKVector.size());
    Hashtable<String, String[]> nslookupInputInet = new Hashtable<String, String[]>(
        m_confOKVector.size());
    Hashtable<String, String[]> nslookupOutputInet = null;
    Hashtable<String, String[]> nslookupOutputInet6 = null;
    ArrayList<String> nodeInterfaceInet = new ArrayList<String>(
        m_confOKVector.size());
    ArrayList<String> nodeInterfaceInet6 = new ArrayList<String>(
        m_confOKVector.size());
    ArrayList<String> nodesEmptyNameserver = new ArrayList<String>();
    Set<Map.Entry<String, String[]>> nslookupSet = null;
    Iterator<Map.Entry<String, String[]>> nslookupSetIterator = null;

    HashMap<String, Set<NetworkInfo>> nodeNetworksMap = new HashMap<String, Set<NetworkInfo>>();
    ResultSet networksResultSet = new ResultSet();

    // If the network details are discovered successfully
    nodeNetworksMap = NetworkDataDiscovery.getNodeNetworksMap(validNodes,
        networksResultSet);
    // Interface types are needed to pick query types, so without network data no lookup is
    // attempted.
    if (!NetworkUtility.isNetworksMapGood(nodeNetworksMap))
    {
      Trace
      .out("Could not discover the network details successfully during Resolve Config Integrity checks");

      // Set the failures from getting network details into this Task's resultSet
      // for proper reporting for this Task
      NetworkUtility.reportResultSet(networksResultSet, m_resultSet, true);

      return false;
    }

    // Check for the inet/inet6 availability in the interfaces available
    for (String node : nodeNetworksMap.keySet())
    {
      for (NetworkInfo network : nodeNetworksMap.get(node))
      {
        // A node with both address types ends up in both lists.
        if (NetworkUtility.isIPV6(network, false))
        {
          if (!nodeInterfaceInet6.contains(node))
          {
            nodeInterfaceInet6.add(node);

          }
        }
        if (NetworkUtility.isIPV4(network, false))
        {
          if (!nodeInterfaceInet.contains(node))
          {
            nodeInterfaceInet.add(node);

          }
        }
        Trace.out(network.getNodeName() + " Inet: "
            + network.getIpAddressType().toString());
      }
    }

    for (String nodeConf : m_confOKVector)
    {
      confData = m_allNodeResolvConf.get(nodeConf);

      // Keep track of which cluster nodes have
      // no nameservers entries. These will not
      // be issued the nslookup commands
      if (confData.getNameServerCount() == 0)
      {
        // Nodes without nameservers get no query and are handled below.
        nodesEmptyNameserver.add(nodeConf);
        continue;
      }

      servers = confData.getNameServer();
      nslookupQuery = new ArrayList<String>();

      for (String nodeServer : servers)
      {
        // servers are queried only from nodes with an IPv4 interface
        if (nodeInterfaceInet.contains(nodeConf))
        {
          // Servers are queued only for nodes with an IPv4 interface. Other nodes still get an
          // entry, with an empty server array.
          nslookupQuery.add(nodeServer);
        }
      }

      // populate queries to the main map for each node
      // as values converted to array of String
      Trace.out("adding nslookup queries to node " + nodeConf);
      nslookupInputInet.put(nodeConf, nslookupQuery.toArray(new String[0]));

    }// for
    String autoConfig = CVUVariables
        .getValue(CVUVariableConstants.AUTO_CONFIGURE_CLUSTER_NODE_VIP);
    // Only checked when automatic node VIP configuration is off; an unset value counts as off.
    if ((nodesEmptyNameserver.size() > 0)
        && ((autoConfig == null) || !Boolean.parseBoolean(autoConfig)))
    {
      String[] nodesEmptyNameserverArr = nodesEmptyNameserver
          .toArray(new String[0]);

      // check the hosts file for scan and node VIP names instead
      String scanName = CVUVariables.getValue(CVUVariableConstants.SCAN_NAME);
      String nodeVipStr = CVUVariables
          .getValue(CVUVariableConstants.HOST_VIP_NAMES);
      // With a SCAN name and VIP names, the hosts file must mention the SCAN name and at least one
      // VIP name. Matching is a case-insensitive substring search.
      if (VerificationUtil.isStringGood(scanName)
          && VerificationUtil.isStringGood(nodeVipStr))
      {
        VerificationUtil.traceAndLog("Scan, VIP exists, see content of hosts");
        VerificationUtil.traceAndLog("Scan " + scanName + " VIP " + nodeVipStr);
        List<String> nodeVips = new ArrayList<String>();
        String[] fullNodeName = VerificationUtil.string2strArr(nodeVipStr);
        for (String nodeVip : fullNodeName)
        {
          // Each entry is read as two ':'-separated fields, and the second is taken as the VIP
          // name.
          String[] arrNodeVip = VerificationUtil.string2strArr(nodeVip, ":");
          nodeVips.add(arrNodeVip[1].toLowerCase());
        }
        String errMsg;
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet resultSetHosts = new ResultSet();
        List<String> nodesBadHosts = new ArrayList<String>();
        scanName = scanName.toLowerCase();
        globalExec.checkHostsFile(nodesEmptyNameserverArr, resultSetHosts);
        for (String node : nodesEmptyNameserverArr)
        {
          Result resultHosts = resultSetHosts.getResult(node);
          String output = resultHosts.getExectaskOutput();
          // Nodes whose hosts file could not be read are not added to the bad list.
          if (VerificationUtil.fetchExecResult(output))
          {
            String hostsContent = VerificationUtil.fetchTextByTags(output,
                "<CV_CMDOUT>", "</CV_CMDOUT>");
            hostsContent = hostsContent.toLowerCase();
            if (hostsContent.indexOf(scanName) != -1)
            {
              boolean badNode = true;
              for (String nodeV : nodeVips)
              {
                if (hostsContent.indexOf(nodeV) != -1)
                {
                  badNode = false;
                  break;
                }
              }
              if (badNode == true)
                nodesBadHosts.add(node);
            }
            else
            {
              nodesBadHosts.add(node);
            }
          }
        }
        if (nodesBadHosts.size() > 0)
        {
          String[] nodesNotResolved = nodesBadHosts
              .toArray(new String[0]);
          String strNodesEmptyNs = VerificationUtil
              .strArr2List(nodesNotResolved);
          errMsg = s_gMsgBundle.getMessage("2064", true, new String[]
          { strNodesEmptyNs });
          // The error is attached to every node without nameservers, while the message names only
          // those whose hosts file failed.
          m_resultSet.addErrorDescription(nodesEmptyNameserverArr,
              new ErrorDescription(errMsg));
          m_resultSet.addResult(nodesEmptyNameserverArr, ResultSet.FAILED);
        }
      }// Empty scanvip case
      else
      {
        VerificationUtil.traceAndLog("Scan and VIPs are not available");
        // For non-api case record below errMsg
        if (!VerificationUtil.isAPIMode())
        {
          String strNodesEmptyNs = VerificationUtil
              .strArr2List(nodesEmptyNameserverArr);
          String errMsg = s_gMsgBundle.getMessage("2064", true, new String[]
          { strNodesEmptyNs });
          m_resultSet.addErrorDescription(nodesEmptyNameserverArr,
              new ErrorDescription(errMsg));
          m_resultSet.addResult(nodesEmptyNameserverArr, 4);
        }
      }
    }// Empty nameserver case

    // Nodes that reached this map include those with an empty server array.
    Set<String> nodeswithNameserver = nslookupInputInet.keySet();

    // if there are not set of nodes with nameserver
    // exit
    if (nslookupInputInet.size() <= 0)
    {
      // Returns false when no node has nameservers, even if the hosts-file check found no problem.
      return false;
    }

    // collect inet data using a single hashtable to pass (table or nodes as key,
    // and array of servers)
    nslookupOutputInet = resolveNames(
        nodeswithNameserver.toArray(new String[0]), nslookupInputInet, true,
        nodeInterfaceInet6, resultSetInet);

    // resolveNames returns null and marks resultSetInet as ERROR when the query tool cannot be
    // located. This status check must come before the output map is used.
    if (resultSetInet.getStatus() == ResultSet.ERROR)
    {
      Trace.out("an error occurred while querying to dns type A");
      String[] failureNodes = new String[1];
      failureNodes[0] = VerificationUtil.objArr2String(resultSetInet
          .getFailureNodes());
      String errMsg = s_gMsgBundle.getMessage("2018", true, failureNodes);
      for (VerificationError vErr : resultSetInet.getErrors())
      {
        errMsg += LSEP + vErr.getErrorMessage();
      }
      m_resultSet.addResultSetData(resultSetInet);

      m_resultSet.addErrorDescription(new ErrorDescription(errMsg));
      m_resultSet.setStatus(ResultSet.FAILED);
      return false;
    }

    Set<String> nodesApplyInet6 = new HashSet<String>();

    nslookupSet = nslookupOutputInet.entrySet();
    nslookupSetIterator = nslookupSet.iterator();

    while (nslookupSetIterator.hasNext())
    {

      Map.Entry<String, String[]> entry = nslookupSetIterator.next();

      // current node and the outputs of its queries
      String nodeCmd = entry.getKey();
      String[] outputCmd = entry.getValue();

      // a simple message
      if (ReportUtil.isVerbose())
      {
        String message = s_gMsgBundle.getMessage("2025", false, new String[]
        { nodeCmd, m_resolvConfLocation });

        Task previousTaskReference = ReportUtil.setTaskReference(this);
        ReportUtil.reportFormatPrintln(LSEP + message);
        ReportUtil.setTaskReference(previousTaskReference);
      }

      ReportTable table = new ReportTable(new String[]
      { s_msgBundle.getMessage("8000", false),
          s_msgBundle.getMessage("8006", false),
          s_msgBundle.getMessage("8001", false),
          s_msgBundle.getMessage("8018", false) });

      // get the list of servers
      String[] cmd = nslookupInputInet.get(nodeCmd);
      List<String> queried = new ArrayList<String>();
      for (String server : cmd)
      {
        if (nodeInterfaceInet6.contains(nodeCmd) || !IPAddressUtil.isIPv6AddressString(server))
        {
          queried.add(server);
        }
      }
      cmd = queried.toArray(new String[0]);
      Set<String> serversApplyInet6 = new HashSet<String>();

      // outputCmd[i] belongs to cmd[i]: both hold the servers resolveNames queried, in order.
      for (int i = 0; i < outputCmd.length; i++)
      {

        String valText = VerificationUtil.fetchVerificationValue(outputCmd[i]);
        String exitStat = VerificationUtil
            .fetchVerificationResult(outputCmd[i]);

        Trace.out("reading output from node " + nodeCmd + "  " + valText);

        // Exit status "0" only means the command ran; CRS-10024 in its output means the query
        // succeeded.
        if ((exitStat != null) && exitStat.contentEquals("0"))
        {
          String server = cmd[i];

          if (valText.indexOf(CRSTXT_SUC) != -1)
          {
            // A node can collect both passed and failed results across its servers.
            m_resultSet.addResult(nodeCmd, ResultSet.PASSED);
            table.addRecord(nodeCmd, server, "IPv4", ReportUtil.PASSED);
          }
          else
          {

            table.addRecord(nodeCmd, server, "IPv4", ReportUtil.FAILED);
            String errMsg;

            // On a node with an IPv6 interface, a failed type A query is retried as AAAA for that
            // server, and no error is recorded yet.
            if (nodeInterfaceInet6.contains(nodeCmd))
            {
              Trace
                  .out("node " + nodeCmd
                      + " did not resolve an ipv4 we try for an ipv6 address "
                      + server);
              nodesApplyInet6.add(nodeCmd);
              serversApplyInet6.add(server);

            }
            else
            {
              Trace.out("The node " + nodeCmd
                  + " failed with type=A and has not ipv6");
              errMsg = null;

              // When no CRS message can be extracted, the CRS code is cut from the text between
              // "CRS" and the first ":".
              errMsg = VerificationUtil.getCRSErrorMessage(valText);

              if (errMsg == null)
              {

                // extract CRS error and substitute in the following message
                String crsErr = valText.substring(valText.indexOf("CRS"),
                    valText.indexOf(":"));

                // m_isCvunetquery is set inside resolveNames, which has already run here. The
                // rebuilt command shows the user the exact query that failed for this server.
                String command = m_isCvunetquery ? CRSCTL_LITE_CMD : CRSCTL_CMD;
                String[] listServers = cmd;
                command += " query dns -name " + nodeCmd + " -type A"
                    + " -dnsserver " + listServers[i];
                errMsg = s_msgBundle.getMessage("5718", true, new String[]
                {command, nodeCmd, crsErr });
              }

              ErrorDescription errDesc = new ErrorDescription(errMsg);
              m_resultSet.addErrorDescription(nodeCmd, errDesc);
              m_resultSet.addResult(nodeCmd, ResultSet.FAILED);
            }
          }

        }
        else
        {
          Trace.out("an error occurred while querying to dns type A after -rungencmd");
          String errMsg = s_gMsgBundle.getMessage("2018", true, new String[]
          { nodeCmd });
          errMsg += LSEP + valText;
          m_resultSet.addErrorDescription(nodeCmd, new ErrorDescription(errMsg));
          m_resultSet.addResult(nodeCmd, ResultSet.FAILED);
        }

      }// for loop of array outputs for nodeCmd

      ReportUtil.verbosePrintTable(table);

      // Only the servers that failed type A are retried as AAAA.
      if (serversApplyInet6.size() > 0)
      {
        nslookupInputInet6.put(nodeCmd, serversApplyInet6.toArray(new String[0]));
      }
    }// while

    // retry the failed IPv4 lookups as type AAAA
    if (nslookupInputInet6.size() > 0)
    {
      // nodesApplyInet6 holds exactly the keys put into nslookupInputInet6.
      nslookupOutputInet6 = resolveNames(nodesApplyInet6.toArray(new String[0]),
          nslookupInputInet6, false, nodeInterfaceInet6, resultSetInet6);

      if (resultSetInet6.getStatus() == ResultSet.ERROR)
      {
        Trace.out("an error occurred while querying to dns type AAAA");
        String[] failureNodes = new String[1];
        failureNodes[0] = VerificationUtil.objArr2String(resultSetInet6
            .getFailureNodes());
        String errMsg = s_gMsgBundle.getMessage("2018", true, failureNodes);
        for (VerificationError vErr : resultSetInet6.getErrors())
        {
          errMsg += LSEP + vErr.getErrorMessage();
        }
        m_resultSet.addResultSetData(resultSetInet6);

        m_resultSet.addErrorDescription(new ErrorDescription(errMsg));
        m_resultSet.setStatus(ResultSet.FAILED);
        return false;
      }

      nslookupSet = nslookupOutputInet6.entrySet();
      nslookupSetIterator = nslookupSet.iterator();

      while (nslookupSetIterator.hasNext())
      {
        Map.Entry<String, String[]> entry = nslookupSetIterator.next();

        // current node and the outputs of its queries
        String nodeCmd = entry.getKey();
        String[] outputCmd = entry.getValue();

        // a simple message

        String message = LSEP
            + s_gMsgBundle.getMessage("2025", false, new String[]
            { nodeCmd, m_resolvConfLocation });

        if (ReportUtil.isVerbose())
        {
          Task previousTaskReference = ReportUtil.setTaskReference(this);

          ReportUtil.reportFormatPrintln(LSEP + message);

          ReportUtil.setTaskReference(previousTaskReference);

        }

        ReportTable table = new ReportTable(new String[]
        { s_msgBundle.getMessage("8000", false),
            s_msgBundle.getMessage("8006", false),
            s_msgBundle.getMessage("8001", false),
            s_msgBundle.getMessage("8018", false) });

        // get the list of servers
        String[] cmd = nslookupInputInet6.get(nodeCmd);

        for (int i = 0; i < outputCmd.length; i++)
        {
          String valText = VerificationUtil
              .fetchVerificationValue(outputCmd[i]);
          String exitStat = VerificationUtil
              .fetchVerificationResult(outputCmd[i]);

          Trace.out("reading output from node " + nodeCmd + "  " + valText);

          // A successful AAAA query passes the node; a failure attaches message 2048 with any CRS
          // text.
          if ((exitStat != null) && exitStat.contentEquals("0"))
          {

            String server = cmd[i];

            if (valText.indexOf(CRSTXT_SUC) != -1)
            {
              m_resultSet.addResult(nodeCmd, ResultSet.PASSED);
              table.addRecord(nodeCmd, server, "IPv6", ReportUtil.PASSED);
            }
            else
            {
              Trace.out("error while lookingup the node " + nodeCmd
                  + "  from server " + server + " using AAAA");

              // Update result
              String crsErrMsg = VerificationUtil
                  .getCRSErrorMessage(valText);

              String msgErr = s_gMsgBundle.getMessage("2048", true, new String[]
              { nodeCmd, server });

              if (VerificationUtil.isStringGood(crsErrMsg))
              {
                msgErr += LSEP + crsErrMsg;
              }

              m_resultSet.addResult(nodeCmd, ResultSet.FAILED);
              m_resultSet.addErrorDescription(nodeCmd, new ErrorDescription(
                  msgErr));
              table.addRecord(nodeCmd, server, "IPv6", ReportUtil.FAILED);
            }

          }
          else
          {
            Trace.out("an error occurred while querying to dns type AAAA after -rungencmd");
            String errMsg = s_gMsgBundle.getMessage("2018", true, new String[]
            { nodeCmd });
            errMsg += LSEP + valText;
            ErrorDescription errDesc = new ErrorDescription(errMsg);
            m_resultSet.addErrorDescription(nodeCmd, errDesc);
            m_resultSet.addResult(nodeCmd, ResultSet.FAILED);
          }
        }

        ReportUtil.verbosePrintTable(table);

      }

    }// if

    return true;

  }// eof performNsLookup

  // This method returns the location of resolv.conf
  public String getResolvConfLocation()
  {
    return m_resolvConfLocation;
  }

  /*
   * Last part of the task execution done, just clean the copies
   * in the scratch directory
   */
  private void cleanScratchDirectory(String scratchPath)
  {

    // Deletes only the per-node copies named resolv.conf_<node>. The scratch directory is left in
    // place.
    String tempLocation;
    for (String node : m_nodeList)
    {
      tempLocation = scratchPath + "/resolv.conf_" + node;
      File resolvConf = new File(tempLocation);

      if (resolvConf.exists())
      {
        resolvConf.delete();
      }

    }// for

  }// cleanScratchDirectory end

  /*
   * This method returns the description which will be used by Task base class
   */
  @Override
  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("5632", false, new String[]
    { m_resolvConfLocation });
  }

  @Override
  public String getDefaultElementName()
  {
    String operatingSystem = VerificationUtil.getCurrentOS();

    // The element name is prefixed with the local OS, e.g. "(Linux) ...".
    return "(" + operatingSystem + ") " + s_msgBundle.getMessage("5633", false);
  }

  @Override
  public NodeRoleCapability getApplicableNodeRoleCapability()
  {
    return NodeRoleCapability.HUB_CAPABLE;
  }

  /*
   * Runs a DNS query of the given type for each node name against each of
   * its name servers, from the local node. Returns a table with the node as
   * key and the outputs of its queries, or null if the query tool cannot be
   * located.
   */
  private Hashtable<String, String[]> resolveNames(String[] nodeList,
      Hashtable<String, String[]> nodeQueryList, boolean isTypeA,
      ArrayList<String> nodeInterfaceInet6, ResultSet resultSet)
  {
    Hashtable<String, String[]> tableResult = new Hashtable<String, String[]>(
        nodeList.length);

    Result resultLocation = new Result(m_localNode);

    String queryType = isTypeA ? "A" : "AAAA";

    // the location of the binary
    String binLocation = null;
    String[] envPath = null;

    CvunetQueryData locationAndEnv = null;

    // Finds crsctl or cvunetquery and its environment. A status other than PASSED means neither
    // could be located.
    locationAndEnv = VerificationUtil.getCvunetqueryLocation(resultLocation);

    // in case the query tool cannot be found
    // exit and report error
    if (resultLocation.getStatus() != ResultSet.PASSED)
    {
      StringBuffer errMsg = new StringBuffer();
      for (VerificationError vErr : resultLocation.getErrors())
      {
        errMsg.append(vErr.getErrorMessage());

        errMsg.append(LSEP);
      }
      ErrorDescription errDesc = new ErrorDescription(errMsg.toString());
      resultSet.addErrorDescription(errDesc);
      resultSet.setStatus(ResultSet.ERROR);
      return null;
    }

    // Recorded so that later error messages name the tool that actually ran.
    m_isCvunetquery = locationAndEnv.isCvunetquery();

    Trace.out("isCvunetquery : " + m_isCvunetquery);

    // location of commands crsctl or cvunetquery
    binLocation = locationAndEnv.getLocation();
    envPath = locationAndEnv.getEnv();

    // prepare the commands ex.
    // crsctl query dns -name <node> -type <A|AAAA> -dnsserver <xyz> -xml
    // table arrangement by node for the
    // list of commands prepared for each node
    Hashtable<String, List<VerificationCommand>> nodeCmdListTable = new Hashtable<String, List<VerificationCommand>>();

    // verification commands for the global handler
    VerificationCommand[] cmdArray = null;
    CommandResult cmdResult = null;

    String cmd = null;
    String[] args = null;
    int cntCommands = 0;

    for (int i = 0; i < nodeList.length; i++)
    {

      boolean hasIpv6Inet = nodeInterfaceInet6.contains(nodeList[i]);

      List<VerificationCommand> listCmdsNode = new ArrayList<VerificationCommand>();

      // IPv6 name servers are queried only from nodes with an IPv6 interface
      for (String server : nodeQueryList.get(nodeList[i]))
      {
        // IPv6 server addresses are only queried for nodes that have an IPv6 interface.
        if (hasIpv6Inet || !IPAddressUtil.isIPv6AddressString(server))
        {

          // Every query runs from the local node and asks about the node name, e.g. "crsctl query
          // dns -name <node> -type A -dnsserver <server> -xml".
          cmd = binLocation + " query dns -name " + nodeList[i] + " -type "
              + queryType + " -dnsserver " + server;

          // we use -xml in case of crsctl only
          if (locationAndEnv.isCvunetquery() == false)
            cmd += " -xml ";

          args = new String[]
          { "-rungencmd", cmd };
          cmdResult = new CommandResult();
          listCmdsNode.add(new VerificationCommand(m_localNode, args, envPath,
              cmdResult));
        }

      }// for
      // Put nodes with its commands
      nodeCmdListTable.put(nodeList[i], listCmdsNode);
      cntCommands += listCmdsNode.size();
      Trace.out("total commands " + listCmdsNode.size() + " for the node "
          + nodeList[i]);
    }// for

    // arranging all commands in one array
    // for the handler

    cmdArray = new VerificationCommand[cntCommands];
    // Commands are copied in nodeList order. The read loop below walks nodeList in the same order
    // with a single running index, so both loops must keep the same iteration order or outputs get
    // paired with the wrong node.
    cntCommands = 0;
    for (String cmdnode : nodeList)
    {
      VerificationCommand[] cmdArrayNode = nodeCmdListTable.get(cmdnode)
          .toArray(new VerificationCommand[0]);
      System.arraycopy(cmdArrayNode, 0, cmdArray, cntCommands,
          cmdArrayNode.length);
      cntCommands += cmdArrayNode.length;
    }

    // execute the commands
    new GlobalHandler().submit(cmdArray, 0, resultSet);

    // iterate on nodes
    cntCommands = 0;
    for (String nodeToQuery : nodeList)
    {

      // results for this node
      int numServers = nodeCmdListTable.get(nodeToQuery).size();

      String[] queryOutput = new String[numServers];

      for (int z = 0; z < numServers; z++)
      {
        // Each command's output lines are joined with the platform line separator, giving one
        // string per server.
        String[] rsltStr = cmdArray[cntCommands++].getCommandResult()
            .getResultString();

        // reading the output
        queryOutput[z] = VerificationUtil.strArr2List(rsltStr,
            System.getProperty("line.separator"));

      }

      // insert the output on the table for this node
      tableResult.put(nodeToQuery, queryOutput);

      Trace.out("output[" + nodeToQuery + "]: " + numServers);
    }

    return tableResult;

  }// eof resolveNames

}// eof sTaskResolvConfIntegrity class
