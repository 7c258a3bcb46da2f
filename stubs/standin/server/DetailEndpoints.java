package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Stand-in server endpoints of the other detail screens of a thread (comment detail, idea detail, H5 detail, my replies, weekend enrolment, crowd-funding and Q&A detail). */
final class DetailEndpoints implements StandInServer.Endpoints {
    private static final long DAY_MS = 24L * 3600 * 1000;
    private final StandInServer server;
    private final long startMs = System.currentTimeMillis();

    DetailEndpoints(StandInServer server) {
        this.server = server;
    }

    @Override
    public JSONObject php(StandInServer.Req r, String modAct, StandInServer.Who u) {
        switch (modAct) {
            case "forum/myreplylist":
                return myReplyList(r, u);
            case "forum/postcommentlist":
            case "group/postcommentlist":
                return commentList(r);
            case "idea/detail":
                return ideaDetail(r, u);
            case "forum/addactivityentry":
                return addActivityEntry(r, u);
            default:
                return null;
        }
    }

    private JSONObject thread(String tid) {
        for (JSONObject t : server.table("threads")) {
            if (String.valueOf(t.get("tid")).equals(tid)) return t;
        }
        return null;
    }

    private String maskName(String maskId) {
        for (JSONObject a : server.table("accounts")) {
            JSONArray masks = a.getJSONArray("masks");
            if (masks == null) continue;
            for (Object o : masks) {
                if (maskId.equals(((JSONObject) o).getString("maskId"))) return ((JSONObject) o).getString("maskName");
            }
        }
        return "";
    }

