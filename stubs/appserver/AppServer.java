// Stand-in for the app's HTTP server (not available): in-memory state seeded from seed.json, answers {"code","msg","data"}.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    private static final int PAGE = 10;
    private static final String[] SLOTS = {"logout", "install", "feed", "popup", "list", "banner"};
    private static final String[] USER_FIELDS = {"sex", "state", "nick", "grade", "soundRecordTime", "fee", "wealth",
            "charm", "sign", "score", "real", "online", "groupId"};
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final File filesDir;
    private final JsonObject seed;
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> dynamics = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Set<String> follows = new LinkedHashSet<>();   // "from>to", in follow order
    private final Map<Long, JsonObject> calls = new HashMap<>();
    private final Map<String, Integer> reports = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private long nextUser = 1, nextDynamic = 1, nextComment = 1, nextCall = 1, nextTask = 1, nextUpload = 1;
    private int matchTurn;
    private HttpServer server;
    private ExecutorService pool;
    private volatile String base = "";

    static class Bad extends RuntimeException {
        Bad(String msg) { super(msg); }
    }

    static class Upload {
        final String name;
        final byte[] bytes;
        Upload(String name, byte[] bytes) { this.name = name; this.bytes = bytes; }
    }

    public AppServer(String seedPath) {
        File f = new File(seedPath).getAbsoluteFile();
        filesDir = new File(f.getParentFile(), "files");
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("token", token(l(u, "userId")));
            users.put(l(u, "userId"), u);
            nextUser = Math.max(nextUser, l(u, "userId") + 1);
            nextTask = Math.max(nextTask, l(u, "taskId") + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            follows.add(e.getAsJsonArray().get(0).getAsLong() + ">" + e.getAsJsonArray().get(1).getAsLong());
        }
        for (JsonElement e : seed.getAsJsonArray("dynamics")) {
            JsonObject d = e.getAsJsonObject();
            d.addProperty("createTime", now - l(d, "agoMin") * 60000L);
            for (String k : new String[]{"videoUrl", "viewUrl", "voiceUrl", "location"}) if (!d.has(k)) d.addProperty(k, "");
            if (!d.has("imageList")) d.add("imageList", new JsonArray());
            dynamics.add(d);
            nextDynamic = Math.max(nextDynamic, l(d, "dynamicId") + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("createTime", now - l(c, "agoMin") * 60000L);
            comments.add(c);
            nextComment = Math.max(nextComment, l(c, "commentId") + 1);
        }
    }

    public static void main(String[] a) {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8089;
        AppServer s = new AppServer(a.length > 1 ? a[1] : "stubs/appserver/seed.json");
        System.out.println("AppServer on http://127.0.0.1:" + s.start(port) + "/");
    }

    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int bound = server.getAddress().getPort();
        base = "http://127.0.0.1:" + bound + "/";
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return bound;
    }

    /** Sets a switch that the config answer hands out. */
    public synchronized void setSwitch(String name, int value) {
        seed.getAsJsonObject("switches").addProperty(name, value);
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        if (path.startsWith("file/")) {
            serveFile(ex, path.substring(5));
            return;
        }
        JsonObject ans = new JsonObject();
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Upload up = null;
            if (ct != null && ct.startsWith("multipart/form-data")) up = parseMultipart(body, ct, p);
            else parseForm(new String(body, StandardCharsets.UTF_8), p);
            JsonElement data;
            synchronized (this) {
                data = api(path, p, up);
            }
            ans.addProperty("code", 0);
            ans.addProperty("msg", "ok");
            ans.add("data", data);
        } catch (Bad e) {
            ans.addProperty("code", 1);
            ans.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            ans.addProperty("code", 1);
            ans.addProperty("msg", "server error: " + e);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(ans).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] b = uploads.get(name);
        File f = new File(filesDir, name);
        if (b == null && !name.contains("/") && !name.contains("..") && f.isFile()) b = Files.readAllBytes(f.toPath());
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") ? "image/jpeg" : ext.equals("wav") ? "audio/wav"
                : ext.equals("mp4") ? "video/mp4" : ext.equals("html") ? "text/html; charset=utf-8"
                : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, b);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Minimal multipart/form-data: text parts go to p, the (last) part with a filename is returned. */
    private static Upload parseMultipart(byte[] body, String ct, Map<String, String> p) {
        String b = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String boundary = "--" + b, all = new String(body, StandardCharsets.ISO_8859_1);
        Upload up = null;
        int at = all.indexOf(boundary);
        while (at >= 0 && !all.startsWith("--", at + boundary.length())) {
            int start = at + boundary.length(), next = all.indexOf(boundary, start), headEnd = all.indexOf("\r\n\r\n", start);
            if (next < 0) break;
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(Arrays.copyOfRange(body, start, headEnd), StandardCharsets.UTF_8);
                String name = attr(head, "name"), file = attr(head, "filename");
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                if (file != null) up = new Upload(file, data);
                else if (name != null) p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return up;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- small helpers ----

    private static String token(long id) {
        return "tk" + id + "-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
    }

    private static long l(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }

    private static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null) throw new Bad("missing " + k);
        return v;
    }

    private static long lp(Map<String, String> p, String k) {
        try {
            return Long.parseLong(str(p, k).trim());
        } catch (NumberFormatException e) {
            throw new Bad("bad " + k);
        }
    }

    private static int ip(Map<String, String> p, String k) {
        return (int) lp(p, k);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            Object v = kv[n + 1];
            if (v instanceof JsonElement) o.add((String) kv[n], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[n], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[n], (Boolean) v);
            else o.addProperty((String) kv[n], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    private static <T> List<T> page(List<T> all, int page) {
        if (page < 1) throw new Bad("bad page");
        int from = (page - 1) * PAGE;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private String url(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : base + "file/" + name;
    }

    private String media(String name) { // a dynamic without this medium has none
        return name.isEmpty() ? null : url(name);
    }

    private JsonObject user(long id) {
        JsonObject u = users.get(id);
        if (u == null) throw new Bad("unknown user " + id);
        return u;
    }

    private JsonObject user(Map<String, String> p, String k) {
        return user(lp(p, k));
    }

    private JsonObject dynamic(long id) {
        for (JsonObject d : dynamics) if (l(d, "dynamicId") == id) return d;
        throw new Bad("unknown dynamic " + id);
    }

    private JsonObject gift(long id) {
        for (JsonElement e : seed.getAsJsonArray("gifts")) if (l(e.getAsJsonObject(), "giftId") == id) return e.getAsJsonObject();
        throw new Bad("unknown gift " + id);
    }

    private JsonElement room(long ownerId) {
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            if (l(e.getAsJsonObject(), "ownerId") == ownerId) return groupModel(e.getAsJsonObject());
        }
        return JsonNull.INSTANCE;
    }

    private static JsonObject groupModel(JsonObject r) {
        return obj("groupId", l(r, "groupId"), "persons", i(r, "persons"), "name", s(r, "name"), "topic", s(r, "topic"));
    }

    private long fans(long id) {
        long n = 0;
        for (String f : follows) if (f.endsWith(">" + id)) n++;
        return n;
    }

    private static int dynType(JsonObject d) {
        return i(d, "type");
    }

    private static void addMoney(JsonObject u, String k, long delta) {
        u.addProperty(k, l(u, k) + delta);
    }

    // ---- models as the app reads them ----

    /** UserModel JSON; hasFollow as seen by viewer; the token only when the viewer is the user. */
    private JsonObject um(JsonObject u, long viewer) {
        long id = l(u, "userId");
        JsonObject o = obj("userId", id, "face", url(s(u, "face")), "soundRecord", url(s(u, "soundRecord")),
                "vipModel", obj("vip", i(u, "vip"), "icon", i(u, "vip") == 1 ? url(s(seed, "vipIcon")) : ""),
                "hasFollow", follows.contains(viewer + ">" + id), "follows", fans(id), "appraisalTags", u.get("tags").deepCopy(),
                "levelPrivilegeModel", obj("discountProportion", u.get("discount").getAsDouble()));
        for (String k : USER_FIELDS) o.add(k, u.get(k).deepCopy());
        if (viewer == id) o.addProperty("token", s(u, "token"));
        return o;
    }

    private JsonArray users(List<JsonObject> list, long viewer) {
        JsonArray a = new JsonArray();
        for (JsonObject u : list) a.add(um(u, viewer));
        return a;
    }

    private JsonObject dm(JsonObject d, long viewer) {
        JsonArray images = new JsonArray(), likeUsers = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("imageList")) images.add(url(e.getAsString()));
        boolean hasLike = false;
        for (JsonElement e : d.getAsJsonArray("likeUsers")) {
            JsonObject u = users.get(e.getAsLong());
            if (u != null) likeUsers.add(um(u, viewer));
            hasLike |= e.getAsLong() == viewer;
        }
        int count = 0;
        for (JsonObject c : comments) if (l(c, "dynamicId") == l(d, "dynamicId")) count++;
        return obj("dynamicId", l(d, "dynamicId"), "userId", l(d, "userId"), "type", dynType(d), "text", s(d, "text"),
                "imageList", images, "videoUrl", media(s(d, "videoUrl")), "viewUrl", media(s(d, "viewUrl")),
                "voiceUrl", media(s(d, "voiceUrl")), "userModel", um(user(l(d, "userId")), viewer), "likeUsers", likeUsers,
                "hasLike", hasLike, "likes", likeUsers.size(), "comments", count, "pageView", i(d, "pageView"),
                "location", s(d, "location"), "createTime", l(d, "createTime"));
    }

    private JsonObject cm(JsonObject c) {
        return obj("commentId", l(c, "commentId"), "dynamicId", l(c, "dynamicId"), "fromUserId", l(c, "fromUserId"),
                "toUserId", l(c, "toUserId"), "toFloor", i(c, "toFloor"), "floor", i(c, "floor"), "text", s(c, "text"),
                "createTime", l(c, "createTime"), "fromUser", um(user(l(c, "fromUserId")), -1));
    }

    private JsonObject signIn(JsonObject u, int added) {
        int count = i(u, "signCount");
        boolean signed = u.get("signedToday").getAsBoolean();
        int gold = reward(signed ? count - 1 : count);
        String msg = "提升等级可多得金币," + (signed ? "今日已签到，获得" + gold + "金币" : "已连续签到" + count + "天，今日签到可得" + gold + "金币");
        return obj("count", count, "gold", gold, "signGoldAdded", added, "signMessage", msg, "taskId", l(u, "taskId"),
                "signedToday", signed);
    }

    private static int reward(int daysBefore) {
        return 10 * (Math.max(0, daysBefore) % 7 + 1);
    }

    private JsonObject ad(JsonObject a) {
        JsonObject o = a.deepCopy();
        for (String k : new String[]{"iconUrl", "imageUrl", "downloadUrl"}) o.addProperty(k, url(s(a, k)));
        o.remove("exports");
        return o;
    }

    // ---- endpoints ----

    private JsonElement api(String path, Map<String, String> p, Upload up) {
        switch (path) {
            case "user/register": return register(ip(p, "sex"));
            case "user/info":
            case "startup/info": return um(user(p, "userId"), lp(p, p.containsKey("viewerId") ? "viewerId" : "userId"));
            case "config": return config(p);
            case "main/init": {
                JsonObject u = user(p, "userId");
                return obj("user", um(u, l(u, "userId")), "signIn", signIn(u, i(u, "vip")));
            }
            case "male/init":
            case "startup/data":
            case "heartbeat": return obj("leftGold", l(user(p, "userId"), "leftGold"));
            case "startup": return obj("loginState", i(user(p, "userId"), "state"));
            case "startup/status": user(p, "userId"); return obj("statusText", s(seed, "statusText"));
            case "user/state": return obj("status", user(p, "userId").get("online").getAsBoolean() ? 1 : 0);
            case "signin/get": return signInGet(p);
            case "ad/export": return adExport(p);
            case "user/list": return userList(p);
            case "banner/list": return bannerList(p);
            case "me/info": return meInfo(user(p, "userId"));
            case "user/status": return userStatus(p);
            case "user/price": return userPrice(p);
            case "person/info": return personInfo(p);
            case "user/follow": return follow(p);
            case "photo/delete": return photoDelete(p);
            case "user/sign": {
                JsonObject u = user(p, "userId");
                String sign = str(p, "sign").trim();
                if (sign.length() > 60) throw new Bad("sign too long");
                u.addProperty("sign", sign);
                return um(u, l(u, "userId"));
            }
            case "dynamic/list": return dynamicList(p);
            case "dynamic/comments": return commentList(p);
            case "dynamic/comment": return comment(p);
            case "dynamic/like": return like(p);
            case "dynamic/delete": return dynamicDelete(p);
            case "dynamic/report": {
                user(p, "userId");
                dynamic(lp(p, "dynamicId"));
                ip(p, "type");
                return obj("count", report("d" + lp(p, "dynamicId")));
            }
            case "report": {
                user(p, "userId");
                user(p, "toUserId");
                if (str(p, "reason").trim().isEmpty()) throw new Bad("missing reason");
                return obj("count", report("u" + lp(p, "toUserId")));
            }
            case "dynamic/post": return post(p, up);
            case "gift/list": {
                JsonArray a = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("gifts")) a.add(giftModel(e.getAsJsonObject(), 0));
                return a;
            }
            case "gift/send": return giftSend(p);
            case "match": return match(user(p, "userId"));
            case "call/start": return callStart(p);
            case "call/heartbeat": return callHeartbeat(p);
            case "call/end": call(p).addProperty("ended", true); return new JsonObject();
            case "room/list": {
                JsonArray a = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("rooms")) a.add(groupModel(e.getAsJsonObject()));
                return a;
            }
            default: throw new Bad("unknown path " + path);
        }
    }

    private JsonElement register(int sex) {
        if (sex != 1 && sex != 2) throw new Bad("bad sex");
        long id = nextUser++;
        JsonObject u = JsonParser.parseString("{face:'',grade:0,vip:0,state:0,online:true,real:false,soundRecord:'',"
                + "soundRecordTime:0,wealth:0,charm:0,sign:'',score:'5.0',discount:1.0,coin:0,groupId:0,tags:[],photos:[],"
                + "gifts:{},guards:{},signCount:0,signedToday:false}").getAsJsonObject();
        u.addProperty("userId", id);
        u.addProperty("sex", sex);
        u.addProperty("nick", "新用户" + id);
        u.addProperty("fee", sex == 2 ? 20 : 0);
        u.add("fees", JsonParser.parseString(sex == 2 ? "[20,30,50]" : "[]"));
        u.addProperty("maxFee", sex == 2 ? 50 : 0);
        u.addProperty("leftGold", sex == 1 ? 100 : 0);
        u.addProperty("taskId", nextTask++);
        u.addProperty("token", token(id));
        users.put(id, u);
        return um(u, id);
    }

    private JsonElement config(Map<String, String> p) {
        user(p, "userId");
        JsonObject adverts = new JsonObject();
        for (String slot : SLOTS) {
            JsonArray a = new JsonArray();
            for (JsonElement e : seed.getAsJsonObject("adverts").getAsJsonArray(slot)) a.add(ad(e.getAsJsonObject()));
            adverts.add(slot, a);
        }
        return obj("switches", seed.getAsJsonObject("switches").deepCopy(), "adverts", adverts);
    }

    private JsonElement signInGet(Map<String, String> p) {
        JsonObject u = user(p, "userId");
        if (lp(p, "taskId") != l(u, "taskId")) throw new Bad("unknown task " + p.get("taskId"));
        if (u.get("signedToday").getAsBoolean()) throw new Bad("already signed in today");
        int gold = reward(i(u, "signCount"));
        addMoney(u, "leftGold", gold);
        addMoney(u, "signCount", 1);
        u.addProperty("signedToday", true);
        u.addProperty("taskId", nextTask++);
        return signIn(u, gold);
    }

    private JsonElement adExport(Map<String, String> p) {
        user(p, "userId");
        List<JsonObject> ads = new ArrayList<>();
        for (String id : str(p, "ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject found = null;
            for (String slot : SLOTS) {
                for (JsonElement e : seed.getAsJsonObject("adverts").getAsJsonArray(slot)) {
                    if (String.valueOf(l(e.getAsJsonObject(), "adId")).equals(id.trim())) found = e.getAsJsonObject();
                }
            }
            if (found == null) throw new Bad("unknown ad " + id);
            ads.add(found);
        }
        if (ads.isEmpty()) throw new Bad("missing ids");
        for (JsonObject a : ads) addMoney(a, "exports", 1);
        return obj("count", ads.size());
    }

    private JsonElement userList(Map<String, String> p) {
        JsonObject me = user(p, "userId");
        long my = l(me, "userId");
        int type = ip(p, "type");
        List<JsonObject> list = new ArrayList<>();
        if (type == 3) {
            for (String f : follows) if (f.startsWith(my + ">")) list.add(0, user(Long.parseLong(f.substring(f.indexOf('>') + 1))));
        } else if (type == 1 || type == 2) {
            for (JsonObject u : users.values()) {
                if (l(u, "userId") != my && i(u, "state") != 2 && i(u, "sex") != i(me, "sex")) list.add(u);
            }
            Comparator<JsonObject> newest = Comparator.comparingLong(u -> -l(u, "userId"));
            list.sort(type == 2 ? newest : Comparator.<JsonObject>comparingInt(u -> u.get("online").getAsBoolean() ? 0 : 1)
                    .thenComparingLong(u -> -l(u, "charm")).thenComparing(newest));
        } else {
            throw new Bad("bad type");
        }
        return users(page(list, ip(p, "page")), my);
    }

    private JsonElement bannerList(Map<String, String> p) {
        int sex = ip(p, "sex");
        ip(p, "type");
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (i(b, "sex") == 0 || i(b, "sex") == sex) a.add(obj("image", url(s(b, "image")), "url", url(s(b, "url"))));
        }
        return a;
    }

    private JsonElement meInfo(JsonObject u) {
        return obj("fees", u.get("fees").deepCopy(), "maxFee", i(u, "maxFee"), "leftGold", l(u, "leftGold"),
                "coin", l(u, "coin"), "hasFace", s(u, "face").isEmpty() ? 0 : 1, "taskNotice", s(seed, "taskNotice"),
                "vipInfo", s(seed, "vipInfo"), "userInfo", um(u, l(u, "userId")));
    }

    private JsonElement userStatus(Map<String, String> p) {
        JsonObject u = user(p, "userId");
        int status = ip(p, "status");
        if (status != 0 && status != 1) throw new Bad("bad status");
        u.addProperty("online", status == 1);
        return obj("status", status);
    }

    private JsonElement userPrice(Map<String, String> p) {
        JsonObject u = user(p, "userId");
        int fee = ip(p, "fee");
        if (!u.getAsJsonArray("fees").contains(JsonParser.parseString(String.valueOf(fee))) || fee > i(u, "maxFee")) {
            throw new Bad("fee not allowed");
        }
        u.addProperty("fee", fee);
        return obj("fee", fee);
    }

    private JsonElement personInfo(Map<String, String> p) {
        JsonObject u = user(p, "userId");
        long id = l(u, "userId"), viewer = p.containsKey("viewerId") ? lp(p, "viewerId") : 0;
        JsonArray photos = new JsonArray(), gifts = new JsonArray(), guards = new JsonArray(), dyn = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("photos")) {
            photos.add(obj("photoId", l(e.getAsJsonObject(), "photoId"), "imgUrl", url(s(e.getAsJsonObject(), "imgUrl")), "addPhoto", false));
        }
        for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("gifts").entrySet()) {
            gifts.add(giftModel(gift(Long.parseLong(e.getKey())), e.getValue().getAsInt()));
        }
        List<Map.Entry<String, JsonElement>> gs = new ArrayList<>(u.getAsJsonObject("guards").entrySet());
        gs.sort(Comparator.comparingLong(e -> -e.getValue().getAsLong()));
        for (Map.Entry<String, JsonElement> e : gs) {
            JsonObject g = users.get(Long.parseLong(e.getKey()));
            if (g != null) guards.add(obj("userId", l(g, "userId"), "nick", s(g, "nick"), "face", url(s(g, "face")), "score", e.getValue().getAsLong()));
        }
        for (JsonObject d : newestFirst()) if (l(d, "userId") == id && dyn.size() < 4) dyn.add(dm(d, viewer));
        return obj("photos", photos, "gifts", obj("giftList", gifts), "guards", guards,
                "dynamics", dyn, "room", room(id));
    }

    private JsonObject giftModel(JsonObject g, int count) {
        return obj("giftId", l(g, "giftId"), "name", s(g, "name"), "image", url(s(g, "image")), "price", i(g, "price"), "count", count);
    }

    private JsonElement follow(Map<String, String> p) {
        long from = l(user(p, "userId"), "userId"), to = l(user(p, "toUserId"), "userId");
        if (from == to) throw new Bad("cannot follow yourself");
        String f = str(p, "follow");
        if (!f.equals("true") && !f.equals("false")) throw new Bad("bad follow");
        if (f.equals("true")) follows.add(from + ">" + to);
        else follows.remove(from + ">" + to);
        return obj("hasFollow", follows.contains(from + ">" + to));
    }

    private JsonElement photoDelete(Map<String, String> p) {
        JsonObject u = user(p, "userId");
        long photoId = lp(p, "photoId");
        for (Iterator<JsonElement> it = u.getAsJsonArray("photos").iterator(); it.hasNext(); ) {
            if (l(it.next().getAsJsonObject(), "photoId") == photoId) {
                it.remove();
                return new JsonObject();
            }
        }
        throw new Bad("unknown photo " + photoId);
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> list = new ArrayList<>(dynamics);
        list.sort(Comparator.comparingLong(d -> -l(d, "createTime")));
        return list;
    }

    private JsonElement dynamicList(Map<String, String> p) {
        long viewer = l(user(p, "userId"), "userId");
        int type = ip(p, "type");
        if (type < 1 || type > 4) throw new Bad("bad type");
        long owner = type == 4 ? l(user(p, "ownerId"), "userId") : 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : newestFirst()) {
            long author = l(d, "userId");
            if (type == 1 || type == 3 || (type == 2 && follows.contains(viewer + ">" + author)) || (type == 4 && author == owner)) list.add(d);
        }
        if (type == 1) list.sort(Comparator.comparingInt(d -> -d.getAsJsonArray("likeUsers").size())); // stable: newest within equal likes
        JsonArray a = new JsonArray();
        for (JsonObject d : page(list, ip(p, "page"))) a.add(dm(d, viewer));
        return a;
    }

    private JsonElement commentList(Map<String, String> p) {
        long id = l(dynamic(lp(p, "dynamicId")), "dynamicId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) if (l(c, "dynamicId") == id) list.add(c);
        list.sort(Comparator.comparingInt(c -> i(c, "floor")));   // floor order: row n of the app is floor n+1
        JsonArray items = new JsonArray();
        for (JsonObject c : page(list, ip(p, "page"))) items.add(cm(c));
        return obj("items", items, "total", list.size());
    }

    private JsonElement comment(Map<String, String> p) {
        JsonObject in;
        try {
            in = JsonParser.parseString(str(p, "json")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Bad(e instanceof Bad ? e.getMessage() : "bad json");
        }
        JsonObject d = dynamic(l(in, "dynamicId"));
        JsonObject from = user(l(in, "fromUserId"));
        String text = s(in, "text").trim();
        if (text.isEmpty()) throw new Bad("empty comment");
        long to = l(in, "toUserId") == 0 ? l(d, "userId") : l(user(l(in, "toUserId")), "userId");
        int floor = 0;
        for (JsonObject c : comments) if (l(c, "dynamicId") == l(d, "dynamicId")) floor = Math.max(floor, i(c, "floor"));
        JsonObject c = obj("commentId", nextComment++, "dynamicId", l(d, "dynamicId"), "fromUserId", l(from, "userId"),
                "toUserId", to, "toFloor", i(in, "toFloor"), "floor", floor + 1, "text", text, "createTime", System.currentTimeMillis());
        comments.add(c);
        return cm(c);
    }

    private JsonElement like(Map<String, String> p) {
        long uid = l(user(p, "userId"), "userId");
        JsonObject d = dynamic(lp(p, "dynamicId"));
        JsonArray likes = new JsonArray();
        likes.add(uid);
        for (JsonElement e : d.getAsJsonArray("likeUsers")) {
            if (e.getAsLong() == uid) throw new Bad("already liked");
            likes.add(e);
        }
        d.add("likeUsers", likes);
        return dm(d, uid);
    }

    private JsonElement dynamicDelete(Map<String, String> p) {
        long uid = l(user(p, "userId"), "userId");
        JsonObject d = dynamic(lp(p, "dynamicId"));
        if (l(d, "userId") != uid) throw new Bad("only the author can delete");
        dynamics.remove(d);
        comments.removeIf(c -> l(c, "dynamicId") == l(d, "dynamicId"));
        return new JsonObject();
    }

    private int report(String key) {
        int n = reports.getOrDefault(key, 0) + 1;
        reports.put(key, n);
        return n;
    }

    private JsonElement post(Map<String, String> p, Upload up) {
        JsonObject u = user(p, "userId");
        int type = ip(p, "type");
        if (type < 0 || type > 2) throw new Bad("bad type");
        if (up == null || up.bytes.length == 0) throw new Bad("missing file");
        String ext = up.name.contains(".") ? up.name.substring(up.name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String name = "up" + (nextUpload++) + ext;
        uploads.put(name, up.bytes);
        JsonObject d = obj("dynamicId", nextDynamic++, "userId", l(u, "userId"), "type", type, "text", p.getOrDefault("text", "").trim(),
                "imageList", new JsonArray(), "videoUrl", type == 2 ? name : "", "viewUrl", type == 2 ? s(seed, "videoCover") : "",
                "voiceUrl", type == 1 ? name : "", "likeUsers", new JsonArray(), "pageView", 0, "location", "",
                "createTime", System.currentTimeMillis());
        if (type == 0) d.getAsJsonArray("imageList").add(name);
        dynamics.add(d);
        return dm(d, l(u, "userId"));
    }

    private JsonElement giftSend(Map<String, String> p) {
        JsonObject from = user(p, "userId"), to = user(p, "toUserId");
        if (from == to) throw new Bad("cannot send to yourself");
        JsonObject g = gift(lp(p, "giftId"));
        int price = i(g, "price");
        if (l(from, "leftGold") < price) throw new Bad("not enough gold");
        addMoney(from, "leftGold", -price);
        addMoney(from, "wealth", price);
        addMoney(to, "charm", price);
        addMoney(to.getAsJsonObject("gifts"), String.valueOf(l(g, "giftId")), 1);
        addMoney(to.getAsJsonObject("guards"), String.valueOf(l(from, "userId")), price);
        return obj("leftGold", l(from, "leftGold"));
    }

    private JsonElement match(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (i(u, "sex") != i(me, "sex") && u.get("online").getAsBoolean() && i(u, "state") != 2) list.add(u);
        }
        if (list.isEmpty()) throw new Bad("nobody online");
        return um(list.get(matchTurn++ % list.size()), l(me, "userId"));
    }

    private JsonElement callStart(Map<String, String> p) {
        JsonObject from = user(p, "userId"), to = user(p, "toUserId");
        int mode = ip(p, "mode");
        if (from == to) throw new Bad("cannot call yourself");
        if (!to.get("online").getAsBoolean() || i(to, "state") == 2) throw new Bad("user not available");
        int price = i(to, "fee");
        if (l(from, "leftGold") < price) throw new Bad("not enough gold");
        long id = nextCall++;
        calls.put(id, obj("callId", id, "from", l(from, "userId"), "to", l(to, "userId"), "price", price, "mode", mode, "ended", false));
        return obj("callId", id, "fromUser", um(from, l(from, "userId")), "toUser", um(to, l(from, "userId")), "price", price, "mode", mode);
    }

    private JsonObject call(Map<String, String> p) {
        JsonObject c = calls.get(lp(p, "callId"));
        if (c == null) throw new Bad("unknown call " + p.get("callId"));
        return c;
    }

    private JsonElement callHeartbeat(Map<String, String> p) {
        JsonObject c = call(p);
        if (c.get("ended").getAsBoolean()) throw new Bad("call ended");
        JsonObject from = user(l(c, "from"));
        int price = i(c, "price");
        if (l(from, "leftGold") < price) {
            c.addProperty("ended", true);
            throw new Bad("not enough gold");
        }
        addMoney(from, "leftGold", -price);
        addMoney(user(l(c, "to")), "coin", price);
        return obj("price", price, "leftGold", l(from, "leftGold"));
    }
}
