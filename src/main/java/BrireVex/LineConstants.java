/*
 * Holds shared byte and string constants for line endings, whitespace, the file separator and a
 * JDK tag, all computed once when the class loads. The line separator comes from the
 * line.separator property, with CRLF as the default, and is also kept in byte form.
 */
package BrireVex;

import java.io.File;

public class LineConstants
{
    public static final byte[] EMPTY_BYTES;
    public static final char[] EMPTY_CHARS;
    public static final String FILE_SEPARATOR;
    public static final String LINE_SEPARATOR;
    public static final byte[] LINE_SEPARATOR_BYTES;
    public static final byte[] CR;
    public static final byte[] LF;
    public static final byte[] SPACE;
    public static final byte[] TAB;
    public static final byte[] CRLF;
    public static final byte[] DOUBLE_CRLF;
    public static final String JDK_VERSION_TAG;
    
    public static String getLineSeparator() {
        return System.getProperty("line.separator", "\r\n");
    }
    
    public static String getJdkVersionTag() {
        final String ver = System.getProperty("java.version", "1.1");
        // Keeps only what follows the first dot: "1.8.0" gives "JDK8.0" and the default "1.1"
        // gives "JDK1". With no dot, indexOf returns -1 and the whole string is kept.
        return "JDK" + ver.substring(ver.indexOf(".") + 1);
    }
    
    static {
        EMPTY_BYTES = new byte[0];
        EMPTY_CHARS = new char[0];
        FILE_SEPARATOR = File.separator;
        LINE_SEPARATOR = getLineSeparator();
        LINE_SEPARATOR_BYTES = ByteConversion.toBytes(LineConstants.LINE_SEPARATOR);
        CR = new byte[] { 13 };
        LF = new byte[] { 10 };
        SPACE = new byte[] { 32 };
        TAB = new byte[] { 9 };
        CRLF = new byte[] { 13, 10 };
        DOUBLE_CRLF = new byte[] { 13, 10, 13, 10 };
        JDK_VERSION_TAG = getJdkVersionTag();
    }
}
