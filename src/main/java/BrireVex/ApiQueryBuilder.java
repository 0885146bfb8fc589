/*
 * Turns a parsed SQL statement into a REST request URI. `addCondition`, `addOrderBy`, `setPaging`
 * and `setCustomDate` fill the inherited `conditions` table, and `buildUri` then reads it.
 * `buildUri` merges group conditions and adds required defaults, paging parameters and per-table
 * parameters, then appends the whole table as a query string to a base URL. Values of user-defined
 * columns collect in `customFields`, and IN filters on two Projects columns collect in `jsonBody`.
 * Both are serialized into single parameters during `buildUri`, so every condition must be added
 * before that call. Conditions that cannot become parameters are kept as WHERE clause entries
 * instead.
 */
package BrireVex;

import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/** Query builder for RestAPI engine.
 *
 */
public class ApiQueryBuilder extends QueryBuilder {

    // project corresponding to this query
    private final Session project;

    // paging parameters
    private int pageIndex;
    private int pageSize;
    /**
     * Set only by `buildUri`, and only for SELECT, so `isPaginated` reports false until `buildUri`
     * has run.
     */
    private boolean paginated;

    // outputs
    private final JsonWriter customFields;
    /**
     * Receives Projects IN filters on group or assignee as `/json/filter/<name>[i]` nodes;
     * `buildUri` sends it as the `json_string` parameter.
     */
    private final JsonWriter jsonBody = new JsonWriter();

    // special member
    private String internalName;
    /**
     * Counts sort columns that were accepted; once it is above zero, `addOrderBy` rejects any
     * further column.
     */
    private int sortCount = 0;

    public ApiQueryBuilder(Session project, TableInfo res, QueryType type) {
        super(res, type);
        this.project = project;
        // initialize
        this.customFields = new JsonWriter();
        // Both writers are switched to unformatted output because their text becomes a single
        // query-parameter value.
        this.customFields.setFormatted(false);
        this.jsonBody.setFormatted(false);
    }

    @Override
    public void prepare() throws DataException {
        // For INSERT, required columns are checked before the base preparation runs, so a missing
        // column fails first with its own error.
        if (this.statementType == StatementType.INSERT) {
            this.ensureRequiredColumns();
        }
        super.prepare();
    }

    @Override
    public boolean canAvoid(Condition qe) {
        boolean avoid = super.canAvoid(qe);

        // Applies only to time-log tables filtered by lastmodifieddate: any start_date or end_date
        // condition group is also registered as a WHERE clause, and the result is forced to false.
        if (ProjectsApiUtils.isTimeLogTable(this.statement.getTableName())
            && this.conditions.containsKey("lastmodifieddate")) {
            // register the date conditions as where clauses
            QueryField start = (QueryField)this.conditions.get("start_date");
            if (start != null) {
                this.clauseEntries.add(new ClauseEntry(start.getCondition(), Clause.Where));
                avoid = false;
            }
            QueryField end = (QueryField)this.conditions.get("end_date");
            if (end != null) {
                this.clauseEntries.add(new ClauseEntry(end.getCondition(), Clause.Where));
                avoid = false;
            }
        }

        return (avoid);
    }

