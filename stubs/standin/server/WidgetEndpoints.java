package standin.server;

import com.alibaba.fastjson.JSONObject;

/** Stand-in server endpoints of pickers, picture viewers, in-app browser and dialogs (widget/** other parts). */
final class WidgetEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    WidgetEndpoints(StandInServer server) {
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
