package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TreeSet;

/**
 * Stand-in server endpoints of short video, video upload and download, audio (app/smallvideo, video/**, audio/**).
 *
 * The upload service (".../fileUpload.do", no method: "status=md5Check" or one multipart chunk)
 * keeps every file by its SHA-1 ("md5" field) in the table "videoUploads": the chunks stored so
 * far, and once all are in, the joined file (checked against the SHA-1 and the size) and its
 * uuid. A video post (forum/add with videoUuid) needs a finished upload and adds a row to
 * "videoPosts", which the "my uploads" list (doQueryMySpaceInterface) and the info card
 * (doQueryVideoAllInfo) read back.
 *
 * A video's file is given by "index.php?mod=Video&act=download&infoId=" (the address the host puts
 * in the download service's "video_downurl"): the uploaded file of a posted video, or for a seeded
 * one "fileBytes" bytes drawn from its id. A "Range: bytes=from-[to]" request gets that part (206);
 * every part served is noted in the table "videoDownloads". A video whose isDown is "1" is refused.
 */
public final class VideoEndpoints implements StandInServer.Endpoints {
    private final StandInServer server;

    /** For tests: the server's rows of a table ("videos", "videoUploads" ...), as stored. */
    public static List<JSONObject> rows(StandInServer s, String table) {
        synchronized (s) {
            return new ArrayList<>(s.table(table));
        }
    }

    VideoEndpoints(StandInServer server) throws IOException {
        this.server = server;
        server.addSeed("seed-video.json");
        // the site videos of the shared seed have no file of their own: bytes drawn for their length
        for (JSONObject v : server.table("videos")) {
            if (!v.containsKey("fileBytes")) v.put("fileBytes", 100 * v.getIntValue("duration"));
        }
    }

    @Override
    public JSONObject php(StandInServer.Req r, String modAct, StandInServer.Who u) throws IOException {
        switch (modAct) {
            case "forum/add":
                return r.get("videoUuid") == null ? null : postVideo(r, u);
            default:
                return null;
        }
    }

    @Override
    public StandInServer.Answer file(StandInServer.Req r, String modAct, StandInServer.Who u) throws IOException {
        if (!"video/download".equals(modAct)) {
            return null;
        }
        String id = r.get("infoId", "");
        JSONObject video = null;
        for (JSONObject v : allVideos()) {
            if (id.equals(v.getString("id"))) video = v;
        }
        byte[] bytes = video == null ? null : videoBytes(video);
        if (bytes == null || "1".equals(video.getString("isDown"))) {
            StandInServer.Answer refused = StandInServer.Answer.json(StandInServer.fail(
                    video == null || bytes == null ? "no video file " + id : "video " + id + " may not be downloaded"));
            refused.status = bytes == null ? 404 : 403;
            return refused;
        }
        int from = 0;
        int to = bytes.length - 1;
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            from = Integer.parseInt(ends[0].trim());
            if (ends.length > 1 && !ends[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(ends[1].trim()));
        }
        JSONObject served = new JSONObject(true);
        served.put("infoId", id);
        served.put("from", from);
        served.put("to", to);
        served.put("ranged", range != null);
        server.table("videoDownloads").add(served);
        StandInServer.Answer a = StandInServer.Answer.bytes("video/mp4", Arrays.copyOfRange(bytes, Math.min(from, bytes.length), to + 1));
        if (range != null) a.status = 206;
        return a;
    }

    /** The uploaded file of a posted video, the drawn bytes of a seeded one, or null when it has none. */
    private byte[] videoBytes(JSONObject video) throws IOException {
        String uuid = video.getString("uuid");
        for (JSONObject up : server.table("videoUploads")) {
            if (uuid != null && uuid.equals(up.getString("uuid")) && up.getString("file") != null) {
                return Files.readAllBytes(new File(up.getString("file")).toPath());
            }
        }
        int size = video.getIntValue("fileBytes");
        if (size <= 0) return null;
        byte[] b = new byte[size];
        new Random(video.getString("id").hashCode()).nextBytes(b);
        return b;
    }

