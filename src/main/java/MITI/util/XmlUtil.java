package MITI.util;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;


public class XmlUtil {

    public static final String NS_CONFIG = "urn:config-service:config";
    public static final String NS_SETUP = "urn:config-service:setup";
    public static final String NS_PREFERENCES = "urn:config-service:preferences";



    public static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder();
    }

    // first child element with the given name (any name when null), in any namespace
    public static Element getFirstElement(Element el, String name) {
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(getLocalName(n)))) return (Element) n;
        }
        return null;
    }

    public static Element getFirstElement(Element el) {
        return getFirstElement(el, null);
    }

    public static Element getFirstElement(Element el, String ns, String name) {
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ns.equals(n.getNamespaceURI()) && name.equals(n.getLocalName())) return (Element) n;
        }
        return null;
    }

    public static String getElementValue(Element el) {
        return el.getTextContent();
    }

    // attrs holds name/value pairs
    public static Element addChildElement(Element parent, String ns, String name, String[] attrs) {
        Element child = parent.getOwnerDocument().createElementNS(ns, name);
        for (int i = 0; attrs != null && i < attrs.length; i += 2) {
            child.setAttribute(attrs[i], attrs[i + 1]);
        }
        parent.appendChild(child);
        return child;
    }

    /**
     * Appends to dest a copy of src and everything under it, each element in namespace ns
     * under its own local name; src may come from a parser that is not namespace aware.
     */
    public static void copyElementToElement(Element src, Element dest, String ns) {
        Element copy = addChildElement(dest, ns, getLocalName(src), null);
        NamedNodeMap attrs = src.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr attr = (Attr) attrs.item(i);
            if (isNamespaceDeclaration(attr)) continue;
            if (attr.getNamespaceURI() == null) copy.setAttribute(attr.getName(), attr.getValue());
            else copy.setAttributeNS(attr.getNamespaceURI(), attr.getName(), attr.getValue());
        }

        for (Node n = src.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) copyElementToElement((Element) n, copy, ns);
            else if (n instanceof Text) {
                copy.appendChild(dest.getOwnerDocument().createTextNode(n.getNodeValue()));
            }
        }
    }

    // value of an attribute of the message element inside a SOAP Body
    public static String getSoapBodyMessageAttributeValue(Element body, String name) {
        return getFirstElement(body).getAttribute(name);
    }

    /**
     * Appends el to sb as XML text, declaring the namespaces it needs. Each line starts with indent;
     * with pretty, every element starts on a line of its own and whitespace-only text is left out,
     * otherwise the element is written as it is, on one line.
     */
    public static void printXml(Element el, StringBuffer sb, String indent, boolean pretty) {
        printXml(el, sb, indent, pretty, new HashMap<String, String>());
    }

    // scope: the namespace of each prefix declared around el ("" stands for none)
    private static void printXml(Element el, StringBuffer sb, String indent, boolean pretty, Map<String, String> scope) {
        scope = new HashMap<String, String>(scope);
        sb.append(indent).append('<').append(el.getNodeName());
        declareNamespace(el, sb, scope);
        NamedNodeMap attrs = el.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr attr = (Attr) attrs.item(i);
            if (isNamespaceDeclaration(attr)) continue;
            if (attr.getPrefix() != null) declareNamespace(attr, sb, scope);
            sb.append(' ').append(attr.getName()).append("=\"").append(escape(attr.getValue())).append('"');
        }
        sb.append('>');

        boolean hasElements = false;
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                if (pretty) sb.append('\n');
                printXml((Element) n, sb, pretty ? indent + "  " : "", pretty, scope);
                hasElements = true;
            }
            else if (n instanceof Text && !(pretty && n.getNodeValue().trim().length() == 0)) {
                sb.append(escape(n.getNodeValue()));
            }
        }
        if (pretty && hasElements) sb.append('\n').append(indent);
        sb.append("</").append(el.getNodeName()).append('>');
    }

    private static void declareNamespace(Node n, StringBuffer sb, Map<String, String> scope) {
        String prefix = n.getPrefix() == null ? "" : n.getPrefix();
        String ns = n.getNamespaceURI() == null ? "" : n.getNamespaceURI();
        if (ns.equals(scope.getOrDefault(prefix, ""))) return;

        scope.put(prefix, ns);
        sb.append(prefix.length() == 0 ? " xmlns" : " xmlns:" + prefix).append("=\"").append(escape(ns)).append('"');
    }

    private static boolean isNamespaceDeclaration(Attr attr) {
        return attr.getName().equals("xmlns") || attr.getName().startsWith("xmlns:");
    }

    // local name of a node, also when it comes from a parser that is not namespace aware
    private static String getLocalName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().substring(n.getNodeName().indexOf(':') + 1);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\r", "&#13;").replace("\n", "&#10;").replace("\t", "&#9;");
    }
}
