/*
 * Tests how "L_"-prefixed date literal names resolve to date range functions through a registry
 * that builds its function list lazily and only when the AllowDateLiterals setting allows. The
 * registry list and the setting are static, so reset runs before and after each test to clear the
 * cached list and restore "All". Expected ranges are computed from today with java.time and
 * compared as "yyyy-MM-dd 00:00:00" strings.
 */
package BrireVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateLiteralTest {
    private final SchemaSource context = new SchemaSource();
    private final LocalDate today = LocalDate.now();

    @Before
    @After
    public void reset() {
        LiteralFunctionRegistry.functions = null;
        Settings.current.set(SettingKey.AllowDateLiterals, "All");
    }

    /**
     * Each argument is wrapped in an ArgumentNode inside a FunctionNode, the same shape as a
     * parsed call.
     */
    private DateLiteralFunction find(String name, ValueNode... args) throws Exception {
        NodeList list = new NodeList();
        for (ValueNode arg : args) {
            list.add(new ArgumentNode(arg));
        }
        return LiteralFunctionRegistry.findLiteralFunction(new FunctionNode(name, list), context);
    }

    private static void assertRange(String name, DateLiteralFunction f, LocalDate start, LocalDate end) {
        assertEquals(name, f.getName());
        assertEquals(ValueType.DATETIME, f.getStart().getValueType());
        assertEquals(name, start + " 00:00:00", f.getStart().getObject());
        assertEquals(name, end + " 00:00:00", f.getEnd().getObject());
    }

    private LocalDate quarterStart() {
        // Steps back to the first month of the quarter. For May, (5 - 1) % 3 = 1, so May 1 minus
        // one month is April 1.
        return today.withDayOfMonth(1).minusMonths((today.getMonthValue() - 1) % 3);
    }

    @Test
    public void resolvesLiterals() throws Exception {
        LocalDate quarter = quarterStart();
        assertRange("THIS_QUARTER", find("L_this_quarter"), quarter, quarter.plusMonths(3));
        // A lookup with one argument returns a function whose count is that value, here 3.
        DateLiteralFunction three = find("L_LAST_N_DAYS", new ValueNode(4, 3));
        // Without an argument, LAST_N_DAYS covers today to today.
        assertRange("LAST_N_DAYS", find("L_LAST_N_DAYS"), today, today);
        find("L_LAST_N_DAYS", new ValueNode(4, 5));
        // The function from the earlier lookup still uses 3 after the lookup with 5, so lookups do
        // not share their parameter.
        assertRange("LAST_N_DAYS", three, today.minusDays(3), today);
        // A name without the L_ prefix resolves to null, the same as an unknown name.
        assertNull(find("THIS_QUARTER"));
        assertNull(find("L_NO_SUCH"));
    }

    @Test
    public void rejectsBadParameters() throws Exception {
        ValueNode three = new ValueNode(4, 3);
        // A count of 0, an argument holding the string "3", and two arguments are each rejected
        // with the same message.
        ValueNode[][] bad = {{new ValueNode(4, 0)}, {new ValueNode(12, "3")}, {three, three}};
        for (ValueNode[] args : bad) {
            try {
                find("L_NEXT_N_DAYS", args);
                fail();
            } catch (DataException e) {
                assertEquals("Invalid parameter in literal 'L_NEXT_N_DAYS'", e.getMessage());
            }
        }
    }

    @Test
    public void registersNothingUnlessAllowed() throws Exception {
        // With "None", lookups return null and the function list is never built.
        Settings.current.set(SettingKey.AllowDateLiterals, "None");
        assertNull(find("L_TODAY"));
        assertNull(LiteralFunctionRegistry.functions);
    }

    /** Every registered range, in the registry's order, with n = 2 for the N forms. */
    @Test
    public void rangeBoundaries() throws Exception {
        LocalDate d = today;
        // Weeks start on Sunday, and previousOrSame keeps today when today is itself a Sunday.
        LocalDate w = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        LocalDate m = today.withDayOfMonth(1);
        LocalDate q = quarterStart();
        LocalDate y = today.withDayOfYear(1);
        Object[][] expected = {
            {"YESTERDAY", d.minusDays(1), d}, {"TODAY", d, d.plusDays(1)},
            {"TOMORROW", d.plusDays(1), d.plusDays(2)},
            {"LAST_WEEK", w.minusWeeks(1), w}, {"THIS_WEEK", w, w.plusWeeks(1)},
            {"NEXT_WEEK", w.plusWeeks(1), w.plusWeeks(2)},
            {"LAST_MONTH", m.minusMonths(1), m}, {"THIS_MONTH", m, m.plusMonths(1)},
            {"NEXT_MONTH", m.plusMonths(1), m.plusMonths(2)},
            {"LAST_QUARTER", q.minusMonths(3), q}, {"THIS_QUARTER", q, q.plusMonths(3)},
            {"NEXT_QUARTER", q.plusMonths(3), q.plusMonths(6)},
            {"LAST_YEAR", y.minusYears(1), y}, {"THIS_YEAR", y, y.plusYears(1)},
            {"NEXT_YEAR", y.plusYears(1), y.plusYears(2)},
            {"LAST_90_DAYS", d.minusDays(90), d}, {"NEXT_90_DAYS", d.plusDays(1), d.plusDays(91)},
            {"LAST_N_DAYS", d.minusDays(2), d}, {"NEXT_N_DAYS", d.plusDays(1), d.plusDays(3)},
            {"LAST_N_WEEKS", w.minusWeeks(2), w}, {"NEXT_N_WEEKS", w.plusWeeks(1), w.plusWeeks(3)},
            {"LAST_N_MONTHS", m.minusMonths(2), m}, {"NEXT_N_MONTHS", m.plusMonths(1), m.plusMonths(3)},
            {"LAST_N_QUARTERS", q.minusMonths(6), q},
            {"NEXT_N_QUARTERS", q.plusMonths(3), q.plusMonths(9)},
            {"LAST_N_YEARS", y.minusYears(2), y}, {"NEXT_N_YEARS", y.plusYears(1), y.plusYears(3)},
        };
        // Any lookup builds the whole list, whose order must match the table above.
        find("L_TODAY");
        assertEquals(expected.length, LiteralFunctionRegistry.functions.size());
        for (int i = 0; i < expected.length; i++) {
            DateLiteralFunction f = LiteralFunctionRegistry.functions.get(i);
            // Every function gets 2. Only the N forms change, for example NEXT_N_DAYS becomes
            // today + 1 to today + 3.
            f.setParameter(2);
            assertRange((String) expected[i][0], f, (LocalDate) expected[i][1], (LocalDate) expected[i][2]);
        }
    }
}
