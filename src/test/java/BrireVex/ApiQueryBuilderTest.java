/*
 * Checks the request URIs that ApiQueryBuilder produces from SELECT, INSERT, UPDATE and DELETE
 * statements over the project tables. Each statement is paired with table metadata from
 * MetadataUtils, prepared, and its URI is decoded so assertions compare readable text. The cases
 * cover paging and sorting, key conditions in the path, date and timestamp filters, IN lists and
 * custom fields, and table-specific bodies. They also cover the error messages for statements that
 * cannot be sent.
 */
package BrireVex;

import static BrireVex.Operator.*;
import static BrireVex.StatementType.*;
import static org.junit.Assert.*;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.Test;

/** J1: request URIs of statements, through ApiQueryBuilder. */
public class ApiQueryBuilderTest {
    private static final String API = "http://127.0.0.1:8080/";

    static Session session() {
        Properties p = new Properties();
        p.setProperty("BaseURL", API);
        p.setProperty("PortalId", "1");
        p.setProperty("ProjectId", "2");
        return new SessionImpl(p);
    }

    static Condition cond(String col, Operator op, String value) {
        return new Condition(new Expression(col), op, new Expression(value));
    }

    /**
     * Every builder made here asks for paging from index 1 with 50 rows, which is where the
     * index=1 and range=50 parameters come from.
     */
    static ApiQueryBuilder builder(QueryType q) throws DataException {
        Session s = session();
        ApiQueryBuilder b = new ApiQueryBuilder(s, MetadataUtils.getTableInfo(s, null, null, q.getTableName(), true, true), q);
        b.setPaging(1, 50);
        return b;
    }

    static String uri(QueryType q) throws DataException {
        ApiQueryBuilder b = builder(q);
        b.prepare();
        // Decoding turns percent-escapes back into characters so expected strings can hold
        // brackets, quotes and spaces.
        return URLDecoder.decode(b.getUri(), StandardCharsets.UTF_8);
    }

    /**
     * setColumns comes in column/value pairs, so ("Name", "Do it") adds one column reference with
     * that value.
     */
    static QueryType query(StatementType type, String table, Condition where, String... setColumns) {
        QueryType q = new QueryType(type, table);
        q.setCondition(where);
        for (int i = 0; i < setColumns.length; i += 2) {
            q.getColumns().add(new ColumnRef(setColumns[i], setColumns[i + 1]));
        }
        return q;
    }

    @Test
    public void selectPagesAndSortsOnTheFirstSortableColumn() throws Exception {
        QueryType q = query(SELECT, "Tasks", cond("Owner", EQUAL, "42"));
        q.getOrderBy().add(new OrderBy("Name", SortDirection.Asc));
        q.getOrderBy().add(new OrderBy("CreatedTime", SortDirection.Desc));
        q.getOrderBy().add(new OrderBy("LastModifiedTime", SortDirection.Asc));
        assertEquals(API + "restapi/portal/1/projects/2/tasks/?index=1&owner=42&range=50"
            + "&sort_column=created_time&sort_order=descending", uri(q));
        // a key condition fills the path and turns paging off
        assertEquals(API + "restapi/portal/1/projects/2/tasks/7/",
            uri(query(SELECT, "Tasks", cond("Id", EQUAL, "7"))));
        // an operator the column does not support stays a where clause
        ApiQueryBuilder b = builder(query(SELECT, "Tasks", cond("Owner", BIGGER, "1")));
        // BIGGER is not a filter the Owner column supports, so the request cannot stand in for the
        // whole where clause and paging stays on.
        b.prepare();
        assertFalse(b.canAvoid(null));
        assertTrue(b.isPaginated());
        Properties p = new Properties();
        p.setProperty("Region", "EU");
        assertEquals("https://projectsapi.zoho.eu/", ProjectsApiUtils.buildBaseUrl(new SessionImpl(p)));
    }

