package oracle.ops.verification.framework.engine.factory.data;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.parser.json.CVUJsonHandler;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationJsonConstants;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationJsonParserUtil;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This class is used to update the alert logs for the CVU wrappers which are not 
 * executed from the CLI. At the same time don't write the same errors every time
 * into the single alert log file. We write the all errors to OCR. This class 
 * will make sure only the repeated errors from the past *CV_WRITE_ALERT_INTERVAL* 
 * days from the current time stamp will be filtered out. The rest will be written
 * to OCR for future references
 *  
 *
 */
public class ErrorData implements VerificationJsonConstants
{
  // error messages to write alert log
  private List<String> m_errorMsgList;

  // key for writing error messages to OCR
  private final String CVU_ERROR_KEY = "SYSTEM.CVU.ERRORS";

  // write the same error to alert log for every 7 days
  private long CV_WRITE_ALERT_INTERVAL = 7;

  // write the data into CALOGs only
  private boolean m_onlyToCALOG;

  /**
   * Constructor for ErrorData
   * @param errorMsgList - error messages
   * @param writeAlertInterval - interval days to write the same error message 
   * to alert log
   * @param onlyToCALOG - just write to CALOG only
   *
   */
  public ErrorData(List<String> errorMsgList, int writeAlertInterval, boolean onlyToCALOG)
  {
    m_errorMsgList         = errorMsgList;
    // The interval is in days. It is widened to long so the minute conversion below cannot
    // overflow int.
    CV_WRITE_ALERT_INTERVAL    = writeAlertInterval;
    m_onlyToCALOG          = onlyToCALOG;
  }

  /**
   * Gets an OCR of resulting data type ErrorMessageData and tries to filter out 
   * the error messages that are already written to global alert log.Finally writes 
   * the rest of the messages into global alert log and updates ocr.
   * 
   *  
   */
  public void writeToAlertAndCALOG()
  {
    // error messages that we are going to write to alert logs         
    List<String> errMsgListToWrite = new ArrayList<String>();  

    // error messages read from the OCR
    HashMap<String,String> ocrErrMsgMap    = new HashMap<String,String>();  

    Calendar currentTime          = Calendar.getInstance();  
    SimpleDateFormat sdf          = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    String currentTimeStamp       = sdf.format(currentTime.getTime());

    // update OCR only when this parameter is set
    boolean updateErrorDataInOCR  = false;

    if (!VerificationUtil.isCVUResource()) {
        Trace.out("Requested the errors writing to alert logs in non CVU resource mode. Return");
        return;
    }

    try {
      String errorDataFromOCR = DataUtil.readDataFromOCR(CVU_ERROR_KEY);
      if (VerificationUtil.isStringGood(errorDataFromOCR)) {
        // Days to minutes, for example 7 days * 24 * 60 = 10080 minutes.
        long writeAlertIntervalInMinutes = CV_WRITE_ALERT_INTERVAL*24*60;   
        // Set to one hour in the test environment
        if (VerificationUtil.isCVUTestEnv()) {
          writeAlertIntervalInMinutes = 60;
        }
        ObjectMapper mapper       = new ObjectMapper();        
        JsonNode errorRootNode    = mapper.readTree(errorDataFromOCR);
        if (VerificationJsonParserUtil.hasKey(errorRootNode, "errors")) {
          JsonNode errorNode    = errorRootNode.path("errors");
          Iterator<JsonNode> errorList = errorNode.elements();
          while (errorList.hasNext()) {
            JsonNode errInfo = errorList.next();
            String errMsg         = errInfo.path("errorMessage").asText();            
            String timeStamp      = errInfo.path("timeStamp").asText();
            
            Calendar errMsgTimeStamp    = Calendar.getInstance();
            // A timestamp that does not parse throws ParseException and ends the whole loop.
            // Entries read before it stay in the map; later ones are lost.
            errMsgTimeStamp.setTime(sdf.parse(timeStamp));
            long elapsedTimeInMinutes = TimeUnit.MILLISECONDS.toMinutes(currentTime.getTimeInMillis() - errMsgTimeStamp.getTimeInMillis());
            // Only entries still inside the interval are kept, and only they suppress a repeat.
            // Older entries are dropped, and the flag makes OCR get rewritten without them.
            if (elapsedTimeInMinutes <= writeAlertIntervalInMinutes) {
               ocrErrMsgMap.put(errMsg, timeStamp);
            } else {
              // mark this flag so that we will update OCR with the rest of the errors 
              updateErrorDataInOCR = true;        
            }
          } // while loop
        }
      }
      else {
        Trace.out("Error message data not present in OCR. Write all the errors into an alert log and OCR");        
        updateErrorDataInOCR = true;
      }
    }
    catch (JsonProcessingException jpe) {
      // When OCR data cannot be read, the map is partial or empty. Every message not in it is then
      // written again and stamped with the current time.
      Trace.out ("JsonProcessingException " + jpe.getMessage());
    }    
    catch (ParseException | VerificationException e) {
      Trace.out ("Exception " +e.getMessage());     
    }

    //  Filter out the same error IDs if they are reported >20 times
    List<String> errMsgList   = filterRepeatedErrorIDList();                  
    
    String cvuSubDirStr       = VerificationUtil.getCVUSubDir();
    // This only matches when some text comes before " available", which is the usual "ID : text"
    // form.
    String availSpacePattern  = ".* available .* space .*[\\d+].*";
    
    // This value is in hours and is used only in trace text: 7 days gives 168. The test value of 1
    // matches the 60 minutes used above.
    long writeAlertInterval   = CV_WRITE_ALERT_INTERVAL*24;
    if (VerificationUtil.isCVUTestEnv()) {
      writeAlertInterval = 1;
    }
    
    for(String errMsg: errMsgList)
    {      
      String errMsgStr = errMsg;
      
      // Replace CVU resource path and space values with placeholders
      if (errMsgStr.contains(cvuSubDirStr)) {
        // Paths are normalized so the same message from another CVU directory compares equal to
        // the stored key.
        errMsgStr = errMsgStr.replace(cvuSubDirStr, "CVU_resource");
      }
      if (errMsgStr.matches(availSpacePattern)) {
        String regex = "(available .* space .*?)\\d+(\\.\\d*)?";
        // Space figures are masked so changing values do not count as new messages. For example,
        // "X : available disk space 12.5 GB" becomes "X : available disk space XXX GB".
        errMsgStr = errMsgStr.replaceAll(regex, "$1XXX");
      }
      
      String errorID = errMsg;
      if (errMsg != null && errMsg.length() >= 10) {
        // The first 10 characters, trimmed, are used only to label trace output.
        errorID = errMsg.substring(0, 10).trim(); 
      }

      // Lookup uses the normalized text, while the original message is what gets written.
      if (ocrErrMsgMap.containsKey(errMsgStr)) {
        Trace.out("Message starts with : [ " + errorID + " ] , " +
                             "TimeStamp : [ " + ocrErrMsgMap.get(errMsgStr) + " ] "+
                             "is with in " + (writeAlertInterval) + " hours old. " + 
                             "Do not write to alert log");
      }
      else {
        Trace.out("Message starts with : [ " + errorID + " ] not " +
            "present  in OCR or the msg was written " + writeAlertInterval + " hours back. Write to an alert log");

        errMsgListToWrite.add(errMsg);       
        // put the current time stamp for the errors present in ocrErrMsgMap map.
        ocrErrMsgMap.put(errMsgStr, currentTimeStamp);
        updateErrorDataInOCR = true;  // we want to update OCR with the current errors        
      }            
    }
    if (errMsgListToWrite.size() > 0) {
      String errMsgArray[] = errMsgListToWrite.toArray(new String[0]);
      if (m_onlyToCALOG) {
          Trace.out ("Writing the warnings to CALOGs");
          ReportUtil.writeToCALOG(errMsgArray);
      } else {
          Trace.out ("Writing the errors into global alert log and CALOG");      
          ReportUtil.printGlobalAlertLog(errMsgArray);
      }
    }
      
    // The map now holds the retained entries plus every message written in this run.
    if (updateErrorDataInOCR) {
      try {
        ErrorMessageData errData   = new ErrorMessageData(ocrErrMsgMap);
        String errorDataStr           = CVUJsonHandler.objectToJSONString(errData);
        DataUtil.writeDataToOCR(CVU_ERROR_KEY, errorDataStr);
      }
      catch (VerificationException ve) {
        Trace.out("VerificationException " + ve.getMessage());
      }
    }
  }


