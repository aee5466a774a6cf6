/*
 * Stand-in for the app's API server (Constant.GENERALHOST and GENERALHOST_BUSS), which cannot be
 * had here: a small working replacement on the JDK's HTTP server and Gson, listening on 127.0.0.1.
 * It keeps users (found by the "token" request header), orders, feedback and device reports in
 * memory, starting from stubs/data/seed.json (folder overridable by the system property
 * stubserver.data), answers every ApiService endpoint and /Browser/AdApi/GetAppSet with BaseModel
 * JSON {"code":1,"msg":"...","data":...} computed from the request and that data (code 9000: the
 * endpoint needs a logged-in user and the token is missing or ended), and serves the files the
 * data names under /files/ and /h5/. With the request header "aes: 1" the JSON answer is sent
 * AES-encrypted (AES/ECB/PKCS5Padding, key AES_KEY_16_BYTES, Base64 text); files never are.
 * Run: java -cp <classes>:gson.jar stubserver.ApiServer [port]   (port 18080 by default)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {

    private static final String AES_KEY = "AES_KEY_16_BYTES";
    private static final int LOGIN_EXPIRED = 9000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // Endpoints that answer 9000 without a valid token.
    private static final Set<String> NEEDS_USER = Set.of("/api/cancel", "/api/baseInfo", "/api/editBaseInfo",
            "/api/payOrder", "/api/getOrderList", "/api/getOrderInfo", "/api/repayOrder", "/api/v2/repayOrderInfo",
            "/api/orderDel");
    private static final List<String> ORDER_FIELDS = List.of("sign_type", "series_id", "font_ids", "option_ids",
            "require_option_id", "sign_name", "order_note", "contact", "pay_type");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path dataDir;
    private final String base;
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<String> behaviour = new ArrayList<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, Integer> launches = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(10000);

    /** A file part of a multipart request. */
    private static final class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    /** Query, form and multipart fields of one request, with its token and AES flag. */
    private static final class Request {
        final String path;
        final String token;
        final boolean aes;
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();

        Request(String path, String token, boolean aes) {
            this.path = path;
            this.token = token;
            this.aes = aes;
        }

        String get(String name) {
            return params.get(name);
        }
    }

    private ApiServer(int port, Path dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.dataDir = dataDir;
        base = "http://127.0.0.1:" + port();
        seed = absolute(JsonParser.parseString(Files.readString(dataDir.resolve("seed.json")))).getAsJsonObject();
        for (JsonObject user : list("users")) {
            JsonObject copy = user.deepCopy();
            tokens.put(copy.remove("token").getAsString(), str(copy, "user_id"));
            users.put(str(copy, "user_id"), copy);
        }
        for (JsonObject o : list("orders")) {
            Map<String, String> params = new HashMap<>();
            ORDER_FIELDS.forEach(k -> params.put(k, str(o, k)));
            JsonObject order = buildOrder(str(o, "order_id"), str(o, "user_id"), str(o, "order_time"), params);
            order.add("order_status", o.get("order_status"));
            if (o.has("result")) order.add("result", o.get("result"));
            orders.put(str(order, "order_id"), order);
        }
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) with the data folder of the working directory. */
    public static ApiServer start(int port) {
        Path dir = Paths.get(System.getProperty("stubserver.data", "stubs/data")).toAbsolutePath().normalize();
        try {
            return new ApiServer(port, dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Stub API server on " + server.base + "/ with data " + server.dataDir);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // As sent: URI.getPath() would read "//Browser/..." (the GetAppSet url) as a host name.
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
            if (path.startsWith("/files/") || path.startsWith("/h5/")) {
                serveFile(ex, path);
                return;
            }
            Request r = parse(ex, path);
            JsonObject reply;
            synchronized (this) {
                reply = route(r);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(UTF_8));
            } else if (r.aes) {
                ex.getResponseHeaders().set("aes", "1");
                send(ex, 200, "text/plain; charset=utf-8", encrypt(reply.toString()).getBytes(UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data = path.startsWith("/files/uploads/") ? uploads.get(path.substring("/files/uploads/".length())) : null;
        Path file = dataDir.resolve(path.substring(1)).normalize();
        if (data == null && file.startsWith(dataDir) && Files.isRegularFile(file)) {
            data = Files.readAllBytes(file);
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("no file " + path).getBytes(UTF_8));
            return;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = Map.of("png", "image/png", "jpg", "image/jpeg", "ttf", "font/ttf", "mp4", "video/mp4",
                "apk", "application/vnd.android.package-archive", "html", "text/html; charset=utf-8")
                .getOrDefault(ext, "application/octet-stream");
        send(ex, 200, type, data);
    }

    private static Request parse(HttpExchange ex, String path) throws IOException {
        Request r = new Request(path, ex.getRequestHeaders().getFirst("token"),
                "1".equals(ex.getRequestHeaders().getFirst("aes")));
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, UTF_8), r.params);
        }
        return r;
    }

    private static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(name, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Text parts go to params (a JSON string literal, as Gson's converter sends it, is unquoted); file parts to files. */
    private static void multipart(byte[] body, String boundary, Request r) {
        byte[] delimiter = ("--" + boundary).getBytes(ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = PART_NAME.matcher(headers);
            Matcher file = FILE_NAME.matcher(headers);
            if (file.find()) {
                r.files.add(new Upload(file.group(1), data));
            } else if (name.find()) {
                String value = new String(data, UTF_8);
                if (headers.toLowerCase(Locale.ROOT).contains("json") && value.startsWith("\"")) {
                    value = JsonParser.parseString(value).getAsString();
                }
                r.params.put(name.group(1), value);
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject route(Request r) throws GeneralSecurityException {
        JsonObject user = users.get(tokens.get(r.token));
        if (user == null && NEEDS_USER.contains(r.path)) {
            return reply(LOGIN_EXPIRED, "登录已过期，请重新登录", null);
        }
        return switch (r.path) {
            case "/api/login" -> login(r);
            case "/api/logout" -> ok(tokens.remove(r.token) != null ? "已退出登录" : "未登录", null);
            case "/api/cancel" -> cancel(user);
            case "/api/baseInfo" -> ok("", profile(user));
            case "/api/editBaseInfo" -> editBaseInfo(r, user);
            case "/api/v2/home" -> home();
            case "/api/v2/bannerList" -> ok("", seed.get("sign_types"));
            case "/api/getBanner" -> ok("", filter("banners", "position", r.get("position")));
            case "/api/getFont" -> ok("", filter("fonts", "sign_type", r.get("sign_type")));
            case "/api/v2/signInfo" -> signInfo(r);
            case "/api/getConfig" -> config(r.get("type"));
            case "/api/shareConfig" -> ok("", seed.get("share"));
            case "/api/suggestion" -> suggestion(r, user);
            case "/api/payOrder" -> payOrder(r, user);
            case "/api/repayOrder" -> repayOrder(r, user);
            case "/api/v2/repayOrderInfo" -> orderReply(user, r.get("order_id"), false);
            case "/api/getOrderInfo" -> orderReply(user, r.get("order_id"), true);
            case "/api/getOrderList" -> orderList(r, user);
            case "/api/orderDel" -> orderDel(user, r.get("order_id"));
            case "/Browser/AppData/GetAppUpdate" -> appData(r.get("appname"), "version");
            case "/LR_WaterMark/AppData/GetAppAD" -> appData(jsonField(r.get("strEntity"), "AppPackage"), "advert");
            case "/Browser/AdApi/GetAppSet" -> appData(jsonField(r.get("stringEntity"), "F_Package"), "app_set");
            case "/Browser/AppData/PhoneInfoCode" -> phoneInfo(r);
            case "/Browser/AppApi/RunLog_Code" -> runLog(r);
            case "/LR_WaterMark/AppData/UploadUserFilePost" -> r.files.isEmpty()
                    ? fail("没有文件") : ok("上传成功", new JsonPrimitive(store(r.files.get(0))));
            case "/LR_WaterMark/AppData/InfoView" -> {
                behaviour.add(r.get("strEntity"));
                yield ok("", new JsonPrimitive(behaviour.size()));
            }
            default -> null;
        };
    }

    /** code mobile finds the user by phone, wx and qq by the platform's user id; a new one is created. */
    private JsonObject login(Request r) {
        String code = String.valueOf(r.get("code"));
        if (!List.of("mobile", "wx", "qq").contains(code)) return fail("不支持的登录方式");
        String account = code.equals("mobile") ? r.get("mobile") : r.get("account");
        if (empty(account)) return fail(code.equals("mobile") ? "请填写手机号" : "第三方授权信息为空");
        JsonObject user = users.values().stream()
                .filter(u -> code.equals(str(u, "code")) && account.equals(str(u, "account"))).findFirst().orElse(null);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", String.valueOf(ids.incrementAndGet()));
            user.addProperty("code", code);
            user.addProperty("account", account);
            user.addProperty("mobile", code.equals("mobile") ? account : "");
            user.addProperty("nickname", empty(r.get("nickname"))
                    ? "用户" + account.substring(Math.max(0, account.length() - 4)) : r.get("nickname"));
            user.addProperty("avatar", empty(r.get("avatar")) ? str(seed, "default_avatar") : r.get("avatar"));
            user.addProperty("qq", code.equals("qq") ? account : "");
            user.addProperty("wx", code.equals("wx") ? account : "");
            users.put(str(user, "user_id"), user);
        }
        user.addProperty("device_type", r.get("device_type"));
        user.addProperty("device_id", r.get("device_id"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "user_id"));
        JsonObject data = user.deepCopy();
        data.addProperty("token", token);
        return ok("登录成功", data);
    }

    private JsonObject cancel(JsonObject user) {
        String id = str(user, "user_id");
        users.remove(id);
        tokens.values().removeIf(id::equals);
        orders.values().removeIf(o -> id.equals(str(o, "user_id")));
        return ok("账号已注销", null);
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject p = new JsonObject();
        for (String k : List.of("user_id", "mobile", "qq", "wx", "nickname")) p.add(k, user.get(k));
        p.add("avatar_url", user.get("avatar"));
        return p;
    }

    /** Changes the fields sent; an uploaded avatar file wins over avatar_url. */
    private JsonObject editBaseInfo(Request r, JsonObject user) {
        for (String k : List.of("mobile", "qq", "wx", "nickname")) {
            if (r.params.containsKey(k)) user.addProperty(k, r.get(k));
        }
        if (!r.files.isEmpty()) {
            user.addProperty("avatar", store(r.files.get(0)));
        } else if (r.params.containsKey("avatar_url")) {
            user.addProperty("avatar", r.get("avatar_url"));
        }
        return ok("资料已保存", profile(user));
    }

    private JsonObject home() {
        JsonArray icons = new JsonArray();
        for (JsonObject type : list("sign_types")) {
            JsonObject icon = new JsonObject();
            icon.add("icon_name", type.get("name"));
            icon.add("icon_url", type.get("icon"));
            icon.add("sign_type", type.get("sign_type"));
            icons.add(icon);
        }
        JsonObject data = new JsonObject();
        data.add("icon_list", icons);
        data.add("font_list", seed.get("fonts"));
        data.add("series_list", seed.get("series"));
        return ok("", data);
    }

    private JsonObject config(String type) {
        JsonElement value = type == null ? null : seed.getAsJsonObject("config").get(type);
        return value == null ? fail("未知的配置类型") : ok("", value);
    }

    private JsonObject signInfo(Request r) {
        String fontId = r.get("font_id");
        JsonObject goods = goods(r.get("sign_type"), r.get("series_id"), empty(fontId) ? List.of() : List.of(fontId));
        return goods == null ? fail("商品不存在") : ok("", goods);
    }

    /** The goods a detail or an order is about: a series, else a single font, else all fonts of a sign type. */
    private JsonObject goods(String signType, String seriesId, List<String> fontIds) {
        JsonObject source;
        JsonArray fonts = new JsonArray();
        if (!empty(seriesId)) {
            source = find("series", "series_id", seriesId);
            if (source != null) source.getAsJsonArray("font_ids").forEach(id -> fonts.add(find("fonts", "font_id", id.getAsString())));
        } else if (fontIds.size() == 1) {
            source = find("fonts", "font_id", fontIds.get(0));
            if (source != null) fonts.add(source);
        } else {
            source = find("sign_types", "sign_type", signType);
            fonts.addAll(filter("fonts", "sign_type", signType));
        }
        if (source == null) return null;
        JsonObject series = source.has("series_id") ? source : new JsonObject();
        if (!series.has("series_id")) series.addProperty("series_id", "");
        JsonObject d = new JsonObject();
        d.add("sign_type", source.get("sign_type"));
        d.add("title", source.has("show_name") ? source.get("show_name") : source.get("name"));
        d.add("show_price", source.get("price"));
        d.add("show_origin_price", source.get("origin_price"));
        d.add("buy_amount", source.get("buy_amount"));
        d.add("banner_img", source.get("banner_img"));
        d.add("des_pic", source.get("des_pic"));
        d.add("font", fonts);
        d.add("series", series);
        d.add("require_options", options(true));
        d.add("option", options(false));
        return d;
    }

    private JsonArray options(boolean required) {
        JsonArray result = new JsonArray();
        list("options").stream().filter(o -> o.get("required").getAsBoolean() == required).forEach(result::add);
        return result;
    }

    private JsonObject suggestion(Request r, JsonObject user) {
        if (empty(r.get("message"))) return fail("请填写意见内容");
        JsonObject item = new JsonObject();
        item.addProperty("feedback_id", String.valueOf(ids.incrementAndGet()));
        item.addProperty("user_id", user == null ? null : str(user, "user_id"));
        item.addProperty("message", r.get("message"));
        JsonArray images = new JsonArray();
        r.files.forEach(f -> images.add(store(f)));
        item.add("images", images);
        item.addProperty("time", LocalDateTime.now().format(TIME));
        feedback.add(item);
        return ok("提交成功，感谢您的反馈", item.get("feedback_id"));
    }

    // ---------------------------------------------------------------- orders

    private JsonObject payOrder(Request r, JsonObject user) throws GeneralSecurityException {
        if (!isAli(r.get("pay_type")) && !isWx(r.get("pay_type"))) return fail("不支持的支付方式");
        JsonObject order = buildOrder(String.valueOf(ids.incrementAndGet()), str(user, "user_id"),
                LocalDateTime.now().format(TIME), r.params);
        if (order == null) return fail("商品不存在");
        orders.put(str(order, "order_id"), order);
        return ok("下单成功", payParams(order));
    }

    /** A new unpaid order (status 1) priced from its goods; options are named on it. */
    private JsonObject buildOrder(String orderId, String userId, String time, Map<String, String> p) {
        JsonObject goods = goods(p.get("sign_type"), p.get("series_id"), ids(p.get("font_ids")));
        if (goods == null || goods.getAsJsonArray("font").size() == 0) return null;
        List<String> optionNames = new ArrayList<>();
        JsonObject required = find("options", "option_id", p.get("require_option_id"));
        if (required != null) optionNames.add(str(required, "show_name"));
        boolean urgency = false;
        for (String id : ids(p.get("option_ids"))) {
            JsonObject option = find("options", "option_id", id);
            if (option == null) continue;
            optionNames.add(str(option, "show_name"));
            urgency |= "urgency".equals(str(option, "name"));
        }
        List<String> fontNames = new ArrayList<>();
        goods.getAsJsonArray("font").forEach(f -> fontNames.add(str(f.getAsJsonObject(), "show_name")));
        double price = Double.parseDouble(str(goods, "show_price"));
        double origin = Double.parseDouble(str(goods, "show_origin_price"));
        JsonElement img = goods.getAsJsonArray("font").get(0).getAsJsonObject().get("img");

        JsonObject o = new JsonObject();
        o.addProperty("order_id", orderId);
        o.addProperty("trade_no", "SN" + time.replaceAll("\\D", "") + orderId);
        o.addProperty("user_id", userId);
        o.addProperty("order_status", 1);
        o.addProperty("order_time", time);
        ORDER_FIELDS.forEach(k -> o.addProperty(k, p.get(k)));
        o.add("title", goods.get("title"));
        o.addProperty("font_name", String.join(" ", fontNames));
        o.addProperty("option_name", String.join(" ", optionNames));
        o.addProperty("option_str", optionNames.isEmpty() ? "无" : String.join("、", optionNames));
        o.add("img", img);
        o.add("show_img", img);
        o.addProperty("origin_price", money(origin));
        o.addProperty("show_price", money(price));
        o.addProperty("price", money(price));
        o.addProperty("discount_price", money(origin - price));
        o.addProperty("is_urgency", urgency ? 1 : 0);
        return o;
    }

    private JsonObject repayOrder(Request r, JsonObject user) throws GeneralSecurityException {
        JsonObject order = userOrder(user, r.get("order_id"));
        if (order == null) return fail("订单不存在");
        if (order.get("order_status").getAsInt() != 1) return fail("订单已支付或已关闭");
        if (!isAli(r.get("pay_type")) && !isWx(r.get("pay_type"))) return fail("不支持的支付方式");
        order.addProperty("pay_type", r.get("pay_type"));
        return ok("", payParams(order));
    }

    /** Alipay: the order string in link; WeChat: the PayReq fields, signed with the merchant key. */
    private JsonObject payParams(JsonObject order) throws GeneralSecurityException {
        JsonObject pay = seed.getAsJsonObject("pay");
        String now = LocalDateTime.now().format(TIME);
        JsonObject d = new JsonObject();
        d.add("order_id", order.get("order_id"));
        d.add("trade_no", order.get("trade_no"));
        if (isAli(str(order, "pay_type"))) {
            JsonObject biz = new JsonObject();
            biz.add("out_trade_no", order.get("trade_no"));
            biz.add("total_amount", order.get("price"));
            biz.add("subject", order.get("title"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String content = "app_id=" + str(pay, "alipay_app_id") + "&biz_content=" + URLEncoder.encode(biz.toString(), UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(now, UTF_8) + "&version=1.0";
            // The sign in this stub is a Base64 SHA-256 digest of the content with no key, while
            // the RSA2 sign_type it declares means Alipay expects an SHA256withRSA signature made
            // with the merchant's private key, so this is not a signature Alipay could verify.
            String sign = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(content.getBytes(UTF_8)));
            d.addProperty("link", content + "&sign=" + URLEncoder.encode(sign, UTF_8));
        } else {
            Map<String, String> req = new TreeMap<>();
            req.put("appid", str(pay, "wx_appid"));
            req.put("partnerid", str(pay, "wx_partnerid"));
            // The prepay id here is made up from the order's trade number, whereas WeChat Pay
            // issues prepay ids from its own unified order API.
            req.put("prepayid", "wx" + str(order, "trade_no"));
            req.put("package", "Sign=WXPay");
            req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String signed = req.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"))
                    + "&key=" + str(pay, "wx_key");
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(UTF_8))) sign.append(String.format("%02X", b));
            req.forEach((k, v) -> d.addProperty(k.equals("package") ? "packagestr" : k, v));
            d.addProperty("sign", sign.toString());
        }
        return d;
    }

    /** The stored order without its owner; with result true only its result files (empty lists until made). */
    private JsonObject orderReply(JsonObject user, String orderId, boolean result) {
        JsonObject order = userOrder(user, orderId);
        if (order == null) return fail("订单不存在");
        if (!result) return ok("", view(order));
        JsonObject files = order.has("result") ? order.getAsJsonObject("result").deepCopy() : new JsonObject();
        for (String k : List.of("imgs", "png", "video")) {
            if (!files.has(k)) files.add(k, new JsonArray());
        }
        files.add("order_id", order.get("order_id"));
        return ok("", files);
    }

    private JsonObject orderDel(JsonObject user, String orderId) {
        if (userOrder(user, orderId) == null) return fail("订单不存在");
        orders.remove(orderId);
        return ok("订单已删除", null);
    }

    /** The user's orders, newest first; order_status 0 gives all. */
    private JsonObject orderList(Request r, JsonObject user) {
        int status = empty(r.get("order_status")) ? 0 : Integer.parseInt(r.get("order_status"));
        JsonArray list = new JsonArray();
        orders.values().stream()
                .filter(o -> o.get("user_id").getAsString().equals(str(user, "user_id")))
                .filter(o -> status == 0 || o.get("order_status").getAsInt() == status)
                .sorted(Comparator.comparing((JsonObject o) -> str(o, "order_time"))
                        .thenComparing(o -> Long.parseLong(str(o, "order_id"))).reversed())
                .forEach(o -> list.add(view(o)));
        return ok("", list);
    }

    private JsonObject userOrder(JsonObject user, String orderId) {
        JsonObject order = orderId == null ? null : orders.get(orderId);
        return order != null && str(order, "user_id").equals(str(user, "user_id")) ? order : null;
    }

    private static JsonObject view(JsonObject order) {
        JsonObject copy = order.deepCopy();
        copy.remove("user_id");
        copy.remove("result");
        return copy;
    }

    // ---------------------------------------------------------------- app data and device reports

    /** The app's entry (version, advert or app_set) for a package; null data when the package is unknown. */
    private JsonObject appData(String appPackage, String key) {
        JsonObject app = appPackage == null ? null : seed.getAsJsonObject("apps").getAsJsonObject(appPackage);
        return ok("", app == null ? null : app.get(key));
    }

    /** The encrypted device info; the same device gets the same id back. */
    private JsonObject phoneInfo(Request r) {
        String device = jsonField(decrypt(r.get("stringBaseEntity")), "F_UserId");
        if (device == null || decrypt(r.get("stringInfoEntity")) == null) return fail("手机信息解析失败");
        return ok("", new JsonPrimitive(devices.computeIfAbsent(device, k -> String.valueOf(ids.incrementAndGet()))));
    }

    /** The encrypted launch info; answers how many launches this device has reported. */
    private JsonObject runLog(Request r) {
        String device = jsonField(decrypt(r.get("stringEntity")), "F_Mac");
        if (device == null) return fail("启动信息解析失败");
        return ok("", new JsonPrimitive(launches.merge(device, 1, Integer::sum)));
    }

    private String store(Upload file) {
        String key = ids.incrementAndGet() + "_" + file.name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(key, file.data);
        return base + "/files/uploads/" + key;
    }

    // ---------------------------------------------------------------- AES

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(UTF_8), "AES"));
        return cipher;
    }

    private static String encrypt(String text) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)));
    }

    /** null when the text is missing or not AES/Base64 of the key. */
    private static String decrypt(String text) {
        if (text == null) return null;
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text.replace(' ', '+'))), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return reply(1, msg.isEmpty() ? "success" : msg, data);
    }

    private static JsonObject fail(String msg) {
        return reply(0, msg, null);
    }

    /** Seed strings naming /files/ or /h5/ become full URLs on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(en -> en.setValue(absolute(en.getValue())));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("/files/") || e.getAsString().startsWith("/h5/"))) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> result = new ArrayList<>();
        seed.getAsJsonArray(name).forEach(e -> result.add(e.getAsJsonObject()));
        return result;
    }

    private JsonObject find(String name, String key, String value) {
        return list(name).stream().filter(o -> value != null && value.equals(str(o, key))).findFirst().orElse(null);
    }

    private JsonArray filter(String name, String key, String value) {
        JsonArray result = new JsonArray();
        list(name).stream().filter(o -> value != null && value.equals(str(o, key))).forEach(result::add);
        return result;
    }

    private static String jsonField(String json, String name) {
        try {
            JsonObject o = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
            return o == null ? null : str(o, name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<String> ids(String csv) {
        return csv == null ? List.of() : Arrays.stream(csv.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean isAli(String payType) {
        return "ali".equals(payType) || "alipay".equals(payType);
    }

    private static boolean isWx(String payType) {
        return "wx".equals(payType) || "wxpay".equals(payType);
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
