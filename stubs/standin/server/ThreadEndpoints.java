package standin.server;

import com.alibaba.fastjson.JSONObject;

/** Stand-in server endpoints of reading a thread and acting on it (widget/carddetail/**, carddetailH5, cardCommentinput, ideadetail, commentsListView). */
final class ThreadEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    ThreadEndpoints(StandInServer server) {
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
