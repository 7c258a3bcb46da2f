package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in server endpoints of home, headline, ads, app and plugin update (app/headline, hotspot,
 * myattention, web, publics, appadv, appupdate), on the tables of seed-home.json.
 */
final class HomeEndpoints implements StandInServer.Endpoints {
    private static final long DAY_MS = 24L * 3600 * 1000;
    private final StandInServer server;
    private final long startMs = System.currentTimeMillis();

    HomeEndpoints(StandInServer server) throws IOException {
        this.server = server;
        server.addSeed("seed-home.json");
        // a released package, downloadable by its forum attachment path (mdownload-<aid>-...)
        JSONObject pkg = new JSONObject(true);
        pkg.put("aid", "4327113");
        pkg.put("file", "xs_app_v312T00_08042354_17.apk");
        pkg.put("versionCode", 312);
        pkg.put("versionName", "3.1.2");
        server.table("appPackages").add(pkg);
        // a service account (pubsub node) of the company's news service
        JSONObject svc = new JSONObject(true);
        svc.put("nodeID", "hr_notice");
        svc.put("nodeName", "HR Notices");
        svc.put("description", "Notices of the HR department");
        svc.put("nodeIcon", "icon/hr_notice.png"); // on this server
        svc.put("menu", "");
        svc.put("isOfficial", "1");
        server.table("serviceAccounts").add(svc);
    }

    /**
     * MEAPRESTServlet?service=hxplatform&services/info/serviceNoVersionService/getAllServiceNoInfo,
     * body serviceNoList=[{systemVersion, serviceNodeId}]: the details (z) of the named service accounts.
     */
    @Override
    public JSONObject servlet(StandInServer.Req r, String method, StandInServer.Who u) {
        if (!"hxplatform".equals(r.get("service")) || !r.q.containsKey("services/info/serviceNoVersionService/getAllServiceNoInfo")) {
            return null;
        }
        JSONArray z = new JSONArray();
        for (Object o : JSONArray.parseArray(r.get("serviceNoList", "[]"))) {
            for (JSONObject svc : server.table("serviceAccounts")) {
                if (!svc.getString("nodeID").equals(((JSONObject) o).getString("serviceNodeId"))) continue;
                JSONObject d = (JSONObject) svc.clone();
                d.put("nodeIcon", server.getBaseUrl() + svc.getString("nodeIcon"));
                z.add(d);
            }
        }
        JSONObject env = StandInServer.ok(null);
        env.put("z", z);
        return env;
    }

    @Override
    public JSONObject php(StandInServer.Req r, String modAct, StandInServer.Who u) throws IOException {
        switch (modAct) {
            case "appcommend/index":
                return headline(r, u);
            case "appcommend/getmyattention":
                return myAttention(r, u);
            case "appad/loading":
                return loginAds(r);
            case "appcommend/systemrecom":
                return recom();
            case "appcommend/systemrecomlist":
                return recomList(r);
            case "public/version":
                return version(r);
            case "public/plugversion":
                return plugVersion(r);
            default:
                return null;
        }
    }

    @Override
    public StandInServer.Answer file(StandInServer.Req r, String modAct, StandInServer.Who u) throws IOException {
        switch (modAct) {
            case "public/apkfile":
                return apkFile(r);
            case "public/plugfile":
                return plugFile(r);
            default:
                return modAct.contains("/mdownload-") ? mDownload(modAct) : null;
        }
    }

    /** The stored rows of a table (package-visible for tests). */
    List<JSONObject> rows(String table) {
        return server.table(table);
    }

    // ---- headline ----

