/*
 * Runs the -gethugepagemem command on one node and copies its output into the Result as result
 * info.
 */
package oracle.ops.verification.framework.command;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;

public class GetHugePagesMemoryCommand extends VerificationCommand
{   
    private static String m_arg_hugepagemem = "-gethugepagemem";


    /**
     * Define the constructor which takes a string for the nodename to get huge pages memory info
     **/

    public GetHugePagesMemoryCommand(String nodeName)
    {
        super(nodeName, null, null);

        String[] args = new String[1];

        args[0] = m_arg_hugepagemem;

        super.setArgs(args);
    }


    /** Execute the command and return true if things are fine or false otherwise **/
    public boolean execute()
    {
    	if (Trace.isLevelEnabled(2)) {
            Trace.out("Entry");
    	}
        // A false return means the command could not be run; the Result then gets trace and error
        // text and status 2.
        boolean bResult = super.execute();
        Result result = (Result) getResult();
        if ( bResult == false )
        {
            String trcTxt = "super.execute() failed for huge pages memory";
            if ( Trace.isTraceEnabled() ) Trace.out(trcTxt);
            result.addTraceInfo(trcTxt);
            result.addErrorInfo("getting huge pages memory failed");
            result.setStatus(2);
            return false;
        }

        // Success needs both a true command-result status and non-null output; otherwise the raw
        // result string goes to the trace, the error info and the trace info, the status is set to
        // 2, and false is returned.
        if ( commandResult.getStatus() && getOutput() != null)
        {
            result.addResultInfo(getOutput());
        } else {
            Trace.out("ERROR:GetHugePagesMemoryCommand:: "+commandResult.getResultString());
            result.addErrorInfo("ERROR:GetHugePagesMemoryCommand:: "+commandResult.getResultString());
            result.addTraceInfo("ERROR:GetHugePagesMemoryCommand:: "+commandResult.getResultString());
            result.setStatus(2);
            return false;
        }
        return true;
    }
}
