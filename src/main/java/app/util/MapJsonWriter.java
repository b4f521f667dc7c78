/*
 * Appends a map to a StringBuilder as a flat JSON object whose values must be strings, written as
 * null when absent. Keys and values are put between quotes exactly as they are, in the map's
 * iteration order.
 */
package app.util;

import java.util.HashMap;
import java.util.Set;

public abstract class MapJsonWriter {
    public static void writeMap(StringBuilder sb, HashMap map) {
        boolean isFirst = true;
        sb.append("{");

        for(String key : (Set<String>) map.keySet()) {
            // A comma goes before every entry except the first.
            if (!isFirst) {
                sb.append(",");
            }

            String value = (String)map.get(key);
            sb.append("\"");
            sb.append(key);
            sb.append("\":");
            if (value == null) {
                sb.append("null");
            } else {
                sb.append("\"");
                sb.append(value);
                sb.append("\"");
            }

            isFirst = false;
        }

        sb.append("}");
    }
}
