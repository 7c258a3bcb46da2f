package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server endpoints of emoji, labels and topics (app/emoji, app/mark, app/subject): topics
 * ("subjects": page, categories, follow, square, search, admin recommend/shield/guidance) and
 * labels ("marks": categories, recent labels, new labels, the labels of a post or picture).
 * The emoji endpoints are answered by StandInServer itself.
 */
final class TopicEndpoints implements StandInServer.Endpoints {
    /** Items of a category given by Subject/index and by each page of Subject/topicList. */
    static final int CATE_PAGE = 4;

    private final StandInServer server;
    private final long startMs = System.currentTimeMillis();
    private boolean merged;
    private int nextLabelId = 9000;
    /** Recently used labels of each user, newest first. */
    private final Map<Integer, List<Integer>> recent = new HashMap<>();

    TopicEndpoints(StandInServer server) {
        this.server = server;
        try {
            server.addSeed("seed-topic.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JSONObject php(StandInServer.Req r, String modAct, StandInServer.Who u) {
        switch (modAct) {
            case "subject/index":
                return subjectIndex(r, u);
            case "subject/topiclist":
                return topicList(r, u);
            case "subject/follows":
                return follows(r, u);
            case "subject/followlist":
                return server.page(r, followed(u), StandInServer.ok(null));
            case "subject/lists":
                return lists(r, u);
            case "subject/search":
                return search(r, u);
            case "subject/recommend":
                return recommend(r, u);
            case "subject/setsubjectcate":
                return setCate(r, u);
            case "subject/sheild":
                return shield(r, u);
            case "subject/sheildlist":
                return shieldList(r, u);
            case "subject/editsubject":
                return editSubject(r, u);
            case "common/detailtaglist":
                return detailTagList(r, u);
            case "common/addlabel":
                return addLabel(r, u);
            case "common/setlabel":
                return setLabel(r, u);
            default:
                return null;
        }
    }

    // =====================================================================================
    // Topics
    // =====================================================================================

    /** The seed's subjects with subjectMore merged in (once). */
    List<JSONObject> subjects() {
        List<JSONObject> all = server.table("subjects");
        if (!merged) {
            merged = true;
            for (JSONObject more : server.table("subjectMore")) {
                JSONObject s = byId(all, more.getString("id"));
                if (s == null) {
                    all.add(more);
                } else {
                    for (Map.Entry<String, Object> e : more.entrySet()) s.putIfAbsent(e.getKey(), e.getValue());
                }
            }
            for (JSONObject s : all) {
                s.putIfAbsent("followers", new JSONArray());
                s.putIfAbsent("admins", new JSONArray());
                s.putIfAbsent("cates", new JSONArray());
                s.putIfAbsent("shieldedPersons", new JSONArray());
                s.putIfAbsent("introduction", "");
                s.putIfAbsent("ownerName", "");
            }
        }
        return all;
    }

    private static JSONObject byId(List<JSONObject> rows, String id) {
        for (JSONObject s : rows) {
            if (s.getString("id").equals(id)) return s;
        }
        return null;
    }

    /** The subject named by id (when not 0) or else by name, ignoring case. */
    private JSONObject subjectOf(StandInServer.Req r) {
        String id = r.get("id", "0");
        if (!id.equals("0")) return byId(subjects(), id);
        String name = r.get("name", "").trim();
        for (JSONObject s : subjects()) {
            if (s.getString("name").equalsIgnoreCase(name)) return s;
        }
        return null;
    }

    private static boolean has(JSONObject row, String key, Object v) {
        for (Object o : row.getJSONArray(key)) {
            if (String.valueOf(o).equals(String.valueOf(v))) return true;
        }
        return false;
    }

    private static boolean isAdmin(JSONObject s, StandInServer.Who u) {
        return !u.visitor && has(s, "admins", u.uid);
    }

    private JSONObject info(JSONObject s, StandInServer.Who u) {
        List<JSONObject> items = visibleItems(s);
        long comments = 0;
        int recommended = 0;
        for (JSONObject i : items) {
            comments += i.getLongValue("replyCount");
            if (i.getBooleanValue("recommend")) recommended++;
        }
        JSONObject o = new JSONObject(true);
        o.put("id", s.getLongValue("id"));
        o.put("name", s.getString("name"));
        o.put("ownerName", s.getString("ownerName"));
        o.put("readCount", s.getLongValue("readCount"));
        o.put("commentCount", comments);
        o.put("introduction", s.getString("introduction"));
        o.put("recommendContentCount", recommended);
        o.put("subjectBg", "");
        o.put("bgImgUrl", "");
        o.put("followStatus", !u.visitor && has(s, "followers", u.uid) ? 1 : 0);
        o.put("followCount", s.getJSONArray("followers").size());
        o.put("isAdmin", isAdmin(s, u) ? 1 : 0);
        o.put("style", s.getString("style"));
        return o;
    }

    /** The posts of a subject (newest first) without shielded posts and posts of shielded people. */
    private List<JSONObject> visibleItems(JSONObject s) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : allItems(s)) {
            if (!i.getBooleanValue("shielded") && !shieldedPerson(s, i.getString("maskId"))) out.add(i);
        }
        return out;
    }

