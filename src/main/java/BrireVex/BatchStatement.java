package BrireVex;

import java.sql.Statement;

/**
 * A statement that collects a connection's writes while auto-commit is off (TransactionAsBatch)
 * and runs them together; the statements of a {@link StatementFactory} unwrap to it.
 */
public interface BatchStatement extends Statement {
}
