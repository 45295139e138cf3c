/*
 * Checks one node's ohasd startup configuration and merges every outcome into the caller's result
 * set. It first requires an ohasd init script at one of two paths in the init-script directory.
 * Then, unless the system is post-OL7/RHEL7, it greps /etc/inittab for a respawn entry and needs
 * at least one match that is not commented out. Last, it runs a TaskRunLevel child task against
 * the supported run levels.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Hashtable;
import java.util.List;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

public class sTaskOhasdIntegrity
{
	private static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");
	private static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");
	final static String LSEP = System.getProperty("line.separator");
	/**
	 * The owning task; it is used only to register the run-level child task, so it must be
	 * non-null before checkOhasdConfig runs.
	 */
	private TaskOhasdIntegrity m_genTask;

	public sTaskOhasdIntegrity(TaskOhasdIntegrity genTask)
	{
		m_genTask = genTask;
	}

	/*
	 * 1. Verify that the file "/etc/init.d/init.ohasd" or "/etc/init.d/ohasd"
	 * is present on the node. 
	 * 2. Verify that /etc/inittab has a CRS entry (ohasd respawn)
	 * 3. Verify that the initrunlevel is one of the supported run levels.
	 */

	public void checkOhasdConfig (String node, ResultSet resultSet)
	{
		// Both locations are checked, each into its own result set; a present path's outcome is
		// merged into the caller's, and the failures are merged only when neither path is present.
		String initDir = VerificationUtil.getInitScriptDir();
		// Order matters: init.ohasd is tried first, and ohasd is looked at only when init.ohasd is
		// not found on the node.
		String[] configFilesArr = {
			initDir + "/init.ohasd",
			initDir + "/ohasd"
		};

		GlobalExecution globalExec = new GlobalExecution();
		ErrorDescription errDesc = null;

		ResultSet missingRset = new ResultSet();
		boolean configFileFound = false;
		for (String file : configFilesArr)
		{
			ResultSet locRset = new ResultSet();
			VerificationUtil.checkFileExistence(new String[]{node}, file,
				locRset);
			Result locResult = locRset.getResult(node);
			// Only status 1 counts as found; a null result (no entry for the node) counts the same
			// as an absent file.
			if (locResult != null && locResult.getStatus() == 1)
			{
				resultSet.uploadResultSet(locRset);
				configFileFound = true;
				break;
			}
			missingRset.uploadResultSet(locRset);
		}
		if (!configFileFound)
		{
			resultSet.uploadResultSet(missingRset);
		}
		// On post-OL7/RHEL7 systems the inittab step is skipped entirely, and only the file and
		// run-level checks apply.
		if (!VerificationUtil.isPostOL7OrRHEL7System())
		{
			// grep exits 0 when some line matched, 1 when none matched and higher on error, and
			// the three branches below follow those codes.
			String cmdSpec = "grep respawn:/etc/init.d/init.ohasd /etc/inittab";

			ResultSet itabResultSet = new ResultSet();

			if (Trace.isLevelEnabled(5))
				Trace.out(
					"Attempt to run command '" + cmdSpec + "' on node '" + node + "'");

			Hashtable itabCheckOutput = globalExec.runExeWithOutput(new String[]{node},
				cmdSpec, itabResultSet);

			Result result = itabResultSet.getResult(node);

			String etOutput = (String) itabCheckOutput.get(node);

			if (Trace.isLevelEnabled(5))
				Trace.out("exectask Output is:'" + etOutput + "'");

			// A null result or status 2 means the command could not run; error 5302 gets the
			// command text and, if a result exists, its execution details, and the node is set to
			// 2.
			if ( (result == null) || (result.getStatus() == 2)
			)
			{
				if (Trace.isLevelEnabled(5))
					Trace.out("Failed to execute the exectask command on node '" + node + "'");

				errDesc = new ErrorDescription("5302", new String[]{node},
					s_msgBundle);

				errDesc.setErrorMessage(errDesc.getErrorMessage() + LSEP +
										cmdSpec + LSEP + (result != null ? result.getExecutionErrorDetails() : ""));

				resultSet.addErrorDescription(errDesc);
				resultSet.addResult(node, 2);
			}
			else // Command execution on the node completed successfully
			{
				// The raw output carries both the grep output and its exit status, and each is
				// extracted separately.
				String cmdOutput = VerificationUtil.fetchVerificationValue(etOutput);
				String cmdExitStat = VerificationUtil.fetchVerificationResult(etOutput);
				if (Trace.isLevelEnabled(5))
					Trace.out("Command exit status ='" + cmdExitStat + "'" +
							  LSEP + "Command output ='" + cmdOutput + "'");

				if (cmdExitStat.equals("0"))
				{
					String[] outlist = VerificationUtil.getTokensAsArray(cmdOutput,
						System.getProperty( "line.separator"));

					boolean validOhasdEntry = false;

					// Lines beginning with '#' are skipped, and the first other line ends the
					// search. For example, the output "#h1:...\nh1:..." passes on its second line,
					// while "#h1:..." alone leaves validOhasdEntry false.
					for (String line : outlist)
					{
						if (Trace.isLevelEnabled(5))
							Trace.out("inittab line on node '" + node + "' with 'oahasd' string: '" + line + "'");

						if (line.startsWith("#")) // Entry is commented out
						{
							if (Trace.isLevelEnabled(1))
								Trace.out("Found commented inittab line with 'ohasd'"
										  + "string on node '" + node + "'; line: '" + line + "'"); // Continue looking at other lines.
							continue;
						}
						else
						{
							validOhasdEntry = true;
							if (Trace.isLevelEnabled(1))
								Trace.out("Found inittab entry with 'ohasd' string on node '" + node +
										  "' ;line: '" + line + "'"); // Entry contains ohasd string, assume its correct
							break;
						}
					}

					if (validOhasdEntry == false)
					{
						if (Trace.isLevelEnabled(5))
							Trace.out("/etc/inittab on node '" + node +
									  "' does not contain any valid ohasd entry");

						// This adds an error description only; the node's status is not changed on
						// this path.
						errDesc = new ErrorDescription("2020",
							new String[]
							{node}, s_gMsgBundle);

						resultSet.addErrorDescription(node, errDesc);
					}
				}
				else if (cmdExitStat.equals("1"))
				{
					if (Trace.isLevelEnabled(5))
						Trace.out("/etc/inittab on node '" + node +
								  "' does not contain any oahasd entry");

					errDesc = new ErrorDescription("2020",
						new String[]
						{node}, s_gMsgBundle);

					resultSet.addErrorDescription(errDesc);
				}
				else
				{
					if (Trace.isLevelEnabled(5))
						Trace.out("Error in executing the command '" + cmdSpec + "' on node '" +
								  node + "'" + LSEP + "command output : '" + cmdOutput + "'");

					errDesc = new ErrorDescription("5313", new String[]
						{node}, s_msgBundle);

					errDesc.setErrorMessage(errDesc.getErrorMessage() + LSEP +
											cmdSpec + LSEP + result.getExecutionErrorDetails());

					resultSet.addErrorDescription(errDesc);
					resultSet.addResult(node, 2);
				}
			}
		}


		List<Integer> supportedRunLevels = VDMUtil.getSupportedRunLevels();

		// Verify also the initdefaultrunlevel

		TaskRunLevel taskRL = new TaskRunLevel(supportedRunLevels);

		taskRL.setNodeList(new String[]{node});
		m_genTask.addChildTask(taskRL);

		taskRL.perform();

		resultSet.uploadResultSet(taskRL.getResultSet());
	}

}
