package BrireVex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Null-safe string helpers shared by the driver.
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Compares ignoring case; two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean startsWith(String s, String prefix) {
        return startsWith(s, prefix, false);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        // A null text or prefix gives false. An empty prefix matches any non-null text.
        return s != null && prefix != null && s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        return s != null && suffix != null && s.length() >= suffix.length()
            && s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** Whether the text holds the part. */
    public static boolean contains(String s, String part, boolean ignoreCase) {
        if (s == null || part == null) {
            return false;
        }
        // Both sides are lower-cased, so "Id" is found in "TaskID". A null on either side gives
        // false.
        return ignoreCase ? s.toLowerCase().contains(part.toLowerCase()) : s.contains(part);
    }

    /** Whether one of the values equals the value. */
    public static boolean contains(String[] values, String value, boolean ignoreCase) {
        for (String v : values) {
            // A value must equal a whole element, so "IN" is not found in {"NOT IN"}.
            if (ignoreCase ? equalsIgnoreCase(v, value) : v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static String defaultIfEmpty(String s, String defaultValue) {
        return isNullOrEmpty(s) ? defaultValue : s;
    }

    /** Escapes the five XML special characters. */
    public static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        // Each character is replaced once, so "&lt;" becomes "&amp;lt;" and nothing is escaped
        // twice.
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Replaces each {n} with the n-th argument; quotes are left as they are. */
    public static String format(String pattern, Object... args) {
        if (pattern == null || args == null) {
            return pattern;
        }
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            // format("{0} of {1}", 3, 5) gives "3 of 5". A placeholder with no argument stays as
            // written.
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    public static String longToString(long value) {
        return Long.toString(value);
    }

    public static String toString(boolean value) {
        return Boolean.toString(value);
    }

    /** "true", "yes", "on" and "1" are true; an empty text gives the default. */
    public static boolean parseBoolean(String s, boolean defaultValue) {
        if (isNullOrEmpty(s)) {
            return defaultValue;
        }
        String v = s.trim().toLowerCase();
        // Any other non-empty text is false, not the default: " YES " is true and "maybe" is
        // false.
        return v.equals("true") || v.equals("yes") || v.equals("on") || v.equals("1");
    }

    /** Parses an int, giving the default when the text is not a number. */
    public static int parseInt(String s, int defaultValue) {
        try {
            // Null, "4.2" and the out-of-range "3000000000" all give the default; " 42 " gives 42.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static String[] split(String s, char separator) {
        return split(s, String.valueOf(separator));
    }

    /** Splits at each separator, keeping empty parts; null gives no parts. */
    public static String[] split(String s, String separator) {
        if (s == null) {
            return new String[0];
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        int at;
        while ((at = s.indexOf(separator, start)) >= 0) {
            parts.add(s.substring(start, at));
            start = at + separator.length();
        }
        // The part after the last separator is always added: "a,,b" gives ["a", "", "b"] and ""
        // gives [""].
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    /** Splits at any of the delimiter characters, dropping empty parts; null gives no parts. */
    public static String[] tokenize(String s, String delimiters) {
        if (s == null) {
            return new String[0];
        }
        // Each delimiter is a single character, so tokenize("=, IN", ", ") gives ["=", "IN"].
        StringTokenizer st = new StringTokenizer(s, delimiters);
        String[] parts = new String[st.countTokens()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = st.nextToken();
        }
        return parts;
    }

    public static String join(String separator, Collection<?> values) {
        StringBuilder sb = new StringBuilder();
        for (Object v : values) {
            // An empty collection gives an empty string.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(v);
        }
        return sb.toString();
    }

    public static String replace(String s, String target, String replacement) {
        return s == null ? null : s.replace(target, replacement);
    }

    /** Whether the text is one or more digits. */
    public static boolean isNumeric(String s) {
        // Signs and points are not digits, so "-1" and "1.5" give false.
        return !isNullOrEmpty(s) && s.chars().allMatch(Character::isDigit);
    }

    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase();
    }

    /** The name with surrounding blanks removed; null stays null. */
    public static String normalize(String s) {
        return s == null ? null : s.trim();
    }

    /** The throwable's message, or its class name when it has none. */
    public static String getMessage(Throwable t) {
        return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
    }
}
