package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Read access for tests to the stand-in server's in-memory tables (rows as the server keeps them). */
public final class ServerTables {
    private ServerTables() {
    }

    public static List<JSONObject> of(StandInServer server, String name) {
        return server.table(name);
    }
}
