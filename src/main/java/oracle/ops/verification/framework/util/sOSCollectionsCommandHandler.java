package oracle.ops.verification.framework.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.verification.CollectionResult;
import oracle.cluster.verification.CollectionResultSet;
import oracle.cluster.verification.NodeResultStatus;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.constraints.CDMConstraintTypes;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.GetAllEnvironmentVariablesCommand;
import oracle.ops.verification.framework.command.GetAllPackagesCommand;
import oracle.ops.verification.framework.command.GetAllRLimitsCommand;
import oracle.ops.verification.framework.engine.CollectionResultImpl;
import oracle.ops.verification.framework.engine.CollectionResultSetImpl;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalHandler;
import oracle.ops.verification.util.GenericUtil;
import oracle.ops.verification.util.ParsingException;

/**
 * Static helpers that run or parse OS data collections on cluster nodes and wrap each node's
 * outcome in a CollectionResultImpl. Status 1 carries parsed data. Status 2 means the command ran
 * but did not exit with "0", or its output failed to parse.
 */
public class sOSCollectionsCommandHandler 
{
  /**
   * Messages "2034" and "2035" both take the command, node and exit status. "2034" is used when
   * there is command output to append after a line separator.
   */
  private static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");
  
  /*------------------ Kernel Paramteres --------------------------------*/
     
  private static final String KERNEL_PARAM_COLLECTION_COMMAND
     = "/sbin/sysctl -a 2>/dev/null";

  /**
   * Always true, so the kernel parameter collection is always offered.
   */
  public static boolean kernelParamCollectionAvailable() 
  {
    return true; 
  }

  /**
   * The command id is ignored, so every call gets the same command. stderr is redirected away, so
   * only sysctl's stdout reaches the parser.
   */
  public static String genKernelParamDiscoveryCommand(
    String m_commandId)
  {
    return KERNEL_PARAM_COLLECTION_COMMAND;
  }

