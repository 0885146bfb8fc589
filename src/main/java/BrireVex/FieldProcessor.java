package BrireVex;

/**
 * Takes each record of a response, as the context's current row.
 */
public interface FieldProcessor {

    /**
     * Called once for each record, with that record held as the context's current row.
     */
    void processRecord(RequestContext context) throws DataException;
}
