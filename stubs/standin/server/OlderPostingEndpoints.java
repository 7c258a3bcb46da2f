package standin.server;

import com.alibaba.fastjson.JSONObject;

/** Stand-in server endpoints of the older posting screens (service notices, question, weekend, crowd-funding, activity, answer, idea and award posts). */
final class OlderPostingEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    OlderPostingEndpoints(StandInServer server) {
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
