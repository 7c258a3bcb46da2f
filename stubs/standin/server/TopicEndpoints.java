package standin.server;

import com.alibaba.fastjson.JSONObject;

/** Stand-in server endpoints of emoji, labels and topics (app/emoji, app/mark, app/subject). */
final class TopicEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    TopicEndpoints(StandInServer server) {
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
