package standin.server;

import com.alibaba.fastjson.JSONObject;

/** Stand-in server endpoints of short video, video upload and download, audio (app/smallvideo, video/**, audio/**). */
final class VideoEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    VideoEndpoints(StandInServer server) {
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
