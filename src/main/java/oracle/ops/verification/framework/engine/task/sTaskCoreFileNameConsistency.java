package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

public class sTaskCoreFileNameConsistency {

    private final String CORE_PATTERN_CMD = "/bin/cat /proc/sys/kernel/core_pattern";

    private final String CORE_USES_PID_CMD = "/bin/cat /proc/sys/kernel/core_uses_pid";

    private final String PID = "%p";

    /**
     * Constructor
     */
    sTaskCoreFileNameConsistency() {

    }

    /**
     * Gets the Core_File_Name_Pattern of the nodes and populates the node_pattern hash map
     * @param nodeList The nodes to be checked
     * @param rsltSet The result set for the task
     * @param node_pattern The hash table which maps node to its core_file_name_pattern
     */
    public void checkCoreFileNameConsitency(String[] nodeList, ResultSet rsltSet, Hashtable node_pattern) {

        GlobalExecution globalExec = new GlobalExecution();
        globalExec.runGenericCmd(nodeList, CORE_PATTERN_CMD, rsltSet);
        Hashtable rsltTab = rsltSet.getResultTable();
        Enumeration e = rsltTab.keys();
        while (e.hasMoreElements()) {
            // Empty core_pattern output leaves token as "", so the node is recorded under an empty
            // pattern.
            String token = ""; // String to be added to map
            String node = (String) e.nextElement();
            Result result = (Result) rsltTab.get(node);
            // Only nodes whose core_pattern read returned status 1 are put into node_pattern; the
            // others are left out.
            if (result.getStatus() == 1) {
                String output = new String();
                output = VerificationUtil.fetchVerificationValue((String) result.getResultInfoSet().firstElement());
                output = output.trim();

                if (output != null && output.length() > 0) {

                    // Without %p in core_pattern, the kernel appends the PID when core_uses_pid is
                    // 1. Adding ".%p" lets such nodes compare equal to nodes that put %p in
                    // core_pattern, so "core" with core_uses_pid 1 becomes "core.%p".
                    if (output.indexOf("%p") == -1) { // If %p is NOT present in core_pattern
                        Result noderesult = isPIDUsed(node); // Check if core file is created with PID appended
                        if (noderesult.getStatus() == 1) {

                            String op = new String();
                            op = VerificationUtil.fetchVerificationValue((String) noderesult.getResultInfoSet().firstElement());
                            op = op.trim();
                            if (op != null || op.length() > 0) {
                                // if core_uses_pid value is 1 then add %p
                                if (op.equals("1")) {
                                    output = output + ".%p";
                                }
                                if (Trace.isLevelEnabled(1)) {
                                    Trace.out("Core Uses PID Val= " + op + "  Node " + node);
                                }

                            }
                        } else {
                            // command output is not success and hence mark the node as error
                            result.setStatus(2);
                        }
                    }
                    token = output;
                }
                if (Trace.isLevelEnabled(1)) {
                    Trace.out("Core Pattern on " + token + "  Node " + node);
                }

                VerificationUtil.updateResultMap(node_pattern, token, node);
            }

        }

    }

    /**
     * This function checks if core_uses_pid is 1 or not.
     * @param node node on which it has to be checked
     * @return Result object telling whether success or failure
     */
    Result isPIDUsed(String node) {

        GlobalExecution globalExec = new GlobalExecution();
        // A fresh result set keeps this single-node read out of the caller's result set.
        ResultSet rsltSet = new ResultSet();
        boolean retVal = false;
        globalExec.runGenericCmd(new String[] { node }, CORE_USES_PID_CMD, rsltSet);
        Hashtable rsltTab = rsltSet.getResultTable();
        Result result = (Result) rsltTab.get(node);

        return result;
    }
}
