/* Stand-in for the outside message bundle class: only the members this program calls. A facility
 * name such as "Prvf" is looked up as the ResourceBundle <Facility>Msg in the message packages;
 * each entry holds {message, cause, action}, and a message reads "PRVF-0002 : text" when the
 * facility prefix is asked for. */
package oracle.ops.mgmt.nls;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageBundle
{
  private static final String[] PACKAGES = { "oracle.ops.verification.resources.",
                                             "oracle.ops.mgmt.nls." };
  private static final Map<String, MessageBundle> s_bundles = new HashMap<String, MessageBundle>();

  private final String m_facility;
  private final ResourceBundle m_bundle;

  private MessageBundle(String facility, ResourceBundle bundle)
  {
    m_facility = facility;
    m_bundle = bundle;
  }

  public static synchronized MessageBundle getMessageBundle(String facility)
  {
    MessageBundle mb = s_bundles.get(facility);
    if (mb == null)
    {
      ResourceBundle rb = null;
      for (String pkg : PACKAGES)
      {
        try
        {
          rb = ResourceBundle.getBundle(pkg + facility + "Msg");
          break;
        }
        catch (MissingResourceException e)
        {
        }
      }
      mb = new MessageBundle(facility, rb);
      s_bundles.put(facility, mb);
    }
    return mb;
  }

  public String getMessage(String id, boolean withFacility)
  {
    return getMessage(id, withFacility, (Object[]) null);
  }

  public String getMessage(String id, boolean withFacility, String[] args)
  {
    return getMessage(id, withFacility, (Object[]) args);
  }

  public String getMessage(String id, boolean withFacility, Object[] args)
  {
    String text = null;
    try
    {
      Object entry = m_bundle.getObject(id);
      text = (entry instanceof String[]) ? ((String[]) entry)[0] : entry.toString();
      if (args != null && args.length > 0)
      {
        text = new MessageFormat(text.replace("'", "''")).format(args);
      }
    }
    catch (RuntimeException e)
    {
      text = "Message " + id + " not found; product=" + m_facility
             + (args == null ? "" : "; arguments: " + java.util.Arrays.toString(args));
    }
    return withFacility ? m_facility.toUpperCase() + "-" + id + " : " + text : text;
  }
}
