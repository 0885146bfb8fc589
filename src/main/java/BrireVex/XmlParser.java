/*
 * Runs a SAX parse over an XML string and relays each event to a ParserCallback, returning the
 * first element's name. Tags go through fire, which always calls onTag and adds onNamespaceTag
 * only when reportNamespaces is set. That same flag also makes the parser factory namespace-aware,
 * and reportPrefixes decides whether a prefix is split off the qualified name. Any parser failure
 * becomes ComponentException 301.
 */
package BrireVex;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses XML with the JDK's SAX parser and fires the callbacks: onTag for each start and end tag,
 * onText for text and, when namespaces are reported, onNamespaceTag as well.
 */
public class XmlParser extends ComponentBase {
    public static final int START_TAG = 1;
    public static final int END_TAG = 2;

    private final ParserCallback callback;
    boolean reportNamespaces;
    private boolean reportPrefixes;

    public XmlParser(ParserCallback callback, Object handler) {
        super(handler);
        this.callback = callback;
    }

    public void setReportPrefixes(boolean report) throws ComponentException { this.reportPrefixes = report; }

    public void setMode(int mode) throws ComponentException { set("Mode", mode); }

    public void setNamespace(String namespace) throws ComponentException { set("Namespace", namespace); }

    /**
     * Parses the document.
     *
     * @return the name of its root element
     * @throws ComponentException 301 when the document is malformed
     */
    public String parse(String xml) throws ComponentException {
        // A one-element array lets the anonymous handler record the root name, because a captured
        // local variable must be effectively final.
        String[] root = {null};
        DefaultHandler handler = new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes atts) {
                // Only the first startElement is stored, and in SAX that is the document's root
                // element.
                if (root[0] == null) {
                    root[0] = qName;
                }
                fire(START_TAG, uri, localName, qName, atts.getLength());
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                fire(END_TAG, uri, localName, qName, 0);
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                // SAX may split one run of text into several characters calls, so the callback can
                // receive a text node in pieces, each as UTF-8 bytes.
                callback.onText(new String(ch, start, length).getBytes(StandardCharsets.UTF_8));
            }
        };
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Without namespace awareness the parser does not fill uri and localName, so fire
            // passes whatever the parser gives for them.
            factory.setNamespaceAware(reportNamespaces);
            factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
        } catch (Exception e) {
            throw new ComponentException(301, StringUtil.getMessage(e));
        }
        // A parse that succeeds has seen a root element, so this is non-null whenever no exception
        // was thrown.
        return root[0];
    }

    private void fire(int kind, String uri, String localName, String qName, int attributes) {
        callback.onTag(kind, qName);
        if (reportNamespaces) {
            int colon = qName.indexOf(':');
            // For qName "x:item" with reportPrefixes set, colon is 1 and the prefix is "x"; a name
            // with no colon, or one that starts with a colon, gives an empty prefix.
            String prefix = reportPrefixes && colon > 0 ? qName.substring(0, colon) : "";
            callback.onNamespaceTag(kind, uri, uri.length(), localName, qName, prefix, attributes);
        }
    }
}
