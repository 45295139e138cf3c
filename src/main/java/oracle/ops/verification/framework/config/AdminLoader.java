/*
 * Reads the admin XML file, validates it against its XML schema, and turns the Name and Value
 * attributes of each Property element into a property of a new AdminDataSegment. Both locations
 * are read once from VDMUtil when the class loads: the schema as a URI string and the data file as
 * a plain path. createSegment first checks that each non-null location exists. It then parses with
 * a validating, schema-aware DOM parser, checks the root element and copies the properties. Any
 * parse, I/O or parser-configuration failure is rethrown as InvalidAdminDataException.
 */
package oracle.ops.verification.framework.config;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.VerificationUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * XML Parsing - AdminLoader
 */
class AdminLoader {

    // Root Elements //
    static final String TAG_ROOTPROPERTY = "RootProperty";
    /**
     * Matched anywhere under the root element, not only among its direct children.
     */
    static final String TAG_PROPERTY     = "Property";

    /**
     * Name and Value are read as attributes of each Property element, not as child elements.
     */
    static final String TAG_NAME         = "Name";
    static final String TAG_VALUE        = "Value";

    private static String m_adminXmlFile = VDMUtil.getAdminDataFilename();
    /**
     * Held as a URI string: it is converted with new URI below and is also handed to the parser as
     * the schema source.
     */
    private static String m_adminXsdFile = VDMUtil.getAdminXmlSchemaURI();

    /* Create the admin data segment from the admin XML file */
    static final AdminDataSegment createSegment()
                throws InvalidAdminDataException, URISyntaxException {
        AdminDataSegment ads = new AdminDataSegment("admin_data");

        try {
            if(m_adminXsdFile != null)
            {
                // A malformed URI string raises URISyntaxException here, which is declared rather
                // than wrapped.
                File adminXsdFile = new File(new URI(m_adminXsdFile));
                if (adminXsdFile == null || !adminXsdFile.exists())
                {
                    Trace.out("xsdFile: " + m_adminXsdFile +
                              " does not exists. ");
                    throw new InvalidAdminDataException("File not found '" +
                                                    m_adminXsdFile + "'");
                }
            }

            if(m_adminXmlFile != null)
            {
                File adminXmlFile = new File(m_adminXmlFile);
                if (adminXmlFile == null || !adminXmlFile.exists())
                {
                    Trace.out("xmlFile: " + m_adminXmlFile +
                              " does not exists. ");
                    throw new InvalidAdminDataException("File not found '" +
                                                  m_adminXmlFile + "'");
                }
            }

            // Create the DocumentBuilderFactory
            DocumentBuilderFactory factory =
                DocumentBuilderFactory.newInstance();

            // set XML Parser attributes
            factory.setValidating(true);

            // turn off entity expansion
            factory.setExpandEntityReferences(false);

            // These two JAXP attributes make the validating parser check against the XML Schema at
            // the schema location instead of against a DTD.
            factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
                "http://www.w3.org/2001/XMLSchema");
            factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaSource",
                m_adminXsdFile);

            // enable secure XML processing and reject DOCTYPE declarations
            VerificationUtil.enableXMLSecureProcessing(factory);
            try {
                // If the parser rejects this feature, the error is swallowed and parsing goes on
                // without it.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Throwable t) {
                // the parser does not support this feature
            }
            // Create the DocumentBuilder
            DocumentBuilder parser = factory.newDocumentBuilder();

            // set the error handler
            ErrorHandler handler = new DefaultHandler();

            // DefaultHandler ignores warnings and recoverable errors, including schema-validation
            // errors, and throws only on fatal errors, so only fatal errors reach the SAXException
            // handler below.
            parser.setErrorHandler(handler);

            // Parse the file, get the document
            Document doc = parser.parse(new File(m_adminXmlFile));

            Trace.out("Parser validation set to: " + parser.isValidating());

            Trace.out(m_adminXmlFile + " is well-formed");

            // get the root element and its name
            Element rtElm = doc.getDocumentElement();
            // The root tag is compared ignoring case, so "rootproperty" also passes.
            String rootElmTxt = rtElm.getTagName();

            // make sure the root element name matches
            if (!rootElmTxt.equalsIgnoreCase(TAG_ROOTPROPERTY)) {
                Trace.out("ERROR: Invalid root element");
                throw new InvalidAdminDataException(
                               "Invalid root element '" + rootElmTxt + "'");
            }

            // get all the property elements
            NodeList allProperties = rtElm.getElementsByTagName(TAG_PROPERTY);

            // process each property element for use in the
            // admin data segment
            for (int k = 0; k < allProperties.getLength(); k++) {
                // get the property element
                Element prop = (Element) allProperties.item(k);

                // get the attributes of the prop element
                String propName = prop.getAttribute(TAG_NAME);
                // getAttribute returns an empty string when an attribute is absent, so a Property
                // without Value is stored with an empty value.
                String propValue = prop.getAttribute(TAG_VALUE);

                // add the property name/value pair to the segment
                ads.setProperty(propName, propValue);

                // Logged at trace level 1 for each pair added.
                Trace.out(1, "==== Added Property[" +
                          propName + " = " + propValue + "]");
            }

            // end of parsing
        } catch(SAXException e) {
            // Any SAXException from parsing lands here, and its message is appended to the file
            // name.
            String errtxt = "'" + m_adminXmlFile + " is not well-formed. ";
            throw new InvalidAdminDataException(errtxt + e.getMessage());
        } catch(IOException e) {
            throw new InvalidAdminDataException(e.getClass().getName() + ":" +
                                          e.getMessage());
        }  catch(FactoryConfigurationError e) {
            throw new InvalidAdminDataException(e.getClass().getName() +
                                              ":" + e.getMessage());
        }  catch(ParserConfigurationException e) {
            throw new InvalidAdminDataException(e.getClass().getName() +
                                              ":" + e.getMessage());
        }

        // Reached only after every Property has been copied; the segment is empty if there were
        // none.
        return ads;
    }
}
