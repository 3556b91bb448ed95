// Stand-in for the app's API server (GXServers.API_URL, .../app/shipper/api/): in-memory state, JSON envelopes;
// it also serves the app's web pages (GXServers.H5_*, /help/).
package com.zalderix.wl.owner.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a local HTTP server whose handlers share one in-memory store of users, tokens, SMS codes,
 * goods, waybills, addresses, files and feedback. Each request under BASE_PATH is counted for
 * quietMillis and parsed into a Req. Query, form, JSON or multipart fields go into one map, and
 * the token comes from the header or a field. The request is then routed while holding the
 * server's monitor, the same lock the synchronized test hooks take, so a handler and a hook never
 * run at the same time. Paths handled before the token check need no login; every other path needs
 * a token present in the tokens map, or it fails with NO_TOKEN or BAD_TOKEN. A byte-array result
 * is sent as is, and any other result is wrapped as code, msg and data; a Fail sends its own code
 * and message, and code 404 also sets HTTP status 404.
 */
public final class ApiServer {
    public static final String BASE_PATH = "/app/shipper/api/";
    public static final int OK = 10000, NO_TOKEN = 1102, BAD_TOKEN = 3303, FAIL = 20001;
    /** Goods tab labels (the app sends the tab title) and the statuses each shows. */
    static final Map<String, List<String>> LABELS = new HashMap<>();

    static {
        LABELS.put("待提交", List.of("1"));
        LABELS.put("已上架", List.of("5", "9"));
        LABELS.put("已下架", List.of("6", "7"));
        LABELS.put("已成交", List.of("A", "B"));
    }

    static Path dataDir;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private int seq = 100;

    private final Map<String, User> users = new LinkedHashMap<>();          // phone -> user
    private final Map<String, User> tokens = new HashMap<>();               // token -> user
    private final Map<String, Sms> sms = new HashMap<>();                   // phone -> last code
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();    // id -> stored fields
    private final Map<String, byte[]> files = new HashMap<>();              // file id / image path -> bytes
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<Waybill> waybills = new ArrayList<>();
    private final JsonObject dict;
    private final JsonArray quotes;
    private final JsonObject version;
    private final JsonObject popup;
    private final Map<String, String> locationNames = new HashMap<>();

    static final class User {
        String id, phone, password, identity = "logistics_shipper";
        JsonObject cert;
        int certStatus;
        String failedReason;
        boolean walletOpen;
        final List<JsonObject> addresses = new ArrayList<>();
        final Set<String> readPopups = new HashSet<>();
    }

    /** A truck's load of a goods source, as the carrier side reports it; status is one of WAYBILL_STATES. */
    static final class Waybill {
        String goodsId, status;
        boolean tracked, nearby;
    }

    /** Waybill states; a state's waybills are the "<state>Count" of v1/source/carriageStatistics. */
    static final List<String> WAYBILL_STATES = List.of("waitLoad", "loaded", "waitComplete", "waitSettle", "completed",
            "refuseReceipt", "exception", "waitPay");

    static final class Sms {
        String code, type;
        boolean verified;
    }

    static final class Req {
        String method, path;
        final Map<String, String> p = new HashMap<>();
        JsonObject json = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        String token;
        User user;
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private ApiServer(int port) throws IOException {
        dict = JsonParser.parseString(readText("dict.json")).getAsJsonObject();
        quotes = JsonParser.parseString(readText("quotes.json")).getAsJsonArray();
        version = JsonParser.parseString(readText("version.json")).getAsJsonObject();
        popup = JsonParser.parseString(readText("popup.json")).getAsJsonObject();
        byte[] loc = readData("address.json");
        if (loc != null) {
            indexLocations(JsonParser.parseString(new String(loc, StandardCharsets.UTF_8)).getAsJsonArray());
        }
        // The socket is bound to the loopback address only, so unlike the remote server the app
        // normally calls, only clients on the same machine can reach it. Port 0 picks a free port,
        // which port() and baseUrl() then report.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(BASE_PATH, this::handle);
        http.createContext("/help/", this::help);
        http.setExecutor(pool);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Usage: ApiServer [port] [dataDir]; default 8090 and stubs/server/data. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        ApiServer s = start(port);
        System.out.println("API server stand-in at " + s.baseUrl());
    }

    // ---- test hooks ----

    public synchronized String lastSmsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** Creates the user if needed (password may be null) and returns a fresh token for it. */
    public synchronized String issueToken(String phone, String password) {
        User u = users.get(phone);
        if (u == null) u = newUser(phone, password);
        return newToken(u);
    }

