/*
 * Runs df on a location and pulls one column from its output. getCommand builds the shell command,
 * and getData takes the command output plus one of the column-index constants and returns that
 * field as a string, or a per-column default when the output can't be parsed. The constructors
 * only store a task reference, and getData does not use it.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.VerificationUtil;

public class sTaskFreeSpace{

  /**
   * These are zero-based field positions in a df -T line: filesystem, type, total size, used,
   * available, use percentage, mount point.
   */
  public final static int fileSystem = 0;
  public final static int diskType = 1;
  public final static int diskSpace = 2;
  public final static int usedSpace = 3;
  public final static int freeSpace = 4;
  public final static int percntUse = 5;
  public final static int mountPoint = 6;

  /**
   * -B 1MB makes df report sizes in units of 1,000,000 bytes, and the grep -v filters out the
   * header line that contains "Filesystem".
   */
  private static String cmdPrefix = "/bin/df -T -B 1MB ";
  private static String cmdSuffix = " \\| grep -v Filesystem";

  private TaskFreeSpace m_freeTask;
  private TaskContainerFreeSpace m_conTask;


  public sTaskFreeSpace(TaskFreeSpace genTask)
  {
    m_freeTask = genTask;
  }
  
  /**
   * Constructs a sTaskFreeSpace
   * @param genTask TaskContainerFreeSpace object
   */
  public sTaskFreeSpace(TaskContainerFreeSpace genTask)
  {
    m_conTask = genTask;
  }

  public sTaskFreeSpace()
  {
  }

  public String getCommand(String location)
  {
    return sTaskFreeSpace.cmdPrefix + location + sTaskFreeSpace.cmdSuffix;
  }

  public String getData(String cmdoutput, int dataRequested)
  {
    String unknown = new String("UNKNOWN");
    String zero = new String("0");
    String returnData;
    int i = 0;
    // this is the default return value for this function
    switch(dataRequested)
    {
      // Text columns default to "UNKNOWN" and numeric columns to "0", and this default is returned
      // on every path where parsing fails.
      case fileSystem:
      case diskType:
      case percntUse:
      case mountPoint:
        returnData = unknown;
        break;
      default:
        returnData = zero;
    }
    // Pattern.quote makes replaceAll remove every literal occurrence of VerificationUtil.LSEP
    // rather than treat it as a regex.
    cmdoutput = cmdoutput.replaceAll(Pattern.quote(VerificationUtil.LSEP),"");
    if(Trace.isLevelEnabled(5))
    {
      Trace.out("\nLine(s): " + cmdoutput + "\ndataReqested: " + dataRequested + "\n");
    }

    StringTokenizer st = new StringTokenizer(cmdoutput, "\n");
    String outputLine;
    try
    {
      outputLine = st.nextToken();
    } catch (NoSuchElementException nse){
      if(Trace.isLevelEnabled(5))
      {
        Trace.out("NOSUCHELEMENTEXCEPTION: cannot get line tokens from: '"+cmdoutput + "'\n" + "Returning: " + returnData + "\n");
      }
      return returnData;
    }
    //If there were multiple lines to the output and the first is just Filesystem
    if (st.countTokens() >= 1)
    {
      // When more than one line is present, the first line is taken to hold only the filesystem
      // name, so it is returned whole for fileSystem, and for any other column the fields are read
      // from the next line.
      if (dataRequested == fileSystem)
      {
        if(Trace.isLevelEnabled(5))
        {
          Trace.out("\nReturning: " + outputLine + "\n");
        }
        return outputLine;
      }
      else
      {
        try{
          outputLine = st.nextToken();
        } catch (NoSuchElementException nse){
          if(Trace.isLevelEnabled(5))
          {
            Trace.out("NOSUCHELEMENTEXCEPTION: could not get second line \nReturning: " + returnData + "\n");
          }
          return returnData;
        }
      }
    }

    //No Such File or Directory
    int noSuchDev = outputLine.indexOf("No such file or directory");
    // A df error for a missing path yields the default instead of a token.
    if (noSuchDev != -1) {
      return returnData;
    }

    try {
      StringTokenizer dl = new StringTokenizer(outputLine, " ");
      // If more than one line is still unread, counting starts at 1, so one fewer token is
      // consumed before the requested field is reached.
      if (st.countTokens() > 1) {
        i = 1;
      }
      if(Trace.isLevelEnabled(5))
      {
        Trace.out("dl token count: '"+ dl.countTokens() + "' st token count: '" + st.countTokens() + "'\nOutput line: '" + outputLine + "'");
      }
      // This reads tokens until index dataRequested has been consumed. For the line "/dev/sda1
      // ext4 100 40 60 40% /u01" with freeSpace (4), i runs from 0 to 4 and the loop ends on "60".
      while(i <= dataRequested)
      {
        returnData = dl.nextToken();
        Trace.out(1,"returnData: '" + returnData + "' i: '" + i +"'");
        i += 1 ;
      }
      // Anything from the closing CV_VAL tag onward is cut off the last field.
      int strToken = returnData.indexOf("</CV_VAL>");
      if ( strToken != -1 ) {
        String newReturnVal = returnData.substring(0, strToken);
        returnData = newReturnVal;
      }
    }
    catch (NoSuchElementException nse)
    {
      if(Trace.isLevelEnabled(5))
      {
        Trace.out("NOSUCHELEMENTEXCEPTION: Returning: " + returnData + "\n");
      }
      // If the line has too few fields, the last token read is returned; if none was read, the
      // default is returned.
      return returnData;
    }
    if(Trace.isLevelEnabled(5))
    {
      Trace.out("\nReturning: " + returnData + "\n");
    }
    return returnData;
  }

}
