package BrireVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J2-J4 against the API stand-in, seeded by each test. */
public class ApiJobsTest {
    private ApiStandIn api;
    private Properties props = new Properties();

    @Before
    public void start() throws Exception {
        api = new ApiStandIn(0);
        props.setProperty("BaseURL", "http://127.0.0.1:" + api.port() + "/");
        props.setProperty("PortalId", "1");
        props.setProperty("ProjectId", "2");
    }

    @After
    public void stop() {
        api.stop();
    }

    /**
     * Builds a tasks payload; for example, tasks(1, 3) gives
     * {"tasks":[{"id":1,"name":"t1"},{"id":2,"name":"t2"},{"id":3,"name":"t3"}]}, with a comma
     * placed only before the second and later entries.
     */
    private static String tasks(int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i <= to; i++) {
            sb.append(i > from ? "," : "").append("{\"id\":" + i + ",\"name\":\"t" + i + "\"}");
        }
        return "{\"tasks\":[" + sb + "]}";
    }

    /**
     * Runs a SELECT of the table's listed columns, or of no explicit columns when select is empty,
     * through PagedQueryHandler with the given token, paging and shared store. The rows are
     * returned as collected in the request context.
     */
    private List<Map<String, String>> page(String table, String token, Paging paging, SharedStore store, String... select) throws DataException {
        RequestContext context = new RequestContext(new HashMap<>());
        QueryType query = new QueryType(StatementType.SELECT, table);
        for (String column : select) {
            query.getColumns().add(new ColumnRef(column, null));
        }
        new PagedQueryHandler().execute(new SessionImpl(props), query, new PageState(context, token, paging, store));
        return context.getRows();
    }

    /**
     * With a page size of 2 and three tasks, the first page holds t1 and t2 and leaves next token
     * "3" and limit 3. Passing that token back returns only task 3, and no further token.
     */
    @Test
    public void pagesFollowTheNextPageToken() throws Exception {
        props.setProperty("PageSize", "2");
        api.put("/restapi/portal/1/projects/2/tasks/", tasks(1, 3));
        Paging first = new Paging();
        List<Map<String, String>> rows = page("Tasks", null, first, new SharedStore());
        assertEquals(2, rows.size());
        assertEquals("t1", rows.get(0).get("Name"));
        assertEquals("3", first.getNextToken());
        assertEquals(3, first.getLimit());
        Paging second = new Paging();
        rows = page("Tasks", first.getNextToken(), second, new SharedStore());
        assertEquals(1, rows.size());
        assertEquals("3", rows.get(0).get("Id"));
        assertEquals(null, second.getNextToken());
    }

    @Test
    public void customFieldLabelsBecomeNamedValues() throws Exception {
        // Of the two custom fields, only the one with label "Area" becomes a column. The row has
        // exactly Title and Area, so the entry with an empty label adds nothing.
        api.put("/restapi/portal/1/projects/2/bugs/", "{\"bugs\":[{\"id\":7,\"title\":\"b\",\"customfields\":["
            + "{\"label_name\":\"Area\",\"value\":\"UI\"},{\"label_name\":\"\",\"value\":\"x\"}]}]}");
        Map<String, String> row = page("Bugs", null, new Paging(), new SharedStore(), "Title", "Area").get(0);
        assertEquals("b", row.get("Title"));
        assertEquals("UI", row.get("Area"));
        assertEquals(2, row.size());
    }

    @Test
    public void timeLogTablesIssueRangeTokens() throws Exception {
        props.setProperty("PageSize", "2");
        props.setProperty("MaxThreads", "2");
        props.setProperty("__test_date_now", "2024-01-10");
        SharedStore store = new SharedStore();
        assertEquals(0, page("Timelogs", null, new Paging(), store).size());
        String week = "{start_date: 01-01-2024, end_date: 01-07-2024}";
        String rest = "{start_date: 01-08-2024, end_date: 01-10-2024}";
        assertEquals(List.of(week + "|1", week + "|3", rest + "|1", rest + "|3"), store.get("tokenlist"));
        assertEquals(5, ((Map<?, ?>) store.get("NextOffsetValues")).get(week));
        api.put("/restapi/portal/1/projects/2/logs/", "{\"timelogs\":{\"date\":[{\"tasklogs\":[{\"id\":1},{\"id\":2}]}]}}");
        Paging paging = new Paging();
        List<Map<String, String>> rows = page("Timelogs", week + "|1", paging, store);
        assertEquals(List.of("1", "2"), rows.stream().map(r -> r.get("Id")).collect(Collectors.toList()));
        assertEquals(week + "|5", paging.getNextToken());
        assertEquals(7, ((Map<?, ?>) store.get("NextOffsetValues")).get(week));
        api.put("/restapi/portal/1/projects/2/logs/", "{\"timelogs\":{\"date\":[{\"buglogs\":[{\"id\":9}]}]}}");
        paging = new Paging();
        rows = page("Timelogs", rest + "|1", paging, store);
        assertEquals(List.of("9"), rows.stream().map(r -> r.get("Id")).collect(Collectors.toList()));
        assertEquals(null, paging.getNextToken());
    }

    /**
     * Loads a table's column definitions and renders each as its name, adding ":" and the SQL type
     * code unless the code is 12 (java.sql.Types.VARCHAR).
     */
    private List<String> columns(String table) throws DataException {
        RequestContext context = new RequestContext(Map.of("TableName", table));
        new CustomFieldMetadata().loadFieldDefinitions(new SessionImpl(props), null, new TableRequest(context));
        List<String> names = new ArrayList<>();
        for (ColumnMetadata column : context.getColumns()) {
            names.add(column.getName() + (column.getSqlType() == 12 ? "" : ":" + column.getSqlType()));
        }
        return names;
    }

    @Test
    public void customFieldsAreListedPerModule() throws Exception {
        api.put("/restapi/portal/1/projects/2/tasklayouts", "{\"section_details\":[{\"customfield_details\":["
            + "{\"column_name\":\"UDF_DATE1\",\"display_name\":\"Due\"},{\"column_name\":\"status\",\"display_name\":\"S\"}]}]}");
        api.put("/restapi/portal/1/projects/2/bugs/customfields/", "{\"customfields\":[{\"column_name\":\"UDF_CHAR1\",\"label_name\":\"Area\"}]}");
        api.put("/restapi/portal/1/projects/customfields/", "{\"project_custom_fields\":[{\"field_id\":\"UDF_LONG1\",\"field_name\":\"Budget\"}]}");
        api.put("/restapi/portal/1/timesheetcustomfields", "[{\"unique_column\":\"UDF_CHAR2\",\"field_name\":\"Note\"}]");
        // Only "Due" at position 6 is checked here. Its code 91 is java.sql.Types.DATE, and
        // Projects' "Budget" carries -5, java.sql.Types.BIGINT.
        assertEquals(List.of("Due:91"), columns("Tasks").subList(6, 7));
        assertEquals(List.of("Id", "Title", "Severity", "Area"), columns("Bugs"));
        assertEquals(List.of("Budget:-5"), columns("Projects").subList(4, 5));
        assertEquals("Note", columns("TaskTimelogs").get(5));
        RequestContext bugs = new RequestContext(Map.of("TableName", "Bugs"));
        new CustomFieldMetadata().loadFieldDefinitions(new SessionImpl(props), null, new TableRequest(bugs));
        // Id comes from the table's own columns and is marked standard, while Area, added from the
        // custom-field endpoint, is not.
        assertEquals("true", bugs.getColumns().get(0).getProperty("IsStandardColumn"));
        assertEquals("false", bugs.getColumns().get(3).getProperty("IsStandardColumn"));
    }

    @Test
    public void error6403IsOnlyWarnedUnlessResultModeIsAll() throws Exception {
        api.put("/restapi/portal/1/projects/2/bugs/customfields/", "{\"error\":{\"code\":6403,\"message\":\"not allowed\"}}");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            assertEquals(3, columns("Bugs").size());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(), log.toString().contains("warning") && log.toString().contains("6403"));
        props.setProperty("ResultMode", "All");
        try {
            columns("Bugs");
            fail();
        } catch (DataException e) {
            assertEquals(6403, e.getCode());
        }
        props.remove("ResultMode");
        api.store.clear();
        try {
            columns("Bugs");
            fail();
        } catch (DataException e) {
            assertEquals(404, e.getCode());
        }
    }

    /** Runs a procedure with name=value inputs and returns the record the stand-in stored at path. */
    private JSONObject run(String name, String path, String... inputs) throws DataException {
        // Inputs come in name/value pairs after the fixed PortalId and ProjectId, so ("TaskId",
        // "5") sets TaskId to 5.
        Map<String, String> given = new HashMap<>(Map.of("PortalId", "1", "ProjectId", "2"));
        for (int i = 0; i < inputs.length; i += 2) {
            given.put(inputs[i], inputs[i + 1]);
        }
        Session session = new SessionImpl(props);
        ParameterSet params = new ParameterSet(session.getProcedure(null, null, name), given);
        new RestRequestBuilder().execute(session, new QueryPlan(name), new ProcedureRequest(params));
        assertEquals("true", params.get("success"));
        return new org.json.JSONArray(api.get(path)).getJSONObject(0);
    }

    @Test
    public void proceduresCallTheirEndpoints() throws Exception {
        // TaskReorder sends its body as a json_string field whose task_order object carries the
        // numeric task_id and sequence.
        JSONObject order = new JSONObject(run("TaskReorder", "/restapi/portal/1/projects/2/tasklists/7/reorder",
            "TasklistId", "7", "TaskId", "11", "Sequence", "3").getString("json_string")).getJSONObject("task_order");
        assertEquals(11, order.getInt("task_id"));
        assertEquals(3, order.getInt("sequence"));
        assertEquals("[1,2]", run("AssociateBugs", "/restapi/portal/1/projects/2/tasks/5/bugs/associate",
            "TaskId", "5", "BugIds", "1,2").getString("bug_ids"));
        assertEquals("{\"approval_status\":\"approved\"}", run("ApproveTimelog",
            "/restapi/portal/1/projects/2/tasks/9/logs/4/approve", "LogId", "4", "EntityType", "task", "EntityId", "9").toString());
        JSONObject tag = run("DissociateTags", "/api/v3/portal/1/projects/2/tags/dissociate",
            "TagId", "3", "EntityId", "9", "EntityType", "Bug");
        // The EntityType input "Bug" arrives in the stored request as 6, and the other ids are
        // passed through as given.
        assertEquals("3 9 6", tag.get("tag_id") + " " + tag.get("entity_id") + " " + tag.get("entityType"));
        try {
            // Without TasklistId the call fails with error code 393219 before any record is
            // expected at a path.
            run("TaskReorder", "/none", "TaskId", "11", "Sequence", "3");
            fail();
        } catch (DataException e) {
            assertEquals(393219, e.getCode());
        }
    }
}