    /** Makes every token of the user invalid, as after a login elsewhere. */
    public synchronized void expireTokens(String phone) {
        tokens.values().removeIf(u -> u.phone.equals(phone));
    }

    /** 0 none, 1 under review, 2 certified, 3 failed (reason shown). */
    public synchronized void setCertStatus(String phone, int status, String failedReason) {
        User u = user(phone);
        u.certStatus = status;
        u.failedReason = failedReason;
    }

    /** The user info's config.isOpenWallet (the Mine tab's wallet row). */
    public synchronized void setWalletOpen(String phone, boolean open) {
        user(phone).walletOpen = open;
    }

    public synchronized int certStatus(String phone) {
        return user(phone).certStatus;
    }

    /** Sets a goods' status code (e.g. "A" dealt); leftAmount follows for dealt states. */
    public synchronized void setGoodStatus(String id, String status) {
        JsonObject g = goods.get(id);
        if (g == null) throw new IllegalArgumentException("no goods " + id);
        g.addProperty("sourceStatus", status);
        if (status.equals("A") || status.equals("B")) g.addProperty("leftAmount", "0");
    }

    /**
     * Stands in for the carrier side, which makes the waybills: a truck's waybill of the goods in
     * this state (one of WAYBILL_STATES), whether its track is known and whether it is near.
     */
    public synchronized void addWaybill(String goodsId, String status, boolean tracked, boolean nearby) {
        if (!goods.containsKey(goodsId) || !WAYBILL_STATES.contains(status)) throw new IllegalArgumentException(goodsId + " " + status);
        Waybill w = new Waybill();
        w.goodsId = goodsId;
        w.status = status;
        w.tracked = tracked;
        w.nearby = nearby;
        waybills.add(w);
    }

    /** The stored fields of a goods record as JSON, or null. */
    public synchronized String goodsJson(String id) {
        JsonObject g = goods.get(id);
        return g == null ? null : g.toString();
    }

    public synchronized List<String> goodsIds(String phone) {
        User u = user(phone);
        List<String> ids = new ArrayList<>();
        for (JsonObject g : goods.values()) if (g.get("ownerId").getAsString().equals(u.id)) ids.add(g.get("id").getAsString());
        return ids;
    }

    /** Stores a goods source of the user (created if needed) with this status and brand; returns its id. */
    public synchronized String addGood(String phone, String status, String brand) {
        User u = users.containsKey(phone) ? users.get(phone) : newUser(phone, null);
        JsonObject g = new JsonObject();
        for (String k : GOOD_FIELDS) g.addProperty(k, "");
        String id = String.valueOf(++seq);
        String[] kv = {"id", id, "ownerId", u.id, "sourceNo", "HY" + id, "sourceBrand", brand, "sourceKinds", "煤炭", "commonReceiveId", "0",
                "sourceSupplier", "晋源煤业", "sourceOwner", "远达物流", "amount", "100", "leftAmount", "60", "unit", "1",
                "freight", "80", "ownerFreight", "90", "sourceGoodsWorth", "500", "messageFee", "10", "sourceType", "1",
                "payType", "1", "due", "2026-12-31", "label", "急", "sourceOrderTime", "2026-12-01", "sourcePathLoss", "2",
                "timing", "3", "timingUnit", "1", "sendProvince", "山西省", "sendCity", "太原市", "sendCounty", "小店区",
                "sendAddress", "一号仓", "sendName", "张三", "sendPhone", "13900000001", "receiveProvince", "河北省",
                "receiveCity", "石家庄市", "receiveCounty", "长安区", "receiveAddress", "二号库", "receiveName", "李四",
                "receivePhone", "13900000002", "vehicleSpecification", "13米", "sourceDescribe", "块煤",
                "claimArrange", "按价赔偿", "transitArrange", "三日到达", "otherArrange", "无", "sourceStatus", status,
                "publishDate", "2026-12-01 08:00"};
        for (int i = 0; i < kv.length; i += 2) g.addProperty(kv[i], kv[i + 1]);
        goods.put(id, g);
        return id;
    }

    /** Replaces the permission keys the lists and the detail give for a goods record. */
    public synchronized void setGoodPermissions(String id, String... keys) {
        goods.get(id).add("permission", GSON.toJsonTree(keys));
    }

    public synchronized List<String> addressesJson(String phone) {
        List<String> out = new ArrayList<>();
        for (JsonObject a : user(phone).addresses) out.add(a.toString());
        return out;
    }

