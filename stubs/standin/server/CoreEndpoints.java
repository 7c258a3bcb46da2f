package standin.server;

import com.alibaba.fastjson.JSONObject;

/** Stand-in server endpoints of IM, push, sharing, history, drafts, crash log (news/**, push/**, publics/manager/**, ...). */
final class CoreEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    CoreEndpoints(StandInServer server) {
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