    @Override
    protected void buildUri() throws DataException {

        // special members
        this.internalName = this.table.getProperty("other:internalName");
        String portalId = this.table.getProperty("other:PortalId");
        String projectId = this.table.getProperty("other:ProjectId");

        // Not a copy: every put and remove below changes the builder's own `conditions`, so later
        // calls such as `getDateRanges` see the changes.
        Hashtable whereConditions = this.conditions; // alias

        // copy whereConditions from groupCdtn to whereConditions
        if (this.groupConditions.size() > 0) {
            // Group conditions overwrite any plain condition stored under the same column key.
            Enumeration keys = this.groupConditions.keys();
            while (keys.hasMoreElements()) {
                String col = (String)keys.nextElement();
                whereConditions.put(col, this.groupConditions.get(col));
            }
        }

        // required where conditions for a table
        if (this.statementType == StatementType.SELECT) {
            // Required defaults are filled in for SELECT only; missing required conditions without
            // a default throw here.
            this.addRequiredConditions(whereConditions);
            // enable pagination only when no date condition is provided
            this.paginated = StringUtil.parseBoolean(
                table.getProperty("other:paginate"), false) && !this.hasDateCondition();
            // check if paging is needed
            if (this.paginated) {
                // set index and range
                whereConditions.put("range", new QueryField("range", StringUtil.intToString(this.pageSize)));
                whereConditions.put("index", new QueryField("index", StringUtil.intToString(this.pageIndex)));
            }
        } else if (this.statementType == StatementType.INSERT) {
            // For the teams table, INSERT adds action=add and UPDATE adds action=edit.
            if (StringUtil.equalsIgnoreCase(
                table.getProperty("other:internalName"), "teams")) {
                // teams needs an action property
                whereConditions.put("action", new QueryField("action", "add"));
            }
        } else if (this.statementType == StatementType.UPDATE) {
            if (StringUtil.equalsIgnoreCase(
                table.getProperty("other:internalName"), "teams")) {
                // teams needs an action property
                whereConditions.put("action", new QueryField("action", "edit"));
            }
        }

        // build the base uri
        this.appendBaseUri(portalId, projectId, whereConditions);
        // handle table specific conditions
        this.handleSpecialTables(projectId, whereConditions);

        // custom fields and json body
        String customFields = this.customFields.toString();
        // Each writer adds its parameter only when it has produced some text.
        if (!StringUtil.isNullOrEmpty(customFields)) {
            whereConditions.put(
                "custom_fields", new QueryField("custom_fields", customFields));
        }
        String jsonBody = this.jsonBody.toString();
        if (!StringUtil.isNullOrEmpty(jsonBody)) {
            whereConditions.put(
                "json_string", new QueryField("json_string", jsonBody));
        }

        // get column selection for the current request
        String colSelect = this.table.getProperty(
            "other:" + StringUtil.toLowerCase(SqlUtil.operationName(this.statementType)));
        if (StringUtil.isNullOrEmpty(colSelect)) {
            colSelect = this.table.getProperty("other:select");
        }
        String[] cols = StringUtil.split(colSelect, ';');

        // construct URI
        this.uri = this.uri + this.buildQueryString(whereConditions, cols, true, true);
    }

    /**
     * Lowercases the statement's column names into a lookup table. Each name in the
     * comma-separated `other:reqinsert` list is then checked case-insensitively. The first missing
     * name throws error 393218; for example, with reqinsert "Name,Owner" and only `name` inserted,
     * Owner fails.
     */
    private void ensureRequiredColumns() throws DataException {
        Hashtable fields = new Hashtable();
        for (ColumnRef col: this.statement.getColumns()) {
            fields.put(col.getName().toLowerCase(), true);
        }
        if (!StringUtil.isNullOrEmpty(this.table.getProperty("other:reqinsert"))) {
            String[] reqStr = StringUtil.tokenize(this.table.getProperty("other:reqinsert"), ",");
            for (String currCol : reqStr) {
                if (!fields.containsKey(StringUtil.toLowerCase(currCol))) {
                    // The missing name must also resolve in the schema, because the error reports
                    // that column's name.
                    ColumnMetadata col = this.schema.getColumn(currCol);
                    throw Exceptions.create(ErrorInfoBuilder.format(
                        "{0} is required for insertion.", new Object[] {col.getName()}).property(
                        "exception.required_columns", SqlUtil.qualifiedName(col))
                        .code(393218).category(ErrorCategory.SQL).build());
                }
            }
        }
    }

