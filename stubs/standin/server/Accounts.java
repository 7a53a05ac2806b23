/*
 * Stand-in of the app's server: the account endpoints (register, SMS codes, log in, passwords, user info,
 * regions), as utils.ApiUrls and net.api.ScoreApi name them. Passwords are kept as the MD5 the app sends.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers the account routes on an AppServer; each reads and changes the shared Store, and
 * AppServer runs each route while holding the store's lock. user/sendCode and user/checkPhone
 * issue a code only when the phone's existence fits the type. user/checkCode puts type-0 phones
 * into a verified set held by these lambdas, so user/register accepts either a matching code or an
 * earlier check, then clears both. At registration, a code naming a registered phone links that
 * user as parent; any other code is stored as companyNumber. user/setPassword compares an MD5 sign
 * over its fields plus SIGN_KEY, written as 32 lowercase hex digits.
 */
final class Accounts {
    /** The key the app signs its password requests with (utils.CommonUtils.signKey). */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private Accounts() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        // Phones whose registration code (type 0) was checked (user/checkCode) and may register without it. The old
        // phone's code (type 1) is checked there too, before a new phone is bound.
        Set<String> verified = new HashSet<>();

        // Register (type 0) and a new phone to bind (type 2): the number must be new, and gets a code. Forgotten
        // password (type 4) and the old phone (type 1): it must exist.
        AppServer.Route sendCode = r -> {
            String loginId = r.get("loginId");
            boolean known = store.userByPhone(loginId) != null;
            boolean isNew = "0".equals(r.get("type")) || "2".equals(r.get("type"));
            if (loginId.isEmpty()) {
                return fail("请输入手机号");
            } else if (isNew && known) {
                return fail("该手机号已注册");
            } else if (!isNew && !known) {
                return fail("该手机号未注册");
            }
            store.sendCode(loginId);
            return ok(null);
        };
        server.route("user/checkPhone", sendCode);
        server.route("user/sendCode", sendCode);

        server.route("user/checkCode", r -> {
            if (!store.codeMatches(r.get("loginId"), r.get("randNum"))) {
                return fail("验证码错误");
            }
            if ("0".equals(r.get("type"))) {
                verified.add(r.get("loginId"));
            }
            return ok(null);
        });

        server.route("user/register", r -> {
            String loginId = r.get("loginId");
            if (store.userByPhone(loginId) != null) {
                return fail("该手机号已注册");
            }
            if (!store.codeMatches(loginId, r.get("randNum")) && !verified.contains(loginId)) {
                return fail("验证码错误");
            }
            store.codes.remove(loginId);
            verified.remove(loginId);
            Store.User user = store.addUser(loginId, r.get("password"));
            user.regionId = r.get("regionId");
            Store.User parent = store.userByPhone(r.get("code"));
            if (parent != null) {
                bindParent(user, parent);
            } else {
                user.companyNumber = r.get("code");
            }
            return ok(user);
        });

        server.route("user/bindParent", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            if (!r.get("parentId").isEmpty()) {
                Store.User parent = store.userByPhone(r.get("parentId"));
                if (parent == null || parent == user) {
                    return fail("邀请人不存在");
                }
                bindParent(user, parent);
            }
            if (!r.get("regionId").isEmpty()) {
                user.regionId = r.get("regionId");
            }
            if (!r.get("password").isEmpty()) {
                user.password = r.get("password");
            }
            return ok(null);
        });

        server.route("user/login", r -> {
            Store.User user = store.userByPhone(r.get("loginId"));
            if (user == null) {
                return fail("该手机号未注册");
            } else if (!user.password.equals(r.get("password"))) {
                return fail("密码错误");
            }
            return ok(user);
        });

        server.route("user/setPassword", r -> {
            String loginId = r.get("loginId");
            String sign = md5("loginId=" + loginId + "&password=" + r.get("password") + "&randNum=" + r.get("randNum")
                    + "&key=" + SIGN_KEY);
            Store.User user = store.userByPhone(loginId);
            if (!sign.equals(r.get("sign"))) {
                return fail("签名错误");
            } else if (user == null) {
                return fail("该手机号未注册");
            } else if (!store.codeMatches(loginId, r.get("randNum"))) {
                return fail("验证码错误");
            }
            store.codes.remove(loginId);
            user.password = r.get("password");
            return ok(null);
        });

        server.route("user/updatePass", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            } else if (!user.password.equals(r.get("oldPass"))) {
                return fail("原密码错误");
            }
            user.password = r.get("newPass");
            return ok(null);
        });

        server.route("user/info", r -> {
            Store.User user = store.user(r.get("userId"));
            return user == null ? fail("用户不存在") : ok(user);
        });

        // The regions under fatherId ("0": the provinces), for the city choice.
        // fatherId: the regions under it; else userId: that user's delivery addresses.
        server.route("adress/list", r -> {
            if (r.params.get("fatherId") == null && !r.get("userId").isEmpty()) {
                return ok(store.addresses.getOrDefault(r.get("userId"), new ArrayList<>()));
            }
            List<JsonObject> regions = new ArrayList<>();
            for (JsonElement region : store.reference.getAsJsonArray("regions")) {
                if (region.getAsJsonObject().get("fatherId").getAsString().equals(r.get("fatherId"))) {
                    regions.add(region.getAsJsonObject());
                }
            }
            return ok(regions);
        });
    }

    private static void bindParent(Store.User user, Store.User parent) {
        user.parentId = parent.userId;
        user.parentName = parent.name;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
