/*
 * Checks free space by building the list of locations and running one free-space command per
 * location on all nodes at once. sTaskFreeSpace reads each node's mount point and free MB from
 * that output. Each node keeps one result for the whole check: the first location sets it and
 * later ones merge into it. A report table gets one row per node and location, and a per-node
 * summary is stored as the actual value before the verdict is read from the result set.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportTable;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Checks the free space of the file systems of the work area and of the Grid home (when known)
 * on each node against the minimum of the system requirement data ("free.workarea",
 * "free.crshome", in MB); the platform part (sTaskFreeSpace) builds and reads the df command.
 */
public class TaskFreeSpace extends Task
{
  public TaskFreeSpace(String[] nodeList)
  {
    super(nodeList);
  }

  /** The locations to check, each with its minimum free space in MB. */
  protected Map<String, Long> getLocations()
  {
    // A missing entry makes required() return 0, which any numeric free space meets.
    Map<String, String> reqs = VDMUtil.getSystemRequirements("free.");
    // Insertion order keeps the work area first in the table and the summary; if the Grid home is
    // the same path, its requirement replaces the work area's in place.
    Map<String, Long> locations = new LinkedHashMap<String, Long>();
    locations.put(VerificationUtil.getDestLoc(), required(reqs.get("workarea")));
    String crsHome = VerificationUtil.getCRSHome();
    if (VerificationUtil.isStringGood(crsHome))
    {
      locations.put(crsHome, required(reqs.get("crshome")));
    }
    return locations;
  }

  /**
   * Trims before parsing, so " 5120 " gives 5120; text that isStringGood rejects gives 0, and
   * non-numeric text makes parseLong throw NumberFormatException.
   */
  static long required(String value)
  {
    return VerificationUtil.isStringGood(value) ? Long.parseLong(value.trim()) : 0;
  }

  protected sTaskFreeSpace getPlatformTask()
  {
    return new sTaskFreeSpace(this);
  }

  @Override
  protected boolean performTask()
  {
    sTaskFreeSpace sTask = getPlatformTask();
    ReportTable table = new ReportTable(new String[] { ReportUtil.NODENAME,
      s_gMsgBundle.getMessage("1237", false), s_gMsgBundle.getMessage("1238", false),
      ReportUtil.AVAILABLE, ReportUtil.REQUIRED, ReportUtil.STATUS });
    Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();
    for (Map.Entry<String, Long> loc : getLocations().entrySet())
    {
      ResultSet rs = new ResultSet();
      // One call per location covers all nodes: rs holds each node's execution result and out its
      // raw output, so a node missing from out is read as empty text.
      Hashtable<String, String> out = new GlobalExecution().runExeWithOutput(m_nodeList,
        sTask.getCommand(loc.getKey()), rs);
      for (String node : m_nodeList)
      {
        Result result = rs.getResult(node);
        String text = (out.get(node) == null) ? ""
                      : VerificationUtil.fetchVerificationValue(out.get(node));
        String mount = sTask.getData(text, sTaskFreeSpace.mountPoint);
        String free = sTask.getData(text, sTaskFreeSpace.freeSpace);
        String required = loc.getValue() + " MB";
        int status;
        // Status 2, whose value is listed as UNKNOWN, covers a node with no execution result, a
        // failed run, a free value that is not plain digits (an empty or decimal string) or an
        // unresolved mount.
        if (result == null || result.getStatus() != 1 || !free.matches("\\d+")
            || "UNKNOWN".equals(mount))
        {
          status = 2;
          m_resultSet.addErrorDescription(node, new ErrorDescription(VerificationUtil
            .getMsgWithExecutionDetails(s_gMsgBundle.getMessage("1240", true,
              new String[] { loc.getKey(), node }), result)));
          table.addRecord(node, loc.getKey(), ReportUtil.UNKNOWN, ReportUtil.UNKNOWN, required,
                          ReportUtil.FAILED);
        }
        else
        {
          // For example, 4096 free against 3072 required gives 1 (PASSED), while 2000 gives 3 and
          // error 1239.
          status = (Long.parseLong(free) >= loc.getValue()) ? 1 : 3;
          if (status == 3)
          {
            m_resultSet.addErrorDescription(node, new ErrorDescription(s_gMsgBundle.getMessage(
              "1239", true, new String[] { loc.getKey(), node, free,
                                           String.valueOf(loc.getValue()) })));
          }
          table.addRecord(node, loc.getKey(), mount, free + " MB", required,
                          status == 1 ? ReportUtil.PASSED : ReportUtil.FAILED);
        }
        // Builds per node, in location order, text such as "/u01/app:4096MB /u01/grid:UNKNOWN".
        values.computeIfAbsent(node, n -> new ArrayList<String>())
              .add(loc.getKey() + ":" + (status == 2 ? ReportUtil.UNKNOWN : free + "MB"));
        // The first location creates the node's result, and later ones merge through
        // setStatusConditionally, so each node keeps a single result.
        Result mine = m_resultSet.getResult(node);
        if (mine == null)
        {
          m_resultSet.addResult(node, status);
        }
        else
        {
          mine.setStatusConditionally(status);
        }
      }
    }
    for (Map.Entry<String, List<String>> v : values.entrySet())
    {
      // Every node in values got a result in the loop above, so getResult is not null here.
      m_resultSet.getResult(v.getKey()).setHasResultValues(true);
      m_resultSet.getResult(v.getKey()).setActualValue(String.join(" ", v.getValue()));
    }
    ReportUtil.verbosePrintTable(table);
    return m_resultSet.allSuccess();
  }

  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("1233", false);
  }

  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("1234", false);
  }
}
