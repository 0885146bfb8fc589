package BrireVex;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Utility methods for the Zoho Projects API.
 */
public class ProjectsApiUtils {

    public static final String[] TASK_TABLE_NAMES = new String[]{
        "BugActivities",
        "BugAssociatedTasks",
        "BugAttachments",
        "BugComments",
        "BugCustomFields",
        "BugFollowers",
        "BugResolution",
        "Bugs",
        "BugTimelogs",
        "BugEntityProperties",
        "Events",
        "ForumCategories",
        "ForumComments",
        "Forums",
        "Milestones",
        "Contacts",
        "Activities",
        "Clients",
        "Documents",
        "Statuses",
        "TaskStatusHistory",
        "Timelogs",
        "ProjectUsers",
        "ProjectEntityProperties",
        "TaskActivities",
        "TaskAttachments",
        "TaskComments",
        "TaskCustomfields",
        "Tasks",
        "TaskSubtasks",
        "TaskTimelogs",
        "TaskEntityProperties",
        "Tasklists",
        "TeamUsers"};

    public static final String[] PROJECT_TABLE_NAMES = new String[]{
        "Projects",
        "PortalClients",
        "TaskStatusHistory",
        "Teams",
        "Users",
        "UsersRemaining",
        "MyBugs",
        "MyMilestones",
        "MyTasks",
        "MyTimelogs",
        "Contacts",
        "ProjectCustomFields",
        "ProjectCustomStatus",
        "ProjectGroups",
        "ProjectLayouts",
        "Tags",
        "TaskLayouts",
        "TimesheetCustomFields"};

    public static final String[] CONTACT_TABLE_NAMES = new String[]{
        "Contacts",
        "TaskStatusHistory"};

    /**
     * <p>
     * Returns the default catalog name.
     * If the user specified
     * <code>CustomizedDefaultCatalogName</code>
     * in the configuration then that name is honored.
     *
     * @param driverConfig
     *            the driver configuration that holds runtime values for the driver.
     * @return a catalog name.
     */
    public static String getCustomizedCatalogName(Session driverConfig) {
        // An empty or missing property falls back to "Acme".
        return StringUtil.defaultIfEmpty(driverConfig.getProperty("CustomizedDefaultCatalogName"), "Acme");
    }

    /**
     * <p>
     * Returns the requested catalog name, or the configured default if none is given.
     *
     * @param requestAttributes
     *            the connection-request attributes sent by the client.
     * @param driverConfig
     *            the driver configuration that holds runtime values for the driver.
     * @return a catalog name.
     *
     * @throws DataException
     *             if an error occurs during processing of the request.
     */
    public static String getCatalogName(RequestContext requestAttributes,
            Session driverConfig) throws DataException {
        String catalogName = requestAttributes.getProperty("CatalogName");
        if (StringUtil.isNullOrEmpty(catalogName)) {
            catalogName = driverConfig.getDefaultCatalogName();
        }
        return catalogName;
    }

    /**
     * <p>
     * Returns the default schema name.
     * If the user specified
     * <code>CustomizedDefaultSchemaName</code>
     * in the configuration then that name is honored.
     *
     * @param driverConfig
     *            the driver configuration that holds runtime values for the driver.
     * @return a schema name.
     */
    public static String getCustomizedSchemaName(Session driverConfig) {
        // An empty or missing property falls back to "ZohoProjects".
        return StringUtil.defaultIfEmpty(driverConfig.getProperty("CustomizedDefaultSchemaName"), "ZohoProjects");
    }

    /**
     * <p>
     * Returns the requested schema name, or the configured default if none is given.
     *
     * @param requestAttributes
     *            the connection-request attributes sent by the client.
     * @param driverConfig
     *            the driver configuration that holds runtime values for the driver.
     * @return a schema name.
     *
     * @throws DataException
     *             if an error occurs during processing of the request.
     */
    public static String getSchemaName(RequestContext requestAttributes,
            Session driverConfig) throws DataException {
        String schemaName = requestAttributes.getProperty("SchemaName");
        if (StringUtil.isNullOrEmpty(schemaName)) {
            schemaName = driverConfig.getDefaultSchemaName();
        }
        return schemaName;
    }