    /** Builds the base uri and the parent path for the table.
     *
     * @param portalId String
     * @param projectId String
     * @param whereCdtn Hashtable
     */
    private void appendBaseUri(String portalId,
                     String projectId, Hashtable whereCdtn) throws DataException {
        // get base uri for the given zoho project
        this.uri = ProjectsApiUtils.buildBaseUrl(this.project)
            + (StringUtil.parseBoolean(
                this.table.getProperty("other:v3"), false) ?  "api/v3/" : "restapi/");
        // The parent table type from `other:parent` chooses the path prefix, for which
        // `buildUrlPrefix` also reads the id conditions.
        TableType parent = ProjectsApiUtils.parseTableType(
            this.table.getProperty("other:parent"));
        // IDs are called portalid and projectid
        if (!whereCdtn.containsKey("portalid")
            && !StringUtil.isNullOrEmpty(portalId)) {
            whereCdtn.put("portalid", new QueryField(
                "portalid", portalId));
        }
        if (!whereCdtn.containsKey("projectid")
            && !StringUtil.isNullOrEmpty(projectId)) {
            whereCdtn.put("projectid", new QueryField(
                "projectid", projectId));
        }
        this.uri += ProjectsApiUtils.buildUrlPrefix(parent, whereCdtn);
        // The ids are removed once they are in the path, so they are not repeated in the query
        // string.
        whereCdtn.remove("portalid");
        whereCdtn.remove("projectid");

    }

    /** Adds a condition to this builder; conditions that can not be
     * added are kept as where clauses.
     * @param op Operator
     * @param col Expression
     * @param val Expression
     * @param inhere boolean
     * @param rGrp Condition
     * @return boolean
     */
    @Override
    public boolean addCondition(Operator op,
        Expression col, Expression val, boolean inhere, Condition rGrp)
        throws DataException {
        // `rGrp` must be a `ConditionGroup`; the cast throws otherwise. When the condition is
        // rejected, the whole group is kept as a WHERE clause entry.
        boolean added = this.addCondition(op, col, val, inhere, (ConditionGroup)rGrp);
        if (!added) {
            this.clauseEntries.add(new ClauseEntry(rGrp, Clause.Where));
        }
        return (added);
    }

