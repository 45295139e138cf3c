/*
 * Checks that root's primary group is known across the cluster nodes, reports per-node
 * PASSED/FAILED and returns false if any node did not pass. checkRootGidConsistency gathers
 * per-node command output into a result set. On HP-UX, processGroupsResult tests each node's
 * groups output against the local root group. Elsewhere, filterOutput parses each node's output
 * into a UserInfo, and every node's primary group must appear in every node's group list. Status 1
 * is shown as passed, 3 as a verification failure, and any other status as a command failure with
 * error 10959.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.SeverityType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

public class sTaskRootConsistency extends Task
{
	/**
	 * Selects the groups-command path; the constructor sets it on HP-UX, and the setter must be
	 * called before performTask to take effect.
	 */
	private boolean m_usegroupscmd = false;

	public sTaskRootConsistency(String[] nodelist)
	{
		super(nodelist);
		String currOS = VerificationUtil.getCurrentOS();

		if (currOS.equals("HP-UX"))
		{
			setUseGroupsCmd(true);
		}
	}

	public void setUseGroupsCmd(boolean value)
	{
		m_usegroupscmd = value;
	}

	@Override
	public boolean performTask()
	{
		Trace.out("performTask Entry");

		// Failures of this task are reported at IGNORABLE severity.
		setSeverity(SeverityType.IGNORABLE);

		GlobalExecution globalExec = new GlobalExecution();

		boolean rootEquiv = true;

		ResultSet resultSet = new ResultSet();
        HashMap<String, UserInfo> nodeMap = new HashMap<String, UserInfo>();

 		// Check that 'rootgid' is consistent across all nodes.
		String[] nodeList = m_nodeList;
		List<String> verificationFailedNodeList = new ArrayList<String>();
		List<String> operationFailedNodeList = new ArrayList<String>();			
		// When this returns false, no comparison is made, and the report loop below shows whatever
		// per-node results it left in resultSet.
		boolean cmdResult = globalExec.checkRootGidConsistency(m_nodeList, resultSet, m_usegroupscmd);
		if (cmdResult)
		{
			if (m_usegroupscmd)
			{
				// The groups path does its own merging, reporting and return, so nothing below
				// runs in that mode.
				return processGroupsResult(resultSet, nodeList);
			}

			for (String node : m_nodeList)
			{
				Result result = resultSet.getResult(node);

				// Only nodes whose command succeeded are parsed; other nodes keep their status and
				// are reported as command failures below.
				if (result.getStatus() == 1)
				{
					// The first result-info entry holds the node's raw command output.
					String execTaskOutput = (String) (result.getResultInfoSet().get(0));

					Trace.out(5, "Result String from node " + node + " is " + execTaskOutput);

					String resultStr = VerificationUtil.fetchVerificationValue(execTaskOutput);
					UserInfo nodeUserInfo = filterOutput(resultStr);
					nodeMap.put(node,nodeUserInfo);
				}
			}

			// Each parsed node serves as the reference in turn. For example, if A has primary
			// group g1 and B's groups are {g2}, then with A as reference B lacks g1, so A and B
			// are marked 3 and error 10958 names g1, A and B.
			for (String refNode : nodeMap.keySet())
			{
				List<String> groupNotExistNodes = new ArrayList<String>();
				UserInfo refUserInfo  = nodeMap.get(refNode);
				String primaryGroup = refUserInfo.getPrimaryGroup();
				
				// A node without a primary group fails at once but is still a comparison target
				// for the other references.
				if (!VerificationUtil.isStringGood(primaryGroup))
				{
					Trace.out("Could not get the primary group info on node: " + refNode);
					resultSet.addResult(refNode,3);	
					if (!verificationFailedNodeList.contains(refNode))
						verificationFailedNodeList.add(refNode);
					continue;
				}
				
				for (String node : nodeMap.keySet())
				{		
					// The reference is compared against itself too, and it always passes because
					// getAllGroups includes its own primary group.
					if (!nodeMap.get(node).getAllGroups().contains(primaryGroup))
					{
						groupNotExistNodes.add(node);
						if (!verificationFailedNodeList.contains(node))
							verificationFailedNodeList.add(node);
					}
				}
				if (groupNotExistNodes.size() > 0)
				{
					if (!verificationFailedNodeList.contains(refNode))
						verificationFailedNodeList.add(refNode);
					// The whole accumulated failure list is marked 3, so nodes failed by earlier
					// references are marked again.
					resultSet.addResult(verificationFailedNodeList,3);	
					Trace.out("Check failed on one or more nodes ");
					String errMsg = s_gMsgBundle.getMessage("10958", true, new String[]{primaryGroup, refNode,primaryGroup, VerificationUtil.strCollection2String(groupNotExistNodes)});
					ErrorDescription errDesc = new ErrorDescription(errMsg);
					resultSet.addErrorDescription(errDesc);		
				}
				else
				{
					if (!verificationFailedNodeList.contains(refNode))
						resultSet.addResult(refNode,1);	
				}
			}
		}	

		// Per-node results are merged into the task's result set before the report, and the
		// command-failure errors below go straight into m_resultSet.
		m_resultSet.addResultSetData(resultSet);

		ReportTable table = new ReportTable(new String[]{ReportUtil.NODENAME, ReportUtil.STATUS});
		String status="";

		Hashtable h = resultSet.getResultTable();
		Enumeration e = h.keys();
		// Any node whose status is not 1 clears rootEquiv. Status-3 nodes already have their error
		// recorded, and the remaining nodes get error 10959 and are recorded as operation
		// failures.
		while (e.hasMoreElements())
		{
			String node = (String) e.nextElement();

			Result result = (Result)h.get(node);
			if (result.getStatus() == 1)
			{
				status = ReportUtil.PASSED;
				Trace.out("Task PASSED on node " + node);
			}
			else if (result.getStatus() == 3)
			{
				status = ReportUtil.FAILED;
				rootEquiv = false;
			}
			else
			{
				status = ReportUtil.FAILED;
				operationFailedNodeList.add(node);
				String errMsg = s_gMsgBundle.getMessage("10959", true, new String[]{node});
				ErrorDescription errDesc = new ErrorDescription(errMsg);
				m_resultSet.addErrorDescription(node, errDesc);		
				rootEquiv = false;
				Trace.out(" Check failed on node because of command failure" + errMsg);
			}				
			table.addRecord(node, status);

		}

		ReportUtil.verbosePrintTable(table);

		Trace.out("sTaskRootConsistency :: exiting ");

		return (rootEquiv);
	}

	/**
	 * Each node's first result-info entry is its whitespace-separated group list, and the node
	 * passes if that list contains the local root group. For example, with lrgrp "sys", the output
	 * " root sys adm " trims and splits to [root, sys, adm] and passes.
	 */
	private boolean processGroupsResult(ResultSet rs, String[] nodeList)
	{
				
		StringBuilder verFailNodeList = new StringBuilder();
		StringBuilder opFailNodeList = new StringBuilder();
		boolean rootEquiv = true;
		String lrgrp = VerificationUtil.getLocalRootGroup(rs);

		// Without a local root group every node is set to 2 and false is returned, and no report
		// table is printed.
		if (lrgrp == null)
		{
			Trace.out("Received local primary group as null, failing the check");
			rs.addResult(m_nodeList, 2);
			m_resultSet.addResultSetData(rs);
			return false;
		}

		ArrayList<String> passList = new ArrayList<String>();
		ArrayList<String> verFailList = new ArrayList<String>();
		ArrayList<String> opFailList = new ArrayList<String>();

		for (String node : nodeList)
		{
			String allGroups = (String) (rs.getResult(node).getResultInfoSet().get(0));

			if (allGroups!= null && Arrays.asList(allGroups.trim().split("\\s+")).contains(lrgrp))
			{
				rs.getResult(node).setStatus(1);
				rs.setStatus();
				passList.add(node);
			}
			else
			{
			  // Nodes whose command already failed keep status 2 and count as command failures,
			  // and all other non-matching nodes become 3.
			  if (rs.getResult(node).getStatus()!= 2)
			  {
				  rs.getResult(node).setStatus(3);
				  rs.setStatus();
				  verFailList.add(node);
			  }
			  else
			  {
				  opFailList.add(node);
			  }
			}
		}

		// All nodes passed only when the pass list is as long as the node list.
		if (passList.size() == nodeList.length)
		{
			rs.addResult(m_nodeList, 1);
			Trace.out("Root group id consistency check with groups command passed on all nodes");
		}
		else
		{
			if (verFailList.size() > 0)
			{
			  // Builds a comma-joined list, for example [n1, n2] becomes "n1,n2", and this list is
			  // later placed in every 10958 message.
			  for(String node : verFailList)
				{
			    verFailNodeList.append(node);
			    // append a , for all entries except for the last.
			    if (verFailList.indexOf(node) < verFailList.size() - 1) 
				verFailNodeList.append(",");
				}
			  Trace.out("Check failed on the following nodes " + verFailNodeList.toString());
			}
			if (opFailList.size() > 0)
			{
			  for(String node : opFailList)
				{
			    opFailNodeList.append(node);
			    // append a , for all entries except for the last.
			    if (opFailList.indexOf(node) < opFailList.size() - 1) 
				opFailNodeList.append(",");
				}
			  Trace.out("Check encountered a command failure on the following nodes " + opFailNodeList.toString());
			}
			
		}

		m_resultSet.addResultSetData(rs);

		ReportTable table = new ReportTable(new String[]{ReportUtil.NODENAME, ReportUtil.STATUS});
		String status="";

		Hashtable h = rs.getResultTable();
		@SuppressWarnings({"rawtypes"})
		Enumeration e = h.keys();
		while (e.hasMoreElements())
		{
			String node = (String) e.nextElement();

			Result result = (Result)h.get(node);
			if (result.getStatus() == 1)
			{
				status = ReportUtil.PASSED;
				Trace.out("Task PASSED on node " + node);
			}
			else if (result.getStatus() == 3)
			{
				status = ReportUtil.FAILED;
				// Each status-3 node gets its own 10958 error, and each one names all the
				// verification-failed nodes.
				String errMsg = s_gMsgBundle.getMessage("10958", true, new String[]{lrgrp, node, lrgrp, verFailNodeList.toString()});
				ErrorDescription errDesc = new ErrorDescription(errMsg);
				m_resultSet.addErrorDescription(node, errDesc);		
				rootEquiv = false;
				Trace.out("Check failed on one or more nodes " + errMsg);
			}
			else
			{
				status = ReportUtil.FAILED;
				String errMsg = s_gMsgBundle.getMessage("10959", true, new String[]{node});
				ErrorDescription errDesc = new ErrorDescription(errMsg);
				m_resultSet.addErrorDescription(node, errDesc);		
				rootEquiv = false;
				Trace.out(" Check failed on node because of command failure" + errMsg);
			}				
			table.addRecord(node, status);
		}
		ReportUtil.verbosePrintTable(table);
		Trace.out("sTaskRootConsistency :: exiting ");
		return (rootEquiv);
	}

	/**
	 * Splits the output on spaces and reads at most three key=value tokens, taking the part after
	 * '='. For example, "u=x g=y" gives user x and primary group y with no group list. A token
	 * without '=' is kept whole, and with fewer than two tokens every field stays null.
	 */
	private UserInfo filterOutput(String output)
	{
		String userData = null;
		String primGrpData = null;
		String grpListData =null;
		String[] grpArray = null;

		if (VerificationUtil.isStringGood(output))
		{
			String tokens[] = VerificationUtil.string2strArr(output, " ");
			if (tokens != null && tokens.length > 2 )
			{
				userData = tokens[0];
				primGrpData = tokens[1];
				grpListData = tokens[2];
			}
			else if (tokens != null && tokens.length > 1 )
            {
                userData = tokens[0];
				primGrpData = tokens[1];
            }
			if (VerificationUtil.isStringGood(userData) && userData.contains("="))
			{
				String userArray[] = VerificationUtil.string2strArr(userData, "=");
				if (userArray != null && userArray.length > 1 )
                {
					userData = userArray[1];
				}
			}
			if (VerificationUtil.isStringGood(primGrpData) && primGrpData.contains("="))
			{
				String primGrpArray[] = VerificationUtil.string2strArr(primGrpData, "=");
				if (primGrpArray != null && primGrpArray.length > 1 )
                {
					primGrpData = primGrpArray[1];
				}
			}
			if (VerificationUtil.isStringGood(grpListData) && grpListData.contains("="))
			{
				String grpListArray[] = VerificationUtil.string2strArr(grpListData, "=");
				if (grpListArray != null && grpListArray.length > 1 )
                {
					grpListData = grpListArray[1];
					// Only the third token is split further into individual groups, and any tokens
					// after it are ignored.
					grpArray = VerificationUtil.string2strArr(grpListData);
				}
			}
		}
		return new UserInfo(userData, primGrpData, grpArray);
	}

	@Override
	public String getTaskName()
	{
		return ("CHECK_ROOT_USER_CONSISTENCY");
	}


	/**
	 * Parsed identity of root on one node; any field may be null when the output was short or
	 * empty.
	 */
	private class UserInfo
	{
		String m_name = null;
		String m_primGrp = null;
		String[] m_grpList = null;

		private UserInfo(String userName, String primaryGrp, String[] groupList)
		{
			m_name = userName;
			m_primGrp = primaryGrp;
			m_grpList = groupList;
		}

		private String getName()
		{
			return m_name;
		}

		private String getPrimaryGroup()
		{
			return m_primGrp;
		}

		/**
		 * Returns a new list of the listed groups plus the primary group, added only if it is not
		 * already there, so the list is empty when both are missing.
		 */
		private List<String> getAllGroups()
		{
			List<String> groupList = new ArrayList<String>();

			if (m_grpList != null && m_grpList.length > 0)
				groupList.addAll(Arrays.asList(m_grpList));
			if (VerificationUtil.isStringGood(m_primGrp) && !groupList.contains(m_primGrp))
				groupList.add(m_primGrp);
			return groupList;
		}
	}
    @Override
    public String getDefaultElementName()
    {
        return s_gMsgBundle.getMessage("10955", false);
    }

    @Override
    public String getDefaultDescription()
    {
		return s_gMsgBundle.getMessage("10956", false);
    }
}
