package BrireVex;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Creates the SQLExceptions a connection throws.
 */
public class SqlErrors {

    private SqlErrors() {
    }

    public static SQLException error(String message) {
        return new SQLException(message);
    }

    /** The error as an SQLException; a DataException keeps its code as the vendor code. */
    public static SQLException wrap(Exception e) {
        if (e instanceof SQLException) {
            // Returned as is, so an SQLException is never wrapped twice.
            return (SQLException) e;
        }
        int code = e instanceof DataException ? ((DataException) e).getCode() : 0;
        // Other exceptions get vendor code 0. The SQLState is null and the original exception
        // stays as the cause.
        return new SQLException(StringUtil.getMessage(e), null, code, e);
    }

    /** The batch statement that a factory's statement wraps. */
    public static Statement unwrapStatement(Statement statement) throws SQLException {
        return statement.unwrap(BatchStatement.class);
    }
}
