package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in server endpoints of reading a thread and acting on it (widget/carddetail/**, carddetailH5,
 * cardCommentinput, ideadetail, commentsListView): the detail pages of the shared "threads" and
 * "replies" tables with their floor-in-floor "comments", likes, collections, subscriptions, polls,
 * debate sides, comment posting and deleting. Rows are changed in place.
 */
final class ThreadEndpoints implements StandInServer.Endpoints {
    private static final long DAY_MS = 24L * 3600 * 1000;
    private final StandInServer server;
    private final long startMs = System.currentTimeMillis();
    private int nextId = 700000;

    private boolean seeded;

    ThreadEndpoints(StandInServer server) throws IOException {
        this.server = server;
        seed();
    }

    /** This area's seed, added once. */
    private void seed() throws IOException {
        if (!seeded) {
            seeded = true;
            server.addSeed("seed-thread.json");
        }
    }

    @Override
    public JSONObject php(StandInServer.Req r, String modAct, StandInServer.Who u) throws IOException {
        seed();
        switch (modAct) {
            case "forum/gettopictype":
                return topicType(r);
            case "forum/detail":
                return detail(r, u, false);
            case "forum/debate":
                return detail(r, u, true);
            case "forum/addlike":
                return addLike(r, u);
            case "space/addcollection":
                return addCollection(r, u);
            case "forum/subscription":
                return subscription(r, u);
            case "forum/vote":
                return vote(r, u);
            case "forum/pkchoose":
                return pkChoose(r, u);
            case "forum/postcommentreply":
            case "group/postcommentreply":
                return postComment(r, u, modAct.startsWith("group/"));
            case "forum/deletecomment":
                return deleteComment(r, u);
            case "forum/sethotpost":
                return setHotPost(r, u);
            case "forum/gettranslate":
                return translation(r);
            case "forum/addnetfriendtranslate":
                return addTranslation(r, u);
            case "forum/sectionlist":
                return sections(r);
            default:
                return null;
        }
    }

    // ---- look-ups ----

    /** The tables, for tests. */
    List<JSONObject> rows(String table) {
        return server.table(table);
    }

    private JSONObject thread(String tid) {
        for (JSONObject t : server.table("threads")) {
            if (String.valueOf(t.get("tid")).equals(tid)) return t;
        }
        return null;
    }

    /** The host floor's pid: the row's own pid, else the tid. */
    private static String hostPid(JSONObject t) {
        return t.getString("pid") != null ? t.getString("pid") : t.getString("tid");
    }

    List<JSONObject> repliesOf(String tid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : server.table("replies")) {
            if (tid.equals(String.valueOf(p.get("tid"))) && !p.getBooleanValue("deleted")) out.add(p);
        }
        return out;
    }

    private List<JSONObject> commentsOf(String pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : server.table("comments")) {
            if (pid.equals(String.valueOf(c.get("pid")))) out.add(c);
        }
        return out;
    }

    /** The mask with this id among all accounts, with the uid that owns it. */
    private JSONObject mask(String maskId) {
        for (JSONObject a : server.table("accounts")) {
            JSONArray masks = a.getJSONArray("masks");
            if (masks == null) continue;
            for (Object o : masks) {
                JSONObject m = (JSONObject) o;
                if (m.getString("maskId").equals(maskId)) {
                    JSONObject out = (JSONObject) m.clone();
                    out.put("uid", a.getIntValue("uid"));
                    return out;
                }
            }
        }
        return null;
    }

    /** The given mask when it belongs to the user, else the user's first. */
    private JSONObject ownMask(StandInServer.Who u, String maskId) {
        JSONObject m = maskId == null ? null : mask(maskId);
        if (m != null && m.getIntValue("uid") == u.uid) return m;
        JSONArray masks = u.acc.getJSONArray("masks");
        JSONObject first = (JSONObject) masks.getJSONObject(0).clone();
        first.put("uid", u.uid);
        return first;
    }

    private static List<Object> list(JSONObject row, String key) {
        JSONArray a = row.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            row.put(key, a);
        }
        return a;
    }

    private static boolean has(JSONObject row, String key, int uid) {
        for (Object o : list(row, key)) {
            if (((Number) o).intValue() == uid) return true;
        }
        return false;
    }

    /** Adds the uid to or removes it from the row's list; true when it is in the list afterwards. */
    private static boolean toggle(JSONObject row, String key, int uid) {
        List<Object> l = list(row, key);
        for (int i = 0; i < l.size(); i++) {
            if (((Number) l.get(i)).intValue() == uid) {
                l.remove(i);
                return false;
            }
        }
        l.add(uid);
        return true;
    }

    private long createdMs(JSONObject row) {
        if (row.containsKey("createMs")) return row.getLongValue("createMs");
        return startMs - (long) (row.getDoubleValue("ageDays") * DAY_MS);
    }

    private String face(String maskId) {
        return server.getBaseUrl() + "face/" + maskId + ".png";
    }

    private void author(JSONObject out, JSONObject row) {
        String maskId = String.valueOf(row.get("maskId"));
        JSONObject m = mask(maskId);
        out.put("uid", String.valueOf(row.get("uid")));
        out.put("maskId", maskId);
        out.put("maskName", m != null ? m.getString("maskName") : row.getString("maskName"));
        out.put("trueUserName", m != null && m.getString("trueUserName") != null ? m.getString("trueUserName") : "");
        out.put("faceurl", face(maskId));
        // the app shows cTime as it comes (the quote mark) and makes its own as yyyy-MM-dd HH:mm:ss
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(createdMs(row)));
        out.put("createTime", time);
        out.put("cTime", time);
    }

    // ---- handlers ----

    /** Forum/getTopicType: the kind and source of a stored thread; a posted video's thread opens the video's page (special_url). */
    private JSONObject topicType(StandInServer.Req r) {
        String tid = r.get("tid", "");
        JSONObject t = thread(tid);
        String special = "";
        for (JSONObject v : server.table("videoPosts")) {
            if (t == null && tid.equals(v.getString("id"))) {
                t = v;
                special = "http://forum.corp.example/cn/video/index.php?method=playVideoInfo&infoId=" + tid;
            }
        }
        if (t == null) return StandInServer.fail("thread not found");
        JSONObject o = StandInServer.ok(t.getString("topicType") != null ? t.getString("topicType") : "normal");
        o.put("sync_type", t.getString("gid") != null ? "0" : "1");
        o.put("special_url", special);
        return o;
    }

    private JSONObject comment(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("cid", c.getString("cid"));
        o.put("parentId", c.getString("parentId") != null ? c.getString("parentId") : "0");
        author(o, c);
        o.put("content", c.getString("content"));
        o.put("toMaskId", c.getString("toMaskId") != null ? c.getString("toMaskId") : "");
        o.put("toMaskName", c.getString("toMaskName") != null ? c.getString("toMaskName") : "");
        o.put("pk", c.getString("pk") != null ? c.getString("pk") : "");
        o.put("isMark", "0");
        return o;
    }

    private JSONObject floor(JSONObject row, String pid, int follor, int uid) {
        JSONObject o = new JSONObject(true);
        o.put("pid", pid);
        o.put("follor", String.valueOf(follor));
        o.put("isComment", "0");
        author(o, row);
        o.put("content", row.getString("content"));
        o.put("tipscount", String.valueOf(list(row, "likes").size()));
        o.put("istips", has(row, "likes", uid) ? "1" : "0");
        o.put("isMark", "0");
        o.put("isPubUser", "0");
        o.put("sync_translation", row.getString("zh") != null ? "1" : "0");
        o.put("ishot", row.getBooleanValue("ishot") ? "1" : "0");
        o.put("mModel", row.getString("mModel") != null ? row.getString("mModel") : "");
        // a job thread's host floor: the job's details (label, title) as stored
        if (row.getJSONArray("jobDetail") != null) o.put("jobDetail", row.getJSONArray("jobDetail"));
        JSONArray attach = new JSONArray();
        // forum/add and forum/reply store the ids of the uploads ("aid" or "video:cover"): sent as attachment objects
        for (Object a : row.getJSONArray("attach") != null ? row.getJSONArray("attach") : new JSONArray()) {
            String aid = String.valueOf(a).split(":")[0];
            attach.add(a instanceof JSONObject ? a : new JSONObject(true).fluentPut("attachId", aid)
                    .fluentPut("download", server.getBaseUrl() + "files/" + aid).fluentPut("status", "1"));
        }
        o.put("attach", attach);
        o.put("replyList", replyList(pid));
        if (row.getString("pk") != null) o.put("pkYesOrNo", row.getString("pk"));
        JSONArray used = spokenMasks(row);
        if (used.size() > 1) o.put("usedMaskList", used);
        return o;
    }

    /** A floor's comments as a detail's floor (forum/detail, Group/detail) lists them: replyList {count, data}. */
    JSONObject replyList(String pid) {
        List<JSONObject> comments = commentsOf(pid);
        JSONObject replyList = new JSONObject(true);
        replyList.put("count", comments.size());
        JSONArray data = new JSONArray();
        for (JSONObject c : comments) data.add(comment(c));
        replyList.put("data", data);
        return replyList;
    }

    /** The masks the row's author has spoken under in the row's thread (its host post and floors). */
    private JSONArray spokenMasks(JSONObject row) {
        String tid = String.valueOf(row.get("tid"));
        List<JSONObject> rows = new ArrayList<>(repliesOf(tid));
        JSONObject t = thread(tid);
        if (t != null) rows.add(0, t);
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (JSONObject p : rows) {
            if (String.valueOf(p.get("uid")).equals(String.valueOf(row.get("uid")))) seen.add(String.valueOf(p.get("maskId")));
        }
        JSONArray out = new JSONArray();
        for (String maskId : seen) {
            JSONObject m = mask(maskId);
            JSONObject o = new JSONObject(true);
            o.put("maskId", maskId);
            o.put("maskName", m != null ? m.getString("maskName") : "");
            out.add(o);
        }
        return out;
    }

    /**
     * The floors a detail (forum/detail, Group/detail) asks for, of the thread's floors oldest first:
     * postId = that floor only (the host's pid: none), auther=1 = the author's floors only, auther=2
     * = one person's speeches; postSort new or isDesc 1 = newest first.
     */
    static List<JSONObject> asked(StandInServer.Req r, JSONObject t, List<JSONObject> floors) {
        String postId = r.get("postId", "");
        if (!postId.isEmpty()) {
            List<JSONObject> one = new ArrayList<>();
            for (JSONObject p : floors) if (postId.equals(p.getString("pid"))) one.add(p);
            floors = one;
        }
        if ("1".equals(r.get("auther"))) {
            List<JSONObject> own = new ArrayList<>();
            for (JSONObject p : floors) if (String.valueOf(p.get("uid")).equals(String.valueOf(t.get("uid")))) own.add(p);
            floors = own;
        }
        if ("2".equals(r.get("auther"))) {
            // one person's speeches: the floors under the masks given (maskId=a,b,)
            List<String> masks = java.util.Arrays.asList(r.get("maskId", "").split(","));
            List<JSONObject> theirs = new ArrayList<>();
            for (JSONObject p : floors) if (masks.contains(String.valueOf(p.get("maskId")))) theirs.add(p);
            floors = theirs;
        }
        if (newest(r)) {
            List<JSONObject> rev = new ArrayList<>(floors);
            java.util.Collections.reverse(rev);
            floors = rev;
        }
        return floors;
    }

    private static boolean newest(StandInServer.Req r) {
        return "new".equals(r.get("postSort")) || "1".equals(r.get("isDesc"));
    }

    /** A detail's host floor (topic[]): on page 1 or with showTopic=1, unless postId asks for another floor. */
    static boolean hostShown(StandInServer.Req r, JSONObject t, int page) {
        String postId = r.get("postId", "");
        return (page == 1 || "1".equals(r.get("showTopic"))) && (postId.isEmpty() || postId.equals(hostPid(t)));
    }

    /**
     * forum/detail and forum/debate: the thread with its host floor (topic[], page 1 or
     * showTopic=1) and its floors of page p (rowCount a page; postSort new = newest first; postId =
     * that floor only, the host's pid the host floor only; auther=1 = the author's floors only).
     */
    private JSONObject detail(StandInServer.Req r, StandInServer.Who u, boolean debate) {
        JSONObject t = thread(r.get("tid", ""));
        if (t == null || t.getBooleanValue("deleted")) return StandInServer.fail("thread not found");
        String tid = t.getString("tid");
        t.put("views", t.getIntValue("views") + 1);
        List<JSONObject> numbered = repliesOf(tid);
        List<JSONObject> floors = asked(r, t, numbered);
        int size = Math.max(1, r.num("rowCount", r.num("limit", 20)));
        int totalPage = Math.max(1, (floors.size() + size - 1) / size);
        int page = Math.min(Math.max(1, r.num("p", 1)), totalPage);

        JSONObject o = StandInServer.ok(null);
        o.put("tid", tid);
        o.put("fid", String.valueOf(t.get("fid")));
        o.put("tclass", String.valueOf(t.get("tclass")));
        o.put("title", t.getString("title"));
        for (JSONObject b : server.table("boards")) {
            if (b.getString("fid").equals(String.valueOf(t.get("fid")))) {
                o.put("boardName", b.getString("name"));
                for (Object sc : b.getJSONArray("subClass") != null ? b.getJSONArray("subClass") : new JSONArray()) {
                    if (((JSONObject) sc).getString("id").equals(String.valueOf(t.get("tclass")))) {
                        o.put("tclassName", ((JSONObject) sc).getString("name"));
                    }
                }
            }
        }
        JSONObject author = mask(String.valueOf(t.get("maskId")));
        o.put("maskId", String.valueOf(t.get("maskId")));
        o.put("maskName", author != null ? author.getString("maskName") : "");
        o.put("isTrueName", author != null ? author.getString("isTrueName") : "0");
        o.put("topicType", debate ? "debate" : t.getString("topicType") != null ? t.getString("topicType") : "normal");
        o.put("ding", String.valueOf(list(t, "likes").size()));
        o.put("istips", has(t, "likes", u.uid) ? "1" : "0");
        o.put("haveCollection", has(t, "collectors", u.uid) ? "1" : "0");
        o.put("subscribed", has(t, "subscribers", u.uid) ? "1" : "0");
        o.put("islock", t.getBooleanValue("locked") ? "1" : "0");
        // the admin switches as stored (forum/hideTopic, shareable, setNoHot, disableTop), else their defaults
        o.put("hide", t.getBooleanValue("hidden") ? "1" : "0");
        o.put("nocopy", t.getString("nocopy") != null ? t.getString("nocopy") : "0");
        o.put("nohot", t.getString("nohot") != null ? t.getString("nohot") : "0");
        o.put("disableTop", t.getString("disableTop") != null ? t.getString("disableTop") : "0");
        o.put("is_share", Boolean.FALSE.equals(t.getBoolean("shareable")) ? "0" : "1");
        o.put("allow_invite", t.getString("allow_invite") != null ? t.getString("allow_invite") : "1");
        o.put("sync_translation", t.getString("zh") != null ? "1" : "0");
        o.put("viewCount", String.valueOf(t.getIntValue("views")));
        o.put("replycount", String.valueOf(numbered.size()));
        o.put("count", String.valueOf(floors.size()));
        o.put("currentPage", String.valueOf(page));
        o.put("totalPage", String.valueOf(totalPage));
        o.put("orderBy", newest(r) ? "1" : "0");
        o.put("auther", u.uid != 0 && String.valueOf(u.uid).equals(String.valueOf(t.get("uid"))) ? 1 : 0);
        o.put("summary", t.getString("content"));
        o.put("share_url", server.getBaseUrl() + "thread/" + tid);
        // 1 a job (recruitment) thread, 2 a job seeker's: as stored on the thread
        o.put("isJob", t.getString("isJob") != null ? t.getString("isJob") : "0");
        JSONObject activity = t.getJSONObject("activity");
        if (activity != null) {
            // a weekend activity: its places and the people entered so far
            int entered = 0;
            for (JSONObject e : server.table("activity_entries")) if (tid.equals(e.getString("tid"))) entered += e.getIntValue("num");
            JSONObject a = new JSONObject(true);
            a.put("num_entry", String.valueOf(entered));
            a.put("full_entry", String.valueOf(activity.getIntValue("full_entry")));
            o.put("activity", a);
        }
        JSONObject expire = new JSONObject(true);
        expire.put("expire_status", t.getString("expire_status") != null ? t.getString("expire_status") : "0");
        expire.put("limit_string", "");
        expire.put("expire_date", "");
        o.put("expire_data", expire);

        JSONArray topic = new JSONArray();
        if (hostShown(r, t, page)) topic.add(floor(t, hostPid(t), 1, u.uid));
        o.put("topic", topic);
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(floors.size(), page * size); i++) {
            JSONObject p = floors.get(i);
            result.add(floor(p, p.getString("pid"), numbered.indexOf(p) + 2, u.uid));
        }
        if ("1".equals(r.get("adminCheck")) && u.acc != null && u.acc.getBooleanValue("isAdmin")) {
            // patrol: each floor of the page is followed by its comments as rows of their own
            JSONArray patrol = new JSONArray();
            for (Object f : result) {
                patrol.add(f);
                for (JSONObject c : commentsOf(((JSONObject) f).getString("pid"))) {
                    JSONObject row = comment(c);
                    row.put("pid", ((JSONObject) f).getString("pid"));
                    row.put("isComment", "1");
                    row.put("follor", ((JSONObject) f).getString("follor"));
                    patrol.add(row);
                }
            }
            result = patrol;
        }
        o.put("result", result);
        JSONArray hot = new JSONArray();
        if (page == 1 && r.get("postId", "").isEmpty() && "0".equals(r.get("auther", "0"))) {
            for (JSONObject p : numbered) {
                if (p.getBooleanValue("ishot")) hot.add(floor(p, p.getString("pid"), numbered.indexOf(p) + 2, u.uid));
            }
        }
        o.put("hot", hot);
        // the other threads of the same board
        JSONArray related = new JSONArray();
        for (JSONObject other : server.table("threads")) {
            if (other == t || other.getBooleanValue("deleted") || t.get("fid") == null) continue;
            if (!String.valueOf(t.get("fid")).equals(String.valueOf(other.get("fid")))) continue;
            related.add(new JSONObject(true).fluentPut("title", other.getString("title")).fluentPut("tid", other.getString("tid"))
                    .fluentPut("relatedurl", "http://forum.corp.example/cn/index.php?app=forum&mod=Detail&act=index&id=" + other.getString("tid"))
                    .fluentPut("isQuestion", "question".equals(other.getString("topicType")) ? "1" : "0"));
        }
        o.put("related", related);
        JSONObject vote = t.getJSONObject("vote");
        o.put("isVote", vote != null ? "1" : "0");
        if (vote != null) o.put("vote", voteView(t, vote, u.uid));
        if (debate || t.getJSONObject("pk") != null) debateView(o, t, u);
        return o;
    }

    /**
     * Forum/sectionList: the catalogue of a serialized thread, its host post and the author's own
     * floors in order (pid, desc = the chapter's name, else the title); empty for other threads.
     */
    private JSONObject sections(StandInServer.Req r) {
        JSONObject t = thread(r.get("tid", ""));
        JSONArray out = new JSONArray();
        if (t != null && t.getBooleanValue("serialized")) {
            List<JSONObject> rows = new ArrayList<>();
            rows.add(t);
            for (JSONObject p : repliesOf(t.getString("tid"))) {
                if (String.valueOf(p.get("uid")).equals(String.valueOf(t.get("uid")))) rows.add(p);
            }
            for (JSONObject row : rows) {
                JSONObject o = new JSONObject(true);
                o.put("pid", row == t ? hostPid(t) : row.getString("pid"));
                o.put("desc", row.getString("chapter") != null ? row.getString("chapter") : t.getString("title"));
                out.add(o);
            }
        }
        return StandInServer.ok(out);
    }

    /** Forum/setHotPost (admins): marks floor pid as a hot comment (ishot 1) or takes the mark off (0). */
    private JSONObject setHotPost(StandInServer.Req r, StandInServer.Who u) {
        if (u.acc == null || !u.acc.getBooleanValue("isAdmin")) return StandInServer.fail("no right to do this");
        for (JSONObject p : server.table("replies")) {
            if (p.getString("pid").equals(r.get("pid", ""))) {
                p.put("ishot", "1".equals(r.get("ishot")));
                return StandInServer.ok(null);
            }
        }
        return StandInServer.fail("floor not found");
    }

    /**
     * forum/getTranslate: the Chinese text of floor pid ("zh" of the row) with the Chinese texts
     * of its comments that have one.
     */
    private JSONObject translation(StandInServer.Req r) {
        String pid = r.get("pid", "");
        JSONObject row = null;
        for (JSONObject p : repliesOf(r.get("tid", ""))) if (pid.equals(p.getString("pid"))) row = p;
        JSONObject t = thread(r.get("tid", ""));
        if (row == null && t != null && pid.equals(hostPid(t))) row = t;
        if (row == null || row.getString("zh") == null) return StandInServer.fail("no translation");
        JSONObject res = new JSONObject(true);
        res.put("content", row.getString("zh"));
        JSONArray comments = new JSONArray();
        for (JSONObject c : commentsOf(pid)) {
            if (c.getString("zh") == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("cid", c.getString("cid"));
            o.put("content", c.getString("zh"));
            comments.add(o);
        }
        res.put("comment", comments);
        return StandInServer.ok(res);
    }

    /** forum/addNetFriendTranslate: stores a reader's suggested translation of a floor or comment. */
    private JSONObject addTranslation(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("please sign in");
        String suggest;
        try {
            suggest = java.net.URLDecoder.decode(r.get("suggest_content", ""), java.nio.charset.StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            suggest = r.get("suggest_content", "").trim();
        }
        if (suggest.isEmpty()) return StandInServer.fail("the translation is empty");
        JSONObject row = new JSONObject(true);
        row.put("tid", r.get("tid", ""));
        row.put("pid", r.get("pid", ""));
        row.put("cid", r.get("cid", ""));
        row.put("type", r.get("type", ""));
        row.put("uid", u.uid);
        row.put("source_content", java.net.URLDecoder.decode(r.get("source_content", ""), java.nio.charset.StandardCharsets.UTF_8));
        row.put("suggest_content", suggest);
        server.table("translations").add(row);
        return StandInServer.ok(null);
    }

    // ---- likes, collections, subscriptions ----

    /** forum/addLike: the thread (tipsType 1 or the host pid) or a floor, liked or unliked. */
    private JSONObject addLike(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("please sign in");
        JSONObject t = thread(r.get("tid", ""));
        if (t == null) return StandInServer.fail("thread not found");
        String pid = r.get("commentId", "");
        JSONObject row = t;
        if ("2".equals(r.get("tipsType")) && !pid.isEmpty() && !"null".equals(pid) && !pid.equals(hostPid(t))) {
            row = null;
            for (JSONObject p : repliesOf(t.getString("tid"))) if (pid.equals(p.getString("pid"))) row = p;
            if (row == null) return StandInServer.fail("floor not found");
        }
        boolean liked = toggle(row, "likes", u.uid);
        JSONObject o = StandInServer.ok(null);
        o.put("likeStatus", liked ? "1" : "0");
        o.put("ding", String.valueOf(list(row, "likes").size()));
        return o;
    }

    /** space/addCollection: collects the thread or cancels the collection. */
    private JSONObject addCollection(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("please sign in");
        JSONObject t = thread(r.get("tid", ""));
        if (t == null) return StandInServer.fail("thread not found");
        JSONObject o = StandInServer.ok(null);
        o.put("haveCollection", toggle(t, "collectors", u.uid) ? "1" : "0");
        return o;
    }

    /** forum/subscription: subscribes to the thread or cancels it. */
    private JSONObject subscription(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("please sign in");
        JSONObject t = thread(r.get("tid", ""));
        if (t == null) return StandInServer.fail("thread not found");
        boolean on = toggle(t, "subscribers", u.uid);
        JSONObject o = StandInServer.ok(null);
        o.put("desc", on ? "订阅成功" : "取消订阅成功");
        return o;
    }

    // ---- polls ----

    /** A poll as the detail shows it: open from the thread's posting to its deadline (endDays after the server start). */
    private JSONObject voteView(JSONObject t, JSONObject vote, int uid) {
        JSONObject v = new JSONObject(true);
        boolean ended = vote.getBooleanValue("ended");
        boolean voted = false;
        JSONArray data = new JSONArray();
        for (Object o : vote.getJSONArray("vote_data")) {
            JSONObject item = (JSONObject) o;
            int sum = 0;
            JSONArray men = item.getJSONArray("voters") != null ? item.getJSONArray("voters") : new JSONArray();
            for (Object op : item.getJSONArray("opts")) sum += list((JSONObject) op, "voters").size();
            boolean mine = men.contains(uid);
            voted |= mine;
            JSONObject oi = new JSONObject(true);
            oi.put("vote_id", item.getString("vote_id"));
            oi.put("title", item.getString("title"));
            oi.put("max", item.getString("max"));
            oi.put("has_vote", mine ? "1" : "0");
            oi.put("sum", String.valueOf(sum));
            oi.put("men", String.valueOf(men.size()));
            JSONArray opts = new JSONArray();
            for (Object op : item.getJSONArray("opts")) {
                JSONObject opt = (JSONObject) op;
                int num = list(opt, "voters").size();
                JSONObject oo = new JSONObject(true);
                oo.put("id", opt.getString("id"));
                oo.put("name", opt.getString("name"));
                oo.put("num", String.valueOf(num));
                oo.put("voted", has(opt, "voters", uid) ? "1" : "0");
                oo.put("percent", sum == 0 ? "0" : String.valueOf(num * 100 / sum));
                // a picture option (forum/add stores the uploaded picture's id)
                String imgId = opt.getString("imgId");
                if (imgId != null) {
                    String img = server.getBaseUrl() + "files/" + imgId;
                    oo.put("img", new JSONObject(true).fluentPut("attachId", imgId)
                            .fluentPut("url", img).fluentPut("thumb_url", img).fluentPut("download", img).fluentPut("status", "1"));
                }
                // an audio option: its uploaded audio (videoId), played from playUrl
                String videoId = opt.getString("videoId");
                if (videoId != null) {
                    String audio = server.getBaseUrl() + "files/" + videoId;
                    oo.put("video", new JSONObject(true).fluentPut("attachId", videoId)
                            .fluentPut("url", audio).fluentPut("playUrl", audio).fluentPut("download", audio).fluentPut("status", "1"));
                }
                opts.add(oo);
            }
            oi.put("opts", opts);
            data.add(oi);
        }
        v.put("status", ended ? "3" : voted ? "2" : "1");
        v.put("desc", vote.getString("desc") != null ? vote.getString("desc") : "");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        long endMs = startMs + (long) (vote.getDoubleValue("endDays") * DAY_MS);
        boolean dated = vote.containsKey("endDays");
        v.put("surplus", dated ? String.valueOf(Math.max(0, endMs - System.currentTimeMillis()) / 1000) : "");
        v.put("endTime", dated ? String.valueOf(endMs / 1000) : "");
        v.put("start", day.format(new Date(createdMs(t))));
        v.put("end", dated ? day.format(new Date(endMs)) : "");
        v.put("men", String.valueOf(list(vote, "voters").size()));
        v.put("vote_data", data);
        return v;
    }

    /** forum/vote: vote_data=[{"vote_id":..,"opts_ids":"3,7"}] for the thread of those vote ids. */
    private JSONObject vote(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("please sign in");
        JSONArray asked;
        try {
            asked = JSONArray.parseArray(r.get("vote_data", ""));
        } catch (RuntimeException e) {
            return StandInServer.fail("bad vote_data");
        }
        if (asked == null || asked.isEmpty()) return StandInServer.fail("please choose an option");
        for (Object a : asked) {
            JSONObject ask = (JSONObject) a;
            JSONObject item = null, vote = null;
            for (JSONObject t : server.table("threads")) {
                JSONObject v = t.getJSONObject("vote");
                if (v == null) continue;
                for (Object o : v.getJSONArray("vote_data")) {
                    if (((JSONObject) o).getString("vote_id").equals(java.net.URLDecoder.decode(ask.getString("vote_id")))) {
                        item = (JSONObject) o;
                        vote = v;
                    }
                }
            }
            if (item == null) return StandInServer.fail("poll not found");
            if (vote.getBooleanValue("ended")) return StandInServer.fail("the poll has ended");
            if (has(item, "voters", u.uid)) return StandInServer.fail("you have voted already");
            String[] ids = String.valueOf(ask.get("opts_ids")).split(",");
            if (ids.length == 0 || ids[0].isEmpty()) return StandInServer.fail("please choose an option");
            if (ids.length > Math.max(1, item.getIntValue("max"))) return StandInServer.fail("too many options");
            for (String id : ids) {
                boolean found = false;
                for (Object op : item.getJSONArray("opts")) {
                    if (((JSONObject) op).getString("id").equals(id.trim())) found = true;
                }
                if (!found) return StandInServer.fail("no such option " + id);
            }
            for (String id : ids) {
                for (Object op : item.getJSONArray("opts")) {
                    if (((JSONObject) op).getString("id").equals(id.trim())) list((JSONObject) op, "voters").add(u.uid);
                }
            }
            list(item, "voters").add(u.uid);
            if (!has(vote, "voters", u.uid)) list(vote, "voters").add(u.uid);
        }
        return StandInServer.ok(null);
    }

    // ---- debates ----

    private void debateView(JSONObject o, JSONObject t, StandInServer.Who u) {
        JSONObject pk = t.getJSONObject("pk");
        if (pk == null) return;
        int yes = list(pk, "yes").size(), no = list(pk, "no").size();
        o.put("opinion1", pk.getString("opinion1"));
        o.put("opinion2", pk.getString("opinion2"));
        o.put("pkYesCount", String.valueOf(yes));
        o.put("pkNoCount", String.valueOf(no));
        o.put("pkYesPercent", yes + no == 0 ? "50" : String.valueOf(yes * 100 / (yes + no)));
        o.put("pkNoPercent", yes + no == 0 ? "50" : String.valueOf(100 - yes * 100 / (yes + no)));
        o.put("pkYesOrNo", has(pk, "yes", u.uid) ? "1" : has(pk, "no", u.uid) ? "2" : "0");
        o.put("hasChoose", has(pk, "yes", u.uid) || has(pk, "no", u.uid) ? "1" : "0");
        // the replies that took a side (pk 1 yes, 2 no)
        int tipsYes = 0, tipsNo = 0;
        for (JSONObject p : repliesOf(t.getString("tid"))) {
            if ("1".equals(p.getString("pk"))) tipsYes++;
            if ("2".equals(p.getString("pk"))) tipsNo++;
        }
        o.put("pkTipsYes", String.valueOf(tipsYes));
        o.put("pkTipsNo", String.valueOf(tipsNo));
        JSONObject opinions = new JSONObject(true);
        opinions.put("opinion1", pk.getString("opinion1"));
        opinions.put("opinion2", pk.getString("opinion2"));
        o.put("pkOpinions", opinions);
        // the debate model reads the same figures from pkInfo, the two opinions under pkOpinions
        JSONObject info = new JSONObject(true);
        for (String k : new String[]{"pkYesCount", "pkNoCount", "pkYesPercent", "pkNoPercent", "pkYesOrNo", "hasChoose"}) {
            info.put(k, o.get(k));
        }
        info.put("pkOpinions", opinions);
        o.put("pkInfo", info);
    }

    /** forum/pkChoose: takes side 1 (yes) or 2 (no) once. */
    private JSONObject pkChoose(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("please sign in");
        JSONObject t = thread(r.get("tid", ""));
        if (t == null || t.getJSONObject("pk") == null) return StandInServer.fail("debate not found");
        JSONObject pk = t.getJSONObject("pk");
        if (has(pk, "yes", u.uid) || has(pk, "no", u.uid)) return StandInServer.fail("you have chosen a side");
        String side = r.get("choose", "");
        if (!side.equals("1") && !side.equals("2")) return StandInServer.fail("bad side");
        list(pk, side.equals("1") ? "yes" : "no").add(u.uid);
        return StandInServer.ok(null);
    }

    // ---- comments (floor in floor) ----

    /** Forum/postCommentReply (and group/, for a circle thread): a comment on floor pid (parentId: the comment answered). */
    private JSONObject postComment(StandInServer.Req r, StandInServer.Who u, boolean group) {
        if (u.visitor) return StandInServer.fail("please sign in");
        JSONObject t = thread(r.get("tid", ""));
        if (t == null) return StandInServer.fail("thread not found");
        if (t.getBooleanValue("locked")) return StandInServer.fail("the thread is locked");
        String pid = r.get("pid", "");
        boolean found = pid.equals(hostPid(t));
        for (JSONObject p : repliesOf(t.getString("tid"))) found |= pid.equals(p.getString("pid"));
        if (!found) return StandInServer.fail("floor not found");
        // the app URL-encodes the content itself before the form encoding
        String content;
        try {
            content = java.net.URLDecoder.decode(r.get("content", ""), java.nio.charset.StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            content = r.get("content", "").trim();
        }
        if (content.isEmpty()) return StandInServer.fail("content is empty");
        JSONObject m = ownMask(u, r.get("maskId"));
        JSONObject c = new JSONObject(true);
        c.put("cid", String.valueOf(nextId++));
        c.put("tid", t.getString("tid"));
        c.put("pid", pid);
        c.put("parentId", r.get("parentId", "0"));
        c.put("uid", u.uid);
        c.put("maskId", m.getString("maskId"));
        c.put("toMaskId", r.get("toMaskId", ""));
        c.put("toMaskName", r.get("toMaskName", ""));
        c.put("content", content);
        c.put("pk", r.get("pk", ""));
        c.put("createMs", System.currentTimeMillis());
        server.table("comments").add(c);
        JSONObject o = StandInServer.ok(group ? content : c.getString("cid"));
        // the app shows desc (group: result) as the new comment's text
        o.put("desc", content);
        o.put("cid", c.getString("cid"));
        o.put("medalRecord", new JSONArray());
        o.put("usedMaskList", new JSONArray());
        return o;
    }

    /** Forum/deleteComment: the author of a comment or an admin deletes it. */
    private JSONObject deleteComment(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("please sign in");
        List<JSONObject> all = server.table("comments");
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.get(i);
            if (c.getString("cid").equals(r.get("cid", "")) && c.getString("pid").equals(r.get("pid", ""))) {
                if (c.getIntValue("uid") != u.uid && !u.acc.getBooleanValue("isAdmin")) return StandInServer.fail("no right to delete");
                all.remove(i);
                return StandInServer.ok(null);
            }
        }
        return StandInServer.fail("comment not found");
    }
}
