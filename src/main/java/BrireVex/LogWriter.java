package BrireVex;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Writes log lines, one per message, as "[session id] level: text".
 */
class LogWriter {
    private final PrintWriter out;

    LogWriter(Writer out) {
        // Autoflush makes each println appear at once, so lines are not lost in a buffer.
        this.out = new PrintWriter(out, true);
    }

    void log(String sessionId, String level, String text) {
        out.println("[" + sessionId + "] " + level + ": " + text);
    }
}
