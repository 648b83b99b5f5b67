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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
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
 * /files/, uploads are stored in memory, SMS codes are printed and readable by {@link #getSmsCode}, and an XMPP server
 * ({@link Xmpp}) delivers notices and pushes.
 */
public final class StubServer {
    private static final int PAGE_SIZE = 10;
    private static final String HOST = "127.0.0.1";

    interface Route {
        JsonObject call(JsonObject req) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, JsonObject> uploads = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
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
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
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
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        }
        try (Reader r = new InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8)) {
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
            if (path.startsWith("/files/")) {
                byte[] body;
                synchronized (this) {
                    body = files.get(path);
                }
                sendFile(ex, path, body);
                return;
            }
            if (!path.startsWith("/api/")) {
                send(ex, 404, err(404, "not found"));
                return;
            }
            String name = path.substring(5);
            JsonObject query = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject answer;
            if (name.equals("uploadFile")) {
                synchronized (this) {
                    answer = upload(query, body, type);
                }
            } else {
                Route route = routes.get(name);
                if (route == null) {
                    send(ex, 404, err(404, "no route " + name));
                    return;
                }
                JsonObject req = request(query, body, type);
                String cookie = ex.getRequestHeaders().getFirst("Cookie");
                Matcher sid = Pattern.compile("VSESSION=([0-9a-f]+)").matcher(cookie == null ? "" : cookie);
                synchronized (this) {
                    if (sid.find() && sessions.containsKey(sid.group(1))) req.addProperty("@user", sessions.get(sid.group(1)));
                    answer = route.call(req);
                }
            }
            if (answer.has("@file")) {
                String file = answer.get("@file").getAsString();
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(file);
                }
                sendFile(ex, file, bytes);
            } else {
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

    private static JsonObject request(JsonObject query, byte[] body, String type) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, JsonElement> e : query(text).entrySet()) query.add(e.getKey(), e.getValue());
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                query.add(e.getKey(), e.getValue());
            }
        }
        return query;
    }

    private static JsonObject query(String raw) {
        JsonObject o = new JsonObject();
        if (raw == null || raw.isEmpty()) return o;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) o.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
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

    // ---------------------------------------------------------------- helpers

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return answer(0, "success", data);
    }

    private static JsonObject ok() {
        return ok(null);
    }

    private static JsonObject err(int code, String msg) {
        return answer(code, msg, null);
    }

    private static JsonObject okKey(String key, JsonElement value) {
        JsonObject d = new JsonObject();
        d.add(key, value);
        return ok(d);
    }

    private static JsonObject okList(String key, List<JsonObject> list) {
        return okKey(key, array(list));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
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

    private static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    private static void addString(JsonObject o, String key, String value) {
        if (!o.has(key)) o.add(key, new JsonArray());
        if (!strings(o, key).contains(value)) o.getAsJsonArray(key).add(value);
    }

    private static void removeString(JsonObject o, String key, String value) {
        if (o.has(key)) o.getAsJsonArray(key).remove(new JsonPrimitive(value));
    }

    private JsonArray t(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        return db.getAsJsonArray(table);
    }

    private List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(table)) if (p.test(o)) out.add(o);
        return out;
    }

    private JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : all(table)) if (value.equals(str(o, key))) return o;
        return null;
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

    private static boolean is(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals("-1") || wanted.equals(value);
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

    // ---------------------------------------------------------------- views (bean JSON)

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

    private JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("childIds");
        if (!v.has("displayName")) v.addProperty("displayName", str(u, "userName"));
        int type = num(u, "userType", 0);
        List<JsonObject> classes = classesOf(u);
        if (type == 1) {
            JsonArray parents = new JsonArray();
            for (JsonObject p : parentsOf(str(u, "userId"))) parents.add(userView(p));
            v.add("parentList", parents);
            if (!classes.isEmpty()) {
                JsonObject c = classes.get(0);
                v.addProperty("classId", str(c, "classId"));
                v.addProperty("className", str(c, "className"));
                v.addProperty("grade", str(c, "grade"));
                v.addProperty("gradeName", str(c, "gradeName"));
            }
        } else if (type == 2) {
            JsonArray terminals = new JsonArray();
            int leader = 0;
            for (JsonObject c : classes) {
                if (c.has("terminalInfo")) terminals.add(c.get("terminalInfo"));
                if (str(u, "userId").equals(str(c, "classLeader"))) leader = 1;
            }
            v.add("classTerminalInfo", terminals);
            v.addProperty("isLeader", leader);
            if (!v.has("courseInfo")) v.add("courseInfo", new JsonArray());
        }
        return v;
    }

    private int followers(String userId) {
        return where("follows", f -> userId.equals(str(f, "concernUserId"))).size();
    }

    private boolean follows(String userId, String other) {
        return userId != null && !where("follows", f -> userId.equals(str(f, "userId"))
                && other.equals(str(f, "concernUserId"))).isEmpty();
    }

    private List<JsonObject> published(Predicate<JsonObject> p) {
        return where("resources", r -> num(r, "status", 0) == 4 && p.test(r));
    }

    private JsonObject teacherView(JsonObject u, String viewerId) {
        String id = str(u, "userId");
        JsonObject v = new JsonObject();
        v.addProperty("teaId", id);
        v.addProperty("teaName", str(u, "userName"));
        v.addProperty("displayName", str(u, "userName"));
        v.addProperty("cardId", id);
        v.addProperty("teacherLevelName", str(u, "teacherLevelName"));
        v.addProperty("roleName", str(u, "roleName"));
        v.addProperty("mobile", str(u, "mobile"));
        v.addProperty("sex", str(u, "sex"));
        v.addProperty("picurl", str(u, "picurl"));
        v.addProperty("createTime", str(u, "createTime"));
        v.addProperty("concern", follows(viewerId, id) ? 1 : 0);
        v.addProperty("blog", where("blogs", b -> id.equals(str(b, "userId"))).size());
        v.add("courseList", u.has("courseInfo") ? u.get("courseInfo") : new JsonArray());
        return v;
    }

    private JsonObject concernView(JsonObject u, String createTime) {
        String id = str(u, "userId");
        JsonObject v = new JsonObject();
        v.addProperty("userId", id);
        v.addProperty("userName", str(u, "userName"));
        v.addProperty("userType", num(u, "userType", 0));
        v.addProperty("picurl", str(u, "picurl"));
        v.addProperty("createTime", createTime);
        v.addProperty("concernCount", followers(id));
        v.addProperty("resourceCount", published(r -> id.equals(str(r, "userId"))).size());
        JsonArray courses = u.has("courseInfo") ? u.getAsJsonArray("courseInfo") : new JsonArray();
        v.addProperty("subjectCount", courses.size());
        v.add("courseInfo", courses);
        return v;
    }

    private int score(String resourceId, int resourceType) {
        List<JsonObject> scored = where("comments", c -> resourceId.equals(str(c, "resourceId"))
                && (resourceType == 6) == (num(c, "resourceType", 0) == 6) && num(c, "score", 0) > 0);
        int sum = 0;
        for (JsonObject c : scored) sum += num(c, "score", 0);
        return scored.isEmpty() ? 0 : Math.round((float) sum / scored.size());
    }

    private JsonObject resView(JsonObject r, String viewerId) {
        String id = str(r, "resourceId");
        JsonObject owner = user(str(r, "userId"));
        byte[] file = files.get(str(r, "resourceUrl"));
        JsonObject v = new JsonObject();
        v.addProperty("resourceId", id);
        v.addProperty("resourceName", str(r, "resourceName"));
        v.addProperty("resourceType", num(r, "resourceType", 0));
        v.addProperty("resourceUrl", str(r, "resourceUrl"));
        v.addProperty("resourceSize", String.valueOf(file == null ? 0 : file.length));
        v.addProperty("cover", str(r, "cover"));
        v.addProperty("teaName", owner == null ? "" : str(owner, "userName"));
        v.addProperty("userId", str(r, "userId"));
        v.addProperty("courseName", str(r, "courseName"));
        v.addProperty("kickCount", num(r, "kickCount", 0));
        v.addProperty("score", score(id, num(r, "resourceType", 0)));
        v.addProperty("concern", viewerId != null && !where("favourites", f -> viewerId.equals(str(f, "userId"))
                && id.equals(str(f, "resourceId"))).isEmpty() ? 1 : 0);
        v.addProperty("resourceInfo", base() + str(r, "resourceUrl"));
        v.addProperty("intro", str(r, "intro"));
        v.addProperty("createTime", str(r, "createTime"));
        return v;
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
        JsonObject owner = user(str(a, "userId"));
        JsonObject v = new JsonObject();
        v.addProperty("id", str(a, "id"));
        v.addProperty("albumName", str(a, "albumName"));
        v.addProperty("cover", str(a, "cover"));
        v.addProperty("teaName", owner == null ? "" : str(owner, "userName"));
        v.addProperty("score", score(str(a, "id"), 6));
        v.addProperty("allCount", res.size());
        v.addProperty("picCount", counts[0]);
        v.addProperty("docCount", counts[1]);
        v.addProperty("miniCount", counts[2]);
        v.addProperty("videoCount", counts[3]);
        v.addProperty("createTime", str(a, "createTime"));
        return v;
    }

    private JsonObject recommend(List<JsonObject> res, String viewerId) {
        String[] keys = {"picInfo", "docInfo", "wkInfo", "ykInfo"};
        JsonObject v = new JsonObject();
        for (int type = 0; type < 4; type++) {
            final int ty = type;
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject r : res) if (num(r, "resourceType", 0) == ty) of.add(r);
            of.sort(Comparator.comparingInt((JsonObject r) -> num(r, "kickCount", 0)).reversed());
            v.add(keys[type], array(resViews(of.subList(0, Math.min(6, of.size())), viewerId)));
        }
        return v;
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject u = user(str(c, "userId"));
        JsonObject v = c.deepCopy();
        if (u != null) {
            v.addProperty("userName", str(u, "userName"));
            v.addProperty("userType", num(u, "userType", 0));
            v.addProperty("userTypeName", str(u, "userTypeName"));
            v.addProperty("picurl", str(u, "picurl"));
        }
        return v;
    }

    private JsonObject classView(JsonObject c, boolean full) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"classId", "className", "classLeader", "classInfo", "picurl", "gradeName"}) {
            v.addProperty(k, str(c, k));
        }
        v.addProperty("grade", num(c, "grade", 0));
        JsonObject leader = user(str(c, "classLeader"));
        v.addProperty("classLeaderName", leader == null ? "" : str(leader, "userName"));
        List<String> teachers = strings(c, "teachers");
        List<String> students = strings(c, "students");
        v.addProperty("teaCount", teachers.size());
        v.addProperty("stuCount", students.size());
        if (c.has("terminalInfo")) v.add("terminalInfo", c.get("terminalInfo"));
        if (full) {
            JsonArray ts = new JsonArray();
            for (String id : teachers) if (user(id) != null) ts.add(teacherView(user(id), null));
            v.add("teacherList", ts);
            JsonArray ss = new JsonArray();
            for (String id : students) {
                JsonObject s = user(id);
                if (s == null) continue;
                JsonObject sv = new JsonObject();
                sv.addProperty("stuId", id);
                sv.addProperty("stuName", str(s, "userName"));
                sv.addProperty("sex", str(s, "sex"));
                sv.addProperty("picurl", str(s, "picurl"));
                List<JsonObject> parents = parentsOf(id);
                if (!parents.isEmpty()) {
                    JsonObject p = parents.get(0);
                    JsonObject pv = new JsonObject();
                    pv.addProperty("parId", str(p, "userId"));
                    pv.addProperty("parName", str(p, "userName"));
                    pv.addProperty("mobile", str(p, "mobile"));
                    pv.addProperty("telephone", str(p, "mobile"));
                    pv.addProperty("email", str(p, "email"));
                    sv.add("parentInfo", pv);
                }
                ss.add(sv);
            }
            v.add("studentList", ss);
        }
        return v;
    }

    private JsonObject noticeView(JsonObject n, String viewerId) {
        JsonObject sender = user(str(n, "userId"));
        List<String> readers = strings(n, "readers");
        JsonObject v = new JsonObject();
        for (String k : new String[]{"usmId", "userId", "createTime", "content", "title", "usmTypeName"}) {
            v.addProperty(k, str(n, k));
        }
        v.addProperty("userName", sender == null ? "" : str(sender, "userName"));
        v.addProperty("inPicUrl", sender == null ? "" : str(sender, "picurl"));
        v.addProperty("usmType", num(n, "usmType", 4));
        v.addProperty("receiveType", num(n, "receiveType", 12));
        v.addProperty("attachment", num(n, "attachment", 0));
        // the sender sees how many have read it; a receiver sees 1 while a read receipt is still owed
        v.addProperty("receipt", str(n, "userId").equals(viewerId) ? readers.size()
                : num(n, "receipt", 0) == 1 && !readers.contains(viewerId) ? 1 : 0);
        return v;
    }

    private JsonObject blogView(JsonObject b, String viewerId) {
        JsonObject author = user(str(b, "userId"));
        List<String> likes = strings(b, "likes");
        JsonArray comments = new JsonArray();
        for (JsonElement e : b.has("comments") ? b.getAsJsonArray("comments") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            JsonObject u = user(str(c, "userId"));
            JsonObject cv = new JsonObject();
            cv.addProperty("userName", u == null ? "" : str(u, "userName"));
            cv.addProperty("picurl", u == null ? "" : str(u, "picurl"));
            cv.addProperty("createTime", str(c, "createTime"));
            cv.addProperty("content", str(c, "content"));
            comments.add(cv);
        }
        JsonArray attach = new JsonArray();
        for (String id : strings(b, "resIds")) {
            JsonObject r = find("resources", "resourceId", id);
            if (r == null) continue;
            JsonObject a = new JsonObject();
            a.addProperty("resourceId", id);
            a.addProperty("resourceName", str(r, "resourceName"));
            a.addProperty("resourceType", str(r, "resourceType"));
            a.addProperty("resourceUrl", str(r, "resourceUrl"));
            a.addProperty("cover", str(r, "cover"));
            attach.add(a);
        }
        JsonObject v = new JsonObject();
        v.addProperty("ubdId", str(b, "ubdId"));
        v.addProperty("content", str(b, "content"));
        v.addProperty("createTime", str(b, "createTime"));
        v.addProperty("attachment", attach.size() > 0 ? 0 : 1);
        v.addProperty("comment", num(b, "allowComment", 1));
        v.addProperty("likes", likes.size());
        v.addProperty("count", comments.size());
        v.addProperty("lstatus", likes.contains(viewerId) ? 1 : 0);
        v.add("commentList", comments);
        v.add("attachList", attach);
        v.addProperty("picurl", author == null ? "" : str(author, "picurl"));
        v.addProperty("userName", author == null ? "" : str(author, "userName"));
        return v;
    }

    private JsonObject cloudView(JsonObject r) {
        int type = num(r, "resourceType", 0);
        JsonObject v = new JsonObject();
        v.addProperty("resId", str(r, "resourceId"));
        v.addProperty("resourceId", str(r, "resourceId"));
        v.addProperty("resName", str(r, "resourceName"));
        v.addProperty("resType", type);
        v.addProperty("resTypeName", new String[]{"picture", "document", "micro-lesson", "lesson video"}[Math.min(3, Math.max(0, type))]);
        v.addProperty("rssId", str(r, "resourceId"));
        v.addProperty("rssUrl", str(r, "resourceUrl"));
        v.addProperty("folName", str(r, "resourceUrl"));
        v.addProperty("createTime", str(r, "createTime"));
        v.addProperty("status", num(r, "status", 0));
        v.addProperty("cover", str(r, "cover"));
        return v;
    }

    /** A favourite or a share: the resource's fields, the owner's, and the entry's own time. */
    private JsonObject entryView(JsonObject entry, String viewerId) {
        JsonObject r = find("resources", "resourceId", str(entry, "resourceId"));
        if (r == null) return null;
        JsonObject v = resView(r, viewerId);
        JsonObject owner = user(str(r, "userId"));
        v.addProperty("createTime", str(entry, "createTime"));
        if (owner != null) {
            JsonObject c = concernView(owner, null);
            v.addProperty("userName", str(owner, "userName"));
            v.addProperty("picurl", str(owner, "picurl"));
            v.addProperty("concernCount", num(c, "concernCount", 0));
            v.add("courseInfo", c.get("courseInfo"));
        }
        String target = str(entry, "shareObjectId");
        if (target != null) {
            JsonObject c = find("classes", "classId", target);
            v.addProperty("shareObjectId", target);
            v.addProperty("shareObjectName", c == null ? target : str(c, "className"));
        }
        return v;
    }

    // ---------------------------------------------------------------- XMPP messages

    private static int contactType(JsonObject u) {
        int type = num(u, "userType", 0);
        return type == 2 ? 12 : type == 3 ? 10 : 11;
    }

    private void deliver(JsonObject from, List<String> receivers, String usmId, String createTime, int msgType, String title,
                         String desc, JsonArray attachments, String toId, String toName, int toType) {
        JsonObject msg = new JsonObject();
        msg.addProperty("createTime", createTime);
        msg.add("msgAttachment", attachments);
        msg.addProperty("msgTitle", title);
        msg.addProperty("msgDesc", desc);
        msg.addProperty("msgType", msgType);
        msg.addProperty("plugType", 0);
        msg.addProperty("usmId", usmId);
        JsonObject f = new JsonObject();
        f.addProperty("sendId", str(from, "userId"));
        f.addProperty("sendName", str(from, "userName"));
        f.addProperty("picurl", str(from, "picurl"));
        f.addProperty("type", contactType(from));
        msg.add("from", f);
        JsonObject to = new JsonObject();
        to.addProperty("receiptId", toId);
        to.addProperty("receiptName", toName);
        to.addProperty("picurl", "");
        to.addProperty("type", toType);
        msg.add("to", to);
        for (String r : new HashSet<>(receivers)) {
            if (!r.equals(str(from, "userId"))) xmpp.send(str(from, "userId"), r, msg.toString());
        }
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

    // ---------------------------------------------------------------- uploads

    private static final Pattern RES_ID = Pattern.compile("resId=([^&\"]+)");

    private String uploadId(JsonObject fields) {
        String id = str(fields, "resId");
        if (id == null) id = str(fields, "resID");
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (id != null) break;
            Matcher m = RES_ID.matcher(String.valueOf(e.getValue()));
            if (m.find()) id = m.group(1);
        }
        return id;
    }

    private JsonObject newUpload(JsonObject req, String kind) {
        String name = null;
        for (String k : new String[]{"showFileName", "fileName", "localPath", "uploadPath"}) {
            if (name == null || name.isEmpty()) name = str(req, k);
        }
        name = name == null || name.isEmpty() ? "file" : name.substring(name.lastIndexOf('/') + 1);
        String resId = newId();
        JsonObject up = new JsonObject();
        up.addProperty("resId", resId);
        up.addProperty("userId", str(req, "userId"));
        up.addProperty("kind", kind);
        up.addProperty("fileName", name);
        up.addProperty("totalSize", time(req, "totalSize"));
        uploads.put(resId, up);
        uploadBytes.put(resId, new ByteArrayOutputStream());
        JsonObject d = new JsonObject();
        d.addProperty("resId", resId);
        d.addProperty("resourceUploadUrl", "/api/uploadFile?resId=" + resId);
        d.addProperty("resourceUploadSizeUrl", "/api/queryUploadSize?resId=" + resId);
        return ok(d);
    }

    /** One chunk (or the whole file) of an upload, multipart or raw; chunks are appended in order. */
    private JsonObject upload(JsonObject fields, byte[] body, String type) {
        byte[] data = body;
        if (type != null && type.startsWith("multipart/")) {
            data = null;
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            byte[] mark = boundary.getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, mark, 0);
            while (pos >= 0 && pos + mark.length + 2 <= body.length && body[pos + mark.length] != '-') {
                int head = pos + mark.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
                int next = indexOf(body, mark, headEnd + 4);
                if (headEnd < 0 || next < 0) break;
                String headers = new String(body, head, headEnd - head, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (headers.contains("filename=")) data = content;
                else if (name.find()) fields.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                pos = next;
            }
        } else if (type != null && type.startsWith("application/json")) {
            return err(40001, "no file in the request");
        }
        String resId = uploadId(fields);
        JsonObject up = resId == null ? null : uploads.get(resId);
        if (up == null) return err(40008, "unknown upload " + resId);
        if (data == null) return err(40001, "no file in the request");
        ByteArrayOutputStream stored = uploadBytes.get(resId);
        stored.write(data, 0, data.length);
        JsonObject d = new JsonObject();
        d.addProperty("resId", resId);
        d.addProperty("resID", resId);
        d.addProperty("fileName", str(up, "fileName"));
        d.addProperty("uploadFileSize", stored.size());
        d.addProperty("totalSize", num(up, "totalSize", 0));
        return ok(d);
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
            String url = "/files/upload/" + resId + "/" + str(up, "fileName");
            files.put(url, uploadBytes.get(resId).toByteArray());
            up.addProperty("realUrl", url);
            String kind = str(up, "kind");
            if (kind.equals("picture") || kind.equals("video")) {
                String name = str(up, "fileName");
                JsonObject r = new JsonObject();
                r.addProperty("resourceId", resId);
                r.addProperty("resourceName", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
                r.addProperty("resourceType", kind.equals("picture") ? 0 : 2);
                r.addProperty("resourceUrl", url);
                r.addProperty("cover", kind.equals("picture") ? url : "");
                r.addProperty("userId", str(up, "userId"));
                r.addProperty("courseName", "");
                r.addProperty("kickCount", 0);
                r.addProperty("createTime", now());
                r.addProperty("status", 0);
                t("resources").add(r);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("realUrl", str(up, "realUrl"));
        d.addProperty("resId", resId);
        return ok(d);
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
        if (account == null) return null;
        for (JsonObject u : all("users")) {
            if (account.equals(str(u, "userId")) || account.equals(str(u, "account"))
                    || account.equals(str(u, "mobile"))) return u;
        }
        return null;
    }

    private void accountRoutes() {
        on("login", b -> {
            JsonObject u = findAccount(str(b, "account"));
            if (u == null) return err(40008, "unknown user");
            if (!str(u, "password").equals(str(b, "password"))) return err(40006, "wrong password");
            JsonObject d = new JsonObject();
            d.add("userInfo", userView(u));
            JsonObject msg = new JsonObject();
            msg.addProperty("outIp", HOST);
            msg.addProperty("inIp", HOST);
            msg.addProperty("port", getXmppPort());
            d.add("msgEqtInfo", msg);
            JsonObject school = new JsonObject();
            school.addProperty("outIp", base());
            school.addProperty("inIp", base());
            school.addProperty("schoolId", str(all("schools").get(0), "schoolCode"));
            d.add("schoolInfo", school);
            String session = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            sessions.put(session, str(u, "userId"));
            JsonObject answer = ok(d);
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
            JsonObject u = new JsonObject();
            u.addProperty("userId", newId());
            u.addProperty("account", phone);
            u.addProperty("mobile", phone);
            u.addProperty("userName", phone);
            u.addProperty("userType", 4);
            u.addProperty("userTypeName", "other");
            u.addProperty("sex", "");
            u.addProperty("email", "");
            u.addProperty("picurl", "");
            u.addProperty("createTime", now());
            t("users").add(u);
            return setPassword(u, str(b, "password"));
        });
        on("sendResetCode", b -> {
            JsonObject u = findAccount(str(b, "account"));
            JsonObject d = new JsonObject();
            d.addProperty("userId", u == null ? null : str(u, "userId"));
            d.addProperty("mobile", u == null ? null : str(u, "mobile"));
            d.addProperty("code", u == null ? 40008 : 0);
            return ok(d);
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
            if (num(b, "action", 5) != 5) return err(40001, "unknown action");
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            if (!verified.remove("reset:" + str(u, "mobile"))) return err(40005, "code not verified");
            return setPassword(u, str(b, "pwd"));
        });
        on("updateUserInfo", b -> {
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            if (arg(b, "displayName") != null) {
                u.addProperty("userName", str(b, "displayName"));
                u.addProperty("displayName", str(b, "displayName"));
            }
            if (arg(b, "sex") != null) u.addProperty("sex", str(b, "sex"));
            if (arg(b, "email") != null) u.addProperty("email", str(b, "email"));
            return ok();
        });
        on("request", b -> {
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            if (num(b, "action", 3) != 3) return err(40001, "unknown action");
            u.addProperty("picurl", str(b, "picUrl"));
            return ok();
        });
        on("updateSignature", b -> {
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            if (num(u, "userType", 0) != 2) return err(40001, "only teachers have a space");
            JsonObject s = find("spaces", "userId", str(u, "userId"));
            if (s == null) {
                s = new JsonObject();
                s.addProperty("userId", str(u, "userId"));
                s.addProperty("blogName", str(u, "userName"));
                s.addProperty("viscout", 0);
                t("spaces").add(s);
            }
            if (num(s, "state", -1) != 2) s.addProperty("state", 1);
            s.addProperty("applyText", str(b, "text"));
            return ok();
        });
        on("requestQzoneState", b -> {
            JsonObject s = find("spaces", "userId", str(b, "userId"));
            JsonObject r = new JsonObject();
            r.addProperty("code", String.valueOf(s == null ? -1 : num(s, "state", -1)));
            return okKey("record", r);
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
        for (JsonObject r : where("regions", r -> num(r, "parentId", 0) == parent)) {
            JsonObject v = new JsonObject();
            v.addProperty("id", num(r, "id", 0));
            v.addProperty("name", str(r, "name"));
            out.add(v);
        }
        return out;
    }

    private JsonObject foreshow(List<JsonObject> lives) {
        JsonObject r = new JsonObject();
        long next = Long.MAX_VALUE;
        int code = 1;
        for (JsonObject l : lives) {
            if (num(l, "status", 0) == 1) code = 2;
            else if (num(l, "status", 0) == 0) next = Math.min(next, time(l, "startTime"));
        }
        if (code == 1 && next != Long.MAX_VALUE) code = 0;
        r.addProperty("code", code);
        r.addProperty("data", code == 0 ? Math.max(0, (next - System.currentTimeMillis()) / 60000) : 0);
        return okKey("record", r);
    }

    private void homeRoutes() {
        on("requestAppVersion", b -> ok(db.get("appVersion")));
        on("requestLatestVersion", b -> okKey("record", db.get("latestVersion")));
        on("checkVersion", b -> okKey("record", db.get("latestVersion")));
        on("downloadApk", b -> {
            JsonObject f = new JsonObject();
            f.addProperty("@file", str(db.getAsJsonObject("latestVersion"), "path"));
            return f;
        });
        on("download", b -> {
            String url = str(b, "url");
            JsonObject f = new JsonObject();
            f.addProperty("@file", url == null || !url.contains("/files/") ? "" : url.substring(url.indexOf("/files/")));
            return f;
        });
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
        on("loadServerTime", b -> {
            JsonObject r = new JsonObject();
            r.addProperty("time", now());
            return ok(r);
        });
        on("fetchForeshow", b -> foreshow(all("lives")));
        on("fetchForeshowByUser", b -> {
            JsonObject u = user(str(b, "userId"));
            if (u == null) return err(40008, "unknown user");
            Set<String> classIds = new HashSet<>();
            for (JsonObject c : classesOf(u)) classIds.add(str(c, "classId"));
            return foreshow(where("lives", l -> str(u, "userId").equals(str(l, "teaId"))
                    || classIds.contains(str(l, "crid"))));
        });
        on("fetchCloudCount", b -> {
            JsonObject d = new JsonObject();
            d.addProperty("url", base() + db.get("cloudPage").getAsString());
            return ok(d);
        });
    }

    private JsonObject knowledge() {
        JsonArray phases = new JsonArray();
        for (JsonObject p : all("phases")) {
            JsonObject v = p.deepCopy();
            v.add("courseInfos", array(where("courses", c -> num(c, "studyId", 0) == num(p, "id", -1))));
            phases.add(v);
        }
        JsonObject d = new JsonObject();
        d.add("phaseInfos", phases);
        return d;
    }

    private List<JsonObject> filtered(List<JsonObject> list, JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list) {
            boolean match = true;
            for (String k : new String[]{"studyId", "courseId", "matId", "grade", "chapterId", "knowledgeId"}) {
                match &= is(str(r, k), str(b, k));
            }
            if (match) out.add(r);
        }
        int order = num(b, "order", 0);
        newest(out, "createTime");
        if (order == 1) out.sort(Comparator.comparingInt((JsonObject r) -> num(r, "kickCount", 0)).reversed());
        return out;
    }

    private JsonObject resourceInfo(JsonObject b, String idKey, boolean countView) {
        JsonObject r = find("resources", "resourceId", str(b, idKey));
        if (r == null) return err(40008, "no such resource");
        if (countView) r.addProperty("kickCount", num(r, "kickCount", 0) + 1);
        return okKey("resourceInfo", resView(r, str(b, "userId")));
    }

    private JsonObject comments(JsonObject b) {
        String id = str(b, "resourceId");
        boolean album = num(b, "resourceType", 0) == 6;
        String viewer = str(b, "fromUserId");
        List<JsonObject> list = newest(where("comments", c -> id.equals(str(c, "resourceId"))
                && album == (num(c, "resourceType", 0) == 6)), "evaluteTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : page(list, b, "evaluteTime")) out.add(commentView(c));
        JsonObject d = new JsonObject();
        d.add("resourceEvaluateList", array(out));
        d.addProperty("isMark", list.stream().anyMatch(c -> str(c, "userId").equals(viewer) && num(c, "score", 0) > 0) ? 1 : 0);
        return ok(d);
    }

    private JsonObject addComment(JsonObject b, int resourceType) {
        JsonObject bean = inner(b);
        JsonObject u = user(str(bean, "userId"));
        if (u == null) return err(40008, "unknown user");
        String id = str(bean, "resourceId");
        if (resourceType == 6 ? find("albums", "id", id) == null : find("resources", "resourceId", id) == null) {
            return err(40008, "no such resource");
        }
        JsonObject c = new JsonObject();
        c.addProperty("evaluateId", newId());
        c.addProperty("resourceId", id);
        c.addProperty("resourceType", resourceType);
        c.addProperty("userId", str(u, "userId"));
        c.addProperty("evaluteContent", str(bean, "evaluteContent"));
        c.addProperty("evaluteTime", now());
        // one rating per user and resource: a later comment keeps no score
        boolean rated = !where("comments", x -> id.equals(str(x, "resourceId")) && str(u, "userId").equals(str(x, "userId"))
                && (resourceType == 6) == (num(x, "resourceType", 0) == 6) && num(x, "score", 0) > 0).isEmpty();
        c.addProperty("score", rated ? 0 : num(bean, "score", 0));
        t("comments").add(c);
        return ok();
    }

    private JsonObject favourite(JsonObject b, boolean add) {
        String userId = str(b, "userId");
        String id = str(b, "resourceId");
        if (user(userId) == null) return err(40008, "unknown user");
        if (find("resources", "resourceId", id) == null) return err(40008, "no such resource");
        boolean had = delete("favourites", f -> userId.equals(str(f, "userId")) && id.equals(str(f, "resourceId")));
        if (add) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", userId);
            f.addProperty("resourceId", id);
            f.addProperty("resourceType", num(b, "resourceType", 0));
            f.addProperty("createTime", now());
            t("favourites").add(f);
        } else if (!had) {
            return err(40001, "not a favourite");
        }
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
            String key = str(b, "keyword") == null ? "" : str(b, "keyword").toLowerCase();
            return okList("resourceList", resViews(page(newest(published(r -> is(str(r, "resourceType"),
                    str(b, "resourceType")) && str(r, "resourceName").toLowerCase().contains(key)), "createTime"),
                    b, "createTime"), str(b, "userId")));
        });
        on("searchAlbums", b -> {
            String key = str(b, "matchVal") == null ? "" : str(b, "matchVal").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : page(newest(where("albums", a -> str(a, "albumName").toLowerCase().contains(key)),
                    "createTime"), b, "createTime")) out.add(albumView(a));
            return okList("albumList", out);
        });
        on("getTeacherResources", b -> okList("resourceList", resViews(page(filtered(
                published(r -> str(r, "userId").equals(str(b, "teaId"))), b), b, "createTime"), str(b, "userId"))));
        on("loadResourceInfo", b -> resourceInfo(b, "resourceId", true));
        on("requestResourceInfo", b -> resourceInfo(b, "resourceId", true));
        on("getResource", b -> resourceInfo(b, "resId", true));
        on("loadRecommend", b -> {
            JsonObject a = find("albums", "id", str(b, "albumId"));
            if (a == null) return err(40008, "no such album");
            return ok(recommend(albumResources(a), null));
        });
        on("getCourseWares", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : page(newest(where("resources", r -> str(r, "userId").equals(str(b, "userId"))
                    && is(str(r, "resourceType"), str(b, "resourceType"))), "createTime"), b, "createTime")) {
                String id = str(r, "resourceId");
                JsonObject v = new JsonObject();
                v.addProperty("id", id);
                v.addProperty("resourceName", str(r, "resourceName"));
                v.addProperty("resourceType", str(r, "resourceType"));
                v.addProperty("resourceUrl", str(r, "resourceUrl"));
                v.addProperty("cover", str(r, "cover"));
                v.addProperty("createTime", str(r, "createTime"));
                v.addProperty("evaluateCount", where("comments", c -> id.equals(str(c, "resourceId"))).size());
                v.addProperty("kickCount", num(r, "kickCount", 0));
                out.add(v);
            }
            return okList("records", out);
        });
        // comments (resources, albums and blogs share two names)
        on("loadComments", b -> {
            if (arg(b, "ubdId") == null) return comments(b);
            JsonObject blog = find("blogs", "ubdId", str(b, "ubdId"));
            if (blog == null) return err(40008, "no such blog");
            if (num(b, "likeStatus", 1) == 1) addString(blog, "likes", str(b, "userId"));
            else removeString(blog, "likes", str(b, "userId"));
            return ok();
        });
        on("queryComments", this::comments);
        on("addComment", b -> {
            if (arg(b, "ubdId") == null) return addComment(b, num(b, "resourceType", 0));
            JsonObject blog = find("blogs", "ubdId", str(b, "ubdId"));
            if (blog == null) return err(40008, "no such blog");
            if (num(blog, "allowComment", 1) != 1) return err(40001, "comments are closed");
            JsonObject c = new JsonObject();
            c.addProperty("userId", str(b, "userId"));
            c.addProperty("content", str(b, "content"));
            c.addProperty("createTime", now());
            if (!blog.has("comments")) blog.add("comments", new JsonArray());
            blog.getAsJsonArray("comments").add(c);
            return ok();
        });
        on("submitComment", b -> addComment(b, 6));
        on("praiseComment", b -> favourite(b, true));
        on("deleteComment", b -> favourite(b, false));
        on("pagedList", b -> favourite(b, false));
        on("submitEvaluate", b -> {
            String id = str(b, "resourceId");
            if (find("resources", "resourceId", id) == null) return err(40008, "no such resource");
            for (String classId : csv(str(b, "classIdsCsv"))) {
                if (find("classes", "classId", classId) == null) return err(40008, "no such class " + classId);
                delete("shares", s -> str(s, "userId").equals(str(b, "userId")) && id.equals(str(s, "resourceId"))
                        && classId.equals(str(s, "shareObjectId")));
                JsonObject s = new JsonObject();
                s.addProperty("userId", str(b, "userId"));
                s.addProperty("resourceId", id);
                s.addProperty("shareObjectId", classId);
                s.addProperty("remark", str(b, "remark"));
                s.addProperty("createTime", now());
                t("shares").add(s);
            }
            return ok();
        });
        on("collectList", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : page(newest(where("favourites", f -> str(f, "userId").equals(str(b, "userId"))),
                    "createTime"), b, "createTime")) {
                JsonObject v = entryView(f, str(b, "userId"));
                if (v != null) out.add(v);
            }
            return okList("resourceCollectList", out);
        });
        on("shareList", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : page(newest(where("shares", s -> str(s, "userId").equals(str(b, "userId"))),
                    "createTime"), b, "createTime")) {
                JsonObject v = entryView(s, str(b, "userId"));
                if (v != null) out.add(v);
            }
            return okList("resourceShareList", out);
        });
        on("statusUpdate", b -> delete("shares", s -> str(s, "userId").equals(str(b, "userId"))
                && str(s, "resourceId").equals(str(b, "resourceId"))
                && str(s, "shareObjectId").equals(str(b, "shareObjectId"))) ? ok() : err(40001, "no such share"));
        on("concernList", b -> follows(b, "concernList"));
        on("itemAction", b -> unfollow(str(b, "userId"), str(b, "concernUserId")));
        // classification tree
        on("getPhaseInfos", b -> okList("phaseInfos", all("phases")));
        on("getCourseInfos", b -> okList("courseInfos", where("courses", c -> is(str(c, "studyId"), str(b, "studyId")))));
        on("getMaterialInfos", b -> {
            JsonObject d = new JsonObject();
            d.add("materialInfos", array(where("materials", m -> is(str(m, "couId"), str(b, "couId")))));
            d.add("knowledgeInfos", array(where("knowledges", k -> is(str(k, "couId"), str(b, "couId")))));
            return ok(d);
        });
        on("getStageInfos", b -> okList("stageInfos", where("stages", s -> is(str(s, "matId"), str(b, "matId")))));
        on("getChapters", b -> okList("chapters", where("chapters", c -> is(str(c, "staId"), str(b, "staId")))));
    }

    /** The users someone follows, as ConcernBean under the given key, paged by createTime cursor or page. */
    private JsonObject follows(JsonObject b, String key) {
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
            JsonObject f = new JsonObject();
            f.addProperty("userId", userId);
            f.addProperty("concernUserId", teacherId);
            f.addProperty("createTime", now());
            t("follows").add(f);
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
            return c == null ? err(40008, "no such class") : okKey("classInfo", classView(c, true));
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
            String me = str(u, "userId");
            List<String> receivers = new ArrayList<>();
            for (String id : classIds) {
                JsonObject c = find("classes", "classId", id);
                if (c == null) return err(40008, "no such class " + id);
                receivers.addAll(members(c));
            }
            JsonObject n = new JsonObject();
            n.addProperty("usmId", newId());
            n.addProperty("userId", me);
            n.addProperty("title", str(bean, "title"));
            n.addProperty("content", str(bean, "content"));
            n.addProperty("createTime", now());
            n.addProperty("usmType", num(bean, "usmType", 4));
            n.addProperty("usmTypeName", "notice");
            n.addProperty("receiveType", num(bean, "receiveType", 12));
            n.addProperty("receipt", num(bean, "receipt", 0));
            n.addProperty("attachment", num(bean, "attachment", 0));
            n.add("classIds", new Gson().toJsonTree(classIds));
            n.add("receivers", new Gson().toJsonTree(new ArrayList<>(new HashSet<>(receivers))));
            n.add("readers", new JsonArray());
            t("notices").add(n);
            for (String id : classIds) {
                JsonObject c = find("classes", "classId", id);
                deliver(u, members(c), str(n, "usmId"), str(n, "createTime"), num(n, "usmType", 4), str(n, "title"), str(n, "content"),
                        new JsonArray(), id, str(c, "className"), num(n, "receiveType", 12));
            }
            return ok(noticeView(n, me));
        });
        on("sendReceipt", b -> {
            JsonObject n = find("notices", "usmId", str(b, "usmId"));
            if (n == null) n = find("pushes", "usmId", str(b, "usmId"));
            if (n == null) return err(40008, "no such message");
            if (!strings(n, "receivers").contains(str(b, "userId"))) return err(40001, "not a receiver");
            addString(n, "readers", str(b, "userId"));
            return ok();
        });
        on("getGroupList", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : where("groups", g -> strings(g, "members").contains(str(b, "userId"))
                    || str(g, "userId").equals(str(b, "userId")))) {
                JsonObject v = new JsonObject();
                v.addProperty("groupId", str(g, "groupId"));
                v.addProperty("groupName", str(g, "groupName"));
                v.addProperty("userCount", strings(g, "members").size());
                out.add(v);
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
                    JsonObject p = new JsonObject();
                    p.addProperty("cldId", str(c, "classId"));
                    p.addProperty("claName", str(c, "className"));
                    p.addProperty("leader", str(c, "classLeader"));
                    p.addProperty("grade", str(c, "grade"));
                    p.addProperty("claNo", str(c, "classId"));
                    p.addProperty("memberId", id);
                    p.addProperty("memberName", str(m, "userName"));
                    p.addProperty("memberType", str(m, "userType"));
                    out.add(p);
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
            JsonArray attach = new JsonArray();
            JsonObject a = new JsonObject();
            a.addProperty("resourceId", str(r, "resourceId"));
            a.addProperty("resourceName", str(r, "resourceName"));
            a.addProperty("resourceType", num(r, "resourceType", 0));
            attach.add(a);
            JsonObject push = new JsonObject();
            push.addProperty("usmId", newId());
            push.addProperty("userId", str(u, "userId"));
            push.addProperty("resourceId", str(r, "resourceId"));
            push.addProperty("createTime", now());
            List<String> all = new ArrayList<>();
            for (String target : csv(str(b, "targetIdsCsv"))) {
                List<String> receivers = new ArrayList<>();
                String name;
                if (objectType == 0) {
                    JsonObject c = find("classes", "classId", target);
                    if (c == null) return err(40008, "no such class " + target);
                    receivers.addAll(members(c));
                    name = str(c, "className");
                } else if (objectType == 2) {
                    JsonObject g = find("groups", "groupId", target);
                    if (g == null) return err(40008, "no such group " + target);
                    receivers.addAll(strings(g, "members"));
                    name = str(g, "groupName");
                } else {
                    JsonObject p = user(target);
                    if (p == null) return err(40008, "unknown user " + target);
                    receivers.add(target);
                    name = str(p, "userName");
                }
                all.addAll(receivers);
                deliver(u, receivers, str(push, "usmId"), str(push, "createTime"), objectType == 2 ? 3 : 1, str(r, "resourceName"),
                        str(b, "text"), attach, target, name, objectType == 2 ? 13 : 12);
            }
            push.add("receivers", new Gson().toJsonTree(new ArrayList<>(new HashSet<>(all))));
            t("pushes").add(push);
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
            if (l == null) return err(40008, "no such live");
            return okKey("liveUrlList", l.has("urls") ? l.get("urls") : new JsonArray());
        });
        on("reqRecords", b -> okList("records", all("frontServers")));
        on("loadRecords", b -> okList("records", all("cameras")));
    }

    private void teacherRoutes() {
        on("reqTopTeachers", b -> {
            List<JsonObject> teachers = where("users", u -> num(u, "userType", 0) == 2);
            teachers.sort(Comparator.comparingInt((JsonObject u) -> followers(str(u, "userId"))).reversed());
            List<JsonObject> out = new ArrayList<>();
            JsonObject paging = new JsonObject();
            paging.addProperty("page", num(b, "page", 1));
            for (JsonObject t : page(teachers, paging, "createTime")) out.add(teacherView(t, str(b, "fromUserId")));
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
            JsonObject v = new JsonObject();
            v.addProperty("blogName", str(s, "blogName"));
            v.addProperty("schlName", str(all("schools").get(0), "schoolName"));
            v.addProperty("picurl", str(u, "picurl"));
            v.add("courseInfo", u.has("courseInfo") ? u.get("courseInfo") : new JsonArray());
            v.addProperty("dyncout", where("blogs", x -> id.equals(str(x, "userId"))).size());
            v.addProperty("folcout", followers(id));
            v.addProperty("rescout", published(r -> id.equals(str(r, "userId"))).size());
            v.addProperty("viscout", num(s, "viscout", 0));
            return okKey("record", v);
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
            List<String> resIds = num(b, "havePicture", 1) == 0 ? csv(str(b, "resIdsCsv")) : new ArrayList<>();
            for (String id : resIds) if (find("resources", "resourceId", id) == null) return err(40008, "no resource " + id);
            JsonObject x = new JsonObject();
            x.addProperty("ubdId", newId());
            x.addProperty("userId", str(u, "userId"));
            x.addProperty("content", str(b, "text"));
            x.addProperty("createTime", now());
            x.addProperty("allowComment", num(b, "allowComment", 1));
            x.add("resIds", new Gson().toJsonTree(resIds));
            x.add("likes", new JsonArray());
            x.add("comments", new JsonArray());
            t("blogs").add(x);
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
        on("requestConcernList", b -> follows(b, "records"));
    }

    private void cloudRoutes() {
        Route cloud = b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : page(newest(where("resources", r -> str(r, "userId").equals(str(b, "userId"))
                    && is(str(r, "resourceType"), str(b, "resourceType"))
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
            JsonObject d = new JsonObject();
            d.addProperty("uploadFileSize", stored == null ? 0 : stored.size());
            return ok(d);
        });
        on("handleUpload", this::finishUpload);
        on("reportUpload", this::finishUpload);
        on("submitUploadResult", this::finishUpload);
        on("submitReview", b -> {
            JsonObject r = find("resources", "resourceId", str(b, "resId"));
            if (r == null) return err(40008, "no such resource");
            r.addProperty("resourceName", str(b, "title"));
            r.addProperty("intro", str(b, "intro"));
            String cover = str(b, "coverUrl");
            if (cover != null && cover.startsWith("/files/")) r.addProperty("cover", cover);
            String[][] keys = {{"studyId", "studyId"}, {"couId", "courseId"}, {"matId", "matId"}, {"staId", "staId"},
                    {"chapterId", "chapterId"}, {"knowledgeId", "knowledgeId"}};
            for (String[] k : keys) r.addProperty(k[1], num(b, k[0], -1));
            JsonObject course = find("courses", "id", str(b, "couId"));
            if (course != null) r.addProperty("courseName", str(course, "couName"));
            if (arg(b, "resourceType") != null) r.addProperty("resourceType", num(b, "resourceType", 0));
            // no reviewer in the stand-in: a submitted resource is published at once
            r.addProperty("status", 4);
            return ok();
        });
    }
}
