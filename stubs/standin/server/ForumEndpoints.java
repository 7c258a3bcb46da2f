package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** Stand-in server endpoints of forum posting and replying (bbs/**, widget/bottom, face, cardview, commonhodler). */
public final class ForumEndpoints implements StandInServer.Endpoints {
    private static final long DAY_MS = 24L * 3600 * 1000;
    /** Per-user space for attachments (bytes) that attach/checkUseAbleSpace counts from. */
    private static final long USER_SPACE = 200L * 1024 * 1024;

    private final StandInServer server;
    /** About the server's own start time: the seed's *Days fields count from it. */
    private final long startMs = System.currentTimeMillis();

    ForumEndpoints(StandInServer server) throws java.io.IOException {
        this.server = server;
        server.addSeed("seed-forum.json");
    }

    /** The rows of one of the server's in-memory tables (for tests reading what was stored). */
    public static List<JSONObject> rows(StandInServer server, String table) {
        synchronized (server) {
            return new ArrayList<>(server.table(table));
        }
    }

    @Override
    public JSONObject php(StandInServer.Req r, String modAct, StandInServer.Who u) {
        switch (modAct) {
            case "forum/add":
                // a video post (videoUuid) is the video endpoints' own
                return r.get("videoUuid") != null ? null : add(r, u);
            case "forum/reply":
                return reply(r, u);
            case "idea/addawarddata":
                return addAward(r, u);
            case "forum/getusedmasklist":
                return usedMaskList(r, u);
            case "attach/checkuseablespace":
                return useableSpace(u);
            case "common/departmentinfo":
                return departments(r);
            default:
                return null;
        }
    }

    // ---- rules shared by posting and replying ----

    private JSONObject board(String fid) {
        for (JSONObject b : server.table("boards")) {
            if (b.getString("fid").equals(fid)) return b;
        }
        return null;
    }

    private JSONObject thread(String tid) {
        for (JSONObject t : server.table("threads")) {
            if (t.getString("tid").equals(tid)) return t;
        }
        return null;
    }

    /** Why the user may not use the right on the board, or null when he may. */
    private String refusal(StandInServer.Who u, JSONObject board, String right) {
        if (u.visitor) return "请登录";
        JSONObject ban = u.acc.getJSONObject("estop");
        if (ban != null && startMs + (long) (ban.getDoubleValue("days") * DAY_MS) > System.currentTimeMillis()) {
            return ban.getString("title") + ": " + ban.getString("reason");
        }
        JSONArray boardDeny = board.getJSONArray("deny");
        JSONObject userDeny = u.acc.getJSONObject("deny");
        JSONArray mine = userDeny == null ? null : userDeny.getJSONArray(board.getString("fid"));
        if ((boardDeny != null && boardDeny.contains(right)) || (mine != null && mine.contains(right))) {
            return "no right to " + right.replace("allow_", "").replace('_', ' ') + " in " + board.getString("name");
        }
        return null;
    }

    /** The mask of the user named by maskId, or null when it is not his. */
    private static JSONObject mask(StandInServer.Who u, String maskId) {
        for (Object o : u.acc.getJSONArray("masks")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("maskId").equals(maskId)) return m;
        }
        return null;
    }

    /** The app URL-encodes some fields itself before the form encoding. */
    private static String text(StandInServer.Req r, String k) {
        String v = r.get(k, "");
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    /** attachId "1,2,3:4": the ids of uploaded files (a video as video:cover). */
    private JSONArray attachIds(StandInServer.Req r) {
        JSONArray ids = new JSONArray();
        for (String s : r.get("attachId", "").split(",")) {
            if (!s.trim().isEmpty()) ids.add(s.trim());
        }
        return ids;
    }

    private JSONArray attachList(JSONArray ids) {
        JSONArray out = new JSONArray();
        for (Object id : ids) {
            String aid = String.valueOf(id).split(":")[0];
            JSONObject a = new JSONObject(true);
            a.put("attachId", aid);
            a.put("download", server.getBaseUrl() + "files/" + aid);
            a.put("status", "1");
            out.add(a);
        }
        return out;
    }

    /** The highest id of a table's rows, seeded or stored: a new row takes the next one, so it meets no other. */
    private int maxId(String table, String key) {
        int max = 0;
        for (JSONObject row : server.table(table)) max = Math.max(max, row.getIntValue(key));
        return max;
    }

    /** A time field for a new row: ageDays counted back from the server's start (negative = later). */
    private double ageNow() {
        return -(System.currentTimeMillis() - startMs) / (double) DAY_MS;
    }

    // ---- handlers ----

    /**
     * forum/add: stores a new thread in "threads" (normal, poll, debate, video and the service-window
     * notices carry their own fields) and answers tid and url.
     */
    private JSONObject add(StandInServer.Req r, StandInServer.Who u) {
        String fid = r.get("fid", "");
        JSONObject board = board(fid);
        if (board == null) return StandInServer.fail("参数错误: no board " + fid);
        String no = refusal(u, board, "allow_post");
        if (no != null) return StandInServer.fail(no);
        String title = text(r, "title").trim();
        String content = text(r, "content");
        if (title.isEmpty()) return StandInServer.fail("标题不能为空");
        int maxTitle = board.getIntValue("titleLength");
        if (maxTitle > 0 && title.length() > maxTitle) return StandInServer.fail("标题过长");
        String tclass = r.get("tclass", "");
        boolean classKnown = tclass.isEmpty();
        for (Object o : board.getJSONArray("subClass")) {
            classKnown |= ((JSONObject) o).getString("id").equals(tclass);
        }
        if (!classKnown) return StandInServer.fail("参数错误: no class " + tclass + " in board " + fid);
        if (tclass.isEmpty() && board.getIntValue("subclass_required") == 1 && !"9".equals(fid)
                && r.get("template") == null && r.get("special") == null) {
            return StandInServer.fail("请选择分类");
        }
        String maskId = r.get("maskId", "");
        JSONObject mask = mask(u, maskId);
        if (mask == null) return StandInServer.fail("参数错误: mask " + maskId + " is not yours");
        String type = r.get("topicType", r.get("special") != null ? "service" : "normal");
        if ("poll".equals(type) && refusal(u, board, "allow_post_vote") != null) return StandInServer.fail(refusal(u, board, "allow_post_vote"));
        if ("debate".equals(type) && refusal(u, board, "allow_post_pk") != null) return StandInServer.fail(refusal(u, board, "allow_post_pk"));
        JSONArray attach = attachIds(r);
        if (attach.size() > board.getIntValue("attach_maxNum") && board.getIntValue("attach_maxNum") > 0) {
            return StandInServer.fail("附件数量超过上限");
        }

        JSONObject t = new JSONObject(true);
        String tid = String.valueOf(maxId("threads", "tid") + 1);
        t.put("tid", tid);
        t.put("fid", fid);
        t.put("tclass", tclass);
        t.put("title", title);
        t.put("content", content);
        t.put("uid", u.uid);
        t.put("maskId", maskId);
        t.put("maskName", mask.getString("maskName"));
        t.put("ageDays", ageNow());
        t.put("likes", new JSONArray());
        t.put("topicType", type);
        t.put("attach", attach);
        t.put("hide", r.get("hide", "0"));
        t.put("conceal", r.get("conceal", "0"));
        t.put("mModel", r.get("mModel", ""));
        for (String k : new String[]{"deptCode1", "deptCode1Text", "deptCode2", "deptCode2Text",
                "special", "cityId", "expire_type", "activity_address", "drop_address", "address", "wupin_city",
                "expire", "activity_lack_person", "activity_pay", "activity_contact", "activity_other"}) {
            if (r.get(k) != null) t.put(k, text(r, k));
        }
        // poll, debate and weekend activity are stored as forum/detail reads them (vote, pk, activity)
        if (r.get("vote_data") != null) {
            JSONArray posted = JSON.parseArray(text(r, "vote_data"));
            if (posted == null || posted.isEmpty()) return StandInServer.fail("参数错误: vote_data");
            JSONArray subjects = new JSONArray();
            for (int i = 0; i < posted.size(); i++) {
                JSONObject s = posted.getJSONObject(i);
                JSONArray sent = s.getJSONArray("opts"), opts = new JSONArray();
                for (int j = 0; j < sent.size(); j++) {
                    JSONObject o = sent.getJSONObject(j);
                    opts.add(new JSONObject(true).fluentPut("id", String.valueOf(j + 1)).fluentPut("name", o.getString("txt")).fluentPut("imgId", o.getString("imgId"))
                            .fluentPut("videoId", o.getString("videoId")));
                }
                // type: the form's 0-based limit of choices (0 = single choice)
                subjects.add(new JSONObject(true).fluentPut("vote_id", tid + "-" + (i + 1)).fluentPut("title", s.getString("title"))
                        .fluentPut("max", String.valueOf(s.getIntValue("type") + 1)).fluentPut("opts", opts));
            }
            // deadline: epoch seconds, kept as days after the server start
            t.put("vote", new JSONObject(true).fluentPut("endDays", (r.num("deadline", 0) * 1000L - startMs) / (double) DAY_MS).fluentPut("vote_data", subjects));
        }
        if (r.get("opinion1") != null) {
            t.put("pk", new JSONObject(true).fluentPut("opinion1", text(r, "opinion1")).fluentPut("opinion2", text(r, "opinion2"))
                    .fluentPut("yes", new JSONArray()).fluentPut("no", new JSONArray()));
        }
        if (r.get("activity_max_person") != null) t.put("activity", new JSONObject(true).fluentPut("full_entry", r.num("activity_max_person", 0)));
        if (r.get("template") != null) t.put("template", JSON.parseObject(text(r, "template")));
        server.table("threads").add(t);

        JSONObject res = new JSONObject(true);
        res.put("tid", tid);
        res.put("url", threadUrl(tid));
        JSONObject env = StandInServer.ok(res);
        env.put("tid", tid);
        env.put("url", threadUrl(tid));
        return env;
    }

    private String threadUrl(String tid) {
        return server.getBaseUrl() + "index.php?app=forum&mod=Detail&act=index&id=" + tid;
    }

    /** forum/reply: stores a reply of the thread in "replies" and counts it on the thread. */
    private JSONObject reply(StandInServer.Req r, StandInServer.Who u) {
        String tid = r.get("tid", "");
        JSONObject t = thread(tid);
        if (t == null) return StandInServer.fail("参数错误: no thread " + tid);
        String no = refusal(u, board(t.getString("fid")), "allow_reply");
        if (no != null) return StandInServer.fail(no);
        if (t.getBooleanValue("locked")) return StandInServer.fail("该帖已锁定，不能回复");
        String content = text(r, "content");
        JSONArray attach = attachIds(r);
        if (content.trim().isEmpty() && attach.isEmpty()) return StandInServer.fail("内容不能为空");
        String maskId = r.get("maskId", "");
        JSONObject mask = mask(u, maskId);
        if (mask == null) return StandInServer.fail("参数错误: mask " + maskId + " is not yours");

        JSONObject p = new JSONObject(true);
        String pid = String.valueOf(maxId("replies", "pid") + 1);
        p.put("pid", pid);
        p.put("tid", tid);
        p.put("content", content);
        p.put("uid", u.uid);
        p.put("maskId", maskId);
        p.put("maskName", mask.getString("maskName"));
        p.put("ageDays", ageNow());
        p.put("attach", attach);
        p.put("mModel", r.get("mModel", ""));
        String pk = r.get("pk", "");
        if (!pk.isEmpty()) p.put("pk", pk);
        if ("1".equals(r.get("isIdea"))) p.put("ideaName", text(r, "ideaName"));
        server.table("replies").add(p);
        t.put("replycount", t.getIntValue("replycount") + 1);

        JSONObject env = StandInServer.ok(null);
        env.put("audit", "1");
        env.put("pid", pid);
        env.put("tid", tid);
        env.put("url", threadUrl(tid));
        env.put("attach", attachList(attach));
        return env;
    }

    /** idea/addAwardData: an award post on a floor of a thread, stored as a reply with award=1. */
    private JSONObject addAward(StandInServer.Req r, StandInServer.Who u) {
        String tid = r.get("tid", "");
        JSONObject t = thread(tid);
        if (t == null) return StandInServer.fail("参数错误: no thread " + tid);
        String no = refusal(u, board(t.getString("fid")), "allow_reply");
        if (no != null) return StandInServer.fail(no);
        String content = text(r, "content");
        if (content.trim().isEmpty()) return StandInServer.fail("内容不能为空");
        JSONObject p = new JSONObject(true);
        String pid = String.valueOf(maxId("replies", "pid") + 1);
        p.put("pid", pid);
        p.put("tid", tid);
        p.put("parentPid", r.get("pid", ""));
        p.put("content", content);
        p.put("uid", u.uid);
        p.put("maskId", u.acc.getJSONArray("masks").getJSONObject(0).getString("maskId"));
        p.put("ageDays", ageNow());
        p.put("attach", attachIds(r));
        p.put("award", 1);
        server.table("replies").add(p);
        JSONObject env = StandInServer.ok(null);
        env.put("pid", pid);
        return env;
    }

    /**
     * Forum/getUsedMaskList tid, type, maskId: warns (maskStatus 1) when the user already wrote in
     * the thread under another of his masks, so that replying now would link the two. Type 3 looks
     * at the comments of the paper article infoId. The switch is the common config's openMaskReplySeries.
     */
    private JSONObject usedMaskList(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        String key = "3".equals(r.get("type")) ? "infoId" : "tid";
        String tid = r.get(key, "");
        String maskId = r.get("maskId", "");
        List<String> used = new ArrayList<>();
        JSONObject t = key.equals("tid") ? thread(tid) : null;
        if (t != null && t.getIntValue("uid") == u.uid) used.add(t.getString("maskId"));
        for (JSONObject p : server.table(key.equals("tid") ? "replies" : "paperComments")) {
            if (p.getString(key).equals(tid) && p.getIntValue("uid") == u.uid && !used.contains(p.getString("maskId"))) {
                used.add(p.getString("maskId"));
            }
        }
        boolean other = false;
        JSONArray list = new JSONArray();
        for (String id : used) {
            JSONObject m = mask(u, id);
            JSONObject o = new JSONObject(true);
            o.put("maskId", id);
            o.put("maskName", m == null ? "" : m.getString("maskName"));
            list.add(o);
            other |= !id.equals(maskId);
        }
        JSONObject self = mask(u, maskId);
        JSONObject res = new JSONObject(true);
        res.put("openMaskReplySeries", OlderPostingEndpoints.commonConfig(server).getString("openMaskReplySeries"));
        res.put("maskStatus", other ? "1" : "0");
        res.put("promptStr", other ? "You already wrote in this thread as " + list.getJSONObject(0).getString("maskName")
                + "; replying as " + (self == null ? maskId : self.getString("maskName")) + " shows both names are yours." : "");
        res.put("submitStr", "Reply anyway");
        res.put("cancelStr", "Cancel");
        res.put("usedMaskList", list);
        return StandInServer.ok(res);
    }

    /** attach/checkUseAbleSpace: the user's space left, the stored files of his threads and replies subtracted. */
    private JSONObject useableSpace(StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        long used = 0;
        File[] files = new File(server.getDataDir(), "uploads").listFiles();
        for (String table : new String[]{"threads", "replies"}) {
            for (JSONObject row : server.table(table)) {
                if (row.getIntValue("uid") != u.uid || row.getJSONArray("attach") == null || files == null) continue;
                for (Object id : row.getJSONArray("attach")) {
                    for (String aid : String.valueOf(id).split(":")) {
                        for (File f : files) {
                            if (f.getName().startsWith(aid + "_")) used += f.length();
                        }
                    }
                }
            }
        }
        JSONObject env = StandInServer.ok(Math.max(0, USER_SPACE - used));
        env.put("code", "1");
        return env;
    }

    /** Common/departmentInfo [deptCode]: the first-level departments, or the sub-departments of one. */
    private JSONObject departments(StandInServer.Req r) {
        String parent = r.get("deptCode", "");
        JSONArray out = new JSONArray();
        for (JSONObject d : server.table("departments")) {
            if (parent.equals(d.getString("parent") == null ? "" : d.getString("parent"))) {
                JSONObject c = new JSONObject(true);
                c.put("deptCode", d.getString("deptCode"));
                c.put("deptName", d.getString("deptName"));
                out.add(c);
            }
        }
        if (!parent.isEmpty() && out.isEmpty()) {
            boolean known = false;
            for (JSONObject d : server.table("departments")) known |= parent.equals(d.getString("deptCode"));
            if (!known) return StandInServer.fail("参数错误: no department " + parent);
        }
        return StandInServer.ok(out);
    }
}
