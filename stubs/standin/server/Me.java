/*
 * Stand-in of the app's server: the user's own endpoints, as utils.ApiUrls names them: the profile (user/updateInfo,
 * which keeps the fields sent empty; the district's city and province looked up in the regions), real-name
 * verification (user/auth, with its result page), a new phone (user/bindPhone), feedback (feedback/add, Store.feedbacks),
 * the invite QR code (user/qrCode and its picture, drawn from the invite link) and the invite page it shares.
 * Each answer is computed from what the store holds and what the app sent.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.imageio.ImageIO;

final class Me {
    private Me() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        // Only the fields sent non-empty change; each screen sends its own field.
        server.route("user/updateInfo", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            String name = r.get("name");
            if (!name.isEmpty() && !name.matches("[\u4e00-\u9fa5a-zA-Z0-9_]{2,20}")) {
                return fail("用户名格式不正确");
            }
            if (!r.get("qq").isEmpty() && !r.get("qq").matches("[0-9]{5,11}")) {
                return fail("QQ号格式不正确");
            }
            if (!r.get("gender").isEmpty() && !r.get("gender").matches("[01]")) {
                return fail("性别有误");
            }
            JsonObject district = region(store, r.get("regionId"));
            JsonObject city = district == null ? null : region(store, district.get("fatherId").getAsString());
            JsonObject province = city == null ? null : region(store, city.get("fatherId").getAsString());
            if (!r.get("regionId").isEmpty() && province == null) {
                return fail("地区有误");
            }
            user.image = pick(r.get("image"), user.image);
            user.userGender = pick(r.get("gender"), user.userGender);
            user.birthday = pick(r.get("birthday"), user.birthday);
            user.name = pick(name, user.name);
            user.qq = pick(r.get("qq"), user.qq);
            if (province != null) {
                user.regionId = r.get("regionId");
                user.regionName = district.get("name").getAsString();
                user.regionId2 = city.get("id").getAsString();
                user.regionName2 = city.get("name").getAsString();
                user.regionId1 = province.get("id").getAsString();
                user.regionName1 = province.get("name").getAsString();
            }
            return ok(null);
        });

        // Real-name verification: an 18-digit ID number whose check digit holds, not yet used by another account.
        server.route("user/auth", r -> {
            Store.User user = store.user(r.get("userId"));
            String idcard = r.get("idcard").toUpperCase();
            if (user == null) {
                return fail("用户不存在");
            } else if (r.get("name").length() < 2 || !idCardValid(idcard)) {
                return fail("姓名或身份证号有误");
            }
            for (Store.User other : store.users.values()) {
                if (other != user && "0".equals(other.isAuthen) && other.idcard.equals(idcard)) {
                    return fail("该身份证号已被其他账号认证");
                }
            }
            user.isAuthen = "0";
            user.realName = r.get("name");
            user.idcard = idcard;
            return ok(Collections.singletonMap("url", server.url() + "/capi/user/authResult?userId=" + user.userId));
        });
        server.route("user/authResult", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null || !"0".equals(user.isAuthen)) {
                return fail("未认证");
            }
            String masked = user.realName.charAt(0) + "**";
            return Pages.html("认证成功", "<p>" + masked + "，您已通过实名认证。</p>"
                    + Pages.link("wahapp://show", "发布商品") + Pages.link("wahapp://index", "去首页"));
        });

        // The new phone must be free and its code (randNum) the one sent to it; it becomes the login.
        server.route("user/bindPhone", r -> {
            Store.User user = store.user(r.get("userId"));
            String loginId = r.get("loginId");
            if (user == null) {
                return fail("用户不存在");
            } else if (!loginId.matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            } else if (store.userByPhone(loginId) != null) {
                return fail("该手机号已绑定其他账号");
            } else if (!store.codeMatches(loginId, r.get("randNum"))) {
                return fail("验证码错误");
            }
            store.codes.remove(loginId);
            user.loginId = loginId;
            return ok(null);
        });

        server.route("feedback/add", r -> {
            if (store.user(r.get("userId")) == null) {
                return fail("用户不存在");
            } else if (r.get("content").trim().isEmpty() || r.get("content").length() > 150) {
                return fail("请输入150字以内的意见");
            }
            store.feedbacks.add(new String[]{r.get("userId"), r.get("content"), r.get("imageUrl")});
            return ok(null);
        });

        // The invite QR code: the address of its picture (content is the url).
        server.route("user/qrCode", r -> {
            if (store.user(r.get("userId")) == null) {
                return fail("用户不存在");
            }
            return ok(server.url() + "/capi/user/qrImage?userId=" + r.get("userId"));
        });
        // The picture: a 25 x 25 grid of modules drawn from the invite link's digest, with the three corner marks.
        server.route("user/qrImage", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            return qrPicture(inviteLink(server, user));
        });
        // The invite page the QR code and the share open: who invites, and the register page.
        server.route("share/invite", r -> {
            Store.User user = store.user(r.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            return Pages.html("邀请注册", "<p>" + user.name + "（" + user.loginId + "）邀请您加入易物换。</p>"
                    + Pages.link(server.url() + "/capi/protocol/regist", "注册协议"));
        });
    }

    static String inviteLink(AppServer server, Store.User user) {
        return server.url() + "/capi/share/invite?userId=" + user.userId;
    }

    private static String pick(String sent, String kept) {
        return sent.isEmpty() ? kept : sent;
    }

    private static JsonObject region(Store store, String id) {
        for (JsonElement region : store.reference.getAsJsonArray("regions")) {
            if (region.getAsJsonObject().get("id").getAsString().equals(id)) {
                return region.getAsJsonObject();
            }
        }
        return null;
    }

    /** GB 11643: 17 digits, a birth date, and the check digit of the weighted sum. */
    static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[0-9X]") || !id.substring(6, 14).matches("(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static byte[] qrPicture(String text) {
        int modules = 25;
        int scale = 8;
        BufferedImage image = new BufferedImage(modules * scale, modules * scale, BufferedImage.TYPE_INT_RGB);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            for (int y = 0; y < modules; y++) {
                for (int x = 0; x < modules; x++) {
                    int bit = y * modules + x;
                    boolean dark = corner(x, y, modules) ? cornerDark(x, y, modules)
                            : ((digest[(bit / 8) % digest.length] >> (bit % 8)) & 1) == 1;
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            image.setRGB(x * scale + dx, y * scale + dy, dark ? 0x000000 : 0xFFFFFF);
                        }
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean corner(int x, int y, int n) {
        return (x < 8 && y < 8) || (x >= n - 8 && y < 8) || (x < 8 && y >= n - 8);
    }

    private static boolean cornerDark(int x, int y, int n) {
        int cx = x >= n - 8 ? x - (n - 7) : x;
        int cy = y >= n - 8 ? y - (n - 7) : y;
        if (cx < 0 || cy < 0 || cx > 6 || cy > 6) {
            return false;
        }
        int ring = Math.min(Math.min(cx, cy), Math.min(6 - cx, 6 - cy));
        return ring != 1;
    }
}
