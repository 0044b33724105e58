// Stand-in for the GSDK server (the SDK maker's account and pay server, not reachable here). A plain
// sign-in and order service that answers from what it was given: the users it created, the codes
// it sent (the "SMS" box is readable through sentCode), the orders it signed. Served over HTTP on
// 127.0.0.1 (start() gives the base URL that config.json "gsdk_server_url" must point at): the account
// calls (a form in, {"code", "message", "data"} out, one path each under /gsdk/account/), the protocol
// page and addresses, the pay notice, order status, channel upgrade query, anti-addiction heartbeat,
// remote settings and patch list. Tests set up users and codes through its public methods.
package com.bytedance.ttgame.gsdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps accounts, codes, orders and published answers in maps on one shared instance under its
 * lock, and serves them from an HttpServer on 127.0.0.1. Its contexts route each path to a handler
 * here or to the anti-addiction, settings, patch and command servers. userFor makes each user once
 * per key of login type and outside id, and session finds a user by scanning access tokens. Phone,
 * auth and activation codes are removed when used. An account call is chosen by the path after
 * /gsdk/account/ and answers body code 0 with data, the ServerException's code, or 404 for an
 * unknown call.
 */
public class GsdkServer {
    public static final int ERROR_WRONG_CODE = 1001;
    public static final int ERROR_WRONG_PASSWORD = 1002;
    public static final int ERROR_NO_USER = 1003;
    public static final int ERROR_BAD_SESSION = 1004;
    public static final int ERROR_BAD_ID_NUMBER = 1005;
    public static final int ERROR_BAD_TOKEN = 1006;

    private static final GsdkServer INSTANCE = new GsdkServer();

    public static GsdkServer getInstance() {
        return INSTANCE;
    }

    public static class ServerException extends Exception {
        public final int code;

        ServerException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class User {
        public final String userId;
        public final String accessToken;
        public final boolean guest;
        /** The platform the account was made on (vivo, douyin, toutiao, guest, phone). */
        public final String loginType;
        public String phone;
        public String password;
        public String realName;
        public String idNumber;
        public boolean activated;
        public boolean friendChainOpen;
        /** Platform name to the user's id there. */
        public final Map<String, String> bindings = new HashMap<>();

        User(String userId, boolean guest, String loginType) {
            this.userId = userId;
            this.accessToken = UUID.randomUUID().toString();
            this.guest = guest;
            this.loginType = loginType;
        }

        /** Age in whole years from the birth date in the id number, or -1 when not verified. */
        public int age() {
            if (idNumber == null) {
                return -1;
            }
            LocalDate birth = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return Period.between(birth, LocalDate.now()).getYears();
        }
    }

    public static class Order {
        public final String cpOrderNumber = UUID.randomUUID().toString().replace("-", "");
        public String userId;
        public String productId;
        public String productName;
        public String productDesc;
        public String orderAmount;
        public String extInfo;
        public String vivoSignature;
        public String notifyUrl;
        public boolean delivered;
    }

    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final Set<String> activationCodes = new HashSet<>();
    private final Map<String, String> qrTickets = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, String[]> upgrades = new HashMap<>();
    private final Map<String, JSONArray> goods = new HashMap<>();
    /** The protocol version the protocol addresses carry; a newer protocol publishes a higher one. */
    private int protocolVersion = 1;
    private int nextUserId = 100000;
    /** The anti-addiction endpoint, served with the rest. */
    public final AntiAddictionServer antiAddiction = new AntiAddictionServer();
    public final SettingsServer settings = new SettingsServer();
    public final PatchServer patches = new PatchServer();
    public final CommandServer commands = new CommandServer();
    private HttpServer httpServer;
    private String baseUrl = "";
    private int port;

    // ---- sign-in ----

    /** Asks the channel's server whose token this is (only vivo here). */
    private synchronized User loginChannel(String channel, String authToken) throws ServerException {
        String openId = VivoUnionSDK.verifyAuthToken(authToken);
        if (openId == null) {
            throw new ServerException(ERROR_BAD_TOKEN, "channel token not valid");
        }
        return userFor(channel + ":" + openId, false);
    }

    /** Signs in the account a platform app holds for this device. */
    public synchronized User loginPlatform(String platform, String deviceId) {
        User user = userFor(platform + ":" + deviceId, false);
        user.bindings.put(platform, digest(platform + ":" + deviceId).substring(0, 16));
        return user;
    }

    private synchronized User loginGuest(String deviceId) {
        return userFor("guest:" + deviceId, true);
    }

    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(phone, code);
        return code;
    }

