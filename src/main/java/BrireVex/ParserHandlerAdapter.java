package BrireVex;

/** Adapter for parsing xml by string.
 *
 */
public class ParserHandlerAdapter implements ParserCallback
{
    /** Xml parser. */
	private XmlParser parser = null;

    /** Listener. */
    private ParserCallback listener = null;

    /** Constructs an adapter with null listener. */
	public ParserHandlerAdapter()
	{
		this(null);
	}

    /** Constructs an adapter with a listener.
     * @param listener ParserCallback
     */
	public ParserHandlerAdapter(ParserCallback listener)
	{
        this(listener, null);
    }

    /** Constructs an adapter with a listener and a handler.
     * @param listener ParserCallback
     * @param handler Object, the adapter itself if null
     */
	public ParserHandlerAdapter(ParserCallback listener, Object handler)
	{
		this.listener = listener;

		try {
			// create the parser
			this.parser = new XmlParser(this, (handler == null ? this : handler));
			// Namespaces are turned on only while the parser is being set up.
			this.parser.reportNamespaces = true;
			this.parser.setReportPrefixes(false);
			this.parser.setMode(0);
			// Construction errors are swallowed; if the parser could not be created, the line
			// below throws a NullPointerException.
			this.parser.setNamespace("");
		} catch (ComponentException e) { /* ignored */ }

        // do not report namespaces by default
		this.parser.reportNamespaces = false;
	}

    /** Parse a string.
     *  @return parse result
     */
	public String parseString(String str)
	{
		try {
			return (this.parser.parse(str));
		} catch (ComponentException e) {
			// Parse errors are rethrown as unchecked exceptions, so callers do not have to declare
			// them.
			throw new ComponentRuntimeException(e);
		}
	}

    /** Forwards a tag notification to the listener.
     */
	@Override
	public void onTag(int tag, String s)
	{
		// With no listener, every event is silently dropped; parsing still runs.
		if (this.listener != null) {
            this.listener.onTag(tag, s);
        }
	}

	/** Forwards text to the listener.
	 */
	@Override
	public void onText(byte[] buffer)
	{
		if (this.listener != null) {
            this.listener.onText(buffer);
        }
	}

    /** Forwards a namespaced tag notification to the listener.
	 */
	@Override
	public void onNamespaceTag(int name_info, String uri, int uri_len, String tag,
	              String s1, String s2, int nvc)
	{
		if (this.listener != null) {
            this.listener.onNamespaceTag(name_info, uri, uri_len, tag, s1, s2, nvc);
        }
	}

}
