package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Test access to the stand-in server's in-memory tables (rows are the live ones). */
public final class TopicTables {
    private TopicTables() {
    }

    public static List<JSONObject> table(StandInServer server, String name) {
        return server.table(name);
    }

    /** The row of a table whose field has the value. */
    public static JSONObject row(StandInServer server, String name, String field, String value) {
        for (JSONObject o : server.table(name)) {
            if (value.equals(o.getString(field))) return o;
        }
        return null;
    }

    /** The custom emojis the server keeps for a user, in their order. */
    public static List<JSONObject> userEmojis(StandInServer server, int uid) {
        return server.emojisOf(uid);
    }
}
