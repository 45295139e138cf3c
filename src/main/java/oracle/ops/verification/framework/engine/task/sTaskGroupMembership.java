package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.util.CommandsUtil;

public class sTaskGroupMembership implements VerificationConstants
{
    /**
     * The leading space separates the file name from the grep pattern in the built command.
     */
    private final String userCheckFile = " /etc/passwd";
    private final String groupCheckFile = " /etc/group";
    private final String command = (new CommandsUtil()).getGrep();

	public String getLocalCheckCommand(String check,String userOrGroup)
    {
        String result = null;
        // this is to check if the user exists or not.
        // ^ and : are important here, so that users like webuser and webuser1
        // are taken to be distinct.
        if (check.equalsIgnoreCase("user"))
        {
            result = command + " ^" + userOrGroup + ":" + userCheckFile;
        }
        // the following check is to see if the group exists
        else if (check.equalsIgnoreCase("group"))
        {
        	 result = command + " ^" + userOrGroup + ":" + groupCheckFile;
        }
        // Any check value other than "user" or "group" returns null.
        return result;
    }
}
