/*
 * Tests SQL functions called directly through evaluate with a shared evaluation context whose
 * query logger writes into an in-memory buffer, so logged errors can be checked. Helpers run a
 * function, render date truncation results as text, or require a DataException; cases cover
 * results, null input and bad arguments.
 */
package BrireVex;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.util.TimeZone;
import org.junit.Test;

public class SqlFunctionsTest {
    private final StringWriter log = new StringWriter();
    /**
     * The logger writes into log, which a JSON count case searches for an error message.
     */
    private final EvaluationContext ctx = new EvaluationContext(new QueryContext(new QueryLogger(log, 3)));

    private Object eval(SqlFunction f, Object... args) throws Exception {
        return f.evaluate(ctx, args);
    }

    private String trunc(Object... args) throws Exception {
        return String.valueOf(eval(new DateTruncFunction(), args));
    }

    /**
     * Only a DataException passes; an evaluation that returns fails the test, and any other
     * exception escapes it.
     */
    private void fails(SqlFunction f, Object... args) throws Exception {
        try {
            eval(f, args);
            fail();
        } catch (DataException expected) {
        }
    }

    @Test
    public void dateTruncCutsEveryPart() throws Exception {
        DateTime d = new DateTime(2024, 8, 17, 13, 45, 30);
        // The date is Saturday 2024-08-17 13:45:30: millennium and century both give 2000-01-01,
        // quarter three starts 07-01, week falls back to Sunday 08-11, day-like parts drop the
        // time, and time parts cut to their unit; part names ignore case.
        String[][] cases = {{"millennium", "2000-01-01"}, {"century", "2000-01-01"}, {"decade", "2020-01-01"},
            {"year", "2024-01-01"}, {"QUARTER", "2024-07-01"}, {"month", "2024-08-01"}, {"week", "2024-08-11"},
            {"day", "2024-08-17"}, {"dayofyear", "2024-08-17"}, {"weekday", "2024-08-17"},
            {"hour", "2024-08-17 13:00:00"}, {"minute", "2024-08-17 13:45:00"}, {"second", "2024-08-17 13:45:30"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], trunc(c[0], d));
        }
        // Text is parsed first; June is in the second quarter, so it truncates to April 1. A null
        // date then gives null, while a null part fails further down.
        assertEquals("2024-04-01", trunc("quarter", "2024-06-30 10:00:00"));
        assertNull(eval(new DateTruncFunction(), "year", null));
    }

    @Test
    public void dateTruncWeekStartsOnTheGivenDay() throws Exception {
        DateTime saturday = new DateTime(2024, 8, 17);
        // The third argument names the week's first day in any case; an unknown name falls back to
        // Sunday, Sunday the 18th with a Monday start goes back to the 12th, and Wednesday the
        // 21st with Friday to the 16th.
        assertEquals("2024-08-12", trunc("week", saturday, "Monday"));
        assertEquals("2024-08-17", trunc("week", saturday, "saturday"));
        assertEquals("2024-08-11", trunc("week", saturday, "noday"));
        assertEquals("2024-08-12", trunc("week", new DateTime(2024, 8, 18, 9, 0, 0), "monday"));
        assertEquals("2024-08-16", trunc("week", new DateTime(2024, 8, 21), "friday"));
    }

    @Test
    public void dateTruncRefusesBadParts() throws Exception {
        fails(new DateTruncFunction(), null, null);
        fails(new DateTruncFunction(), "", new DateTime(2024, 1, 1));
        fails(new DateTruncFunction(), "fortnight", new DateTime(2024, 1, 1));
        // A missing date argument fails, as do null, empty and unknown parts.
        fails(new DateTruncFunction(), "year");
    }

    @Test
    public void degrees() throws Exception {
        assertEquals(180.0, (Double) eval(new DegreesFunction(), Math.PI), 1e-9);
        // Non-numeric text counts as zero rather than failing; null gives null and a second
        // argument fails.
        assertEquals(0.0, (Double) eval(new DegreesFunction(), "abc"), 0);
        assertNull(eval(new DegreesFunction(), (Object) null));
        fails(new DegreesFunction(), 1, 2);
    }

    @Test
    public void fromDays() throws Exception {
        // 578101 maps to 1582-10-15 and text is accepted; one day less is refused.
        assertEquals("1582-10-15", eval(new FromDaysFunction(), 578101).toString());
        assertEquals("2007-10-07", eval(new FromDaysFunction(), "733321").toString());
        assertNull(eval(new FromDaysFunction(), (Object) null));
        fails(new FromDaysFunction(), 578100);
    }

    @Test
    public void getDateAndGetUtcDate() throws Exception {
        long now = System.currentTimeMillis();
        assertTrue(Math.abs(((DateTime) eval(new GetDateFunction())).getTimeInMillis() - now) < 5000);
        TimeZone zone = TimeZone.getDefault();
        // The default zone is moved off UTC to show GetUtcDate still gives the current instant
        // with offset +00:00; finally restores it for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            DateTime utcNow = (DateTime) eval(new GetUtcDateFunction());
            assertTrue(Math.abs(utcNow.getTimeInMillis() - now) < 5000);
            assertEquals("+00:00", utcNow.format("zzz"));
        } finally {
            TimeZone.setDefault(zone);
        }
        fails(new GetDateFunction(), "x");
        // The +02:00 offset is removed, so 10:30 there is 08:30 UTC; an already-UTC DateTime comes
        // back equal, and unparseable text gives null, not an error.
        DateTime utc = (DateTime) eval(new GetUtcDateFunction(), "2024-08-17T10:30:00+02:00");
        assertEquals("2024-08-17 08:30:00", utc.toString());
        assertEquals(utc, eval(new GetUtcDateFunction(), DateTime.parse("2024-08-17 08:30:00", true)));
        assertNull(eval(new GetUtcDateFunction(), "not a date"));
    }

    @Test
    public void jsonCountOnText() throws Exception {
        String json = "{\"a\":{\"b\":[1,2],\"n\":null}}";
        // A path counts matched nodes, not elements, so a.b on [1,2] gives 1; missing or
        // null-valued paths give 0 and no path gives null.
        assertEquals(1, eval(new JsonCountFunction(), json, "a.b"));
        assertEquals(1, eval(new JsonCountFunction(), json, "$.a.b[1]"));
        assertEquals(1, eval(new JsonCountFunction(), json, "/json/a/b"));
        assertEquals(0, eval(new JsonCountFunction(), json, "a.c"));
        assertEquals(0, eval(new JsonCountFunction(), json, "a.n"));
        assertNull(eval(new JsonCountFunction(), json));
        String grades = "{\"grades\":[{\"score\":1},{\"score\":2},{\"grade\":\"A\"}]}";
        // [x] expands each element: three grades, but only two carry score.
        assertEquals(3, eval(new JsonCountFunction(), grades, "grades[x]"));
        assertEquals(2, eval(new JsonCountFunction(), grades, "grades[x].score"));
        fails(new JsonCountFunction());
    }

    @Test
    public void jsonCountExpandsArrayPatternsOnANode() throws Exception {
        ParentNode doc = new ParentNode("{\"items\":[{\"tags\":[1,2]},{\"tags\":[3]},{\"name\":\"x\"}],\"one\":{\"v\":1}}");
        // On a node, items[x].tags[x] counts 2+1 tags, /json/items[x]/tags counts two lists, and
        // [x] on the object one counts it once.
        assertEquals(3, eval(new JsonCountFunction(), new NamedResettableNode(doc), "items[x].tags[x]"));
        assertEquals(2, eval(new JsonCountFunction(), new NamedResettableNode(doc), "/json/items[x]/tags"));
        assertEquals(1, eval(new JsonCountFunction(), new NamedResettableNode(doc), "$.one[x].v"));
        assertEquals(0, eval(new JsonCountFunction(), new NamedResettableNode(doc), "items[5]"));
        NamedResettableNode node = new NamedResettableNode(doc);
        // Once the node is named items, $ stands for that list, so $[x].tags[0] finds the two
        // first tags.
        node.setNameAndReset("items");
        assertEquals(2, eval(new JsonCountFunction(), node, "$[x].tags[0]"));
        assertEquals(0, eval(new JsonCountFunction(), new NamedResettableNode(doc), "missing[x].a"));
        // A non-numeric index gives null and logs the number-parsing message.
        assertNull(eval(new JsonCountFunction(), new NamedResettableNode(doc), "items[y][x]"));
        assertTrue(log.toString().contains("FUNCTION: JSON_COUNT: For input string: \"y\""));
        assertNull(eval(new JsonCountFunction(), new NamedResettableNode(doc)));
    }

    @Test
    public void toJsonPathForms() throws Exception {
        // Slash paths get a /json prefix and dot paths a $ prefix, a leading separator being
        // reused and an existing prefix kept.
        assertEquals("/json/a/b", JsonCountFunction.toJsonPath("a/b"));
        assertEquals("/json/a/b", JsonCountFunction.toJsonPath("/a/b"));
        assertEquals("$.a.b", JsonCountFunction.toJsonPath("a.b"));
        assertEquals("$.a", JsonCountFunction.toJsonPath(".a"));
        assertEquals("$.a", JsonCountFunction.toJsonPath("$.a"));
        assertEquals("/json/a", JsonCountFunction.toJsonPath("/json/a"));
    }

    @Test
    public void locateIsOneBased() throws Exception {
        // Positions are one-based: bar is first at 4, searching from 5 finds 7, absence gives 0, a
        // null needle gives null, and one argument fails.
        assertEquals(4, eval(new LocateFunction(), "bar", "foobarbar"));
        assertEquals(7, eval(new LocateFunction(), "bar", "foobarbar", 5));
        assertEquals(1, eval(new LocateFunction(), "foo", "foobarbar", 1));
        assertEquals(0, eval(new LocateFunction(), "baz", "foobarbar"));
        assertNull(eval(new LocateFunction(), null, "foobarbar"));
        fails(new LocateFunction(), "bar");
    }
}
