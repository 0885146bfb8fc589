package BrireVex;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Writes a query's log lines, as "category: text", for messages at or below its verbosity.
 */
public class QueryLogger {
    private final PrintWriter out;
    private final int verbosity;

    public QueryLogger(Writer out, int verbosity) {
        // Autoflush is on, so each println reaches the writer at once.
        this.out = new PrintWriter(out, true);
        this.verbosity = verbosity;
    }

    /** Logs the pattern with its {n} filled from the arguments. */
    public void log(int level, LogCategory category, String pattern, Object... args) {
        // Example: with verbosity 2, levels 1 and 2 are written and level 3 is dropped.
        if (level <= verbosity) {
            out.println(category + ": " + StringUtil.format(pattern, args));
        }
    }
}
