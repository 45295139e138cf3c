/*
 * Plain holder for one node's parsed resolv.conf. The setters append rather than replace, so a
 * repeated line is kept and counted, and values are read back by index in the order they were set.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one node's resolv.conf holds: domain and search lines (each counted), the name servers
 * in order, and the option values by name.
 */
public class TaskResolvConfData
{
  private String m_nodeName;
  private final List<String> m_domains = new ArrayList<String>();
  private final List<String> m_searchOrders = new ArrayList<String>();
  private final List<String> m_nameServers = new ArrayList<String>();
  /**
   * Option values per option name, in the order set; a name is present only once a value has been
   * set for it.
   */
  private final Map<String, List<String>> m_options = new HashMap<String, List<String>>();

  public void setNodeName(String node)
  {
    m_nodeName = node;
  }

  public String getNodeName()
  {
    return m_nodeName;
  }

  public void setDomain(String domain)
  {
    m_domains.add(domain);
  }

  public void setSearchOrder(String search)
  {
    m_searchOrders.add(search);
  }

  public void setNameServer(String server)
  {
    m_nameServers.add(server);
  }

  public void setOption(String name, String value)
  {
    // A second value for the same option name goes into the same list and makes that option's
    // count 2.
    m_options.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
  }

  public boolean isDomainDefined()
  {
    return !m_domains.isEmpty();
  }

  public boolean isSearchOrderDefined()
  {
    return !m_searchOrders.isEmpty();
  }

  public boolean isNameServerDefined()
  {
    return !m_nameServers.isEmpty();
  }

  public boolean isOptionDefined(String name)
  {
    return m_options.containsKey(name);
  }

  public int getDomainCount()
  {
    return m_domains.size();
  }

  public int getSearchOrderCount()
  {
    return m_searchOrders.size();
  }

  public int getNameServerCount()
  {
    return m_nameServers.size();
  }

  public int getOptionCount(String name)
  {
    // Returns 0 for a name that was never set, instead of failing.
    return isOptionDefined(name) ? m_options.get(name).size() : 0;
  }

  public String getDomainName(int i)
  {
    return m_domains.get(i);
  }

  public String getSearchOrder(int i)
  {
    return m_searchOrders.get(i);
  }

  /** The name servers, in the order of the file. */
  public List<String> getNameServer()
  {
    // Returns the internal list itself, not a copy.
    return m_nameServers;
  }

  public String getOption(String name, int i)
  {
    // The name must be defined and i must be below getOptionCount(name); for an unset name the map
    // returns null.
    return m_options.get(name).get(i);
  }
}
