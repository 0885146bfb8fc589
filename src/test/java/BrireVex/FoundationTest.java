/*
 * Tests base utilities: writing an XML element tree, a list that keeps a feed's entry children in
 * step, class lookup, a log binding, DateTime parsing and arithmetic, string helpers, and
 * exception construction. classRegistryResolvesOperations adds an entry to the static
 * OperationRegistry.classes map, which stays for later tests.
 */
package BrireVex;

import static org.junit.Assert.*;

import java.io.StringWriter;
import org.junit.Test;

public class FoundationTest {

    @Test
    public void xmlElementWritesTreeFormattedAndPlain() throws Exception {
        XmlElement root = new XmlElement("root", null);
        // With true, text is escaped on output. The b element's false writes "1<2" raw, while
        // attribute values are escaped either way.
        XmlElement child = new XmlElement("a", "x<y", null, null, true);
        child.addAttribute("k", "\"v\"");
        root.addChild(child);
        root.addChild(new XmlElement("b", "1<2", null, null, false));
        StringBuilder xml = new StringBuilder();
        root.appendXml("", xml);
        // Formatted output uses CRLF line ends and a two-space indent for each level.
        assertEquals("<root>\r\n  <a k=\"&quot;v&quot;\">x&lt;y</a>\r\n  <b>1<2</b>\r\n</root>", xml.toString());
        xml.setLength(0);
        // The false flag writes the same tree on one line.
        root.appendXml("", xml, false);
        assertEquals("<root><a k=\"&quot;v&quot;\">x&lt;y</a><b>1<2</b></root>", xml.toString());
        try {
            // An empty element name is rejected with code 327685.
            new XmlElement("", "t");
            fail();
        } catch (DataException e) {
            assertEquals(327685, e.getCode());
        }
    }

    @Test
    public void xmlElementListKeepsEntryChildrenInStep() throws Exception {
        XmlElement feed = new XmlElement("feed", null);
        feed.addChild(new XmlElement("title", "t"));
        XmlElementList list = new XmlElementList(feed);
        EntryItem first = new EntryItem(new XmlElement("entry", "1"));
        EntryItem second = new EntryItem(new XmlElement("entry", "2"));
        list.add(first);
        list.add(0, second);
        // List positions map to the children after the title, so list index 0 is child 1.
        assertSame(second.getNode(), feed.getChild(1));
        assertSame(first.getNode(), feed.getChild(2));
        // Removing list index 0 removes only the second entry's node, leaving the title and the
        // first entry.
        list.remove(0);
        assertEquals(2, feed.getChildCount());
        list.set(0, second);
        // with no entry left, the offset is 0: the new entry goes first
        assertSame(second.getNode(), feed.getChild(0));
        // clear removes the entry children only, so the title stays as the sole child.
        list.clear();
        assertEquals(1, feed.getChildCount());
        assertEquals("title", feed.getChild(0).getName());
    }

    @Test
    public void classRegistryResolvesOperations() throws Exception {
        ClassResolver r = ClassRegistry.getInstance();
        assertEquals(PseudoTableSelectOperation.class, r.findClass("COREOPS.PSEUDOTABLESELECT"));
        // The map is static, so this entry stays for later lookups.
        OperationRegistry.classes.put("MYOP", String.class);
        assertEquals(String.class, r.findClass("MYOP"));
        // Full Java class names are also found, while an unknown name gives null.
        assertEquals(Integer.class, r.findClass("java.lang.Integer"));
        assertNull(r.findClass("no.such.Op"));
    }

    @Test
    public void logBindingWritesToOwnersLog() {
        ExecutionContext owner = new ExecutionContext();
        owner.session = new ExecutionContext.ScriptSession("s1");
        StringWriter out = new StringWriter();
        owner.logWriter = new LogWriter(out);
        LogBinding binding = new LogBinding(owner);
        // Stream names ignore case and an unknown stream is dropped. Lines reach the owner's log
        // prefixed with the session name and the lowercase stream name.
        binding.writeStream("ERROR", "bad");
        binding.writeStream("other", "dropped");
        assertEquals("bad", binding.readStream("error", false));
        assertEquals("", binding.readStream("info", false));
        assertEquals("[s1] error: bad" + System.lineSeparator(), out.toString());
    }

    @Test
    public void dateTimeParsesFormatsAndAdds() {
        // hh is the 12-hour clock and tt the AM or PM marker, so 13:05 is written as 01 PM.
        DateTime d = DateTime.parse("2024-01-31 13:05:09");
        assertEquals("01-31-2024 01 05 PM", d.format("MM-dd-yyyy hh mm tt"));
        // January 31 plus one month is clamped to February 29, since 2024 is a leap year. Adding a
        // day then gives March 1, and adding a year gives 2025-03-01.
        d.addMonths(1);
        assertEquals("2024-02-29 13:05:09", d.toString());
        d.addDays(1);
        d.addYears(1);
        assertEquals("2025-03-01 13:05:09", d.toString());
        DateTime end = new DateTime(2024, 12, 31);
        end.addDays(1);
        assertEquals("2025-01-01", end.toString());
        // Days count from Sunday as 0, and 2024-06-02 is a Sunday.
        assertEquals(0, new DateTime(2024, 6, 2).getDayOfWeek());
        // "06-08-2024" is read month first, so it is June 8, a Saturday, giving 6.
        assertEquals(6, DateTime.parse("06-08-2024").getDayOfWeek());
        // With true, the offset is applied: 10:00+02:00 becomes 08:00 UTC, which is 1717315200000
        // ms.
        DateTime utc = DateTime.parse("2024-06-02T10:00:00+02:00", true);
        assertEquals("2024-06-02T08:00:00+00:00", utc.format("yyyy-MM-dd'T'HH:mm:sszzz"));
        assertEquals(1717315200000L, utc.getTimeInMillis());
        // With false, the clock time is kept and the offset is dropped.
        assertEquals("2024-06-02 10:00:00", DateTime.parse("2024-06-02T10:00:00+02:00", false).toString());
    }

    @Test
    public void stringUtilRules() {
        // split keeps the empty field between separators, while tokenize drops it.
        assertArrayEquals(new String[] {"a", "", "b"}, StringUtil.split("a;;b", ';'));
        assertArrayEquals(new String[] {"a", "b"}, StringUtil.tokenize("a;;b", ";"));
        assertEquals("'x' is 2", StringUtil.format("'{0}' is {1}", "x", 2));
        // parseBoolean ignores case, returns false for "no" even when the default is true, and
        // returns the default only for null.
        assertTrue(StringUtil.parseBoolean("TRUE", false));
        assertFalse(StringUtil.parseBoolean("no", true));
        assertTrue(StringUtil.parseBoolean(null, true));
        assertEquals("&lt;a b=&quot;1&quot;&gt;&amp;&apos;", StringUtil.escapeXml("<a b=\"1\">&'"));
    }

    @Test
    public void exceptionsCarryCodeAndMessage() {
        // The builder sets the code and category, and {0} is filled from the argument.
        DataException e = Exceptions.create(ErrorInfoBuilder.format("{0} is required.", "name")
            .code(393218).category(ErrorCategory.SQL).build());
        assertEquals(393218, e.getCode());
        assertEquals("name is required.", e.getMessage());
        // The plain overload takes a pattern and its arguments directly.
        assertEquals("Invalid table type: x", Exceptions.create("Invalid table type: {0}", "x").getMessage());
    }
}
