package standin.server;

import com.alibaba.fastjson.JSONObject;

/** Stand-in server endpoints of the older posting screens (service notices, question, weekend, crowd-funding, activity, answer, idea and award posts). */
public final class OlderPostingEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    OlderPostingEndpoints(StandInServer server) throws java.io.IOException {
        this.server = server;
        server.addSeed("seed-olderposting.json");
    }

    /** The common config Public/getConfig answers from (changed in place, e.g. to switch emoji off). */
    public static JSONObject commonConfig(StandInServer server) {
        return server.seed.getJSONObject("config").getJSONObject("commonConfig");
    }

    @Override
    public JSONObject php(StandInServer.Req r, String modAct, StandInServer.Who u) {
        switch (modAct) {
            default:
                return null;
        }
    }
}