    /** Adds a condition to the builder.
     *
     * @param op Operator comparison operator
     * @param col Expression column relating to the condition
     * @param val Expression column value relating to the condition
     * @param inhere boolean whether condition is inherent
     */
    public boolean addCondition(Operator op,
        Expression col, Expression val,
        boolean inhere, ConditionGroup rGrp) throws DataException {
        // add condition only if it's not inherent
        boolean added = false;
        ColumnMetadata colMeta = col.column;
        // Because && binds tighter than ||, a condition is usable when the column is filterable
        // and supports the operator, or, for non-SELECT statements, when the column is a key.
        boolean appendTo = StringUtil.parseBoolean(
            col.column.getProperty("other:filterable"), false)
                && SqlUtil.supportsOperator(
                    colMeta.getProperty("other:supportedoperators"), op)
                    || (this.statementType != StatementType.SELECT
                        && col.column.isKey());
        // Inherent conditions are never added, so they always return false.
        if (!inhere && appendTo) {
            // Entries are keyed by lowercased column name, so a later condition on the same column
            // replaces an earlier one.
            String fname = col.column.getName().toLowerCase();
            if (op == Operator.IN) {
                // in operator
                String table = this.table.getProperty("other:internalName");
                String currCol = col.column.getProperty("other:internalName");
                // Projects IN filters on group or assignee go to `jsonBody`, not to `conditions`.
                // For example, group IN ('a','b') gives `/json/filter/group[0]`=a and `[1]`=b. The
                // values must be strings, because each one is cast.
                if (StringUtil.equalsIgnoreCase(table, "Projects") &&
                    (StringUtil.equalsIgnoreCase(currCol, "group")
                    || StringUtil.equalsIgnoreCase(currCol, "assignee"))) {
                    for (int i = 0; i < val.getValues().size(); i++) {
                        this.jsonBody.put("/json/filter/" + currCol + "[" + i + "]",
                            (String)val.getValues().get(i), NodeTypes.STRING);
                    }
                } else {
                    String strValue;
                    // Bugs, Contacts and MyMilestones take the values as a json array
                    if (StringUtil.equalsIgnoreCase(table, "Bugs")
                        || StringUtil.equalsIgnoreCase(table, "Contacts")
                        || StringUtil.equalsIgnoreCase(table, "MyMilestones")) {
                        JsonWriter json = new JsonWriter();
                        json.setFormatted(false);
                        for (int i = 0; i < val.getValues().size(); i++) {
                            json.put("/json[" + i + "]",
                                (String)val.getValues().get(i), NodeTypes.STRING);
                        }
                        strValue = json.toString();
                    } else { // construct comma separated string
                        strValue = StringUtil.join(",", val.getValues());
                    }
                    QueryField pfield = new QueryField(col.text, strValue, Operator.EQUAL, col.column);
                    pfield.setCondition(rGrp);
                    this.conditions.put(fname, pfield);
                }

            } else if (StringUtil.parseBoolean(
                col.column.getProperty("other:udf"), false)) {
                         // append to json string
                    this.customFields.put("/json/"
                        + col.column.getProperty("other:internalName"),
                        val.text, NodeTypes.STRING);
            } else if (col.column.getSqlType() == Types.TIMESTAMP) {
                // Timestamp values are sent as epoch milliseconds, and no operator is passed to
                // the field.
                DateTime date = DateTime.parse(val.text);
                QueryField pfield = new QueryField(col.text, StringUtil.longToString(date.getTimeInMillis()));
                pfield.setCondition(rGrp);
                this.conditions.put(fname, pfield);
            } else if (col.column.getSqlType() == Types.DATE) {
                DateTime date = DateTime.parse(val.text);
                // The entry under `fname` is built before the builder is renamed for the bound
                // entries. If a bound name property is empty, that bound defaults to `fname` and
                // replaces this entry.
                QueryField.Builder pfBuilder = new QueryField.Builder().condition(rGrp).name(col.text)
                    .value(date.format("MM-dd-yyyy")).operator(op).column(col.column);
                this.conditions.put(fname, pfBuilder.build());
                String nGTE = StringUtil.defaultIfEmpty(
                    col.column.getProperty("other:filterNameGTE"), fname);
                String nLTE = StringUtil.defaultIfEmpty(
                    col.column.getProperty("other:filterNameLTE"), fname);
                // EQUAL sets both bounds to the same day. A strict > moves the lower bound to the
                // next day, since day D excluded means D+1 included; a strict < moves the upper
                // bound to the previous day. Any other operator leaves only the `fname` entry.
                if (op == Operator.EQUAL) {
                    this.conditions.put(nGTE, pfBuilder.name(nGTE).build());
                    this.conditions.put(nLTE, pfBuilder.name(nLTE).build());
                } else if (op == Operator.BIGGER) {
                    // convert end condition to > by increasing it by one day
                    date.addDays(1);
                    this.conditions.put(
                        nGTE, pfBuilder.name(nGTE).value(date.format("MM-dd-yyyy")).build());
                } else if (op == Operator.BIGGER_EQUAL) {
                    this.conditions.put(nGTE, pfBuilder.name(nGTE).build());
                } else if (op == Operator.SMALLER) {
                    // convert end condition to < by decreasing it by one day
                    date.addDays(-1);
                    this.conditions.put(
                        nLTE, pfBuilder.name(nLTE).value(date.format("MM-dd-yyyy")).build());
                } else if (op == Operator.SMALLER_EQUAL) {
                    this.conditions.put(nLTE, pfBuilder.name(nLTE).build());
                }
            } else {
                QueryField pfield = new QueryField(col.text, val.text, op, col.column);
                pfield.setCondition(rGrp);
                this.conditions.put(fname, pfield);
            }
            // Every accepted branch reports true, including user-defined and Projects IN filters
            // that never enter `conditions`.
            added = true;
        }
        return (added);
    }

