package oracle.cluster.verification.pluggable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.rowset.CachedRowSet;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultKeyType;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.data.DataComparator;
import oracle.ops.verification.framework.engine.factory.data.DataComparatorType;
import oracle.ops.verification.framework.engine.factory.data.DataType;
import oracle.ops.verification.framework.engine.factory.data.ResultAnalyzerException;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.RangeOperator;
import oracle.ops.verification.framework.util.RangeType;

/**
 * 
 * Extends DataComparator and does the overriding of the 
 * <code>public ResultSet analyzeResult( ResultSet vfnResult ) 
 *                               throws ResultAnalyzerException </code>
 * method
 * 
 */
public class SQLDataComparator extends DataComparator 
{
  /**
   * Name of the non-analyzed reference column.
   */
  protected String m_refColumn = null;
  protected String m_taskID = null;
  /**
   * For storing the reference information
   */
  protected List<ReferenceInfo> m_columnReferenceList=null;
  /**
   * Paired with m_columnReferenceList by index, so it must hold at least as many entries as that
   * list.
   */
  protected List<String> m_columnNameList=null;
  protected boolean m_emptyResultSetImpliesSuccess =true;
  /**
   * Keyed by column name. An entry replaces the default failure message for that column.
   */
  protected Map<String,PluggableMsg> m_columnMsgMap= null;
  /**
   * Constructor.
   *
   * @param refColumn The non-analyzed reference column name.
   * @param columnNameList List of column name to do data comparison
   * @param columnReferenceList List of ReferenceInfo required for the comparison.
   *  Each ReferenceInfo should correspond to a given column name in the list
   *  columnNameList
   * @param emptyResultSetImpliesSuccess - If this is set to true then
   *   a query returning no rows is treated as success.
   * 
   */
  public SQLDataComparator( String taskID,String refColumn,List<String> columnNameList,
                            List<ReferenceInfo> columnReferenceList,
                            boolean emptyResultSetImpliesSuccess)
  {
     // Builds a comparator with no per-column message overrides.
     this(taskID,refColumn,columnNameList,null,columnReferenceList,emptyResultSetImpliesSuccess);
  }
  /**
   * Constructor.
   *
   * @param refColumn The non-analyzed reference column name.
   * @param columnNameList List of column name to do data comparison
   * @param columnMsgMap Msgs needs to be overriden for the corresponding column
   *               if it fails.
   * @param columnReferenceList List of ReferenceInfo required for the comparison.
   *  Each ReferenceInfo should correspond to a given column name in the list
   *  columnNameList
   * @param emptyResultSetImpliesSuccess - If this is set to true then
   *   a query returning no rows is treated as success.
   * 
   */
  public SQLDataComparator( String taskID,String refColumn,
                            List<String> columnNameList,
                            Map<String,PluggableMsg> columnMsgMap,
                            List<ReferenceInfo> columnReferenceList,
                            boolean emptyResultSetImpliesSuccess)
  {
    m_refColumn = refColumn;
    m_columnNameList = columnNameList;
    m_columnMsgMap = columnMsgMap;
    m_columnReferenceList = columnReferenceList;
    m_taskID = taskID;
    m_emptyResultSetImpliesSuccess = emptyResultSetImpliesSuccess;
    Trace.out(1,"taskID: '" + taskID +
             "' refColumn: '"+refColumn + "'\ncolumnNameList: '" +
             columnNameList+"' columnReferenceList: '" +columnReferenceList+"'");
  }
  
