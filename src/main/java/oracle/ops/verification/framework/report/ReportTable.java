package oracle.ops.verification.framework.report;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the report: a header row and records, printed in aligned columns.
 */
public class ReportTable
{
  private String[] m_headers;
  private final List<String[]> m_records = new ArrayList<String[]>();

  public ReportTable(String[] headers)
  {
    m_headers = headers;
  }

  /** A table whose headers are set by addHdr. */
  public ReportTable()
  {
    m_headers = new String[0];
  }

  /** A table of cols columns whose headers are set by addHdr. */
  public ReportTable(int cols)
  {
    m_headers = new String[cols];
  }

  public void addHdr(String... headers)
  {
    m_headers = headers;
  }

  public void clearRecords()
  {
    m_records.clear();
  }

  public void addRecord(String... record)
  {
    m_records.add(record);
  }

  public boolean hasRecords()
  {
    return !m_records.isEmpty();
  }

  /** The table as text lines: headers, a rule, then one line per record. */
  String format()
  {
    int cols = m_headers.length;
    for (String[] r : m_records)
    {
      cols = Math.max(cols, r.length);
    }
    int[] width = new int[cols];
    List<String[]> rows = new ArrayList<String[]>();
    rows.add(m_headers);
    rows.addAll(m_records);
    for (String[] r : rows)
    {
      for (int i = 0; i < r.length; i++)
      {
        width[i] = Math.max(width[i], r[i] == null ? 0 : r[i].length());
      }
    }
    StringBuilder sb = new StringBuilder();
    for (int n = 0; n < rows.size(); n++)
    {
      String[] r = rows.get(n);
      StringBuilder line = new StringBuilder("  ");
      for (int i = 0; i < cols; i++)
      {
        String cell = (i < r.length && r[i] != null) ? r[i] : "";
        line.append(String.format("%-" + (width[i] + 2) + "s", cell));
      }
      sb.append(line.toString().replaceAll("\\s+$", "")).append(ReportUtil.LSEP);
      if (n == 0)
      {
        StringBuilder rule = new StringBuilder("  ");
        for (int i = 0; i < cols; i++)
        {
          rule.append("-".repeat(width[i])).append("  ");
        }
        sb.append(rule.toString().replaceAll("\\s+$", "")).append(ReportUtil.LSEP);
      }
    }
    return sb.toString();
  }
}