    /**
     * AppCommend/index lastId=-1|id, limit: the feed after the item lastId (newest first), with
     * the banners, favourite modules, recommended topics and the block positions on the first page.
     */
    private JSONObject headline(StandInServer.Req r, StandInServer.Who u) {
        String lastId = r.get("lastId", "-1");
        int limit = Math.max(1, r.num("limit", 10));
        List<JSONObject> feed = server.table("headlineFeed");
        int from = 0;
        if (!"-1".equals(lastId)) {
            from = feed.size();
            for (int i = 0; i < feed.size(); i++) {
                if (feed.get(i).getString("id").equals(lastId)) from = i + 1;
            }
        }
        JSONArray content = new JSONArray();
        for (int i = from; i < Math.min(feed.size(), from + limit); i++) {
            JSONObject c = (JSONObject) feed.get(i).clone();
            c.put("createTime", String.valueOf(ago(c, "ageDays") / 1000));
            c.remove("ageDays");
            // the item's stored pictures (paths on this server), as the JSON array text the app reads
            JSONArray imgs = new JSONArray();
            for (Object p : c.getJSONArray("img_url") != null ? c.getJSONArray("img_url") : new JSONArray()) imgs.add(server.getBaseUrl() + p);
            c.put("img_url", imgs.toJSONString());
            content.add(c);
        }
        JSONObject res = new JSONObject(true);
        res.put("mobile_index_content", content);
        boolean first = "-1".equals(lastId);
        JSONArray top = new JSONArray(), favour = new JSONArray(), subjects = new JSONArray();
        if (first) {
            for (JSONObject b : server.table("headlineTop")) {
                JSONObject c = (JSONObject) b.clone();
                c.put("img_url", server.getBaseUrl() + "icon/banner" + b.getString("id") + ".png");
                top.add(c);
            }
            for (JSONObject m : server.table("modules")) {
                if (favourIds().contains(m.getString("id"))) favour.add(m);
            }
            for (JSONObject s : server.table("subjects")) {
                for (JSONObject h : server.table("headlineSubjects")) {
                    if (h.getString("id").equals(s.getString("id"))) {
                        JSONObject c = new JSONObject(true);
                        c.put("id", s.getString("id"));
                        c.put("name", s.getString("name"));
                        c.put("type", "subject");
                        c.put("url", "http://forum.corp.example/cn/index.php?app=subject&mod=Index&act=Index&id=" + s.getString("id"));
                        subjects.add(c);
                    }
                }
            }
            res.put("subject_sort", Math.min(3, content.size()));
            res.put("attention_sort", u.visitor ? 0 : Math.min(1, content.size()));
        }
        res.put("mobile_index_top", top);
        res.put("favour", favour);
        res.put("mobile_index_subject", subjects);
        res.put("app_num", "5");
        return StandInServer.ok(res);
    }

    private List<String> favourIds() {
        List<String> ids = new ArrayList<>();
        for (JSONObject f : server.table("headlineFavour")) ids.add(f.getString("id"));
        return ids;
    }