    @Test
    public void dateAndTimestampConditions() throws Exception {
        // Exclusive bounds move by one day: after Jan 10 becomes start_date 01-11-2024 and before
        // Jan 20 becomes end_date 01-19-2024, both in MM-DD-YYYY form.
        String u = uri(query(SELECT, "Timelogs", new ConditionGroup(cond("LogDate", BIGGER, "2024-01-10"),
            cond("LogDate", SMALLER, "2024-01-20"))));
        assertTrue(u, u.startsWith(API + "restapi/portal/1/projects/2/logs/?"));
        assertTrue(u, u.contains("end_date=01-19-2024&") && u.contains("start_date=01-11-2024&users_list=all"));

        QueryType q = query(SELECT, "Timelogs", new ConditionGroup(cond("LogDate", BIGGER_EQUAL, "2024-01-01"),
            cond("LogDate", SMALLER_EQUAL, "2024-01-10")));
        ApiQueryBuilder b = builder(q);
        b.prepare();
        // Inclusive bounds of Jan 1 to Jan 10 are split into the week of Jan 1-7 and the remaining
        // Jan 8-10.
        assertEquals(Arrays.asList("{start_date: 01-01-2024, end_date: 01-07-2024}",
            "{start_date: 01-08-2024, end_date: 01-10-2024}"), b.getDateRanges(session(), false));
        b = builder(q);
        // A custom date range given up front switches the request to view_type=custom_date in
        // place of the start_date filter.
        b.setCustomDate("{start_date: 01-01-2024, end_date: 01-07-2024}");
        b.prepare();
        u = URLDecoder.decode(b.getUri(), StandardCharsets.UTF_8);
        assertTrue(u, u.contains("view_type=custom_date") && !u.contains("start_date=01-01-2024"));

        // Timestamp filters are sent as epoch milliseconds in the system's default zone, so the
        // expected value is computed the same way.
        long ms = LocalDateTime.of(2024, 1, 1, 0, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        u = uri(query(SELECT, "Tasks", cond("LastModifiedTime", BIGGER_EQUAL, "2024-01-01 00:00:00")));
        assertTrue(u, u.contains("last_modified_time=" + ms));
    }

    @Test
    public void specialTables() throws Exception {
        String u = uri(query(INSERT, "Events", null, "Title", "Demo", "ScheduledOn", "2024-03-05 14:30:00",
            "Participants", "9", "DurationHour", "1", "DurationMinutes", "0"));
        // 14:30 on 2024-03-05 is sent as date 03-05-2024, hour 02, minutes 30 and ampm pm.
        assertTrue(u, u.contains("date=03-05-2024&") && u.contains("hour=02&") && u.contains("minutes=30&") && u.contains("ampm=pm"));

        u = uri(query(INSERT, "Tags", null, "Name", "red", "ColorClass", "bg1"));
        // Tag fields travel inside a JSON tags array under api/v3, so no separate name parameter
        // appears.
        assertTrue(u, u.startsWith(API + "api/v3/portal/1/tags?tags=[{") && u.contains("\"color_class\":\"bg1\"") && !u.contains("&name="));

        u = uri(query(INSERT, "TaskEntityProperties", null, "TaskId", "5", "PropertyKey", "k", "PropertyValue", "v"));
        // Task properties use entity_type 1 and the task id as entity_id; the property is sent as
        // a one-entry JSON object array.
        assertEquals(API + "restapi/portal/1/entity/properties/store?entity_id=5&entity_type=1&project_id=2&property=[{\"k\":\"v\"}]", u);
        u = uri(query(UPDATE, "ProjectEntityProperties", new ConditionGroup(cond("Id", EQUAL, "8"),
            cond("PropertyKey", EQUAL, "k")), "PropertyValue", "3"));
        // Project properties use entity_type 3 with the session's project id 2 as entity_id, and
        // the value is keyed by the property row id 8.
        assertEquals(API + "restapi/portal/1/entity/properties/update?entity_id=2&entity_type=3&id=8&project_id=2"
            + "&property=[{\"8\":{\"k\":3}}]", u);

        u = uri(query(INSERT, "Contacts", null, "ClientId", "4", "FirstName", "A", "LastName", "B",
            "Email", "a@b", "WorkProjects", "1,2"));
        // Contact fields go into a JSON body, WorkProjects "1,2" becomes a JSON string array, and
        // email is not a plain parameter.
        assertTrue(u, u.contains("\"first_name\":\"A\"") && u.contains("workprojects=[\"1\",\"2\"]") && !u.contains("&email="));

        assertTrue(uri(query(SELECT, "TeamUsers", cond("GroupId", EQUAL, "3"))).contains("projid=2"));
        assertEquals(API + "restapi/portal/1/projects/2/clients/6/?ProjectId=[\"2\"]",
            uri(query(DELETE, "Clients", cond("Id", EQUAL, "6"))));
        assertEquals(API + "restapi/portal/1/usergroups/?action=add&name=T", uri(query(INSERT, "Teams", null, "Name", "T")));
    }

    @Test
    public void inListsAndCustomFields() throws Exception {
        List<String> ab = Arrays.asList("a", "b");
        // The same IN list is rendered three ways: as a json_string filter for Projects, a JSON
        // array for Bugs and a comma list for Tasks.
        Condition in = new Condition(new Expression("Group"), IN, new Expression(ab));
        assertEquals(API + "restapi/portal/1/projects/?index=1&json_string={\"filter\":{\"group\":[\"a\",\"b\"]}}&range=50",
            uri(query(SELECT, "Projects", in)));
        in = new Condition(new Expression("Severity"), IN, new Expression(ab));
        assertTrue(uri(query(SELECT, "Bugs", in)).contains("severity=[\"a\",\"b\"]"));
        in = new Condition(new Expression("Owner"), IN, new Expression(ab));
        assertTrue(uri(query(SELECT, "Tasks", in)).contains("owner=a,b"));

        QueryType q = query(SELECT, "Tasks", cond("Colour", EQUAL, "blue"));
        Session s = session();
        TableInfo tasks = MetadataUtils.getTableInfo(s, null, null, "Tasks", true, true);
        // A column marked as a filterable udf is sent under its internal name inside the
        // custom_fields JSON, not under its display name.
        tasks.addColumn(new ColumnMetadata.Builder().setColumnName("Colour").setProperty("other:internalName", "UDF_CHAR1")
            .setProperty("other:filterable", "true").setProperty("other:udf", "true").build());
        ApiQueryBuilder b = new ApiQueryBuilder(s, tasks, q);
        b.prepare();
        assertTrue(URLDecoder.decode(b.getUri(), StandardCharsets.UTF_8).contains("custom_fields={\"UDF_CHAR1\":\"blue\"}"));
    }

    @Test
    public void insertUpdateDeletePaths() throws Exception {
        // The ISO date 2024-02-01 is rewritten to 02-01-2024 for the API, and the space in the
        // name stays after decoding.
        assertEquals(API + "restapi/portal/1/projects/2/tasks/?name=Do it&start_date=02-01-2024",
            uri(query(INSERT, "Tasks", null, "Name", "Do it", "StartDate", "2024-02-01")));
        assertEquals(API + "restapi/portal/1/projects/2/events/9/?title=X",
            uri(query(UPDATE, "Events", cond("Id", EQUAL, "9"), "Title", "X")));
        assertEquals(API + "api/v3/portal/1/projects/2/bugs/3/task/11?bugid=3",
            uri(query(DELETE, "BugAssociatedTasks", new ConditionGroup(cond("BugId", EQUAL, "3"),
                cond("TaskId", EQUAL, "11")))));
    }

    @Test
    public void errors() {
        // Each statement must fail while its URI is built, with a message beginning with the given
        // text.
        assertError("Missing TaskId condition for table TaskEntityProperties",
            query(SELECT, "TaskEntityProperties", null));
        assertError("Name is required for insertion.", query(INSERT, "Tasks", null, "StartDate", "2024-01-01"));
        assertError("Column 'CreatedTime' in table 'Tasks' can not be inserted!",
            query(INSERT, "Tasks", null, "Name", "n", "CreatedTime", "2024-01-01"));
    }

    /**
     * Only the start of the message is compared, so any detail that follows it does not affect the
     * test.
     */
    private static void assertError(String message, QueryType q) {
        try {
            uri(q);
            fail("no error for " + q.getTableName());
        } catch (DataException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
        }
    }
}
