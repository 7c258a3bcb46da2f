package standin.server;

import com.alibaba.fastjson.JSONObject;

/** Stand-in server endpoints of home, headline, ads, app and plugin update (app/headline, hotspot, myattention, web, publics, appadv, appupdate). */
final class HomeEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    HomeEndpoints(StandInServer server) {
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
