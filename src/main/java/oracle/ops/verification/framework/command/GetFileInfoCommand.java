/*
 * Asks a node to report file details for a list of paths and turns the reply into FileInfo objects
 * keyed by file name. The constructor builds the -getfileinfo argument list. execute runs the
 * command through the superclass, takes the remote output-file path from its result string and
 * passes it to processOutputFile. That static method copies the remote file to the local node,
 * reads it, removes both copies, and parses each PATH-tagged block into a FileInfo stored in a
 * Hashtable, which is then added to the Result.
 */
package oracle.ops.verification.framework.command;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.util.GenericUtil;
import oracle.ops.verification.util.ParsingException;

public class GetFileInfoCommand extends VerificationCommand
{
    /** MessageBundle object for getting messages */
    protected static MessageBundle s_msgBundle =
            VerificationUtil.getMessageBundle("Prvf");

    /** the arguments for the command */
    private static String m_arg1 = "-getfileinfo";

    /**
     * Appended as a third argument only when recursion is requested.
     */
    private static String m_arg2 = "-recurse";

    /**
     * Tag that delimits one file's block in the copied output; each block becomes one FileInfo.
     */
    private static final String TAG_PATH = "PATH";

    /**
     * Prefix on a NAME value that marks a link; it is stripped before the name is stored.
     */
    private static final String LINK_ID = "LINK:";

    private static final String DIR_ID = "DIR:";

    /**
     * Path sent to the node as the second argument.
     */
    private String m_configFile;

    /**
     * Define the constructor which takes a string for the nodename to query file information remotely,
     * and takes a string for the config file
     **/

    public GetFileInfoCommand(String nodeName, String fname)
    {
       // Delegates with recursion turned off, so only two arguments are passed.
       this(nodeName, fname, false);
    }

    /**
     * Define the constructor which takes a string for the nodename to query file information remotely,
     * and takes a string for the config file, and has a flag to recurse into directories to get file
     * information about their contents.
     **/

    public GetFileInfoCommand(String nodeName, String fname, boolean recurse)
    {
        super(nodeName, null, null);
        m_configFile = fname;

        String[] args = null;

        // The array is sized to hold exactly the arguments used: recurse=true with fname
        // "files.cfg" gives {"-getfileinfo", "files.cfg", "-recurse"}, and false gives only the
        // first two.
        if (recurse) {
            args = new String[3];
        } else {
            args = new String[2];
        }

        args[0] = m_arg1;
        args[1] = m_configFile;

        if (recurse) {
            args[2] = m_arg2;
        }

        super.setArgs(args);
    }

    /** Execute the command and return true if things are fine or false otherwise **/
    public boolean execute()
    {
        Trace.out("GetFileInfoCommand::Inside execute() "
                +Thread.currentThread().getName());
        // The superclass runs the command on the node; its return value only says whether it could
        // be run, and the Result status is checked separately below.
        boolean bResult = super.execute();
        Result result = (Result) getResult();
        if ( bResult == false )
        {
            String trcTxt = "super.execute() failed for GetFileInfoCommand...";
            Trace.out(trcTxt);
            result.addTraceInfo(trcTxt);
            result.addErrorInfo("checking file version failed");
            result.setStatus(2);
            return false;
        }

        // Only status 1 leads to parsing; any other status is set to 2, and the method still
        // returns true.
        if (result.getStatus() == 1)
        {
            // The result lines are joined and the verification value is extracted; that value is
            // the path of the output file the command wrote on the remote node.
            String[] resultString = this.getCommandResult().getResultString();
            String output=VerificationUtil.fetchVerificationValue(VerificationUtil.
                    strArr2String(resultString));

            // Name of the output file on the remote node
            String outputFileName = output.trim();

            // The Hashtable, which may be empty, is added as result info; processOutputFile
            // records its own errors on the same Result.
            result.addResultInfo(processOutputFile(outputFileName, m_node, result));
        }
        else
        {
            result.setStatus(2);
        }

        return true;
    }

