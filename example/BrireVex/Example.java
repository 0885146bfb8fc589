/*
 * Runs the library from main as a caller would: it builds and prints a small XML tree, looks up a
 * registered operation class and the L_THIS_QUARTER date literal, prints encrypted text as Base64,
 * parses an XML string and truncates a date by quarter. It then turns a SELECT on Tasks into an
 * API request URI from the session's portal and project, and finally stores three tasks over HTTP
 * and reads them back through the paged query handler, printing the rows and the next-page token.
 */
package BrireVex;

/**
 * A short run of the library, playing its caller.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        XmlElement root = new XmlElement("items", null);
        // The text holds a '<', so the printed XML shows how appendXml writes a character that XML
        // reserves.
        XmlElement item = new XmlElement("item", "a < b");
        item.addAttribute("id", "1");
        root.addChild(item);
        StringBuilder xml = new StringBuilder();
        root.appendXml("", xml);
        System.out.println(xml);

        System.out.println(ClassRegistry.getInstance().findClass("COREOPS.EXECOPERATION").getName());
        DateLiteralFunction quarter = LiteralFunctionRegistry.findLiteralFunction(
            new FunctionNode("L_THIS_QUARTER", new NodeList()), new SchemaSource());
        System.out.println("L_THIS_QUARTER: " + quarter.getStart().getObject() + " to " + quarter.getEnd().getObject());

        // ISO-8859-1 maps each char of the encrypted string to a single byte, so the Base64 line
        // prints the encrypted output as text.
        System.out.println(java.util.Base64.getEncoder().encodeToString(new EncryptionHelper().encryptText("secret text").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
        System.out.println(new ParserHandlerAdapter().parseString("<note><to>Ann</to></note>"));
        System.out.println(new DateTruncFunction().evaluate(new EvaluationContext(null), new Object[] {"quarter", new DateTime(2024, 8, 17)}));

        // The request URI of SELECT * FROM Tasks WHERE Owner = '42' ORDER BY CreatedTime DESC
        java.util.Properties props = new java.util.Properties();
        props.setProperty("PortalId", "1001");
        props.setProperty("ProjectId", "2002");
        Session session = new SessionImpl(props);
        QueryType select = new QueryType(StatementType.SELECT, "Tasks");
        select.setCondition(new Condition(new Expression("Owner"), Operator.EQUAL, new Expression("42")));
        select.getOrderBy().add(new OrderBy("CreatedTime", SortDirection.Desc));
        ApiQueryBuilder builder = new ApiQueryBuilder(session,
            MetadataUtils.getTableInfo(session, null, null, "Tasks", true, true), select);
        builder.setPaging(1, 100);
        builder.prepare();
        System.out.println(builder.getUri());

        // One page of Tasks from the API stand-in (start it first, as README says)
        java.util.Properties apiProps = new java.util.Properties();
        // The BaseURL system property, when given, replaces the default local host and port.
        apiProps.setProperty("BaseURL", System.getProperty("BaseURL", "http://127.0.0.1:8090/"));
        apiProps.setProperty("PortalId", "1");
        apiProps.setProperty("ProjectId", "2");
        apiProps.setProperty("PageSize", "2");
        Session apiSession = new SessionImpl(apiProps);
        new HttpCall(ApiRequest.create(apiSession, "restapi/portal/1/projects/2/tasks/"),
            "{\"tasks\":[{\"id\":1,\"name\":\"Plan\"},{\"id\":2,\"name\":\"Build\"},{\"id\":3,\"name\":\"Ship\"}]}").execute("put");
        RequestContext rows = new RequestContext(new java.util.HashMap<>());
        Paging paging = new Paging();
        // The paging object passed in is read after execute for its next-page token, and rows
        // collects the rows the handler reads.
        new PagedQueryHandler().execute(apiSession, new QueryType(StatementType.SELECT, "Tasks"), new PageState(rows, null, paging, new SharedStore()));
        System.out.println(rows.getRows() + " next page: " + paging.getNextToken());
    }
}
