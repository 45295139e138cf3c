/*
 * Checks that cluster nodes can exchange multicast packets on each discovered subnet, with an IPv4
 * broadcast fallback, and records failing nodes and errors in the task result set. init sets the
 * packet size, the node list and the networks to consider, and isTaskApplicable decides whether
 * the check runs at all. performTask splits subnets into private and non-private ones. Private
 * subnets serve the HA requirement. Non-private subnets are tried only when no subnet recorded in
 * m_resultMap has a passing group, which is the mDNS requirement. Each single check finds a UDP
 * port free on all nodes, then starts listener processes through MulticastServer on every network
 * of the subnet. It collects the group IPs each command received and finally kills the listeners
 * by their recorded pids. m_resultMap is shared state: performMulticastCheck writes which group
 * passed per subnet, and performTask reads it for the mDNS decision.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.verification.ParamPreReqNodeAddDel;
import oracle.cluster.verification.VerificationAPIConstants;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.command.MulticastCommand;
import oracle.cluster.verification.common.CVUException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.global.GlobalHandler;
import oracle.ops.verification.framework.network.NetworkConstants;
import oracle.ops.verification.framework.network.NetworkDataDiscovery;
import oracle.ops.verification.framework.network.NetworkInfo;
import oracle.ops.verification.framework.network.NetworkUtility;
import oracle.ops.verification.framework.network.Subnet;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.SystemUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

public class TaskMulticastCheck extends Task  implements VerificationAPIConstants
{

	/**
	 * The multicast groups tested.
	 */
	private static final String[]	MULTICAST_GROUPS	= {"224.0.0.251", "230.0.1.0"};

    /**
     * IPv6 subnets are tested with this single group only; unlike IPv4 there is no second group to
     * fall back to.
     */
    private static final String[]	MULTICAST_GROUPS_IPV6 = {"FF0E::FB"};
    /**
     * List of eligible ports for multicast across cluster Node
     */
    private static final int[]	PORTS	= {8524, 9812, 10718, 12512, 13623, 14826};
	/**
	 * definition of task type
	 */
	private static final String	TASK_TYPE	= "Multicast";

	/**
	 * OCR cluster property read in isTaskApplicable; the value OFF, in any case, makes the task
	 * not applicable.
	 */
	private static final String SYSTEM_CLUSTER_PROPERTIES_MULTICAST = "SYSTEM.CLUSTER_PROPERTIES.MULTICAST";

	/**
	 * Networks the check is limited to; stays null unless setNetworksToConsider receives a set
	 * that passes isNetworksSetGood. When null or not good, performTask classifies each subnet by
	 * its own networks instead.
	 */
	private Set<NetworkInfo> m_networksToConsider = null;

	/**
	 * Passed only to the multicast listener and group-IP commands, never to broadcast ones. init
	 * may override it first from CV_MULTICAST_PACKET_SIZE and then, for node connectivity checks,
	 * from the MULTICAST_PACKET_SIZE variable, so the variable wins when both are set.
	 */
	private int								m_multicastPktSize = 2016; // Just a default value
	/**
	 * Maps a subnet string to the multicast group on which it passed; a failing subnet gets no
	 * entry.
	 */
	private Map<String, String>	m_resultMap = new HashMap<String, String>();
	/**
	 * Static reference to the last instance whose performTask started, returned by getInstance.
	 */
	private static TaskMulticastCheck		m_multicastInstance	= null;
	/**
	 * When true, progress lines and report tables are not printed, just as when m_silent is set.
	 */
	private boolean                       m_isBaselineHealthCheck = false;

    public TaskMulticastCheck(VerificationTaskContext oTaskContext){
        super(oTaskContext);
    }

	@Override
	protected void init(){

        String	pktSize;
        VerificationType    vType;
        ParamPreReqNodeAddDel    param = null;
		Set<NetworkInfo>	clusterNetworks;

		// A non-numeric value here, or in the variable below, makes Integer.parseInt throw
		// NumberFormatException, which init does not catch.
		pktSize = VerificationUtil.getConfiguredValue("CV_MULTICAST_PACKET_SIZE", true);
        if(VerificationUtil.isStringGood(pktSize)){
			Trace.out("Using multicast packet size defined in cvu_config file.");
			m_multicastPktSize = Integer.parseInt(pktSize);
		}

        vType = m_globalContext.getVerificationType();
        /**
		 * Get the multicast packet size from request. check for NULL.
         */
        String multicastPktSize;
        switch(vType){

        case PREREQ_NODE_ADD:
        case PREREQ_RACNODE_ADD:
        case POSTREQ_NODE_ADD:
            // For node-add verifications the check runs only on the valid new cluster nodes; if
            // the request carries no such parameter, the existing node list is kept.
            param = (ParamPreReqNodeAddDel)m_globalContext.getParamPrereq();

            if(param != null){
                this.setNodeList(param.getValidNewClusterNodes());
            }
            break;
        case COMPONENT_NODE_CONNECTIVITY:
            multicastPktSize = CVUVariables.getValue(CVUVariableConstants.MULTICAST_PACKET_SIZE);
            if(VerificationUtil.isStringGood(multicastPktSize)){
                m_multicastPktSize = Integer.parseInt(multicastPktSize);
                Trace.out("Multicast packet size : " + m_multicastPktSize);
            }
            break;
        default:
            break;
        }

		try
		{
			// A discovery failure is only logged, so m_networksToConsider keeps its previous
			// value, null by default.
			clusterNetworks = NetworkUtility.getNetworkInfo(m_resultSet);

			if (NetworkUtility.isNetworksSetGood(clusterNetworks))
			{
				this.setNetworksToConsider(clusterNetworks);
			}
		}
		catch (CVUException ve)
		{
			VerificationUtil.traceAndLog("Exception occured while getting network info. msg=" + ve.getMessage());
		}

		m_isBaselineHealthCheck = VerificationUtil.isBaselineMode() || VerificationUtil.isHealthCheckMode();

	}

	/**
	 * Conditions are tested in order and the first match returns false. The checks are: explicit
	 * skip, single node outside the test environment, NO_MULTICAST flags, Kubernetes container,
	 * the OCR property set to OFF, and a software-only CRS install. Otherwise the task applies.
	 */
	protected boolean isTaskApplicable() throws VerificationException{

		if(VerificationUtil.skipTask(this)){
			VerificationUtil.traceAndLog("This task " + getDefaultTaskID() + " is requested to be skipped and hence not added to the taskList");
			return false;
		}

		/**
		 *  If multicast check is requested for a single node only, skip the task.
		 */
		if(m_nodeList.length == 1 && !VerificationUtil.isCVUTestEnv()){
			Trace.out("Reqeuested the check for single node. Skipping it.");
			return false;
		}
		String noMulticast = CVUVariables.getValue(CVUVariableConstants.NO_MULTICAST);
		String noMulticastEnv = VerificationUtil.getEnv("HAS_NOMULTICAST_ENV");

		// && binds tighter than ||, so either clause alone skips the task. Example: NO_MULTICAST
		// unset and HAS_NOMULTICAST_ENV="true" still returns false.
		if(VerificationUtil.isStringGood(noMulticast) && (noMulticast.equalsIgnoreCase("ON")||noMulticast.equalsIgnoreCase("TRUE")) || VerificationUtil.isStringGood(noMulticastEnv) && noMulticastEnv.equalsIgnoreCase("TRUE")){
			Trace.out("NO_MULTICAST set to ON or TRUE by the installer or in oci  profile. Skip the task");
			return false;
		}

        /**
		 * In Kubernetes container, mutlicast is not supported between nodes on  different subnets
		 */
		if(SystemUtil.isKubernetesContainer()){
			Trace.out("Multicast is not supported between node subnets on Kubernetes container env. Skip the task");
			return false;
		}

		/*
		 * If the OCR key SYSTEM.CLUSTER_PROPERTIES.MULTICAST is exist and it's value is OFF, then skip the task
		 */
		if(VerificationUtil.isCRSConfigured()){
			try{
				ClusterwareInfo clusterwareInfo = new  ClusterwareInfo();
				String multicastValue = clusterwareInfo.readOCRClusterPropertyValue(SYSTEM_CLUSTER_PROPERTIES_MULTICAST);
				Trace.out("OCR key " + SYSTEM_CLUSTER_PROPERTIES_MULTICAST +"=" + multicastValue);

				if(VerificationUtil.isStringGood(multicastValue) && multicastValue.equalsIgnoreCase("OFF")){
					Trace.out("Multicast disabled in the cluster. Skipping the check");
					return false;
				}
			}catch(OCRException oe){
				// A failed OCR read does not skip the task; the check goes on as if the key were
				// absent.
				Trace.out("OCRException while reading OCR key " + SYSTEM_CLUSTER_PROPERTIES_MULTICAST );
			}
		}

		 /**
		  * If multicast check is required for prerequisites of CRS installation,
		  * verify if the current process is a software only installation.
		  */
		 VerificationType vType;
		 vType = m_globalContext.getVerificationType();
		 switch(vType){
			case PREREQ_CRS_INST :
				  // The software-only test applies only to CRS installation prerequisites; every
				  // other verification type falls through to true.
				  if (m_globalContext.isCRSSoftwareOnlyInstall()){
						 VerificationUtil.traceAndLog( "Skipping Multicast check as this is a software only install." );
						 return false;
				 }
				 break;
			default :
				break;
		 }
		 return true;
	}

	/**
	 * Both short constructors delegate with actionOnCompletion 1, and this one also passes a null
	 * MultiTaskHandler.
	 */
	public TaskMulticastCheck(String[] nodeList){
		this(nodeList, null, 1);
	}

	public TaskMulticastCheck(String[] nodeList, MultiTaskHandler multiTaskHandler){
		this(nodeList, multiTaskHandler, 1);
	}

	public TaskMulticastCheck(String[] nodeList, MultiTaskHandler multiTaskHandler, int actionOnCompletion){
		super(nodeList, multiTaskHandler, actionOnCompletion);
	}

	/**
	 * A set that fails isNetworksSetGood is ignored and the previous value is kept. A good set has
	 * its IPv6 subnet addresses expanded first, and in the test environment its link-local and
	 * loopback addresses removed, before it is stored and logged.
	 */
	public void setNetworksToConsider(Set<NetworkInfo> networksToConsider)
	{
		if (NetworkUtility.isNetworksSetGood(networksToConsider))
		{
			networksToConsider = NetworkUtility.expandSubnetIPv6Addresses(networksToConsider);
			/**
			 * In development testcases, we get link-local and loopback addresses. We need to skip it.
			 */
			if (VerificationUtil.isCVUTestEnv())
			{
				networksToConsider = NetworkUtility.skipIPv6LinkLocalAndLoopbackAddresses(networksToConsider);
			}

			m_networksToConsider = networksToConsider;

			VerificationUtil.logNetworkInterfaces(m_networksToConsider);
		}
	}


	public boolean performTask(){
		boolean haCheck = true;
		Set<String> badNodes  = new HashSet<String>();
		Set<String> badNodes2  = new HashSet<String>();
		// Every node first gets status 1; nodes found failing are later recorded again with status
		// 3.
		m_resultSet.addResult(m_nodeList, 1);
		m_multicastInstance = this;
		String msg = s_gMsgBundle.getMessage("11132",false);

		ResultSet networksResultSet = new ResultSet();
		/**
		 * 1. Get Node Network Map
		 * 2. Check for network existence
		 * 3. Get Subnet
		 * 4. Perform test for each subnet
		 */
		HashMap<String, Set<NetworkInfo>> nodeNetworksMap = NetworkDataDiscovery.getNodeNetworksMap(m_nodeList, networksResultSet);

		if (NetworkUtility.isNetworksMapGood(nodeNetworksMap))
		{
			// The map is refined with getNetworksOnNodes over its own node names only when the
			// first discovery produced a usable map.
			nodeNetworksMap = NetworkDataDiscovery.getNetworksOnNodes(nodeNetworksMap, nodeNetworksMap.keySet().toArray(new String[0]), true);
        }
        // Any discovery failure aborts the check even if a usable map came back, and the discovery
        // results are copied into the task result set.
        if(!NetworkUtility.isNetworksMapGood(nodeNetworksMap) || networksResultSet.anyFailure()){
			Trace.out("Could not discover the network details successfully during multicast checks");
			NetworkUtility.reportResultSet(networksResultSet, m_resultSet, true);
			return false;
		}

		Trace.out("Check network existence on all nodes");
		Set<String> validNodeList = new HashSet<String>();
		boolean hasNetworks = NetworkDataDiscovery.checkForNetworkExistenceOnAllNodes(null, m_networksToConsider, m_nodeList, validNodeList, networksResultSet, TASK_TYPE);
		if(!hasNetworks){
			NetworkUtility.reportResultSet(networksResultSet, m_resultSet, true);
			return false;
		}
		List<Subnet> subnets = new ArrayList<Subnet>();
		String reqRel = m_globalContext.getRequestedRelease();
		// Requested releases before 12.2 pass true to the subnet grouping; a null requested
		// release takes the false path, like 12.2 and later.
		if(reqRel != null && VerificationUtil.isVersionPre(reqRel, "12.2")){
			subnets =  NetworkUtility.getSubnetsFromNodeNetworksMap(nodeNetworksMap, true, networksResultSet);
		} else {
			subnets =  NetworkUtility.getSubnetsFromNodeNetworksMap(nodeNetworksMap, false, networksResultSet);
		}
		if(subnets == null ||  subnets.isEmpty()){
			Trace.out("Could not get the subnet details successfully during multicast checks");
			NetworkUtility.reportResultSet(networksResultSet, m_resultSet, true);
			return false;
		}else{

			List<Subnet> privSubnets = new Vector<Subnet> ();
			List<Subnet> nonPrivSubnets = new Vector<Subnet> ();
			// With a usable considered set, a subnet is kept only if some considered network has
			// the same subnet string. It is private only if that first matching network has the
			// PRIVATE bit. Without such a set, any network of the subnet with the PRIVATE bit
			// makes it private.
			for(Subnet subnet : subnets){

				// Consider atleast one interface of the subnet
				boolean isPrivate = false;
				if(NetworkUtility.isNetworksSetGood(m_networksToConsider)){
					boolean subnetNotExists = true;
					for(NetworkInfo network:m_networksToConsider){
						if(network.getSubnetAsString().equals(subnet.getSubnet()))
						{
							// Network type is a bit mask, so a network flagged both public and
							// private counts as private here.
							if((network.getNetworkType() & NetworkConstants.NetworkType.PRIVATE.getValue()) != 0)
							{
								isPrivate = true;
							}
							subnetNotExists = false;
							break;
						}
					}
					if(subnetNotExists)
					{
						continue;
					}
				}
				else
				{
					for(NetworkInfo network : (Collection<NetworkInfo>)subnet.getNetworks())
					{
						if((network.getNetworkType() & NetworkConstants.NetworkType.PRIVATE.getValue()) != 0)
						{
							isPrivate = true;
							break;
						}
					}
				}

				if(isPrivate)
					privSubnets.add(subnet);
				else
					nonPrivSubnets.add(subnet);
			}
			/**
			 * If the subnets collected from the networks above are empty, report an error.
			 */
			if (privSubnets.isEmpty() && nonPrivSubnets.isEmpty() && NetworkUtility.isNetworksSetGood(m_networksToConsider))
			{
				// Reached when considered networks exist but none of the discovered subnets
				// matched them. Error 11139 lists the considered subnets against the discovered
				// ones, and every node gets status 3.
				Set<String>	subnetsToConsider = new  HashSet<String>();
				String		errMsg;

				for (NetworkInfo network : m_networksToConsider)
				{
					subnetsToConsider.add(network.getSubnetAsString());
				}

				if (subnetsToConsider.size() > 0)
				{
					List<String>	subnetList = new ArrayList<>();

					for (Subnet subnet : subnets)
					{
						if (VerificationUtil.isStringGood(subnet.getSubnet()))
						{
							subnetList.add(subnet.getSubnet());
						}
					}

					m_resultSet.addResult(m_nodeList, 3);
					errMsg = s_gMsgBundle.getMessage("11139",
							true, new String[]{VerificationUtil.strList2List(new ArrayList<String>(subnetsToConsider)), VerificationUtil.strCollection2String(subnetList)});
					m_resultSet.addErrorDescription(m_nodeList, new ErrorDescription(errMsg));
					Trace.out("Following error occured while checking multicast connectivity " + LSEP + errMsg);
					return false;
				}

				msg = s_gMsgBundle.getMessage("11136",false);
				return true;
			}

			// HA phase: every private subnet must pass multicast, or for IPv4 at least the
			// broadcast fallback; any private subnet failing both clears haCheck.
			Trace.out("Performing multicast/broadcast(IPv4) connectivity on  private subnets for HA(High Availability) requirement");
			ResultSet mcPvtRsltSet = new ResultSet();
			Subnet subnet;

			// The four-column table is filled only when IPv4 multicast failed and broadcast was
			// tried. The three-column table holds plain multicast outcomes.
			ReportTable table  = new ReportTable(4);
			table.addHdr(s_msgBundle.getMessage("8011", false),s_gMsgBundle.getMessage("0408",false), s_hMsgBundle.getMessage("1563",false), s_hMsgBundle.getMessage("1564",false));

			ReportTable mctable  = new ReportTable(3);
			mctable.addHdr(s_msgBundle.getMessage("8011", false),s_gMsgBundle.getMessage("0408",false), s_hMsgBundle.getMessage("1563",false));

			for(Subnet subnetTemp : privSubnets){
				subnet = subnetTemp;
				Trace.out("Checking multicast on subnet " + subnet.getSubnet());

				// badNodes is reused for each subnet, so its failing nodes must be recorded before
				// the next iteration clears it.
				badNodes.clear();
				ResultSet mcRsltSet = new ResultSet();
				boolean isIPv4Network = IPAddressUtil.isIPv4AddressString(subnet.getSubnet());
				// Both tables are cleared per subnet, so each printed table holds exactly the
				// current subnet's row.
				mctable.clearRecords();
				table.clearRecords(); //Clear the table for each subnet
				// On an IPv4 subnet a multicast failure is forgiven when broadcast passes. Its
				// multicast errors then reach the result set only through mcPvtRsltSet, and only
				// in the mDNS failure case.
				if(!performMulticastCheck(subnet, true, badNodes, isIPv4Network, mcRsltSet)){
					if(isIPv4Network){
						Trace.out("multicast on subnet " + subnet + " has failed. trying  to perform broadcast check  on the subent");
						badNodes2.clear();
						ResultSet bcRsltSet = new ResultSet();
						if(!performBroadcastCheck(subnet, badNodes2, bcRsltSet)){
							Trace.out("broadcast on subnet " + subnet + " has failed.");
							// As a CVU resource, only summary errors 1578 and 1579 naming the bad
							// nodes are added, not the detailed per-pair results.
							if(VerificationUtil.isCVUResource()){
								m_resultSet.addErrorDescription(new ErrorDescription("1578", new String[]{VerificationUtil.strCollection2String(badNodes)}, s_hMsgBundle));
								m_resultSet.addErrorDescription(new ErrorDescription("1579", new String[]{VerificationUtil.strCollection2String(badNodes2)}, s_hMsgBundle));
							}else{
								m_resultSet.addResultSetData(mcRsltSet);
								m_resultSet.addResultSetData(bcRsltSet);
							}
							// Nodes failing multicast or broadcast are marked together. Example:
							// multicast bad {n2}, broadcast bad {n3} gives status 3 for n2 and n3.
							badNodes.addAll(badNodes2);
							m_resultSet.addResult(badNodes.toArray(new String[0]), 3);
							haCheck = false;

							table.addRecord(subnet.getSubnet(), subnet.getSubnetType(), "FALSE", "FALSE");
						}else{

							table.addRecord(subnet.getSubnet(), subnet.getSubnetType(), "FALSE", "TRUE");
						}
					}else{
						Trace.out("multicast on subnet " + subnet + " has failed");
						if(VerificationUtil.isCVUResource()){
							m_resultSet.addErrorDescription(new ErrorDescription("1578", new String[]{VerificationUtil.strCollection2String(badNodes)}, s_hMsgBundle));
						}else{
							m_resultSet.addResultSetData(mcRsltSet);
						}
						m_resultSet.addResult(badNodes.toArray(new String[0]), 3);
						haCheck = false;
						mctable.addRecord(subnet.getSubnet(), subnet.getSubnetType(), "FALSE");
					}
				} else {
					mctable.addRecord(subnet.getSubnet(), subnet.getSubnetType(), "TRUE");
				}

				//Print the table
				if(mctable.hasRecords() && !m_silent && !m_isBaselineHealthCheck) {
					ReportUtil.printTable(mctable);
				} else if(table.hasRecords() && !m_silent && !m_isBaselineHealthCheck) {
					ReportUtil.printTable(table);
				}

				// Private multicast results of every subnet are kept so they can be reported later
				// if the mDNS requirement fails while HA passed.
				mcPvtRsltSet.addResultSetData(mcRsltSet);

				// Forced broadcast test, development environments only
				if (Utils.isDevelopmentEnv() && "TRUE".equals(CVUVariables.getValue("_FORCE_BROADCAST_"))) {
					Trace.out("******THIS BLOCK EXECUTES ONLY by srg and lrgs but not  in shiphome lrgs and customer env*******");
					badNodes2.clear();
					ResultSet bcRsltSet = new ResultSet();
					if (isIPv4Network) {
						if (!performBroadcastCheck(subnet, badNodes2, bcRsltSet)) {
							m_resultSet.addResultSetData(bcRsltSet);
							m_resultSet.addResult(badNodes2.toArray(new String[0]), 3);
							haCheck = false;
						}
					}
				}
			}

			/**
			 *  Condition for mDNS purpose
			 *  For HA purposes, checks has to be performed on private subnets. It has been taken care.
			 *  In case of multicast checks PASSED on one of the private subnets, the condition for the non private subnets need not be checked.
			 */

			if(!haCheck){
				Trace.out("Multicast and broadcast(IPv4) connectivity failed on one or more private subnets for HA requirements");
			}
			boolean mDNSCheck = false;
			Trace.out("check if multicast check is passed on any of the private subnets on mulicast group ");
			for(String strSubnet : m_resultMap.keySet()) {
				boolean isIPv4Network = IPAddressUtil.isIPv4AddressString(strSubnet);
				if(isIPv4Network && (MULTICAST_GROUPS[0].equals(m_resultMap.get(strSubnet)) || MULTICAST_GROUPS[1].equals(m_resultMap.get(strSubnet)))){
					Trace.out("multicast check passed on private subnet " + strSubnet + " on multicast group " + m_resultMap.get(strSubnet));
					mDNSCheck = true;
					break;
				} else if (MULTICAST_GROUPS_IPV6[0].equals(m_resultMap.get(strSubnet))) {
					Trace.out("multicast check passed on private subnet " + strSubnet + " on multicast group " + m_resultMap.get(strSubnet));
					mDNSCheck = true;
					break;
				}

			}
			if(!mDNSCheck){
				Trace.out("Checking multicast connectivity on other networks");
				// One badNodes set and one result set collect failures across all non-private
				// subnets; the loop stops at the first subnet that passes.
				badNodes.clear();
				ResultSet mcRsltSet = new ResultSet();

				for(Subnet subnetTemp : nonPrivSubnets){
					String netType = subnetTemp.getSubnetType();
					// ASM subnets are never used for the mDNS check.
					if(NetworkConstants.NetworkType.ASM.name().equalsIgnoreCase(netType)){
						Trace.out("Skipping multicast check for ASM network " + subnetTemp.getSubnet());
						continue;
					}

					List<NetworkInfo> publicNetworks = subnetTemp.getPublicNetworks();
					String pingTCPEnabled = CVUVariables.getValue(CVUVariableConstants.PING_TCP_ENABLED);
					// Subnets with public networks are skipped in either cloud environment flagged
					// by the global context, or when PING_TCP_ENABLED is set to a value that
					// parseBoolean reads as false, for example "FALSE". An unset variable does not
					// skip them.
					if(publicNetworks.size() > 0 && (m_globalContext.isOracleCloud() || m_globalContext.isExaCloudEnv() || VerificationUtil.isStringGood(pingTCPEnabled) && !Boolean.parseBoolean(pingTCPEnabled))){
						continue;
					}

					Trace.out("Checking multicast on subnet " + subnetTemp.getSubnet());
					boolean isIPv4Network = IPAddressUtil.isIPv4AddressString(subnetTemp.getSubnet());
					// Cleared per subnet but printed once after the loop, so only the last tried
					// subnet's row appears.
					mctable.clearRecords();
					if(performMulticastCheck(subnetTemp, false, badNodes, isIPv4Network, mcRsltSet))
					{
						mctable.addRecord(subnetTemp.getSubnet(), subnetTemp.getSubnetType(), "TRUE");
						mDNSCheck = true;
						break;
					}
					else
					{
						mctable.addRecord(subnetTemp.getSubnet(), subnetTemp.getSubnetType(), "FALSE");

					}
				}//End of for
				if(mctable.hasRecords() && !m_silent && !m_isBaselineHealthCheck)
					ReportUtil.printTable(mctable);
				// Private-subnet results are added only when haCheck is true, because when it is
				// false they were already added subnet by subnet in the HA loop.
				if(!mDNSCheck){
					//Do not add the results if it is just failing for one of the subnet.
					Trace.out("Multicast connectivity failed on all the subnets for  mDNS requirement");
					if(VerificationUtil.isCVUResource()){
						m_resultSet.addErrorDescription(new ErrorDescription("1578", new String[]{VerificationUtil.strCollection2String(badNodes)}, s_hMsgBundle));
					}else{
						m_resultSet.addResultSetData(mcRsltSet);
						if(haCheck){
							m_resultSet.addResultSetData(mcPvtRsltSet);
						}
					}
					m_resultSet.addResult(badNodes.toArray(new String[0]), 3);
				}
			}
			// The task passes only when both the HA and the mDNS requirement hold.
			if(haCheck && mDNSCheck){
				Trace.out("Multicast/broadcast connectivity check passed for both HA and mDNS requirements");
				msg = s_gMsgBundle.getMessage("11136",false);
				return true;
			}else{
				return false;
			}
		}
	}

	/**
	 *	Do the multicast check on subnet comprising one or more network.
	 * The second multicast group is tried only on private IPv4 subnets
	 * when the first one fails.
	 */

	private boolean performMulticastCheck(Subnet subnet, boolean isPrivate, Set<String> badNodes, boolean isIPv4Network, ResultSet multicastRsltSet){
        boolean	retVal = true;
		ResultSet mcRsltSet = new ResultSet();
        ResultSet mcRsltSet2 = new ResultSet();
        Set<String> badNodes1 = new HashSet<String>();
		Set<String> badNodes2 = new HashSet<String>();
		if(isIPv4Network) {
			retVal = performMulticastCheck(subnet, MULTICAST_GROUPS[0], badNodes1, mcRsltSet);
			if(retVal) {
				m_resultMap.put(subnet.getSubnet(), MULTICAST_GROUPS[0]);
			}
			else if(isPrivate){
				retVal = performMulticastCheck(subnet,  MULTICAST_GROUPS[1], badNodes2, mcRsltSet2);
				if(retVal) {
					m_resultMap.put(subnet.getSubnet(), MULTICAST_GROUPS[1]);
				}
			}
		}else{
			retVal = performMulticastCheck(subnet, MULTICAST_GROUPS_IPV6[0], badNodes1, mcRsltSet);
			if(retVal)
			{
				m_resultMap.put(subnet.getSubnet(), MULTICAST_GROUPS_IPV6[0]);
			}
		}

		if (!retVal) {
			multicastRsltSet.addResultSetData(mcRsltSet);
            multicastRsltSet.addResultSetData(mcRsltSet2);
			badNodes.addAll(badNodes1);
			badNodes.addAll(badNodes2);
		}
		return retVal;
	}


	/**
	 *  Do the multicast check on subnet comprising one or more network
	 */

	private boolean performMulticastCheck(Subnet subnet, String mcGroup, Set<String> badNodes, ResultSet mcRsltSet){

		boolean retVal = true;
		int childTaskLevel = 2;
		// The progress line is printed up to the message's last "...".
		String message = s_gMsgBundle.getMessage("11133", false, new String[]{subnet.getSubnet(),mcGroup});
		if (!m_silent && !m_isBaselineHealthCheck)
				ReportUtil.reportFormatPrintln(LSEP + message.substring(0, message.lastIndexOf("...")), childTaskLevel);

		Trace.out("Checking subnet " + subnet.getSubnet() + " for multicast communication with multicast group " + mcGroup);
		// getFreePort has already recorded the error and marked all nodes when it returns -1, so
		// this only stops.
		int port = getFreePort(mcRsltSet, true);
		if(port < 1){
			return false;
		}

		MulticastServer mcServer = new MulticastServer(mcGroup, port, subnet);
		ResultSet srvRs = new ResultSet();

		//start the server to listen multicast messege
		Trace.out("starting mcServer");
		mcServer.startServer(srvRs);

		// Even after a failed start, stop is sent so that any listener that did start is killed.
		if(srvRs.anyFailure()){
			Trace.out("mcServer.startServer() failed");
			mcRsltSet.addResultSetData(srvRs);
			//stop the server
			Trace.out("stoping mcServer");
			ResultSet rs = new ResultSet();
			mcServer.stopServer(rs);
			if(rs.anyFailure()){
				mcRsltSet.addResultSetData(rs);
			}

			return false;
		}else{
			Trace.out("multicast server started with mcGroup=" +mcGroup);
		}

		List<NetworkInfo> networksWithinSubnet = (List<NetworkInfo>) subnet.getNetworks();

		ResultSet multicastResultSet = new ResultSet();
		// An empty collection with all commands succeeding means every network's IP was seen by
		// the reporting commands.
		Collection<NetworkInfo> notReachableNetworks = mcServer.getNotReachableInterfaces(networksWithinSubnet, multicastResultSet);
		if (multicastResultSet.allSuccess()) {
			if (notReachableNetworks.size() == 0) {
				Trace.out("Reachability of mutlicast packets via all the IPs  from all the nodes passed.");
			} else {
				// Each unreachable network yields one error per network on another node; pairs on
				// the same node are skipped. Example: networks on n1, n2 and n3 with n3's IP
				// unreachable give errors n1→n3 and n2→n3, and n3 becomes a bad node.
				for(NetworkInfo notReachnetwork : notReachableNetworks){
					String node2 = notReachnetwork.getNodeName();
					String ipAddress2 = notReachnetwork.getIPAsString();
					String if2 = notReachnetwork.getInterfaceName();
					for(NetworkInfo networkToBeChecked : networksWithinSubnet){
						String node1 = networkToBeChecked.getNodeName();
						String ipAddress1 = networkToBeChecked.getIPAsString();
						String if1 = networkToBeChecked.getInterfaceName();
						if (Objects.equals(node1, node2)) {
							continue;
						}

						Trace.out("No response for multicast packets send from (" + if1 + "," + ipAddress1 + "," + node1 + ") to (" + if2 + "," + ipAddress2 + "," + node2 + ")");
						String errMsg = s_gMsgBundle.getMessage("11138", true, new String[]{if1, node1, if2, node2, mcGroup});
						VerificationUtil.traceAndLogError(errMsg);
						ErrorDescription errDesc = new ErrorDescription(errMsg);
						mcRsltSet.addErrorDescription(node2, errDesc);
						if(!badNodes.contains(node2)){
							badNodes.add(node2);
						}
						retVal = false;
					}// For Networks within subnet
				}//For ENDS notreachables
			}
		} else {
			// Command failures are reported against the failing nodes, without per-pair detail.
			String errMsg = s_gMsgBundle.getMessage("11129", true, new String[]{subnet.getSubnet(), mcGroup});
			mcRsltSet.addErrorDescription(multicastResultSet.getFailureNodes(), new ErrorDescription(errMsg));
			mcRsltSet.addResultSetData(multicastResultSet);
			retVal = false;
		}

		// The server is stopped on every path that started it, and a failed stop also fails the
		// check.
		ResultSet rs = new ResultSet();
		mcServer.stopServer(rs);
		if(rs.anyFailure()){
			Trace.out("Failed to stop the multicast server");
			mcRsltSet.addResultSetData(rs);
			retVal = false;
		}
		return retVal;
	}// SubnetMulticast


	/**
	 *  Do the broadcast check on subnet comprising one or more network,
	 *  using 255.255.255.255 as the broadcast address.
	 */

	boolean performBroadcastCheck(Subnet subnet, Set<String> badNodes, ResultSet bcRsltSet){
		// Same flow as the multicast check, but the server is built in broadcast mode, so no
		// packet size is sent and errors name IP addresses rather than interface names.
		boolean retVal = true;
		String bcAddr = "255.255.255.255";
		Trace.out("Checking subnet " + subnet.getSubnet() + " for broadcast communication...");
		int port = getFreePort(bcRsltSet, false);
		if(port < 1){
			return false;
		}

		MulticastServer bcServer = new MulticastServer(false, bcAddr, port, subnet);
		ResultSet srvRs = new ResultSet();

		//start the server to listen broadcast messege
		Trace.out("starting bcServer");
		bcServer.startServer(srvRs);

		if(srvRs.anyFailure()){
			Trace.out("bcServer.startServer() failed");
			bcRsltSet.addResultSetData(srvRs);
			//stop the server
			Trace.out("stoping bcServer");
			ResultSet rs = new ResultSet();
			bcServer.stopServer(rs);
			if(rs.anyFailure()){
				bcRsltSet.addResultSetData(rs);
			}

			return false;
		}else{
			Trace.out("broadcast server started with bcAddr =" +bcAddr);
		}
		boolean  bFailedAllover = true;
		List<NetworkInfo> networksWithinSubnet = (List<NetworkInfo>) subnet.getNetworks();

		ResultSet broadcastResultSet = new ResultSet();
		Collection<NetworkInfo> notReachableNetworks= bcServer.getNotReachableInterfaces(networksWithinSubnet,broadcastResultSet);


		if(broadcastResultSet.allSuccess())
		{
			if(notReachableNetworks.size() == 0){
				Trace.out("Reachability of broadcast packetets via all the IPs  from all the nodes passed.");
				bFailedAllover = false;
			} else {

				if(notReachableNetworks.size() != networksWithinSubnet.size())
					bFailedAllover = false;
				// Pairs are formed as in the multicast check: one error per network on another
				// node, skipping same-node pairs.
				for(NetworkInfo notReachnetwork : notReachableNetworks){
					String node2 = notReachnetwork.getNodeName();
					String if2 = notReachnetwork.getIPAsString();
					for(NetworkInfo networkToBeChecked : networksWithinSubnet){
						String node1 = networkToBeChecked.getNodeName();
						String if1 = networkToBeChecked.getIPAsString();
						if (Objects.equals(node1, node2)) {
							continue;
						}

						VerificationUtil.traceAndLogError("No response for broadcast packets sent from (" + if1 + "," + node1 + ") to (" + if2 + "," + node2 + ")");
						String errMsg = s_gMsgBundle.getMessage("11352", true, new String[]{if1, node1, if2, node2, bcAddr});
						ErrorDescription errDesc = new ErrorDescription(errMsg);
						bcRsltSet.addErrorDescription(node2, errDesc);
						if(!badNodes.contains(node2)){
							badNodes.add(node2);
						}
						retVal = false;
					}// For Networks within subnet
				}//For ENDS notreachables
			}
		} else {
			String errMsg =  s_gMsgBundle.getMessage("11353", true, new String[]{subnet.getSubnet(), bcAddr});
			bcRsltSet.addErrorDescription(broadcastResultSet.getFailureNodes(), new ErrorDescription(errMsg) );
			bcRsltSet.addResultSetData(broadcastResultSet);
			retVal = false;
		}

		if(retVal){
			s_gMsgBundle.getMessage("11354", false, new String[]{subnet.getSubnet(), bcAddr});
		}else{
			if(bFailedAllover)
				s_gMsgBundle.getMessage("11353", false, new String[]{subnet.getSubnet(), bcAddr});
		}
		// Stop is sent after any outcome; a stop failure turns a passing broadcast into a failure.
		ResultSet rs = new ResultSet();
		Trace.out("stoping bcServer");
		bcServer.stopServer(rs);
		if(rs.anyFailure()){
			Trace.out("Failed to stop the broadcast server");
			bcRsltSet.addResultSetData(rs);
			retVal = false;

		}
		return retVal;
	}


	/**
	 * Get a port that can be used to send multicast messages
	 *
	 * transport is UDP
	 * port numbers is listed in PORTS array
	 * @param resultSet ResultSet object to which add the errors if occurred.
	 * @param isMulticast true for a multicast check, false for a broadcast check
	 * @return If found a free port to use, the port number will be returned, otherwise -1 will be returned.
	 */
	private int getFreePort(ResultSet resultSet, boolean isMulticast){

		// Ports are tried in PORTS order on every node of m_nodeList, and the first port that all
		// of them report free is returned.
		GlobalExecution globalExec = new GlobalExecution();
		NetworkConstants.NetworkProtocol protocol = NetworkConstants.NetworkProtocol.UDP;
		String portNumber = "";
		String errMsg = "";
		ResultSet portRsltSet = new ResultSet();

		for(int port : PORTS){
			portNumber = Integer.toString(port);
			VerificationUtil.traceAndLog("Checking port " + portNumber + " is available for Multicast/Braodcast");
			// Reset the resultset for each iteration
			portRsltSet = new ResultSet();
			globalExec.checkPortNumber(m_nodeList, portNumber, protocol, portRsltSet);
			if(portRsltSet.allSuccess()){
				Trace.out("Port " + portNumber + " is free and available on  all the nodes");
				return port;
			}else{
				VerificationUtil.traceAndLog("Port " + portNumber + " is not  available to use on all or some of the nodes");
			}
		}//For loop of PORTS

		Trace.out("Not found any free port from the PORTS array.");
		// Arrays.toString gives "[8524, 9812, ...]", and stripping the brackets leaves "8524,
		// 9812, ..." for the message.
		String portNumbers = Arrays.toString(PORTS).replace("[", "").replace("]", "");
        if(isMulticast)
            errMsg = s_gMsgBundle.getMessage("0337",true, new String[]{protocol.toString(), portNumbers });
        else
            errMsg = s_gMsgBundle.getMessage("0338",true, new String[]{protocol.toString(), portNumbers });
		ErrorDescription errDesc = new ErrorDescription(errMsg);
		resultSet.addErrorDescription(errDesc);
		// With no free port every node gets status 3, and the -1 return makes callers stop the
		// check.
		resultSet.addResult(m_nodeList, 3);
		return -1;
	}

	/**
	 * Returns the instance. Note: This may be null if the performTask is not yet invoked
	 */
	public static TaskMulticastCheck getInstance(){
		return m_multicastInstance;
	}

	@Override
	public String getDefaultDescription()
	{
		return s_gMsgBundle.getMessage("11131",false);
	}

	@Override
	public String getTaskID()
	{
		return "MULTICAST";
	}

	@Override
	public  String getTaskName(){
		return "CHECK_MULTICAST";
	}

	@Override
	public String getDefaultElementName(){
		return s_gMsgBundle.getMessage( "11130" , false);
	}

	/**
	 *
	 * Inner Class Multicast Server
	 *
	 */
	private class MulticastServer
	{
		/** the multicast group or broadcast address used for the communication */
		String	m_mcGroup;
		/**
		 * Port shared by all listener, group-IP and kill commands of one check.
		 */
		int m_port;
		Subnet m_subnet = null;
    	/**
    	 * One pid per network, in the iteration order of the subnet's networks. stopServer reads
    	 * it by position, so startServer must run first on the same subnet.
    	 */
    	int[] 	    m_pids;
		boolean     m_isMulticast = true;

		/**
		 * Multicast mode is the default; only the four-argument constructor selects broadcast.
		 */
		MulticastServer(String mcGroup, int port, Subnet subnet){
			m_mcGroup = mcGroup;
			m_port = port;
			m_subnet = subnet;
			m_pids = new int[0];

		}

		MulticastServer(boolean isMulticast, String mcGroup, int port, Subnet subnet){
			m_mcGroup = mcGroup;
			m_port = port;
			m_subnet = subnet;
			m_pids = new int[0];
			m_isMulticast = isMulticast;

		}


		/* Start the server on each of the networks in the subnet to listen to multicast messages*/
		private void startServer(ResultSet rs) {
			// Builds one listener command per network and submits them all together. The pids are
			// read only after submit returns, so the commands have run by then.
			Collection<NetworkInfo> networks = m_subnet.getNetworks();
			MulticastCommand[] mcCmds = new MulticastCommand[networks.size()];
			int i = 0;
			for(NetworkInfo network:networks){
				if(m_isMulticast){
					mcCmds[i] = MulticastCommand.getListnerMulticastCommand(network.getNodeName(),  network.getIPAsString(),  m_mcGroup,m_port,network.getInterfaceName(), m_multicastPktSize);
				}else{
					mcCmds[i] = MulticastCommand.getListnerBroadcastCommand(network.getNodeName(),  network.getIPAsString(),  m_mcGroup,m_port);
				}
				i++;
			}
			new GlobalHandler().submit(mcCmds, 0, rs);
			m_pids = new int[mcCmds.length];
			i = 0;
			for(MulticastCommand cmd : mcCmds){
				m_pids[i] = cmd.getPid();
				i++;
			}
		}

		/**
		 * Stop the server on each of the networks in the subnet.
		 */
		private void stopServer(ResultSet rs){
			Collection<NetworkInfo> networks = m_subnet.getNetworks();
			MulticastCommand[] mcCmds = new MulticastCommand[networks.size()];
			int i = 0;
			for(NetworkInfo network:networks){
				// The kill for the i-th network uses the pid of the i-th listener, which relies on
				// getNetworks returning the same order as in startServer.
				mcCmds[i] = MulticastCommand.getKillMulticastCommand(network.getNodeName(), m_pids[i]);
				i++;
			}
			new GlobalHandler().submit(mcCmds, 0, rs);

		}

		/*
		 *  Returns the networks whose IPs are missing from the group IPs received by a command */

		private Collection<NetworkInfo> getNotReachableInterfaces(List<NetworkInfo> networks , ResultSet rs){
			// Submits one group-IP command per network. For each command in turn, it collects the
			// networks whose IP that command did not receive and returns the first non-empty such
			// collection. Example: networks A, B and C, where A saw all three and B saw A and B,
			// returns [C]. If all saw everything, the result is empty.
			List<MulticastCommand> mcCmds = new ArrayList<MulticastCommand>();
			for(NetworkInfo network:networks){
				if(m_isMulticast){
					mcCmds.add(MulticastCommand.getGroupIpMulticastCommand(network.getNodeName(), network.getIPAsString(), m_mcGroup,m_port,network.getInterfaceName(), m_multicastPktSize));
				}else{
					mcCmds.add(MulticastCommand.getGroupIpBroadcastCommand(network.getNodeName(), network.getIPAsString(), m_mcGroup,m_port));
				}
			}
			new GlobalHandler().submit(mcCmds.toArray(new MulticastCommand[0]), 0, rs);
			Collection<NetworkInfo> notReachableNetworks = new Vector<NetworkInfo>();
			for(MulticastCommand mcCmd : mcCmds){
				Set<String>	reachableIPs = new HashSet<String> ();
				if(mcCmd != null)
					reachableIPs.addAll (Arrays.asList(mcCmd.getGroupIps()));
				// Reset for each command, so the result reflects a single command's view, not a
				// union.
				notReachableNetworks = new Vector<NetworkInfo>();
				for (NetworkInfo network1 : networks) {
					if (!reachableIPs.contains(network1.getIPAsString())) {
						notReachableNetworks.add(network1);
					}
				}
				if(notReachableNetworks.size() > 0) {
					Trace.out("No response received from the networks " +  notReachableNetworks);
					break;
				}
			}
			return notReachableNetworks;
		}

	}/*Inner class ends*/

}
