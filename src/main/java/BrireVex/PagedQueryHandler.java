package BrireVex;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class PagedQueryHandler extends hhf implements FieldProcessor
{
    private final Hashtable valueMap = new Hashtable();
    private HashMap labelValues;
    private int rowCount = 0;
    private int pageSize;
    private boolean isOffsetMode;
    private int offset;

    @Override
    public void a(Session connectionData, QueryType query, bbf cc) throws DataException
    {
        b(connectionData, query, cc);
        String nextPage = cc.f();
        // PageSize defaults to 100 when the connection does not supply one.
        pageSize = StringUtil.parseInt(connectionData.getProperty("PageSize"), 100);
        isOffsetMode = ProjectsApiUtils.isTimeLogTable(b);

    // First page with a paging holder present: offset mode seeds per-record tokens and returns
    // without fetching; otherwise the limit is set to pageSize plus one.
    if(StringUtil.isNullOrEmpty(nextPage) && cc.e()!=null)
        {
            if(isOffsetMode)
            {
                d.prepare();
                initOffsetTokens(d.getDateRanges(h,i));
                return;
            }
            ((dnd)cc.e()).a(pageSize);
            ((dnd)cc.e()).b(pageSize+1);
        }
        if(isOffsetMode)
        {
            // Offset tokens have the form "record|offset"; an unparsable offset becomes -1.
            String tokens[] = StringUtil.split(nextPage,"|");
            d.setCustomDate(tokens[0]);
            d.setPaging(StringUtil.parseInt(tokens[1],-1),pageSize);
        }
        else
        {
            // A blank next-page token starts at offset 1.
            offset = StringUtil.isNullOrEmpty(nextPage) ? 1 : dnd.a(nextPage, new int[1]);
            d.setPaging(offset,pageSize);
        }
        d.prepare();
        RequestBuilder handler = new RequestBuilder(a);
        handler.setHeaderType(HeaderType.JSON);
        handler.setXPathMap(buildXPathMap());
        handler.setProcessor(this);
        handler.setRecordPaths(StringUtil.tokenize(f.getProperty("other:xPath"), ";"));
        RequestSender stream = new RequestSender(HttpUtils.buildRequestUrl(connectionData, d.getUri()), handler);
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
            avb.a(labelValues, e, g.getColumns(), valueMap);
        }
        // The next-page token is issued exactly once, when the row count reaches pageSize.
        if(d.isPaginated() && rowCount == pageSize)
        {
            String nextToken = isOffsetMode ? nextOffsetToken(c.f()) : StringUtil.intToString(offset + pageSize);
            c.e().a(nextToken);
        }
        String key = ProjectsApiUtils.customFieldsPrefix(b);
        int len = record.getValues(key+"*.label_name").length;
        // Each label_name/value pair becomes a named field; blank names are skipped.
        for(int i=0; i<len; i++)
        {
            String name = record.getValue(key+i+".label_name");
            if(!StringUtil.isNullOrEmpty(name))
            {
                record.setValue(name, record.getValue(key+i+".value"));
            }
        }
        avb.a(labelValues, record.getValues(), valueMap);
        rec.addRow();
    }

    private Hashtable buildXPathMap()
    {
        Hashtable ht = new Hashtable();
        for(ColumnMetadata childField : e.getColumns())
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

    /**
     * Pre-issues MaxThreads tokens per record, default 5. With pageSize 100 and 5 requests the
     * tokens are offsets 1, 101, 201, 301, 401, and 501 is stored as that record's next offset.
     */
    private void initOffsetTokens(List<String> records) throws DataException
    {
        int numRequests = h.getProperty("MaxThreads", 5);
        HashMap nextTokens = new HashMap();
        apc tokenList = new apc();
        for(String r : records)
        {
            int currentOffset = 1;
            for(int i=0; i<numRequests; i++)
            {
                tokenList.a(r+"|"+StringUtil.intToString(currentOffset));
                currentOffset += pageSize;
            }
            nextTokens.put(r,currentOffset);
        }
        avb.a(c.d(),"NextOffsetValues",nextTokens);
        c.d().a("tokenlist",tokenList);
    }

    private String nextOffsetToken(String currentToken) throws DataException
    {
        currentToken = StringUtil.split(currentToken,"|")[0];
        ogc session = c.d();
        // The session lock keeps concurrent pages from handing out the same offset.
        synchronized(session)
        {
            HashMap nextTokens = (HashMap)(avb.a(session, "NextOffsetValues"));
            // Throws if the record has no stored offset, since the null cannot unbox.
            int currentOffset = (Integer) nextTokens.get(currentToken);
            nextTokens.put(currentToken, currentOffset+pageSize);
            return currentToken+"|"+currentOffset;
        }
    }
}