    /** Stores an address for the user as v1/address/save would; returns it as JSON. */
    public synchronized String addAddress(String phone, Map<String, String> fields) {
        Req r = new Req();
        r.p.putAll(fields);
        return saveAddress(r, user(phone), null).toString();
    }

    public synchronized List<String> feedbacksJson() {
        List<String> out = new ArrayList<>();
        for (JsonObject f : feedbacks) out.add(f.toString());
        return out;
    }

    public synchronized String password(String phone) {
        return user(phone).password;
    }

    public synchronized void setPopupOpen(boolean open) {
        popup.addProperty("isOpen", open ? 1 : 0);
    }

    public synchronized void setLatestVersion(String v) {
        version.addProperty("version", v);
    }

    public synchronized void setForceUpdate(boolean force) {
        version.addProperty("forceUpdate", force);
    }

    private User user(String phone) {
        User u = users.get(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return u;
    }

    // ---- HTTP ----

    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastActive;

    /** How long no request has been in hand (0 while one is). */
    public long quietMillis() {
        return inFlight.get() > 0 ? 0 : System.currentTimeMillis() - lastActive;
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        lastActive = System.currentTimeMillis();
        try {
            answer(ex);
        } finally {
            lastActive = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req r = parse(ex);
            Object raw;
            synchronized (this) {
                raw = route(r);
            }
            if (raw instanceof byte[]) {
                out = (byte[]) raw;
                type = r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : guessImage(out);
            } else {
                out = envelope(OK, "success", raw);
            }
        } catch (Fail f) {
            if (f.code == 404) status = 404;
            out = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = envelope(FAIL, "服务器错误: " + e, null);
        }
        send(ex, status, type, out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The web pages (GXServers.H5_*): stubs/server/data/help/, by name; the query is the app's. */
    private void help(HttpExchange ex) throws IOException {
        byte[] page = readData(ex.getRequestURI().getRawPath().substring(1));
        byte[] out = page != null ? page : "<html><head><title>404</title></head></html>".getBytes(StandardCharsets.UTF_8);
        send(ex, page != null ? 200 : 404, "text/html; charset=utf-8", out);
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static String guessImage(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        return "application/octet-stream";
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().substring(BASE_PATH.length());
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, ct, r);
        } else if (body.length > 0) {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{")) {
                r.json = JsonParser.parseString(s).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
                }
            } else {
                parseForm(s, r.p);
            }
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (empty(token)) token = r.p.get("token");
        r.token = empty(token) || "null".equals(token) ? null : token;
        r.user = r.token == null ? null : tokens.get(r.token);
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (empty(s)) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into text fields (r.p) and file parts (r.files, by field name). */
    private static void parseMultipart(byte[] body, String ct, Req r) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        // the lower-cased content type may differ in case from the body's boundary: find it in the body
        String head = new String(body, 0, Math.min(body.length, 200), StandardCharsets.ISO_8859_1);
        int at = head.toLowerCase().indexOf("--" + b);
        if (at >= 0) b = head.substring(at + 2, at + 2 + b.length());
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd < 0 || hEnd > next) break;
            String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, next - 2));
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (filename != null) {
                r.files.put(name == null ? filename : name, content);
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] n, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (a[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- routes ----

    private Object route(Req r) {
        switch (r.path) {
            case "v1/dict": return dict;
            case "v1/common/version": return version(r);
            case "v1/common/sms/send": return smsSend(r);
            case "v1/common/sms/verify": return smsVerify(r);
            case "v1/user/login":
            case "v1/user/loginV2": return login(r);
            case "v1/shipper/register": return register(r);
            case "v1/user/forgetPassword": return forgetPassword(r);
            case "shipper/file/getFile": return file(r.p.get("fileInfoId"));
            default:
        }
        if (r.path.equals("v1/image") && r.method.equals("GET")) return file(r.p.get("path"));
        if (r.path.startsWith("download/")) {
            byte[] b = r.path.equals("download/" + version.get("file").getAsString()) ? readData(r.path.substring(9)) : null;
            if (b == null) throw new Fail(404, "not found");
            return b;
        }
        User u = r.user;
        if (u == null) {
            throw r.token != null ? new Fail(BAD_TOKEN, "登录已失效") : new Fail(NO_TOKEN, "请先登录");
        }
        switch (r.path) {
            case "v1/user/info": return userInfo(u);
            case "v1/user/logout": tokens.remove(r.token); return null;
            case "v1/user/editPassword": return editPassword(r, u);
            case "v1/user/switchIdentity": u.identity = need(r, "identity"); return Map.of("identity", u.identity);
            case "v1/index/account": return account(u);
            case "v1/index/data/statistic": return statistic(u);
            case "v1/index/portquote": return page(quotes, r, new JsonObject());
            case "v1/indexPopup/info": return popupInfo(u);
            case "v1/indexPopup/read":
                if ("0".equals(r.p.get("isPrompt"))) u.readPopups.add(String.valueOf(r.p.get("identification")));
                return null;
            case "v1/source/list": return goodsList(r, u);
            case "v1/source/detail": return detailView(good(u, r.p.get("id")));
            case "v1/source/upShelf": return changeState(u, r.p.get("id"), List.of("1", "6"), "5");
            case "v1/source/downShelf": return changeState(u, r.p.get("id"), List.of("5", "9"), "6");
            case "v1/source/delete": return changeState(u, r.p.get("id"), List.of("1", "6", "7"), null);
            case "v1/source/carriageStatistics": return carriageStatistics(good(u, r.p.get("sourceId")));
            case "v1/source/saveOrUpdate": return saveOrUpdate(r, u);
            case "v1/source/fee": return fee(r.p.get("ownerFreight"), r.p.get("driverFreight"));
            case "v1/address/list": return addressList(u, r.p.get("addressType"));
            case "v1/address/save": return saveAddress(r, u, null);
            case "v1/address/update": return saveAddress(r, u, address(u, need(r, "id")));
            case "v1/address/delete": u.addresses.remove(address(u, need(r, "id"))); return null;
            case "v1/shipper/info": return certInfo(u);
            case "v1/shipper/cert": return cert(r, u);
            case "shipper/file/upload": return store(r, "f");
            case "v1/image": return store(r, "img/");
            case "v1/feedback/save": return feedback(r, u);
            default: throw new Fail(404, "unknown path " + r.path);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String need(Req r, String key) {
        String v = r.p.get(key);
        if (empty(v)) throw new Fail(FAIL, "缺少参数 " + key);
        return v;
    }

    private Object version(Req r) {
        if (version.get("version").getAsString().equals(r.p.get("version"))) return null;
        JsonObject v = new JsonObject();
        v.add("version", version.get("version"));
        v.add("description", version.get("description"));
        v.add("forceUpdate", version.get("forceUpdate"));
        v.addProperty("downloadUrl", baseUrl() + "download/" + version.get("file").getAsString());
        return v;
    }

    // ---- accounts ----

    private User newUser(String phone, String password) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.phone = phone;
        u.password = password;
        users.put(phone, u);
        return u;
    }

    private String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(FAIL, "请输入正确的手机号");
    }

    private Object smsSend(Req r) {
        String phone = r.p.get("phone"), type = need(r, "type");
        checkPhone(phone);
        if ((type.equals("5") || type.equals("7")) && !users.containsKey(phone)) throw new Fail(FAIL, "该手机号未注册");
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.type = type;
        sms.put(phone, s);
        // Unlike a real SMS service, no text message is sent. The six-digit code is only printed
        // to standard output and kept as the phone's latest code, which replaces any earlier one;
        // lastSmsCode gives it to tests, and checkCode compares against it.
        System.out.println("SMS to " + phone + " (type " + type + "): " + s.code);
        return null;
    }

    private Sms checkCode(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || empty(code) || !s.code.equals(code)) throw new Fail(FAIL, "验证码错误");
        return s;
    }

    private Object smsVerify(Req r) {
        checkCode(r.p.get("phone"), r.p.get("smsCode")).verified = true;
        return null;
    }

    private Object login(Req r) {
        JsonObject dto = r.json.has("ktUserDTO") ? r.json.getAsJsonObject("ktUserDTO") : new JsonObject();
        String phone = dto.has("loginName") ? dto.get("loginName").getAsString() : null;
        checkPhone(phone);
        User u = users.get(phone);
        if ("0".equals(r.p.get("loginType"))) {
            Sms s = checkCode(phone, r.p.get("smsCode"));
            if (!"1".equals(s.type)) throw new Fail(FAIL, "验证码错误");
            sms.remove(phone);
            if (u == null) u = newUser(phone, null);
        } else {
            String pwd = dto.has("password") ? dto.get("password").getAsString() : null;
            if (u == null) throw new Fail(FAIL, "该手机号未注册");
            if (u.password == null || !u.password.equals(pwd)) throw new Fail(FAIL, "账号或密码错误");
        }
        return tokenRes(u);
    }

    private Object tokenRes(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", newToken(u));
        m.put("hasPassword", u.password != null);
        return m;
    }

    private Object register(Req r) {
        JsonObject dto = r.json.has("ktUserDTO") ? r.json.getAsJsonObject("ktUserDTO") : new JsonObject();
        String phone = dto.has("loginName") ? dto.get("loginName").getAsString() : null;
        String pwd = dto.has("password") ? dto.get("password").getAsString() : null;
        checkPhone(phone);
        if (users.containsKey(phone)) throw new Fail(FAIL, "该手机号已注册");
        if (empty(pwd) || pwd.length() < 6) throw new Fail(FAIL, "密码至少6位");
        return tokenRes(newUser(phone, pwd));
    }

    private Object forgetPassword(Req r) {
        String phone = r.p.get("phone"), pwd = need(r, "password");
        Sms s = sms.get(phone);
        if (s == null || !s.verified || !"7".equals(s.type) || !users.containsKey(phone)) throw new Fail(FAIL, "请先验证手机号");
        users.get(phone).password = pwd;
        sms.remove(phone);
        return null;
    }

    private Object editPassword(Req r, User u) {
        String pwd = need(r, "password");
        Sms s = sms.get(u.phone);
        if (s == null || !s.verified || !"5".equals(s.type) || !s.code.equals(r.p.get("smsToken"))) throw new Fail(FAIL, "验证码错误");
        u.password = pwd;
        sms.remove(u.phone);
        return null;
    }

    private Object userInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean certified = u.certStatus == 2 && u.cert != null;
        m.put("companyName", certified ? str(u.cert, "enterpriseName") : "");
        m.put("phone", u.phone);
        m.put("identityList", List.of("logistics_shipper"));
        m.put("currentIdentity", u.identity);
        m.put("customerServiceOnline", "");
        m.put("contact", u.phone);
        m.put("avatarUrl", null);
        m.put("config", Map.of("isOpenWallet", u.walletOpen));
        m.put("linkName", u.cert != null ? str(u.cert, "contactName") : "");
        return m;
    }

