package standin.server;

import com.alibaba.fastjson.JSONObject;

/** Stand-in server endpoints of a thread's attachments, media, circle membership, author and admin tools. */
final class ThreadToolsEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    ThreadToolsEndpoints(StandInServer server) {
        this.server = server;
    }

    @Override
    public JSONObject php(StandInServer.Req r, String modAct, StandInServer.Who u) {
        switch (modAct) {
            default:
                return null;
        }
    }
}
