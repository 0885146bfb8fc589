package BrireVex;

import java.sql.Types;
import java.util.Vector;

/**
 * JSON_COUNT function.
 */
public class JsonCountFunction extends SqlFunction {

	/**
	 * Constructor.
	 */
    public JsonCountFunction() {
		// The argument count is limited to one or two.
		super("JSON_COUNT", Types.INTEGER, 1, 2);
    }

    /**
	 * Return the number of matches of a path in a JSON document, or the number of
	 * non-null path results for the given arguments.
	 */
    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception {

        NamedResettableNode json = null;

        validateArgs(args);

        String[] jsonPaths = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // A node value is accepted only as the first argument; its path is then taken from
            // args[1].
            if (i == 0 && arg instanceof NamedResettableNode) {
                json = (NamedResettableNode) arg;
            } else {
                jsonPaths[i] = ValueConverter.toStringValue(arg, "");
            }
        }

        // With a node but no path argument, the call yields null as a single text argument does.
        if (json != null && jsonPaths.length > 1) {
            String jsonPath = toJsonPath(jsonPaths[1]);
            try {
                return countMatches(json, jsonPath);
            } catch (Exception t) {
                QueryContext qc = context.getQueryContext();
                if (qc != null) {
                    QueryLogger wl = qc.getLogger();
                    if (wl != null) {
                        wl.log(3,
							LogCategory.FUNCTION, "{0}: {1}",
							"JSON_COUNT",
							StringUtil.getMessage(t));
                    }
                }
                // Lookup errors are logged at level 3 and yield null instead of failing the query.
                return null;
            }
        }

        if (jsonPaths.length < 2) {
            return null;
        } else if (jsonPaths[0] == null) {
            return null;
        } else {
            Vector vectorContents = PathEvaluator.evaluate(jsonPaths);
            int countGood = 0;
            for (Object xpathResult : vectorContents) {
                if (xpathResult != null) {
                    countGood++;
                }
            }
            return countGood;
        }

    }

    /**
	 * Prefix the specified path with "/json" or "$" if it has neither.
	 *
	 * @param jsonPath The path that specifies the entry to return.
	 * @return the prefixed path (or the input path if no prefix was necessary).
	 * @throws Exception if the path cannot be converted
	 */
    public static String toJsonPath(String jsonPath) throws Exception {
		// A path containing "/" becomes a pointer path: "a/b" gives "/json/a/b". Otherwise it
		// becomes "$" syntax: "a.b" gives "$.a.b" and ".a" gives "$.a". An empty path throws on
		// charAt.
		if (! jsonPath.startsWith("$") && ! jsonPath.startsWith("/json")) {
			StringBuilder sbJsonPointer = null;
			if (jsonPath.indexOf('/') >= 0) {
				sbJsonPointer = new StringBuilder("/json");
				if (jsonPath.charAt(0) != '/') {
					sbJsonPointer.append('/');
				}
			} else {
				sbJsonPointer = new StringBuilder("$");
				if (jsonPath.charAt(0) != '.'){
					sbJsonPointer.append(".");
				}
			}
			sbJsonPointer.append(jsonPath);
			jsonPath = sbJsonPointer.toString();
		}
        return jsonPath;
    }

    /**
	 * Determine how many times the pattern is matched against the specified JSON document.
	 *
	 * @param json The JSON document as a NamedResettableNode.
	 * @param pattern The JSON matching pattern, which can contain [x] to denote the position where
	 *            an array index should be specified, e.g. abc[x].def[x].ghi
	 * @return the number of times the pattern is matched
	 * @throws Exception if the document cannot be queried
	 */
    private static int countMatches(NamedResettableNode json, String pattern)
            throws Exception {
        if (! pattern.contains("[x]")) { // Simple case - no array index placeholder.
            if (json.hasPath(pattern)) {
                return 1;
            }
        } else {
            int countFields = 0;
            int schar = 0;
            int echar = pattern.length();
            // Only the first "[x]" is replaced per call; the rest are expanded by recursion. For
            // example a[x].b[x] with 2 and 3 elements gives up to 6 checks.
            int enumeratorPosn = pattern.indexOf("[x]");

			String nameField = pattern.substring(schar, enumeratorPosn);
			String remainingMatch = pattern.substring(enumeratorPosn + "[x]".length(), echar);

            // The select moves the node's position, and later recursive calls select again.
            json.select(nameField);
            int countIndexes = json.getCount();
            for (int j = 0; j < countIndexes; j++) {
                StringBuilder sbMatch = new StringBuilder();
                sbMatch.append(nameField);
                sbMatch.append("[");
                sbMatch.append(j);
                sbMatch.append("]");
                sbMatch.append(remainingMatch);
                countFields += countMatches(json, sbMatch.toString());
            }
            return countFields;
        }
        return 0;
    }
}