  /**
   * 
   * Does the actual analysis of the result in vfnResult and creates and returns 
   * a ResultSet object.
   * 
   * <p>
   * For each key, every row of the collected CachedRowSet is compared
   * column by column against the reference information and a result is
   * added for it.
   * </p>
   * @param vfnResult The vfnResult object to be analyzed.
   * 
   * @return The ResultSet object after analysis.
   */
  @Override
  public ResultSet analyzeResult(ResultSet vfnResult)
         throws ResultAnalyzerException
  {
   
    // Create a new ResultSet object to store the analyzed result
    ResultSet rsltSet = new ResultSet();

    //Get the Result table from the input ResultSet object
    Hashtable ht = vfnResult.getResultTable();
    // Hashtable key order is unspecified, so results are added in no fixed key order.
    Enumeration e = ht.keys();
    ResultKeyType resKeyType = null;
    Result tempRes = null;   

    // Walk through all the keys in the ResultSet
    while( e.hasMoreElements() ) 
    {
      String dbName = (String)e.nextElement();

      Result result = (Result)ht.get( dbName );      
      resKeyType = result.getType();
      boolean resultSetEmpty = true;
      String resultName = null;
      Trace.out(1,"Processing result object: \n" + result.traceResultInfo());
      // For every record
      if ( result.getStatus() == 1 )
      {
        // the collected rows are held in the first element of the result info set
        CachedRowSet collected = (CachedRowSet) result.getResultInfoSet().firstElement();
        // An SQLException anywhere in this block sets status 2 on the whole set and abandons the
        // remaining rows of this key, including the empty-result entry. Results already added
        // stay.
        try {
          while(collected.next()) {
            resultSetEmpty = false;
            HashMap<String,String> columnValueMap = new HashMap<String,String>();
            // Step 1: determine the result name from the reference column
            int columntCount = 1;
            resultName = dbName;
            // The reference column is always read from column 1 and stored under its name, so
            // overridden message arguments can refer to it.
            if(m_refColumn != null){
              columnValueMap.put(m_refColumn,collected.getString(columntCount));              
            }
            // columntCount moves past the reference column for every key type, so the first
            // compared column is read after it.
            // Example: DB_INSTANCE key "db1" with reference value "inst1" gives the result name
            // "db1(inst1)".
            switch( resKeyType ) 
            {
              case ASM:            	  
            	  // Every row of an ASM key is named after the task when one is set, so those rows
            	  // share one result name.
            	  if(m_taskID != null) resultName = m_taskID;
            	  break;
              case DB_INSTANCE:            	                    
              case ASMINSTANCE:
            	  if(m_refColumn != null){
            	    resultName = dbName +"("+collected.getString(columntCount++)+")";	            	  
            	  }
            	  break;
              case ASMDISK:
              case ASMDISKGROUP:
            	  if(m_refColumn != null){
                	resultName = collected.getString(columntCount++); 
                  }
            	  break;
            }
            if(m_refColumn != null) columntCount = 2;
            // Step 2: create a Result object for this record          
            String availableValue = getAvailableValue(collected,m_columnReferenceList);
            String expectedValue = getExpectedValue(m_columnReferenceList);
            
            tempRes = new Result(resultName, resKeyType);
            tempRes.setActualValue(availableValue);
            tempRes.setExpectedValue(expectedValue);
            tempRes.setHasResultValues(true);
            // Add this result to the result set 
            rsltSet.addResult(resultName,tempRes);
           
            int columnIndex =0;
            // Pairs each reference with the column name at the same index and with the next column
            // of the row. columnValueMap grows as the loop runs, so an override argument can only
            // pick up the reference column and columns already compared.
            for (ReferenceInfo referenceInfo : m_columnReferenceList) {
              String columnName = m_columnNameList.get(columnIndex++);
              String actualValue=getActualValue(collected, columntCount++);
              columnValueMap.put(columnName,actualValue);
              try {
	              // The row's result gets one conditional status update per compared column: 1
	              // when the comparison holds, 3 when it fails.
	              if(verify(actualValue,referenceInfo))
	              {
	                //Set the result table with status
	                tempRes.setStatusConditionally( 1);
	              }
	              else
	              {                
	                // Set the Error Description
	                // Constructs a message with the reference info values displayed in the error message dump
		            tempRes.setStatusConditionally(3);
		            /**
		              * argument list as query command, column 1 ,column2 ....column n, reference value
		              */
		            ArrayList <String> errArgList= new ArrayList<String>();		            
		            // Default failure arguments are the query command, every column of the row
		            // (reference column included) and the reference value. Example: a three-column
		            // query gives five arguments.
		            errArgList.add((collected).getCommand());
		            int colCount =1;
		            while(colCount <= (collected).getMetaData().getColumnCount())
					   {
						  errArgList.add((collected).getString(colCount++));
					   }
		            // toString lets a range reference be printed as well as a plain string.
		            errArgList.add(referenceInfo.getRefDataVal().toString());
		            List<String> argsList = errArgList;
		            // check if the message for this column has been overridden.
		            // If so, use its message id; its arguments, when given, are
		            // replaced by the matching column values where available.
		            String msgID =null;
		            if(m_columnMsgMap!= null && m_columnMsgMap.containsKey(columnName))
		            {
		              msgID = m_columnMsgMap.get(columnName).getMsgID();
		              if(m_columnMsgMap.get(columnName).getMsgArgs() != null)
		              {
		                argsList = new ArrayList<String>();
                    for(String arg : m_columnMsgMap.get(columnName).getMsgArgs())
		                {
		                  // An override argument that names a column seen so far is replaced by
		                  // that column's value. Any other argument is passed as written.
		                  argsList.add(columnValueMap.getOrDefault(arg, arg));
		                }
		              }
		              Trace.out("message id is "+msgID);
		            }

		            String vfailMsg;
		            // With an override, the message id alone selects the text. Otherwise the
		            // generic task failure message is used, qualified by the task id.
		            if(msgID !=null)
		            {
		              vfailMsg=(new PluggableTaskUtil()).getPluggableMsg(msgID, argsList.toArray(new String[0]), true);
		            }
		            else
		            {
		              vfailMsg=(new PluggableTaskUtil()).getPluggableMsg(PluggableMsgType.TASK_VFAIL,
		                                           m_taskID,argsList.toArray(new String[0]), true);
		            }
		            rsltSet.addErrorDescription( resultName, 
		                                         new ErrorDescription( vfailMsg ));
		            Trace.out( "vfailMsg: " + vfailMsg );
	              }
	          } catch (VerificationException e1) {
	            // A comparison error records status 2 under this result name, and the loop moves
	            // on to the next column.
	            Trace.out(1, "VERIFICATIONEXCEPTION: " + e1.getMessage());
	            rsltSet.addResult(resultName,2,resKeyType);
	            rsltSet.addErrorDescription( resultName, 
                                           new ErrorDescription( e1.getMessage()) );              
              }
            }
          }
          // if the result set is empty then construct a result object
          // whose status depends on m_emptyResultSetImpliesSuccess
          if(resultSetEmpty)
          {
            // An empty query result produces a single entry per key, named after the key itself.
            String refColumn = dbName;
            tempRes = new Result(refColumn,resKeyType);
            String availableValue = ReportUtil.UNDEFINED; 
            String expectedValue = getExpectedValue(m_columnReferenceList);
            tempRes.setActualValue(availableValue);
            tempRes.setExpectedValue(expectedValue);
            tempRes.setHasResultValues(true);
            if(m_emptyResultSetImpliesSuccess)
            {
              // On success the actual value is shown as the expected one, so the report displays a
              // match instead of UNDEFINED.
              tempRes.setStatus(1);
              tempRes.setActualValue(expectedValue);
            }
            else
            {
              tempRes.setStatus(3);
              String vfailMsg=(new PluggableTaskUtil()).getPluggableMsg(PluggableMsgType.TASK_VFAIL,
                                 m_taskID);
              tempRes.addErrorDescription( new ErrorDescription(vfailMsg));
            }

            Trace.out( "Adding result for '" + refColumn +
                       "' key type: " + resKeyType.getResultKeyStr() + 
                       "\n" + tempRes.traceResultInfo());

            rsltSet.addResult( refColumn, tempRes);
          }
        } catch (SQLException e1) {          
          rsltSet.setStatus( 2);
          rsltSet.addErrorDescription( new ErrorDescription(e1.getMessage()));
        }

      }
      else
      {
        // Keys whose collection did not end with status 1 are reported with status 2 and are not
        // analyzed.
        Trace.out("The status of execution result for node '" + dbName +"'"+
                 "+ is :" + Result.resultStatusString(result.getStatus()) + 
                ";Hence skipped.");
        rsltSet.addResult( dbName, 2, resKeyType );
        continue;
      }
    }
    
    // Return the analyzed ResultSet object
    return rsltSet;
  }
  
