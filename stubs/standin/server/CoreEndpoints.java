package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/** Stand-in server endpoints of IM, push, sharing, history, drafts, crash log (news/**, push/**, publics/manager/**, ...). */
public final class CoreEndpoints implements StandInServer.Endpoints {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final int MAX_RECIPIENTS = 10;

    private final StandInServer server;

    CoreEndpoints(StandInServer server) throws IOException {
        this.server = server;
        server.addSeed("seed-core.json");
    }

    @Override
    public JSONObject php(StandInServer.Req r, String modAct, StandInServer.Who u) {
        switch (modAct) {
            case "common/suggest":
                return suggest(r, u);
            case "common/shareemail":
                return mail(r, u, "post", r.get("emailTo", ""), r.get("title", ""), r.get("content", ""), r.get("share_url", ""));
            case "notify/getw3userinfo":
                return directory(r.get("info", ""));
            case "common/dosuggestreply":
                return suggestReply(r, u);
            case "common/addreply":
                return addReply(r, u);
            case "space/masklist":
                return maskList(u);
            default:
                return null;
        }
    }

    /**
     * The servlet methods of this area ("...Servlet?method="): shareMailVideo (video by e-mail) and
     * mailToFriends (newspaper article by e-mail); null for other methods.
     */
    public JSONObject servlet(StandInServer.Req r, String method, StandInServer.Who u) {
        switch (method) {
            case "shareMailVideo":
                return mail(r, maskOwner(r, u), "video:" + r.get("infoId", ""), r.get("emailTo", ""), r.get("title", ""), r.get("content", ""), "");
            case "mailToFriends":
                return mail(r, u, "paper:" + r.get("infoId", ""), r.get("email", ""), r.get("title", ""), r.get("reasons", ""), "");
            default:
                return null;
        }
    }

    /**
     * The video servlet sends no userKey: the sender is named by its mask (uid=maskName) with the
     * encrypted video key (key), which the stand-in cannot read back; a given key and a known mask
     * name identify the account.
     */
    private StandInServer.Who maskOwner(StandInServer.Req r, StandInServer.Who u) {
        String mask = r.get("uid", "");
        if (!u.visitor || r.get("key", "").isEmpty() || mask.isEmpty()) return u;
        for (JSONObject acc : server.table("accounts")) {
            JSONArray masks = acc.getJSONArray("masks");
            for (int i = 0; masks != null && i < masks.size(); i++) {
                if (mask.equals(masks.getJSONObject(i).getString("maskName"))) {
                    StandInServer.Who w = new StandInServer.Who();
                    w.uid = acc.getIntValue("uid");
                    w.acc = acc;
                    return w;
                }
            }
        }
        return u;
    }

    /** Stored suggestions, feedback and crash or plug-in logs (type 0..3), read by tests. */
    public static List<JSONObject> suggestions(StandInServer server) {
        return server.table("suggestions");
    }

    /** Stored mails (one row per send, with its recipients), read by tests. */
    public static List<JSONObject> mails(StandInServer server) {
        return server.table("mails");
    }

    private List<JSONObject> suggestions() {
        return suggestions(server);
    }

    private List<JSONObject> mails() {
        return mails(server);
    }

    /** common/suggest: stores the text with its type, device and sender. */
    private JSONObject suggest(StandInServer.Req r, StandInServer.Who u) {
        String content = r.get("content", "").trim();
        if (content.isEmpty()) return StandInServer.fail("content is empty");
        JSONObject row = new JSONObject(true);
        row.put("id", suggestions().size() + 1);
        row.put("uid", u.uid);
        row.put("type", r.num("type", 0));
        row.put("content", content);
        for (String k : new String[]{"maskId", "maskName", "versionCode", "deviceType", "deviceSystem"}) {
            row.put(k, r.get(k, ""));
        }
        row.put("time", System.currentTimeMillis());
        suggestions().add(row);
        JSONObject res = new JSONObject(true);
        res.put("id", row.get("id"));
        return StandInServer.ok(res);
    }

