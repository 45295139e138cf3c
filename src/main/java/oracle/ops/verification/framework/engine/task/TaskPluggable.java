package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.cluster.verification.pluggable.PluggableMsg;
import oracle.cluster.verification.pluggable.PluggableMsgType;
import oracle.cluster.verification.pluggable.PluggableTaskUtil;
import oracle.cluster.verification.pluggable.ReferenceInfo;
import oracle.cluster.verification.pluggable.SQLDataComparator;
import oracle.cluster.verification.pluggable.VerificationExecutableException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultKeyType;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.data.ArgType;
import oracle.ops.verification.framework.engine.factory.data.DataComparator;
import oracle.ops.verification.framework.engine.factory.data.DataComparatorType;
import oracle.ops.verification.framework.engine.factory.data.DataType;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.engine.factory.data.ExecutableType;
import oracle.ops.verification.framework.engine.factory.data.InstanceType;
import oracle.ops.verification.framework.engine.factory.data.ResultAnalyzerException;
import oracle.ops.verification.framework.engine.factory.data.TaskFactoryConstants;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.RangeOperator;
import oracle.ops.verification.framework.util.RangeType;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * A pluggable check: a task defined by the task XML data alone. Its EXECUTABLE_INFO names a
 * script or program run on every node, or an SQL query run on a database or ASM instance; its
 * SQL_ANALYZER or STANDARD_ANALYZER compares the collected columns (the query's columns, or the
 * "|"-separated COLLECTED value of a script) with the REFERENCE of each COLUMN. Its name,
 * description and failure message are PrveMsgID fields named after its task ID.
 */
public class TaskPluggable extends Task implements TaskFactoryConstants
{
  private final String m_pluggableID;
  private final ExecutableInfo m_execInfo;
  private final DataComparator m_analyzer;

  public TaskPluggable(String[] nodeList, String taskID, ExecutableInfo execInfo,
                       DataComparator analyzer)
  {
    super(nodeList);
    m_pluggableID = taskID;
    m_execInfo = execInfo;
    m_analyzer = analyzer;
  }

  @Override
  protected boolean performTask()
  {
    ResultSet collected;
    try
    {
      collected = PluggableTaskUtil.createPluggableTaskUtil()
        .execVerificationExecutable(m_nodeList, m_execInfo);
      if (m_analyzer != null)
      {
        if (m_execInfo.getExecutableType() != ExecutableType.SQL)
        {
          collected = toRowSets(collected);
        }
        collected = m_analyzer.analyzeResult(collected);
      }
    }
    catch (VerificationExecutableException | ResultAnalyzerException e)
    {
      Trace.out(e);
      m_resultSet.addResult(m_nodeList, 2);
      m_resultSet.addErrorDescription(new ErrorDescription(e.getMessage()));
      return false;
    }
    m_resultSet.uploadResultSet(collected);

    ReportTable table = new ReportTable(new String[] { ReportUtil.NODENAME, ReportUtil.STATUS });
    Hashtable results = m_resultSet.getResultTable();
    for (Object key : results.keySet())
    {
      Result result = (Result) results.get(key);
      table.addRecord((String) key, Result.resultStatusString(result.getStatus()));
    }
    ReportUtil.verbosePrintTable(table);
    return m_resultSet.allSuccess();
  }