    /** Adds an order by column to URL if the column is sortable.
     *
     * @param order OrderBy order by column
     */
    @Override
    public boolean addOrderBy(OrderBy order) {
        boolean added = true;
        // Only the first sortable ORDER BY column becomes the sort_column and sort_order
        // parameters; later columns return false.
        if (this.sortCount > 0) {
            added = false; // only one column can have sort_order
        } else {
            try {
                // A column that cannot be resolved, or is not marked sortable, is rejected instead
                // of failing the query.
                ColumnMetadata colMeta = this.schema.getColumn(order.getColumnName());
                if (StringUtil.parseBoolean(
                    colMeta.getProperty("other:sortable"), false)) {
                    String name = colMeta.getProperty("other:internalname");
                    this.conditions.put("sort_column", new QueryField("sort_column", name));
                    this.conditions.put("sort_order", new QueryField("sort_order", ProjectsApiUtils.sortOrderToString(order.getDirection())));
                    this.sortCount++;
                } else {
                    added = false;
                }
            } catch (DataException e) {
                // column can not be resolved, skip order by
                added = false;
            }
        }
        return (added);
    }

    @Override
    public void formatField(QueryField col) throws DataException
    {
        ColumnMetadata colMeta = col.getColumn();
        // Inserting a column that is not marked insertable throws error 393220.
        if (this.statementType == StatementType.INSERT
            && !StringUtil.parseBoolean(
                colMeta.getProperty("other:insertable"), false)) {
            throw Exceptions.create(ErrorInfoBuilder.format(
                "Column '{0}' in table '{1}' can not be inserted!",
                colMeta.getName(), this.table.getName())
                .property("prod.column.qualifier", SqlUtil.qualifiedName(colMeta))
                .code(393220).category(ErrorCategory.SQL).build());
        }

        String operation = SqlUtil.operationName(this.statementType);
        // The parameter name is the operation-specific name property if set, else the internal
        // name, else the lowercased column name. For example, column "Due" with neither property
        // becomes "due".
        col.setName(StringUtil.defaultIfEmpty(
            colMeta.getProperty("other:" + operation + "name"),
            StringUtil.defaultIfEmpty(
                colMeta.getProperty("other:internalName"), colMeta.getName().toLowerCase())));

        // format the datetime string
        String d = col.getValue();
        int type = colMeta.getSqlType();
        // Date values are reformatted as MM-dd-yyyy and timestamps with the zoned pattern; a null
        // value passes through unchanged.
        if (d != null && (type == Types.DATE || type == Types.TIMESTAMP)) {
            d = DateTime.parse(d, false, true)
                .format( (type == Types.DATE) ? "MM-dd-yyyy" : "yyyy-MM-dd'T'HH:mm:sszzz");
        }
        col.setValue(d);
    }

    /**
     * Reads the semicolon-separated `other:required` list and resolves each column by lowercased
     * name. A column with no condition gets its `default`, falling back to `info:default`; with
     * neither, error 393218 is thrown.
     */
    private void addRequiredConditions(Hashtable whereCdtn) throws DataException {
        // required where conditions for a table
        String requiredCdtn = this.table.getProperty("other:required");
        if (!StringUtil.isNullOrEmpty(requiredCdtn)) {
            String[] reqStr = StringUtil.tokenize(requiredCdtn, ";");
            for (int i = 0; i < reqStr.length; i++) {
                ColumnMetadata col = this.schema.getColumn(reqStr[i].toLowerCase());
                if (whereCdtn.get(col.getName().toLowerCase()) == null) {
                    // get default value from schema
                    String val = StringUtil.defaultIfEmpty(
                        col.getProperty("default"), col.getProperty("info:default"));
                    if (StringUtil.isNullOrEmpty(val)) {
                        throw Exceptions.create(ErrorInfoBuilder.format(
                            "Missing {0} condition for table {1}. Please "
                            + "specify '{0}' in your query conditions.",
                            col.getName(), this.table.getName()).property(
                            "exception.required_columns", SqlUtil.qualifiedName(col))
                            .code(393218).category(ErrorCategory.SQL).build());
                    }
                    String name = col.getProperty("other:internalName");
                    // replace today with mm-dd-yyyy for zoho
                    if ((col.getSqlType() == Types.DATE)
                        && val.equals("TODAY()")) {
                        val = DateTime.today().format("MM-dd-yyyy");
                    }
                    // add default value condition
                    whereCdtn.put(col.getName().toLowerCase(),
                        new QueryField(name, val, Operator.EQUAL, col));
                }
            }
        }
    }