    private String time(JSONObject row) {
        long ms = row.containsKey("createMs") ? row.getLongValue("createMs") : startMs - (long) (row.getDoubleValue("ageDays") * DAY_MS);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    /** The author fields of a row: mask id, name, face and time. */
    private void author(JSONObject out, JSONObject row) {
        String maskId = String.valueOf(row.get("maskId"));
        out.put("uid", String.valueOf(row.get("uid")));
        out.put("maskId", maskId);
        out.put("maskName", maskName(maskId));
        out.put("faceurl", server.getBaseUrl() + "face/" + maskId + ".png");
        out.put("createTime", time(row));
    }

    /**
     * forum/myReplyList fid (left out when isall=1), p, limit: the floors the user wrote, newest
     * first, each with its thread and its comments; pageCount pages.
     */
    private JSONObject myReplyList(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("please sign in");
        String fid = "1".equals(r.get("isall")) ? "" : r.get("fid", "");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject p : server.table("replies")) {
            if (p.getIntValue("uid") != u.uid || p.getBooleanValue("deleted")) continue;
            JSONObject t = thread(String.valueOf(p.get("tid")));
            if (t == null || t.getBooleanValue("deleted")) continue;
            if (!fid.isEmpty() && !fid.equals(String.valueOf(t.get("fid")))) continue;
            mine.add(0, p);
        }
        int size = Math.max(1, r.num("limit", 20));
        int page = Math.max(1, r.num("p", 1));
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JSONObject p = mine.get(i);
            JSONObject t = thread(String.valueOf(p.get("tid")));
            JSONObject item = new JSONObject(true);
            author(item, t);
            item.put("title", t.getString("title"));
            item.put("tid", t.getString("tid"));
            item.put("fid", String.valueOf(t.get("fid")));
            item.put("tclass", String.valueOf(t.get("tclass")));
            item.put("islock", t.getBooleanValue("locked") ? "1" : "0");
            item.put("sync_type", "1");
            item.put("topicType", t.getString("topicType") != null ? t.getString("topicType") : "normal");
            JSONObject post = new JSONObject(true);
            author(post, p);
            post.put("pid", p.getString("pid"));
            post.put("content", p.getString("content"));
            int floor = 2;
            for (JSONObject q : server.table("replies")) {
                if (q == p) break;
                if (String.valueOf(q.get("tid")).equals(t.getString("tid"))) floor++;
            }
            post.put("floor", String.valueOf(floor));
            JSONArray likes = p.getJSONArray("likes");
            post.put("tipsCount", String.valueOf(likes == null ? 0 : likes.size()));
            post.put("istips", likes != null && likes.contains(u.uid) ? "1" : "0");
            JSONArray list = new JSONArray();
            for (JSONObject c : server.table("comments")) {
                if (p.getString("pid").equals(String.valueOf(c.get("pid")))) list.add(comment(c));
            }
            post.put("replyCount", String.valueOf(list.size()));
            JSONObject commentList = new JSONObject(true);
            // the floor's whole comment list (Forum/postCommentList below)
            commentList.put("url", server.getBaseUrl() + "index.php?app=mobile&mod=forum&act=postCommentList&tid=" + t.getString("tid")
                    + "&pid=" + p.getString("pid"));
            commentList.put("list", list);
            post.put("commentList", commentList);
            item.put("post", post);
            result.add(item);
        }
        JSONObject o = StandInServer.ok(result);
        o.put("pageCount", Math.max(1, (mine.size() + size - 1) / size));
        return o;
    }

    /** A comment on a floor as the lists read it. */
    private JSONObject comment(JSONObject c) {
        JSONObject o = new JSONObject(true);
        author(o, c);
        o.put("cid", c.getString("cid"));
        o.put("parentId", c.getString("parentId") != null ? c.getString("parentId") : "0");
        o.put("content", c.getString("content"));
        o.put("toMaskId", c.getString("toMaskId") != null ? c.getString("toMaskId") : "");
        o.put("toMaskName", c.getString("toMaskName") != null ? c.getString("toMaskName") : "");
        return o;
    }

    /** forum/postCommentList (and group/) tid, pid, p [, limit]: the comments on floor pid of thread tid, a page of them. */
    private JSONObject commentList(StandInServer.Req r) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : server.table("comments")) {
            if (r.get("tid", "").equals(String.valueOf(c.get("tid"))) && r.get("pid", "").equals(String.valueOf(c.get("pid")))) all.add(comment(c));
        }
        int size = Math.max(1, r.num("limit", 20));
        int page = Math.max(1, r.num("p", 1));
        JSONObject o = StandInServer.ok(new JSONArray(new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)))));
        o.put("pageCount", Math.max(1, (all.size() + size - 1) / size));
        return o;
    }

    /**
     * idea/detail tid, pid: the thread's info with the one floor (idea) asked for in idea[0]:
     * its text in detail, its number among the thread's floors, its stars and its comments.
     */
    private JSONObject ideaDetail(StandInServer.Req r, StandInServer.Who u) {
        JSONObject t = thread(r.get("tid", ""));
        if (t == null || t.getBooleanValue("deleted")) return StandInServer.fail("thread not found");
        JSONObject floor = null;
        int no = 0;
        for (JSONObject p : server.table("replies")) {
            if (!t.getString("tid").equals(String.valueOf(p.get("tid"))) || p.getBooleanValue("deleted")) continue;
            no++;
            if (p.getString("pid").equals(r.get("pid", ""))) {
                floor = p;
                break;
            }
        }
        if (floor == null) return StandInServer.fail("idea not found");
        JSONObject o = StandInServer.ok(null);
        o.put("tid", t.getString("tid"));
        o.put("fid", String.valueOf(t.get("fid")));
        o.put("title", t.getString("title"));
        o.put("maskId", String.valueOf(t.get("maskId")));
        o.put("maskName", maskName(String.valueOf(t.get("maskId"))));
        o.put("auther", String.valueOf(u.uid).equals(String.valueOf(t.get("uid"))) ? 1 : 0);
        o.put("islock", t.getBooleanValue("locked") ? "1" : "0");
        o.put("viewCount", String.valueOf(t.getIntValue("views")));
        o.put("orderBy", "0");
        JSONObject idea = new JSONObject(true);
        author(idea, floor);
        idea.put("pid", floor.getString("pid"));
        idea.put("follor", String.valueOf(no + 1));
        idea.put("detail", floor.getString("content"));
        idea.put("content", floor.getString("content"));
        idea.put("ideaNo", String.valueOf(no));
        idea.put("ideaName", floor.getString("ideaName") != null ? floor.getString("ideaName") : "");
        idea.put("star", floor.getIntValue("star"));
        JSONArray likes = floor.getJSONArray("likes");
        idea.put("tipscount", String.valueOf(likes == null ? 0 : likes.size()));
        idea.put("istips", likes != null && likes.contains(u.uid) ? "1" : "0");
        JSONArray data = new JSONArray();
        for (JSONObject c : server.table("comments")) {
            if (floor.getString("pid").equals(String.valueOf(c.get("pid")))) data.add(comment(c));
        }
        JSONObject replyList = new JSONObject(true);
        replyList.put("count", data.size());
        replyList.put("data", data);
        idea.put("replyList", replyList);
        JSONArray ideas = new JSONArray();
        ideas.add(idea);
        o.put("idea", ideas);
        o.put("replycount", String.valueOf(no));
        return o;
    }

    /**
     * forum/addActivityEntry tid, activity_contact, activity_num, activity_other: the user enters
     * activity_num people for the weekend activity of thread tid, within the places left.
     */
    private JSONObject addActivityEntry(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("please sign in");
        JSONObject t = thread(r.get("tid", ""));
        if (t == null || t.getJSONObject("activity") == null) return StandInServer.fail("activity not found");
        String contact = r.get("activity_contact", "").trim();
        if (contact.isEmpty()) return StandInServer.fail("contact is empty");
        int num = r.num("activity_num", 0);
        int entered = 0;
        for (JSONObject e : server.table("activity_entries")) if (t.getString("tid").equals(e.getString("tid"))) entered += e.getIntValue("num");
        if (num < 1 || entered + num > t.getJSONObject("activity").getIntValue("full_entry")) return StandInServer.fail("not enough places left");
        JSONObject e = new JSONObject(true);
        e.put("tid", t.getString("tid"));
        e.put("uid", u.uid);
        e.put("contact", contact);
        e.put("num", num);
        e.put("other", r.get("activity_other", ""));
        e.put("createMs", System.currentTimeMillis());
        server.table("activity_entries").add(e);
        return StandInServer.ok(null);
    }
}
