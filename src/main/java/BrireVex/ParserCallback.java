package BrireVex;

/**
 * Receives the events of an {@link XmlParser}. A tag's kind is {@link XmlParser#START_TAG} or
 * {@link XmlParser#END_TAG}.
 */
public interface ParserCallback {

    /**
     * tag is XmlParser.START_TAG or END_TAG, as for onNamespaceTag.
     */
    void onTag(int tag, String s);

    /**
     * The text comes as raw bytes; decoding is left to the receiver.
     */
    void onText(byte[] buffer);

    /**
     * A tag with its namespace: kind, namespace URI and its length, local name, qualified name,
     * prefix (when prefixes are reported, else "") and attribute count.
     */
    void onNamespaceTag(int name_info, String uri, int uri_len, String tag, String s1, String s2, int nvc);
}
