package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import javax.crypto.Cipher;

/**
 * STAND-IN for the app's two servers, which are not part of this project: the business server
 * (manifest meta-data jcmp_url, paths under gateway/api/) and the H5 server (h5_url, static pages
 * under /ztapp/). Written from the app's callers: its Retrofit services and the URLs it builds.
 * Answers use the app's envelope (code "000000" for success, errormsg, body) and are computed
 * from the request and the server's state: accounts, SMS codes (written to the log, as an SMS
 * gateway would send them), tokens, uploads, crash reports, and the lists of data.json.
 *
 * Start: {@code mvn -q test-compile exec:java -Dexec.mainClass=stub.server.JcmpServer -Dexec.args=9380}
 * (run from the project's root; the port defaults to 9380, the one the manifest names).
 */
public class JcmpServer {

    public static final int DEFAULT_PORT = 9380;
    public static final String SUCCESS = "000000";
    public static final String FAILURE = "100001";
    public static final String USER_NOT_FOUND = "100003";
    public static final String NOT_LOGGED_IN = "100004";
    private static final long TOKEN_LIFE_MS = 2 * 60 * 60 * 1000L;
    private static final Logger LOG = Logger.getLogger("JcmpServer");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Path home;
    private final Path store;
    private final JsonObject data;
    private final PrivateKey privateKey;

    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    private final List<Map<String, String>> crashReports = new CopyOnWriteArrayList<>();
    private int nextId = 1;

