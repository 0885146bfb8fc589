/*
 * Rejects connection property names that are not in an allowed set. It throws
 * SQLClientInfoException with SQLState 08001 and reports the name with REASON_UNKNOWN_PROPERTY.
 */
package BrireVex;

import java.sql.ClientInfoStatus;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Hashtable;

public class ConnectionPropertyValidator {
    protected ConnectionPropertyValidator() {
    }
    
    protected void validateProperty(final HashSet allowedProperties, final String propertyName) throws SQLException {
        // Matching uses String equals, so a name that differs only in case counts as unknown.
        if (!allowedProperties.contains(propertyName)) {
            final String message = Messages.format("'{0}' is not a valid connection property.", propertyName);
            final Hashtable invalidProperties = new Hashtable();
            invalidProperties.put(propertyName, ClientInfoStatus.REASON_UNKNOWN_PROPERTY);
            throw new SQLClientInfoException(message, "08001", invalidProperties);
        }
    }
}
