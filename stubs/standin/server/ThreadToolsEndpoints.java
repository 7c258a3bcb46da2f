/*
 * Answers a thread's tool requests by reading and changing rows of the server's shared threads,
 * replies, circles and accounts tables in place, so later requests to other endpoints see the
 * edits. php picks a handler by modAct and returns null for any name it does not handle; file
 * serves an attachment's stored body as bytes and raises its download count. Thread look-ups skip
 * rows marked deleted. floor builds the client view of a thread or reply, taking reply lists from
 * ThreadEndpoints, and groupDebate reuses groupDetail and adds the debate figures. Floor times are
 * derived from startMs minus each row's ageDays.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in server endpoints of a thread's attachments, media, circle membership, author and admin
 * tools: attachment bytes and audio lists, the circle thread detail (Group/detail) with joining,
 * leaving and activity enrolment, a job thread's top / end / resend, the admin switches of a
 * thread (lock, guest visibility, sharing, hot comments, 24-hour ranking, delete) and the admin
 * attachment audit and patrol deletes. Rows of the shared tables are changed in place.
 */
final class ThreadToolsEndpoints implements StandInServer.Endpoints {
    private static final long DAY_MS = 24L * 3600 * 1000;
    private final StandInServer server;
    private final ThreadEndpoints details;
    private final long startMs = System.currentTimeMillis();
    private int nextTid = 3900;

    ThreadToolsEndpoints(StandInServer server, ThreadEndpoints details) throws IOException {
        this.server = server;
        this.details = details;
        server.addSeed("seed-threadtools.json");
        // a long thread: 24 floors, two pages of 20
        server.table("threads").add(new JSONObject(true).fluentPut("tid", "3206").fluentPut("fid", "1").fluentPut("tclass", "101")
                .fluentPut("title", "Count to twenty-four").fluentPut("content", "One floor each, please.")
                .fluentPut("uid", 10002).fluentPut("maskId", "20003").fluentPut("ageDays", 3).fluentPut("likes", new JSONArray()));
        // a floor of the debate thread, on the "yes" side
        server.table("replies").add(new JSONObject(true).fluentPut("pid", "4701").fluentPut("tid", "3102").fluentPut("content", "Tabs, always.")
                .fluentPut("uid", 10003).fluentPut("maskId", "20004").fluentPut("ageDays", 1).fluentPut("pk", "1"));
        // a floor of a circle thread
        server.table("replies").add(new JSONObject(true).fluentPut("pid", "4702").fluentPut("tid", "3204").fluentPut("content", "The Italian, mostly.")
                .fluentPut("uid", 10002).fluentPut("maskId", "20003").fluentPut("ageDays", 1));
        for (int i = 1; i <= 24; i++) {
            server.table("replies").add(new JSONObject(true).fluentPut("pid", String.valueOf(4600 + i)).fluentPut("tid", "3206")
                    .fluentPut("content", "Floor number " + i + ".").fluentPut("uid", 10001 + i % 3)
                    .fluentPut("maskId", i % 3 == 0 ? "20001" : i % 3 == 1 ? "20003" : "20004").fluentPut("ageDays", 2 - i / 24.0));
        }
    }

