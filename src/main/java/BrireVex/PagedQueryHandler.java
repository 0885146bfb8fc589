/*
 * Fetches one page of JSON records over HTTP and turns each record into a row, tracking
 * continuation tokens in the page state. execute reads the page size and picks offset mode for
 * time log tables. On a first call in offset mode, it only seeds a token list per date range and
 * returns without sending a request. Otherwise it configures uriBuilder and sends the request with
 * this object as the record processor. processRecord then builds the column layout once and maps
 * custom fields into named columns. It also sets the next token when the page fills.
 */
package BrireVex;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class PagedQueryHandler extends PagedQueryBase implements FieldProcessor
{
    /**
     * Filled by buildLayout on the first record and reused by applyLayout for every later row.
     */
    private final Hashtable valueMap = new Hashtable();
    /**
     * Stays null until the first record arrives, which makes the layout build run once per
     * handler.
     */
    private HashMap labelValues;
    private int rowCount = 0;
    private int pageSize;
    private boolean isOffsetMode;
    private int offset;

    @Override
    public void execute(Session connectionData, QueryType query, PageState state) throws DataException
    {
        init(connectionData, query, state);
        String nextPage = state.getToken();
        pageSize = StringUtil.parseInt(connectionData.getProperty("PageSize"), 100);
        isOffsetMode = ProjectsApiUtils.isTimeLogTable(tableName);

    if(StringUtil.isNullOrEmpty(nextPage) && state.getPaging()!=null)
        {
            if(isOffsetMode)
            {
                uriBuilder.prepare();
                initOffsetTokens(uriBuilder.getDateRanges(session,useTestDate));
                return;
            }
            state.getPaging().setPageSize(pageSize);
            state.getPaging().setLimit(pageSize+1);
        }
        if(isOffsetMode)
        {
            // An offset-mode token has the form range|offset; for "r|101" the custom date is "r"
            // and paging starts at 101, with -1 passed when the offset part is unparseable.
            String tokens[] = StringUtil.split(nextPage,"|");
            uriBuilder.setCustomDate(tokens[0]);
            uriBuilder.setPaging(StringUtil.parseInt(tokens[1],-1),pageSize);
        }
        else
        {
            // With no token, paging starts at offset 1, so offsets here are 1-based.
            offset = StringUtil.isNullOrEmpty(nextPage) ? 1 : Paging.readNumber(nextPage, new int[1]);
            uriBuilder.setPaging(offset,pageSize);
        }
        uriBuilder.prepare();
        RequestBuilder handler = new RequestBuilder(context);
        handler.setHeaderType(HeaderType.JSON);
        handler.setXPathMap(buildXPathMap());
        handler.setProcessor(this);
        handler.setRecordPaths(StringUtil.tokenize(table.getProperty("other:xPath"), ";"));
        RequestSender stream = new RequestSender(HttpUtils.buildRequestUrl(connectionData, uriBuilder.getUri()), handler);
        stream.setParser(new CustomFieldParser());
        stream.send();
    }

    @Override
    public void processRecord(RequestContext rec) throws DataException
    {
        rowCount++;
        RowData record = rec.getRow();
        if(null == labelValues)
        {
            labelValues = record.getNames();
            PagedRows.buildLayout(labelValues, table, query.getColumns(), valueMap);
        }
        // rowCount is never reset, so the token is set only once, when the count reaches pageSize;
        // with offset 1 and pageSize 100, the next token is "101".
        if(uriBuilder.isPaginated() && rowCount == pageSize)
        {
            String nextToken = isOffsetMode ? nextOffsetToken(pageState.getToken()) : StringUtil.intToString(offset + pageSize);
            pageState.getPaging().setNextToken(nextToken);
        }
        String key = ProjectsApiUtils.customFieldsPrefix(tableName);
        int len = record.getValues(key+"*.label_name").length;
        // Each indexed custom field whose label_name is non-empty has its value copied under that
        // label, so the layout can pick it up as an ordinary column.
        for(int i=0; i<len; i++)
        {
            String name = record.getValue(key+i+".label_name");
            if(!StringUtil.isNullOrEmpty(name))
            {
                record.setValue(name, record.getValue(key+i+".value"));
            }
        }
        PagedRows.applyLayout(labelValues, record.getValues(), valueMap);
        rec.addRow();
    }

    private Hashtable buildXPathMap()
    {
        // Each semicolon-separated xPath of a column maps to the column name; if two columns share
        // an xPath, the later one overwrites the earlier entry.
        Hashtable ht = new Hashtable();
        for(ColumnMetadata childField : table.getColumns())
        {
            if(!StringUtil.isNullOrEmpty(childField.getProperty("other:xPath")))
            {
                String xPaths[] = StringUtil.split(childField.getProperty("other:xPath"), ";");
                for(String xPath : xPaths)
                {
                    ht.put(xPath,childField.getName());
                }
            }
        }
        return ht;
    }

    private void initOffsetTokens(List<String> records) throws DataException
    {
        int numRequests = session.getProperty("MaxThreads", 5);
        HashMap nextTokens = new HashMap();
        TokenList tokenList = new TokenList();
        // With pageSize 100 and MaxThreads 5, range r queues r|1, r|101, r|201, r|301 and r|401,
        // and 501 is stored as its next offset.
        for(String r : records)
        {
            int currentOffset = 1;
            for(int i=0; i<numRequests; i++)
            {
                tokenList.addToken(r+"|"+StringUtil.intToString(currentOffset));
                currentOffset += pageSize;
            }
            nextTokens.put(r,currentOffset);
        }
        PagedRows.setShared(pageState.getStore(),"NextOffsetValues",nextTokens);
        pageState.getStore().setValue("tokenlist",tokenList);
    }

    private String nextOffsetToken(String currentToken) throws DataException
    {
        currentToken = StringUtil.split(currentToken,"|")[0];
        SharedStore store = pageState.getStore();
        // The shared offset map is read and advanced while holding the store's lock, so concurrent
        // workers on the same range get distinct offsets: stored 501 yields "r|501" and leaves
        // 601.
        synchronized(store)
        {
            HashMap nextTokens = (HashMap)(PagedRows.getShared(store, "NextOffsetValues"));
            int currentOffset = (Integer) nextTokens.get(currentToken);
            nextTokens.put(currentToken, currentOffset+pageSize);
            return currentToken+"|"+currentOffset;
        }
    }
}