  /**
   * Function to Filter out the error IDs that are repeated more than 20 times 
   *   
   */
  private List<String> filterRepeatedErrorIDList()
  {    
    List<String> filteredErrMsgList = new ArrayList<String>();

    HashMap<String,List<String>> errorMsgMap = new HashMap<String,List<String>>(); 
    for (String errMsg: m_errorMsgList)
    {
      // A message without a colon has no error ID and is dropped, so it is never written.
      if (!errMsg.contains(":"))
        continue;
      
      // The ID is the text before the first colon. For "PRVG-1 : msg" it is "PRVG-1 ", with the
      // trailing space kept.
      String errorID =  errMsg.split(":")[0];
      if (errorMsgMap.containsKey(errorID))
      {
        List<String> errMsgList = errorMsgMap.get(errorID);
        errMsgList.add(errMsg);
      }
      else 
      {
        List<String> errMsgList  = new ArrayList<String> ();
        errMsgList.add(errMsg);
        errorMsgMap.put(errorID, errMsgList);
      }
    }

    List<String> errorIDList = new ArrayList<String>();       
    // HashMap order is used here, so message order across different IDs need not follow input
    // order.
    for(String errorID: errorMsgMap.keySet())
    {
      List<String> errMsgList = errorMsgMap.get(errorID);

      // error repeated more than 20 times
      if (errMsgList.size() > 20)
      {
        Trace.out("Error ID : " + errorID + 
                  " was reported for more than 20 times. Reporting only 20 " + 
                  "instances into an alert log");
        
        // Only the first 20 messages of each ID are kept, in input order.
        filteredErrMsgList.addAll(errMsgList.subList(0,20));
        errorIDList.add(errorID);
      }
      else 
      {        
        filteredErrMsgList.addAll(errMsgList);
      }
    }
  
    
    if (errorIDList.size() > 0) {
      MessageBundle bundle = VerificationUtil.getMessageBundle("Prvh");    
      String message = bundle.getMessage("1547", true, new String[] {VerificationUtil.strList2List(errorIDList)});             
      // One summary message is added for all capped IDs. It comes after the cap, so it is never
      // capped itself.
      filteredErrMsgList.add(message);
    }
    
    return filteredErrMsgList;        
  }
}
