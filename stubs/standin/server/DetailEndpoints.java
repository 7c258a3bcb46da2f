package standin.server;

import com.alibaba.fastjson.JSONObject;

/** Stand-in server endpoints of the other detail screens of a thread (comment detail, idea detail, H5 detail, my replies, weekend enrolment, crowd-funding and Q&A detail). */
final class DetailEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    DetailEndpoints(StandInServer server) {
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