    /** returns the hash table of file objects for given file names **/
    public static Hashtable<String, FileInfo> processOutputFile(String outputFileName,
            String node, Result result) {
        // Every failure path sets status 2 on the Result and returns the table built so far
        // instead of throwing.
        NativeSystem nativeSys = new SystemFactory().CreateSystem();
        String output = "";

        Hashtable<String, FileInfo> fileList = new Hashtable<String, FileInfo>();

        // Keeps only the part after the last separator, so "/tmp/cvu/out.txt" gives "out.txt";
        // with no separator, lastIndexOf returns -1 and the whole name is kept.
        String shortFileName=outputFileName.substring(outputFileName.lastIndexOf(
                    File.separator) + 1);

        // All files copied from different nodes to local node will have the nodename prefixed to them.
        // This is needed to differentiate them
        String destinationFileName = VerificationUtil.getCVUSubDirPath()
            + node + "." + shortFileName;

        // With node "n1", the copy lands in the CVU subdirectory as "n1.out.txt"; whether the copy
        // worked is judged only by checking below that this file exists.
        nativeSys.copyFile(node, outputFileName, "localnode", destinationFileName);

        // Open the destination file
        File destinationFile = new File(destinationFileName);

        // A missing local copy is reported with message 5311, which names the destination file and
        // the node.
        if (!destinationFile.exists()) 
        {
            result.setStatus(2);
            ErrorDescription errorDesc =
                    new ErrorDescription(
                            s_msgBundle.getMessage(
                                    "5311",
                                    true,
                                    new String[] { destinationFileName, node }));
            result.addErrorDescription(errorDesc);

            return fileList;
        }

        // Read the output
        StringBuffer outputBuffer = new StringBuffer();

        try 
        {
            BufferedReader destinationFileBR = new BufferedReader(new FileReader(destinationFile));

            String line;

            try {
                // readLine strips line terminators, so the lines are joined with nothing between
                // them.
                while ((line = destinationFileBR.readLine()) != null) {
                    outputBuffer.append(line);
                }
            } finally {
                destinationFileBR.close();
            }
            output = outputBuffer.toString();
            Trace.out(output);
        }
        catch (FileNotFoundException e) {
            // Read failures are reported with the same message as a missing copy.
            result.setStatus(2);
            ErrorDescription errorDesc =
                    new ErrorDescription(
                            s_msgBundle.getMessage(
                                    "5311",
                                    true,
                                    new String[] { destinationFileName, node }));
            result.addErrorDescription(errorDesc);
            return fileList;
        } catch (IOException e) {
            result.setStatus(2);
            ErrorDescription errorDesc =
                    new ErrorDescription(
                            s_msgBundle.getMessage(
                                    "5311",
                                    true,
                                    new String[] { destinationFileName, node }));
            result.addErrorDescription(errorDesc);
            return fileList;
        }
        finally
        {
            // Delete file from local and remote node
            nativeSys.removeFile(node, outputFileName);
            // This block also runs when a catch above returns, so both copies are removed once
            // reading has ended, whether or not it succeeded.
            nativeSys.removeFile("localnode", destinationFileName);
        }

        // Populate the hash table using command results
        Vector infStrs = null;

        try {
            // Drops any newline characters before the tagged blocks are extracted.
            output = output.replaceAll("\n", "");
            // Each element is the text of one PATH block; the values below are looked up in it by
            // key.
            infStrs = GenericUtil.getAllStrByTags(output, TAG_PATH);

            Iterator it = infStrs.iterator();

            while (it.hasNext()) {
                String fmtdStr = (String) it.next();

                FileInfo fileInfo = new FileInfo();
                fileInfo.setStatus(GenericUtil.getValueByKey(fmtdStr, "STATUS"));
                fileInfo.setErrorString(GenericUtil.getValueByKey(fmtdStr, "ERROR"));

                // NAME may carry a type prefix: "DIR:/u01/app" marks a directory and stores
                // "/u01/app", and "LINK:/u01/ln" marks a link and stores "/u01/ln"; a name with
                // neither prefix is stored unchanged.
                String pathTypeAndName = GenericUtil.getValueByKey(fmtdStr, "NAME");
                if(VerificationUtil.isStringGood(pathTypeAndName)) {
                    pathTypeAndName = pathTypeAndName.trim();
                    String name = pathTypeAndName;

                    if(pathTypeAndName.startsWith(DIR_ID))
                    {
                        fileInfo.setIsDirectory(true);
                        name = pathTypeAndName.substring(DIR_ID.length());
                    }

                    if(pathTypeAndName.startsWith(LINK_ID))
                    {
                        fileInfo.setIsLink(true);
                        name = pathTypeAndName.substring(LINK_ID.length());
                    }

                    fileInfo.setFileName(name);
                }

                fileInfo.setFileOwner(GenericUtil.getValueByKey(fmtdStr, "USER"));
                fileInfo.setFileGroup(GenericUtil.getValueByKey(fmtdStr, "GROUP"));
                fileInfo.setFilePermissions(GenericUtil.getValueByKey(fmtdStr, "PERMISSIONS"));

                // The empty flag is set only when EMPTY has a value; parseBoolean treats anything
                // other than a case-insensitive "true" as false.
                String empty = GenericUtil.getValueByKey(fmtdStr, "EMPTY");
                if(VerificationUtil.isStringGood(empty)) {
                  fileInfo.setEmptyFile(Boolean.parseBoolean(empty));
                }
                // Entries without a usable name are dropped, and a later entry with the same name
                // replaces the earlier one in the table.
                if(VerificationUtil.isStringGood(fileInfo.getFileName()))
                    fileList.put(fileInfo.getFileName(), fileInfo);
            }
        } catch (ParsingException p) {
            // Entries parsed before the exception stay in the table, which is still returned
            // below.
            Trace.out(p);
            result.setStatus(2);
            result.addTraceInfo("Parsing of the output failed");
            result.addErrorInfo("GetFileInfoCommand failed");
        }

        return fileList;
    }
}
