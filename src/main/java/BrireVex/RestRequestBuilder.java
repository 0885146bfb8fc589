/*
 * Runs a stored procedure as an HTTP request to a REST API. execute reads the procedure's declared
 * parameters and sorts each supplied value into a parent id, a URL path segment, an aggregated
 * value or a query-string pair. applyProcedureParams then adjusts these by procedure name. Finally
 * execute builds the URL, sends it with the chosen method and sets the success output. The name,
 * parentType and paramData fields carry state from execute into applyProcedureParams.
 */
package BrireVex;

import java.util.ArrayList;
import java.util.Hashtable;

public class RestRequestBuilder extends ProcedureHandler
{
    private String name;
    private TableType parentType;
    /**
     * Holds the id fields used for the URL prefix. execute adds entries, and nothing in this class
     * removes them.
     */
    private final Hashtable paramData;
    
    public RestRequestBuilder() {
        this.paramData = new Hashtable();
    }
    
    @Override
    public void execute(final Session ec, final QueryPlan plan, final ProcedureRequest req) throws DataException {
        final ParameterSet params = req.getParameters();
        boolean useV3 = false;
        this.name = PlanUtil.getProcedureName(plan);
        this.parentType = ProjectsApiUtils.parseTableType(params.get("parent"));
        // The method defaults to post when the method parameter is absent or empty. The v3 flag
        // switches the path root from restapi/ to api/v3/.
        final String method = StringUtil.defaultIfEmpty(params.get("method"), "post");
        useV3 = StringUtil.parseBoolean(params.get("v3"), false);
        final StringBuilder inurl = new StringBuilder();
        this.paramData.put("PortalId", new QueryField("PortalId", params.get("PortalId")));
        final String projectId = params.get("ProjectId");
        if (!StringUtil.isNullOrEmpty(projectId)) {
            this.paramData.put("ProjectId", new QueryField("ProjectId", projectId));
        }
        final ArrayList regParams = new ArrayList();
        final ArrayList aggParams = new ArrayList();
        for (final ParameterInfo parameter : ec.getProcedure(ec.getCatalog(), ec.getSchema(), this.name).getParameters()) {
            final String val = params.get(parameter.getName());
            // A required parameter that is null or empty fails with code 393219. An optional empty
            // one is skipped before any attribute is read.
            if (parameter.isRequired() && StringUtil.isNullOrEmpty(val)) {
                throw Exceptions.create(ErrorInfoBuilder.format("Missing {0} parameter for stored procedure {1}!", parameter.getName(), this.name).code(393219).build());
            }
            if (StringUtil.isNullOrEmpty(val)) {
                continue;
            }
            // The query name is other:internalName when that is set, and otherwise the declared
            // parameter name.
            final NameValuePair pv = new NameValuePair(StringUtil.defaultIfEmpty(parameter.getAttribute("other:internalName"), parameter.getName()), val);
            // The attributes are tested in this order, so a parameter marked both parent and inurl
            // is only used as the parent id. The key is the parent type string plus "Id".
            if (StringUtil.parseBoolean(parameter.getAttribute("other:parent"), false)) {
                final String pId = ProjectsApiUtils.tableTypeToString(this.parentType) + "Id";
                this.paramData.put(pId, new QueryField(pId, val));
            }
            else if (StringUtil.parseBoolean(parameter.getAttribute("other:inurl"), false)) {
                // The values are joined with ";" and later split to fill the endpoint template in
                // order, so a value that contains ";" counts as two.
                inurl.append(val).append(";");
            }
            else if (StringUtil.parseBoolean(parameter.getAttribute("other:agg"), false)) {
                aggParams.add(pv);
            }
            else {
                // A skipurl parameter has still been checked for being required; it is only left
                // out of the query string.
                if (StringUtil.parseBoolean(parameter.getAttribute("other:skipurl"), false)) {
                    continue;
                }
                regParams.add(pv);
            }
        }
        // This must run before the path is built. It can add to regParams and change parentType and
        // paramData, and all three feed the URL.
        this.applyProcedureParams(regParams, aggParams);
        // The path is built from the base URL, the API root, the prefix from parentType and
        // paramData, the endpoint template filled with the inurl values, and the regParams query
        // string.
        final String path = "" + ProjectsApiUtils.buildBaseUrl(ec) + (useV3 ? "api/v3/" : "restapi/") + ProjectsApiUtils.buildUrlPrefix(this.parentType, this.paramData) + StringUtil.format(params.get("endpoint"), StringUtil.split(inurl.toString(), ";")) + PlanUtil.buildQueryString(regParams, true);
        final HttpCall co = new HttpCall(ApiRequest.create(ec, path), null);
        co.execute(method);
        // success is set and committed only after co.execute returns; if the call throws, it is
        // never set.
        params.set("success", "true");
        params.commit();
    }
    