  /**
   * Builds one "name op value" per reference, joined by "; ". Example: names [A, B] with EQ " x "
   * and GE "5" give "A = x; B >= 5". NOT_IN shares " <> " with NE, and EQ, IN, EQ_NO_CASE and
   * RANGE all print " = ". Non-range reference values must be Strings and are trimmed.
   */
  private String getExpectedValue(List<ReferenceInfo> m_columnReferenceList)
  {
    String value = "";
    RangeOfValue expectedRange = null;
    String expected =null;
    for(int i=0;i<m_columnReferenceList.size();i++)
    {
      ReferenceInfo referenceInfo = m_columnReferenceList.get(i);
      expectedRange = null;
      expected =null;
      if(i!=0)
      {
        value = value+"; ";
      }
      value = value +m_columnNameList.get(i);
      if((referenceInfo.getDataComparatorType() == DataComparatorType.NE)||
          (referenceInfo.getDataComparatorType() == DataComparatorType.NOT_IN))
      {
        value = value + " <> ";
      }
      else if(referenceInfo.getDataComparatorType() == DataComparatorType.RE)
      {
        value = value + " ~ ";
      }
      else if(referenceInfo.getDataComparatorType() == DataComparatorType.LE)
      {
        value = value + " <= ";
      }
      else if(referenceInfo.getDataComparatorType() == DataComparatorType.LT)
      {
        value = value + " < ";
      }
      else if(referenceInfo.getDataComparatorType() == DataComparatorType.GE)
      {
        value = value + " >= ";
      }
      else if(referenceInfo.getDataComparatorType() == DataComparatorType.GT)
      {
        value = value + " > ";
      }
      else
      {
        value = value + " = ";
      }
      
      if(referenceInfo.getDataComparatorType() == DataComparatorType.RANGE)
      {
        expectedRange = (RangeOfValue)referenceInfo.getRefDataVal();
        value = value + expectedRange.toString();
      }
      else
      {
        expected = ((String)referenceInfo.getRefDataVal()).trim();
        value = value + expected;
      }    
    }
    return value;
  }
  /**
   * Builds text such as "A = v1; B = v2" from the current row. A failed read leaves the name with
   * an empty value, and a null column is printed as "null".
   */
  protected String getAvailableValue(CachedRowSet rowSet,List<ReferenceInfo> m_columnReferenceList)
  {
    String value = "";
    boolean first = true;
    int i;
    int startIndex = m_refColumn != null?2:1;   
    for(i=0;i<m_columnReferenceList.size();i++)
    {
      
      if(first)
      {
        first=false;
      }
      else
      {
        value = value+ "; " ;
      }
      value = value + m_columnNameList.get(i)+ " = ";
      try {
        value = value+rowSet.getString(startIndex+i);
      } catch (SQLException e) {
        Trace.out(e);
      } 
    }
    return value;
  }
  /**
   * getString returns null for SQL NULL, and that null is passed on to verify unchanged.
   */
  protected String getActualValue(CachedRowSet rowSet, int colNo) throws SQLException
  {
    
    return rowSet.getString(colNo);
  }
  
