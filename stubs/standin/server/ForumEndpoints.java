package standin.server;

import com.alibaba.fastjson.JSONObject;

/** Stand-in server endpoints of forum posting and replying (bbs/**, widget/bottom, face, cardview, commonhodler). */
final class ForumEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    ForumEndpoints(StandInServer server) {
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
