package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/** Stand-in server endpoints of pickers, picture viewers, in-app browser and dialogs (widget/** other parts). */
final class WidgetEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    WidgetEndpoints(StandInServer server) {
        this.server = server;
        try {
            server.addSeed("seed-widget.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // a post with a large picture set (more than one window of the viewer): tid 3060, 9700..9759
        for (int i = 0; i < 60; i++) {
            JSONObject img = new JSONObject(true);
            img.put("tid", "3060");
            img.put("type", 0);
            img.put("attachId", String.valueOf(9700 + i));
            img.put("ext", "png");
            img.put("size", 4096 + i);
            server.table("topicImages").add(img);
        }
    }

    @Override
    public JSONObject php(StandInServer.Req r, String modAct, StandInServer.Who u) {
        switch (modAct) {
            case "attach/topicimages":
                return topicImages(r);
            case "forum/admincitylist":
                return cityList();
            case "appcommend/getoptionsinfo":
                return deleteReasons();
            case "paper/comment":
                return paperComment(r, u);
            default:
                return null;
        }
    }

    /** The stored comments on newspaper articles (Paper/comment). */
    List<JSONObject> paperComments() {
        return server.table("paperComments");
    }

    /**
     * attach/topicImages: a window of the post's pictures around attachid ("middle": the picture in
     * the middle of rowCount; "after"/"before": rowCount pictures after/before it), flat in the
     * envelope: sum, currentKey (1-based place of attachid), the post's flags, imglist.
     */
    private JSONObject topicImages(StandInServer.Req r) {
        String tid = r.get("tid", "");
        int type = r.num("type", 0);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject img : server.table("topicImages")) {
            if (img.getString("tid").equals(tid) && img.getIntValue("type") == type) all.add(img);
        }
        if (all.isEmpty()) return StandInServer.fail("no pictures");
        int at = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getString("attachId").equals(r.get("attachid"))) at = i;
        }
        int count = Math.max(1, r.num("rowCount", 30));
        int from;
        int to;
        String way = r.get("way", "middle");
        if (way.equals("after")) {
            from = at + 1;
            to = Math.min(all.size(), from + count);
        } else if (way.equals("before")) {
            to = at;
            from = Math.max(0, to - count);
        } else {
            from = Math.max(0, at - count / 2);
            to = Math.min(all.size(), from + count);
        }
        JSONObject env = StandInServer.ok(null);
        env.put("sum", all.size());
        env.put("currentKey", at + 1);
        for (String flag : new String[]{"islock", "hide", "is_share", "no_copy"}) env.put(flag, "0");
        for (JSONObject f : server.table("topicImageFlags")) {
            if (f.getString("tid").equals(tid) && f.getIntValue("type") == type) {
                for (String flag : new String[]{"islock", "hide", "is_share", "no_copy"}) env.put(flag, f.getString(flag));
            }
        }
        env.put("share_url", server.getBaseUrl() + "index.php?app=forum&mod=Detail&act=index&id=" + tid);
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) {
            JSONObject img = all.get(i);
            JSONObject o = new JSONObject(true);
            String url = server.getBaseUrl() + "icon/" + img.getString("attachId") + ".png";
            o.put("attachId", img.getString("attachId"));
            o.put("url", url);
            o.put("key", i + 1);
            o.put("ext", img.getString("ext"));
            o.put("download", url);
            o.put("size", img.getIntValue("size"));
            list.add(o);
        }
        env.put("imglist", list);
        return env;
    }

    /** Forum/adminCityList: result.hot (the hot cities) and result.all. */
    private JSONObject cityList() {
        JSONArray hot = new JSONArray();
        JSONArray all = new JSONArray();
        for (JSONObject c : server.table("cities")) {
            JSONObject city = (JSONObject) c.clone();
            city.remove("hot");
            all.add(city);
            if (c.getBooleanValue("hot")) hot.add(city);
        }
        JSONObject res = new JSONObject(true);
        res.put("hot", hot);
        res.put("all", all);
        return StandInServer.ok(res);
    }

    /** appCommend/getOptionsInfo (type 1, deletion reasons): parallel arrays result, message, friendlyScore. */
    private JSONObject deleteReasons() {
        JSONArray titles = new JSONArray();
        JSONArray messages = new JSONArray();
        JSONArray scores = new JSONArray();
        for (JSONObject d : server.table("deleteReasons")) {
            titles.add(d.getString("title"));
            messages.add(d.getString("message"));
            scores.add(d.getIntValue("friendlyScore"));
        }
        JSONObject env = StandInServer.ok(titles);
        env.put("message", messages);
        env.put("friendlyScore", scores);
        return env;
    }

    /** Paper/comment (POST content, maskId, maskName, infoId, sortId[, pid]): stores the comment. */
    private JSONObject paperComment(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        String content = r.get("content", "").trim();
        if (content.isEmpty()) return StandInServer.fail("content is empty");
        if (r.get("infoId", "").isEmpty()) return StandInServer.fail("no article");
        JSONObject c = new JSONObject(true);
        c.put("commentId", String.valueOf(70000 + paperComments().size() + 1));
        c.put("infoId", r.get("infoId"));
        c.put("sortId", r.get("sortId", ""));
        c.put("pid", r.get("pid", ""));
        c.put("content", content);
        c.put("uid", u.uid);
        c.put("maskId", r.get("maskId", ""));
        c.put("maskName", r.get("maskName", ""));
        paperComments().add(c);
        return StandInServer.ok(c);
    }
}
