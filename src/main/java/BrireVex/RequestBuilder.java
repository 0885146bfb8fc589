package BrireVex;

import java.util.Hashtable;

/**
 * What a request needs besides its URL: the context its rows go to, the accepted content, the
 * record paths of the response, the column of each value path, and the record processor.
 */
public class RequestBuilder {
    final RequestContext context;
    HeaderType headerType = HeaderType.JSON;
    /**
     * The defaults are JSON content and the single record path /json/.
     */
    String[] recordPaths = {"/json/"};
    Hashtable<String, String> xPathMap = new Hashtable<>();
    FieldProcessor processor;

    public RequestBuilder(RequestContext context) {
        this.context = context;
    }

    public void setHeaderType(HeaderType headerType) {
        this.headerType = headerType;
    }

    public void setProcessor(FieldProcessor processor) {
        this.processor = processor;
    }

    public void setRecordPath(String recordPath) {
        // Replaces every earlier record path, including those set by setRecordPaths.
        this.recordPaths = new String[]{recordPath};
    }

    /** Several record paths: the records at each of them are read in turn. */
    public void setRecordPaths(String[] recordPaths) {
        // The array itself is kept, so later changes to it change the paths that are read.
        this.recordPaths = recordPaths;
    }

    /** Value path (such as /json/tasks/name) to column name. */
    public void setXPathMap(Hashtable<String, String> xPathMap) {
        this.xPathMap = xPathMap;
    }
}
