/*
 * Implements a two- or three-argument SQL function that truncates a timestamp to the start of a
 * named date part. evaluate first rejects a null or empty part name and returns null for a null
 * date. It then reads an optional week-start day name. Finally it maps the lowercased part name
 * through a static table to a DatePart and builds a new DateTime with the finer fields zeroed. A
 * name missing from the table reaches the default case and raises an error.
 */
package BrireVex;

import java.sql.Types;
import java.util.Hashtable;

public class DateTruncFunction extends SqlFunction {
    /**
     * Maps lowercase part names to DatePart. dayofyear, weekday and day all truncate to midnight
     * of the same day.
     */
    private static final Hashtable<String, DatePart> datePartMap;

    public DateTruncFunction() {
        super("DATE_TRUNC2", Types.TIMESTAMP, 2, 3);
    }

    @Override
    public Object evaluate(final EvaluationContext context, final Object[] args) throws Exception {
        this.validateArgs(args);
        // An empty part string is rejected just like null, before the date argument is looked at.
        if (this.isNull(args[0]) || ValueConverter.toStringValue(args[0], null).length() <= 0) {
            throw Exceptions.create("Function", Messages.format("The date part cannot be null."), new Object[0]);
        }
        // The part name is checked first, so a null part still raises an error even when the date
        // is also null.
        if (this.isNull(args[1])) {
            return null;
        }
        // Numbering runs from Sunday 0 to Saturday 6 and is compared directly with getDayOfWeek in
        // the WEEK case. A name not in the list leaves the default 0.
        int weekStart = 0;
        if (args.length > 2 && !this.isNull(args[2])) {
            final String weekStartStr = ValueConverter.toStringValue(args[2], null);
            if (StringUtil.equalsIgnoreCase(weekStartStr, "sunday")) {
                weekStart = 0;
            }
            else if (StringUtil.equalsIgnoreCase(weekStartStr, "monday")) {
                weekStart = 1;
            }
            else if (StringUtil.equalsIgnoreCase(weekStartStr, "tuesday")) {
                weekStart = 2;
            }
            else if (StringUtil.equalsIgnoreCase(weekStartStr, "wednesday")) {
                weekStart = 3;
            }
            else if (StringUtil.equalsIgnoreCase(weekStartStr, "thursday")) {
                weekStart = 4;
            }
            else if (StringUtil.equalsIgnoreCase(weekStartStr, "friday")) {
                weekStart = 5;
            }
            else if (StringUtil.equalsIgnoreCase(weekStartStr, "saturday")) {
                weekStart = 6;
            }
        }
        final DateTime date = ValueConverter.toDateValue(args[1], null);
        DatePart intervalEnum = DatePart.NONE;
        final String intervalStr = ValueConverter.toStringValue(args[0], null).toLowerCase();
        if (DateTruncFunction.datePartMap.containsKey(intervalStr)) {
            intervalEnum = DateTruncFunction.datePartMap.get(intervalStr.toLowerCase());
        }
        switch (intervalEnum) {
            case MILLENNIUM: {
                // Integer division drops the remainder, so the year 2024 gives 1000 * 2 = 2000.
                // CENTURY and DECADE work the same way with 100 and 10.
                final int year = 1000 * (date.getYear() / 1000);
                return new DateTime(year, 1, 1);
            }
            case CENTURY: {
                final int year = 100 * (date.getYear() / 100);
                return new DateTime(year, 1, 1);
            }
            case DECADE: {
                final int year = 10 * (date.getYear() / 10);
                return new DateTime(year, 1, 1);
            }
            case YEAR: {
                return new DateTime(date.getYear(), 1, 1);
            }
            case QUARTER: {
                // Month 8 gives (8 - 1) / 3 = 2, so the start month is 2 * 3 + 1 = 7. Months 1 to
                // 3 give quarter 0.
                final int quarter = (date.getMonth() - 1) / 3;
                return new DateTime(date.getYear(), quarter * 3 + 1, 1);
            }
            case MONTH: {
                return new DateTime(date.getYear(), date.getMonth(), 1);
            }
            case WEEK: {
                // The offset is the number of days back to the latest week start, with the day
                // itself counting as 0. With weekStart 1 and dayOfWeek 3 the offset is 2. With
                // dayOfWeek 0 it is 0 - 1 + 7 = 6.
                final int dayOfWeek = date.getDayOfWeek();
                int offset = 0;
                if (dayOfWeek > weekStart) {
                    offset = dayOfWeek - weekStart;
                }
                else if (dayOfWeek < weekStart) {
                    offset = dayOfWeek - weekStart + 7;
                }
                // The time of day is dropped before stepping back, so the result is midnight of
                // the week's first day.
                final DateTime returnDate = new DateTime(date.getYear(), date.getMonth(), date.getDay());
                returnDate.addDays(-offset);
                return returnDate;
            }
            case DAY: {
                return new DateTime(date.getYear(), date.getMonth(), date.getDay());
            }
            case HOUR: {
                return new DateTime(date.getYear(), date.getMonth(), date.getDay(), date.getHour(), 0, 0);
            }
            case MINUTE: {
                return new DateTime(date.getYear(), date.getMonth(), date.getDay(), date.getHour(), date.getMinute(), 0);
            }
            case SECOND: {
                return new DateTime(date.getYear(), date.getMonth(), date.getDay(), date.getHour(), date.getMinute(), date.getSecond());
            }
            // Reached for any part name missing from datePartMap, because intervalEnum then stays
            // NONE.
            default: {
                throw Exceptions.create("Function", Messages.format("Invalid date-part string."), new Object[0]);
            }
        }
    }

    static {
        (datePartMap = new Hashtable<String, DatePart>()).put("millennium", DatePart.MILLENNIUM);
        DateTruncFunction.datePartMap.put("century", DatePart.CENTURY);
        DateTruncFunction.datePartMap.put("decade", DatePart.DECADE);
        DateTruncFunction.datePartMap.put("year", DatePart.YEAR);
        DateTruncFunction.datePartMap.put("quarter", DatePart.QUARTER);
        DateTruncFunction.datePartMap.put("month", DatePart.MONTH);
        DateTruncFunction.datePartMap.put("week", DatePart.WEEK);
        DateTruncFunction.datePartMap.put("dayofyear", DatePart.DAY);
        DateTruncFunction.datePartMap.put("weekday", DatePart.DAY);
        DateTruncFunction.datePartMap.put("day", DatePart.DAY);
        DateTruncFunction.datePartMap.put("hour", DatePart.HOUR);
        DateTruncFunction.datePartMap.put("minute", DatePart.MINUTE);
        DateTruncFunction.datePartMap.put("second", DatePart.SECOND);
    }
}