    @Override
    public StandInServer.Answer file(StandInServer.Req r, String modAct, StandInServer.Who u) {
        if (!modAct.equals("attach/file")) return null;
        JSONObject a = attach(r.get("aid", ""));
        if (a == null || a.getString("body") == null) {
            StandInServer.Answer no = StandInServer.Answer.json(StandInServer.fail("no attachment " + r.get("aid")));
            no.status = 404;
            return no;
        }
        a.put("totaldowns", String.valueOf(a.getIntValue("totaldowns") + 1));
        return StandInServer.Answer.bytes("application/octet-stream", a.getString("body").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public JSONObject php(StandInServer.Req r, String modAct, StandInServer.Who u) {
        switch (modAct) {
            case "attach/getaudiolist":
                return audioList(r);
            case "group/detail":
                return groupDetail(r, u);
            case "group/debate":
                return groupDebate(r, u);
            case "group/joingroup":
                return joinGroup(r, u);
            case "group/removeactivityentry":
                return removeEntry(r, u);
            case "forum/refreshtopic":
            case "forum/setexpire":
            case "forum/resendtopic":
                return authorTool(r, u, modAct.substring(6));
            case "forum/closetopic":
                return flag(r, u, "locked");
            case "forum/hidetopic":
                return flag(r, u, "hidden");
            case "forum/shareable":
                return flag(r, u, "shareable");
            case "forum/deletetopic":
                return deleteTopic(r, u);
            case "forum/setnohot":
                return setNoHot(r, u);
            case "forum/disabletop":
                return disableTop(r, u);
            case "forum/auditattach":
                return auditAttach(r, u);
            case "forum/deleteattach":
                return deleteAttach(r, u);
            case "forum/deletepost":
                return deletePost(r, u);
            default:
                return null;
        }
    }

    // ---- look-ups ----

    private JSONObject thread(String tid) {
        for (JSONObject t : server.table("threads")) {
            if (String.valueOf(t.get("tid")).equals(tid) && !t.getBooleanValue("deleted")) return t;
        }
        return null;
    }

    private JSONObject circle(String gid) {
        for (JSONObject c : server.table("circles")) {
            if (c.getString("gid").equals(gid)) return c;
        }
        return null;
    }

    /** The attachment with this id on any thread or floor, with "tid" and "pid" of its owner. */
    private JSONObject attach(String aid) {
        for (String table : new String[]{"threads", "replies"}) {
            for (JSONObject row : server.table(table)) {
                JSONArray list = row.getJSONArray("attach");
                if (list == null) continue;
                for (Object o : list) {
                    if (((JSONObject) o).getString("attachId").equals(aid)) return (JSONObject) o;
                }
            }
        }
        return null;
    }

    private JSONArray attachList(String aid) {
        for (String table : new String[]{"threads", "replies"}) {
            for (JSONObject row : server.table(table)) {
                JSONArray list = row.getJSONArray("attach");
                if (list != null && list.contains(attach(aid))) return list;
            }
        }
        return null;
    }

    private static JSONArray ints(JSONObject row, String key) {
        JSONArray a = row.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            row.put(key, a);
        }
        return a;
    }

    private static boolean isAdmin(StandInServer.Who u) {
        return !u.visitor && u.acc.getBooleanValue("isAdmin");
    }

    private static boolean isAuthor(StandInServer.Who u, JSONObject t) {
        return !u.visitor && String.valueOf(u.uid).equals(String.valueOf(t.get("uid")));
    }

    private JSONObject mask(String maskId) {
        for (JSONObject a : server.table("accounts")) {
            JSONArray masks = a.getJSONArray("masks");
            if (masks == null) continue;
            for (Object o : masks) {
                if (((JSONObject) o).getString("maskId").equals(maskId)) return (JSONObject) o;
            }
        }
        return null;
    }

    /** An attachment as the client reads it: its download (and, for audio, play) address on this server. */
    private JSONObject attachView(JSONObject a) {
        JSONObject o = (JSONObject) a.clone();
        o.remove("body");
        o.remove("audio");
        String url = server.getBaseUrl() + "index.php?app=mobile&mod=Attach&act=file&aid=" + a.getString("attachId")
                + "&name=/" + a.getString("name");
        o.put("download", url);
        if (a.getString("body") != null) o.put("size", String.valueOf(a.getString("body").getBytes(StandardCharsets.UTF_8).length));
        if (a.getBooleanValue("audio")) o.put("playUrl", url);
        return o;
    }

    private JSONObject floor(JSONObject row, String pid, int follor) {
        JSONObject o = new JSONObject(true);
        String maskId = String.valueOf(row.get("maskId"));
        JSONObject m = mask(maskId);
        o.put("pid", pid);
        o.put("follor", String.valueOf(follor));
        o.put("isComment", "0");
        o.put("uid", String.valueOf(row.get("uid")));
        o.put("maskId", maskId);
        o.put("maskName", m != null ? m.getString("maskName") : "");
        o.put("faceurl", server.getBaseUrl() + "face/" + maskId + ".png");
        long ms = startMs - (long) (row.getDoubleValue("ageDays") * DAY_MS);
        // the app shows cTime as it comes (the quote mark) and makes its own as yyyy-MM-dd HH:mm:ss
        o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms)));
        o.put("cTime", o.getString("createTime"));
        // addresses of this server's own files are stored as "{server}/path"
        o.put("content", row.getString("content").replace("{server}/", server.getBaseUrl()));
        o.put("tipscount", String.valueOf(ints(row, "likes").size()));
        JSONArray attach = new JSONArray();
        if (row.getJSONArray("attach") != null) {
            for (Object a : row.getJSONArray("attach")) attach.add(attachView((JSONObject) a));
        }
        o.put("attach", attach);
        o.put("replyList", details.replyList(pid));
        return o;
    }

    // ---- attachments ----

    /** attach/getAudioList tid, type: the thread's audio attachments (id = attachId), host floor first. */
    private JSONObject audioList(StandInServer.Req r) {
        String tid = r.get("tid", "");
        if (thread(tid) == null) return StandInServer.fail("thread not found");
        JSONArray out = new JSONArray();
        List<JSONObject> rows = new ArrayList<>();
        rows.add(thread(tid));
        rows.addAll(details.repliesOf(tid));
        for (JSONObject row : rows) {
            if (row.getJSONArray("attach") == null) continue;
            for (Object a : row.getJSONArray("attach")) {
                if (!((JSONObject) a).getBooleanValue("audio") || !"1".equals(((JSONObject) a).getString("status"))) continue;
                JSONObject v = attachView((JSONObject) a);
                v.put("id", v.remove("attachId"));
                v.put("tid", tid);
                v.put("pid", row == rows.get(0) ? tid : row.getString("pid"));
                v.put("follor", String.valueOf(rows.indexOf(row) + 1));
                out.add(v);
            }
        }
        return StandInServer.ok(out);
    }

    // ---- circles ----

    /** Group/detail: a circle thread with its host floor and the floors asked for (as forum/detail picks them), circle and activity. */
    private JSONObject groupDetail(StandInServer.Req r, StandInServer.Who u) {
        JSONObject t = thread(r.get("tid", ""));
        if (t == null || t.getString("gid") == null) return StandInServer.fail("thread not found");
        JSONObject c = circle(t.getString("gid"));
        if (c == null) return StandInServer.fail("circle not found");
        String tid = t.getString("tid");
        List<JSONObject> all = details.repliesOf(tid);
        List<JSONObject> floors = ThreadEndpoints.asked(r, t, all);
        int size = Math.max(1, r.num("limit", 20));
        int totalPage = Math.max(1, (floors.size() + size - 1) / size);
        int page = Math.min(Math.max(1, r.num("p", 1)), totalPage);
        JSONObject o = StandInServer.ok(null);
        o.put("tid", tid);
        o.put("title", t.getString("title"));
        o.put("gid", c.getString("gid"));
        o.put("groupName", c.getString("groupName"));
        o.put("categoryId", c.getString("categoryId"));
        o.put("categoryName", c.getString("categoryName"));
        o.put("visitType", c.getString("visitType"));
        o.put("joinGroup", !u.visitor && ints(c, "members").contains(u.uid) ? "1" : "0");
        o.put("maskId", String.valueOf(t.get("maskId")));
        o.put("tipsCount", String.valueOf(ints(t, "likes").size()));
        o.put("islock", t.getBooleanValue("locked") ? "1" : "0");
        // as stored by the admin switches (forum/hideTopic, shareable), else their defaults
        o.put("hide", t.getBooleanValue("hidden") ? "1" : "0");
        o.put("nocopy", t.getString("nocopy") != null ? t.getString("nocopy") : "0");
        o.put("is_share", Boolean.FALSE.equals(t.getBoolean("shareable")) ? "0" : "1");
        o.put("replycount", String.valueOf(all.size()));
        o.put("currentPage", String.valueOf(page));
        o.put("totalPage", String.valueOf(totalPage));
        o.put("auther", isAuthor(u, t) ? 1 : 0);
        JSONObject act = t.getJSONObject("activity");
        if (act != null) {
            JSONObject a = (JSONObject) act.clone();
            a.remove("entries");
            int n = ints(act, "entries").size();
            a.put("num_entry", String.valueOf(n));
            a.put("signed", !u.visitor && ints(act, "entries").contains(u.uid) ? "1" : "0");
            if ("1".equals(act.getString("status")) && n >= act.getIntValue("full_entry")) a.put("status", "2");
            o.put("activity", a);
        }
        JSONArray topic = new JSONArray();
        if (ThreadEndpoints.hostShown(r, t, page)) topic.add(floor(t, tid, 1));
        o.put("topic", topic);
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(floors.size(), page * size); i++) {
            result.add(floor(floors.get(i), floors.get(i).getString("pid"), all.indexOf(floors.get(i)) + 2));
        }
        o.put("result", result);
        o.put("hot", new JSONArray());
        o.put("related", new JSONArray());
        return o;
    }

    /** Group/debate: a circle debate thread, the circle detail with the two sides' figures (pkInfo) and each floor's side. */
    private JSONObject groupDebate(StandInServer.Req r, StandInServer.Who u) {
        JSONObject o = groupDetail(r, u);
        if (o.getIntValue("code") != 1) return o;
        JSONObject pk = thread(r.get("tid", "")).getJSONObject("pk");
        if (pk == null) return StandInServer.fail("debate not found");
        int yes = ints(pk, "yes").size(), no = ints(pk, "no").size();
        JSONObject info = new JSONObject(true);
        info.put("pkYesCount", String.valueOf(yes));
        info.put("pkNoCount", String.valueOf(no));
        info.put("pkYesPercent", yes + no == 0 ? "50" : String.valueOf(yes * 100 / (yes + no)));
        info.put("pkNoPercent", yes + no == 0 ? "50" : String.valueOf(100 - yes * 100 / (yes + no)));
        info.put("hasChoose", !u.visitor && (ints(pk, "yes").contains(u.uid) || ints(pk, "no").contains(u.uid)) ? "1" : "0");
        info.put("pkOpinions", new JSONObject(true).fluentPut("opinion1", pk.getString("opinion1")).fluentPut("opinion2", pk.getString("opinion2")));
        o.put("pkInfo", info);
        o.put("topicType", "debate");
        for (Object f : o.getJSONArray("result")) {
            for (JSONObject p : server.table("replies")) {
                if (p.getString("pid").equals(((JSONObject) f).getString("pid")) && p.getString("pk") != null) ((JSONObject) f).put("pkYesOrNo", p.getString("pk"));
            }
        }
        return o;
    }

    /** Group/joinGroup gid, isJoin 1 (join) or 0 (leave): the new membership in result.status. */
    private JSONObject joinGroup(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("please sign in");
        JSONObject c = circle(r.get("gid", ""));
        if (c == null) return StandInServer.fail("circle not found");
        JSONArray members = ints(c, "members");
        String join = r.get("isJoin", "");
        if (join.equals("1")) {
            if (members.contains(u.uid)) return StandInServer.fail("you are a member already");
            members.add(u.uid);
        } else if (join.equals("0")) {
            if (!members.remove((Object) u.uid)) return StandInServer.fail("you are no member");
        } else {
            return StandInServer.fail("bad isJoin");
        }
        JSONObject res = new JSONObject(true);
        res.put("status", join.equals("1") ? "1" : "0");
        res.put("popedoms", new JSONArray());
        return StandInServer.ok(res);
    }

    /** Group/removeActivityEntry tid: cancels the user's enrolment; num = entries left. */
    private JSONObject removeEntry(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("please sign in");
        JSONObject t = thread(r.get("tid", ""));
        if (t == null || t.getJSONObject("activity") == null) return StandInServer.fail("activity not found");
        JSONArray entries = ints(t.getJSONObject("activity"), "entries");
        if (!entries.remove((Object) u.uid)) return StandInServer.fail("you have not enrolled");
        JSONObject o = StandInServer.ok(null);
        o.put("num", entries.size());
        return o;
    }

    // ---- author tools ----

    /** Forum/refreshTopic (top), setExpire (end), resendTopic (a new thread of the expired one). */
    private JSONObject authorTool(StandInServer.Req r, StandInServer.Who u, String act) {
        if (u.visitor) return StandInServer.fail("please sign in");
        JSONObject t = thread(r.get("tid", ""));
        if (t == null) return StandInServer.fail("thread not found");
        if (!isAuthor(u, t) && !isAdmin(u)) return StandInServer.fail("only the author may do this");
        if (t.getBooleanValue("locked")) return StandInServer.fail("the thread is locked");
        switch (act) {
            case "refreshtopic":
                if (!"1".equals(t.getString("expire_status"))) return StandInServer.fail("the thread has expired");
                t.put("ageDays", 0);
                return StandInServer.ok(null);
            case "setexpire":
                if ("2".equals(t.getString("expire_status"))) return StandInServer.fail("the thread has ended already");
                t.put("expire_status", "2");
                return StandInServer.ok(null);
            default:
                if ("1".equals(t.getString("expire_status"))) return StandInServer.fail("the thread has not expired");
                JSONObject copy = (JSONObject) t.clone();
                String tid = String.valueOf(nextTid++);
                copy.put("tid", tid);
                copy.put("ageDays", 0);
                copy.put("expire_status", "1");
                copy.put("likes", new JSONArray());
                copy.put("resentFrom", t.getString("tid"));
                server.table("threads").add(copy);
                JSONObject o = StandInServer.ok(null);
                o.put("tid", tid);
                return o;
        }
    }

    // ---- admin tools ----

    /** forum/closeTopic, hideTopic, shareable tid, do=setup|cancel: sets or clears the thread's flag. */
    private JSONObject flag(StandInServer.Req r, StandInServer.Who u, String key) {
        if (!isAdmin(u)) return StandInServer.fail("no right");
        JSONObject t = thread(r.get("tid", ""));
        if (t == null) return StandInServer.fail("thread not found");
        String d = r.get("do", "");
        if (!d.equals("setup") && !d.equals("cancel")) return StandInServer.fail("bad do");
        t.put(key, d.equals("setup"));
        return StandInServer.ok(null);
    }

    /** forum/deleteTopic tid, do=setup, reason: an admin, or the author, deletes the thread. */
    private JSONObject deleteTopic(StandInServer.Req r, StandInServer.Who u) {
        JSONObject t = thread(r.get("tid", ""));
        if (t == null) return StandInServer.fail("thread not found");
        if (!isAdmin(u) && !isAuthor(u, t)) return StandInServer.fail("no right");
        t.put("deleted", true);
        t.put("deleteReason", r.get("reason", ""));
        return StandInServer.ok(null);
    }

    /** Forum/setNoHot tid, nohot=0|1: whether the thread shows hot comments. */
    private JSONObject setNoHot(StandInServer.Req r, StandInServer.Who u) {
        if (!isAdmin(u)) return StandInServer.fail("no right");
        JSONObject t = thread(r.get("tid", ""));
        if (t == null) return StandInServer.fail("thread not found");
        String v = r.get("nohot", "");
        if (!v.equals("0") && !v.equals("1")) return StandInServer.fail("bad nohot");
        t.put("nohot", v);
        JSONObject o = StandInServer.ok(null);
        o.put("nohot", v);
        return o;
    }

    /** Forum/disableTop tid, do=setup|cancel: keeps the thread off the 24-hour ranking. */
    private JSONObject disableTop(StandInServer.Req r, StandInServer.Who u) {
        if (!isAdmin(u)) return StandInServer.fail("no right");
        JSONObject t = thread(r.get("tid", ""));
        if (t == null) return StandInServer.fail("thread not found");
        String d = r.get("do", "");
        if (!d.equals("setup") && !d.equals("cancel")) return StandInServer.fail("bad do");
        t.put("disableTop", d.equals("setup") ? "1" : "0");
        JSONObject data = new JSONObject(true);
        data.put("disableTop", t.getString("disableTop"));
        JSONObject o = StandInServer.ok(null);
        o.put("data", data);
        return o;
    }

    /** forum/auditAttach aid, do=setup (pass) | cancel (withdraw): the new status and audit log. */
    private JSONObject auditAttach(StandInServer.Req r, StandInServer.Who u) {
        if (!isAdmin(u)) return StandInServer.fail("no right");
        JSONObject a = attach(r.get("aid", ""));
        if (a == null) return StandInServer.fail("attachment not found");
        String d = r.get("do", "");
        if (!d.equals("setup") && !d.equals("cancel")) return StandInServer.fail("bad do");
        a.put("status", d.equals("setup") ? "1" : "0");
        a.put("auditLog", (d.equals("setup") ? "checked by " : "withdrawn by ") + u.acc.getString("name"));
        JSONObject data = new JSONObject(true);
        data.put("status", a.getString("status"));
        data.put("auditLog", a.getString("auditLog"));
        JSONObject o = StandInServer.ok(null);
        o.put("desc", d.equals("setup") ? "审核通过" : "已取消审核");
        o.put("data", data);
        return o;
    }

    /** forum/deleteAttach aid, tid, pid: removes the attachment from its floor. */
    private JSONObject deleteAttach(StandInServer.Req r, StandInServer.Who u) {
        if (!isAdmin(u)) return StandInServer.fail("no right");
        JSONObject a = attach(r.get("aid", ""));
        if (a == null) return StandInServer.fail("attachment not found");
        attachList(r.get("aid", "")).remove(a);
        return StandInServer.ok(null);
    }

    /** forum/deletePost pid, do=setUp, reason: an admin or the floor's author deletes a floor. */
    private JSONObject deletePost(StandInServer.Req r, StandInServer.Who u) {
        for (JSONObject p : server.table("replies")) {
            if (p.getString("pid").equals(r.get("pid", "")) && !p.getBooleanValue("deleted")) {
                if (!isAdmin(u) && !(String.valueOf(u.uid).equals(String.valueOf(p.get("uid"))))) return StandInServer.fail("no right");
                p.put("deleted", true);
                p.put("deleteReason", r.get("reason", ""));
                return StandInServer.ok(null);
            }
        }
        return StandInServer.fail("floor not found");
    }
}
