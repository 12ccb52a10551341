/*
 * Checks that copyElementToElement moves an element from a parser that is not namespace aware into
 * a given namespace, keeping plain attributes and text but not the source's xmlns declarations.
 */
package MITI.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;


public class XmlUtilTest {

    @Test
    public void copiesElementParsedWithoutNamespacesIntoNamespace() throws Exception {
        // This factory is not set namespace aware, so local names are null and the copy takes the
        // part after the colon: p:Prefs becomes Prefs.
        Document src = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
            "<p:Prefs xmlns:p='urn:other' a='1'><p:Item>t</p:Item></p:Prefs>")));
        Document dest = XmlUtil.getDocumentBuilder().newDocument();
        Element root = (Element) dest.appendChild(dest.createElementNS(XmlUtil.NS_CONFIG, "Root"));

        XmlUtil.copyElementToElement(src.getDocumentElement(), root, XmlUtil.NS_PREFERENCES);

        Element prefs = XmlUtil.getFirstElement(root, XmlUtil.NS_PREFERENCES, "Prefs");
        assertEquals("1", prefs.getAttribute("a"));
        assertNull(prefs.getAttributeNode("xmlns:p"));
        assertEquals("t", XmlUtil.getFirstElement(prefs, XmlUtil.NS_PREFERENCES, "Item").getTextContent());
    }
}