    /** common/dosuggestReply: the sender's follow-up (content) on one of its own suggestions (id). */
    private JSONObject suggestReply(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        String content = r.get("content", "").trim();
        if (content.isEmpty()) return StandInServer.fail("content is empty");
        String id = r.get("id", "");
        for (JSONObject s : suggestions()) {
            if (id.equals(s.getString("id")) && s.getIntValue("uid") == u.uid) {
                JSONArray replies = s.getJSONArray("replies");
                if (replies == null) s.put("replies", replies = new JSONArray());
                JSONObject reply = new JSONObject(true);
                reply.put("content", content);
                reply.put("time", System.currentTimeMillis());
                replies.add(reply);
                JSONObject res = new JSONObject(true);
                res.put("id", s.get("id"));
                res.put("replies", replies.size());
                return StandInServer.ok(res);
            }
        }
        return StandInServer.fail("no such suggestion " + id);
    }

    /** Stored replies to comments (common/addReply), read by tests. */
    public static List<JSONObject> commentReplies(StandInServer server) {
        return server.table("commentReplies");
    }

    /** common/addReply: a reply (comment_content) to a comment (reply_comment_id) under the sender's current mask. */
    private JSONObject addReply(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        String commentId = r.get("reply_comment_id", "").trim();
        String content = r.get("comment_content", "").trim();
        if (commentId.isEmpty() || content.isEmpty()) return StandInServer.fail("comment or content is empty");
        JSONArray masks = u.acc.getJSONArray("masks");
        JSONObject mask = masks == null || masks.isEmpty() ? new JSONObject() : masks.getJSONObject(0);
        JSONObject row = new JSONObject(true);
        row.put("id", commentReplies(server).size() + 1);
        row.put("commentId", commentId);
        row.put("uid", u.uid);
        row.put("maskId", mask.getString("maskId"));
        row.put("maskName", mask.getString("maskName"));
        row.put("content", content);
        row.put("cTime", System.currentTimeMillis() / 1000);
        commentReplies(server).add(row);
        return StandInServer.ok(row);
    }

    /** space/maskList: the masks the signed-in user may speak under. */
    private JSONObject maskList(StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        JSONArray list = new JSONArray();
        JSONArray masks = u.acc.getJSONArray("masks");
        for (int i = 0; masks != null && i < masks.size(); i++) {
            JSONObject m = (JSONObject) masks.getJSONObject(i).clone();
            m.putIfAbsent("isPubUser", "0");
            list.add(m);
        }
        return StandInServer.ok(list);
    }

    /** A mail to the listed addresses (comma separated) from the signed-in user. */
    private JSONObject mail(StandInServer.Req r, StandInServer.Who u, String what, String to, String title, String content, String url) {
        if (u.visitor) return StandInServer.fail("请登录");
        List<String> list = new ArrayList<>();
        for (String a : to.split(",")) {
            if (!a.trim().isEmpty()) list.add(a.trim());
        }
        if (list.isEmpty()) return StandInServer.fail("no recipient");
        if (list.size() > MAX_RECIPIENTS) return StandInServer.fail("too many recipients");
        for (String a : list) {
            if (!EMAIL.matcher(a).matches()) return StandInServer.fail("bad e-mail address " + a);
        }
        JSONObject row = new JSONObject(true);
        row.put("id", mails().size() + 1);
        row.put("uid", u.uid);
        row.put("what", what);
        row.put("to", new JSONArray(new ArrayList<>(list)));
        row.put("title", title);
        row.put("content", content);
        row.put("url", url);
        row.put("copyToMe", "1".equals(r.get("type")));
        row.put("time", System.currentTimeMillis());
        mails().add(row);
        JSONObject res = new JSONObject(true);
        res.put("id", row.get("id"));
        res.put("sent", list.size());
        return StandInServer.ok(res);
    }

    /** notify/getW3userInfo: people of the directory whose account or address contains info. */
    private JSONObject directory(String info) {
        String key = info.trim().toLowerCase(Locale.ROOT);
        JSONArray hits = new JSONArray();
        if (!key.isEmpty()) {
            for (JSONObject p : server.table("directory")) {
                if (p.getString("ucn").toLowerCase(Locale.ROOT).contains(key)
                        || p.getString("email").toLowerCase(Locale.ROOT).contains(key)) {
                    hits.add(p);
                }
            }
        }
        return StandInServer.ok(hits);
    }
}
