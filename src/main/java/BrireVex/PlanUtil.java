package BrireVex;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Helpers for statement plans and the requests they make.
 */
public class PlanUtil {
    private PlanUtil() {
    }

    public static String getProcedureName(QueryPlan plan) {
        return plan.procedureName;
    }

    /**
     * The URL-encoded query string of the parameters, "" when there are none.
     *
     * @param withMark whether it starts with '?'
     */
    public static String buildQueryString(List<NameValuePair> params, boolean withMark) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : params) {
            // A "&" goes only between pairs. URLEncoder writes a space as "+", not "%20".
            sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(p.name, StandardCharsets.UTF_8))
                .append('=').append(URLEncoder.encode(p.value, StandardCharsets.UTF_8));
        }
        // With no parameters the result is "" even when withMark is set, so no bare "?" is
        // produced.
        return sb.length() > 0 && withMark ? "?" + sb : sb.toString();
    }
}