    /**
     * Applies per-procedure rules. TaskReorder, AssociateBugs and AssociateContacts pack
     * aggregated values into one JSON query value. ApproveTimelog turns EntityType and EntityId
     * into a parent id, and the tag procedures add an entityType code. Any other name changes
     * nothing.
     */
    private void applyProcedureParams(final ArrayList<NameValuePair> regParams, final ArrayList<NameValuePair> aggParams) throws DataException {
        final JsonWriter json = new JsonWriter();
        json.setFormatted(false);
        if (StringUtil.equalsIgnoreCase(this.name, "TaskReorder")) {
            for (final NameValuePair val : aggParams) {
                // Each aggregated pair is written as a number under json/task_order, keyed by its
                // name. The whole object goes out as one json_string query value.
                json.put("/json/task_order/" + val.name, val.value, NodeTypes.NUMBER);
            }
            regParams.add(new NameValuePair("json_string", json.toString()));
        }
        else if (StringUtil.equalsIgnoreCase(this.name, "AssociateBugs") || StringUtil.equalsIgnoreCase(this.name, "AssociateContacts")) {
            // Only the first aggregated value is used. "4,9" becomes a two-element JSON array sent
            // under that parameter's name. With no aggregated parameter, get(0) throws
            // IndexOutOfBoundsException.
            final String[] vals = StringUtil.split(aggParams.get(0).value, ",");
            for (int i = 0; i < vals.length; ++i) {
                json.put("/json[" + i + "]", vals[i]);
            }
            regParams.add(new NameValuePair(aggParams.get(0).name, json.toString()));
        }
        else if (StringUtil.equalsIgnoreCase(this.name, "ApproveTimelog")) {
            // The entity id key uses the parentType in effect when EntityId is reached. EntityType only
            // takes effect if it comes before EntityId in the list.
            for (final NameValuePair val : aggParams) {
                if (StringUtil.equalsIgnoreCase(val.name, "EntityType") && !StringUtil.isNullOrEmpty(val.value)) {
                    this.parentType = ProjectsApiUtils.parseTableType(val.value);
                }
                else {
                    if (!StringUtil.equalsIgnoreCase(val.name, "EntityId") || StringUtil.isNullOrEmpty(val.value)) {
                        continue;
                    }
                    final String pId2 = ProjectsApiUtils.tableTypeToString(this.parentType) + "Id";
                    this.paramData.put(pId2, new QueryField(pId2, val.value));
                }
            }
        }
        else if (StringUtil.equalsIgnoreCase(this.name, "AssociateTags") || StringUtil.equalsIgnoreCase(this.name, "DissociateTags")) {
            for (final NameValuePair val : aggParams) {
                if (StringUtil.equalsIgnoreCase(val.name, "EntityType") && !StringUtil.isNullOrEmpty(val.value)) {
                    // The type name is sent as a numeric code; TASK, for example, becomes "5".
                    regParams.add(new NameValuePair("entityType", this.entityTypeId(val.value)));
                }
            }
        }
    }
    
    /**
     * Maps entity type names, ignoring case, to the codes "2" through "8". Any other name gives
     * "0".
     */
    private String entityTypeId(final String type) {
        if (StringUtil.equalsIgnoreCase(type, "PROJECT")) {
            return "2";
        }
        if (StringUtil.equalsIgnoreCase(type, "MILESTONE")) {
            return "3";
        }
        if (StringUtil.equalsIgnoreCase(type, "TASKLIST")) {
            return "4";
        }
        if (StringUtil.equalsIgnoreCase(type, "TASK")) {
            return "5";
        }
        if (StringUtil.equalsIgnoreCase(type, "BUG")) {
            return "6";
        }
        if (StringUtil.equalsIgnoreCase(type, "FORUM")) {
            return "7";
        }
        if (StringUtil.equalsIgnoreCase(type, "STATUS")) {
            return "8";
        }
        return "0";
    }
}
