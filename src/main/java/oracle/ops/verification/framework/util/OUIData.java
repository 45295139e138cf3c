/*
 * Parses an inventory XML file into its clusterware home location and that home's node names.
 * getInstance enables secure XML processing, parses the file and passes the document to the
 * private constructor. Any failure is traced and rethrown as InvalidOUIInventoryDataException.
 * After that the object is only read.
 */
package oracle.ops.verification.framework.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.ops.mgmt.trace.Trace;

/**
 * The central inventory (ContentsXML/inventory.xml): the homes it lists, which of them is the
 * clusterware home, and the nodes of that home.
 */
public class OUIData
{
  private String m_crsHome = null;
  private final java.util.List<String> m_crsNodes = new java.util.ArrayList<String>();

  private OUIData(Document doc)
  {
    NodeList homes = doc.getElementsByTagName("HOME");
    for (int i = 0; i < homes.getLength(); i++)
    {
      Element home = (Element) homes.item(i);
      // Only a HOME with CRS="true" (any case) and no REMOVED attribute counts. When several
      // match, the last one's location wins, and the node lists of all of them accumulate.
      if ("true".equalsIgnoreCase(home.getAttribute("CRS")) && !home.hasAttribute("REMOVED"))
      {
        m_crsHome = home.getAttribute("LOC");
        NodeList nodes = home.getElementsByTagName("NODE");
        for (int j = 0; j < nodes.getLength(); j++)
        {
          m_crsNodes.add(((Element) nodes.item(j)).getAttribute("NAME"));
        }
      }
    }
  }

  public static OUIData getInstance(String inventoryFile) throws InvalidOUIInventoryDataException
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      VerificationUtil.enableXMLSecureProcessing(factory);
      return new OUIData(factory.newDocumentBuilder().parse(new File(inventoryFile)));
    }
    catch (Exception e)
    {
      Trace.out(e);
      throw new InvalidOUIInventoryDataException(VerificationUtil.getMessageBundle("Prvf")
        .getMessage("4026", false, new String[] { inventoryFile }));
    }
  }

  /**
   * Null when no home in the inventory qualifies as clusterware.
   */
  public String getCRSHomeLocation()
  {
    return m_crsHome;
  }

  /** True when the inventory's clusterware home lists the node (short names compared). */
  public boolean isCRSInstalledOnNode(String node)
  {
    // Only the part before the first dot is compared, ignoring case: "rac1.a.b" matches an
    // inventory entry "RAC1".
    String shortNode = node.split("\\.")[0];
    for (String n : m_crsNodes)
    {
      if (n.split("\\.")[0].equalsIgnoreCase(shortNode))
      {
        return true;
      }
    }
    return false;
  }
}