    /**
     * Expects element 0 of the result info set to be the wrapped output carrying the exit status,
     * and element 1 to be the output lines as a String[]. The getAll methods below read these two
     * slots the other way round. A null result, or one whose status is not 1, yields
     * OPERATION_FAILED with that result's errors copied over.
     */
    public static CollectionResultImpl<Hashtable<String,String>> 
       parseKernelParamCollection(String m_commandId, String node, String cmd, Result result) 
   {
        CollectionResultImpl<Hashtable<String,String>> colResult = new CollectionResultImpl<Hashtable<String,String>>(node);

    if(result != null && result.getStatus() == 1)
    {
        // Get the command and exit status from output
        String outStr = (String)result.getResultInfoSet().firstElement();
        String exitStat = VerificationUtil.fetchVerificationResult(outStr);

        if (exitStat != null && exitStat.contentEquals("0")) 
        {
            // Get cmd output and parse
            String [] cmdOut = (String [])result.getResultInfoSet().get(1);

            Hashtable<String, String> kernelParamHT = new Hashtable<String, String>();

            String line = null;
            String name = null;
            String value = null;

            // Variable, then equal, then value.
            Pattern  kernelParamPattern = Pattern.compile("(\\s*)([^=]*)=(\\s*)(.*)(\\s*)");
            Matcher m = null;

           for(int i=0; i<cmdOut.length; i++)
           {
               line = cmdOut[i].trim();

               Trace.out("line [" + line + "]");

              // Ignore empty or commented lines.
                     if((line.length() == 0) || (line.startsWith("#")) || (line.startsWith(";")))
                     {
                         continue;
                     }

                     // At this point, we believe we have a Variable = value line. Check.
                     m = kernelParamPattern.matcher(line);
                     name = null;
                     value = null;
                     if(m.matches())
                     {
                         // Group 2 is everything before the first '=', trimmed here. Group 4
                         // is everything after it, with leading spaces dropped. So "kernel.shmmax
                         // = 68719476736" is stored under key "kernel.shmmax"
                         // with value "68719476736". A value may itself contain '='. A
                         // repeated name keeps its last value, and lines without '=' are skipped
                         // silently.
                         name = m.group(2).trim();
                         value = m.group(4);
                         kernelParamHT.put(name, value);
                     }

            }
            
            colResult.setStatus(1);
            colResult.setCollectedData(kernelParamHT);
        }
        else 
        {
	   // Reached when the exit status is missing or not "0". A null exitStat is passed into the
	   // message as is.
	   colResult.setStatus(2);

            if(VerificationUtil.isStringGood(outStr))
	    {
               colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2034", true, new String[] { cmd, node, exitStat })
                     + VerificationUtil.LSEP  + outStr));
            }
	    else
	    {
	       colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2035", true, new String[] { cmd, node, exitStat }))); 
	    }
        }
     }
     else
     {
	    if (result != null)
	    {
	      Enumeration<VerificationError> vEnum = result.getErrors().elements();
	      while(vEnum.hasMoreElements())
	      {
		// Every error must be an ErrorDescription, or this cast throws ClassCastException.
		colResult.addErrorDescription((ErrorDescription)vEnum.nextElement());
	      }
	    }
	    
	    colResult.setStatus(NodeResultStatus.OPERATION_FAILED.getResultStatus());
     }		  	 
 	 return colResult;					       		 	 
 }				  		
 
 /*------------------ OS Package info --------------------------------*/
 
 
 public static boolean osPackagesCollectionAvailable() 
 {
   return true;  
 }
 
 /**
  * Runs GetAllPackagesCommand on all nodes in a single submission, then parses each node's PACKAGE
  * records into name, architecture and version. Nodes are visited in Hashtable order, which is
  * unspecified.
  */
 public static CollectionResultSetImpl<List<OSPackageInfo>> getAllPackages(String m_commandId, String[] nodeList) 
 {
     CollectionResultSetImpl<List<OSPackageInfo>> colRS = new CollectionResultSetImpl<List<OSPackageInfo>>();
     ResultSet rsltSet = new ResultSet();
    
     int nodeCount = nodeList.length;
     Command [] cmdArray = new Command[nodeCount]; 
     for (int i=0; i < nodeCount; i++)
     {
       cmdArray[i] = new GetAllPackagesCommand(nodeList[i]);  
     }
     
     // submit all commands
     new GlobalHandler().submit(cmdArray, 0, rsltSet);
    
     // now process the results
     Hashtable  t = rsltSet.getResultTable();
     String node = null;
     Result result = null;
    
     for (Enumeration e = t.keys(); e.hasMoreElements();)
     {
       node = (String) e.nextElement();
       result = (Result) t.get(node);
      
       // Every node first gets its command status. Only nodes with status 1 go on to have a parsed
       // CollectionResultImpl added below.
       colRS.addResult(node, result.getStatus());
       // if we get EXECUTION_SUCCESSFUL then we will that part into colRS for node as we would like to handle the OSP data
       // So delay adding this part (change to colRS)
       if (result.getStatus() != 1)
       {
         Enumeration<VerificationError> vEnum = (Enumeration<VerificationError>)result.getErrors().elements();
         while(vEnum.hasMoreElements())
         {
          colRS.addErrorDescription(node, (ErrorDescription)vEnum.nextElement());
         }
         continue;
       }     
       
       // Get the command and exit status from output
       String outStr = (String)result.getResultInfoSet().get(1);
       String exitStat = VerificationUtil.fetchVerificationResult(outStr);
    
       // construct the result for this element
       CollectionResultImpl<List<OSPackageInfo>> colResult = new CollectionResultImpl<List<OSPackageInfo>>(node);
       colRS.addResult(node, colResult);
                  
       if(exitStat != null && exitStat.contentEquals("0"))
       {
         // Get cmd output and parse 
         String [] cmdOut = (String[])result.getResultInfoSet().get(0);
      
         // Data Structures
         List<OSPackageInfo> packageList = new ArrayList<OSPackageInfo> ();
        
         // Process the result
         try
         {
           // now get all the packages
           Vector packageStrs = 
             GenericUtil.getAllStrByTags(VerificationUtil.fetchVerificationValue(outStr), "PACKAGE");
           for (Object str : packageStrs)
           {
             OSPackageInfo packageInfo = new OSPackageInfo();
             packageInfo.setName(GenericUtil.getValueByKey(str.toString(), "NAME"));
             packageInfo.setArchitecture(GenericUtil.getValueByKey(str.toString(), "ARCH")) ;
             packageInfo.setVersion(GenericUtil.getValueByKey(str.toString(), "VERSION"));
             packageList.add(packageInfo);
           }
         } catch(ParsingException ex)
         {
           colResult.setStatus(2);
           colResult.addErrorDescription(new ErrorDescription(ex.getMessage()));
           // Packages parsed before the failing record are discarded, and the node keeps status 2
           // with no collected data.
           continue;
         }
        
         colResult.setStatus(1);
         colResult.setCollectedData(packageList);
       }
       else
       {
         // The command text is taken from the output itself, unlike the kernel parameter parser,
         // which receives it as an argument.
         String cmd = VerificationUtil.fetchCommandValue(outStr);
         colResult.setStatus(2);
     
         if(VerificationUtil.isStringGood(outStr))
         {
           colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2034", true, new String[] { cmd, node, exitStat })
             + VerificationUtil.LSEP  + outStr));
         }
         else
         {
           colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2035", true, new String[] { cmd, node, exitStat }))); 
         }
       }      
     }
     return colRS;
 }

 
 /*------------------ OS Patches info --------------------------------*/
 
 // getAllPatches not yet implemented
 public static boolean osPatchesCollectionAvailable() 
 {
   // Always false. The two methods below throw UnsupportedOperationException, so callers must
   // check this first.
   return false;  
 }
 
 public static String genOSPatchDiscoveryCommand(String m_commandId) 
 {
   throw new UnsupportedOperationException();
 }
  
 public static CollectionResultImpl<List<String>> 
         parseOSPatchesCollection(String m_commandId, String node, String cmd, Result result) 
 {
   throw new UnsupportedOperationException();
 }  
  
 /*------------------ EnvironmentVariables -----------------------Framework--------------*/

  public static CollectionResultSet<Hashtable<String,String>> getAllEnvironmentVariables(
    String[] nodeList)
  {
     // Same flow as getAllPackages, but the output lines are name=value pairs. Example: "OPTS =
     // a=b" gives the trimmed name "OPTS" and the value "a=b".
     CollectionResultSetImpl<Hashtable<String,String>> colRS = new CollectionResultSetImpl<Hashtable<String,String>>();
     ResultSet rsltSet = new ResultSet();
    
     int nodeCount = nodeList.length;
     Command [] cmdArray = new Command[nodeCount]; 
     for (int i=0; i < nodeCount; i++)
     {
       cmdArray[i] = new GetAllEnvironmentVariablesCommand(nodeList[i]);  
     }
     
     // submit all commands
     new GlobalHandler().submit(cmdArray, 0, rsltSet);
    
     // now process the results
     Hashtable  t = rsltSet.getResultTable();
     String node = null;
     Result result = null;
    
     for (Enumeration e = t.keys(); e.hasMoreElements();)
     {
       node = (String) e.nextElement();
       result = (Result) t.get(node);
      
       colRS.addResult(node, result.getStatus());
       // if we get EXECUTION_SUCCESSFUL then we will add that partial result into colRS for node later...
       // So delay adding this part -- change to colRS...
       if (result.getStatus() != 1)
       {
         Enumeration<VerificationError> vEnum = (Enumeration<VerificationError>)result.getErrors().elements();
         while(vEnum.hasMoreElements())
         {
          colRS.addErrorDescription(node, (ErrorDescription)vEnum.nextElement());
         }
         continue;
       }     
       
       // Get the command and exit status from output
       String outStr = (String)result.getResultInfoSet().get(1);
       String exitStat = VerificationUtil.fetchVerificationResult(outStr);
    
       // construct the result for this element
       CollectionResultImpl<Hashtable<String,String>> colResult = new CollectionResultImpl<Hashtable<String,String>>(node);
       colRS.addResult(node, colResult);
                  
       if(exitStat != null && exitStat.contentEquals("0"))
       {
         // Get cmd output and parse 
         String [] cmdOut = VerificationUtil.string2strArr(VerificationUtil.fetchVerificationValue(outStr), VerificationUtil.LSEP);
      
         // Data Structures
         Hashtable<String,String> paramHT = new Hashtable<String,String>();

         String line = null;
         String name = null;
         String value = null;

         // Variable, then equal, then value.
         Pattern  paramPattern = Pattern.compile("(\\s*)([^=]*)=(\\s*)(.*)(\\s*)");
         Matcher m = null;

         for(int i=0; i<cmdOut.length; i++)
         {
           line = cmdOut[i].trim();

           Trace.out("line [" + line + "]");

           // Ignore empty or commented lines.
           if((line.length() == 0) || (line.startsWith("#")) || (line.startsWith(";")))
             continue;

           // At this point, we believe we have a Variable = value line. Check.
           m = paramPattern.matcher(line);
           name = null;
           value = null;
           if(m.matches())
           {
             // Trim the name for spurious spaces
             name = m.group(2).trim();
             value = m.group(4);
             paramHT.put(name, value);
           }
         }
      
         colResult.setStatus(1);
         colResult.setCollectedData(paramHT);
       }
       else
       {
         String cmd = VerificationUtil.fetchCommandValue(outStr);
         colResult.setStatus(2);
     
         if(VerificationUtil.isStringGood(outStr))
         {
           colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2034", true, new String[] { cmd, node, exitStat })
             + VerificationUtil.LSEP  + outStr));
         }
         else
         {
           colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2035", true, new String[] { cmd, node, exitStat }))); 
         }
       }      
     }
     return colRS;
  }

  /*------------------ RLimits -----------------------Framework--------------*/

  public static CollectionResultSet<Hashtable<String,Hashtable<String,String>>> getAllRLimits(
       String[] nodeList)
  {
    // Same flow as getAllEnvironmentVariables, with each line read as name=soft,hard.
    CollectionResultSetImpl<Hashtable<String,Hashtable<String,String>>> colRS = 
        new CollectionResultSetImpl<Hashtable<String,Hashtable<String,String>>>();
    ResultSet rsltSet = new ResultSet();
    
    int nodeCount = nodeList.length;
    Command [] cmdArray = new Command[nodeCount]; 
    for (int i=0; i < nodeCount; i++)
    {
      cmdArray[i] = new GetAllRLimitsCommand(nodeList[i]);  
    }
     
    // submit all commands
    new GlobalHandler().submit(cmdArray, 0, rsltSet);
    
    // now process the results
    Hashtable  t = rsltSet.getResultTable();
    String node = null;
    Result result = null;
    
    for (Enumeration e = t.keys(); e.hasMoreElements();)
    {
      node = (String) e.nextElement();
      result = (Result) t.get(node);
      
      colRS.addResult(node, result.getStatus());
      // if we get EXECUTION_SUCCESSFUL then we will add that partial result into colRS for node later...
      // So delay adding this part -- change to colRS...
      if (result.getStatus() != 1)
      {
        Enumeration<VerificationError> vEnum = (Enumeration<VerificationError>)result.getErrors().elements();
        while(vEnum.hasMoreElements())
        {
          colRS.addErrorDescription(node, (ErrorDescription)vEnum.nextElement());
        }
        continue;
      }     
       
      // Get the command and exit status from output
      String outStr = (String)result.getResultInfoSet().get(1);
      String exitStat = VerificationUtil.fetchVerificationResult(outStr);
    
      // construct the result for this element
      CollectionResultImpl<Hashtable<String,Hashtable<String,String>>> colResult = 
        new CollectionResultImpl<Hashtable<String,Hashtable<String,String>>>(node);

      colRS.addResult(node, colResult);
                  
      if(exitStat != null && exitStat.contentEquals("0"))
      {
        // Get cmd output and parse 
        String [] cmdOut = VerificationUtil.string2strArr(VerificationUtil.fetchVerificationValue(outStr), VerificationUtil.LSEP);
      
        // Data Structures
        Hashtable<String,Hashtable<String,String>> paramHT = new Hashtable<String,Hashtable<String,String>>();

        String line = null;
        String name = null;
        String[] value = null;
        Hashtable<String,String> limits = null;

        // Name and then limits.
        Pattern  paramPattern = Pattern.compile("(\\s*)([^=]*)=(\\s*)(.*)(\\s*)");
        Matcher m = null;

        for(int i=0; i<cmdOut.length; i++)
        {
          line = cmdOut[i].trim();

          Trace.out("line [" + line + "]");

          // Ignore empty or commented lines.
          if((line.length() == 0) || (line.startsWith("#")) || (line.startsWith(";")))
            continue;

          // At this point, we believe we have a Variable = value line. Check.
          m = paramPattern.matcher(line);
          name = null;
          value = null;
          limits = new Hashtable<String,String>();
          if(m.matches())
          {
            // Trim the name for spurious spaces
            name = m.group(2).trim();
            //should be 'softLimit,hardLimit'
            value = m.group(4).split(",");
            // Example: "nofile=1024,65536" gives soft "1024" and hard "65536". A value with no
            // comma, or with nothing after the comma, has no value[1]. The resulting
            // ArrayIndexOutOfBoundsException is not caught and ends the whole call. Fields after a
            // second comma are ignored.
            limits.put(CDMConstraintTypes.SOFTLIMIT, value[0]);
            limits.put(CDMConstraintTypes.HARDLIMIT, value[1]);
            paramHT.put(name, limits);
          }
        }
      
        colResult.setStatus(1);
        colResult.setCollectedData(paramHT);
      }
      else
      {
        String cmd = VerificationUtil.fetchCommandValue(outStr);
        colResult.setStatus(2);
     
        if(VerificationUtil.isStringGood(outStr))
        {
          colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2034", true, new String[] { cmd, node, exitStat })
            + VerificationUtil.LSEP  + outStr));
        }
        else
        {
          colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2035", true, new String[] { cmd, node, exitStat }))); 
        }
      }      
    }
    return colRS;
  }

  /*------------------ EnvironmentVariables -----------------------Kit--------------*/

  public static CollectionResult<Hashtable<String,String>> 
         parseAllEnvironmentVariablesByPid(String node, String outStr)
  {
      // Get the command and exit status from output
      String exitStat = VerificationUtil.fetchVerificationResult(outStr);
    
       // construct the result for this element
      CollectionResultImpl<Hashtable<String,String>> colResult = new CollectionResultImpl<Hashtable<String,String>>(node);
       
      // Parses output already fetched by the caller, so there is no Result status to check. The
      // line format is the same as getAllEnvironmentVariables, but the name is not trimmed: "PATH
      // = /bin" is stored under "PATH ".
      if(exitStat != null && exitStat.contentEquals("0"))
      {
         // Get cmd output and parse 
         String [] cmdOut = VerificationUtil.string2strArr(VerificationUtil.fetchVerificationValue(outStr), VerificationUtil.LSEP);
      
         // Data Structures
         Hashtable<String,String> paramHT = new Hashtable<String,String>();

         String line = null;
         String name = null;
         String value = null;

         // Variable, then equal, then value.
         Pattern  paramPattern = Pattern.compile("(\\s*)([^=]*)=(\\s*)(.*)(\\s*)");
         Matcher m = null;

         for(int i=0; i<cmdOut.length; i++)
         {
           line = cmdOut[i].trim();

           // Ignore empty or commented lines.
           if((line.length() == 0) || (line.startsWith("#")) || (line.startsWith(";")))
             continue;

           // At this point, we believe we have a Variable = value line. Check.
           m = paramPattern.matcher(line);
           name = null;
           value = null;
           if(m.matches())
           {
             name = m.group(2);
             value = m.group(4);
             paramHT.put(name, value);
           }
         }
      
         colResult.setStatus(1);
         colResult.setCollectedData(paramHT);
       }
       else
       {
         String cmd = VerificationUtil.fetchCommandValue(outStr);
         colResult.setStatus(2);
     
         if(VerificationUtil.isStringGood(outStr))
         {
           colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2034", true, new String[] { cmd, node, exitStat })
             + VerificationUtil.LSEP  + outStr));
         }
         else
         {
           colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2035", true, new String[] { cmd, node, exitStat }))); 
         }
       }
       return colResult;
  }

  /*------------------ RLimits -----------------------Kit--------------*/

  public static CollectionResult<Hashtable<String, Hashtable<String,String>>> 
         parseAllRLimitsByPid(String node, String outStr)
  {
      // Get the command and exit status from output
      String exitStat = VerificationUtil.fetchVerificationResult(outStr);
    
       // construct the result for this element
      CollectionResultImpl<Hashtable<String, Hashtable<String,String>>> colResult = 
           new CollectionResultImpl<Hashtable<String, Hashtable<String,String>>>(node);
       
      // Expects a table whose first non-blank, non-comment line is a header. The columns are name,
      // soft limit, hard limit and any trailing text, which is dropped. Failure handling is the
      // same as parseAllEnvironmentVariablesByPid.
      if(exitStat != null && exitStat.contentEquals("0"))
      {
         // Get cmd output and parse 
         String [] cmdOut = VerificationUtil.string2strArr(VerificationUtil.fetchVerificationValue(outStr), VerificationUtil.LSEP);
      
         // Data Structures
         Hashtable<String, Hashtable<String,String>> limitsHT = 
              new Hashtable<String, Hashtable<String,String>>();

         String line = null;
         String name = null;
         String softLimit = null;
         String hardLimit = null;
         Hashtable<String,String> limits = null;
         boolean first = true;
          
         // name then softLimit then HardLimit.
         Pattern  paramPattern = Pattern.compile("(\\s*)([^\t]*)(\\s*)([^\t]*)(\\s*)([^\t]*)(.*)");
         Matcher m = null;

         for(int i=0; i<cmdOut.length; i++)
         {
           line = cmdOut[i].trim();

           // Ignore empty or commented lines.
           if((line.length() == 0) || (line.startsWith("#")) || (line.startsWith(";")))
             continue;

           // The first line is a header.  Skip.
           if (first)
           {
             first = false;
             continue;
           }
          
           // TABs (\t) are used as column delimiters.
           // Each pair of spaces turns into a tab.
           line = line.replaceAll("  ", "\t");

           // At this point, we believe we have a name and limits line. Check.
           m = paramPattern.matcher(line);
           name = null;
           softLimit = null;
           hardLimit = null;
           limits = new Hashtable<String,String>();
           // Columns must be at least two spaces apart, because a single space stays inside a
           // field. Example: "Max open files    1024    4096    files" gives name "Max open
           // files", soft "1024" and hard "4096", and "files" is dropped. An odd run of spaces
           // leaves one space after its tabs, which the \s* groups absorb. Every group may be
           // empty, so a line with fewer than three columns still matches and yields empty limit
           // strings.
           if(m.matches())
           {
             name = m.group(2);
             limits.put(CDMConstraintTypes.SOFTLIMIT, m.group(4));
             limits.put(CDMConstraintTypes.HARDLIMIT, m.group(6));
             limitsHT.put(name, limits);
           }
         }
      
         colResult.setStatus(1);
         colResult.setCollectedData(limitsHT);
       }
       else
       {
         String cmd = VerificationUtil.fetchCommandValue(outStr);
         colResult.setStatus(2);
     
         if(VerificationUtil.isStringGood(outStr))
         {
           colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2034", true, new String[] { cmd, node, exitStat })
             + VerificationUtil.LSEP  + outStr));
         }
         else
         {
           colResult.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("2035", true, new String[] { cmd, node, exitStat }))); 
         }
       }
       return colResult;
  }
}