    // ---- home ----

    private List<JsonObject> goodsOf(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods.values()) if (str(g, "ownerId").equals(u.id)) out.add(g);
        return out;
    }

    /** Settled goods (status "A") give the settled count and money (owner freight x carried amount). */
    private Object account(User u) {
        int count = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (JsonObject g : goodsOf(u)) {
            if (!str(g, "sourceStatus").equals("A")) continue;
            count++;
            money = money.add(num(str(g, "ownerFreight")).multiply(num(str(g, "amount")).subtract(num(str(g, "leftAmount")))));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        m.put("yesterdaySettleCount", count);
        m.put("yesterdaySettleMoney", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return m;
    }

    /**
     * From the waybills of the user's goods: those not completed are the trucks under way (total,
     * with no track, near); loaded ones are on the road, then to settle and receipts to confirm.
     */
    private Object statistic(User u) {
        int total = 0, noTrack = 0, nearby = 0, transport = 0, settle = 0, confirm = 0;
        for (JsonObject g : goodsOf(u)) {
            for (Waybill w : waybillsOf(str(g, "id"))) {
                if (w.status.equals("completed")) continue;
                total++;
                if (!w.tracked) noTrack++;
                if (w.nearby) nearby++;
                if (w.status.equals("loaded")) transport++;
                if (w.status.equals("waitSettle")) settle++;
                if (w.status.equals("waitComplete")) confirm++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("noTrackCount", noTrack);
        m.put("nearbyVehicleCount", nearby);
        m.put("inTranportCount", transport);
        m.put("toSettleCount", settle);
        m.put("toConfirmCount", confirm);
        m.put("totalCount", total);
        return m;
    }

    private List<Waybill> waybillsOf(String goodsId) {
        List<Waybill> out = new ArrayList<>();
        for (Waybill w : waybills) if (w.goodsId.equals(goodsId)) out.add(w);
        return out;
    }

    private Object popupInfo(User u) {
        JsonObject p = popup.deepCopy();
        if (u.readPopups.contains(str(p, "id"))) p.addProperty("isOpen", 0);
        return p;
    }

    /** One page of items; page number from pageNo/pageNum/page/current (from 1), size from pageSize/size/limit. */
    private JsonObject page(JsonArray all, Req r, JsonObject res) {
        int no = Math.max(1, intParam(r, 1, "pageNo", "pageNum", "page", "current"));
        int size = Math.max(1, intParam(r, 10, "pageSize", "size", "limit"));
        JsonArray list = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) list.add(all.get(i));
        JsonObject pg = new JsonObject();
        pg.addProperty("pageNo", no);
        pg.addProperty("pageSize", size);
        pg.addProperty("total", all.size());
        pg.addProperty("totalPage", (all.size() + size - 1) / size);
        res.add("list", list);
        res.add("pagination", pg);
        return res;
    }

    private static int intParam(Req r, int def, String... keys) {
        for (String k : keys) {
            try {
                if (!empty(r.p.get(k))) return (int) Double.parseDouble(r.p.get(k));
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    // ---- goods ----

    private static final String[] GOOD_FIELDS = {"sourceSupplier", "sourceKinds", "sourceBrand", "sourceGoodsWorth",
            "freight", "sourceDescribe", "amount", "due", "sendProvince", "sendCity", "sendCounty", "sendAddress",
            "sendName", "sendPhone", "receiveProvince", "receiveCity", "receiveCounty", "receiveAddress", "receiveName",
            "receivePhone", "sendWarehouse", "ownerFreight", "vehicleSpecification", "sourceType", "payType", "timing",
            "timingUnit", "sourcePathLoss", "claimArrange", "transitArrange", "otherArrange", "messageFee",
            "commonReceiveId", "sourceOwner", "label", "sourceOrderTime", "collectFee"};

    private JsonObject good(User u, String id) {
        JsonObject g = id == null ? null : goods.get(id);
        if (g == null || !str(g, "ownerId").equals(u.id)) throw new Fail(FAIL, "货源不存在");
        return g;
    }

    private static List<String> permissions(String status) {
        switch (status) {
            case "1": return List.of("modify", "upshelf", "delete", "copy");
            case "5": return List.of("modify", "downshelf", "copy");
            case "9": return List.of("downshelf", "copy");
            case "6": return List.of("modify", "upshelf", "delete", "copy");
            case "7": return List.of("delete", "copy");
            default: return List.of("copy");
        }
    }

    private Object goodsList(Req r, User u) {
        List<String> states = LABELS.get(r.p.get("label"));
        List<JsonObject> mine = goodsOf(u);
        JsonArray all = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject g = mine.get(i);
            if (states != null && !states.contains(str(g, "sourceStatus"))) continue;
            JsonObject it = new JsonObject();
            for (String k : new String[]{"id", "sourceBrand", "amount", "freight", "publishDate", "sourceType", "vehicleSpecification",
                    "due", "label", "sourceSupplier", "payType", "sourceOrderTime", "sourcePathLoss", "sourceStatus", "leftAmount"}) {
                it.addProperty(k, str(g, k));
            }
            it.addProperty("sourceOwner", str(g, "sourceOwner"));
            it.addProperty("transportUnit", str(g, "unit"));
            it.addProperty("transportMode", "");
            it.addProperty("transportDistance", "");
            it.addProperty("startAddress", str(g, "sendProvince") + str(g, "sendCity") + str(g, "sendCounty"));
            it.addProperty("endAddress", str(g, "receiveProvince") + str(g, "receiveCity") + str(g, "receiveCounty"));
            it.addProperty("sourceStatusName", dictName("sourceStatus", str(g, "sourceStatus")));
            it.add("permission", g.has("permission") ? g.get("permission") : GSON.toJsonTree(permissions(str(g, "sourceStatus"))));
            all.add(it);
        }
        return page(all, r, new JsonObject());
    }

    private JsonObject detailView(JsonObject g) {
        JsonObject d = new JsonObject();
        for (String k : GOOD_FIELDS) d.addProperty(k, str(g, k));
        for (String k : new String[]{"id", "sourceNo", "publishDate", "leftAmount", "addAmount"}) d.addProperty(k, str(g, k));
        d.addProperty("transportUnit", str(g, "unit"));
        d.addProperty("transportUnitName", dictName("transportUnit", str(g, "unit")));
        d.addProperty("timingUnitName", dictName("timingUnit", str(g, "timingUnit")));
        d.addProperty("payTypeName", dictName("payType", str(g, "payType")));
        d.addProperty("sourceTypeName", dictName("sourceType", str(g, "sourceType")));
        d.addProperty("transportMode", "");
        d.addProperty("transportModeName", "");
        d.addProperty("transportDistance", "");
        d.addProperty("sendProvinceCity", str(g, "sendProvince") + str(g, "sendCity"));
        d.addProperty("receiveProvinceCity", str(g, "receiveProvince") + str(g, "receiveCity"));
        JsonObject owner = new JsonObject();
        owner.addProperty("companyName", str(g, "sourceOwner"));
        d.add("sourceOwner", owner);
        d.add("agentInfo", null);
        d.addProperty("sourceStatus", str(g, "sourceStatus"));
        d.add("permission", g.has("permission") ? g.get("permission") : GSON.toJsonTree(permissions(str(g, "sourceStatus"))));
        return d;
    }

    private Object changeState(User u, String id, List<String> from, String to) {
        JsonObject g = good(u, id);
        if (!from.contains(str(g, "sourceStatus"))) throw new Fail(FAIL, "当前状态不能进行此操作");
        if (to == null) {
            goods.remove(id);
        } else {
            g.addProperty("sourceStatus", to);
            if (to.equals("5")) g.addProperty("publishDate", now());
        }
        return null;
    }

    private Object carriageStatistics(JsonObject g) {
        BigDecimal total = num(str(g, "amount")), left = num(str(g, "leftAmount")), carry = total.subtract(left);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sourceBrand", str(g, "sourceBrand"));
        m.put("totalAmount", total.stripTrailingZeros().toPlainString());
        m.put("carryAmount", carry.stripTrailingZeros().toPlainString());
        m.put("leftAmont", left.stripTrailingZeros().toPlainString());
        m.put("percent", total.signum() == 0 ? "0" : carry.multiply(BigDecimal.valueOf(100)).divide(total, 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        m.put("transportUnit", dictName("transportUnit", str(g, "unit")));
        for (String k : WAYBILL_STATES) m.put(k + "Count", 0);
        for (Waybill w : waybillsOf(str(g, "id"))) m.put(w.status + "Count", (Integer) m.get(w.status + "Count") + 1);
        m.put("waitPayCount", String.valueOf(m.get("waitPayCount")));
        return m;
    }

    private Object saveOrUpdate(Req r, User u) {
        String id = r.p.get("id");
        boolean publish = "1".equals(r.p.get("isPublish"));
        JsonObject g;
        if (empty(id)) {
            g = new JsonObject();
            id = String.valueOf(++seq);
            g.addProperty("id", id);
            g.addProperty("ownerId", u.id);
            g.addProperty("sourceNo", "HY" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        } else {
            g = good(u, id);
            if (List.of("7", "9", "A", "B").contains(str(g, "sourceStatus"))) throw new Fail(FAIL, "当前状态不能修改");
        }
        if (publish) {
            for (String k : new String[]{"sourceBrand", "amount", "unit", "freight", "sendProvince", "receiveProvince"}) {
                if (empty(r.p.get(k))) throw new Fail(FAIL, "请完善货源信息: " + k);
            }
            if (num(r.p.get("amount")).signum() <= 0) throw new Fail(FAIL, "货物量必须大于0");
        }
        BigDecimal oldAmount = num(str(g, "amount")), oldLeft = num(str(g, "leftAmount"));
        for (String k : GOOD_FIELDS) g.addProperty(k, r.p.getOrDefault(k, ""));
        g.addProperty("unit", r.p.getOrDefault("unit", ""));
        g.addProperty("addAmount", r.p.getOrDefault("addAmount", ""));
        if (!g.has("leftAmount")) {
            g.addProperty("leftAmount", str(g, "amount"));
        } else {
            // a new amount keeps what was already carried; addAmount adds to both
            BigDecimal amount = num(str(g, "amount")).add(num(r.p.get("addAmount")));
            g.addProperty("amount", amount.stripTrailingZeros().toPlainString());
            g.addProperty("leftAmount", oldLeft.add(amount.subtract(oldAmount)).max(BigDecimal.ZERO).stripTrailingZeros().toPlainString());
        }
        g.addProperty("sourceStatus", publish ? "5" : "1");
        g.addProperty("publishDate", publish ? now() : "");
        goods.put(id, g);
        return detailView(g);
    }

    private static Object fee(String ownerFreight, String driverFreight) {
        BigDecimal fee = num(ownerFreight).subtract(num(driverFreight));
        if (fee.signum() < 0) throw new Fail(FAIL, "司机运费不能高于货主运费");
        return fee.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- addresses ----

    private JsonObject address(User u, String id) {
        for (JsonObject a : u.addresses) if (str(a, "id").equals(id)) return a;
        throw new Fail(FAIL, "地址不存在");
    }

    private Object addressList(User u, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject a : u.addresses) if (type == null || str(a, "addressType").equals(type)) out.add(a);
        return out;
    }

    private Object saveAddress(Req r, User u, JsonObject a) {
        for (String k : new String[]{"addressType", "provinceId", "linkMan", "phone", "address"}) need(r, k);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", ++seq);
            u.addresses.add(a);
        }
        for (String k : new String[]{"companyName", "storeAddress", "address", "phone", "linkMan", "creditNoOrCertificateNo", "provinceId", "cityId", "countyId"}) {
            a.addProperty(k, r.p.getOrDefault(k, ""));
        }
        a.addProperty("addressType", Integer.parseInt(r.p.get("addressType")));
        a.addProperty("provinceName", locationNames.getOrDefault(str(a, "provinceId"), ""));
        a.addProperty("cityName", locationNames.getOrDefault(str(a, "cityId"), ""));
        a.addProperty("countyName", locationNames.getOrDefault(str(a, "countyId"), ""));
        boolean def = Boolean.parseBoolean(r.p.get("isDefault"));
        if (def) {
            for (JsonObject o : u.addresses) if (str(o, "addressType").equals(str(a, "addressType"))) o.addProperty("isDefault", false);
        }
        a.addProperty("isDefault", def);
        return a;
    }

    private void indexLocations(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            locationNames.put(str(o, "id"), str(o, "label"));
            if (o.has("children") && o.get("children").isJsonArray()) indexLocations(o.getAsJsonArray("children"));
        }
    }

    // ---- certification, files, feedback ----

    private static final String[] CERT_FIELDS = {"bizLicense", "identityCardFontUrl", "identityCardSubUrl", "transportLicenseUrl",
            "enterpriseName", "contactName", "contactPhone", "unifiedSocialCreditCode", "transportLicenseNo",
            "companyRegisterPlace", "businessLicenseResidence"};

    private Object certInfo(User u) {
        JsonObject o = u.cert == null ? new JsonObject() : u.cert.deepCopy();
        if (!o.has("certType")) o.addProperty("certType", -1);
        o.addProperty("certifyStatus", u.certStatus);
        o.addProperty("failedReason", u.failedReason);
        return o;
    }

    private Object cert(Req r, User u) {
        if (u.certStatus == 1) throw new Fail(FAIL, "认证审核中，请勿重复提交");
        for (String k : new String[]{"certType", "bizLicense", "enterpriseName", "contactName", "contactPhone"}) need(r, k);
        JsonObject c = new JsonObject();
        c.addProperty("certType", (int) Double.parseDouble(r.p.get("certType")));
        for (String k : CERT_FIELDS) c.addProperty(k, r.p.get(k));
        u.cert = c;
        u.certStatus = 1;
        u.failedReason = null;
        return null;
    }

    private Object store(Req r, String prefix) {
        if (r.files.isEmpty()) throw new Fail(FAIL, "未收到文件");
        byte[] b = r.files.values().iterator().next();
        String id = prefix + (++seq) + (prefix.endsWith("/") ? (guessImage(b).endsWith("png") ? ".png" : ".jpg") : "");
        files.put(id, b);
        return id;
    }

    private Object file(String id) {
        byte[] b = id == null ? null : files.get(id);
        if (b == null) throw new Fail(404, "文件不存在");
        return b;
    }

    private Object feedback(Req r, User u) {
        need(r, "content");
        JsonObject f = r.json.deepCopy();
        for (Map.Entry<String, String> e : r.p.entrySet()) if (!f.has(e.getKey())) f.addProperty(e.getKey(), e.getValue());
        f.addProperty("userPhone", u.phone);
        f.addProperty("createTime", now());
        feedbacks.add(f);
        return null;
    }

    // ---- helpers ----

    private String dictName(String key, String id) {
        if (!dict.has(key)) return "";
        for (JsonElement e : dict.getAsJsonArray(key)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return str(e.getAsJsonObject(), "name");
        }
        return "";
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static BigDecimal num(String s) {
        try {
            return empty(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ---- data files: main()'s directory, then the class path (server/), then stubs/server/data ----

    private static String readText(String name) {
        byte[] b = readData(name);
        if (b == null) throw new IllegalStateException("missing server data file " + name);
        return new String(b, StandardCharsets.UTF_8);
    }

    static byte[] readData(String name) {
        if (name.contains("..")) return null;
        try {
            if (dataDir != null && Files.isRegularFile(dataDir.resolve(name))) return Files.readAllBytes(dataDir.resolve(name));
            try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("server/" + name)) {
                if (in != null) return in.readAllBytes();
            }
            Path dir = dataDir != null ? dataDir : Paths.get("stubs/server/data");
            for (Path p : new Path[]{dir.resolve(name), dir.resolve("../../../src/main/assets/" + name).normalize()}) {
                if (Files.isRegularFile(p)) return Files.readAllBytes(p);
            }
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