    /** Adjusts the conditions for tables that need special handling.
     * @param projectId String project id
     * @param whereCdtn Hashtable where conditions
     */
    private void handleSpecialTables(String projectId,
        Hashtable whereCdtn) throws DataException {

        // handle event table
        if (StringUtil.equalsIgnoreCase(this.internalName, "Events")) {
            // split up the scheduled date into last parts for insert and update
            if (this.statementType == StatementType.INSERT
                || this.statementType == StatementType.UPDATE) {
                // For Events inserts and updates, a non-empty scheduled_on is split into separate
                // date, hour, minutes and ampm parameters; scheduled_on itself stays.
                QueryField start = (QueryField)whereCdtn.get("scheduled_on");
                if (start != null) {
                    if (!StringUtil.isNullOrEmpty(start.getValue())) {
                        DateTime schedule = DateTime.parse(start.getValue());
                        whereCdtn.put(
                            "date", new QueryField("date", schedule.format("MM-dd-yyyy")));
                        whereCdtn.put(
                            "hour", new QueryField("hour", schedule.format("hh")));
                        whereCdtn.put(
                            "minutes", new QueryField("minutes", schedule.format("mm")));
                        whereCdtn.put(
                            "ampm", new QueryField("ampm", schedule.format("tt").toLowerCase()));
                    }
                }
            }
        // handle insert on tags table
        } else if (StringUtil.equalsIgnoreCase(this.internalName, "Tags")) {
            if (this.statementType == StatementType.INSERT
                || this.statementType == StatementType.UPDATE) {
                QueryField start = (QueryField)whereCdtn.get("name");
                QueryField colorText = (QueryField)whereCdtn.get("colorclass");
                // Both name and colorclass must be present and non-empty. Insert wraps the object
                // in an array (`/json[0]/name`), update does not, and the two separate parameters
                // are replaced by a single `tags` parameter.
                if (start != null && colorText != null
                    && !StringUtil.isNullOrEmpty(start.getValue())
                    && !StringUtil.isNullOrEmpty(colorText.getValue())) {
                    boolean insert = (this.statementType == StatementType.INSERT);
                    JsonWriter jsonBody = new JsonWriter();
                    jsonBody.setFormatted(false);
                    jsonBody.put("/json" + (insert ? "[0]" : "") + "/name",
                        start.getValue(), NodeTypes.STRING);
                    jsonBody.put("/json" + (insert ? "[0]" : "") + "/color_class",
                        colorText.getValue(), NodeTypes.STRING);
                    whereCdtn.remove("name");
                    whereCdtn.remove("colorclass");
                    whereCdtn.put("tags", new QueryField("tags", jsonBody.toString()));
                }
            }
        // handle insert on entityproperties table
        } else if (StringUtil.endsWith(this.internalName,
            "EntityProperties", false)) {
            // Added under the key ProjectId with the parameter name project_id, for every
            // statement type.
            whereCdtn.put("ProjectId", new QueryField("project_id", projectId));
            // handle update by custom json updating propertyKey
            QueryField propertyKey = null;
            // UPDATE looks for the key under `propertykey`; other statements use `property_key`.
            if (this.statementType == StatementType.UPDATE) {
                propertyKey = (QueryField)whereCdtn.get("propertykey");
            } else {
                propertyKey = (QueryField)whereCdtn.get("property_key");
            }
            QueryField propertyValue = (QueryField)whereCdtn.get("property_value");
            if (propertyKey == null || propertyValue == null) {
                // do not convert anything
            } else if (!StringUtil.isNullOrEmpty(propertyKey.getValue())
                && !StringUtil.isNullOrEmpty(propertyValue.getValue())) {
                JsonWriter jsonBody = new JsonWriter();
                jsonBody.setFormatted(false);
                QueryField id = (QueryField)whereCdtn.get("id");
                // On UPDATE with an id, the value is nested under that id, as in
                // `/json[0]/<id>/<key>`=value. Otherwise it sits at `/json[0]/<key>`.
                if (this.statementType == StatementType.UPDATE && id != null) {
                    jsonBody.put("/json[0]/" + id.getValue() + "/" + propertyKey.getValue(),
                        propertyValue.getValue());
                } else {
                    jsonBody.put("/json[0]/" + propertyKey.getValue(),
                        propertyValue.getValue());
                }
                whereCdtn.put("property",
                    new QueryField("property", jsonBody.toString()));
                if (whereCdtn.containsKey("property_key")) {
                    whereCdtn.remove("property_key");
                } else if (whereCdtn.containsKey("propertykey")) {
                    whereCdtn.remove("propertykey");
                }
                whereCdtn.remove("property_value");
            }

            // add entity type and id columns
            whereCdtn.put(
                "entity_type",
                new QueryField("entity_type", this.table.getProperty("other:entityType")));
            if (StringUtil.equalsIgnoreCase(this.internalName, "ProjectEntityProperties")) {
                whereCdtn.put("entity_id",
                    new QueryField("entity_id", projectId));
            }
        // special select handling for TeamUsers
        } else if (StringUtil.equalsIgnoreCase(this.internalName, "TeamUsers")) {
            if (this.statementType == StatementType.SELECT) {
                whereCdtn.put("projid",
                    new QueryField("projid", projectId));
            }
        // special delete handling for client table
        } else if (StringUtil.equalsIgnoreCase(this.internalName, "Clients")) {
            if (this.statementType == StatementType.DELETE) {
                // For Clients deletes, the project id is sent as a one-element JSON array string,
                // ["<id>"].
                whereCdtn.put("project_id",
                    new QueryField("ProjectId", "[\"" + projectId + "\"]"));
            }
        // special insert handling for contacts table
        } else if (StringUtil.equalsIgnoreCase(this.internalName, "Contacts")) {
            if (this.statementType == StatementType.INSERT) {
                JsonWriter jsonBody = new JsonWriter();
                jsonBody.setFormatted(false);
                // first_name, last_name and email must all be present, because each is
                // dereferenced without a null check; invoice_rate is optional.
                jsonBody.put("/json[0]/first_name",
                    ((QueryField)whereCdtn.get("first_name")).getValue(), NodeTypes.STRING);
                jsonBody.put("/json[0]/last_name",
                    ((QueryField)whereCdtn.get("last_name")).getValue(), NodeTypes.STRING);
                jsonBody.put("/json[0]/email",
                    ((QueryField)whereCdtn.get("email")).getValue(), NodeTypes.STRING);
                QueryField invoiceRate = (QueryField)whereCdtn.get("invoice_rate");
                if (invoiceRate != null && !StringUtil.isNullOrEmpty(invoiceRate.getValue())) {
                    jsonBody.put("/json[0]/invoice_rate", invoiceRate.getValue());
                    whereCdtn.remove("invoice_rate");
                }
                whereCdtn.remove("first_name");
                whereCdtn.remove("last_name");
                whereCdtn.remove("email");
                whereCdtn.put("contacts", new QueryField("contacts", jsonBody.toString()));

                // The writer is cleared and reused to turn the comma-separated workprojects list
                // into a JSON array, for example "1,2" becomes ["1","2"].
                jsonBody.clear();
                if (whereCdtn.containsKey("workprojects")) {
                    String[] projects = StringUtil.tokenize(
                        ((QueryField)whereCdtn.get("workprojects")).getValue(), ",");
                    for (int i = 0; i < projects.length; i++) {
                        jsonBody.put("/json[" + i + "]", projects[i], NodeTypes.STRING);
                    }
                    whereCdtn.put(
                        "workprojects", new QueryField("workprojects", jsonBody.toString()));
                }
            }
        } else if (ProjectsApiUtils.isTimeLogTable(this.internalName)) {
            // replace custom_date condition with view_type and date
            if (this.statementType == StatementType.SELECT) {
                QueryField cDate = (QueryField)whereCdtn.get("custom_date");
                if (cDate != null) {
                    // A custom_date condition switches time-log selects to view_type=custom_date
                    // with a fixed default date.
                    whereCdtn.put("view_type", new QueryField(
                        "view_type", "custom_date"));
                    // provide a default date
                    whereCdtn.put("date",
                        new QueryField(
                            "date", "01-01-2006"));
                    // check if fetch by last modified
                    if (this.conditions.containsKey("lastmodifieddate")) {
                        whereCdtn.put("fetch_by_modifiedtime", new QueryField(
                            "fetch_by_modifiedtime", "true"));
                        whereCdtn.remove("lastmodifieddate");
                        whereCdtn.remove("modified_start_date");
                        whereCdtn.remove("modified_end_date");
                    } else {
                        whereCdtn.remove("start_date");
                        whereCdtn.remove("end_date");
                    }
                }
            }
        }
    }

