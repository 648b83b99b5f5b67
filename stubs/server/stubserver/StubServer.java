package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the school platform's backend (replaces the real server, which can't be had here). Every CallServer
 * call is {@code POST /api/<methodName>} with a JSON body of its arguments; the answer is {@code {code, msg, data}}
 * built from stubs/server/data.json (a fresh copy each start) as changed by earlier calls. Files are served under
 * /files/, uploads are kept in memory, SMS codes are printed and readable by {@link #getSmsCode}, and an XMPP server
 * ({@link Xmpp}) delivers notices and pushes.
 */
public final class StubServer {
    private static final int PAGE_SIZE = 10;
    private static final String HOST = "127.0.0.1";
    private static final Pattern RES_ID = Pattern.compile("resId=([^&\"]+)");
    private static final Gson GSON = new Gson();
    private static final Pattern SESSION = Pattern.compile("VSESSION=([0-9a-f]+)");

    interface Route {
        JsonObject call(JsonObject req);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonObject> uploads = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> uploadBytes = new HashMap<>();
    private final Random random = new Random();
    private JsonObject db;
    private HttpServer http;
    private ExecutorService executor;
    private Xmpp xmpp;
    private long lastTime;
    private long seq = 900000;

    private StubServer() {
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.load();
        try {
            s.xmpp = new Xmpp();
        } catch (Exception e) {
            throw new IOException("xmpp server", e);
        }
        for (JsonObject u : s.all("users")) s.xmpp.setAccount(str(u, "userId"), str(u, "password"));
        s.routes();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        } catch (IOException e) {
            s.xmpp.close();
            throw e;
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public int getXmppPort() {
        return xmpp.getPort();
    }

    /** The last SMS code sent to a phone number (null if none). */
    public synchronized String getSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        xmpp.close();
    }

    /** Starts the stand-in on the port given (default 8090) and runs until killed. */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub-server: http://" + HOST + ":" + s.getPort() + " xmpp " + HOST + ":" + s.getXmppPort());
        new CountDownLatch(1).await();
    }

    private void load() throws IOException {
        File file = new File("stubs/server/data.json");
        if (!file.exists()) {
            // run from elsewhere: the project root is two levels above target/test-classes
            try {
                File classes = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                file = new File(classes.getParentFile().getParentFile(), "stubs/server/data.json");
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> f : db.getAsJsonObject("files").entrySet()) {
            String v = f.getValue().getAsString();
            files.put(f.getKey(), v.startsWith("base64:") ? Base64.getDecoder().decode(v.substring(7))
                    : v.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
            if (path.startsWith("/files/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path);
                }
                sendFile(ex, path, bytes);
            } else if (route == null && !path.equals("/api/uploadFile")) {
                send(ex, 404, err(404, "no route " + path));
            } else {
                JsonObject req = query(ex.getRequestURI().getRawQuery());
                byte[] body = readAll(ex.getRequestBody());
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Matcher sid = SESSION.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
                JsonObject answer;
                synchronized (this) {
                    if (route == null) {
                        answer = upload(req, body, type);
                    } else {
                        String text = new String(body, StandardCharsets.UTF_8).trim();
                        JsonObject args = type.startsWith("application/x-www-form-urlencoded") ? query(text)
                                : text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
                        for (Map.Entry<String, JsonElement> e : args.entrySet()) req.add(e.getKey(), e.getValue());
                        if (sid.find() && sessions.containsKey(sid.group(1))) req.addProperty("@user", sessions.get(sid.group(1)));
                        answer = route.call(req);
                    }
                }
                if (answer.has("@session")) {
                    ex.getResponseHeaders().add("Set-Cookie", "VSESSION=" + answer.remove("@session").getAsString() + "; Path=/");
                }
                send(ex, 200, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, err(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static JsonObject query(String raw) throws IOException {
        JsonObject o = new JsonObject();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) o.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A stored file, from the byte a {@code Range: bytes=N-} header asks for (downloads resume so). */
    private static void sendFile(HttpExchange ex, String path, byte[] bytes) throws IOException {
        if (bytes == null) {
            send(ex, 404, err(404, "no file " + path));
            return;
        }
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-.*")) {
            from = Math.min(bytes.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        ex.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes, from, bytes.length - from);
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    /** An object from keys and values (a list becomes an array). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof List ? array((List<?>) v) : v instanceof Number ? new JsonPrimitive((Number) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** The given keys of a record, as stored. */
    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.has(k) ? from.get(k) : JsonNull.INSTANCE);
        return o;
    }

    private static JsonArray array(List<?> list) {
        return GSON.toJsonTree(list).getAsJsonArray();
    }

    private static JsonObject ok(JsonElement data) {
        return obj("code", 0, "msg", "success", "data", data);
    }

    private static JsonObject ok() {
        return ok(null);
    }

    private static JsonObject err(int code, String msg) {
        return obj("code", code, "msg", msg, "data", null);
    }

    private static JsonObject okList(String key, List<JsonObject> list) {
        return ok(obj(key, list));
    }

    /** An argument: a top-level key of the body, or else one inside a nested object (a bean sent whole). */
    private static JsonElement arg(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e != null && !e.isJsonNull()) return e;
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getValue().isJsonObject()) {
                e = en.getValue().getAsJsonObject().get(key);
                if (e != null && !e.isJsonNull()) return e;
            }
        }
        return null;
    }

    /** The nested object of a body (a bean or params object not merged), or the body itself. */
    private static JsonObject inner(JsonObject o) {
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getValue().isJsonObject()) return en.getValue().getAsJsonObject();
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = arg(o, key);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key, int def) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long time(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean is(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals("-1") || wanted.equals(value);
    }

    // a list's tabs ask resourceType 0 all, 1 video, 2 document, 3 picture; a resource's own is 0 picture,
    // 1 document, 2 micro lesson, 3 lesson video
    private static boolean isTab(String type, String tab) {
        return is("0", tab) || "1".equals(tab) && ("2".equals(type) || "3".equals(type))
                || "2".equals(tab) && "1".equals(type) || "3".equals(tab) && "0".equals(type);
    }

    private static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement x : o.getAsJsonArray(key)) out.add(x.getAsString());
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> list, String timeKey) {
        list.sort(Comparator.comparingLong((JsonObject o) -> time(o, timeKey)).reversed());
        return list;
    }

    /** One page of a list sorted newest first: items older than the {@code createTime} cursor, then by {@code page}. */
    private static List<JsonObject> page(List<JsonObject> sorted, JsonObject req, String timeKey) {
        long cursor = time(req, "createTime");
        List<JsonObject> left = new ArrayList<>();
        for (JsonObject o : sorted) if (cursor <= 0 || time(o, timeKey) < cursor) left.add(o);
        int from = (Math.max(1, num(req, "page", 1)) - 1) * PAGE_SIZE;
        return from >= left.size() ? new ArrayList<>() : left.subList(from, Math.min(left.size(), from + PAGE_SIZE));
    }

    // ---------------------------------------------------------------- stored data

    private JsonArray t(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        return db.getAsJsonArray(table);
    }

    private List<JsonObject> all(String table) {
        return where(table, o -> true);
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t(table)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> found = where(table, o -> value != null && value.equals(str(o, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject insert(String table, JsonObject o) {
        t(table).add(o);
        return o;
    }

    private boolean delete(String table, Predicate<JsonObject> p) {
        boolean any = false;
        JsonArray a = t(table);
        for (int i = a.size() - 1; i >= 0; i--) {
            if (p.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                any = true;
            }
        }
        return any;
    }

    private String now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return String.valueOf(lastTime);
    }

    private String newId() {
        return String.valueOf(++seq);
    }

    private String base() {
        return "http://" + HOST + ":" + getPort();
    }

    private JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    private String name(String userId) {
        JsonObject u = user(userId);
        return u == null ? "" : str(u, "userName");
    }

    private String pic(String userId) {
        JsonObject u = user(userId);
        return u == null ? "" : str(u, "picurl");
    }

    private JsonArray courses(JsonObject u) {
        return u.has("courseInfo") ? u.getAsJsonArray("courseInfo") : new JsonArray();
    }

    private List<JsonObject> parentsOf(String studentId) {
        return where("users", u -> strings(u, "childIds").contains(studentId));
    }

    private List<JsonObject> classesOf(JsonObject u) {
        String id = str(u, "userId");
        int type = num(u, "userType", 0);
        List<String> kids = strings(u, "childIds");
        return where("classes", c -> type == 2 ? strings(c, "teachers").contains(id)
                : type == 1 ? strings(c, "students").contains(id)
                : type == 3 && strings(c, "students").stream().anyMatch(kids::contains));
    }

    /** Students and parents of a class. */
    private List<String> members(JsonObject c) {
        List<String> out = new ArrayList<>();
        for (String s : strings(c, "students")) {
            out.add(s);
            for (JsonObject p : parentsOf(s)) out.add(str(p, "userId"));
        }
        return out;
    }

    private int followers(String userId) {
        return where("follows", f -> userId.equals(str(f, "concernUserId"))).size();
    }

    private boolean follows(String userId, String other) {
        return !where("follows", f -> str(f, "userId").equals(userId) && str(f, "concernUserId").equals(other)).isEmpty();
    }

    private List<JsonObject> published(Predicate<JsonObject> p) {
        return where("resources", r -> num(r, "status", 0) == 4 && p.test(r));
    }

    private double score(String resourceId, boolean album) {
        double sum = 0;
        int n = 0;
        for (JsonObject c : where("comments", c -> resourceId.equals(str(c, "resourceId"))
                && album == (num(c, "resourceType", 0) == 6) && num(c, "score", 0) > 0)) {
            sum += num(c, "score", 0);
            n++;
        }
        return n == 0 ? 0 : Math.round(10 * sum / n) / 10.0;
    }

    private void sms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("stub-server: SMS code " + code + " sent to " + phone);
    }

    private boolean checkSms(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    private JsonObject setPassword(JsonObject u, String password) {
        u.addProperty("password", password);
        xmpp.setAccount(str(u, "userId"), password);
        return ok();
    }

    // ---------------------------------------------------------------- views (the beans' JSON)

    private JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("childIds");
        String id = str(u, "userId");
        List<JsonObject> classes = classesOf(u);
        if (num(u, "userType", 0) == 1) {
            List<JsonObject> parents = new ArrayList<>();
            for (JsonObject p : parentsOf(id)) parents.add(userView(p));
            v.add("parentList", array(parents));
            if (!classes.isEmpty()) {
                for (String k : new String[]{"classId", "className", "grade", "gradeName"}) {
                    v.addProperty(k, str(classes.get(0), k));
                }
            }
        } else if (num(u, "userType", 0) == 2) {
            JsonArray terminals = new JsonArray();
            for (JsonObject c : classes) if (c.has("terminalInfo")) terminals.add(c.get("terminalInfo"));
            v.add("classTerminalInfo", terminals);
            v.addProperty("isLeader", classes.stream().anyMatch(c -> id.equals(str(c, "classLeader"))) ? 1 : 0);
            v.add("courseInfo", courses(u));
        }
        return v;
    }

    private JsonObject teacherView(JsonObject u, String viewerId) {
        String id = str(u, "userId");
        JsonObject v = copy(u, "teacherLevelName", "roleName", "mobile", "sex", "picurl", "createTime");
        v.addProperty("teaId", id);
        v.addProperty("cardId", id);
        v.addProperty("teaName", str(u, "userName"));
        v.addProperty("displayName", str(u, "userName"));
        v.addProperty("concern", follows(viewerId, id) ? 1 : 0);
        v.addProperty("blog", where("blogs", b -> id.equals(str(b, "userId"))).size());
        v.add("courseList", courses(u));
        return v;
    }

    private JsonObject concernView(JsonObject u, String createTime) {
        String id = str(u, "userId");
        JsonObject v = copy(u, "userId", "userName", "userType", "picurl");
        v.addProperty("createTime", createTime);
        v.addProperty("concernCount", followers(id));
        v.addProperty("resourceCount", published(r -> id.equals(str(r, "userId"))).size());
        v.addProperty("subjectCount", courses(u).size());
        v.add("courseInfo", courses(u));
        return v;
    }

    private JsonObject resView(JsonObject r, String viewerId) {
        String id = str(r, "resourceId");
        byte[] file = files.get(str(r, "resourceUrl"));
        JsonObject v = copy(r, "resourceId", "resourceName", "resourceType", "resourceUrl", "cover", "userId",
                "courseName", "kickCount", "intro", "createTime");
        v.addProperty("resourceSize", String.valueOf(file == null ? 0 : file.length));
        v.addProperty("teaName", name(str(r, "userId")));
        v.addProperty("score", score(id, false));
        v.addProperty("concern", isFavourite(viewerId, id) ? 1 : 0);
        v.addProperty("resourceInfo", base() + str(r, "resourceUrl"));
        return v;
    }

    /** A resource, or a live (resourceType 4), by its id. */
    private JsonObject resourceOrLive(boolean live, String id) {
        return live ? find("lives", "liveId", id) : find("resources", "resourceId", id);
    }

    /** A live as a resource (type 4): its name, viewers and the viewer's favourite. */
    private JsonObject liveView(JsonObject l, String viewerId) {
        return obj("resourceId", str(l, "liveId"), "resourceName", str(l, "liveName"), "resourceType", 4,
                "kickCount", num(l, "curUserCount", 0), "userId", str(l, "teaId"),
                "concern", isFavourite(viewerId, str(l, "liveId")) ? 1 : 0);
    }

    private boolean isFavourite(String userId, String id) {
        return !where("favourites", f -> str(f, "userId").equals(userId) && id.equals(str(f, "resourceId"))).isEmpty();
    }

    private List<JsonObject> resViews(List<JsonObject> list, String viewerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list) out.add(resView(r, viewerId));
        return out;
    }

    private List<JsonObject> albumResources(JsonObject a) {
        List<String> ids = strings(a, "resourceIds");
        return published(r -> ids.contains(str(r, "resourceId")));
    }

    private JsonObject albumView(JsonObject a) {
        List<JsonObject> res = albumResources(a);
        int[] counts = new int[4];
        for (JsonObject r : res) counts[Math.min(3, Math.max(0, num(r, "resourceType", 0)))]++;
        return obj("id", str(a, "id"), "albumName", str(a, "albumName"), "cover", str(a, "cover"),
                "teaName", name(str(a, "userId")), "score", score(str(a, "id"), true), "allCount", res.size(),
                "picCount", counts[0], "docCount", counts[1], "miniCount", counts[2], "videoCount", counts[3],
                "createTime", str(a, "createTime"));
    }

    /** Resources by type: pictures, documents, micro-lessons, lesson videos; the most viewed first. */
    private JsonObject recommend(List<JsonObject> res, String viewerId) {
        String[] keys = {"picInfo", "docInfo", "wkInfo", "ykInfo"};
        JsonObject v = new JsonObject();
        res.sort(Comparator.comparingInt((JsonObject r) -> num(r, "kickCount", 0)).reversed());
        for (int type = 0; type < 4; type++) {
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject r : res) if (num(r, "resourceType", 0) == type && of.size() < 6) of.add(r);
            v.add(keys[type], array(resViews(of, viewerId)));
        }
        return v;
    }

    private JsonObject classView(JsonObject c, boolean full) {
        JsonObject v = copy(c, "classId", "className", "classLeader", "classInfo", "picurl", "grade", "gradeName");
        v.addProperty("classLeaderName", name(str(c, "classLeader")));
        v.addProperty("teaCount", strings(c, "teachers").size());
        v.addProperty("stuCount", strings(c, "students").size());
        if (c.has("terminalInfo")) v.add("terminalInfo", c.get("terminalInfo"));
        if (!full) return v;
        List<JsonObject> teachers = new ArrayList<>();
        for (String id : strings(c, "teachers")) if (user(id) != null) teachers.add(teacherView(user(id), null));
        List<JsonObject> students = new ArrayList<>();
        for (String id : strings(c, "students")) {
            JsonObject s = user(id);
            if (s == null) continue;
            JsonObject sv = obj("stuId", id, "stuName", str(s, "userName"), "sex", str(s, "sex"), "picurl", str(s, "picurl"));
            for (JsonObject p : parentsOf(id).subList(0, Math.min(1, parentsOf(id).size()))) {
                sv.add("parentInfo", obj("parId", str(p, "userId"), "parName", str(p, "userName"),
                        "mobile", str(p, "mobile"), "telephone", str(p, "mobile"), "email", str(p, "email")));
            }
            students.add(sv);
        }
        v.add("teacherList", array(teachers));
        v.add("studentList", array(students));
        return v;
    }

    private JsonObject noticeView(JsonObject n, String viewerId) {
        List<String> readers = strings(n, "readers");
        JsonObject v = copy(n, "usmId", "userId", "createTime", "content", "title", "usmType", "usmTypeName",
                "receiveType", "attachment");
        v.addProperty("userName", name(str(n, "userId")));
        v.addProperty("inPicUrl", pic(str(n, "userId")));
        // the sender sees how many have read it; a receiver sees 1 while a read receipt is still owed
        v.addProperty("receipt", str(n, "userId").equals(viewerId) ? readers.size()
                : num(n, "receipt", 0) == 1 && !readers.contains(viewerId) ? 1 : 0);
        return v;
    }

    private JsonObject blogView(JsonObject b, String viewerId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : where("blogComments", c -> str(c, "ubdId").equals(str(b, "ubdId")))) {
            comments.add(obj("userName", name(str(c, "userId")), "picurl", pic(str(c, "userId")),
                    "createTime", str(c, "createTime"), "content", str(c, "content")));
        }
        List<JsonObject> attach = new ArrayList<>();
        for (String id : strings(b, "resIds")) {
            JsonObject r = find("resources", "resourceId", id);
            if (r == null) continue;
            JsonObject a = copy(r, "resourceId", "resourceName", "resourceUrl", "cover");
            a.addProperty("resourceType", str(r, "resourceType"));
            attach.add(a);
        }
        List<String> likes = strings(b, "likes");
        JsonObject v = copy(b, "ubdId", "content", "createTime");
        // attachment 0 = has attachments; comment 1 = comments allowed; lstatus 0 = liked by the viewer, 1 = not
        v.addProperty("attachment", attach.isEmpty() ? 1 : 0);
        v.addProperty("comment", num(b, "allowComment", 1));
        v.addProperty("likes", likes.size());
        v.addProperty("count", comments.size());
        v.addProperty("lstatus", likes.contains(viewerId) ? 0 : 1);
        v.add("commentList", array(comments));
        v.add("attachList", array(attach));
        v.addProperty("picurl", pic(str(b, "userId")));
        v.addProperty("userName", name(str(b, "userId")));
        return v;
    }

    private static JsonObject cloudView(JsonObject r) {
        int type = Math.min(3, Math.max(0, num(r, "resourceType", 0)));
        return obj("resId", str(r, "resourceId"), "resourceId", str(r, "resourceId"), "resName", str(r, "resourceName"),
                "resType", type, "resTypeName", new String[]{"picture", "document", "micro-lesson", "lesson video"}[type],
                "rssId", str(r, "resourceId"), "rssUrl", str(r, "resourceUrl"), "folName", str(r, "resourceUrl"),
                "createTime", str(r, "createTime"), "status", num(r, "status", 0), "cover", str(r, "cover"));
    }

    /** A favourite or a share: the resource's fields, the owner's, and the entry's own time and target. */
    private List<JsonObject> entryViews(List<JsonObject> entries, String viewerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject entry : entries) {
            boolean live = num(entry, "resourceType", 0) == 4;
            JsonObject r = resourceOrLive(live, str(entry, "resourceId"));
            if (r == null) continue;
            JsonObject v = live ? liveView(r, viewerId) : resView(r, viewerId);
            String ownerId = str(v, "userId");
            JsonObject owner = user(ownerId);
            v.addProperty("createTime", str(entry, "createTime"));
            v.addProperty("userName", name(ownerId));
            v.addProperty("picurl", pic(ownerId));
            v.addProperty("concernCount", followers(ownerId));
            v.add("courseInfo", owner == null ? new JsonArray() : courses(owner));
            String target = str(entry, "shareObjectId");
            if (target != null) {
                JsonObject c = find("classes", "classId", target);
                v.addProperty("shareObjectId", target);
                v.addProperty("shareObjectName", c == null ? target : str(c, "className"));
                v.addProperty("remark", str(entry, "remark"));
            }
            out.add(v);
        }
        return out;
    }

    // ---------------------------------------------------------------- XMPP messages

    /** Sends the message JSON MessageManager parses to each receiver but the sender. */
    private void deliver(JsonObject from, List<String> receivers, String usmId, String createTime, int msgType, String title,
                         String desc, List<JsonObject> attachments, String toId, String toName, int toType) {
        int type = num(from, "userType", 0);
        JsonObject msg = obj("createTime", createTime, "msgAttachment", attachments, "msgTitle", title, "msgDesc", desc,
                "msgType", msgType, "plugType", 0, "usmId", usmId,
                "from", obj("sendId", str(from, "userId"), "sendName", str(from, "userName"), "picurl", str(from, "picurl"),
                        "type", type == 2 ? 12 : type == 3 ? 10 : 11),
                "to", obj("receiptId", toId, "receiptName", toName, "picurl", "", "type", toType));
        for (String r : new HashSet<>(receivers)) {
            if (!r.equals(str(from, "userId"))) xmpp.send(str(from, "userId"), r, msg.toString());
        }
    }

    // ---------------------------------------------------------------- uploads

    private String uploadId(JsonObject fields) {
        String id = str(fields, "resId");
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            Matcher m = RES_ID.matcher(String.valueOf(e.getValue()));
            if (id == null && m.find()) id = m.group(1);
        }
        return id;
    }

    private JsonObject newUpload(JsonObject req, String kind) {
        String name = "";
        for (String k : new String[]{"showFileName", "fileName", "localPath", "uploadPath"}) {
            if (name.isEmpty() && str(req, k) != null) name = str(req, k);
        }
        name = name.isEmpty() ? "file" : name.substring(name.lastIndexOf('/') + 1);
        String digest = str(req, "fileDigest");
        for (JsonObject up : uploads.values()) {
            // the same file a user has uploaded already gets no upload address
            if (digest != null && digest.equals(str(up, "fileDigest")) && str(up, "userId").equals(str(req, "userId"))
                    && up.has("realUrl")) return ok(obj("resId", str(up, "resId"), "resourceUploadUrl", "",
                    "resourceUploadSizeUrl", ""));
        }
        String resId = newId();
        uploads.put(resId, obj("resId", resId, "userId", str(req, "userId"), "kind", kind, "fileName", name,
                "totalSize", time(req, "totalSize"), "fileDigest", digest));
        uploadBytes.put(resId, new ByteArrayOutputStream());
        return ok(obj("resId", resId, "resourceUploadUrl", "/api/uploadFile?resId=" + resId,
                "resourceUploadSizeUrl", "/api/queryUploadSize?resId=" + resId));
    }

    /** One chunk (or the whole file) of an upload, multipart or raw; chunks are appended in order. */
    private JsonObject upload(JsonObject fields, byte[] body, String type) {
        byte[] data = type.startsWith("application/json") ? null : body;
        if (type.startsWith("multipart/")) {
            data = null;
            byte[] mark = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, mark, 0);
            while (pos >= 0 && pos + mark.length + 2 <= body.length && body[pos + mark.length] != '-') {
                int head = pos + mark.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
                int next = headEnd < 0 ? -1 : indexOf(body, mark, headEnd + 4);
                if (next < 0) break;
                String headers = new String(body, head, headEnd - head, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (headers.contains("filename=")) data = content;
                else if (name.find()) fields.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                pos = next;
            }
        }
        String resId = uploadId(fields);
        JsonObject up = resId == null ? null : uploads.get(resId);
        if (up == null) return err(40008, "unknown upload " + resId);
        if (data == null) return err(40001, "no file in the request");
        ByteArrayOutputStream stored = uploadBytes.get(resId);
        stored.write(data, 0, data.length);
        return ok(obj("resId", resId, "resID", resId, "fileName", str(up, "fileName"), "uploadFileSize", stored.size(),
                "totalSize", time(up, "totalSize")));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Ends an upload: the file goes under /files/upload/, pictures and videos become the user's cloud resources. */
    private JsonObject finishUpload(JsonObject req) {
        String resId = uploadId(req);
        JsonObject up = resId == null ? null : uploads.get(resId);
        if (up == null) return err(40008, "unknown upload " + resId);
        if (!up.has("realUrl")) {
            String name = str(up, "fileName");
            String url = "/files/upload/" + resId + "/" + name;
            files.put(url, uploadBytes.get(resId).toByteArray());
            up.addProperty("realUrl", url);
            boolean picture = str(up, "kind").equals("picture");
            if (picture || str(up, "kind").equals("video")) {
                insert("resources", obj("resourceId", resId, "resourceName", name.replaceAll("\\.[^.]*$", ""),
                        "resourceType", picture ? 0 : 2, "resourceUrl", url, "cover", picture ? url : "",
                        "userId", str(up, "userId"), "courseName", "", "kickCount", 0, "createTime", now(), "status", 0));
            }
        }
        return ok(obj("realUrl", str(up, "realUrl"), "resId", resId));
    }

    // ---------------------------------------------------------------- routes

    private void on(String name, Route r) {
        routes.put(name, r);
    }

    private void routes() {
        accountRoutes();
        homeRoutes();
        resourceRoutes();
        classRoutes();
        teacherRoutes();
        cloudRoutes();
    }

    private JsonObject findAccount(String account) {
        for (JsonObject u : all("users")) {
            if (account != null && (account.equals(str(u, "userId")) || account.equals(str(u, "account"))
                    || account.equals(str(u, "mobile")))) return u;
        }
        return null;
    }

    private void accountRoutes() {
        on("login", b -> {
            JsonObject u = findAccount(str(b, "account"));
            if (u == null) return err(40008, "unknown user");
            if (!str(u, "password").equals(str(b, "password"))) return err(40006, "wrong password");
            String session = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            sessions.put(session, str(u, "userId"));
            JsonObject answer = ok(obj("userInfo", userView(u),
                    "msgEqtInfo", obj("outIp", HOST, "inIp", HOST, "port", getXmppPort()),
                    "schoolInfo", obj("outIp", base(), "inIp", base(), "schoolId", str(all("schools").get(0), "schoolCode"))));
            answer.addProperty("@session", session);
            return answer;
        });
        on("checkAccount", b -> find("users", "mobile", str(b, "phone")) == null ? err(40008, "not registered") : ok());
        on("sendSmsCode", b -> {
            sms(str(b, "phone"));
            return ok();
        });
        on("verifySmsCode", b -> {
            if (!checkSms(str(b, "phone"), str(b, "smsCode"))) return err(40005, "wrong code");
            verified.add("register:" + str(b, "phone"));
            return ok();
        });
        on("register", b -> {
            String phone = str(b, "phone");
            if (!verified.remove("register:" + phone)) return err(40005, "phone not verified");
            if (find("users", "mobile", phone) != null) return err(40009, "already registered");
            return setPassword(insert("users", obj("userId", newId(), "account", phone, "mobile", phone, "userName", phone,
                    "userType", 4, "userTypeName", "other", "sex", "", "email", "", "picurl", "", "createTime", now())),
                    str(b, "password"));
        });
        on("sendResetCode", b -> {
            JsonObject u = findAccount(str(b, "account"));
            return ok(u == null ? obj("userId", null, "mobile", null, "code", 40008)
                    : obj("userId", str(u, "userId"), "mobile", str(u, "mobile"), "code", 0));
        });
        on("verifyAccount", b -> {
            if (find("users", "mobile", str(b, "mobile")) == null) return err(40008, "unknown user");
            sms(str(b, "mobile"));
            return ok();
        });
        on("resetPassword", b -> {
            if (arg(b, "oldPwd") != null) {
                JsonObject u = user(str(b, "userId"));
                if (u == null) return err(40008, "unknown user");
                if (!str(u, "password").equals(str(b, "oldPwd"))) return err(40007, "old password wrong");
                return setPassword(u, str(b, "newPwd"));
            }
            if (!checkSms(str(b, "mobile"), str(b, "smsCode"))) return err(40005, "wrong code");
            verified.add("reset:" + str(b, "mobile"));
            return ok();
        });
        on("postRequest", b -> {
            JsonObject u = user(str(b, "userId"));
            if (num(b, "action", 5) != 5) return err(40001, "unknown action");
            if (u == null) return err(40008, "unknown user");
            if (!verified.remove("reset:" + str(u, "mobile"))) return err(40005, "code not verified");
            return setPassword(u, str(b, "pwd"));
        });
        on("updateUserInfo", b -> {
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            if (arg(b, "displayName") != null) u.addProperty("userName", str(b, "displayName"));
            if (arg(b, "sex") != null) u.addProperty("sex", str(b, "sex"));
            if (arg(b, "email") != null) u.addProperty("email", str(b, "email"));
            return ok();
        });
        on("request", b -> {
            JsonObject u = user(str(b, "userId"));
            if (num(b, "action", 3) != 3) return err(40001, "unknown action");
            if (u == null) return err(40008, "unknown user");
            u.addProperty("picurl", str(b, "picUrl"));
            return ok();
        });
        on("updateSignature", b -> {
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            if (num(u, "userType", 0) != 2) return err(40001, "only teachers have a space");
            JsonObject s = find("spaces", "userId", str(u, "userId"));
            if (s == null) s = insert("spaces", obj("userId", str(u, "userId"), "blogName", str(u, "userName"), "viscout", 0));
            if (num(s, "state", -1) != 2) s.addProperty("state", 1);
            s.addProperty("applyText", str(b, "text"));
            return ok();
        });
        on("requestQzoneState", b -> {
            JsonObject s = find("spaces", "userId", str(b, "userId"));
            return ok(obj("record", obj("code", String.valueOf(s == null ? -1 : num(s, "state", -1)))));
        });
        // region directory
        on("requestProvinces", b -> okList("records", regions(0)));
        on("requestCities", b -> okList("records", regions(num(b, "provinceId", -1))));
        on("requestAreas", b -> okList("records", regions(num(b, "cityId", -1))));
        on("requestSchools", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : where("schools", s -> str(s, "areaCode").equals(str(b, "countyId")))) {
                JsonObject v = s.deepCopy();
                v.addProperty("schoolIp", HOST);
                v.addProperty("schoolPort", getPort());
                out.add(v);
            }
            return okList("records", out);
        });
    }

    private List<JsonObject> regions(int parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : where("regions", r -> num(r, "parentId", 0) == parent)) out.add(copy(r, "id", "name"));
        return out;
    }

    /** code 2 and the live's name while one is on, else 0 and the next one's name and start, else 1. */
    private JsonObject foreshow(List<JsonObject> lives) {
        JsonObject now = null;
        JsonObject next = null;
        for (JsonObject l : lives) {
            if (num(l, "status", 0) == 1) now = l;
            else if (num(l, "status", 0) == 0 && (next == null || time(l, "startTime") < time(next, "startTime"))) next = l;
        }
        return ok(obj("record", obj("code", now != null ? 2 : next != null ? 0 : 1, "data", now != null
                ? str(now, "liveName") : next == null ? "" : str(next, "liveName") + " "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time(next, "startTime"))))));
    }

    private JsonObject knowledge() {
        List<JsonObject> phases = new ArrayList<>();
        for (JsonObject p : all("phases")) {
            JsonObject v = p.deepCopy();
            v.add("courseInfos", array(where("courses", c -> num(c, "studyId", 0) == num(p, "id", -1))));
            phases.add(v);
        }
        return obj("phaseInfos", phases, "stageInfos", t("stages"));
    }

    private void homeRoutes() {
        on("requestAppVersion", b -> ok(db.get("appVersion")));
        on("requestLatestVersion", b -> ok(obj("record", db.get("latestVersion"))));
        on("checkVersion", b -> ok(obj("record", db.get("latestVersion"))));
        on("requestKnowledge", b -> ok(knowledge()));
        on("loadCondition", b -> ok(knowledge()));
        on("requestBanner", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : strings(db, "banner")) {
                JsonObject r = find("resources", "resourceId", id);
                if (r != null) out.add(resView(r, str(b, "userId")));
            }
            return okList("banner", out);
        });
        on("requestRecommend", b -> ok(recommend(published(r -> true), str(b, "userId"))));
        on("loadServerTime", b -> ok(obj("time", now())));
        on("fetchForeshow", b -> foreshow(all("lives")));
        on("fetchForeshowByUser", b -> {
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            Set<String> classIds = new HashSet<>();
            for (JsonObject c : classesOf(u)) classIds.add(str(c, "classId"));
            // the interactive preview tells only of classes to come
            return foreshow(where("lives", l -> num(l, "status", 0) == 0 && (str(u, "userId").equals(str(l, "teaId"))
                    || classIds.contains(str(l, "crid")))));
        });
        on("fetchCloudCount", b -> ok(obj("url", base() + db.get("cloudPage").getAsString())));
    }

    /** Filters by the classification arguments (-1 or none = any), newest first or the most viewed first (order 1). */
    private static List<JsonObject> filtered(List<JsonObject> list, JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list) {
            boolean match = true;
            for (String k : new String[]{"studyId", "courseId", "matId", "grade", "chapterId", "knowledgeId"}) {
                // the app sends the textbook's stage id under grade: a resource keeps it as staId (as submitReview stores it)
                match &= is(str(r, k.equals("grade") ? "staId" : k), str(b, k));
            }
            if (match) out.add(r);
        }
        newest(out, "createTime");
        if (num(b, "order", 0) == 1) out.sort(Comparator.comparingInt((JsonObject r) -> num(r, "kickCount", 0)).reversed());
        return out;
    }

    /** A resource's detail; opening it counts a view after the answer (the app adds it to the count it is given). A live's (type 4) carries its name and the viewer's favourite. */
    private JsonObject resourceInfo(JsonObject b, String idKey) {
        if (num(b, "resourceType", 0) == 4) {
            JsonObject l = find("lives", "liveId", str(b, idKey));
            return l == null ? err(40008, "no such live") : ok(obj("resourceInfo", liveView(l, str(b, "userId"))));
        }
        JsonObject r = find("resources", "resourceId", str(b, idKey));
        if (r == null) return err(40008, "no such resource");
        JsonObject answer = ok(obj("resourceInfo", resView(r, str(b, "userId"))));
        r.addProperty("kickCount", num(r, "kickCount", 0) + 1);
        return answer;
    }

    private JsonObject comments(JsonObject b) {
        String id = str(b, "resourceId");
        boolean album = num(b, "resourceType", 0) == 6;
        String viewer = str(b, "fromUserId");
        List<JsonObject> list = newest(where("comments", c -> id.equals(str(c, "resourceId"))
                && album == (num(c, "resourceType", 0) == 6)), "evaluteTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : page(list, b, "evaluteTime")) {
            JsonObject u = user(str(c, "userId"));
            JsonObject v = c.deepCopy();
            if (u != null) for (String k : new String[]{"userName", "userType", "userTypeName", "picurl"}) v.add(k, u.get(k));
            out.add(v);
        }
        // isMark 1: the viewer has rated already
        return ok(obj("resourceEvaluateList", out, "isMark",
                list.stream().anyMatch(c -> str(c, "userId").equals(viewer) && num(c, "score", 0) > 0) ? 1 : 0));
    }

    private JsonObject addComment(JsonObject b, int resourceType) {
        JsonObject bean = inner(b);
        JsonObject u = user(str(bean, "userId"));
        String id = str(bean, "resourceId");
        if (u == null) return err(40008, "unknown user");
        // 6: an album, 4: a live, else a resource
        if (find(resourceType == 6 ? "albums" : resourceType == 4 ? "lives" : "resources",
                resourceType == 6 ? "id" : resourceType == 4 ? "liveId" : "resourceId", id) == null) {
            return err(40008, "no such resource");
        }
        // one rating per user and resource: a later comment keeps no score
        boolean rated = !where("comments", x -> id.equals(str(x, "resourceId")) && str(u, "userId").equals(str(x, "userId"))
                && (resourceType == 6) == (num(x, "resourceType", 0) == 6) && num(x, "score", 0) > 0).isEmpty();
        insert("comments", obj("evaluateId", newId(), "resourceId", id, "resourceType", resourceType,
                "userId", str(u, "userId"), "evaluteContent", str(bean, "evaluteContent"), "evaluteTime", now(),
                "score", rated ? 0 : num(bean, "score", 0)));
        return ok();
    }

    private JsonObject favourite(JsonObject b, boolean add) {
        String userId = str(b, "userId");
        String id = str(b, "resourceId");
        if (user(userId) == null) return err(40008, "unknown user");
        boolean live = num(b, "resourceType", 0) == 4;
        if (resourceOrLive(live, id) == null) return err(40008, "no such resource");
        boolean had = delete("favourites", f -> userId.equals(str(f, "userId")) && id.equals(str(f, "resourceId")));
        if (!add) return had ? ok() : err(40001, "not a favourite");
        insert("favourites", obj("userId", userId, "resourceId", id, "resourceType", num(b, "resourceType", 0),
                "createTime", now()));
        return ok();
    }

    private void resourceRoutes() {
        on("loadResourceList", b -> okList("resourceList", resViews(page(filtered(
                published(r -> is(str(r, "resourceType"), str(b, "resourceType"))), b), b, "createTime"), str(b, "userId"))));
        on("loadAlbumList", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : page(filtered(all("albums"), b), b, "createTime")) out.add(albumView(a));
            return okList("albumList", out);
        });
        on("searchResources", b -> {
            String key = String.valueOf(str(b, "keyword")).toLowerCase();
            return okList("resourceList", resViews(page(newest(published(r -> is(str(r, "resourceType"),
                    str(b, "resourceType")) && str(r, "resourceName").toLowerCase().contains(key)), "createTime"),
                    b, "createTime"), str(b, "userId")));
        });
        on("searchAlbums", b -> {
            String key = String.valueOf(str(b, "matchVal")).toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : page(newest(where("albums", a -> str(a, "albumName").toLowerCase().contains(key)),
                    "createTime"), b, "createTime")) out.add(albumView(a));
            return okList("albumList", out);
        });
        on("getTeacherResources", b -> okList("resourceList", resViews(page(filtered(
                published(r -> str(r, "userId").equals(str(b, "teaId"))), b), b, "createTime"), str(b, "userId"))));
        on("loadResourceInfo", b -> resourceInfo(b, "resourceId"));
        on("requestResourceInfo", b -> resourceInfo(b, "resourceId"));
        on("getResource", b -> resourceInfo(b, "resId"));
        on("loadRecommend", b -> {
            JsonObject a = find("albums", "id", str(b, "albumId"));
            return a == null ? err(40008, "no such album") : ok(recommend(albumResources(a), null));
        });
        on("getCourseWares", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : page(newest(where("resources", r -> str(r, "userId").equals(str(b, "userId"))
                    && isTab(str(r, "resourceType"), str(b, "resourceType"))), "createTime"), b, "createTime")) {
                String id = str(r, "resourceId");
                JsonObject v = copy(r, "resourceName", "resourceUrl", "cover", "createTime", "kickCount");
                v.addProperty("id", id);
                v.addProperty("resourceType", str(r, "resourceType"));
                v.addProperty("evaluateCount", where("comments", c -> id.equals(str(c, "resourceId"))).size());
                out.add(v);
            }
            return okList("records", out);
        });
        // comments: resources, albums and blogs share two names
        on("loadComments", b -> {
            if (arg(b, "ubdId") == null) return comments(b);
            JsonObject blog = find("blogs", "ubdId", str(b, "ubdId"));
            if (blog == null) return err(40008, "no such blog");
            JsonArray likes = blog.getAsJsonArray("likes");
            likes.remove(new JsonPrimitive(str(b, "userId")));
            // likeStatus is the blog's new lstatus: 0 liked
            if (num(b, "likeStatus", 1) == 0) likes.add(str(b, "userId"));
            return ok();
        });
        on("queryComments", this::comments);
        on("addComment", b -> {
            if (arg(b, "ubdId") == null) return addComment(b, num(b, "resourceType", 0));
            JsonObject blog = find("blogs", "ubdId", str(b, "ubdId"));
            if (blog == null) return err(40008, "no such blog");
            if (num(blog, "allowComment", 1) != 1) return err(40001, "comments are closed");
            insert("blogComments", obj("ubdId", str(b, "ubdId"), "userId", str(b, "userId"), "content", str(b, "content"),
                    "createTime", now()));
            return ok();
        });
        on("submitComment", b -> addComment(b, 6));
        on("praiseComment", b -> favourite(b, true));
        on("deleteComment", b -> favourite(b, false));
        on("pagedList", b -> favourite(b, false));
        on("submitEvaluate", b -> {
            String id = str(b, "resourceId");
            boolean live = num(b, "resourceType", 0) == 4;
            if (resourceOrLive(live, id) == null) return err(40008, "no such resource");
            for (String classId : csv(str(b, "classIdsCsv"))) {
                if (find("classes", "classId", classId) == null) return err(40008, "no such class " + classId);
            }
            for (String classId : csv(str(b, "classIdsCsv"))) {
                delete("shares", s -> str(s, "userId").equals(str(b, "userId")) && id.equals(str(s, "resourceId"))
                        && classId.equals(str(s, "shareObjectId")));
                insert("shares", obj("userId", str(b, "userId"), "resourceId", id, "resourceType", num(b, "resourceType", 0),
                        "shareObjectId", classId, "remark", str(b, "remark"), "createTime", now()));
            }
            return ok();
        });
        on("collectList", b -> okList("resourceCollectList", entryViews(page(newest(where("favourites",
                f -> str(f, "userId").equals(str(b, "userId"))), "createTime"), b, "createTime"), str(b, "userId"))));
        on("shareList", b -> okList("resourceShareList", entryViews(page(newest(where("shares",
                s -> str(s, "userId").equals(str(b, "userId"))), "createTime"), b, "createTime"), str(b, "userId"))));
        on("statusUpdate", b -> delete("shares", s -> str(s, "userId").equals(str(b, "userId"))
                && str(s, "resourceId").equals(str(b, "resourceId"))
                && str(s, "shareObjectId").equals(str(b, "shareObjectId"))) ? ok() : err(40001, "no such share"));
        on("concernList", b -> followed(b, "concernList"));
        on("itemAction", b -> unfollow(str(b, "userId"), str(b, "concernUserId")));
        // classification tree
        on("getPhaseInfos", b -> okList("phaseInfos", all("phases")));
        on("getCourseInfos", b -> okList("courseInfos", where("courses", c -> is(str(c, "studyId"), str(b, "studyId")))));
        on("getMaterialInfos", b -> ok(obj("materialInfos", where("materials", m -> is(str(m, "couId"), str(b, "couId"))),
                "knowledgeInfos", where("knowledges", k -> is(str(k, "couId"), str(b, "couId"))))));
        on("getStageInfos", b -> okList("stageInfos", where("stages", s -> is(str(s, "matId"), str(b, "matId")))));
        on("getChapters", b -> okList("chapters", where("chapters", c -> is(str(c, "staId"), str(b, "staId")))));
    }

    /** The users someone follows, as ConcernBean under the given key, paged by createTime cursor or page. */
    private JsonObject followed(JsonObject b, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : page(newest(where("follows", f -> str(f, "userId").equals(str(b, "userId"))),
                "createTime"), b, "createTime")) {
            JsonObject u = user(str(f, "concernUserId"));
            if (u != null) out.add(concernView(u, str(f, "createTime")));
        }
        return okList(key, out);
    }

    private JsonObject follow(String userId, String teacherId) {
        if (user(userId) == null || user(teacherId) == null) return err(40008, "unknown user");
        if (userId.equals(teacherId)) return err(40001, "cannot follow oneself");
        if (!follows(userId, teacherId)) {
            insert("follows", obj("userId", userId, "concernUserId", teacherId, "createTime", now()));
        }
        return ok();
    }

    private JsonObject unfollow(String userId, String other) {
        return delete("follows", f -> str(f, "userId").equals(userId) && str(f, "concernUserId").equals(other))
                ? ok() : err(40001, "not followed");
    }

    private void classRoutes() {
        Route classes = b -> {
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : classesOf(u)) out.add(classView(c, false));
            return okList("classInfoList", out);
        };
        on("reqClassList", classes);
        on("classInfoList", classes);
        on("getClassList", classes);
        on("reqClassInfo", b -> {
            JsonObject c = find("classes", "classId", str(b, "classId"));
            return c == null ? err(40008, "no such class") : ok(obj("classInfo", classView(c, true)));
        });
        on("reqMessageList", b -> {
            String me = str(b, "userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : page(newest(where("notices", n -> me.equals(str(n, "userId"))
                    || strings(n, "receivers").contains(me)), "createTime"), b, "createTime")) {
                out.add(noticeView(n, me));
            }
            return okList("messageList", out);
        });
        on("publishInform", b -> {
            JsonObject bean = inner(b);
            List<String> classIds = csv(str(bean, "userId"));
            // the bean's userId holds the classes; sent flat it hides the sender's, who is then the session's user
            JsonObject u = user(bean != b ? b.get("userId").getAsString() : str(b, "@user"));
            if (u == null) return err(40008, "unknown user");
            if (num(u, "userType", 0) != 2) return err(40001, "only teachers publish notices");
            Set<String> receivers = new HashSet<>();
            for (String id : classIds) {
                JsonObject c = find("classes", "classId", id);
                if (c == null) return err(40008, "no such class " + id);
                receivers.addAll(members(c));
            }
            JsonObject n = insert("notices", obj("usmId", newId(), "userId", str(u, "userId"), "title", str(bean, "title"),
                    "content", str(bean, "content"), "createTime", now(), "usmType", num(bean, "usmType", 4),
                    "usmTypeName", "notice", "receiveType", num(bean, "receiveType", 12), "receipt", num(bean, "receipt", 0),
                    "attachment", num(bean, "attachment", 0), "classIds", array(classIds),
                    "receivers", array(new ArrayList<>(receivers)), "readers", new JsonArray()));
            for (String id : classIds) {
                JsonObject c = find("classes", "classId", id);
                deliver(u, members(c), str(n, "usmId"), str(n, "createTime"), num(n, "usmType", 4), str(n, "title"),
                        str(n, "content"), new ArrayList<>(), id, str(c, "className"), num(n, "receiveType", 12));
            }
            return ok(noticeView(n, str(u, "userId")));
        });
        on("sendReceipt", b -> {
            JsonObject n = find("notices", "usmId", str(b, "usmId"));
            if (n == null) n = find("pushes", "usmId", str(b, "usmId"));
            if (n == null) return err(40008, "no such message");
            if (!strings(n, "receivers").contains(str(b, "userId"))) return err(40001, "not a receiver");
            if (!strings(n, "readers").contains(str(b, "userId"))) n.getAsJsonArray("readers").add(str(b, "userId"));
            return ok();
        });
        on("getGroupList", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : where("groups", g -> strings(g, "members").contains(str(b, "userId"))
                    || str(g, "userId").equals(str(b, "userId")))) {
                out.add(obj("groupId", str(g, "groupId"), "groupName", str(g, "groupName"),
                        "userCount", strings(g, "members").size()));
            }
            return okList("groupList", out);
        });
        on("getPersonList", b -> {
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : classesOf(u)) {
                List<String> people = new ArrayList<>(strings(c, "teachers"));
                people.addAll(members(c));
                for (String id : people) {
                    JsonObject m = user(id);
                    if (m == null || id.equals(str(u, "userId"))) continue;
                    out.add(obj("cldId", str(c, "classId"), "claName", str(c, "className"), "leader", str(c, "classLeader"),
                            "grade", str(c, "grade"), "claNo", str(c, "classId"), "memberId", id,
                            "memberName", str(m, "userName"), "memberType", str(m, "userType")));
                }
            }
            return okList("ClassViews", out);
        });
        on("getGroupUsers", b -> {
            JsonObject g = find("groups", "groupId", str(b, "groupId"));
            if (g == null) return err(40008, "no such group");
            List<JsonObject> out = new ArrayList<>();
            for (String id : strings(g, "members")) if (user(id) != null) out.add(userView(user(id)));
            return okList("userList", out);
        });
        on("pushGroup", b -> {
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            JsonObject r = find("resources", "resourceId", str(b, "resId"));
            if (r == null) return err(40008, "no such resource");
            int objectType = num(b, "objectType", 0);
            List<JsonObject> attach = new ArrayList<>();
            attach.add(copy(r, "resourceId", "resourceName", "resourceType"));
            JsonObject push = obj("usmId", newId(), "userId", str(u, "userId"), "resourceId", str(r, "resourceId"),
                    "createTime", now(), "readers", new JsonArray());
            Set<String> all = new HashSet<>();
            for (String target : csv(str(b, "targetIdsCsv"))) {
                // objectType 0: a class (its students and parents), 1: a person, 2: a group
                JsonObject to = objectType == 0 ? find("classes", "classId", target)
                        : objectType == 2 ? find("groups", "groupId", target) : user(target);
                if (to == null) return err(40008, "no such target " + target);
                List<String> receivers = objectType == 0 ? members(to) : objectType == 2 ? strings(to, "members")
                        : Arrays.asList(target);
                all.addAll(receivers);
                deliver(u, receivers, str(push, "usmId"), str(push, "createTime"), objectType == 2 ? 3 : 1,
                        str(r, "resourceName"), str(b, "text"), attach, target,
                        str(to, objectType == 0 ? "className" : objectType == 2 ? "groupName" : "userName"),
                        objectType == 2 ? 13 : 12);
            }
            push.add("receivers", array(new ArrayList<>(all)));
            insert("pushes", push);
            return ok();
        });
        // live, interactive classroom, safe campus
        on("reqLiveList", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : page(newest(all("lives"), "startTime"), b, "startTime")) {
                JsonObject v = l.deepCopy();
                v.remove("urls");
                out.add(v);
            }
            return okList("liveList", out);
        });
        on("reqLiveUrls", b -> {
            JsonObject l = find("lives", "liveId", str(b, "liveId"));
            return l == null ? err(40008, "no such live") : ok(obj("liveUrlList", l.has("urls") ? l.get("urls") : new JsonArray()));
        });
        on("reqRecords", b -> okList("records", all("frontServers")));
        on("loadRecords", b -> okList("records", all("cameras")));
    }

    private void teacherRoutes() {
        on("reqTopTeachers", b -> {
            List<JsonObject> teachers = where("users", u -> num(u, "userType", 0) == 2);
            teachers.sort(Comparator.comparingInt((JsonObject u) -> followers(str(u, "userId"))).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : page(teachers, obj("page", num(b, "page", 1)), "createTime")) {
                out.add(teacherView(t, str(b, "fromUserId")));
            }
            return okList("teacherList", out);
        });
        on("followTeacher", b -> follow(str(b, "userId"), str(b, "teaId")));
        on("unfollowTeacher", b -> unfollow(str(b, "userId"), str(b, "teaId")));
        on("praiseBlog", b -> follow(str(b, "userId"), str(b, "teacherId")));
        on("cancelPraise", b -> unfollow(str(b, "userId"), str(b, "teacherId")));
        on("loadQzone", b -> {
            String id = str(b, "teacherId");
            JsonObject u = user(id);
            JsonObject s = find("spaces", "userId", id);
            if (u == null || s == null || num(s, "state", -1) != 2) return err(40008, "no open space");
            s.addProperty("viscout", num(s, "viscout", 0) + 1);
            return ok(obj("record", obj("blogName", str(s, "blogName"),
                    "schlName", str(all("schools").get(0), "schoolName"), "picurl", str(u, "picurl"),
                    "courseInfo", courses(u), "dyncout", where("blogs", x -> id.equals(str(x, "userId"))).size(),
                    "folcout", followers(id), "rescout", published(r -> id.equals(str(r, "userId"))).size(),
                    "viscout", num(s, "viscout", 0))));
        });
        on("requestBlogList", b -> {
            // params sent flat replace the viewer's userId by the teacher's: the viewer is then the session's user
            String viewer = inner(b) != b ? b.get("userId").getAsString() : str(b, "@user");
            String teacher = str(inner(b), "userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : page(newest(where("blogs", x -> str(x, "userId").equals(teacher)), "createTime"),
                    inner(b), "createTime")) {
                out.add(blogView(x, viewer));
            }
            return okList("blogList", out);
        });
        on("deleteBlog", b -> delete("blogs", x -> str(x, "ubdId").equals(str(b, "ubdId"))
                && str(x, "userId").equals(str(b, "userId"))) ? ok() : err(40001, "no such blog of this user"));
        on("publishBlog", b -> {
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            // havePicture 0: the blog has attachments
            List<String> resIds = num(b, "havePicture", 1) == 0 ? csv(str(b, "resIdsCsv")) : new ArrayList<>();
            for (String id : resIds) if (find("resources", "resourceId", id) == null) return err(40008, "no resource " + id);
            insert("blogs", obj("ubdId", newId(), "userId", str(u, "userId"), "content", str(b, "text"),
                    "createTime", now(), "allowComment", num(b, "allowComment", 1), "resIds", array(resIds),
                    "likes", new JsonArray()));
            return ok();
        });
        on("requestUserList", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : page(newest(where("follows", f -> str(f, "concernUserId").equals(str(b, "userId"))),
                    "createTime"), b, "createTime")) {
                JsonObject u = user(str(f, "userId"));
                if (u == null) continue;
                JsonObject v = userView(u);
                v.addProperty("createTime", str(f, "createTime"));
                out.add(v);
            }
            return okList("records", out);
        });
        on("requestConcernList", b -> followed(b, "records"));
    }

    private void cloudRoutes() {
        Route cloud = b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : page(newest(where("resources", r -> str(r, "userId").equals(str(b, "userId"))
                    && isTab(str(r, "resourceType"), str(b, "resourceType"))
                    && is(str(r, "status"), str(b, "status"))), "createTime"), b, "createTime")) {
                out.add(cloudView(r));
            }
            return okList("resList", out);
        };
        on("reqResList", cloud);
        on("getCloudResList", cloud);
        on("searchCloudRes", b -> {
            List<String> ids = csv(str(b, "idsCsv"));
            return delete("resources", r -> ids.contains(str(r, "resourceId")) && str(r, "userId").equals(str(b, "userId")))
                    ? ok() : err(40001, "nothing removed");
        });
        on("requestUploadAddress", b -> newUpload(b, "avatar"));
        on("uploadResource", b -> newUpload(b, "picture"));
        on("getUploadAddress", b -> newUpload(b, arg(b, "totalSize") != null ? "video" : "cover"));
        on("reqUploadAddress", b -> newUpload(b, "video"));
        on("queryUploadSize", b -> {
            String id = uploadId(b);
            ByteArrayOutputStream stored = id == null ? null : uploadBytes.get(id);
            return ok(obj("uploadFileSize", stored == null ? 0 : stored.size()));
        });
        on("handleUpload", this::finishUpload);
        on("reportUpload", this::finishUpload);
        on("submitUploadResult", this::finishUpload);
        on("submitReview", b -> {
            JsonObject r = find("resources", "resourceId", str(b, "resId"));
            if (r == null) return err(40008, "no such resource");
            r.addProperty("resourceName", str(b, "title"));
            r.addProperty("intro", str(b, "intro"));
            if (String.valueOf(str(b, "coverUrl")).startsWith("/files/")) r.addProperty("cover", str(b, "coverUrl"));
            String[] keys = {"studyId", "studyId", "couId", "courseId", "matId", "matId", "staId", "staId",
                    "chapterId", "chapterId", "knowledgeId", "knowledgeId"};
            for (int i = 0; i < keys.length; i += 2) r.addProperty(keys[i + 1], num(b, keys[i], -1));
            JsonObject course = find("courses", "id", str(b, "couId"));
            if (course != null) r.addProperty("courseName", str(course, "couName"));
            if (arg(b, "resourceType") != null) r.addProperty("resourceType", num(b, "resourceType", 0));
            // no reviewer in the stand-in: a submitted resource is published at once
            r.addProperty("status", 4);
            return ok();
        });
    }
}
