/*
 * Feeds the XML string to a JDK SAX reader and sends its events to the caller's handler, standing
 * in for Xml.parse(String, ContentHandler) in tests that list this shadow.
 */
package cn.sharesdk.framework.utils;

import android.util.Xml;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/** Host's part: Robolectric lacks the native expat behind Xml.parse(String, …); the JDK's SAX parser reads instead. */
@Implements(Xml.class)
public class ShadowSaxXml {
    @Implementation
    protected static void parse(String xml, ContentHandler handler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes the reader pass local names to the handler's element
        // callbacks.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
    }
}