    /**
     * <p>
     * Returns whether the catalog and schema names match the given values.
     * Empty catalog or schema names match anything.
     *
     * @param catalogName
     *            the catalog name to check.
     * @param schemaName
     *            the schema name to check.
     * @param catalogNameFilter
     *            the catalog name to match.
     * @param schemaNameFilter
     *            the schema name to match.
     * @return <code>true</code>, if there is a match.
     */
    public static boolean matchesTableFilter(String catalogName,
            String schemaName, String catalogNameFilter, String schemaNameFilter) {
        // An empty catalogName or schemaName acts as a wildcard; otherwise the names must match
        // ignoring case.
        if (!StringUtil.isNullOrEmpty(catalogName) && !StringUtil.equalsIgnoreCase(catalogName, catalogNameFilter)) {
            return false;
        }
        if (!StringUtil.isNullOrEmpty(schemaName) && !StringUtil.equalsIgnoreCase(schemaName, schemaNameFilter)) {
            return false;
        }
        return true;
    }

    /**
     * Builds the base URL based on the region; the BaseURL connection property, when set,
     * replaces it.
     *
     * @param driverConfig the driver configuration that holds runtime values for the driver.
     * @return URL
     */
    public static String buildBaseUrl(Session driverConfig) throws DataException {
        String baseUrl = driverConfig.getProperty("BaseURL");
        if (!StringUtil.isNullOrEmpty(baseUrl)) {
            return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        }
        return StringUtil.format("https://projectsapi.zoho.{0}/", getRegion(driverConfig));
    }

    /**
     * Build the prefix for a URL based on the type of the URL.
     * This prefix will contain things like portal/{PortalId}/
     * @param tableType the type of the URL prefix to build.
     * @param rowData the hashtable containing things like PortalId, ClientId etc.
     */
    public static String buildUrlPrefix(TableType tableType, Hashtable rowData) throws DataException {
        String baseUrl = "";

        // Prefixes nest in order portal, then client or project, then task, bug or forum. For
        // example TYPE_TASK gives portal/{PortalId}/projects/{ProjectId}/tasks/{TaskId}/.
        // TYPE_GLOBAL gives "".
        if (tableType != TableType.TYPE_GLOBAL) {
            baseUrl += expandPathTemplate("portal/{PortalId}/", rowData);

            if (tableType == TableType.TYPE_CLIENT) {
                baseUrl += expandPathTemplate("client/{ClientId}/", rowData);
            } else if (tableType != TableType.TYPE_PORTAL) {
                baseUrl += expandPathTemplate("projects/{ProjectId}/", rowData);
                if (tableType == TableType.TYPE_TASK) {
                    baseUrl += expandPathTemplate("tasks/{TaskId}/", rowData);
                } else if (tableType == TableType.TYPE_BUG) {
                    baseUrl += expandPathTemplate("bugs/{BugId}/", rowData);
                } else if (tableType == TableType.TYPE_FORUM) {
                    baseUrl += expandPathTemplate("forums/{ForumId}/", rowData);
                }
            }
        }
        return baseUrl;
    }

    /**
     * Expand a path template by inserting values from the row data.
     */
    private static String expandPathTemplate(String template, Hashtable rowData) throws DataException {
        return TemplateUtil.expand(rowData, new String[]{template}, true, false, false, true);
    }

    /**
     * Parse a URL type string to get its enum value.
     * @param tableTypeStr the url type
     * @return TableType
     */
    public static TableType parseTableType(String tableTypeStr) throws DataException {
        if (StringUtil.isNullOrEmpty(tableTypeStr)) {
            return TableType.TYPE_GLOBAL;
        } else if (StringUtil.equalsIgnoreCase(tableTypeStr, "portal")) {
            return TableType.TYPE_PORTAL;
        } else if (StringUtil.equalsIgnoreCase(tableTypeStr, "project")) {
            return TableType.TYPE_PROJECT;
        } else if (StringUtil.equalsIgnoreCase(tableTypeStr, "task")) {
            return TableType.TYPE_TASK;
        } else if (StringUtil.equalsIgnoreCase(tableTypeStr, "bug")) {
            return TableType.TYPE_BUG;
        } else if (StringUtil.equalsIgnoreCase(tableTypeStr, "forum")) {
            return TableType.TYPE_FORUM;
        } else if (StringUtil.equalsIgnoreCase(tableTypeStr, "client")) {
            return TableType.TYPE_CLIENT;
        } else {
            // An unrecognised non-empty string is an error, while null or empty means global.
            throw Exceptions.create("Invalid table type: {0}", tableTypeStr);
        }
    }

    /**
     * Get this in its string form.
     */
    public static String tableTypeToString(TableType tableType) {
        if (tableType == TableType.TYPE_GLOBAL) {
            return "";
        } else if (tableType == TableType.TYPE_PORTAL) {
            return "portal";
        } else if (tableType == TableType.TYPE_PROJECT) {
            return "project";
        } else if (tableType == TableType.TYPE_TASK) {
            return "task";
        } else if (tableType == TableType.TYPE_BUG) {
            return "bug";
        } else if (tableType == TableType.TYPE_FORUM) {
            return "forum";
        } else if (tableType == TableType.TYPE_CLIENT) {
            return "client";
        } else {
            // Types not listed here also map to "", the same as global, so they do not round-trip
            // through parseTableType.
            return "";
        }

    }

