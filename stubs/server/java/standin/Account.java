/*
 * Part of the backend stand-in (see StandInServer): users and devices: phone check, login,
 * registration and password reset with an SMS code, platform login, role, push binding, avatar,
 * nickname; and the upgrade offer and help addresses the app reads on start.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

final class Account {

    /** The answer to a wrong password on user/login/phone.json, which the app tells apart. */
    static final int WRONG_PASSWORD = 500003;
    static final int NO_SUCH_USER = 500004;
    static final int WRONG_CODE = 500005;
    static final int BAD_REQUEST = 500006;

    private static final Random RANDOM = new Random();

    private Account() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("user/login/fastLogin.json", Account::fastLogin);
        routes.put("system/upgrade.json", Account::upgrade);
        routes.put(StandInServer.route(java.net.URI.create((String) section("upgrade").get("pkgUrl")).getPath()), Account::release);
        routes.put("system/help/address.json", Account::helpAddress);
        routes.put("user/push/bind.json", Account::pushBind);
        routes.put("user/role.json", Account::role);
        routes.put("user/login/phone/check.json", Account::phoneCheck);
        routes.put("user/login/phone.json", Account::phoneLogin);
        routes.put("user/login/phone/sendSmsCode.json", Account::sendSmsCode);
        routes.put("user/login/platform.json", Account::platformLogin);
        routes.put("user/image/upload.json", Account::imageUpload);
        routes.put("user/image/show.json", Account::imageShow);
        routes.put("user/nickname/update.json", Account::nicknameUpdate);
    }

    /**
     * user/login/fastLogin.json: the anonymous user of a device. A device it has not seen gets a
     * new userId, a known one keeps its own, unless that user has since registered a phone (the
     * device's anonymous user became the account): then the device gets a new anonymous user.
     */
    static Object fastLogin(StandInServer.Request request) {
        Map<String, Object> devices = StandInServer.part("devices");
        String clientId = request.param("clientId");
        String userId = clientId == null ? null : (String) devices.get(clientId);
        if (userId == null || user(userId).get("phone") != null) {
            userId = newUser();
            if (clientId != null) {
                devices.put(clientId, userId);
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("userId", userId);
        return answer;
    }

    static String newUser() {
        Map<String, Object> state = StandInServer.state();
        int next = ((Number) state.get("nextUserId")).intValue();
        state.put("nextUserId", next + 1);
        String userId = String.valueOf(next);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", userId);
        StandInServer.<Map<String, Object>>part("users").put(userId, user);
        return userId;
    }

    /**
     * system/upgrade.json: the latest release (account.upgrade) is offered when its version is
     * above the one the app sends.
     */
    static Object upgrade(StandInServer.Request request) {
        Map<String, Object> latest = section("upgrade");
        Map<String, Object> answer = Answers.ok();
        String version = (String) latest.get("version");
        boolean newer = compareVersions(version, request.param("version")) > 0;
        answer.put("isUpgrade", newer ? "1" : "0");
        answer.put("version", version);
        answer.put("force", latest.get("force"));
        answer.put("pkgUrl", latest.get("pkgUrl"));
        answer.put("changeLog", latest.get("changeLog"));
        return answer;
    }

    /**
     * The offered release's package at its pkgUrl: a zip (as an APK is) that names its version and
     * change log.
     */
    static Object release(StandInServer.Request request) {
        Map<String, Object> latest = section("upgrade");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("release.txt"));
            zip.write((latest.get("version") + "\n" + latest.get("changeLog")).getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** system/help/address.json: the help, recruiting, app list, account-opening and transfer pages. */
    static Object helpAddress(StandInServer.Request request) {
        Map<String, Object> answer = Answers.ok();
        answer.putAll(section("helpAddress"));
        return answer;
    }

    /** user/push/bind.json: binds the user to the device it calls from. */
    static Object pushBind(StandInServer.Request request) {
        String userId = request.param("userId");
        if (user(userId) == null) {
            return Answers.fail(NO_SUCH_USER, "用户不存在");
        }
        Map<String, Object> bind = new LinkedHashMap<>();
        bind.put("clientId", request.param("clientId"));
        bind.put("registrationID", request.param("registrationID"));
        section("pushBinds").put(userId, bind);
        return Answers.ok();
    }

    /** user/role.json: the calling user as stored now. */
    static Object role(StandInServer.Request request) {
        Map<String, Object> user = user(request.param("userId"));
        if (user == null) {
            return Answers.fail(NO_SUCH_USER, "用户不存在");
        }
        return userAnswer(user);
    }

    /** user/login/phone/check.json: login true when the phone has an account with a password. */
    static Object phoneCheck(StandInServer.Request request) {
        String phone = request.param("phone");
        if (phone == null || phone.isEmpty()) {
            return Answers.fail(BAD_REQUEST, "请输入手机号码");
        }
        Map<String, Object> user = userByPhone(phone);
        Map<String, Object> answer = Answers.ok();
        answer.put("login", user != null && user.get("passwd") != null);
        return answer;
    }

    /**
     * user/login/phone.json: with an empty code, a password login; with a code, the code sent
     * to the phone sets the password, of the phone's account (reset) or of a new one (register).
     */
    static Object phoneLogin(StandInServer.Request request) {
        String phone = request.param("phone");
        String passwd = request.param("passwd");
        String code = request.param("code");
        Map<String, Object> user = userByPhone(phone);
        if (code == null || code.isEmpty()) {
            if (user == null || user.get("passwd") == null) {
                return Answers.fail(NO_SUCH_USER, "该手机号未注册");
            }
            if (!user.get("passwd").equals(passwd)) {
                return Answers.fail(WRONG_PASSWORD, "登录密码错误");
            }
            return userAnswer(user);
        }
        Map<String, Object> codes = section("smsCodes");
        if (!code.equals(codes.get(phone))) {
            return Answers.fail(WRONG_CODE, "验证码错误");
        }
        if (passwd == null || passwd.isEmpty()) {
            return Answers.fail(BAD_REQUEST, "请输入密码");
        }
        codes.remove(phone);
        if (user == null) {
            // The device's anonymous user becomes the new account, unless it already has a phone.
            user = user(request.param("userId"));
            if (user == null || user.get("phone") != null) {
                user = user(newUser());
            }
            user.put("phone", phone);
            user.put("userType", 1);
        }
        user.put("passwd", passwd);
        return userAnswer(user);
    }

    /**
     * user/login/phone/sendSmsCode.json: checks sign = md5("phone=..&date=..&userid=..") and
     * that date (yyyyMMddHH) is this hour or the one before, then "sends" a new 6-digit code: it is
     * kept in account.smsCodes under the phone, as no phone exists here.
     */
    static Object sendSmsCode(StandInServer.Request request) {
        String phone = request.param("phone");
        String date = request.param("date");
        String sign = request.param("sign");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Answers.fail(BAD_REQUEST, "请输入正确的手机号码");
        }
        SimpleDateFormat hour = new SimpleDateFormat("yyyyMMddHH");
        long now = System.currentTimeMillis();
        if (date == null || !(date.equals(hour.format(new Date(now)))
                || date.equals(hour.format(new Date(now - 3600_000L))))) {
            return Answers.fail(BAD_REQUEST, "请求已过期");
        }
        String expected = md5("phone=" + phone + "&date=" + date + "&userid=" + request.param("userId"));
        if (!expected.equals(sign)) {
            return Answers.fail(BAD_REQUEST, "签名错误");
        }
        section("smsCodes").put(phone, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return Answers.ok();
    }

    /**
     * user/login/platform.json: the account of a WeChat (1) or QQ (2) openId; one not seen
     * before gets a new account named after the nickname in its profile.
     */
    static Object platformLogin(StandInServer.Request request) {
        String openId = request.param("openId");
        String loginType = request.param("loginType");
        if (openId == null || openId.isEmpty() || loginType == null) {
            return Answers.fail(BAD_REQUEST, "登录失败");
        }
        Map<String, Object> platformUsers = section("platformUsers");
        String key = loginType + ":" + openId;
        Map<String, Object> user = user((String) platformUsers.get(key));
        if (user == null) {
            user = user(newUser());
            user.put("userType", 1);
            try {
                JSONObject info = JSON.parseObject(request.param("userInfo"));
                if (info != null && info.getString("nickname") != null) {
                    user.put("nickname", info.getString("nickname"));
                }
            } catch (RuntimeException e) {
                // A profile that is not JSON leaves the account unnamed.
            }
            platformUsers.put(key, user.get("userId"));
        }
        return userAnswer(user);
    }

    /** user/image/upload.json: stores the multipart file userImg as the user's avatar. */
    static Object imageUpload(StandInServer.Request request) {
        String userId = request.param("userId");
        Map<String, Object> user = user(userId);
        byte[] image = request.files.get("userImg");
        if (user == null) {
            return Answers.fail(NO_SUCH_USER, "用户不存在");
        }
        if (image == null || image.length == 0) {
            return Answers.fail(BAD_REQUEST, "请选择头像");
        }
        Map<String, Object> avatars = section("avatars");
        avatars.put(userId, image);
        int version = user.get("avatarVersion") == null ? 1 : ((Number) user.get("avatarVersion")).intValue() + 1;
        user.put("avatarVersion", version);
        String url = "http://app.service.example/app-web/user/image/show.json?userId=" + userId + "&v=" + version;
        user.put("avatarUrl", url);
        Map<String, Object> answer = Answers.ok();
        answer.put("avatarUrl", url);
        return answer;
    }

    /** The avatar a user uploaded, as its avatarUrl names it. */
    static Object imageShow(StandInServer.Request request) {
        Object image = section("avatars").get(request.param("userId"));
        return image instanceof byte[] ? image : new StandInServer.Reply(404, Answers.fail(404, "没有头像"));
    }

    /** user/nickname/update.json: renames the user; a name another user has is refused. */
    static Object nicknameUpdate(StandInServer.Request request) {
        String userId = request.param("userId");
        String nickname = request.param("nickname");
        Map<String, Object> user = user(userId);
        if (user == null) {
            return Answers.fail(NO_SUCH_USER, "用户不存在");
        }
        if (nickname == null || nickname.trim().isEmpty()) {
            return Answers.fail(BAD_REQUEST, "昵称不能为空");
        }
        for (Object other : StandInServer.<Map<String, Object>>part("users").values()) {
            if (other != user && nickname.equals(((Map<?, ?>) other).get("nickname"))) {
                return Answers.fail(BAD_REQUEST, "该昵称已被使用");
            }
        }
        user.put("nickname", nickname);
        return Answers.ok();
    }

    /** The UserResponse the app parses from a login or role answer. */
    private static Map<String, Object> userAnswer(Map<String, Object> user) {
        Map<String, Object> answer = Answers.ok();
        Object nickname = user.get("nickname");
        answer.put("userId", user.get("userId"));
        answer.put("nickname", nickname);
        answer.put("telphone", user.get("phone"));
        answer.put("nickNameLegal", nickname != null && !nickname.toString().isEmpty());
        answer.put("userType", user.get("userType") == null ? 1 : user.get("userType"));
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> user(String userId) {
        return userId == null ? null : (Map<String, Object>) StandInServer.<Map<String, Object>>part("users").get(userId);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> userByPhone(String phone) {
        for (Object user : StandInServer.<Map<String, Object>>part("users").values()) {
            if (phone != null && phone.equals(((Map<?, ?>) user).get("phone"))) {
                return (Map<String, Object>) user;
            }
        }
        return null;
    }

    /** A map under the account section of the state, made on first use. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(String name) {
        Map<String, Object> account = StandInServer.part("account");
        return (Map<String, Object>) account.computeIfAbsent(name, k -> new LinkedHashMap<String, Object>());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
