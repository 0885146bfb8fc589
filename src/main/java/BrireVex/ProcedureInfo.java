package BrireVex;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A stored procedure's definition, read from the procedures resource: per procedure a list of
 * parameter definitions.
 */
public class ProcedureInfo {
    private static final String RESOURCE = "procedures.json";
    private final List<ParameterInfo> parameters = new ArrayList<>();

    private ProcedureInfo(JSONArray definitions) {
        for (int i = 0; i < definitions.length(); i++) {
            parameters.add(new ParameterInfo(definitions.getJSONObject(i)));
        }
    }

    /** The procedure of that name, ignoring case. */
    static ProcedureInfo find(String name) throws DataException {
        // The resource is read again on each lookup; nothing is cached here.
        JSONObject all = ColumnLoader.readResource(RESOURCE);
        for (String key : all.keySet()) {
            // Names match ignoring case. If two keys differ only in case, the first one the key
            // set yields is used.
            if (key.equalsIgnoreCase(name)) {
                return new ProcedureInfo(all.getJSONArray(key));
            }
        }
        // An unknown name is raised as an error rather than returned as null; {0} is filled with
        // the name.
        throw Exceptions.create("Stored procedure '{0}' does not exist.", name);
    }

    public List<ParameterInfo> getParameters() {
        return parameters;
    }
}
