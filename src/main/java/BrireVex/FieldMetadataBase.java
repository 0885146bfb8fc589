package BrireVex;

/**
 * Lists a table's columns into the request's context.
 */
public abstract class FieldMetadataBase {

    /**
     * Puts the columns of the table that the request names into the collector.
     */
    public abstract void loadFieldDefinitions(Session session, ResultCollector collector, TableRequest request)
        throws DataException;
}