    /**
     * The video servlets: index.php?method= and IntegrationAssistantServlet?method= (video pages)
     * and the upload service fileUpload.do (no method). Null when not a video call.
     */
    public JSONObject servlet(StandInServer.Req r, String method, StandInServer.Who u) throws IOException {
        if (r.path.endsWith("fileUpload.do")) {
            return "md5Check".equals(r.get("status")) ? md5Check(r) : chunk(r);
        }
        switch (method) {
            case "getUploadFormatString":
                JSONObject env = StandInServer.ok(null);
                env.put("formatstring", server.table("videoSettings").get(0).getString("formats"));
                return env;
            case "doQueryMySpaceInterface":
                return mySpace(r);
            case "doQueryVideoAllInfo":
                return videoInfo(r);
            default:
                return null;
        }
    }

    // ---- upload service ----

    private JSONObject uploadOf(String sha) {
        for (JSONObject o : server.table("videoUploads")) {
            if (o.getString("md5").equals(sha)) return o;
        }
        return null;
    }

    /** status=md5Check: whether the whole file is here (ifExist, uuid), else the chunks held. */
    private JSONObject md5Check(StandInServer.Req r) {
        String sha = r.get("md5", "");
        JSONObject res = new JSONObject(true);
        if (sha.isEmpty() || r.num("size", -1) < 0) {
            res.put("status", 0);
            res.put("message", "md5 and size are required");
            return res;
        }
        JSONObject up = uploadOf(sha);
        res.put("status", 1);
        res.put("message", "");
        boolean done = up != null && up.getString("uuid") != null;
        res.put("ifExist", done ? 1 : 0);
        res.put("chunks", up == null ? "[]" : up.getJSONArray("chunks").toJSONString());
        if (done) res.put("uuid", up.getString("uuid"));
        return res;
    }

    /** One chunk (part "file"): kept until all "chunks" are in, then joined and checked. */
    private JSONObject chunk(StandInServer.Req r) throws IOException {
        JSONObject res = new JSONObject(true);
        String sha = r.get("md5", "");
        int chunk = r.num("chunk", -1);
        int chunks = r.num("chunks", -1);
        long size = r.num("size", -1);
        StandInServer.Part p = r.files.get("file");
        // The upload service knows the uploader by the userId field only (no forum user key).
        String user = r.get("userId", "");
        if (user.isEmpty() || sha.isEmpty() || chunks < 1 || chunk < 0 || chunk >= chunks || size < 0 || p == null) {
            res.put("status", 0);
            res.put("message", user.isEmpty() ? "userId is required" : "bad chunk");
            return res;
        }
        JSONObject up = uploadOf(sha);
        if (up == null) {
            up = new JSONObject(true);
            up.put("md5", sha);
            up.put("name", r.get("name", "video"));
            up.put("userId", user);
            up.put("size", size);
            up.put("chunkCount", chunks);
            up.put("chunks", new JSONArray());
            server.table("videoUploads").add(up);
        }
        File dir = new File(server.getDataDir(), "video-uploads/" + sha);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        Files.write(new File(dir, String.valueOf(chunk)).toPath(), p.data);
        TreeSet<Integer> have = new TreeSet<>(up.getJSONArray("chunks").toJavaList(Integer.class));
        have.add(chunk);
        up.put("chunks", new JSONArray(new ArrayList<>(have)));
        res.put("status", 1);
        res.put("message", "");
        if (have.size() < up.getIntValue("chunkCount") || up.getString("uuid") != null) return res;
        File whole = new File(server.getDataDir(), "video-uploads/" + sha + "_" + new File(up.getString("name")).getName());
        try (OutputStream out = new FileOutputStream(whole)) {
            for (int i : have) out.write(Files.readAllBytes(new File(dir, String.valueOf(i)).toPath()));
        }
        if (whole.length() != up.getLongValue("size") || !sha.equalsIgnoreCase(sha1(whole))) {
            // A broken file: forget it, the client uploads it again.
            server.table("videoUploads").remove(up);
            res.put("status", 0);
            res.put("message", "file check failed");
            return res;
        }
        up.put("file", whole.getAbsolutePath());
        up.put("uuid", StandInServer.md5(sha + whole.length()).toUpperCase(Locale.ROOT));
        res.put("uuid", up.getString("uuid"));
        return res;
    }

    // ---- video posts and pages ----