    /** Get a list of date ranges which should be
     * requested in order to satisfy the given date conditions.
     */
    public List<String> getDateRanges(Session project, boolean forWorkItems)
        throws DataException {

        // get the corresponding date conditions
        boolean modifiedDate = this.conditions.containsKey("lastmodifieddate");
        // Last-modified filtering reads the modified_* keys, and other filtering reads start_date
        // and end_date.
        String startCol = modifiedDate
            ? "modified_start_date" : "start_date";
        String endCol = modifiedDate
            ? "modified_end_date" : "end_date";
        QueryField start = (QueryField)this.conditions.get(startCol);
        QueryField end = (QueryField)this.conditions.get(endCol);
        DateTime today = ProjectsApiUtils.getTestDate(project, forWorkItems);
        DateTime startDate = null;
        DateTime endDate = null;
        // With no bounds, the range runs from the first of the current month to today, as given by
        // `getTestDate`; for example, on the 15th it covers the 1st to the 15th. A missing start
        // uses the fixed earliest date, and a missing end uses today.
        if (start == null && end == null) {
            startDate = new DateTime(
                today.getYear(), today.getMonth(), 1); // start of this month
            endDate = new DateTime(
                today.getYear(), today.getMonth(), today.getDay()); // today
        } else {
            startDate = (start == null)
                ? new DateTime(2006, 1, 1)
                : DateTime.parse(start.getValue());
            endDate = (end == null) ? new DateTime(
                today.getYear(), today.getMonth(), today.getDay())
                : DateTime.parse(end.getValue());
        }
        return (ProjectsApiUtils.listDatesBetween(startDate, endDate));
    }