    /** The last code sent to this phone (what its owner reads in the SMS). */
    public synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    public synchronized User loginPhoneWithCode(String phone, String code) throws ServerException {
        checkCode(phone, code);
        User user = userFor("phone:" + phone, false);
        user.phone = phone;
        user.bindings.put("phone", phone);
        return user;
    }

    /** The users whose phone is one of these: the players the owner of these contacts may know. */
    private synchronized List<User> usersWithPhones(Collection<String> phones) {
        List<User> found = new ArrayList<>();
        for (User user : users.values()) {
            if (user.phone != null && phones.contains(user.phone) && !found.contains(user)) {
                found.add(user);
            }
        }
        return found;
    }

    private synchronized boolean hasPassword(String phone) {
        User user = users.get("phone:" + phone);
        return user != null && user.password != null;
    }

    private synchronized User loginPhoneWithPassword(String phone, String password) throws ServerException {
        User user = users.get("phone:" + phone);
        if (user == null) {
            throw new ServerException(ERROR_NO_USER, "no such user");
        }
        if (user.password == null || !user.password.equals(password)) {
            throw new ServerException(ERROR_WRONG_PASSWORD, "wrong password");
        }
        return user;
    }

    private synchronized void setPassword(String accessToken, String password) throws ServerException {
        session(accessToken).password = password;
    }

    /** Sends a code to the phone of the signed-in user. */
    private synchronized String sendCodeForChangePwd(String accessToken) throws ServerException {
        User user = session(accessToken);
        if (user.phone == null) {
            throw new ServerException(ERROR_NO_USER, "no phone bound");
        }
        return sendCode(user.phone);
    }

    private synchronized void resetPassword(String accessToken, String password, String code) throws ServerException {
        User user = session(accessToken);
        checkCode(user.phone, code);
        user.password = password;
    }

    /** A one-time code that signs the same user in elsewhere. */
    public synchronized String issueAuthCode(String accessToken, int channelCode) throws ServerException {
        String code = UUID.randomUUID().toString();
        authCodes.put(channelCode + ":" + code, session(accessToken).accessToken);
        return code;
    }

    private synchronized User loginWithAuthCode(int channelCode, String code) throws ServerException {
        String token = authCodes.remove(channelCode + ":" + code);
        if (token == null) {
            throw new ServerException(ERROR_WRONG_CODE, "auth code not valid");
        }
        return session(token);
    }

    public synchronized String issueActivationCode() {
        String code = UUID.randomUUID().toString().substring(0, 8);
        activationCodes.add(code);
        return code;
    }

    private synchronized User activate(String accessToken, String code) throws ServerException {
        User user = session(accessToken);
        if (!activationCodes.remove(code)) {
            throw new ServerException(ERROR_WRONG_CODE, "activation code not valid");
        }
        user.activated = true;
        return user;
    }

    /** The content of a QR code another device shows for its login. */
    public synchronized String createQrTicket() {
        String ticket = UUID.randomUUID().toString();
        qrTickets.put(ticket, null);
        return ticket;
    }

    private synchronized void confirmQrTicket(String accessToken, String ticket) throws ServerException {
        User user = session(accessToken);
        if (!qrTickets.containsKey(ticket) || qrTickets.get(ticket) != null) {
            throw new ServerException(ERROR_WRONG_CODE, "qr code not valid");
        }
        qrTickets.put(ticket, user.userId);
    }

    public synchronized User session(String accessToken) throws ServerException {
        for (User user : users.values()) {
            if (user.accessToken.equals(accessToken)) {
                return user;
            }
        }
        throw new ServerException(ERROR_BAD_SESSION, "not logged in");
    }

    /** The user with this id, or null. */
    public synchronized User userById(String userId) {
        return users.values().stream().filter(user -> user.userId.equals(userId)).findFirst().orElse(null);
    }

    /** Accepts an 18-character id number whose birth date is a date and whose check digit is right. */
    private synchronized User realName(String accessToken, String name, String idNumber) throws ServerException {
        User user = session(accessToken);
        if (name == null || name.isEmpty() || !validIdNumber(idNumber)) {
            throw new ServerException(ERROR_BAD_ID_NUMBER, "id number not valid");
        }
        user.realName = name;
        user.idNumber = idNumber;
        return user;
    }

    private synchronized void release(String accessToken) throws ServerException {
        User user = session(accessToken);
        if (!user.guest) {
            throw new ServerException(ERROR_NO_USER, "not a guest");
        }
        users.values().remove(user);
    }

    /** A higher version makes the SDK tell the player the protocol changed. */
    public synchronized void publishProtocolVersion(int version) {
        protocolVersion = version;
    }

