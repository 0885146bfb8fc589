package BrireVex;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Writes the driver's reports, one line each, as "report code: value".
 */
public class Logger {
    private final PrintWriter out;

    public Logger(Writer out) {
        // Autoflush writes each report as soon as it is made.
        this.out = new PrintWriter(out, true);
    }

    public void report(int code, String value) {
        // Code 3 with value "x" is written as "report 3: x".
        out.println("report " + code + ": " + value);
    }
}
