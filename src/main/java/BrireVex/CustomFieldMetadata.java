/*
 * Builds column metadata for a table from its static columns plus, for tables whose internalName
 * is Tasks, Bugs, Projects, TaskTimeLogs or BugTimeLogs, the custom fields listed by the REST API.
 * loadFieldDefinitions reads the table names from the request context and sets the module flags.
 * It then picks the URL suffix and record path, loads the static columns, and sends the request
 * with this object as the record processor. During the send, processRecord maps each record to a
 * field according to the flags and appends it to the same list. Finally every column is marked
 * read-only for views, tagged IsStandardColumn when not already tagged, and written to the
 * context.
 */
package BrireVex;

import java.util.ArrayList;
import java.util.Hashtable;

public class CustomFieldMetadata 
		extends FieldMetadataBase 
		implements FieldProcessor {

	/**
	 * Filled with the static columns before the request is sent, because processRecord appends
	 * custom fields to this same list during the send.
	 */
	private ArrayList<ColumnMetadata.Builder> fieldDefinitions;
	private String tableName;
	private String catalogName;
	private String schemaName;
	/**
	 * At most one of these flags is true per load; they are recomputed by each
	 * loadFieldDefinitions and read by processRecord.
	 */
	private boolean tasksModule;
	private boolean bugsModule;
	private boolean projectsModule;
	private boolean taskTimeLogsModule;
	private boolean bugTimeLogsModule;

	@Override
	public void loadFieldDefinitions(Session connection,
			ResultCollector fieldConsumer,
			TableRequest request)
			throws DataException {

		RequestContext context = request.getContext();
		tableName = context.getProperty("TableName");
		catalogName = context.getProperty("CatalogName");
		schemaName = context.getProperty("SchemaName");

		TableInfo tableInfo = MetadataUtils.getTableInfo(connection, 
				catalogName, schemaName, tableName, true, true);

		String internalName = tableInfo.getProperty("other:internalName");
		tasksModule = StringUtil.equalsIgnoreCase(internalName, "Tasks");
		bugsModule = StringUtil.equalsIgnoreCase(internalName, "Bugs");
		projectsModule = StringUtil.equalsIgnoreCase(internalName, "Projects");
		taskTimeLogsModule = StringUtil.equalsIgnoreCase(internalName, "TaskTimeLogs");
		bugTimeLogsModule = StringUtil.equalsIgnoreCase(internalName, "BugTimeLogs");
		
		RequestBuilder b = new RequestBuilder(request.getContext());
		b.setHeaderType(HeaderType.JSON);
		b.setProcessor(this);
		
		// Stays null for any other internalName, in which case no request is sent and only the
		// static columns are written.
		String urlPrefix = null;
		
		// ProjectId joins the URL parameters only when it is set, while PortalId is always added.
		String projectId = tableInfo.getProperty("other:ProjectId");
	 	Hashtable<String, QueryField> params = new Hashtable<String, QueryField>();
	 	params.put("PortalId", 
				new QueryField("PortalId", tableInfo.getProperty("other:PortalId")));
	 	if (!StringUtil.isNullOrEmpty(projectId)) {
	 		params.put("ProjectId", new QueryField("ProjectId", projectId));
	 	}
	 	
		if (tasksModule) {
			urlPrefix = ProjectsApiUtils.buildUrlPrefix(TableType.TYPE_PROJECT, params)
					+ "tasklayouts";
			b.setRecordPath("/json/section_details/customfield_details/");
		} else if (bugsModule) {
			urlPrefix = ProjectsApiUtils.buildUrlPrefix(TableType.TYPE_PROJECT, params)
					+ "bugs/customfields/";
			b.setRecordPath("/json/customfields/");
		} else if (projectsModule) {
			urlPrefix = ProjectsApiUtils.buildUrlPrefix(TableType.TYPE_PORTAL, params)
					+ "projects/customfields/";
			b.setRecordPath("/json/project_custom_fields/");
		} else if (taskTimeLogsModule || bugTimeLogsModule) {
			urlPrefix = ProjectsApiUtils.buildUrlPrefix(TableType.TYPE_PORTAL, params)
					+ "timesheetcustomfields"; 
			b.setRecordPath("/json/");
		}
		
		fieldDefinitions = 
				ColumnLoader.loadColumns(tableInfo.getCatalogName(),
                tableInfo.getSchemaName(),tableName,tableInfo.getProperty("rsb:filename"),connection);
		
		// Static tables also skip the request, even for a recognised module.
		if (urlPrefix != null && !tableInfo.isStatic()) {

			try {
				String url = ProjectsApiUtils.buildBaseUrl(connection)
						+ "restapi/";
				RequestSender sender = new RequestSender(HttpUtils.buildRequestUrl(connection, 
						url + urlPrefix), b);
				sender.setParser(new CustomFieldParser());

				sender.send();
			}
			catch (DataException e) {
				// unless the result mode is All, error 6403 is logged as a warning instead of thrown
				String msg = StringUtil.getMessage(e);
				boolean isPowerPack = MetadataUtils.getResultMode(connection) == ResultMode.All;
				if (isPowerPack || !StringUtil.contains(msg, "6403", false)) {
					throw e;
				}
				
				// After the warning is logged, loading continues and whatever columns are already
				// in the list are still written.
				msg = StringUtil.format("Error listing custom fields for table '{0}'! {1}", 
							new String[]{tableName, msg});
				connection.log(2, LogCodes.METADATA, msg);
			}
		}
		
		// For a view, every column, custom fields included, is made read-only.
		boolean readOnly = 
				StringUtil.equalsIgnoreCase(tableInfo.getTableType(), "VIEW");
		
		// The IsStandardColumn property is set to true for the static columns; the custom fields keep
		// the false set in addFieldWithPath.
		for (ColumnMetadata.Builder field : fieldDefinitions) {
			
			if (readOnly) {
				field.setReadOnly(true); // set column as read only
			}
			
			if (field.getProperty("IsStandardColumn") == null) {
				field.setProperty("IsStandardColumn", StringUtil.toString(true));
			}
			ColumnLoader.writeColumn(field.build(), context);
		}
	}
	
	/**
	 * Task records become fields only when column_name starts with udf_. Project fields also get
	 * an xPath built from the field name under /json/projects/custom_fields/. Time-log records use
	 * unique_column as the internal name.
	 */
	@Override
	public void processRecord(
			RequestContext context) throws DataException {
		
		RowData data = context.getRow();
		String name;
		if (tasksModule) {
			name = data.getValue("column_name");
			if (StringUtil.startsWith(name, "udf_", true)) {
				addField(name, data.getValue("display_name"));
			}
		}
		else if (bugsModule) {
			addField(data.getValue("column_name"), data.getValue("label_name"));
		}
		else if (projectsModule) {
			String id = data.getValue("field_id");
			name = data.getValue("field_name");
			addFieldWithPath(id, name, 
					"/json/projects/custom_fields/" + name);
		} 
		else if (taskTimeLogsModule || bugTimeLogsModule) {
			addField(data.getValue("unique_column"), data.getValue("field_name"));
		}
	}
	
	private void addField(String internalName, String displayName) {
		addFieldWithPath(internalName, displayName, null);
	}
	
	/**
	 * The display name becomes the column name, while the internal name sets the data type and is
	 * kept as other:internalName. Each custom field is filterable and insertable, supports only
	 * the = operator, and is marked as not standard.
	 */
	private void addFieldWithPath(String internalName, String displayName, String path) {
		
		ColumnMetadata.Builder meta = new ColumnMetadata.Builder()
				.setTableName(tableName)
				.setCatalogName(catalogName)
				.setSchemaName(schemaName)
				.setColumnName(displayName)
				.setDataType(ProjectsApiUtils.getDataType(internalName))
				.setProperty("other:internalName", internalName)
				.setProperty("other:filterable", "true")
				.setProperty("other:insertable", "true")
				.setProperty("other:supportedoperators", "=")
				.setProperty("other:udf", "true")
				.setProperty("IsStandardColumn", StringUtil.toString(false));
		
		if (!StringUtil.isNullOrEmpty(path)) {
			meta.setProperty("other:xPath", path);
		}
		fieldDefinitions.add(meta);
	}
}
