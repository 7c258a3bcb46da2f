// Stand-in for the app's outside servers (the forum PHP API "index.php?app=&mod=&act=", the paper and
// video servlets "...Servlet?method=", the upload and download paths, the statistics page and the
// sign-in service): a small HTTP server on 127.0.0.1 whose data is held in memory, seeded from
// forum-seed.json beside this file, with uploads stored under a given folder. Every answer is
// computed from the seeded or stored data and the request.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StandInServer {

    private static final String SEED = "forum-seed.json";
    private static final String COOKIE_NAME = "XSSID";
    private static final long DAY_MS = 24L * 3600 * 1000;

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataDir;
    private final long startMs = System.currentTimeMillis();
    private final SecureRandom random = new SecureRandom();

    // ---- data (guarded by "this") ----
    final JSONObject seed;
    private final JSONObject settings;
    private final Map<Integer, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, long[]> cookies = new HashMap<>();          // token -> {uid, issuedMs}
    private final Map<String, long[]> userKeys = new HashMap<>();         // key -> {uid, issuedMs}
    private final Map<Integer, String> keyOfUid = new HashMap<>();
    private final Map<Integer, Integer> loginCount = new HashMap<>();
    private final Map<Integer, List<String>> navOf = new HashMap<>();
    private final Map<Integer, LinkedHashSet<Integer>> myPacks = new HashMap<>();
    private final Map<Integer, List<JSONObject>> userEmojis = new HashMap<>();
    private final Map<Integer, JSONObject> attachments = new LinkedHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    /** The endpoints of the app's other areas, one file each in this package. */
    private final List<Endpoints> areas = new ArrayList<>();

    /** Endpoints of one area: answers a mod/act (lower case) of index.php, or null when not its own. */
    interface Endpoints {
        JSONObject php(Req r, String modAct, Who u) throws IOException;

        /** A mod/act (or, with no Who, a whole other path) answered with bytes (a download), or null when not its own. */
        default Answer file(Req r, String modAct, Who u) throws IOException {
            return null;
        }

        /** A servlet request (`*Servlet`, `*.do`, `index.php?method=`) by its method, or null when not its own. */
        default JSONObject servlet(Req r, String method, Who u) throws IOException {
            return null;
        }
    }
    /** The seed's lists (threads, replies, subjects, videos, papers ...) by name, as stored rows. */
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private int nextId = 100000;

    private StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.seed = loadSeed(dataDir);
        this.settings = obj(seed, "settings");
        for (Object o : arr(seed, "accounts")) {
            JSONObject a = (JSONObject) o;
            accounts.put(a.getIntValue("uid"), a);
        }
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getValue() instanceof JSONArray) {
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : (JSONArray) e.getValue()) {
                    if (o instanceof JSONObject) rows.add((JSONObject) o);
                }
                tables.put(e.getKey(), rows);
            }
        }
        JSONObject my = obj(seed, "myEmojiPacks");
        for (String uid : my.keySet()) {
            LinkedHashSet<Integer> set = new LinkedHashSet<>();
            for (Object id : my.getJSONArray(uid)) set.add(((Number) id).intValue());
            myPacks.put(Integer.valueOf(uid), set);
        }
        // after the seed's tables, so that an area's own seed adds to them
        areas.add(new ForumEndpoints(this));
        ThreadEndpoints thread = new ThreadEndpoints(this);
        areas.add(thread);
        areas.add(new HomeEndpoints(this));
        areas.add(new TopicEndpoints(this));
        areas.add(new VideoEndpoints(this));
        areas.add(new CoreEndpoints(this));
        areas.add(new WidgetEndpoints(this));
        areas.add(new DetailEndpoints(this));
        areas.add(new ThreadToolsEndpoints(this, thread));
        areas.add(new OlderPostingEndpoints(this));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server; uploads go under dataDir (a new temp folder when null). */
    public static StandInServer start(File dataDirOrNull) throws IOException {
        File dir = dataDirOrNull != null ? dataDirOrNull : Files.createTempDirectory("standin-server").toFile();
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        StandInServer s = new StandInServer(dir);
        s.http.start();
        return s;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public File getDataDir() {
        return dataDir;
    }

    /** The statistics events stored so far (copies). */
    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }

    /** Makes every user key stale (the next request with one answers errorCode 1000). */
    public synchronized void expireUserKeys() {
        for (long[] k : userKeys.values()) k[1] = 0;
    }

    /** Makes every sign-in cookie stale (Public/login then answers "Certification failed."). */
    public synchronized void expireCookies() {
        for (long[] c : cookies.values()) c[1] = 0;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? new File(args[0]) : null);
        System.out.println(s.getBaseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    /**
     * The seed: the file named by the system property xs.server.seed, else dataDir/forum-seed.json,
     * else the class path, else the source folder.
     */
    private static JSONObject loadSeed(File dataDir) throws IOException {
        String prop = System.getProperty("xs.server.seed");
        File own = prop != null && !prop.isEmpty() ? new File(prop) : new File(dataDir, SEED);
        byte[] bytes = null;
        if (own.isFile()) {
            bytes = Files.readAllBytes(own.toPath());
        } else {
            try (InputStream in = StandInServer.class.getResourceAsStream(SEED)) {
                if (in != null) bytes = readAll(in);
            }
            File src = new File("stubs/standin/server/" + SEED);
            if (bytes == null && src.isFile()) bytes = Files.readAllBytes(src.toPath());
        }
        if (bytes == null) throw new IOException(SEED + " not found");
        return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Feature.OrderedField);
    }

    // =====================================================================================
    // HTTP plumbing: request parsing, routing, answers
    // =====================================================================================

    /** One request: query and form/multipart fields merged (body wins), files, headers. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> q = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        HttpExchange ex;

        String get(String k) {
            return q.get(k);
        }

        String get(String k, String def) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }
    }

    static final class Part {
        String fileName;
        String contentType;
        byte[] data;
    }

    /** A reply: JSON or raw bytes. */
    static final class Answer {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] body;

        static Answer json(Object o) {
            Answer a = new Answer();
            a.body = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            return a;
        }

        static Answer bytes(String type, byte[] b) {
            Answer a = new Answer();
            a.type = type;
            a.body = b;
            return a;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            Req r = parse(ex);
            synchronized (this) {
                a = route(r);
            }
        } catch (Exception e) {
            a = Answer.json(fail("server error: " + e));
            a.status = 500;
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.q);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = readAll(in);
        }
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (body.length == 0) return r;
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, ct, ex.getRequestHeaders().getFirst("Content-Type"), r);
        } else if (ct.contains("json")) {
            Object o = JSON.parse(new String(body, StandardCharsets.UTF_8));
            if (o instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                    r.q.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.contains("=")) parseForm(text, r.q);
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(decode(k), decode(v));
        }
    }

    /** URL-decoding that keeps the text as it is where it is not valid (the app sends raw values). */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(byte[] body, String ctLower, String ct, Req r) {
        int bi = ctLower.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    Part p = new Part();
                    p.fileName = fileName;
                    p.data = data;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) p.contentType = line.substring(13).trim();
                    }
                    r.files.put(name, p);
                } else {
                    r.q.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String piece : head.split("[;\r\n]")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Routes on the path's end and the query, never on the host. */
    private Answer route(Req r) throws IOException {
        String p = r.path;
        String last = p.substring(p.lastIndexOf('/') + 1);
        if (p.endsWith("/sso/login")) return Answer.json(ssoLogin(r));
        if (last.equals("index.php") && r.get("mod") != null) {
            return php(r, r.get("mod").toLowerCase(Locale.ROOT), r.get("act", "").toLowerCase(Locale.ROOT));
        }
        if (last.equals("index.php") || last.endsWith("Servlet") || last.endsWith(".do")) {
            return Answer.json(servlet(r, r.get("method", "")));
        }
        if (last.equals("stats.php")) return Answer.json(stats(r));
        Answer file = staticFile(p);
        if (file != null) return file;
        for (Endpoints e : areas) { // other paths (e.g. downloads) by the whole path
            if ((file = e.file(r, p, null)) != null) return file;
        }
        Answer a = Answer.json(fail("unknown path " + p));
        a.status = 404;
        return a;
    }

    private Answer php(Req r, String mod, String act) throws IOException {
        switch (mod + "/" + act) {
            case "public/login":
                return Answer.json(publicLogin(r));
            case "public/gustlogin":
                return Answer.json(guestLogin(r));
            case "public/download":
                return download(r.get("aid", r.get("id", "")));
        }
        Object who = auth(r);
        if (who instanceof JSONObject) return Answer.json(who);
        Who u = (Who) who;
        switch (mod + "/" + act) {
            case "public/getconfig":
                return Answer.json(getConfig());
            case "appcommend/labels":
                return Answer.json(labels(u));
            case "appcommend/setappsconfig":
                return Answer.json(setAppsConfig(r, u));
            case "forum/forumboard":
                return Answer.json(forumBoard(u));
            case "emoji/emojipack":
                return Answer.json(page(r, emojiPacks(null), ok(null)));
            case "emoji/myemojipack":
                return Answer.json(u.visitor ? ok(new JSONArray()) : ok(emojiPacks(myPacks.computeIfAbsent(u.uid, k -> new LinkedHashSet<>()))));
            case "emoji/emojilist":
                return Answer.json(emojiList(r.num("id", -1)));
            case "emoji/setemojipack":
                return Answer.json(setEmojiPack(r, u));
            case "emoji/getuseremoji":
                return Answer.json(ok(u.visitor ? new JSONArray() : new JSONArray(new ArrayList<>(emojisOf(u.uid)))));
            case "emoji/adduseremoji":
                return Answer.json(addUserEmoji(r, u));
            case "emoji/deluseremoji":
            case "emoji/emojisort":
                return Answer.json(changeUserEmojis(r, u, act.equals("emojisort")));
            case "attach/uploadattach":
                return Answer.json(upload(r, u));
        }
        for (Endpoints e : areas) {
            Answer file = e.file(r, mod + "/" + act, u);
            if (file != null) return file;
            JSONObject answer = e.php(r, mod + "/" + act, u);
            if (answer != null) return Answer.json(answer);
        }
        Answer a = Answer.json(fail("unknown mod/act " + mod + "/" + act));
        a.status = 404;
        return a;
    }

    private JSONObject servlet(Req r, String method) throws IOException {
        Object who = auth(r);
        if (who instanceof JSONObject) return (JSONObject) who;
        switch (method) {
            case "homeRecom":
                return homeRecom();
            case "doQueryLevel":
                return doQueryLevel(r.get("cateType"));
        }
        for (Endpoints e : areas) {
            JSONObject answer = e.servlet(r, method, (Who) who);
            if (answer != null) return answer;
        }
        return fail("unknown method " + method);
    }

    // ---- envelopes ----

    static JSONObject ok(Object result) {
        JSONObject o = new JSONObject(true);
        o.put("code", 1);
        o.put("desc", "success");
        if (result != null) o.put("result", result);
        return o;
    }

    static JSONObject fail(String desc) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("desc", desc);
        return o;
    }

    /**
     * Pages a list into env's "result" when the request names a page ("p"/"page" and
     * "limit"/"pageSize", first page 1); without one the whole list is given. Adds total, page,
     * pageSize and hasMore.
     */
    JSONObject page(Req r, List<?> all, JSONObject env) {
        String pg = r.get("p", r.get("page", null));
        int size = r.num("limit", r.num("pageSize", settings.getIntValue("defaultPageSize")));
        if (pg == null) {
            env.put("result", new JSONArray(new ArrayList<>(all)));
            env.put("total", all.size());
            return env;
        }
        int page = Math.max(1, r.num(r.get("p") != null ? "p" : "page", 1));
        size = Math.max(1, size);
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        env.put("result", new JSONArray(new ArrayList<>(all.subList(from, to))));
        env.put("total", all.size());
        env.put("page", page);
        env.put("pageSize", size);
        env.put("hasMore", to < all.size() ? 1 : 0);
        return env;
    }

    // =====================================================================================
    // Sessions: sign-in cookie, user key
    // =====================================================================================

    static final class Who {
        int uid;
        JSONObject acc;
        boolean visitor;
    }

    /** POST sso/login (user, password): a session cookie for a seeded account. */
    private JSONObject ssoLogin(Req r) {
        String user = r.get("user", r.get("username", "")).trim();
        String pwd = r.get("password", "");
        JSONObject acc = findAccount(user);
        if (user.isEmpty() || pwd.isEmpty()) return fail("user name and password are required");
        if (acc == null || !pwd.equals(acc.getString("password"))) return fail("wrong user name or password");
        String token = COOKIE_NAME + "=" + hex(16);
        cookies.put(token, new long[]{acc.getIntValue("uid"), System.currentTimeMillis()});
        JSONObject res = new JSONObject(true);
        res.put("cookie", token);
        res.put("uid", acc.getIntValue("uid"));
        res.put("userName", acc.getString("name"));
        res.put("expires", System.currentTimeMillis() + settings.getLongValue("cookieTtlMinutes") * 60000L);
        return ok(res);
    }

    private JSONObject findAccount(String user) {
        for (JSONObject a : accounts.values()) {
            if (a.getString("name").equalsIgnoreCase(user) || String.valueOf(a.getIntValue("uid")).equals(user)) return a;
        }
        return null;
    }

    /** The account whose session the Cookie header carries; a String is the failure text. */
    private Object sessionOf(Req r) {
        String header = r.header("Cookie");
        if (header == null || header.trim().isEmpty()) return "no cookie";
        long ttl = settings.getLongValue("cookieTtlMinutes") * 60000L;
        for (String piece : header.split(";")) {
            String t = piece.trim();
            long[] s = cookies.get(t);
            if (s == null) s = cookies.get(COOKIE_NAME + "=" + t);
            if (s != null && System.currentTimeMillis() - s[1] <= ttl) return accounts.get((int) s[0]);
        }
        return "Certification failed.";
    }

    /** index.php Public/login with the session cookie: login, setting and nickname data. */
    private JSONObject publicLogin(Req r) {
        Object s = sessionOf(r);
        if (s instanceof String) return fail((String) s);
        JSONObject acc = (JSONObject) s;
        int uid = acc.getIntValue("uid");
        String key = keyOfUid.get(uid);
        if (key == null || !userKeys.containsKey(key)) {
            key = hex(12);
            keyOfUid.put(uid, key);
            userKeys.put(key, new long[]{uid, System.currentTimeMillis()});
        } else {
            // a new login renews the user's key (a request retried after the login passes)
            userKeys.get(key)[1] = System.currentTimeMillis();
        }
        int count = loginCount.merge(uid, 1, Integer::sum);
        JSONArray masks = arr(acc, "masks");
        String cur = acc.getString("curMask") != null ? acc.getString("curMask")
                : masks.isEmpty() ? "" : masks.getJSONObject(0).getString("maskId");

        JSONObject login = new JSONObject(true);
        login.put("uid", uid);
        login.put("userName", acc.getString("name"));
        login.put("userType", 1);
        login.put("userKey", key);
        login.put("userNickKey", md5(key + cur));
        login.put("videoKey", md5("video" + key).substring(0, 16));
        login.put("gid", acc.getJSONArray("gid") != null ? acc.getJSONArray("gid") : new JSONArray());
        login.put("cell", acc.getString("cell"));
        login.put("haveNav", navOf.containsKey(uid) ? 1 : 0);
        login.put("allowDonation", 1);
        login.put("isAdmin", acc.getBooleanValue("isAdmin"));
        login.put("isAgree", acc.containsKey("isAgree") ? acc.getIntValue("isAgree") : 1);
        login.put("isNewUser", count == 1 && !acc.containsKey("lastLoginDays") ? 1 : 0);
        login.put("mask_number_exceed_limit", masks.size() > settings.getIntValue("nickNum") ? 1 : 0);
        login.put("loginTime", System.currentTimeMillis() / 1000);

        JSONArray maskData = new JSONArray();
        for (Object o : masks) {
            JSONObject m = (JSONObject) ((JSONObject) o).clone();
            String id = m.getString("maskId");
            m.put("status", id.equals(cur) ? "1" : "0");
            m.put("faceurl", abs(m.getString("faceurl") != null ? m.getString("faceurl") : "face/" + id + ".png"));
            m.put("maskToken", md5(id + key));
            m.put("isPubUser", m.containsKey("isPubUser") ? m.getString("isPubUser") : "0");
            m.put("cTime", String.valueOf(startMs / 1000));
            m.put("messageCount", "0");
            maskData.add(m);
        }
        JSONObject res = new JSONObject(true);
        res.put("loginData", login);
        res.put("settingData", settingData());
        res.put("maskData", maskData);
        res.put("sensors_distinct_id", md5("sensors" + uid));
        return ok(res);
    }

    /** index.php Public/gustlogin: visitor data. */
    private JSONObject guestLogin(Req r) {
        JSONObject login = new JSONObject(true);
        login.put("uid", 0);
        login.put("userType", 0);
        login.put("userKey", "");
        login.put("userNickKey", "");
        login.put("videoKey", "");
        login.put("gid", new JSONArray());
        login.put("haveNav", 0);
        login.put("allowDonation", 0);
        login.put("isAdmin", false);
        login.put("isAgree", 0);
        login.put("isNewUser", 0);
        login.put("guest", 1);
        JSONObject res = new JSONObject(true);
        res.put("loginData", login);
        res.put("settingData", settingData());
        res.put("maskData", new JSONArray());
        res.put("sensors_distinct_id", md5("guest" + r.get("phoneCode", "")));
        return ok(res);
    }

    private JSONObject settingData() {
        JSONObject s = new JSONObject(true);
        for (String k : new String[]{"titleLength", "contentLength", "nickNum", "nickCharNum", "quoteLength", "uvmosCount"}) {
            s.put(k, settings.getIntValue(k));
        }
        return s;
    }

    private boolean keyExpired(long[] k) {
        return k == null || System.currentTimeMillis() - k[1] > settings.getLongValue("userKeyTtlMinutes") * 60000L;
    }

    /**
     * Who sends the request, from userKey "<key>_<ms>_<md5(ms+"mobile")>" and uid (or userId):
     * none or an empty key is a visitor; a bad signature or a uid of someone else fails with
     * "Certification failed."; an unknown or expired key answers errorCode 1000.
     */
    private Object auth(Req r) {
        Who w = new Who();
        String uk = r.get("userKey", "");
        int cut2 = uk.lastIndexOf('_');
        int cut1 = cut2 > 0 ? uk.lastIndexOf('_', cut2 - 1) : -1;
        String key = cut1 >= 0 ? uk.substring(0, cut1) : "";
        if (cut1 < 0 || key.isEmpty()) {
            w.visitor = true;
            return w;
        }
        String ms = uk.substring(cut1 + 1, cut2);
        if (!md5(ms + "mobile").equalsIgnoreCase(uk.substring(cut2 + 1))) return fail("Certification failed.");
        long[] k = userKeys.get(key);
        if (keyExpired(k) || !key.equals(keyOfUid.get((int) k[0]))) {
            JSONObject o = fail("user key expired, please sign in again");
            o.put("errorCode", 1000);
            return o;
        }
        w.uid = (int) k[0];
        w.acc = accounts.get(w.uid);
        for (String p : new String[]{"uid", "userId"}) {
            String v = r.get(p, "0");
            if (!v.equals("0") && !v.equals(String.valueOf(w.uid)) && !v.equalsIgnoreCase(w.acc.getString("name"))) {
                return fail("Certification failed.");
            }
        }
        return w;
    }

    // =====================================================================================
    // Handlers
    // =====================================================================================

    /** Public/getConfig: the seeded config; the system emoji time is that of the newest pack. */
    private JSONObject getConfig() {
        JSONObject cfg = obj(seed, "config");
        JSONObject common = (JSONObject) obj(cfg, "commonConfig").clone();
        long newest = 0;
        for (JSONObject p : table("emojiPacks")) newest = Math.max(newest, at(p, "updatedDays"));
        common.put("systemEmojiUpdateTime", String.valueOf(newest));
        JSONObject res = new JSONObject(true);
        res.put("commonConfig", common);
        res.put("subjectConfig", obj(cfg, "subjectConfig"));
        res.put("ethicsConfig", arr(cfg, "ethicsConfig"));
        return ok(res);
    }

    /** AppCommend/labels: the user's home tabs (nav), the other modules and the circle modules. */
    private JSONObject labels(Who u) {
        List<String> nav = navFor(u);
        JSONArray navArr = new JSONArray(), other = new JSONArray(), group = new JSONArray();
        Map<String, JSONObject> byId = new LinkedHashMap<>();
        for (JSONObject m : table("modules")) byId.put(m.getString("id"), m);
        for (String id : nav) {
            if (byId.containsKey(id)) navArr.add(module(byId.get(id), navArr.size() + 1));
        }
        for (JSONObject m : byId.values()) {
            if (nav.contains(m.getString("id"))) continue;
            (m.getBooleanValue("group") ? group : other).add(module(m, m.getIntValue("sort")));
        }
        JSONObject res = new JSONObject(true);
        res.put("nav", navArr);
        res.put("other", other);
        res.put("group", group);
        return ok(res);
    }

    private List<String> navFor(Who u) {
        List<String> own = u.visitor ? null : navOf.get(u.uid);
        if (own != null) return own;
        List<String> def = new ArrayList<>();
        for (Object o : arr(seed, "defaultNav")) def.add(String.valueOf(o));
        return def;
    }

    private JSONObject module(JSONObject m, int sort) {
        JSONObject c = (JSONObject) m.clone();
        c.remove("group");
        c.put("sort", sort);
        c.put("icon", m.getString("icon") == null ? "" : base() + m.getString("icon"));
        c.put("icon_label", "");
        c.put("url", m.getString("url") == null ? "" : m.getString("url"));
        return c;
    }

    /** AppCommend/setAppsConfig data="label_3,label_7": stores the user's home tab order. */
    private JSONObject setAppsConfig(Req r, Who u) {
        if (u.visitor) return fail("请登录");
        String data = decode(r.get("data", ""));
        Set<String> known = new LinkedHashSet<>();
        for (JSONObject m : table("modules")) known.add(m.getString("id"));
        List<String> nav = new ArrayList<>();
        for (String item : data.split(",")) {
            String id = item.trim().replaceFirst("^label_", "");
            if (id.isEmpty()) continue;
            if (!known.contains(id)) return fail("unknown module " + id);
            if (!nav.contains(id)) nav.add(id);
        }
        navOf.put(u.uid, nav);
        JSONObject res = new JSONObject(true);
        res.put("nav", nav);
        return ok(res);
    }

    /** forum/forumBoard: the ban state, the boards with the user's rights, paper/video rights. */
    private JSONObject forumBoard(Who u) {
        JSONObject res = new JSONObject(true);
        JSONObject estop = new JSONObject(true);
        JSONObject ban = u.acc == null ? null : u.acc.getJSONObject("estop");
        long until = ban == null ? 0 : startMs + (long) (ban.getDoubleValue("days") * DAY_MS);
        boolean banned = until > System.currentTimeMillis();
        estop.put("isEstop", banned ? 1 : 0);
        estop.put("time", banned ? String.valueOf(until / 1000) : "0");
        estop.put("reason", banned ? ban.getString("reason") : "");
        estop.put("title", banned ? ban.getString("title") : "");
        res.put("estop", estop);

        String userField = settings.getString("userField");
        String[] names = userField.split(",");
        List<String> visitorDeny = strings(settings.getJSONArray("visitorDeny"));
        List<String> adminOnly = strings(settings.getJSONArray("adminOnly"));
        List<String> off = strings(settings.getJSONArray("defaultOff"));
        boolean admin = u.acc != null && u.acc.getBooleanValue("isAdmin");
        JSONObject userDeny = u.acc == null ? new JSONObject() : obj(u.acc, "deny");
        JSONArray boards = new JSONArray();
        for (JSONObject b : table("boards")) {
            JSONObject c = (JSONObject) b.clone();
            List<String> deny = strings(b.getJSONArray("deny"));
            List<String> mine = strings(userDeny.getJSONArray(b.getString("fid")));
            StringBuilder flags = new StringBuilder();
            for (String n : names) {
                boolean no = (u.visitor && visitorDeny.contains(n)) || (!admin && adminOnly.contains(n))
                        || deny.contains(n) || mine.contains(n) || off.contains(n);
                flags.append(no ? '0' : '1');
            }
            c.remove("deny");
            c.put("userAuth", flags.toString());
            // each category carries the same rights string (the client reads it at the same positions)
            JSONArray types = new JSONArray();
            for (Object t : arr(b, "subClass")) {
                JSONObject tc = (JSONObject) ((JSONObject) t).clone();
                tc.put("authority", flags.toString());
                types.add(tc);
            }
            c.put("subClass", types);
            boards.add(c);
        }
        res.put("forumBoard", boards);
        res.put("paper", rights("paperRights", u, admin, banned));
        res.put("video", rights("videoRights", u, admin, banned));
        res.put("userField", userField);
        return ok(res);
    }

    /** Paper/video rights: none for visitors, comments not while banned, hidden uploads for admins. */
    private JSONArray rights(String which, Who u, boolean admin, boolean banned) {
        JSONArray out = new JSONArray();
        for (Object o : arr(settings, which)) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            String type = c.getString("type");
            boolean yes = !u.visitor && !(banned && type.equals("publish_comment"))
                    && !(type.equals("upload_hide_video") && !admin);
            c.put("status", yes ? "1" : "0");
            out.add(c);
        }
        return out;
    }

    /** NewspaperMobileServlet homeRecom: newest articles (result) and the columns with their years (result2). */
    private JSONObject homeRecom() {
        List<JSONObject> papers = new ArrayList<>(table("papers"));
        papers.sort((a, b) -> Long.compare(at(b, "ageDays", true), at(a, "ageDays", true)));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        JSONArray recom = new JSONArray();
        for (JSONObject p : papers.subList(0, Math.min(papers.size(), settings.getIntValue("homeRecomCount")))) {
            JSONObject c = (JSONObject) p.clone();
            long t = at(p, "ageDays", true);
            c.remove("ageDays");
            c.put("time", String.valueOf(t / 1000));
            c.put("date", day.format(new Date(t)));
            recom.add(c);
        }
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.ROOT);
        JSONArray sorts = new JSONArray();
        for (JSONObject s : table("paperSorts")) {
            TreeSet<String> years = new TreeSet<>(Collections.reverseOrder());
            for (JSONObject p : papers) {
                if (s.getString("sortId").equals(p.getString("sortId"))) years.add(year.format(new Date(at(p, "ageDays", true))));
            }
            JSONObject c = (JSONObject) s.clone();
            c.put("years", String.join(",", years));
            sorts.add(c);
        }
        JSONObject env = ok(recom);
        env.put("result2", sorts);
        return env;
    }

    /** IntegrationVideoServlet doQueryLevel: the category tree (only cateType N when given) and sort options. */
    private JSONObject doQueryLevel(String cateType) {
        JSONArray out = new JSONArray();
        for (JSONObject l : table("videoLevels")) {
            if (cateType == null || cateType.isEmpty() || cateType.equals(l.getString("cateType"))) out.add(l);
        }
        JSONObject env = ok(out);
        env.put("naviList", arr(seed, "videoNavi"));
        return env;
    }

    // ---- emoji ----

    private List<JSONObject> emojiPacks(Set<Integer> only) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : table("emojiPacks")) {
            int id = p.getIntValue("packId");
            if (only != null && !only.contains(id)) continue;
            JSONObject c = new JSONObject(true);
            c.put("packId", id);
            c.put("name", p.getString("name"));
            c.put("type", p.getIntValue("type"));
            c.put("url", base() + "emoji/" + id + "/icon.png");
            c.put("count", arr(p, "emojis").size());
            c.put("updateTime", String.valueOf(at(p, "updatedDays")));
            out.add(c);
        }
        return out;
    }

    private JSONObject emojiList(int packId) {
        for (JSONObject p : table("emojiPacks")) {
            if (p.getIntValue("packId") != packId) continue;
            JSONArray out = new JSONArray();
            int sort = 0;
            for (Object o : arr(p, "emojis")) {
                JSONObject e = (JSONObject) ((JSONObject) o).clone();
                e.put("packId", packId);
                e.put("sort", String.valueOf(++sort));
                e.put("type", p.getIntValue("type"));
                e.put("url", base() + "emoji/" + packId + "/" + e.getIntValue("emojiId") + ".png");
                out.add(e);
            }
            return ok(out);
        }
        return fail("参数错误: no emoji pack " + packId);
    }

    /** Emoji/setEmojiPack id, remove=0|1: adds the pack to / removes it from the user's packs. */
    private JSONObject setEmojiPack(Req r, Who u) {
        if (u.visitor) return fail("请登录");
        int id = r.num("id", -1);
        boolean exists = false;
        for (JSONObject p : table("emojiPacks")) exists |= p.getIntValue("packId") == id;
        if (!exists) return fail("参数错误: no emoji pack " + id);
        LinkedHashSet<Integer> mine = myPacks.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
        if (r.num("remove", 0) == 1) {
            if (!mine.remove(id)) return fail("参数错误: pack " + id + " is not yours");
        } else {
            mine.add(id);
        }
        JSONObject res = new JSONObject(true);
        res.put("packIds", new ArrayList<>(mine));
        return ok(res);
    }

    List<JSONObject> emojisOf(int uid) {
        return userEmojis.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** Emoji/addUserEmoji aid: makes an uploaded picture of the user one of his emojis. */
    private JSONObject addUserEmoji(Req r, Who u) {
        if (u.visitor) return fail("请登录");
        int aid = r.num("aid", -1);
        JSONObject att = attachments.get(aid);
        if (att == null || att.getIntValue("uid") != u.uid) return fail("参数错误: no attachment " + aid);
        List<JSONObject> mine = emojisOf(u.uid);
        for (JSONObject e : mine) {
            if (e.getIntValue("aid") == aid) return fail("emoji already added");
        }
        JSONObject e = new JSONObject(true);
        int emojiId = ++nextId;
        e.put("emojiId", emojiId);
        e.put("packId", -1);
        e.put("aid", aid);
        e.put("name", att.getString("name"));
        e.put("url", att.getString("download"));
        mine.add(e);
        renumber(mine);
        JSONObject env = ok(e);
        env.put("emojiId", emojiId);
        return env;
    }

    /** Emoji/delUserEmoji or emojiSort with emojiId="1,2,": deletes them, or moves them to the front. */
    private JSONObject changeUserEmojis(Req r, Who u, boolean sort) {
        if (u.visitor) return fail("请登录");
        List<Integer> ids = new ArrayList<>();
        for (String s : r.get("emojiId", "").split(",")) {
            if (!s.trim().isEmpty()) {
                try {
                    ids.add(Integer.valueOf(s.trim()));
                } catch (NumberFormatException e) {
                    return fail("参数错误: " + s);
                }
            }
        }
        if (ids.isEmpty()) return fail("参数错误: emojiId is empty");
        List<JSONObject> mine = emojisOf(u.uid);
        List<JSONObject> picked = new ArrayList<>();
        for (Integer id : ids) {
            for (JSONObject e : mine) {
                if (e.getIntValue("emojiId") == id) picked.add(e);
            }
        }
        if (picked.size() != ids.size()) return fail("参数错误: unknown emoji");
        mine.removeAll(picked);
        if (sort) mine.addAll(0, picked);
        renumber(mine);
        return ok(new JSONArray(new ArrayList<>(mine)));
    }

    private static void renumber(List<JSONObject> list) {
        for (int i = 0; i < list.size(); i++) list.get(i).put("sort", String.valueOf(i + 1));
    }

    // ---- uploads, downloads, pictures ----

    /** attach/uploadAttach, multipart part "file": stores it and answers attachId and download. */
    private JSONObject upload(Req r, Who u) throws IOException {
        if (u.visitor) return fail("请登录");
        Part p = r.files.get("file");
        if (p == null && !r.files.isEmpty()) p = r.files.values().iterator().next();
        if (p == null || p.data.length == 0) return fail("no file");
        int aid = ++nextId;
        String safe = new File(p.fileName == null || p.fileName.isEmpty() ? "file" : p.fileName).getName()
                .replaceAll("[^A-Za-z0-9._-]", "_");
        File dir = new File(dataDir, "uploads");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File f = new File(dir, aid + "_" + safe);
        Files.write(f.toPath(), p.data);
        JSONObject att = new JSONObject(true);
        att.put("attachId", aid);
        att.put("uid", u.uid);
        att.put("name", safe);
        att.put("size", p.data.length);
        att.put("type", p.contentType == null ? guessType(safe) : p.contentType);
        att.put("attach_type", r.get("attach_type", ""));
        att.put("download", base() + "files/" + aid);
        att.put("file", f.getAbsolutePath());
        attachments.put(aid, att);
        JSONObject res = (JSONObject) att.clone();
        res.remove("file");
        JSONObject env = ok(res);
        env.put("attachId", aid);
        env.put("download", att.getString("download"));
        return env;
    }

    private Answer download(String aid) throws IOException {
        JSONObject att = null;
        try {
            att = attachments.get(Integer.valueOf(aid));
        } catch (NumberFormatException ignored) {
            // not a number: no such attachment
        }
        if (att == null) {
            Answer a = Answer.json(fail("no attachment " + aid));
            a.status = 404;
            return a;
        }
        return Answer.bytes(att.getString("type"), Files.readAllBytes(new File(att.getString("file")).toPath()));
    }

    /** files/<aid>, and pictures drawn for emoji/<pack>/<id>.png, face/<id>.png, icon/<id>.png. */
    private Answer staticFile(String path) throws IOException {
        String[] seg = path.replaceFirst("^/+", "").split("/");
        int n = seg.length;
        if (n >= 2 && seg[n - 2].equals("files")) return download(seg[n - 1]);
        if (!seg[n - 1].endsWith(".png")) return null;
        String name = seg[n - 1].substring(0, seg[n - 1].length() - 4);
        if (n >= 3 && seg[n - 3].equals("emoji")) {
            for (JSONObject p : table("emojiPacks")) {
                if (!p.getString("packId").equals(seg[n - 2])) continue;
                if (name.equals("icon")) return Answer.bytes("image/png", png(64, "pack" + seg[n - 2]));
                for (Object o : arr(p, "emojis")) {
                    if (((JSONObject) o).getString("emojiId").equals(name)) {
                        return Answer.bytes("image/png", png(96, ((JSONObject) o).getString("name")));
                    }
                }
            }
            return null;
        }
        if (n >= 2 && (seg[n - 2].equals("face") || seg[n - 2].equals("icon"))) {
            return Answer.bytes("image/png", png(64, seg[n - 2] + name));
        }
        return null;
    }

    /** public/mobileStats/stats.php?action=...: stores the event. */
    private JSONObject stats(Req r) {
        JSONObject e = new JSONObject(true);
        e.put("action", r.get("action", ""));
        for (String k : new String[]{"isok", "uname", "channelId", "systemCode", "versionCode", "versionName", "errorinfo", "uid"}) {
            if (r.get(k) != null) e.put(k, r.get(k));
        }
        e.put("time", System.currentTimeMillis());
        events.add(e);
        JSONObject res = new JSONObject(true);
        res.put("count", events.size());
        return ok(res);
    }

    // =====================================================================================
    // Small helpers
    // =====================================================================================

    private String base() {
        return getBaseUrl();
    }

    /** A relative seed url made absolute on this server. */
    private String abs(String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : base() + url.replaceFirst("^/+", "");
    }

    /** A table of the seed (rows are changed in place); a name the seed lacks gives a new empty one. */
    List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** An area's own seed file beside forum-seed.json (e.g. "seed-forum.json"), its tables added. */
    void addSeed(String fileName) throws IOException {
        byte[] bytes;
        try (InputStream in = StandInServer.class.getResourceAsStream(fileName)) {
            File src = new File("stubs/standin/server/" + fileName);
            bytes = in != null ? readAll(in) : Files.readAllBytes(src.toPath());
        }
        JSONObject more = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Feature.OrderedField);
        for (Map.Entry<String, Object> e : more.entrySet()) {
            if (e.getValue() instanceof JSONArray) {
                for (Object o : (JSONArray) e.getValue()) {
                    if (o instanceof JSONObject) table(e.getKey()).add((JSONObject) o);
                }
            }
        }
    }

    /** A time from a days field: start time plus days (or minus, with ago). */
    private long at(JSONObject o, String daysKey, boolean ago) {
        long d = (long) (o.getDoubleValue(daysKey) * DAY_MS);
        return ago ? startMs - d : startMs + d;
    }

    private long at(JSONObject o, String daysKey) {
        return at(o, daysKey, false);
    }

    private static JSONObject obj(JSONObject o, String k) {
        JSONObject v = o.getJSONObject(k);
        return v != null ? v : new JSONObject();
    }

    private static JSONArray arr(JSONObject o, String k) {
        JSONArray v = o.getJSONArray(k);
        return v != null ? v : new JSONArray();
    }

    private static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (Object o : a) out.add(String.valueOf(o));
        return out;
    }

    private static String guessType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A square PNG: a disc in a colour taken from the text on white, encoded by hand (no AWT). */
    static byte[] png(int size, String text) throws IOException {
        int h = text.hashCode();
        int cr = 64 + (h & 0x7f), cg = 64 + ((h >> 8) & 0x7f), cb = 64 + ((h >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        double c = (size - 1) / 2.0, rad = size * 0.42;
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean in = (x - c) * (x - c) + (y - c) * (y - c) <= rad * rad;
                raw.write(in ? cr : 255);
                raw.write(in ? cg : 255);
                raw.write(in ? cb : 255);
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw.toByteArray());
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        def.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, size);
        writeInt(ihdr, size);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