  /**
   * The output of a script, one row per node: the COLLECTED value split at "|" into the
   * columns; a node whose script did not succeed keeps its result for the analyzer to report.
   */
  private ResultSet toRowSets(ResultSet mapped)
  {
    ResultSet rowSets = new ResultSet();
    Hashtable results = mapped.getResultTable();
    for (Object key : results.keySet())
    {
      Result result = (Result) results.get(key);
      if (result.getStatus() != 1 || result.getActualValue() == null)
      {
        rowSets.addResult((String) key, result.getStatus() == 1 ? 2 : result.getStatus());
        for (Object error : result.getErrors())
        {
          rowSets.addErrorDescription((String) key, (ErrorDescription) error);
        }
        continue;
      }
      try
      {
        String[] values = result.getActualValue().split("\\|", -1);
        RowSetMetaDataImpl meta = new RowSetMetaDataImpl();
        meta.setColumnCount(values.length);
        for (int i = 1; i <= values.length; i++)
        {
          meta.setColumnType(i, Types.VARCHAR);
          meta.setColumnName(i, "C" + i);
        }
        CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
        rowSet.setMetaData(meta);
        rowSet.setCommand(m_execInfo.getExecutableNameWithPath());
        rowSet.moveToInsertRow();
        for (int i = 1; i <= values.length; i++)
        {
          rowSet.updateString(i, values[i - 1].trim());
        }
        rowSet.insertRow();
        rowSet.moveToCurrentRow();
        rowSet.beforeFirst();
        Result row = new Result((String) key, result.getType());
        row.setStatus(1);
        row.addResultInfo(rowSet);
        rowSets.addResult((String) key, row);
      }
      catch (SQLException e)
      {
        rowSets.addResult((String) key, 2);
        rowSets.addErrorDescription((String) key, new ErrorDescription(e.getMessage()));
      }
    }
    return rowSets;
  }

  @Override
  public String getDefaultElementName()
  {
    String name = new PluggableTaskUtil().getPluggableMsg(PluggableMsgType.TASK_NAME,
                                                          m_pluggableID);
    return (name != null) ? name : m_pluggableID;
  }

  @Override
  public String getDefaultDescription()
  {
    String desc = new PluggableTaskUtil().getPluggableMsg(PluggableMsgType.TASK_DESC,
                                                          m_pluggableID);
    return (desc != null) ? desc : getDefaultElementName();
  }

  /**
   * The EXECUTABLE_INFO of the TASK element; null when it has none. NAME is the program or
   * script, a relative path being in the CVU home (for SQL the query, or the text of its VAL
   * element), TYPE an ExecutableType, KEY the ResultKeyType of its results (an ASM key type
   * queries the ASM instance); each ARG of EXECUTABLE_ARGUMENTS has a NAME and a VALUE, or the
   * name of the CVU variable (VAR) whose value it passes.
   */
  static ExecutableInfo getExecutableInfo(Element taskElem)
  {
    Element info = child(taskElem, XMLTags.EXECUTABLE_INFO);
    if (info == null)
    {
      return null;
    }
    String name = info.getAttribute(XMLAttributes.NAME);
    Element val = child(info, XMLTags.VAL);
    if (name.isEmpty() && val != null)
    {
      name = val.getTextContent().trim();
    }
    String type = info.getAttribute(XMLAttributes.TYPE);
    ExecutableType execType = type.isEmpty() ? ExecutableType.EXECUTABLE
                                             : ExecutableType.valueOf(type);
    // a program named by a relative path is in the CVU home
    String path = (execType == ExecutableType.SQL || new File(name).isAbsolute()) ? null
      : new File(VerificationUtil.getCVHome()).getPath();
    ExecutableInfo execInfo = new ExecutableInfo(name.isEmpty() ? null : name, path, execType);
    execInfo.setRootPrivRequired(
      "true".equalsIgnoreCase(info.getAttribute(XMLAttributes.ROOT_PRIVILEGE_REQUIRED)));
    String role = info.getAttribute(XMLAttributes.PREFERRED_USER_ROLE);
    execInfo.setPreferredUserRole(role.isEmpty() ? null : role);
    String key = info.getAttribute(XMLAttributes.KEY);
    if (!key.isEmpty())
    {
      execInfo.setExecInfoKeyType(ResultKeyType.valueOf(key));
      execInfo.setInstanceType(key.startsWith("ASM") ? InstanceType.ASM : InstanceType.DB);
    }
    Element args = child(info, XMLTags.EXECUTABLE_ARGUMENTS);
    NodeList argElems = (args == null) ? null : args.getElementsByTagName(XMLTags.ARG);
    for (int i = 0; argElems != null && i < argElems.getLength(); i++)
    {
      Element arg = (Element) argElems.item(i);
      String var = arg.getAttribute(XMLAttributes.VAR);
      execInfo.addExecutableArg(var.isEmpty()
        ? new ExecutableArgument(arg.getAttribute(XMLAttributes.NAME),
                                 arg.getAttribute(XMLAttributes.VALUE))
        : new ExecutableArgument(arg.getAttribute(XMLAttributes.NAME), var, ArgType.DERIVED));
    }
    return execInfo;
  }