    public JcmpServer(Path home, int port) throws Exception {
        this.home = home;
        this.store = Files.createTempDirectory("jcmp-server");
        this.data = JsonParser.parseString(new String(Files.readAllBytes(home.resolve("data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        String pem = new String(Files.readAllBytes(home.resolve("jcmp_m_private_key.pem")), StandardCharsets.US_ASCII);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        this.privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        JcmpServer server = new JcmpServer(Paths.get("stubs/server"), port);
        server.start();
        LOG.info("listening on http://127.0.0.1:" + server.port() + "/ (business server under /app/, H5 pages under /ztapp/)");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The SMS gateway's last code sent to this number for this purpose (types), or null. */
    public String smsCode(String mobileNo, String types) {
        return codes.get(mobileNo + "#" + types);
    }

    public List<Map<String, String>> crashReports() {
        return crashReports;
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            int api = path.indexOf("/gateway/api/");
            if (api >= 0) {
                Request request = new Request(exchange);
                if (request.signed && !verify(request)) {
                    send(exchange, 403, envelope(FAILURE, "签名错误", null));
                } else {
                    api(exchange, request, path.substring(api + "/gateway/api/".length()));
                }
            } else if (path.startsWith("/upload/")) {
                file(exchange, store, path.substring(1));
            } else {
                file(exchange, home.resolve("h5"), path.substring(1));
            }
        } catch (Exception e) {
            LOG.warning("request failed: " + e);
            send(exchange, 500, envelope(FAILURE, String.valueOf(e.getMessage()), null));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, Request r, String api) throws IOException {
        switch (api) {
            case "v1/sendCode": sendCode(exchange, r); return;
            case "v1/register": register(exchange, r); return;
            case "v1/login": login(exchange, r.get("loginName"), r.get("password")); return;
            case "user/login": login(exchange, r.get("username"), r.get("password")); return;
            case "v1/forgetPassword": forgetPassword(exchange, r); return;
            case "v1/checkUpdate": ok(exchange, data.get("version")); return;
            case "v1/downloadApk": downloadApk(exchange, r); return;
            case "v1/uploadAttach": upload(exchange, r, null); return;
            case "crash": crash(exchange, r); return;
            case "modules": ok(exchange, withHost(exchange, data.get("modules"))); return;
            case "v1/getMap": ok(exchange, data.get("map")); return;
            case "v1/sowingMap": ok(exchange, withHost(exchange, data.get("sowingMap"))); return;
            case "v1/recommendationInformation": ok(exchange, withHost(exchange, page(data.getAsJsonArray("recommendations"), r))); return;
            case "v1/getHotKeywords": ok(exchange, data.get("hotKeywords")); return;
            case "v1/queryHotWords": ok(exchange, filter(data.getAsJsonArray("hotKeywords"), "keyword", r.get("keyword"), false)); return;
            case "v1/publicAddress": ok(exchange, data.get("publicAddress")); return;
            case "v1/getMaintainType": ok(exchange, data.get("maintainTypes")); return;
            case "v1/getCategories": ok(exchange, data.get("categories")); return;
            case "v1/getMaintainPage":
                ok(exchange, page(filter(filter(data.getAsJsonArray("maintainItems"), "types", r.get("types"), true),
                        "title", r.get("title"), false), r));
                return;
            case "v1/getCurriculums":
                ok(exchange, withHost(exchange, page(filter(filter(data.getAsJsonArray("curriculums"), "courseGroupId", r.get("courseGroupId"), true),
                        "courseName", r.get("courseName"), false), r)));
                return;
            default:
                break;
        }
        // the rest answers a logged-in user only, about a user that exists
        boolean aboutUser = !api.startsWith("user/");
        String id = "v1/uploadImage".equals(api) ? r.get("userId") : r.get("id");
        JsonObject user = users.get(id == null ? "" : id);
        if (aboutUser && user == null) {
            send(exchange, 200, envelope(USER_NOT_FOUND, "用户不存在", null));
            return;
        }
        String tokenUser = tokenUser(r);
        if (tokenUser == null) {
            send(exchange, 200, envelope(NOT_LOGGED_IN, "请先登录", null));
            return;
        }
        switch (api) {
            case "user/logout":
                tokens.remove(r.header("access-token"));
                ok(exchange, null);
                return;
            case "user/info":
                ok(exchange, users.get(tokenUser));
                return;
            case "v1/uploadImage":
                upload(exchange, r, user);
                return;
            default:
                break;
        }
        switch (api) {
            case "v1/userInfo":
                ok(exchange, user);
                return;
            case "v1/modifyUserInfo":
                for (String[] field : new String[][]{{"displayName", "displayName"}, {"personalSign", "sign"}, {"sex", "sex"}}) {
                    if (r.get(field[0]) != null) {
                        user.addProperty(field[1], r.get(field[0]));
                    }
                }
                ok(exchange, null);
                return;
            case "v1/modifyPassword":
                if (!passwords.get(user.get("userId").getAsString()).equals(r.get("password"))) {
                    send(exchange, 200, envelope(FAILURE, "原密码错误", null));
                } else if (isEmpty(r.get("newPassword"))) {
                    send(exchange, 200, envelope(FAILURE, "新密码不能为空", null));
                } else {
                    passwords.put(user.get("userId").getAsString(), r.get("newPassword"));
                    ok(exchange, null);
                }
                return;
            case "v1/modifyPhone":
                if (!r.get("mobileNo").equals(user.get("loginName").getAsString())) {
                    send(exchange, 200, envelope(FAILURE, "原手机号不符", null));
                } else if (userByName(r.get("newMobileNo")) != null) {
                    send(exchange, 200, envelope(FAILURE, "该手机号已注册", null));
                } else if (!takeCode(r.get("newMobileNo"), "4", r.get("code"))) {
                    send(exchange, 200, envelope(FAILURE, "验证码错误", null));
                } else {
                    user.addProperty("loginName", r.get("newMobileNo"));
                    ok(exchange, null);
                }
                return;
            default:
                send(exchange, 404, envelope(FAILURE, "no such endpoint: " + api, null));
        }
    }

    // ------------------------------------------------------------------ accounts

    private void sendCode(HttpExchange exchange, Request r) throws IOException {
        String mobileNo = r.get("mobileNo");
        String types = r.get("types");
        if (mobileNo == null || !mobileNo.matches("1\\d{10}") || types == null) {
            send(exchange, 200, envelope(FAILURE, "手机号格式错误", null));
            return;
        }
        boolean registered = userByName(mobileNo) != null;
        if ("1".equals(types) && registered || "4".equals(types) && registered) {
            send(exchange, 200, envelope(FAILURE, "该手机号已注册", null));
            return;
        }
        if ("3".equals(types) && !registered) {
            send(exchange, 200, envelope(USER_NOT_FOUND, "用户不存在", null));
            return;
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(mobileNo + "#" + types, code);
        LOG.info("SMS to " + mobileNo + ": 您的验证码是 " + code + " (types " + types + ")");
        ok(exchange, null);
    }

    private void register(HttpExchange exchange, Request r) throws IOException {
        String loginName = r.get("loginName");
        if (isEmpty(loginName) || isEmpty(r.get("password"))) {
            send(exchange, 200, envelope(FAILURE, "手机号和密码不能为空", null));
        } else if (userByName(loginName) != null) {
            send(exchange, 200, envelope(FAILURE, "该手机号已注册", null));
        } else if (!takeCode(loginName, "1", r.get("code"))) {
            send(exchange, 200, envelope(FAILURE, "验证码错误", null));
        } else {
            JsonObject user = new JsonObject();
            String id;
            synchronized (this) {
                id = String.valueOf(nextId++);
            }
            user.addProperty("userId", id);
            user.addProperty("loginName", loginName);
            user.addProperty("displayName", loginName);
            user.addProperty("photo", "");
            user.addProperty("sign", "");
            user.addProperty("sex", "");
            users.put(id, user);
            passwords.put(id, r.get("password"));
            ok(exchange, null);
        }
    }

    private void login(HttpExchange exchange, String loginName, String password) throws IOException {
        JsonObject user = userByName(loginName);
        if (user == null) {
            send(exchange, 200, envelope(USER_NOT_FOUND, "用户不存在", null));
        } else if (!passwords.get(user.get("userId").getAsString()).equals(password)) {
            send(exchange, 200, envelope(FAILURE, "密码错误", null));
        } else {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            String token = hex(bytes);
            long expiry = System.currentTimeMillis() + TOKEN_LIFE_MS;
            tokens.put(token, user.get("userId").getAsString());
            tokenExpiry.put(token, expiry);
            exchange.getResponseHeaders().add("access-token", token);
            exchange.getResponseHeaders().add("access-token-expired", String.valueOf(expiry));
            ok(exchange, user);
        }
    }

    private void forgetPassword(HttpExchange exchange, Request r) throws IOException {
        JsonObject user = userByName(r.get("mobileNo"));
        if (user == null) {
            send(exchange, 200, envelope(USER_NOT_FOUND, "用户不存在", null));
        } else if (!takeCode(r.get("mobileNo"), "3", r.get("code"))) {
            send(exchange, 200, envelope(FAILURE, "验证码错误", null));
        } else if (isEmpty(r.get("newPwd"))) {
            send(exchange, 200, envelope(FAILURE, "新密码不能为空", null));
        } else {
            passwords.put(user.get("userId").getAsString(), r.get("newPwd"));
            ok(exchange, null);
        }
    }

    private boolean takeCode(String mobileNo, String types, String code) {
        return code != null && codes.remove(mobileNo + "#" + types, code);
    }

    private JsonObject userByName(String loginName) {
        for (JsonObject user : users.values()) {
            if (user.get("loginName").getAsString().equals(loginName)) {
                return user;
            }
        }
        return null;
    }

    private String tokenUser(Request r) {
        String token = r.header("access-token");
        Long expiry = token == null ? null : tokenExpiry.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return null;
        }
        return tokens.get(token);
    }

    /** A signed form's sign is RSA(SHA-1(its values, the client headers' and the token's, sorted and joined)). */
    private boolean verify(Request r) {
        try {
            Map<String, String> values = new LinkedHashMap<>(r.query);
            values.putAll(r.rawForm);
            values.remove("sign");
            values.put("client-app-id", r.header("client-app-id"));
            values.put("client-device-id", r.header("client-device-id"));
            values.put("access-token", r.header("access-token"));
            List<String> sorted = new ArrayList<>();
            for (String value : values.values()) {
                sorted.add(value == null ? "" : value);
            }
            Collections.sort(sorted);
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.join("", sorted).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return MessageDigest.isEqual(digest, cipher.doFinal(unhex(r.rawForm.get("sign"))));
        } catch (Exception e) {
            LOG.warning("bad signature: " + e);
            return false;
        }
    }

    // ------------------------------------------------------------------ files

    /** Stores the part "file"; for a user, as the user's photo. */
    private void upload(HttpExchange exchange, Request r, JsonObject user) throws IOException {
        Part part = r.files.get("file");
        if (part == null || part.content.length == 0) {
            send(exchange, 200, envelope(FAILURE, "没有文件", null));
            return;
        }
        String id;
        synchronized (this) {
            id = String.valueOf(nextId++);
        }
        String name = part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Path file = store.resolve("upload").resolve(id).resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, part.content);
        String url = host(exchange) + "/upload/" + id + "/" + name;
        JsonObject body = new JsonObject();
        if (user != null) {
            user.addProperty("photo", url);
            body.addProperty("fileUrl", url);
        } else {
            body.addProperty("id", id);
            body.addProperty("url", url);
            body.addProperty("name", part.fileName);
        }
        ok(exchange, body);
    }

    private void downloadApk(HttpExchange exchange, Request r) throws IOException {
        JsonObject version = data.getAsJsonObject("version");
        if (!version.get("versionCode").getAsString().equals(r.get("versionCode"))) {
            send(exchange, 404, envelope(FAILURE, "没有这个版本", null));
            return;
        }
        Path apk = home.resolve("files").resolve(version.get("fileName").getAsString());
        if (!Files.isRegularFile(apk)) {
            send(exchange, 404, envelope(FAILURE, "安装包不存在", null));
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        send(exchange, 200, Files.readAllBytes(apk));
    }

    private void crash(HttpExchange exchange, Request r) throws IOException {
        Map<String, String> report = new LinkedHashMap<>(r.query);
        report.putAll(r.form);
        if (r.form.isEmpty() && r.body.length > 0) {
            report.put("body", new String(r.body, StandardCharsets.UTF_8));
        }
        crashReports.add(report);
        Path file = store.resolve("crash").resolve("report-" + crashReports.size() + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, gson.toJson(report).getBytes(StandardCharsets.UTF_8));
        LOG.info("crash report kept: " + file);
        ok(exchange, null);
    }

    private void file(HttpExchange exchange, Path root, String relative) throws IOException {
        Path file = root.resolve(decode(relative)).normalize();
        if (!file.startsWith(root.normalize()) || !Files.isRegularFile(file)) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".css") ? "text/css" : name.endsWith(".js") ? "application/javascript"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : "application/octet-stream";
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.getResponseHeaders().add("Cache-Control", "max-age=3600");
        send(exchange, 200, Files.readAllBytes(file));
    }

    // ------------------------------------------------------------------ lists

    private static JsonArray filter(JsonArray items, String field, String value, boolean exact) {
        if (isEmpty(value)) {
            return items;
        }
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) {
            String text = item.getAsJsonObject().get(field).getAsString();
            if (exact ? text.equals(value) : text.contains(value)) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** A request without page gets the whole list; page counts from 0; pageRows defaults to 10. */
    private static JsonArray page(JsonArray items, Request r) {
        if (isEmpty(r.get("page"))) {
            return items;
        }
        int page = Integer.parseInt(r.get("page"));
        int rows = isEmpty(r.get("pageRows")) ? 10 : Integer.parseInt(r.get("pageRows"));
        JsonArray kept = new JsonArray();
        for (int i = page * rows; i < Math.min(items.size(), (page + 1) * rows); i++) {
            kept.add(items.get(i));
        }
        return kept;
    }

    /** Addresses in data.json name this server as {host}. */
    private JsonElement withHost(HttpExchange exchange, JsonElement element) {
        return JsonParser.parseString(gson.toJson(element).replace("{host}", host(exchange)));
    }

    private static String host(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    // ------------------------------------------------------------------ plumbing

    private void ok(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, envelope(SUCCESS, "", body));
    }

    private byte[] envelope(String code, String errormsg, Object body) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("errormsg", errormsg);
        envelope.add("body", body instanceof JsonElement ? (JsonElement) body : gson.toJsonTree(body));
        if (!SUCCESS.equals(code)) {
            LOG.info("answered " + code + ": " + errormsg);
        }
        return gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static byte[] unhex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    static class Part {
        String fileName;
        byte[] content;
    }

    /** A request's parameters: query, form (decoded, and as sent, for the signature) and multipart. */
    static class Request {
        final HttpExchange exchange;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, String> rawForm = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        final byte[] body;
        final boolean signed;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("application/x-www-form-urlencoded") && body.length > 0) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    String value = kv.length > 1 ? kv[1] : "";
                    rawForm.put(kv[0], value);
                    form.put(decode(kv[0]), decode(value));
                }
            } else if (type.startsWith("multipart/form-data")) {
                multipart(type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""));
            }
            signed = form.containsKey("sign");
        }

        String get(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        private void multipart(String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    Part part = new Part();
                    part.fileName = fileName;
                    part.content = content;
                    files.put(name, part);
                } else if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static String attribute(String headers, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