    /** forum/add of a video post: the uuid must name a finished upload; adds the video. */
    private JSONObject postVideo(StandInServer.Req r, StandInServer.Who u) {
        if (u.visitor) return StandInServer.fail("请登录");
        JSONObject up = null;
        for (JSONObject o : server.table("videoUploads")) {
            if (r.get("videoUuid").equals(o.getString("uuid"))) up = o;
        }
        if (up == null) return StandInServer.fail("no uploaded video " + r.get("videoUuid"));
        String title = decode(r.get("title", ""));
        if (title.trim().isEmpty()) return StandInServer.fail("title is required");
        List<JSONObject> videos = server.table("videoPosts");
        int id = 7001;
        for (JSONObject v : allVideos()) id = Math.max(id, v.getIntValue("id") + 1);
        JSONObject v = new JSONObject(true);
        v.put("id", String.valueOf(id));
        v.put("title", title);
        v.put("introduction", decode(r.get("content", "")));
        v.put("uid", u.uid);
        v.put("nickId", r.get("maskId", ""));
        v.put("nickName", r.get("maskName", ""));
        v.put("uuid", up.getString("uuid"));
        v.put("fileName", r.get("videoFileName", up.getString("name")));
        v.put("isDown", "1".equals(r.get("isDownloadable")) ? "0" : "1");
        v.put("status", "1");
        v.put("plays", 0);
        v.put("ageDays", 0);
        v.put("duration", 0);
        v.put("topicType", r.get("topicType", "video"));
        videos.add(v);
        JSONObject res = new JSONObject(true);
        res.put("tid", v.getString("id"));
        res.put("infoId", v.getString("id"));
        // the posting screen reads tid at the top (then asks Forum/getTopicType for it)
        return StandInServer.ok(res).fluentPut("tid", v.getString("id"));
    }

    /** doQueryMySpaceInterface type=upload: the videos posted under the mask, newest first, paged by size/currentPage. */
    private JSONObject mySpace(StandInServer.Req r) {
        String nick = r.get("nickId", "");
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> videos = server.table("videoPosts");
        for (int i = videos.size() - 1; i >= 0; i--) {
            JSONObject v = videos.get(i);
            if (!nick.isEmpty() && nick.equals(v.getString("nickId"))) {
                JSONObject o = new JSONObject(true);
                o.put("infoId", v.getString("id"));
                o.put("title", v.getString("title"));
                o.put("introduction", v.getString("introduction"));
                o.put("uploadDate", date(v.getIntValue("ageDays")));
                o.put("smallImgId", server.getBaseUrl() + "icon/video" + v.getString("id") + ".png");
                o.put("status", v.getString("status"));
                o.put("isCheck", "2".equals(v.getString("status")) ? "1" : "0");
                rows.add(o);
            }
        }
        int size = Math.max(1, r.num("size", 20));
        int page = Math.max(1, r.num("currentPage", 1));
        int from = Math.min(rows.size(), (page - 1) * size);
        JSONObject env = StandInServer.ok(new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)))));
        env.put("totalCount", rows.size());
        return env;
    }

    /** doQueryVideoAllInfo: the info card (detailData) of one video. */
    private JSONObject videoInfo(StandInServer.Req r) {
        String id = r.get("infoId", "");
        for (JSONObject v : allVideos()) {
            if (!id.equals(v.getString("id"))) continue;
            JSONObject d = new JSONObject(true);
            d.put("infoId", id);
            d.put("title", v.getString("title"));
            d.put("introduction", v.getString("introduction") == null ? "" : v.getString("introduction"));
            d.put("watchNum", v.getIntValue("plays"));
            d.put("cateId", v.getString("cateId"));
            d.put("issueDate", date(v.getIntValue("ageDays")));
            d.put("longTime", String.valueOf(v.getIntValue("duration")));
            d.put("isDown", v.getString("isDown") == null ? "0" : v.getString("isDown"));
            d.put("nickId", v.getString("nickId"));
            d.put("nickName", v.getString("nickName"));
            d.put("smallImgId", server.getBaseUrl() + "icon/video" + id + ".png");
            // the one quality there is: the video's file
            d.put("pbqUrl", server.getBaseUrl() + "index.php?mod=Video&act=download&infoId=" + id);
            JSONObject env = StandInServer.ok(null);
            env.put("detailData", d);
            return env;
        }
        return StandInServer.fail("no video " + id);
    }

    /** The seeded site videos and the posted ones. */
    private List<JSONObject> allVideos() {
        List<JSONObject> all = new ArrayList<>(server.table("videos"));
        all.addAll(server.table("videoPosts"));
        return all;
    }

    private static String date(int ageDays) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() - ageDays * 24L * 3600 * 1000));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String sha1(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