  /**
   * The pluggable check of the TASK element: its executable and the comparator built from its
   * SQL_ANALYZER or STANDARD_ANALYZER (EMPTY_RESULTSET_IMPLIES_SUCCESS, default true). Each
   * COLUMN (NAME, optional EMSG and MSG_ARGS) holds a REFERENCE of a DataType (TYPE) whose
   * COMPARATOR has one comparison attribute (EQ, GE, IN, ...), or two of GE, GT, LE, LT for a
   * range; REFERENCE_COLUMN names the column that identifies a row.
   */
  static Task createTask(Element taskElem, ExecutableInfo execInfo, String[] nodes)
  {
    String taskID = taskElem.getAttribute(XMLAttributes.ID);
    Element analyzer = child(taskElem, XMLTags.SQL_ANALYZER);
    if (analyzer == null)
    {
      analyzer = child(taskElem, XMLTags.STANDARD_ANALYZER);
    }
    DataComparator comparator = null;
    if (analyzer != null)
    {
      Element refColumn = child(analyzer, XMLTags.REFERENCE_COLUMN);
      List<String> columns = new ArrayList<String>();
      List<ReferenceInfo> refs = new ArrayList<ReferenceInfo>();
      Map<String, PluggableMsg> msgs = new HashMap<String, PluggableMsg>();
      NodeList columnElems = analyzer.getElementsByTagName(XMLTags.COLUMN);
      for (int i = 0; i < columnElems.getLength(); i++)
      {
        Element column = (Element) columnElems.item(i);
        String name = column.getAttribute(XMLAttributes.NAME);
        columns.add(name);
        refs.add(getReferenceInfo(child(column, XMLTags.REFERENCE)));
        if (!column.getAttribute(XMLAttributes.EMSG).isEmpty())
        {
          msgs.put(name, new PluggableMsg(column.getAttribute(XMLAttributes.EMSG),
                                          column.getAttribute(XMLAttributes.MSG_ARGS)));
        }
      }
      comparator = new SQLDataComparator(taskID, (refColumn == null) ? null
                                           : refColumn.getAttribute(XMLAttributes.NAME),
        columns, msgs, refs,
        !"false".equalsIgnoreCase(
          analyzer.getAttribute(XMLAttributes.EMPTY_RESULTSET_IMPLIES_SUCCESS)));
    }
    return new TaskPluggable(nodes, taskID, execInfo, comparator);
  }

  private static ReferenceInfo getReferenceInfo(Element reference)
  {
    DataType dataType = DataType.valueOf(reference.getAttribute(XMLAttributes.TYPE));
    Element comparator = child(reference, XMLTags.COMPARATOR);
    List<String> ops = new ArrayList<String>();
    for (DataComparatorType op : DataComparatorType.values())
    {
      if (op != DataComparatorType.RANGE && comparator.hasAttribute(op.name()))
      {
        ops.add(op.name());
      }
    }
    if (ops.size() == 1)
    {
      return new ReferenceInfo(DataComparatorType.valueOf(ops.get(0)),
                               comparator.getAttribute(ops.get(0)), dataType);
    }
    // two bounds: a range of values
    String low = comparator.getAttribute(ops.get(0));
    String high = comparator.getAttribute(ops.get(1));
    RangeType rangeType = (dataType == DataType.VERSION) ? RangeType.VERSION
      : (dataType == DataType.STRING) ? RangeType.STRING
      : (low.contains(".") || high.contains(".")) ? RangeType.FLOAT : RangeType.INTEGER;
    RangeOfValue range = new RangeOfValue(rangeType);
    try
    {
      range.include(RangeOperator.valueOf(ops.get(0)), low, RangeOperator.valueOf(ops.get(1)),
                    high);
    }
    catch (oracle.ops.verification.framework.util.InvalidRangeManipulationException e)
    {
      throw new IllegalArgumentException(e.getMessage());
    }
    return new ReferenceInfo(DataComparatorType.RANGE, range, dataType);
  }

  private static Element child(Element parent, String tag)
  {
    NodeList list = parent.getElementsByTagName(tag);
    return (list.getLength() == 0) ? null : (Element) list.item(0);
  }
}
