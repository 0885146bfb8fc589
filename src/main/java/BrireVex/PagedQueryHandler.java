package BrireVex;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class PagedQueryHandler extends hhf implements fgf
{
    private final Hashtable valueMap = new Hashtable();
    private HashMap labelValues;
    private int rowCount = 0;
    private int pageSize;
    private boolean isOffsetMode;

    @Override
    public void a(ewb connectionData, zsb query, bbf cc) throws aqe
    {
        b(connectionData, query, cc);
        String nextPage = cc.f();
        // PageSize defaults to 100 when the connection does not supply one.
        pageSize = rdf.a(connectionData.a("PageSize"), 100);
        isOffsetMode = zhf.d(b);

    // First page with a paging holder present: offset mode seeds per-record tokens and returns
    // without fetching; otherwise the limit is set to pageSize plus one.
    if(rdf.G(nextPage) && cc.e()!=null)
        {
            if(isOffsetMode)
            {
                d.a();
                initOffsetTokens(d.a(h,i));
                return;
            }
            ((dnd)cc.e()).a(pageSize);
            ((dnd)cc.e()).b(pageSize+1);
        }
        if(isOffsetMode)
        {
            // Offset tokens have the form "record|offset"; an unparsable offset becomes -1.
            String tokens[] = rdf.q(nextPage,"|");
            d.a(tokens[0]);
            d.a(rdf.a(tokens[1],-1),pageSize);
        }
        else
        {
            // A blank next-page token starts at offset 1.
            int offset = rdf.G(nextPage) ? 1 : dnd.a(nextPage, new int[1]);
            d.a(offset,pageSize);
        }
        d.a();
        ogf handler = new ogf(a);
        handler.a(ngf.b);
        handler.a(buildXPathMap());
        handler.a(this);
        handler.a(rdf.b(rdf.q(f.a("other:xPath"), ";")));
        saf stream = new saf(fhf.a(connectionData, d.f()), handler);
        stream.a(new vhf());
        stream.a();
    }

    @Override
    public void a(zpe rec) throws aqe
    {
        rowCount++;
        eqe record = rec.e();
        if(null == labelValues)
        {
            labelValues = record.c();
            avb.a(labelValues, e, g.b(), valueMap);
        }
        // The next-page token is issued exactly once, when the row count reaches pageSize.
        if(d.g() && rowCount == pageSize)
        {
            String nextToken = isOffsetMode ? nextOffsetToken(c.f()) : rdf.g();
            c.e().a(nextToken);
        }
        String key = zhf.c(b);
        int len = record.c(key+"*.label_name").length;
        // Each label_name/value pair becomes a named field; blank names are skipped.
        for(int i=0; i<len; i++)
        {
            String name = record.a(key+i+".label_name");
            if(!rdf.G(name))
            {
                record.a(name, record.a(key+i+".value"));
            }
        }
        avb.a(labelValues, record.d(), valueMap);
        rec.f();
    }

    private Hashtable buildXPathMap()
    {
        Hashtable ht = new Hashtable();
        for(rmb childField : e.a())
        {
            if(!rdf.G(childField.a("other:xPath")))
            {
                String xPaths[] = rdf.q(childField.a("other:xPath"), ";");
                for(String xPath : xPaths)
                {
                    ht.put(xPath,childField.g());
                }
            }
        }
        return ht;
    }

    /**
     * Pre-issues MaxThreads tokens per record, default 5. With pageSize 100 and 5 requests the
     * tokens are offsets 1, 101, 201, 301, 401, and 501 is stored as that record's next offset.
     */
    private void initOffsetTokens(List<String> records) throws aqe
    {
        int numRequests = h.a("MaxThreads", 5);
        HashMap nextTokens = new HashMap();
        apc tokenList = new apc();
        for(String r : records)
        {
            int currentOffset = 1;
            for(int i=0; i<numRequests; i++)
            {
                tokenList.a(r+"|"+rdf.c(currentOffset));
                currentOffset += pageSize;
            }
            nextTokens.put(r,currentOffset);
        }
        avb.a(c.d(),"NextOffsetValues",nextTokens);
        c.d().a("tokenlist",tokenList);
    }

    private String nextOffsetToken(String currentToken) throws aqe
    {
        currentToken = rdf.q(currentToken,"|")[0];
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
