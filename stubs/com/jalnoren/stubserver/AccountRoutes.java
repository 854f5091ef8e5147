/*
 * Accounts live only in memory, in two maps that must agree: users, keyed by phone, and byToken,
 * keyed by each user's current token. Every login issues a new token and removes the old one from
 * byToken, so only the newest token is accepted. Each path for a logged-in user goes through
 * authed, which looks up the LoginSignature header in byToken before the handler runs. Every reply
 * is a JSON string built by ok (resultCode "0") or by error.
 */
package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the account server (the account domain), as signed paths on an {@link AppServer}.
 * It sends SMS codes (kept in {@link #smsCodes}, where a test reads them; a code is used once),
 * registers or logs in a phone with a code or a password (MD5, as the app sends it) and answers the
 * user with a login token; later requests carry the token in the client header (LoginSignature,
 * added by the account header aspect), and a missing or unknown token is refused with errType
 * "Login". It changes nickname, password and phone, keeps the avatar, the baby details, the rest
 * settings, the in-app orders and the third-party bindings of each user. A wrong or used code is
 * refused with resultCode 2001.
 */
public final class AccountRoutes {

    /** Phone → the last code sent to it (not yet used). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Phone → user. */
    public final Map<String, User> users = new ConcurrentHashMap<>();

    private final Map<String, User> byToken = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(10001);
    private final SecureRandom random = new SecureRandom();

    /** One account as the server keeps it. */
    public static final class User {
        public final long accountId;
        public volatile String phone;
        public volatile String nickName;
        public volatile String passwordMd5;
        public volatile String token;
        public volatile String avatarUrl;
        public final long registerDate = System.currentTimeMillis() / 1000;
        public final List<JsonObject> babies = new ArrayList<>();
        public final JsonArray inAppOrders = new JsonArray();
        /** Member kinds with their expiry (seconds), given by the pay platform for a delivered member package. */
        public final JsonArray vipTypeList = new JsonArray();
        /** Third-party provider (7 Huawei, 11 Xiaomi) → that account's id. */
        public final Map<Integer, String> bindings = new ConcurrentHashMap<>();
        public volatile JsonObject restConfig = new JsonObject();

        User(long accountId, String phone) {
            this.accountId = accountId;
            this.phone = phone;
            this.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    private AccountRoutes() {
    }

    public static AccountRoutes register(AppServer server) {
        AccountRoutes r = new AccountRoutes();
        server.route("OAuthApi/SendSmsCaptcha", r::sendCode);
        server.route("OAuthApi/SendUpdatePhoneCaptcha", r::sendCode);
        server.route("OAuthApi/PhoneLoginRegister", r::phoneLoginRegister);
        server.route("OAuthApi/LoginPhone", r::loginPhone);
        server.route("OAuthApi/forgetPassword", r::forgetPassword);
        server.route("OAuthApi/CheckKeyWord", r::checkKeyWord);
        server.route("OAuthApi/OpenLoginHms", call -> r.openLogin(call, 7));
        server.route("OAuthApi/OpenLoginMIConn", call -> r.openLogin(call, 11));
        server.route("OAuthApi/LoginAuto", r.authed((call, user) -> ok(userJson(user))));
        server.route("OAuthApi/LoginOnlyDevice", r.authed((call, user) -> ok(null)));
        server.route("OAuthApi/ChangeNickName", r.authed(AccountRoutes::changeNickName));
        server.route("OAuthApi/ChangePassword", r.authed(AccountRoutes::changePassword));
        server.route("OAuthApi/SetPassword", r.authed((call, user) -> {
            user.passwordMd5 = string(body(call), "Password");
            return signature(user);
        }));
        server.route("OAuthApi/ChangePhone", r.authed(r::changePhone));
        server.route("OAuthApi/ChangeAvatarUrl", r.authed((call, user) -> avatar(call, user, false)));
        server.route("OAuthApi/BindLogin", r.authed((call, user) -> {
            JsonObject body = body(call);
            int provider = body.get("oAuthProvider").getAsInt();
            user.bindings.put(provider, string(body, thirdIdName(provider)));
            return ok(null);
        }));
        server.route("OAuthApi/RemoveBindLogin", r.authed((call, user) -> {
            if (user.bindings.remove(body(call).get("OAuthProvider").getAsInt()) == null) {
                return error("3004", "没有绑定这个帐号", "");
            }
            return ok(null);
        }));
        server.route("OAuthApi/GetBindLoginDetailInfo", r.authed((call, user) -> {
            JsonArray list = new JsonArray();
            user.bindings.keySet().forEach(list::add);
            return ok(list);
        }));
        server.route("BabyInfo/GetBabyInfoList", r.authed((call, user) -> ok(babies(user))));
        server.route("BabyInfo/AddBabyInfo", r.authed((call, user) -> saveBaby(call, user, false)));
        server.route("BabyInfo/ModifyBabyInfo", r.authed((call, user) -> saveBaby(call, user, true)));
        server.route("BabyInfo/UploadBabyAvatarUrl", r.authed((call, user) -> avatar(call, user, true)));
        server.route("V2/OrderService/getInAppOrder", r.authed((call, user) -> ok(user.inAppOrders)));
        server.route("V2/OrderService/sysInAppOrder", r.authed((call, user) -> ok(user.inAppOrders)));
        server.route("V2/ParentsCenter/getRestConfig", r.authed((call, user) -> ok(user.restConfig)));
        server.route("V2/ParentsCenter/setRestConfig", r.authed((call, user) -> {
            user.restConfig = body(call);
            return ok(null);
        }));
        return r;
    }

    /** A path for a logged-in user: the request must carry a valid token, else errType Login. */
    private interface UserRoute {
        String handle(AppServer.Call call, User user) throws Exception;
    }

    private AppServer.Route authed(UserRoute route) {
        return call -> {
            JsonElement token = call.clientHeaders.get("LoginSignature");
            User user = token == null || token.isJsonNull() ? null : byToken.get(token.getAsString());
            return user == null ? error("1001", "登录已失效，请重新登录", "Login") : route.handle(call, user);
        };
    }

    private String sendCode(AppServer.Call call) {
        String phone = string(body(call), "Phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error("2002", "请输入正确的手机号", "");
        }
        String code = String.format(Locale.ENGLISH, "%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return ok(null);
    }

    /** Uses the code sent to the phone: true once when it matches. */
    private boolean useCode(String phone, String code) {
        return phone != null && code != null && smsCodes.remove(phone, code);
    }

    private String phoneLoginRegister(AppServer.Call call) {
        JsonObject body = body(call);
        String phone = string(body, "phone");
        if (!useCode(phone, string(body, "captchaNo"))) {
            return error("2001", "验证码错误", "");
        }
        return ok(userJson(login(users.computeIfAbsent(phone, p -> new User(nextId.getAndIncrement(), p)))));
    }

    private String loginPhone(AppServer.Call call) {
        JsonObject body = body(call);
        String phone = string(body, "phone");
        String password = string(body, "password");
        String code = string(body, "captchaNo");
        User user = phone == null ? null : users.get(phone);
        if (user == null) {
            return error("2003", "该手机号还没有注册", "Account_NoPhone");
        }
        if (code != null) {
            if (!useCode(phone, code)) {
                return error("2001", "验证码错误", "");
            }
        } else if (user.passwordMd5 == null) {
            return error("2004", "该帐号还没有设置密码，请用验证码登录", "CaptchaLogin");
        } else if (!user.passwordMd5.equals(password)) {
            return error("2005", "密码错误", "Password_Failure");
        }
        return ok(userJson(login(user)));
    }

    /** A new token for the user; the old one no longer works. */
    private User login(User user) {
        if (user.token != null) {
            byToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(user.token, user);
        return user;
    }

    private static String changeNickName(AppServer.Call call, User user) {
        String nickName = string(body(call), "NickName");
        if (nickName == null || nickName.trim().isEmpty()) {
            return error("3001", "昵称不能为空", "");
        }
        user.nickName = nickName;
        return ok(null);
    }

    private static String changePassword(AppServer.Call call, User user) {
        JsonObject body = body(call);
        if (user.passwordMd5 != null && !user.passwordMd5.equals(string(body, "OldPassword"))) {
            return error("2005", "原密码错误", "Password_Failure");
        }
        user.passwordMd5 = string(body, "NewPassword");
        return signature(user);
    }

    private String forgetPassword(AppServer.Call call) {
        JsonObject body = body(call);
        String phone = string(body, "phone");
        User user = phone == null ? null : users.get(phone);
        if (user == null) {
            return error("2003", "该手机号还没有注册", "Account_NoPhone");
        }
        if (!useCode(phone, string(body, "captchaNo"))) {
            return error("2001", "验证码错误", "");
        }
        user.passwordMd5 = string(body, "password");
        return signature(login(user));
    }

    private static String signature(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("loginSignature", user.token);
        return ok(data);
    }

    private String changePhone(AppServer.Call call, User user) {
        JsonObject body = body(call);
        String phone = string(body, "Phone");
        if (!useCode(phone, string(body, "CaptchaNo"))) {
            return error("2001", "验证码错误", "");
        }
        if (users.containsKey(phone)) {
            return error("2006", "", "Phone_Exists");
        }
        users.remove(user.phone);
        user.phone = phone;
        users.put(phone, user);
        return ok(null);
    }

    /** Keeps the uploaded image's size and answers its address. */
    private static String avatar(AppServer.Call call, User user, boolean baby) {
        if (call.raw.length == 0) {
            return error("3001", "没有图片", "");
        }
        String url = "avatar/" + user.accountId + (baby ? "-baby" : "") + "-" + call.raw.length + ".jpg";
        if (!baby) {
            user.avatarUrl = url;
        }
        JsonObject data = new JsonObject();
        data.addProperty("avatarUrl", url);
        return ok(data);
    }

    private String checkKeyWord(AppServer.Call call) {
        String content = string(body(call), "Content");
        for (String word : new String[]{"傻", "笨蛋"}) {
            if (content != null && content.contains(word)) {
                return error("3002", "内容含有不允许的词", "");
            }
        }
        return ok(null);
    }

    private static JsonArray babies(User user) {
        JsonArray list = new JsonArray();
        synchronized (user.babies) {
            user.babies.forEach(list::add);
        }
        return list;
    }

    private static String saveBaby(AppServer.Call call, User user, boolean modify) {
        JsonObject body = body(call);
        JsonObject baby = new JsonObject();
        synchronized (user.babies) {
            long id = modify ? body.get("BabyID").getAsLong() : user.accountId * 100 + user.babies.size() + 1;
            if (modify && user.babies.stream().noneMatch(b -> b.get("babyID").getAsLong() == id)) {
                return error("3003", "没有这个孩子", "");
            }
            user.babies.removeIf(b -> b.get("babyID").getAsLong() == id);
            baby.addProperty("babyID", id);
            baby.add("nickName", body.get("NickName"));
            baby.add("birthday", body.get("Birthday"));
            baby.add("sex", body.get("Sex"));
            baby.add("avatarUrl", body.get("AvatarUrl"));
            user.babies.add(baby);
        }
        return ok(babies(user));
    }

    /** Third-party login: the user bound to this provider's account, or errType Register to bind a phone first. */
    private String openLogin(AppServer.Call call, int provider) {
        String thirdId = string(body(call), thirdIdName(provider));
        for (User user : users.values()) {
            if (thirdId != null && thirdId.equals(user.bindings.get(provider))) {
                return ok(userJson(login(user)));
            }
        }
        return error("2007", "请绑定手机号", "Register");
    }

    /** The request field that names the third-party account: Huawei userCode, Xiaomi uid. */
    private static String thirdIdName(int provider) {
        return provider == 7 ? "userCode" : "uid";
    }

    private static JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("accountId", user.accountId);
        json.addProperty("phone", user.phone);
        json.addProperty("nickName", user.nickName);
        json.addProperty("avatarUrl", user.avatarUrl);
        json.addProperty("loginSignature", user.token);
        json.addProperty("isPassword", user.passwordMd5 == null ? 0 : 1);
        json.addProperty("registerDate", user.registerDate);
        json.add("vipTypeList", user.vipTypeList);
        return json;
    }

    static JsonObject body(AppServer.Call call) {
        return call.body.isEmpty() ? new JsonObject() : JsonParser.parseString(call.body).getAsJsonObject();
    }

    static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static String ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "0");
        answer.addProperty("resultMessage", "成功");
        if (data != null) {
            answer.add("data", data);
        }
        return answer.toString();
    }

    static String error(String code, String message, String errType) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultMessage", message);
        answer.addProperty("errType", errType);
        return answer.toString();
    }
}
