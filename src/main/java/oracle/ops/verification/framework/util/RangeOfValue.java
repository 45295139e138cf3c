package oracle.ops.verification.framework.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A set of values given by bounds. Each include() adds one alternative: a value is contained
 * when it meets every bound of some alternative and no bound of any exclude(). Values compare
 * according to the RangeType.
 */
public class RangeOfValue
{
  private final RangeType m_type;
  private final List<Object[][]> m_includes = new ArrayList<Object[][]>();
  private final List<Object[]> m_excludes = new ArrayList<Object[]>();

  public RangeOfValue(RangeType type)
  {
    m_type = type;
  }

  /** Adds an alternative of one bound. */
  public void include(RangeOperator op, String value) throws InvalidRangeManipulationException
  {
    m_includes.add(new Object[][] { bound(op, value) });
  }

  /** Adds an alternative of two bounds, both to be met (a bounded range). */
  public void include(RangeOperator op1, String value1, RangeOperator op2, String value2)
    throws InvalidRangeManipulationException
  {
    m_includes.add(new Object[][] { bound(op1, value1), bound(op2, value2) });
  }

  /** Adds a bound that excludes the values meeting it. */
  public void exclude(RangeOperator op, String value) throws InvalidRangeManipulationException
  {
    m_excludes.add(bound(op, value));
  }

  private Object[] bound(RangeOperator op, String value) throws InvalidRangeManipulationException
  {
    if (op == null || value == null)
    {
      throw new InvalidRangeManipulationException("invalid bound " + op + " " + value);
    }
    if (op == RangeOperator.RE)
    {
      if (m_type != RangeType.STRING && m_type != RangeType.VERSION)
      {
        throw new InvalidRangeManipulationException("operator RE needs a string range");
      }
      try
      {
        Pattern.compile(value);
      }
      catch (PatternSyntaxException e)
      {
        throw new InvalidRangeManipulationException("invalid pattern " + value);
      }
    }
    else
    {
      compare(value, value);
    }
    return new Object[] { op, value.trim() };
  }

  /** True when the value (a String) is in the range. */
  public boolean contains(Object value) throws InvalidRangeManipulationException
  {
    if (value == null)
    {
      throw new InvalidRangeManipulationException("no value to compare");
    }
    String val = value.toString().trim();
    for (Object[] ex : m_excludes)
    {
      if (meets(val, ex))
      {
        return false;
      }
    }
    for (Object[][] alternative : m_includes)
    {
      boolean met = true;
      for (Object[] in : alternative)
      {
        met &= meets(val, in);
      }
      if (met)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * True when every value of the other range is in this one: each of its alternatives must be
   * bounded on both sides (EQ, or GE with LE) and both ends contained here.
   */
  public boolean contains(RangeOfValue other) throws InvalidRangeManipulationException
  {
    if (other == null || other.m_includes.isEmpty())
    {
      throw new InvalidRangeManipulationException("no range to compare");
    }
    for (Object[][] alternative : other.m_includes)
    {
      String[] ends = ends(alternative);
      if (ends[0] == null || ends[1] == null || !contains(ends[0]) || !contains(ends[1]))
      {
        return false;
      }
    }
    return true;
  }

  /** The lower and upper end (inclusive) of an alternative; null for an open side. */
  private static String[] ends(Object[][] alternative)
  {
    String[] ends = new String[2];
    for (Object[] b : alternative)
    {
      RangeOperator op = (RangeOperator) b[0];
      if (op == RangeOperator.EQ || op == RangeOperator.GE)
      {
        ends[0] = (String) b[1];
      }
      if (op == RangeOperator.EQ || op == RangeOperator.LE)
      {
        ends[1] = (String) b[1];
      }
    }
    return ends;
  }

  /**
   * The first alternative as its values: "low high" for a bounded range, the one value for a
   * single bound (the form a setting of the range takes, e.g. "9000 65500").
   */
  public String getBoundedRangeString()
  {
    if (m_includes.isEmpty())
    {
      return "";
    }
    String[] ends = ends(m_includes.get(0));
    if (ends[0] != null && ends[1] != null)
    {
      return ends[0].equals(ends[1]) ? ends[0] : ends[0] + " " + ends[1];
    }
    return (String) m_includes.get(0)[0][1];
  }

  private boolean meets(String val, Object[] bound) throws InvalidRangeManipulationException
  {
    RangeOperator op = (RangeOperator) bound[0];
    String ref = (String) bound[1];
    switch (op)
    {
      case RE:
        return Pattern.matches(ref, val);
      case EQ_NO_CASE:
        return val.equalsIgnoreCase(ref);
      default:
        int c = compare(val, ref);
        switch (op)
        {
          case EQ: return c == 0;
          case NE: return c != 0;
          case GE: return c >= 0;
          case GT: return c > 0;
          case LE: return c <= 0;
          default: return c < 0;
        }
    }
  }

  private int compare(String a, String b) throws InvalidRangeManipulationException
  {
    try
    {
      switch (m_type)
      {
        case INTEGER:
          return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        case FLOAT:
          return Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
        case VERSION:
          return new VersionComparator().compare(a.trim(), b.trim());
        default:
          return a.trim().compareTo(b.trim());
      }
    }
    catch (NumberFormatException e)
    {
      throw new InvalidRangeManipulationException("\"" + a + "\" or \"" + b + "\" is not a "
                                                  + m_type.name().toLowerCase() + " value");
    }
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (Object[][] alternative : m_includes)
    {
      sb.append(sb.length() == 0 ? "" : " | ");
      if (alternative.length == 2 && alternative[0][0] == RangeOperator.GE
          && alternative[1][0] == RangeOperator.LE)
      {
        // a bounded range reads "between A and B" (no "=" in it: the kernel parameter check
        // takes text before "= " for a parameter name)
        sb.append("between ").append(alternative[0][1]).append(" and ").append(alternative[1][1]);
        continue;
      }
      for (int i = 0; i < alternative.length; i++)
      {
        sb.append(i == 0 ? "" : " and ").append(((RangeOperator) alternative[i][0]).getSymbol())
          .append(" ").append(alternative[i][1]);
      }
    }
    for (Object[] ex : m_excludes)
    {
      sb.append(" and not ").append(((RangeOperator) ex[0]).getSymbol()).append(" ").append(ex[1]);
    }
    return sb.toString();
  }
}
