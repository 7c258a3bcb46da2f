/*
 * Static test helpers over the server's in-memory tables: table and its alias of return
 * server.table(name), and row finds a single row by a field's value.
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Test access to the stand-in server's in-memory tables (rows as stored). */
public final class ServerTables {
    private ServerTables() {
    }

    public static List<JSONObject> table(StandInServer server, String name) {
        return server.table(name);
    }

    public static List<JSONObject> of(StandInServer server, String name) {
        return table(server, name);
    }

    public static JSONObject row(StandInServer server, String table, String key, String value) {
        for (JSONObject r : server.table(table)) {
            // Fields are compared as text, so a number 3001 matches "3001"; the first match wins,
            // and null comes back when none matches.
            if (value.equals(String.valueOf(r.get(key)))) return r;
        }
        return null;
    }
}
