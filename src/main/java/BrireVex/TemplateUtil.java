package BrireVex;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills {Name} placeholders of path templates from a table of {@link QueryField}s.
 */
public class TemplateUtil {
    /**
     * "{}" is not a placeholder, and a name runs to the first closing brace.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^}]+)\\}");

    private TemplateUtil() {
    }

    /**
     * Expands the template whose placeholders the values fill, the one with the most placeholders
     * when several do.
     *
     * @param values name to QueryField
     * @param templates the candidate templates
     * @param encode whether values are URL-encoded
     * @param removeUsed whether the values put in the result are removed from values
     * @param allowMissing whether a placeholder with no value is left empty rather than failing
     * @param ignoreCase whether placeholder names match the value names ignoring case
     * @return the expanded template
     */
    public static String expand(Hashtable values, String[] templates, boolean encode,
                                boolean removeUsed, boolean allowMissing, boolean ignoreCase)
        throws DataException {
        String best = null;
        List<Object> bestKeys = null;
        String missing = null;
        for (String template : templates) {
            List<Object> keys = new ArrayList<>();
            Matcher m = PLACEHOLDER.matcher(template);
            while (m.find()) {
                Object key = findKey(values, m.group(1), ignoreCase);
                if (key == null && !allowMissing) {
                    missing = m.group(1);
                    // This template is dropped. missing keeps the name of the last placeholder
                    // that had no value, for the error.
                    keys = null;
                    break;
                }
                keys.add(key);
            }
            // A template must have strictly more placeholders to win, so on a tie the earlier
            // template stays. With ProjectId and TaskId set,
            // "/projects/{ProjectId}/tasks/{TaskId}/" beats "/projects/{ProjectId}/".
            if (keys != null && (bestKeys == null || keys.size() > bestKeys.size())) {
                best = template;
                bestKeys = keys;
            }
        }
        if (best == null) {
            throw Exceptions.create("No value for {0} in '{1}'.", missing, String.join(";", templates));
        }
        StringBuffer sb = new StringBuffer();
        Matcher m = PLACEHOLDER.matcher(best);
        // The placeholders are found again in the same order, so the i-th match takes the i-th key
        // chosen above.
        for (int i = 0; m.find(); i++) {
            Object key = bestKeys.get(i);
            String v = key == null ? "" : ((QueryField) values.get(key)).getValue();
            // Form encoding: a space becomes "+" and "/" becomes "%2F".
            v = encode ? URLEncoder.encode(v, StandardCharsets.UTF_8) : v;
            // Quoting keeps "$" and "\" in values from being read as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
            if (removeUsed && key != null) {
                values.remove(key);
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static Object findKey(Hashtable values, String name, boolean ignoreCase) {
        for (Object key : values.keySet()) {
            if (ignoreCase ? name.equalsIgnoreCase((String) key) : name.equals(key)) {
                return key;
            }
        }
        return null;
    }
}