    // ---- orders ----

    public synchronized Order createOrder(String accessToken, String productId, String productName,
                                          String productDesc, int amount, String extInfo) throws ServerException {
        Order order = new Order();
        order.userId = session(accessToken).userId;
        order.productId = productId;
        order.productName = productName;
        order.productDesc = productDesc;
        order.orderAmount = String.valueOf(amount);
        order.extInfo = extInfo;
        order.notifyUrl = baseUrl + "/payment/vivo/notify";
        order.vivoSignature = digest(order.cpOrderNumber + "&" + order.orderAmount + "&" + order.productName);
        orders.put(order.cpOrderNumber, order);
        return order;
    }

    public synchronized Order order(String cpOrderNumber) {
        return orders.get(cpOrderNumber);
    }

    /** What the channel upgrade query answers for this package. */
    public synchronized void publishUpgrade(String packageName, String versionCode, String downloadToken) {
        upgrades.put(packageName, new String[]{versionCode, downloadToken});
    }

    /** Adds a product to the goods list of this app id. */
    public synchronized void publishGoods(String appId, String productId, String productName, int price) {
        goods.computeIfAbsent(appId, id -> new JSONArray()).put(new JSONObject(Map.of("productId", productId, "productName", productName, "price", price)));
    }

    // ---- HTTP ----

    public synchronized String start() throws IOException {
        if (httpServer == null) {
            // A restart keeps the first port, so the URL the SDK read stays valid.
            httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            httpServer.createContext("/payment/order/status", this::orderStatus);
            httpServer.createContext("/payment/notice/", this::notice);
            httpServer.createContext("/payment/goods", this::goods);
            httpServer.createContext("/gsdk/channel_update/", this::channelUpdate);
            httpServer.createContext(AntiAddictionServer.PATH, antiAddiction::handle);
            httpServer.createContext(SettingsServer.PATH, settings::handle);
            httpServer.createContext("/frankie/patch/", patches::handle);
            httpServer.createContext(CommandServer.PATH, commands::handle);
            httpServer.createContext("/gsdk/account/", this::account);
            httpServer.createContext("/protocol", this::protocol);
            httpServer.start();
            port = httpServer.getAddress().getPort();
            baseUrl = "http://127.0.0.1:" + port;
        }
        return baseUrl;
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
    }

