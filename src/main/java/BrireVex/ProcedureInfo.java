package BrireVex;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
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
        try (InputStream in = ProcedureInfo.class.getResourceAsStream(RESOURCE)) {
            JSONObject all = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String key : all.keySet()) {
                if (key.equalsIgnoreCase(name)) {
                    return new ProcedureInfo(all.getJSONArray(key));
                }
            }
        } catch (IOException e) {
            throw Exceptions.create("Resource '{0}' can not be read: {1}", RESOURCE, e.getMessage());
        }
        throw Exceptions.create("Stored procedure '{0}' does not exist.", name);
    }

    public List<ParameterInfo> getParameters() {
        return parameters;
    }
}
