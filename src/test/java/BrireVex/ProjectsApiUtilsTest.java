/*
 * Exercises the static helpers of ProjectsApiUtils: URL prefixes built from id fields per table
 * type, seven-day date windows, name and filter rules, catalog and schema defaults, the test date
 * read from a session, and how EntityDefinitions merges rows sharing a title.
 */
package BrireVex;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import org.junit.Test;

/** The rules of ProjectsApiUtils and the entity rows they rest on. */
public class ProjectsApiUtilsTest {

    @Test
    public void urlPrefixPerTableType() throws Exception {
        Hashtable<String, QueryField> ids = new Hashtable<>();
        for (String id : new String[] {"PortalId", "ProjectId", "TaskId", "BugId", "ForumId", "ClientId"}) {
            // Keys are lowercase id names and each value is the id's first two letters, so
            // "ProjectId" yields "Pr" and each segment of an expected prefix shows which id filled
            // it.
            ids.put(id.toLowerCase(), new QueryField(id, id.substring(0, 2)));
        }
        // An empty type gives an empty prefix; "Forum" is mixed case, so parseTableType must
        // ignore case while tableTypeToString gives it back lowercase.
        String[][] expected = {{"", ""}, {"portal", "portal/Po/"}, {"client", "portal/Po/client/Cl/"},
            {"project", "portal/Po/projects/Pr/"}, {"task", "portal/Po/projects/Pr/tasks/Ta/"},
            {"bug", "portal/Po/projects/Pr/bugs/Bu/"}, {"Forum", "portal/Po/projects/Pr/forums/Fo/"}};
        for (String[] e : expected) {
            TableType type = ProjectsApiUtils.parseTableType(e[0]);
            assertEquals(e[1], ProjectsApiUtils.buildUrlPrefix(type, ids));
            assertEquals(e[0].toLowerCase(), ProjectsApiUtils.tableTypeToString(type));
        }
        ids.remove("taskid");
        // Without the task id the task prefix cannot be built, so buildUrlPrefix throws instead of
        // leaving a gap.
        assertThrows(DataException.class, () -> ProjectsApiUtils.buildUrlPrefix(TableType.TYPE_TASK, ids));
        DataException e = assertThrows(DataException.class, () -> ProjectsApiUtils.parseTableType("milestone"));
        assertEquals("Invalid table type: milestone", e.getMessage());
    }

    @Test
    public void dateWindowsOfSevenDays() {
        // Windows run seven days inclusive from the start: 1–7, 8–14, then 15–20, the last cut at
        // the end date; a span of exactly seven days gives one window.
        assertEquals(Arrays.asList("{start_date: 01-01-2024, end_date: 01-07-2024}",
            "{start_date: 01-08-2024, end_date: 01-14-2024}", "{start_date: 01-15-2024, end_date: 01-20-2024}"),
            ProjectsApiUtils.listDatesBetween(new DateTime(2024, 1, 1), new DateTime(2024, 1, 20)));
        assertEquals(Arrays.asList("{start_date: 01-01-2024, end_date: 01-07-2024}"),
            ProjectsApiUtils.listDatesBetween(new DateTime(2024, 1, 1), new DateTime(2024, 1, 7)));
    }

    @Test
    public void namesAndFilters() {
        // Both the UDF_ prefix and the trailing digits are dropped.
        assertEquals("CHAR", ProjectsApiUtils.stripUdfSuffix("UDF_CHAR12"));
        assertTrue(ProjectsApiUtils.matchesTableFilter("", null, "Acme", "ZohoProjects"));
        assertFalse(ProjectsApiUtils.matchesTableFilter("Acme", "Other", "Acme", "ZohoProjects"));
    }

    @Test
    public void catalogAndSchemaDefaults() throws Exception {
        Properties p = new Properties();
        p.setProperty("CustomizedDefaultSchemaName", "Mine");
        Session s = new SessionImpl(p);
        Map<String, String> attributes = new HashMap<>();
        RequestContext request = new RequestContext(attributes);
        // With no CatalogName attribute the catalog falls back to the session's default, and the
        // schema comes from the CustomizedDefaultSchemaName property; a request attribute then
        // overrides the catalog.
        assertEquals("Acme", ProjectsApiUtils.getCatalogName(request, s));
        assertEquals("Mine", ProjectsApiUtils.getSchemaName(request, s));
        attributes.put("CatalogName", "Cat");
        assertEquals("Cat", ProjectsApiUtils.getCatalogName(request, s));
    }

    @Test
    public void testDateComesFromTheConnection() throws Exception {
        Properties p = new Properties();
        Session s = new SessionImpl(p);
        assertEquals(DateTime.today(), ProjectsApiUtils.getTestDate(s, false));
        assertThrows(DataException.class, () -> ProjectsApiUtils.getTestDate(s, true));
        // The property is set after the session is built, so getTestDate must read it when called;
        // with true and no property it throws, with false it gives today.
        p.setProperty("__test_date_now", "2024-05-06 07:08:09");
        assertEquals(new DateTime(2024, 5, 6, 7, 8, 9), ProjectsApiUtils.getTestDate(s, true));
    }

    @Test
    public void laterRowWithTheSameTitleWins() {
        // The required list and description asserted here are those of the later Timelogs row.
        Hashtable<String, String> timelogs = EntityDefinitions.getEntity("Timelogs");
        assertEquals("User;BillStatus;ComponentType", timelogs.get("other:required"));
        assertEquals("Gets the time logs under a specific bug.", timelogs.get("description"));
    }
}
