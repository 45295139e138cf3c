package oracle.ops.verification.framework.engine.task;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.framework.util.sCommandsUtil;

public class sTaskNameService extends TaskNameService {
  private String[] m_nodeList = null;                  // Cluster node names
  private String m_scanName = null;                    // SCAN name
  private sCommandsUtil m_cmdsUtil = null;
  private TaskNameService m_taskNS = null;			// Parent Task

  // Message bundle, for getting the description.
  private MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");
  // Accessor for the message bundle message IDs.
  private MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");
  final static String LSEP = System.getProperty("line.separator");

  /**
   * Creates a 'name service' task.
   * @param nodeList Cluster node names.
   * @param scanName SCAN name.
   * @param taskNS Parent task that receives the child task and the DNS addresses.
   */

  public sTaskNameService(String[] nodeList, String scanName, TaskNameService taskNS) {
    m_nodeList = nodeList;
    m_scanName = scanName;
    m_taskNS = taskNS;
  }

  @Override
  public boolean performTask() {
    String nameServiceHost = null;
    boolean DNSbeforeNIS = false;
    m_cmdsUtil = new sCommandsUtil();
    String hostsLine = null;

    if (Trace.isTraceEnabled()) {
      VerificationUtil.traceAndLog("ENTRY: scan name \'" + m_scanName + "\'");
    }

    String osName = VerificationUtil.getCurrentOS().toLowerCase();
    /* If we're *NOT* running on a unix system, we have to punt! */
    NativeSystem nativeSystem = new SystemFactory().CreateSystem();
    // Non-Unix platforms pass without any result or child task being recorded.
    if (!nativeSystem.isUnixSystem()) {
      return true;
    }

    /* Collect /etc/nsswitch.conf "hosts" entry. */
    sTaskNameServiceSwitch taskNSS = new sTaskNameServiceSwitch(m_nodeList);
    String taskNameStr = s_gMsgBundle.getMessage("2061", false);
    taskNSS.setElementName(taskNameStr);
    // The child is registered with the parent before it runs, and its results are copied into this
    // task's set whatever the outcome.
    m_taskNS.addChildTask(taskNSS);
    boolean isOkNSS = taskNSS.perform();
    ResultSet nssResultSet = taskNSS.getResultSet();
    /* Upload results into this Task's ResultSet. */
    m_resultSet.uploadResultSet(nssResultSet);

    /* Check results. */
    if (!isOkNSS) {
      /* There was some kind of error or inconsistency. Can't continue. */
      return false;
    }
    /* We have consistent results. Use one of the entries. */
    Vector resInfoSet = nssResultSet.getResult(m_nodeList[0]).getResultInfoSet();
    // The switch task stores the common "hosts" line as result info on every node, so the first
    // node stands for all of them, and m_nodeList must not be empty. When no node has the file, no
    // info is stored and hostsLine stays null.
    if (resInfoSet != null && resInfoSet.size() > 0) {
    hostsLine = (String) resInfoSet.get(0);
    }
    /* Log the entry. */
    VerificationUtil.traceAndLog("hostsLine=" + hostsLine);

    /*
     * Determine if "dns" appears before "nis" in the "hosts" line.
     *
     * Solaris       /etc/nsswitch.conf
     *   hosts:  files nis
     *
     * Linux         /etc/nsswitch.conf
     *  hosts: files nis dns
     */
    /* The order selects the error message reported on a mismatch; on AIX the DNS keyword is "bind". */
    int foundDNS = 0;
    int foundNIS = 0;
    String searchStr = "dns";

    if (osName.contentEquals("aix")){
    	searchStr = "bind";
    }
    // Null becomes empty so the searches below give -1 instead of throwing.
    if (hostsLine == null) {
      hostsLine = new String();
    }
    // Plain substring search, so "nisplus" also counts as nis. Example: "hosts: files dns nis"
    // gives foundDNS 13 and foundNIS 17, so DNSbeforeNIS is true. An empty line leaves both at -1
    // and the flag false.
    foundNIS = hostsLine.indexOf("nis");
    foundDNS = hostsLine.indexOf(searchStr);
    // If "dns" is found and "nis" is not found OR both are found but
    // we found "dns" first set the flag "DNSbeforeNIS"
    if (   (foundNIS != -1 && foundDNS != -1 && foundDNS < foundNIS)
        || (foundDNS != -1 && foundNIS == -1)) {
      DNSbeforeNIS = true;
    }
    VerificationUtil.traceAndLog("DNSbeforeNIS is: " + DNSbeforeNIS);

    nameServiceHost = VerificationUtil.getLocalNode();
    Result result = new Result(nameServiceHost);
    // A set, so an address returned by both the IPv4 and IPv6 lookups, or twice by one of them, is
    // compared once.
    HashSet<String> ipAddressListFromDNS = new HashSet<String>();

    // add IPv4 address, which may be obtained from both name service configuration file and DNS
    String scanName = m_scanName;
    List<String> ipAddressesFromDNS = VerificationUtil.resolveIPAddressbyName(scanName, true, result);
    if (ipAddressesFromDNS != null && !ipAddressesFromDNS.isEmpty()) {
      VerificationUtil.traceAndLog("IPv4 Host/IP Addresses obtained for scan name " + scanName + ": " + VerificationUtil.strList2List(ipAddressesFromDNS));
      ipAddressListFromDNS.addAll(ipAddressesFromDNS);
    }
    // add IPv6 address, which may be obtained from both name service configuration file and DNS
    List<String> ipv6AddressesFromDNS = VerificationUtil.resolveIPAddressbyName(scanName, false, result);
    if (ipv6AddressesFromDNS != null && !ipv6AddressesFromDNS.isEmpty()) {
      VerificationUtil.traceAndLog("IPv6 Host/IP Addresses obtained for scan name " + scanName + ": " + VerificationUtil.strList2List(ipv6AddressesFromDNS));
      ipAddressListFromDNS.addAll(ipv6AddressesFromDNS);
    }
    
    // Neither lookup gave an address. The resolver errors gathered in result by both calls are
    // appended to the 1101 message, one per line.
    if (ipAddressListFromDNS.isEmpty()) {
      String errMsg = s_gMsgBundle.getMessage("1101", true, new String[] { m_scanName } );
      for (VerificationError vErr : result.getErrors()) {
        errMsg = errMsg + LSEP + vErr.getErrorMessage();
      }
      m_resultSet.addResult(nameServiceHost, 3);
      m_resultSet.addErrorDescription(new ErrorDescription(errMsg));
      return false;
    }

    // pass the DNS resolved SCAN addresses to the parent task
    m_taskNS.setScanVIPAddressListFromDNS(ipAddressListFromDNS);
    
    HashSet<String> ipAddressListFromNIS = new HashSet<String>();
    InetAddress[] inetScanAddresses;
    
    try {
      // getAllByName goes through the platform resolver, so this list follows the name service
      // configuration rather than DNS alone. It is the "NIS" side of the comparison. A lookup
      // failure ends the task with the 1101 message.
      inetScanAddresses = InetAddress.getAllByName(m_scanName);
    } catch (UnknownHostException uhe2) {
      VerificationUtil.traceAndLog("UNKNOWNHOSTEXCEPTION: InetAddress.getAllByName() failed: " + uhe2.getMessage());
      ErrorDescription errDesc = new ErrorDescription("1101",
          new String[] { m_scanName }, s_gMsgBundle);
      m_resultSet.addResult(nameServiceHost, 2);
      m_resultSet.addErrorDescription(errDesc);
      return false;
    }
    
    if (inetScanAddresses != null && inetScanAddresses.length > 0) {
      for (InetAddress inetScanAddress : inetScanAddresses) {
        ipAddressListFromNIS.add(inetScanAddress.getHostAddress());
      }
    }
    
    if (ipAddressListFromNIS.isEmpty()) {
      ErrorDescription errDesc = new ErrorDescription("1101",
          new String[] { m_scanName }, s_gMsgBundle);
      m_resultSet.addResult(nameServiceHost, 3);
      m_resultSet.addErrorDescription(errDesc);
      return false;
    }

    VerificationUtil.traceAndLog("DNS Host/IP Addresses obtained for scan name " + m_scanName + ": " + 
    					VerificationUtil.strList2List(new ArrayList<String>(ipAddressListFromDNS)));
    
    VerificationUtil.traceAndLog("Name service configuration Host/IP Addresses obtained for scan name " + m_scanName + ": " + 
                        VerificationUtil.strList2List(new ArrayList<String>(ipAddressListFromNIS)));

    ReportTable table = new ReportTable(new String[] { ReportUtil.SCANNAME,
                            ReportUtil.IPADDR, ReportUtil.STATUS, ReportUtil.COMMENT });
    /* Compare the results */
    boolean diffDNSNIS = false;
    
    // Both sets start as full copies of their sources, and every address found in both is removed
    // from both in the loop below, so what remains is one-sided. Example: DNS {A, B} and name
    // service {B, C} leave {A} here and {C} in the NIS set, giving table rows A failed, B passed,
    // C failed.
    HashSet<String> inconsistentDNSIPAddresses = new HashSet<String>();
    HashSet<String> inconsistentNISIPAddresses = new HashSet<String>();
    
    for (String dnsIP : ipAddressListFromDNS) {
      inconsistentDNSIPAddresses.add(dnsIP);
    }
    
    for (String nisIP : ipAddressListFromNIS) {
      inconsistentNISIPAddresses.add(nisIP);
    }
    
        for (String ipAddr : ipAddressListFromDNS) {
          VerificationUtil.traceAndLog("Checking ipAddr: \'" + ipAddr + "\'");
          if (!ipAddressListFromNIS.isEmpty()
            && ipAddressListFromNIS.contains(ipAddr)) {

            String comment = new String("");
            String status = ReportUtil.PASSED;
            
            table.addRecord(m_scanName, ipAddr, status, comment);
            
            inconsistentDNSIPAddresses.remove(ipAddr);
            inconsistentNISIPAddresses.remove(ipAddr);
            VerificationUtil.traceAndLog("Match DNS and network resolved IP address entry: \'" + ipAddr + "\'");
          } else {
            VerificationUtil.traceAndLog("DNS returned IP address : \'" + ipAddr +
                "\' is not part of the NIS returned IP address list.");

            String comment = s_msgBundle.getMessage("4659", false);
            String status = ReportUtil.FAILED;

            table.addRecord(m_scanName,  ipAddr, status, comment);

            diffDNSNIS = true;
          }
        }

        // Only addresses the name service returned and DNS did not are left here, and each is
        // reported as a failed row.
        for (String nisAddr : inconsistentNISIPAddresses) {
          VerificationUtil.traceAndLog("getAllByName() returned IP address : \'" + nisAddr + "\' is not part of the DNS returned IP address list.");
          
          String comment = s_msgBundle.getMessage("4660", false);
          String status = ReportUtil.FAILED;
          
          table.addRecord(m_scanName, nisAddr, status, comment);
          
          diffDNSNIS = true;
        }

    ReportUtil.verbosePrintTable(table);
    
    if (!inconsistentDNSIPAddresses.isEmpty()) {

      ErrorDescription errDesc = new ErrorDescription(
          "11826",
          new String[] {
              VerificationUtil.strList2List(new ArrayList<String>(inconsistentDNSIPAddresses)),
              m_scanName,
              VerificationUtil.strList2List(new ArrayList<String>(ipAddressListFromNIS))}, s_gMsgBundle);

      m_resultSet.addResult(nameServiceHost, 3);
      m_resultSet.addErrorDescription(errDesc);
    }
    
    if (!inconsistentNISIPAddresses.isEmpty()) {
      
      ErrorDescription errDesc = new ErrorDescription(
          "11827",
          new String[] {
              VerificationUtil.strList2List(new ArrayList<String>(inconsistentNISIPAddresses)),
              m_scanName,
              VerificationUtil.strList2List(new ArrayList<String>(ipAddressListFromDNS))}, s_gMsgBundle);

      m_resultSet.addResult(nameServiceHost, 3);
      m_resultSet.addErrorDescription(errDesc);
    }
        
        // diffDNSNIS is true exactly when one of the inconsistent sets is non-empty. The "hosts"
        // order only chooses the message: 4664 names the SCAN when DNS comes first, and 4663 is
        // used otherwise. This result is set on all nodes, unlike the per-host results above.
        if (diffDNSNIS) {
          /* SCAN name inconsistency in name service, need to flag it as an error */
          ErrorDescription errDesc;

          if (!DNSbeforeNIS) {
            errDesc = new ErrorDescription("4663", s_msgBundle);
          } else {
            errDesc = new ErrorDescription("4664",
                new String[]{m_scanName}, s_msgBundle);
          }
          m_resultSet.addResult(m_nodeList, 3);
          m_resultSet.addErrorDescription(m_nodeList, errDesc);

          return false;
        }
    
    // Reached only when every address matched in both directions.
    m_resultSet.addResult(m_nodeList, 1);
    return true;
  }
}