    private List<JSONObject> allItems(JSONObject s) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : server.table("subjectItems")) {
            if (i.getString("subjectId").equals(s.getString("id"))) out.add(i);
        }
        out.sort(Comparator.comparingDouble(i -> i.getDoubleValue("ageDays")));
        return out;
    }

    private static boolean shieldedPerson(JSONObject s, String maskId) {
        for (Object o : s.getJSONArray("shieldedPersons")) {
            if (((JSONObject) o).getString("maskId").equals(maskId)) return true;
        }
        return false;
    }

    private JSONObject thread(String tid) {
        for (JSONObject t : server.table("threads")) {
            if (t.getString("tid").equals(tid)) return t;
        }
        return null;
    }

    private JSONObject mask(String maskId) {
        for (JSONObject a : server.table("accounts")) {
            for (Object o : a.getJSONArray("masks")) {
                if (((JSONObject) o).getString("maskId").equals(maskId)) return (JSONObject) o;
            }
        }
        return null;
    }

    /** A post of a subject as the app's list item (ModuleResult fields and the subject ones). */
    private JSONObject item(JSONObject s, JSONObject i) {
        JSONObject t = thread(i.getString("tid"));
        JSONObject src = t != null ? t : i;
        JSONObject o = new JSONObject(true);
        String tid = i.getString("tid");
        String maskId = src.getString("maskId");
        JSONObject m = mask(maskId);
        long time = (startMs - (long) (i.getDoubleValue("ageDays") * 24 * 3600 * 1000)) / 1000;
        o.put("tid", tid);
        o.put("title", src.getString("title"));
        o.put("content", src.getString("content"));
        o.put("fid", src.getString("fid") == null ? "1" : src.getString("fid"));
        o.put("maskId", maskId);
        o.put("maskName", m == null ? "" : m.getString("maskName"));
        o.put("faceurl", server.getBaseUrl() + "face/" + maskId + ".png");
        o.put("replyCount", String.valueOf(t != null ? replies(tid) : i.getIntValue("replyCount")));
        o.put("viewCount", String.valueOf(i.getIntValue("viewCount")));
        o.put("cTime", String.valueOf(time));
        o.put("lastTidrTime", String.valueOf(time));
        o.put("lastTidcTime", String.valueOf(time));
        o.put("sign", i.getBooleanValue("recommend") ? "81" : "");
        o.put("isRecommend", i.getBooleanValue("recommend") ? 1 : 0);
        o.put("type", 1);
        o.put("url", "");
        o.put("contentType", i.getString("contentType"));
        o.put("jumpUrl", server.getBaseUrl() + "cn/index.php?app=forum&mod=Detail&act=index&id=" + tid);
        o.put("recomSummary", "");
        o.put("recomImg", "");
        o.put("attach", new JSONArray());
        return o;
    }

    private int replies(String tid) {
        int n = 0;
        for (JSONObject r : server.table("replies")) {
            if (tid.equals(r.getString("tid"))) n++;
        }
        return n;
    }

    /** The posts of one category: -1 recommended, 0 all, else those recommended to that category. */
    private List<JSONObject> cateItems(JSONObject s, int cateId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject i : visibleItems(s)) {
            boolean in = cateId == 0 || (cateId == -1 ? i.getBooleanValue("recommend") : has(i, "cates", cateId));
            if (in) out.add(i);
        }
        return out;
    }

    private JSONObject category(JSONObject s, int cateId, String name, int page) {
        List<JSONObject> all = cateItems(s, cateId);
        int from = Math.min(all.size(), (page - 1) * CATE_PAGE);
        int to = Math.min(all.size(), from + CATE_PAGE);
        JSONArray list = new JSONArray();
        for (JSONObject i : all.subList(from, to)) list.add(item(s, i));
        JSONObject c = new JSONObject(true);
        c.put("id", cateId);
        c.put("name", name);
        c.put("pageAdd", to < all.size());
        c.put("totalRows", String.valueOf(all.size()));
        c.put("list", list);
        return c;
    }

    private String cateName(JSONObject s, int cateId) {
        if (cateId == -1) return "Recommended";
        if (cateId == 0) return "All posts";
        for (Object o : s.getJSONArray("cates")) {
            if (((JSONObject) o).getIntValue("id") == cateId) return ((JSONObject) o).getString("name");
        }
        return null;
    }

    /** Subject/index id|name ableCate: the subject's head and its categories (first page each); a read. */
    private JSONObject subjectIndex(StandInServer.Req r, StandInServer.Who u) {
        JSONObject s = subjectOf(r);
        if (s == null) return StandInServer.fail("话题不存在");
        s.put("readCount", s.getLongValue("readCount") + 1);
        JSONArray cates = new JSONArray();
        cates.add(category(s, -1, cateName(s, -1), 1));
        for (Object o : s.getJSONArray("cates")) {
            JSONObject c = (JSONObject) o;
            cates.add(category(s, c.getIntValue("id"), c.getString("name"), 1));
        }
        cates.add(category(s, 0, cateName(s, 0), 1));
        JSONObject res = new JSONObject(true);
        res.put("info", info(s, u));
        res.put("cateList", cates);
        return StandInServer.ok(res);
    }

    /** Subject/topicList id cateId p: one more page of a category. */
    private JSONObject topicList(StandInServer.Req r, StandInServer.Who u) {
        JSONObject s = subjectOf(r);
        if (s == null) return StandInServer.fail("话题不存在");
        int cateId = r.num("cateId", 0);
        String name = cateName(s, cateId);
        if (name == null) return StandInServer.fail("参数错误: no category " + cateId);
        return StandInServer.ok(category(s, cateId, name, Math.max(1, r.num("p", 1))));
    }

    /** Subject/follows id type: 1 follows, 0 stops following. */
    private JSONObject follows(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        JSONObject s = subjectOf(r);
        if (s == null) return StandInServer.fail("话题不存在");
        JSONArray followers = s.getJSONArray("followers");
        String type = r.get("type", "");
        if (type.equals("1")) {
            if (has(s, "followers", u.uid)) return StandInServer.fail("已关注");
            followers.add(u.uid);
        } else if (type.equals("0")) {
            if (!followers.removeIf(o -> String.valueOf(o).equals(String.valueOf(u.uid)))) return StandInServer.fail("未关注");
        } else {
            return StandInServer.fail("参数错误: type " + type);
        }
        JSONObject res = new JSONObject(true);
        res.put("followCount", followers.size());
        return StandInServer.ok(res);
    }

    private JSONObject listRow(JSONObject s, StandInServer.Who u) {
        JSONObject i = info(s, u);
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "name", "ownerName", "introduction", "followStatus", "followCount"}) o.put(k, i.get(k));
        o.put("readCount", String.valueOf(i.getLongValue("readCount")));
        o.put("commentCount", String.valueOf(i.getLongValue("commentCount")));
        o.put("isShowFollowBtn", 0);
        return o;
    }

    private List<JSONObject> followed(StandInServer.Who u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : subjects()) {
            if (!u.visitor && has(s, "followers", u.uid)) out.add(listRow(s, u));
        }
        return out;
    }

    /** Subject/lists sortType: 1 newest, 2 most read, 5 followed by me; paged. */
    private JSONObject lists(StandInServer.Req r, StandInServer.Who u) {
        String sort = r.get("sortType", "1");
        List<JSONObject> rows;
        if (sort.equals("5")) {
            if (u.visitor) return StandInServer.fail("请登录");
            rows = followed(u);
        } else {
            List<JSONObject> all = new ArrayList<>(subjects());
            if (sort.equals("2")) {
                all.sort((a, b) -> Long.compare(b.getLongValue("readCount"), a.getLongValue("readCount")));
            } else {
                all.sort(Comparator.comparingDouble(s -> s.getDoubleValue("createdDays")));
            }
            rows = new ArrayList<>();
            for (JSONObject s : all) rows.add(listRow(s, u));
        }
        return server.page(r, rows, StandInServer.ok(null));
    }

    /** Subject/search key: subjects whose name holds the key; an empty key gives the most read. */
    private JSONObject search(StandInServer.Req r, StandInServer.Who u) {
        String key = r.get("key", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> all = new ArrayList<>(subjects());
        all.sort((a, b) -> Long.compare(b.getLongValue("readCount"), a.getLongValue("readCount")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : all) {
            if (!key.isEmpty() && !s.getString("name").toLowerCase(Locale.ROOT).contains(key)) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", s.getString("id"));
            o.put("name", s.getString("name"));
            o.put("introduction", s.getString("introduction"));
            rows.add(o);
        }
        return server.page(r, rows, StandInServer.ok(null));
    }

    /** The subject of an admin request, or the failure answer (which has a "code"). */
    private JSONObject adminSubject(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        JSONObject s = subjectOf(r);
        if (s == null) return StandInServer.fail("话题不存在");
        if (!isAdmin(s, u)) return StandInServer.fail("没有权限");
        return s;
    }

    private JSONObject itemOf(JSONObject s, String tid) {
        for (JSONObject i : allItems(s)) {
            if (i.getString("tid").equals(tid)) return i;
        }
        return null;
    }

    private static JSONArray jsonArray(String data, String key) {
        try {
            Object o = JSON.parse(data);
            if (key != null && o instanceof JSONObject) o = ((JSONObject) o).get(key);
            return o instanceof JSONArray ? (JSONArray) o : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Subject/recommend id data=[{contentRefId,contentType}] type=1|2: (un)recommends posts. */
    private JSONObject recommend(StandInServer.Req r, StandInServer.Who u) {
        JSONObject s = adminSubject(r, u);
        if (s.containsKey("code")) return s;
        JSONArray data = jsonArray(r.get("data", ""), null);
        if (data == null || data.isEmpty()) return StandInServer.fail("参数错误: data");
        boolean on = r.get("type", "").equals("1");
        for (Object o : data) {
            JSONObject i = itemOf(s, ((JSONObject) o).getString("contentRefId"));
            if (i == null) return StandInServer.fail("参数错误: no post " + ((JSONObject) o).getString("contentRefId"));
            i.put("recommend", on);
        }
        return StandInServer.ok(null);
    }

    /** Subject/setSubjectCate id tid cateId type=1|2: adds a post to / takes it from a category. */
    private JSONObject setCate(StandInServer.Req r, StandInServer.Who u) {
        JSONObject s = adminSubject(r, u);
        if (s.containsKey("code")) return s;
        JSONObject i = itemOf(s, r.get("tid", ""));
        int cateId = r.num("cateId", 0);
        if (i == null || cateId <= 0 || cateName(s, cateId) == null) return StandInServer.fail("参数错误");
        JSONArray cates = i.getJSONArray("cates");
        cates.removeIf(o -> String.valueOf(o).equals(String.valueOf(cateId)));
        if (r.get("type", "").equals("1")) cates.add(cateId);
        return StandInServer.ok(null);
    }

    /**
     * Subject/sheild id data={"personList":[{nickname}]} or {"contentList":[{contentRefId,contentType}]}
     * type=1 shields, 2 unshields.
     */
    private JSONObject shield(StandInServer.Req r, StandInServer.Who u) {
        JSONObject s = adminSubject(r, u);
        if (s.containsKey("code")) return s;
        boolean on = r.get("type", "").equals("1");
        String data = r.get("data", "");
        JSONArray people = jsonArray(data, "personList");
        JSONArray posts = jsonArray(data, "contentList");
        if ((people == null || people.isEmpty()) && (posts == null || posts.isEmpty())) {
            return StandInServer.fail("参数错误: data");
        }
        if (posts != null) {
            for (Object o : posts) {
                JSONObject i = itemOf(s, ((JSONObject) o).getString("contentRefId"));
                if (i == null) return StandInServer.fail("参数错误: no post " + ((JSONObject) o).getString("contentRefId"));
                i.put("shielded", on);
            }
        }
        if (people != null) {
            JSONArray list = s.getJSONArray("shieldedPersons");
            for (Object o : people) {
                String maskId = ((JSONObject) o).getString("nickname");
                JSONObject m = mask(maskId);
                if (m == null) return StandInServer.fail("参数错误: no user " + maskId);
                list.removeIf(p -> ((JSONObject) p).getString("maskId").equals(maskId));
                if (on) {
                    JSONObject p = new JSONObject(true);
                    p.put("maskId", maskId);
                    p.put("maskName", m.getString("maskName"));
                    p.put("faceurl", server.getBaseUrl() + "face/" + maskId + ".png");
                    list.add(p);
                }
            }
        }
        return StandInServer.ok(null);
    }

    /** Subject/sheildList id type=topic|person: the shielded posts or people of a subject. */
    private JSONObject shieldList(StandInServer.Req r, StandInServer.Who u) {
        JSONObject s = adminSubject(r, u);
        if (s.containsKey("code")) return s;
        JSONArray out = new JSONArray();
        if (r.get("type", "").equals("person")) {
            out.addAll(s.getJSONArray("shieldedPersons"));
        } else {
            for (JSONObject i : allItems(s)) {
                if (!i.getBooleanValue("shielded")) continue;
                JSONObject it = item(s, i);
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"tid", "contentType", "maskId", "maskName", "title", "content"}) o.put(k, it.get(k));
                out.add(o);
            }
        }
        return StandInServer.ok(out);
    }

    /** Subject/editSubject id content maskId: the subject's writing guidance (introduction). */
    private JSONObject editSubject(StandInServer.Req r, StandInServer.Who u) {
        JSONObject s = adminSubject(r, u);
        if (s.containsKey("code")) return s;
        String content = r.get("content", "").trim();
        if (content.isEmpty()) return StandInServer.fail("内容不能为空");
        if (content.length() > 140) return StandInServer.fail("内容不能超过140字");
        s.put("introduction", content);
        JSONObject res = new JSONObject(true);
        res.put("content", content);
        return StandInServer.ok(res);
    }

    // =====================================================================================
    // Labels
    // =====================================================================================

    /** The target of a label request: "1:<attachId>" for pictures, else "2:source:tid:pid:cid". */
    private static String target(StandInServer.Req r) {
        if (r.get("type", "").equals("1")) return "1:" + r.get("attachId", "");
        return "2:" + r.get("source", "") + ":" + r.get("tid", "") + ":" + r.get("pid", "") + ":" + r.get("cid", "");
    }

    private static boolean badTarget(StandInServer.Req r) {
        return r.get("type", "").equals("1") ? r.get("attachId", "").isEmpty() : r.get("tid", "").isEmpty();
    }

    /** Every label by id: the categories' and the ones users made. */
    private Map<Integer, String> allLabels() {
        Map<Integer, String> all = new LinkedHashMap<>();
        for (JSONObject c : server.table("labelCates")) {
            for (Object o : c.getJSONArray("list")) all.put(((JSONObject) o).getIntValue("id"), ((JSONObject) o).getString("name"));
        }
        for (JSONObject l : server.table("labels")) all.put(l.getIntValue("id"), l.getString("name"));
        return all;
    }

    private static JSONObject label(int id, String name, List<Integer> used) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("name", name);
        o.put("used", used.contains(id) ? 1 : 0);
        return o;
    }

    /** common/detailTagList: the user's recent labels (lastList) and the categories, used = set on the target. */
    private JSONObject detailTagList(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        if (badTarget(r)) return StandInServer.fail("参数错误");
        List<Integer> used = labelIdsOf(target(r));
        Map<Integer, String> all = allLabels();
        LinkedHashSet<Integer> last = new LinkedHashSet<>(used);
        last.addAll(recent.getOrDefault(u.uid, new ArrayList<>()));
        JSONArray lastList = new JSONArray();
        for (Integer id : last) {
            if (all.containsKey(id) && lastList.size() < 6 + used.size()) lastList.add(label(id, all.get(id), used));
        }
        JSONArray result = new JSONArray();
        for (JSONObject c : server.table("labelCates")) {
            JSONObject o = new JSONObject(true);
            o.put("id", c.getIntValue("id"));
            o.put("name", c.getString("name"));
            JSONArray list = new JSONArray();
            for (Object l : c.getJSONArray("list")) {
                list.add(label(((JSONObject) l).getIntValue("id"), ((JSONObject) l).getString("name"), used));
            }
            o.put("list", list);
            result.add(o);
        }
        JSONObject env = StandInServer.ok(result);
        env.put("lastList", lastList);
        return env;
    }

    /** common/addLabel name=a,b: the labels of these names, made where new. */
    private JSONObject addLabel(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        JSONArray out = new JSONArray();
        Map<Integer, String> all = allLabels();
        for (String n : r.get("name", "").split(",")) {
            String name = n.trim();
            if (name.isEmpty()) continue;
            if (name.length() > 20) return StandInServer.fail("标签不能超过20字");
            Integer id = null;
            for (Map.Entry<Integer, String> e : all.entrySet()) {
                if (e.getValue().equalsIgnoreCase(name)) id = e.getKey();
            }
            if (id == null) {
                id = ++nextLabelId;
                JSONObject l = new JSONObject(true);
                l.put("id", id);
                l.put("name", name);
                l.put("uid", u.uid);
                server.table("labels").add(l);
                all.put(id, name);
            }
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("name", all.get(id));
            out.add(o);
        }
        if (out.isEmpty()) return StandInServer.fail("参数错误: name");
        return StandInServer.ok(out);
    }

    /** common/setLabel ids=1,2: the labels of the target (an empty ids clears them). */
    private JSONObject setLabel(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        if (badTarget(r)) return StandInServer.fail("参数错误");
        Map<Integer, String> all = allLabels();
        List<Integer> ids = new ArrayList<>();
        for (String s : r.get("ids", "").split(",")) {
            if (s.trim().isEmpty()) continue;
            int id;
            try {
                id = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return StandInServer.fail("参数错误: " + s);
            }
            if (!all.containsKey(id)) return StandInServer.fail("参数错误: no label " + id);
            if (!ids.contains(id)) ids.add(id);
        }
        JSONObject row = null;
        for (JSONObject t : server.table("labelTargets")) {
            if (t.getString("target").equals(target(r))) row = t;
        }
        if (row == null) {
            row = new JSONObject(true);
            row.put("target", target(r));
            server.table("labelTargets").add(row);
        }
        row.put("ids", new JSONArray(new ArrayList<>(ids)));
        List<Integer> mine = recent.computeIfAbsent(u.uid, k -> new ArrayList<>());
        mine.removeAll(ids);
        mine.addAll(0, ids);
        JSONArray res = new JSONArray();
        for (Integer id : ids) res.add(label(id, all.get(id), ids));
        return StandInServer.ok(res);
    }

    /** The label ids set on a target ("2:forum:3001::" or "1:<attachId>"), stored in table labelTargets. */
    private List<Integer> labelIdsOf(String targetKey) {
        List<Integer> out = new ArrayList<>();
        for (JSONObject t : server.table("labelTargets")) {
            if (t.getString("target").equals(targetKey)) {
                for (Object o : t.getJSONArray("ids")) out.add(((Number) o).intValue());
            }
        }
        return out;
    }
}