    /** status 2: paid, as the channel's order query says; 1: not paid. */
    private void orderStatus(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        JSONObject body = new JSONObject();
        try {
            Order order = order(query.get("order_id"));
            User user = order == null ? null : sessionOrNull(query.get("access_token"));
            if (user == null || !user.userId.equals(order.userId)) {
                body.put("code", ERROR_BAD_SESSION).put("message", "no such order");
            } else {
                boolean paid = VivoUnionSDK.isOrderPaid(order.cpOrderNumber);
                body.put("code", 0).put("data", new JSONObject().put("status", paid ? 2 : 1));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        reply(exchange, body.toString());
    }

    /** Delivers a missed order the channel reports paid: "success", else "fail". */
    private void notice(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Order order = order(form.get("cpOrderNumber"));
        boolean ok = order != null && VivoUnionSDK.isOrderPaid(order.cpOrderNumber);
        if (ok) {
            synchronized (this) {
                order.delivered = true;
            }
        }
        reply(exchange, ok ? "success" : "fail");
    }

    /** The goods published for the "aid" asked for, none published: an empty list. */
    private void goods(HttpExchange exchange) throws IOException {
        String appId = parse(exchange.getRequestURI().getRawQuery()).get("aid");
        String body;
        synchronized (this) {
            body = new JSONObject(Map.of("products", goods.getOrDefault(appId, new JSONArray()))).toString();
        }
        reply(exchange, body);
    }

    private void channelUpdate(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        JSONObject body = new JSONObject();
        try {
            String packageName = new JSONObject(query.containsKey("extra") ? query.get("extra") : "{}").optString("package_name");
            String[] upgrade;
            synchronized (this) {
                upgrade = upgrades.get(packageName);
            }
            body.put("vivoUpdate", upgrade != null);
            if (upgrade != null) {
                body.put("vivoPackageName", packageName).put("vivoVersionCode", upgrade[0]).put("vivoUpdateToken", upgrade[1]);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        reply(exchange, body.toString());
    }

    /** An account call: the path after /gsdk/account/ names it; a refusal answers its error code. */
    private void account(HttpExchange exchange) throws IOException {
        Map<String, String> p = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, Object> body = new HashMap<>();
        try {
            Object data = accountCall(exchange.getRequestURI().getPath().substring("/gsdk/account/".length()), p, p.get("access_token"));
            body.put("code", data == null ? 404 : 0);
            body.put("data", data);
        } catch (ServerException e) {
            body.put("code", e.code);
            body.put("message", e.getMessage());
        } catch (JSONException e) {
            throw new IOException(e);
        }
        reply(exchange, new JSONObject(body).toString());
    }

    private synchronized Object accountCall(String call, Map<String, String> p, String token) throws ServerException, JSONException {
        switch (call) {
            case "login/channel": return json(loginChannel(p.get("channel"), p.get("auth_token")));
            case "login/platform": return json(loginPlatform(p.get("platform"), p.get("device_id")));
            case "login/guest": return json(loginGuest(p.get("device_id")));
            case "login/phone_code": return json(loginPhoneWithCode(p.get("phone"), p.get("code")));
            case "login/phone_password": return json(loginPhoneWithPassword(p.get("phone"), p.get("password")));
            case "login/auth_code": return json(loginWithAuthCode(Integer.parseInt(p.get("channel_code")), p.get("code")));
            case "session": return json(session(token));
            case "activate": return json(activate(token, p.get("code")));
            case "real_name": return json(realName(token, p.get("name"), p.get("id_number")));
            case "friend_chain":
                User user = session(token);
                user.friendChainOpen = Boolean.parseBoolean(p.get("open"));
                return json(user);
            case "auth_code": return new JSONObject().put("authCode", issueAuthCode(token, Integer.parseInt(p.get("channel_code"))));
            case "send_code":
                sendCode(p.get("phone"));
                return new JSONObject();
            case "password/has": return new JSONObject().put("hasPassword", hasPassword(p.get("phone")));
            case "password/set":
                setPassword(token, p.get("password"));
                return new JSONObject();
            case "password/send_code":
                sendCodeForChangePwd(token);
                return new JSONObject();
            case "password/reset":
                resetPassword(token, p.get("password"), p.get("code"));
                return new JSONObject();
            case "qr/confirm":
                confirmQrTicket(token, p.get("ticket"));
                return new JSONObject();
            case "release":
                release(token);
                return new JSONObject();
            case "order/create":
                return new JSONObject(new Gson().toJson(createOrder(token, p.get("product_id"), p.get("product_name"),
                        p.get("product_desc"), Integer.parseInt(p.get("amount")), p.get("ext_info"))));
            case "contacts":
                JSONArray ids = new JSONArray();
                for (User found : usersWithPhones(Arrays.asList(p.get("phones").split(",")))) {
                    ids.put(found.userId);
                }
                return new JSONObject().put("userIds", ids);
            case "protocol":
                return new JSONObject().put("userAgreementUrl", baseUrl + "/protocol#agreement")
                        .put("privacyPolicyUrl", baseUrl + "/protocol#privacy").put("protocolVersion", protocolVersion);
            default: return null;
        }
    }

    /** The player's protocol page: the user agreement and the privacy policy. */
    private void protocol(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        reply(exchange, "<html><body><h1 id=\"agreement\">User agreement</h1><p>Version " + protocolVersion
                + "</p><h1 id=\"privacy\">Privacy policy</h1><p>The account and device ids sign the player in.</p></body></html>");
    }

    // ---- helpers ----

    /** What the SDK learns of a user: no password, no id number. */
    private static JSONObject json(User user) throws JSONException {
        return new JSONObject().put("userId", user.userId).put("accessToken", user.accessToken).put("guest", user.guest)
                .put("loginType", user.loginType).put("phone", user.phone).put("verified", user.idNumber != null)
                .put("friendChainOpen", user.friendChainOpen).put("bindings", new JSONObject(user.bindings));
    }

    private User userFor(String key, boolean guest) {
        User user = users.get(key);
        if (user == null) {
            // Ids only grow: a released guest's id is not handed out again.
            user = new User(String.valueOf(nextUserId++), guest, key.substring(0, key.indexOf(':')));
            users.put(key, user);
        }
        return user;
    }

    private synchronized User sessionOrNull(String accessToken) {
        try {
            return session(accessToken);
        } catch (ServerException e) {
            return null;
        }
    }

    private void checkCode(String phone, String code) throws ServerException {
        if (phone == null || code == null || !code.equals(sentCodes.get(phone))) {
            throw new ServerException(ERROR_WRONG_CODE, "wrong code");
        }
        sentCodes.remove(phone);
    }

    private static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The name=value pairs of a query string or form body, decoded. */
    static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