  /**
   * Compares the <code>collected</code> data (collected data) with
   * the reference data specified in <code>referenceInfo</code> using the
   * comparator specified there.
   * @param collected the collected data.
   * @param referenceInfo ReferenceInfo object.
   * @return true, if verification passes, else returns false.
   * @exception VerificationException VerificationException.
   */
  
  private boolean verify(String collected, ReferenceInfo referenceInfo) 
                                   throws VerificationException 
  {
    /**
     * <code>expectedRange</code> is used only when the reference
     * data object is a range.
     */
    RangeOfValue expectedRange = null;

    /**
     * The reference data object is actually stored in one of the following
     * <code>expected</code> or <code>expectedRange</code> depending on
     * whether the reference data value is simple or range.
     */
    String expected = null;

    /**
     * The comparator used for range or string or version.
     */
    DataComparatorType comparatorType = referenceInfo.getDataComparatorType();

    // Get the reference data object from <code>referenceInfo</code>.
    // The <code>referenceInfo</code> contains whether the reference data
    // object is simple or range.
    if (comparatorType == DataComparatorType.RANGE)
      expectedRange = (RangeOfValue)referenceInfo.getRefDataVal();
    else
      expected = ((String)referenceInfo.getRefDataVal()).trim();
    
    Trace.out("expected=" + expected);
    Trace.out("expectedRange=" + expectedRange);
    Trace.out("collected=" + collected);
    Trace.out("Datatype =" + referenceInfo.getDataType());

    /**
     * Assume that <code>obj</code> is a <code>String</code>
     */
    Object obj = collected;
    RangeOfValue rov = null;

    switch (referenceInfo.getDataType()) {
    case STRING: // treat string and version same
    case VERSION:
      if (referenceInfo.getDataType().equals(DataType.STRING)) {
        Trace.out("Handling String datatype");
        rov = new RangeOfValue(RangeType.STRING);

      } else {
        Trace.out("Handling Version datatype");
        rov = new RangeOfValue(RangeType.VERSION);
      }

      try {
        // RANGE has no operator here, so a RANGE reference with a STRING or VERSION type ends in
        // message 0004.
        RangeOperator ro = getDataComparatorType(referenceInfo);
        if (ro == null) {
          // we should not get here, just in case.
          Trace.out("The given operator is not supported.");
          throw new VerificationException(s_msgBundle.getMessage("0004",false));
        }
        
        if(comparatorType == DataComparatorType.IN || comparatorType == DataComparatorType.NOT_IN){
          // The separator is quoted because a bare "|" is an empty regex alternation and would
          // split between every character. Example: "a|b" gives ["a", "b"].
          String expectedArr[] = expected.split(Pattern.quote("|"));
          // IN accepts the collected value when it equals any listed value.
          if(comparatorType ==  DataComparatorType.IN){
            for(String expectedValue : expectedArr){
              rov.include(ro,expectedValue);
              Trace.out("Added " + expectedValue  + " to the include list");
            }
          } else {
            // NOT_IN starts from the collected value and excludes every listed one, so the value
            // is accepted only when no listed value excludes it.
            rov.include(ro,collected);
            for(String expectedValue : expectedArr){
              rov.exclude(ro,expectedValue);
              Trace.out("Added " + expectedValue  + " to the exclude list");
            }
          }
        } else{
          rov.include(ro, expected); 
        }
        
        if (rov.contains(obj))
          return true;
        return false;
      } catch (InvalidRangeManipulationException irme) {
        throw new VerificationException( irme.getMessage(),irme);
      }
      
    case NUMERIC:

      // A RANGE reference is checked directly against the collected value, before any of the
      // numeric text checks below.
      if (expectedRange != null) {
        try {
          if (expectedRange.contains(obj)) 
            return true;
          else 
            return false;
        } catch (InvalidRangeManipulationException irme) {
          throw new VerificationException( irme.getMessage(),irme);
        }
     }

     /**
      * Check to find whether the collected and the
      * expected are both not numeric.
      */
      if (collected == null)
      {
        Trace.out("String is not Numeric.");
        throw new VerificationException(s_msgBundle.getMessage("0005",false));
      }
      if((collected.lastIndexOf("-") > 0) 
             || (collected.lastIndexOf("+") > 0))
      {           
        // Reached when a '+' or '-' appears after the first character, e.g. "1-2". A leading sign
        // is accepted.
        Trace.out("String is not Numeric.");
        throw new VerificationException(s_msgBundle.getMessage("0005",false));
      }
      if((expected.lastIndexOf("-") > 0)
             || (expected.lastIndexOf("+") > 0))
      {
        Trace.out("String is not Numeric.");
        throw new VerificationException(s_msgBundle.getMessage("0005",false));
      }
      /**
       * Replace the '+' and '-' characters whenever they
       * occur as the first character by the character '0'
       * to prevent the matches function to return false.
       * Replace the '.' character whenever it occurs first
       * by the character '0' to prevent the matche function
       * to return false.
       */     
      String tempCollected = 
          collected.replaceFirst("[\\+\\-]","0").replaceFirst("\\.","0");
      String tempExpected = 
          expected.replaceFirst("[\\+\\-]","0").replaceFirst("\\.","0");

      Pattern p = Pattern.compile("\\D");
      Matcher mc = p.matcher(tempCollected);
      Matcher me = p.matcher(tempExpected);
      
      if(!mc.find() && !me.find())              
 
      { // Both are numeric */
        try {
          RangeType rangeType;
          // FLOAT is used when either value has a '.' after its first character, e.g. "2.5"
          // against "3". Otherwise both are compared as INTEGER.
          if (collected.indexOf(".") > 0 || expected.indexOf(".") > 0)
            rangeType = RangeType.FLOAT;
          else
            rangeType = RangeType.INTEGER;
          rov = new RangeOfValue(rangeType);
          RangeOperator ro = getDataComparatorType(referenceInfo);
          if (ro == null) {
            Trace.out("Unable to get appropriate Operator");
            throw new VerificationException(s_msgBundle.getMessage("0004",false));
          }
          rov.include(ro, expected);
            if (rov.contains(obj))
              return true;
            return false;
        } catch (InvalidRangeManipulationException irme) {
          throw new VerificationException( irme.getMessage(),irme);
        }
      } else {
        Trace.out("String is not Numeric");
        throw new VerificationException(s_msgBundle.getMessage("0005",false));
      }

    case LIST:
       // LIST data always ends in an exception rather than a false result.
       throw new VerificationException("not supported");

    }// end of switch

    // Reached only for data types not handled by the switch.
    return false;
  }
  
 // Get the corresponding range operator for the DataComparatorType
  private RangeOperator getDataComparatorType(ReferenceInfo m_referenceInfo)
  {
    // IN and NOT_IN map to EQ because membership is built from one EQ inclusion or exclusion per
    // listed value. RANGE and any other type return null, which callers report as message 0004.
    switch(m_referenceInfo.getDataComparatorType())
    {
       case EQ :
       case IN :
       case NOT_IN:
         return RangeOperator.EQ;
       case EQ_NO_CASE:
         return RangeOperator.EQ_NO_CASE;
       case GE:
         return RangeOperator.GE;
       case LE:
         return RangeOperator.LE;
       case GT:
         return RangeOperator.GT;
       case LT:
         return RangeOperator.LT;
       case NE:
         return RangeOperator.NE;
       case RE:
         return RangeOperator.RE;
       default:
         break;
      
    }
    return null;
  }  
}