    /** Sets the custom date value to a given condition.
     *
     * @param condition String
     */
    public void setCustomDate(String condition) {
        // The literal text "null", in any case, is ignored; any other value replaces an earlier
        // custom_date.
        if (!StringUtil.equalsIgnoreCase(condition, "null")) {
            this.conditions.put("custom_date",
                new QueryField("custom_date", condition));
        }
    }

    /**
     * Inserts the values without quoting or escaping; for example, ("a", "b") gives "{start_date:
     * a, end_date: b}".
     */
    public static String buildDateRange(String start, String end) {
        return ("{start_date: " + start + ", end_date: " + end + "}");
    }
	
    /**
     * Returns true as soon as any condition's column reports `isKey()`. A condition whose check
     * throws is skipped.
     */
    private boolean hasDateCondition() {
        Enumeration keys = this.conditions.keys();
        while (keys.hasMoreElements()) {
            try {
                QueryField pfield = (QueryField)this.conditions.get(keys.nextElement());
                if (!pfield.getColumn().isKey()) {
                    continue;
                }
                return (true);
            } catch (Exception e) {
                // ignore and check the next condition
            }
        }
        return (false);
    }

    /** Set the paging parameters for the query.
     *
     * @param pageIndex int page index
     * @param pageSize int number of records in the page to return
     */
    public void setPaging(int pageIndex, int pageSize) {
        // Only stores the values; they take effect in `buildUri`, and only if pagination is
        // enabled there.
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /** Return whether or not the query is paginated.
     * @return boolean
     */
    public boolean isPaginated() {
        return (this.paginated);
    }
}
