package BrireVex;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A mutable date and time. The add methods change this value in place; {@link #format} takes
 * .NET-style patterns ("tt" is AM/PM, "zzz" the offset as +hh:mm, "fff" milliseconds).
 * The kind says how the value relates to a time zone: 0 unspecified (taken as local), 1 UTC,
 * 2 local.
 */
public class DateTime implements Comparable<DateTime> {
    /**
     * Groups 1-3 are the date and 4-6 the time. Group 7 is a fraction of up to nine digits, and
     * group 8 an offset written as Z, +hh:mm or +hhmm.
     */
    private static final Pattern ISO = Pattern.compile(
        "(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})(?:[T ](\\d{1,2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d{1,9}))?)?)?"
        + "\\s*(Z|[+-]\\d{2}:?\\d{2})?");
    /**
     * Month, then day, then a four-digit year; no fraction or offset.
     */
    private static final Pattern US = Pattern.compile(
        "(\\d{1,2})[-/](\\d{1,2})[-/](\\d{4})(?:[T ](\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");

    private LocalDateTime value;
    private int kind;

    /** The current local date and time. */
    public DateTime() {
        // Kind 2: the clock's local time.
        this(LocalDateTime.now(), 2);
    }

    public DateTime(int year, int month, int day) {
        this(year, month, day, 0, 0, 0);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second) {
        // Values built from parts have unspecified kind 0, which is read as local.
        this(LocalDateTime.of(year, month, day, hour, minute, second), 0);
    }

    private DateTime(LocalDateTime value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public static DateTime now() {
        return new DateTime();
    }

    /** Midnight of the current local day. */
    public static DateTime today() {
        return new DateTime().toDateOnly();
    }

    /** Parses the text; a time with an offset is turned into local time. */
    public static DateTime parse(String text) {
        return parse(text, false, true);
    }

    /** Parses the text; with utc the value is UTC, else an offset in the text is dropped. */
    public static DateTime parse(String text, boolean utc) {
        return parse(text, utc, false);
    }

    /**
     * Parses "yyyy-MM-dd[ HH:mm[:ss[.fff]]][offset]" (T may stand for the blank) or
     * "MM-dd-yyyy[ HH:mm[:ss]]". With utc the result is UTC, a time with an offset being moved
     * to UTC; else with toLocal an offset moves the time to local time, and without it the time
     * is kept as written.
     */
    public static DateTime parse(String text, boolean utc, boolean toLocal) {
        // Null is parsed like an empty string and so fails below.
        String s = text == null ? "" : text.trim();
        Matcher m = ISO.matcher(s);
        LocalDateTime ldt;
        String offset = null;
        if (m.matches()) {
            // Missing time groups become 0. The fraction is padded to nine digits of nanoseconds;
            // for example '5' becomes 500000000, half a second.
            ldt = LocalDateTime.of(num(m.group(1)), num(m.group(2)), num(m.group(3)),
                num(m.group(4)), num(m.group(5)), num(m.group(6)),
                m.group(7) == null ? 0 : num((m.group(7) + "00000000").substring(0, 9)));
            offset = m.group(8);
        } else if ((m = US.matcher(s)).matches()) {
            // Group 3 is the year, 1 the month, 2 the day.
            ldt = LocalDateTime.of(num(m.group(3)), num(m.group(1)), num(m.group(2)),
                num(m.group(4)), num(m.group(5)), num(m.group(6)));
        } else {
            throw new IllegalArgumentException("Invalid date value: " + text);
        }
        // Without utc or toLocal, an offset is ignored and the time is kept as written.
        if (offset != null && (utc || toLocal)) {
            // +hhmm gets a colon, for example +0530 becomes +05:30.
            ZoneOffset zo = ZoneOffset.of(offset.equals("Z") ? "Z"
                : offset.length() == 5 ? offset.substring(0, 3) + ":" + offset.substring(3) : offset);
            ZoneId target = utc ? ZoneOffset.UTC : ZoneId.systemDefault();
            ldt = ldt.atOffset(zo).atZoneSameInstant(target).toLocalDateTime();
            // A value moved by its offset is UTC or local, never unspecified.
            return new DateTime(ldt, utc ? 1 : 2);
        }
        // With no offset, or one that was dropped, the value is UTC only when asked for; otherwise
        // it is unspecified.
        return new DateTime(ldt, utc ? 1 : 0);
    }

    private static int num(String s) {
        // An absent optional group counts as 0.
        return s == null ? 0 : Integer.parseInt(s);
    }

    public int getYear() {
        return value.getYear();
    }

    public int getMonth() {
        return value.getMonthValue();
    }

    public int getDay() {
        return value.getDayOfMonth();
    }

    public int getHour() {
        return value.getHour();
    }

    public int getMinute() {
        return value.getMinute();
    }

    public int getSecond() {
        return value.getSecond();
    }

    /** The day of the week, 0 for Sunday to 6 for Saturday. */
    public int getDayOfWeek() {
        // ISO numbers Monday 1 to Sunday 7; modulo 7 maps Sunday to 0.
        return value.getDayOfWeek().getValue() % 7;
    }

    public void addDays(int days) {
        value = value.plusDays(days);
    }

    /** Adds months; a day past the new month's end becomes its last day. */
    public void addMonths(int months) {
        // For example, January 31 plus one month gives the last day of February.
        value = value.plusMonths(months);
    }

    public void addYears(int years) {
        value = value.plusYears(years);
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /** A copy at midnight of this day. */
    public DateTime toDateOnly() {
        // The copy keeps this value's kind.
        return new DateTime(value.toLocalDate().atStartOfDay(), kind);
    }

    /** This value as UTC; an unspecified or local value is taken as local time. */
    public DateTime toUtc() {
        // Already UTC: a copy is still returned, so later adds to it leave this value alone.
        if (kind == 1) {
            return new DateTime(value, 1);
        }
        return new DateTime(value.atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime(), 1);
    }

    /** Milliseconds since 1970-01-01 UTC. */
    public long getTimeInMillis() {
        // Unspecified and local values are both read in the system zone.
        return value.atZone(zone()).toInstant().toEpochMilli();
    }

    private ZoneId zone() {
        return kind == 1 ? ZoneOffset.UTC : ZoneId.systemDefault();
    }

    /** Formats with a .NET-style pattern, for example "MM-dd-yyyy" or "yyyy-MM-dd'T'HH:mm:sszzz". */
    public String format(String pattern) {
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // Quoted text is copied with its quotes, which DateTimeFormatter also treats as
            // literal; an unclosed quote runs to the end.
            if (c == '\'') {
                int end = pattern.indexOf('\'', i + 1);
                end = end < 0 ? pattern.length() - 1 : end;
                p.append(pattern, i, end + 1);
                i = end;
            } else if (pattern.startsWith("tt", i)) {
                p.append('a');
                i++;
            } else if (pattern.startsWith("zzz", i)) {
                // xxx prints the offset as +hh:mm, so UTC gives +00:00.
                p.append("xxx");
                i += 2;
            } else if (c == 'f') {
                // Each f becomes one S, so fff gives milliseconds.
                p.append('S');
            } else {
                p.append(c);
            }
        }
        // The zone supplies the offset that zzz prints.
        OffsetDateTime odt = value.atZone(zone()).toOffsetDateTime();
        // Locale.US keeps AM/PM and month names in English, whatever the default locale.
        return odt.format(DateTimeFormatter.ofPattern(p.toString(), Locale.US));
    }

    @Override
    public int compareTo(DateTime other) {
        // Compares the clock readings only. The kind is ignored, so equal readings in UTC and
        // local time compare as equal.
        return value.compareTo(other.value);
    }

    @Override
    public boolean equals(Object o) {
        // Like compareTo, ignores the kind, and so stays consistent with it and with hashCode.
        return o instanceof DateTime && value.equals(((DateTime) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /** "yyyy-MM-dd" at midnight, else "yyyy-MM-dd HH:mm:ss". */
    @Override
    public String toString() {
        // Any non-zero time, even nanoseconds only, gives the long form.
        return value.toLocalTime().toSecondOfDay() == 0 && value.getNano() == 0
            ? format("yyyy-MM-dd") : format("yyyy-MM-dd HH:mm:ss");
    }
}