    /**
     * Remove the UDF_ keyword from a name, together with its trailing numeric characters.
     */
    public static String stripUdfSuffix(String name) {
        String adjustedName = StringUtil.replace(name, "UDF_", "");

        // Strip trailing numeric characters.
        while (adjustedName.length() > 0 && StringUtil.isNumeric(adjustedName.substring(adjustedName.length() - 1))) {
            adjustedName = adjustedName.substring(0, adjustedName.length() - 1);
        }
        return adjustedName;
    }

    public static String sortOrderToString(SortDirection sortOrder) {
        if (sortOrder == SortDirection.Desc) {
            return "descending";
        }
        // Default to ascending.
        return "ascending";
    }

    /**
     * The SQL type of a custom field from its name, for example UDF_DATE1 is a DATE and UDF_LONG2
     * a BIGINT; other fields are VARCHAR.
     */
    public static int getDataType(String internalName) {
        String kind = StringUtil.toLowerCase(internalName).replaceAll("^udf_|\\d+$", "");
        if (kind.equals("date")) {
            return Types.DATE;
        } else if (kind.equals("long")) {
            return Types.BIGINT;
        } else if (kind.equals("double")) {
            return Types.DOUBLE;
        } else if (kind.equals("boolean")) {
            return Types.BOOLEAN;
        }
        return Types.VARCHAR;
    }

    public static String customFieldsPrefix(String tableName) {
        // Bugs uses "customfields." while every other table uses "custom_fields.".
        if (tableName.equals("Bugs")) {
            return "customfields.";
        }
        return "custom_fields.";
    }

    /**
     * Get the region currently set in the connection properties.
     * @param config
     *            the connection configuration.
     * @return The region value used in the API host.
     */
    public static String getRegion(Session config) {
        return RegionUtil.getDomain(config.getProperty("region"));
    }

    /**
     * Whether this is a timelog table.
     */
    public static boolean isTimeLogTable(String tableName) {
        // The match ignores case, so "Timelogs" also matches.
        return StringUtil.contains(new String[]{"TimeLogs", "MyTimeLogs"}, tableName, true);
    }

    /**
     * Returns the current date, or the __test_date_now property when testing.
     */
    public static DateTime getTestDate(Session driverConfig,
            boolean useTestDate) throws DataException {
        if (!useTestDate) {
            return DateTime.now().toDateOnly();
        }
        String tstDate = driverConfig.getProperty("__test_date_now");
        if (StringUtil.isNullOrEmpty(tstDate)) {
            throw Exceptions.create(
                    "The connection property __test_date_now is required to run this test.");
        }
        // The property value is parsed as it stands, and the result is not reduced to date only.
        return DateTime.parse(tstDate);
    }

    /**
     * Split the period between two dates into consecutive date ranges.
     *
     * @param fromdate
     *            the start date; it is advanced while the ranges are built.
     * @param toDate
     *            the end date.
     * @return the date ranges.
     */
    public static List<String> listDatesBetween(DateTime fromdate,
            DateTime toDate) {
        List<String> datesBetween = new ArrayList<>();
        // Holds the end of the current window, starting six days after fromdate.
        DateTime toDatePlusOne = new DateTime(
                fromdate.getYear(), fromdate.getMonth(), fromdate.getDay());
        toDatePlusOne.addDays(6);

        // Windows are seven days long and inclusive. For example 01-01 to 01-20 gives 01-01..01-07
        // and 01-08..01-14, and then the remainder 01-15..01-20.
        while (toDatePlusOne.compareTo(toDate) < 0) {
            datesBetween.add(ApiQueryBuilder.buildDateRange(
                    fromdate.format("MM-dd-yyyy"), toDatePlusOne.format("MM-dd-yyyy")));

            // This changes the caller's fromdate object.
            fromdate.addDays(6);
            fromdate.addDays(1);
            toDatePlusOne.addDays(6);
            toDatePlusOne.addDays(1);
        }
        // The last partial window is added only if days remain; when the window end equals toDate,
        // that window is added here.
        if (fromdate.compareTo(toDate) <= 0) {
            datesBetween.add(ApiQueryBuilder.buildDateRange(
                    fromdate.format("MM-dd-yyyy"), toDate.format("MM-dd-yyyy")));
        }
        return datesBetween;
    }
}