    /** AppCommend/getMyAttention [limit] [lastTidcTime]: the followed posts of the user, newest first. */
    private JSONObject myAttention(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        int limit = Math.max(1, r.num("limit", 10));
        long before = Long.MAX_VALUE;
        try {
            before = Long.parseLong(r.get("lastTidcTime", String.valueOf(Long.MAX_VALUE)));
        } catch (NumberFormatException ignored) {
            // no cursor: from the newest
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject a : server.table("myAttention")) {
            if (a.getIntValue("uid") != u.uid) continue;
            JSONObject c = (JSONObject) a.clone();
            c.remove("uid");
            long t = ago(a, "ageDays") / 1000;
            c.remove("ageDays");
            c.put("lastTidcTime", String.valueOf(t));
            c.put("jumpUrl", "http://forum.corp.example/cn/index.php?app=forum&mod=Detail&act=index&tid=" + a.getString("tid"));
            if (t < before) mine.add(c);
        }
        mine.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("lastTidcTime")).reversed());
        return StandInServer.ok(new JSONArray(new ArrayList<>(mine.subList(0, Math.min(limit, mine.size())))));
    }

    // ---- ads ----

    /** AppAd/loading width, height: the launch ads, their pictures drawn for the screen size. */
    private JSONObject loginAds(StandInServer.Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject a : server.table("loginAds")) {
            JSONObject c = new JSONObject(true);
            c.put("ad_id", a.getString("ad_id"));
            c.put("img_url", server.getBaseUrl() + "icon/ad" + a.getString("ad_id") + "_" + r.num("width", 0) + ".png");
            c.put("url", a.getString("url"));
            c.put("type", a.getString("type"));
            c.put("updatetime", ago(a, "updatedDays") / 1000);
            c.put("sort", a.getIntValue("sort"));
            c.put("wait_time", a.getFloatValue("wait_time"));
            out.add(c);
        }
        return StandInServer.ok(out);
    }

    private JSONObject recomItem(JSONObject a) {
        JSONObject c = (JSONObject) a.clone();
        int n = c.getIntValue("images");
        c.remove("images");
        JSONArray imgs = new JSONArray();
        for (int i = 1; i <= n; i++) imgs.add(server.getBaseUrl() + "icon/recom" + a.getString("id") + "_" + i + ".png");
        c.put("img_url", imgs.toJSONString());
        return c;
    }

    /** AppCommend/systemRecom: the first recommended item. */
    private JSONObject recom() {
        List<JSONObject> all = server.table("recomAds");
        if (all.isEmpty()) return StandInServer.fail("false");
        return StandInServer.ok(recomItem(all.get(0)));
    }

    /** AppCommend/systemRecomList (paged): all recommended items; none answers desc "false". */
    private JSONObject recomList(StandInServer.Req r) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : server.table("recomAds")) all.add(recomItem(a));
        if (all.isEmpty()) return StandInServer.fail("false");
        return server.page(r, all, StandInServer.ok(null));
    }

    // ---- app and plug-in update ----

    /**
     * Public/version version=<client versionCode>: the newest version, update "0" when it is not
     * newer than the client's, "2" when a newer one is forced, else "1".
     */
    private JSONObject version(StandInServer.Req r) {
        int client = r.num("version", 0);
        JSONObject newest = null;
        boolean forced = false;
        for (JSONObject v : server.table("appVersions")) {
            if (v.getIntValue("versionCode") <= client) continue;
            forced |= "1".equals(v.getString("force_update"));
            if (newest == null || v.getIntValue("versionCode") > newest.getIntValue("versionCode")) newest = v;
        }
        JSONObject env = StandInServer.ok(null);
        if (newest == null) {
            env.put("update", "0");
            env.put("result", new JSONObject());
            return env;
        }
        JSONObject res = (JSONObject) newest.clone();
        res.remove("ageDays");
        res.put("cTime", String.valueOf(ago(newest, "ageDays") / 1000));
        res.put("status", "1");
        res.put("appName", "Xinsheng");
        res.put("downloadServer", server.getBaseUrl() + "index.php?app=mobile&mod=Public&act=apkFile&id=" + newest.getString("id"));
        env.put("update", forced ? "2" : "1");
        env.put("result", res);
        return env;
    }

    /** Public/apkFile id: the package file of a version (a zip holding its manifest in this stand-in). */
    private StandInServer.Answer apkFile(StandInServer.Req r) throws IOException {
        for (JSONObject v : server.table("appVersions")) {
            if (v.getString("id").equals(r.get("id"))) {
                JSONObject m = new JSONObject(true);
                m.put("package", "com.huawei.it.xinsheng");
                m.put("versionCode", v.getIntValue("versionCode"));
                m.put("versionName", v.getString("versionName"));
                return StandInServer.Answer.bytes("application/vnd.android.package-archive", zip("AndroidManifest.json", m));
            }
        }
        return notFound("no version " + r.get("id"));
    }

    /**
     * Public/plugVersion son_version=<client plug-in version>: the plug-ins newer than it, with the
     * bundle manifest; update_type is the highest of theirs (2/3: the host must update too), 0 and no
     * plug-ins when the client is up to date.
     */
    private JSONObject plugVersion(StandInServer.Req r) throws IOException {
        int client = r.num("son_version", 0);
        JSONArray list = new JSONArray();
        JSONArray bundles = new JSONArray();
        int newest = client;
        int updateType = 0;
        JSONObject latest = new JSONObject();
        for (JSONObject p : server.table("plugins")) {
            JSONObject b = new JSONObject(true);
            b.put("uri", p.getString("uri"));
            b.put("pkg", p.getString("plug_sign"));
            bundles.add(b);
            if (p.getIntValue("son_version") <= client) continue;
            if (p.getIntValue("son_version") > newest) latest = p;
            newest = Math.max(newest, p.getIntValue("son_version"));
            updateType = Math.max(updateType, p.getIntValue("update_type"));
            JSONObject c = new JSONObject(true);
            c.put("id", p.getString("id"));
            c.put("title", p.getString("title"));
            c.put("plug_version", p.getString("plug_version"));
            c.put("plug_sign", p.getString("plug_sign"));
            c.put("download", server.getBaseUrl() + "index.php?app=mobile&mod=Public&act=plugFile&id=" + p.getString("id"));
            c.put("size", plugFile(p).length);
            list.add(c);
        }
        JSONObject manifest = new JSONObject(true);
        manifest.put("version", "1.0.0");
        manifest.put("bundles", bundles);
        JSONObject env = StandInServer.ok(list);
        env.put("update_type", updateType);
        // the newest plug-in version's own settings (none when the client is up to date)
        env.put("download_type", latest.getIntValue("download_type"));
        env.put("manifest", manifest.toJSONString());
        env.put("remarks", latest.getString("remarks") != null ? latest.getString("remarks") : "");
        env.put("son_version", newest);
        env.put("isBackgroundUpgrading", latest.getBooleanValue("isBackgroundUpgrading"));
        return env;
    }

    /** The patch file of a plug-in: a zip holding its bundle entry in this stand-in. */
    private byte[] plugFile(JSONObject p) throws IOException {
        JSONObject m = new JSONObject(true);
        m.put("pkg", p.getString("plug_sign"));
        m.put("uri", p.getString("uri"));
        m.put("plug_version", p.getString("plug_version"));
        return zip("bundle.json", m);
    }

    /** Public/plugFile id: the patch file of a plug-in. */
    private StandInServer.Answer plugFile(StandInServer.Req r) throws IOException {
        for (JSONObject p : server.table("plugins")) {
            if (p.getString("id").equals(r.get("id"))) return StandInServer.Answer.bytes("application/octet-stream", plugFile(p));
        }
        return notFound("no plug-in " + r.get("id"));
    }

    /**
     * /cn/mdownload-<aid>-<key>-0-<module>-0/<file name>: the package stored under the attachment id
     * and file name (a zip holding its manifest in this stand-in).
     */
    private StandInServer.Answer mDownload(String path) throws IOException {
        String aid = path.substring(path.indexOf("/mdownload-") + 11).split("-")[0];
        String file = path.substring(path.lastIndexOf('/') + 1);
        for (JSONObject p : server.table("appPackages")) {
            if (p.getString("aid").equals(aid) && p.getString("file").equals(file)) {
                JSONObject m = new JSONObject(true);
                m.put("package", "com.huawei.it.xinsheng");
                m.put("versionCode", p.getIntValue("versionCode"));
                m.put("versionName", p.getString("versionName"));
                return StandInServer.Answer.bytes("application/vnd.android.package-archive", zip("AndroidManifest.json", m));
            }
        }
        return notFound("no package " + aid + " " + file);
    }

    private static StandInServer.Answer notFound(String desc) {
        StandInServer.Answer a = StandInServer.Answer.json(StandInServer.fail(desc));
        a.status = 404;
        return a;
    }

    /** A zip of one JSON entry, with a fixed entry time so that the same content gives the same bytes. */
    private static byte[] zip(String name, JSONObject content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            ZipEntry e = new ZipEntry(name);
            e.setTime(0L);
            z.putNextEntry(e);
            z.write(content.toJSONString().getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A time from a days field counted back from the server start (a negative count is ahead). */
    private long ago(JSONObject o, String daysKey) {
        return startMs - (long) (o.getDoubleValue(daysKey) * DAY_MS);
    }
}
