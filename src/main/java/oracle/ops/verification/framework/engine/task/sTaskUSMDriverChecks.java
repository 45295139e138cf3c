/*
 * Runs the USM driver state command on every given node through one GlobalHandler submission and
 * marks each node as passing only if its output contains "true". Both public methods pass an
 * option index ("installed" or "loaded") to runDriverCommand. That method returns false only when
 * no node's command succeeded.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Arrays;
import java.util.Vector;

import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalHandler;
import oracle.ops.verification.framework.util.VerificationUtil;

public class sTaskUSMDriverChecks
{
	private static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");

	/**
	 * These indexes select entries of m_strCmdOption, so their values must match that array's
	 * order.
	 */
	private static final int OPT_INSTALLED = 0;
	private static final int OPT_LOADED = 1;
	private static final String STR_OPT_INSTALLED = "installed";
	private static final String STR_OPT_LOADED= "loaded";
	private static final String m_strCmdOption[] =  {
		STR_OPT_INSTALLED,
		STR_OPT_LOADED
	};

	private static final String STR_TRUE = "true";


	private boolean runDriverCommand(String []nodeList, ResultSet resultSet, int cmdOption)
	{
		Trace.out(2,"Entry");
		boolean ret = false;
		VerificationCommand[] driverCmdArray = new VerificationCommand[nodeList.length];

		Trace.out(5,"Node List to runDriverCommand " + Arrays.asList(nodeList));
		String stateCmd = VerificationUtil.getUSMDriverStatePath();

		// Each node gets an identical argument list, with the state command path followed by the
		// option word, and no environment.
		for (int j = 0; j < nodeList.length; j++)
		{
			String [] arg={
				"-rungencmd",
				stateCmd,
				m_strCmdOption[cmdOption]
			};

			Trace.out(5,"Driver command args: "+Arrays.asList(arg));
			String env[] = null;
			driverCmdArray[j] = new VerificationCommand(nodeList[j], arg, env);
		}

		GlobalHandler globalHandler = new GlobalHandler();
		globalHandler.submit((Command[]) driverCmdArray, 0, resultSet);

		// When every node failed, error 5177 naming the option is attached to all nodes and false
		// is returned; otherwise true is returned even if some nodes failed.
		if (!resultSet.anySuccess())
		{
			Trace.out(5,"Global failure executing driver command " +
				m_strCmdOption[cmdOption]);
			String message =
					s_msgBundle.getMessage("5177", false,
										   new String[]
										   {m_strCmdOption[cmdOption]});
			ErrorDescription errorDesc = new ErrorDescription(message);

			resultSet.addErrorDescription(nodeList, errorDesc);

			return false;
		}

		for (int nodeIndex = 0; nodeIndex < nodeList.length; nodeIndex++)
		{
			VerificationCommand driverCmd = driverCmdArray[nodeIndex];
			Result result = driverCmd.getResult();
			// Only nodes whose command succeeded get their output and command recorded and are
			// inspected. For example, the output "false" sets status 3, while any output
			// containing "true" leaves status 1.
			if (result.getStatus() == 1)
			{
				driverCmd.getNode();
				String output = driverCmd.getOutput();
				result.addResultInfo(output);
				result.addCommandInfo(driverCmd.getExecCommand());

				Trace.out(5,"Output from driver command " +
				m_strCmdOption[cmdOption] + " is =" + output);
				switch (cmdOption)
				{
					case OPT_INSTALLED:
					case OPT_LOADED:
						if (!output.contains(STR_TRUE))
						{
							result.setStatus(3);
						}
						break;
					// Only the two known options are interpreted, and any other index marks the
					// node 3.
					default:
						result.setStatus(3);
						break;
				}
			}
		}
		return true;
	}
	/**
	 * This method checks if the USM drivers are installed.
	 * @param nodeList
	 * @param resultSet
	 * @return boolean
	 */


	public boolean checkDriversInstalled(String[] nodeList, ResultSet resultSet)
	{
		Trace.out(2,"Entry");
		return runDriverCommand(nodeList, resultSet,OPT_INSTALLED);
	}

	public boolean checkDriversLoaded(Vector<String> nodeVect, ResultSet resultSet)
	{
		Trace.out(2,"Entry");
		// The Vector is copied into an array so that both entry points share one implementation.
		return runDriverCommand(nodeVect.toArray(new String[nodeVect.size()]),
 			resultSet, OPT_LOADED);
	}
}
