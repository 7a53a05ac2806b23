/*
 * Stand-in of the app's server: the web pages the app shows in its web screens (login.RegisterAgreementWeb,
 * login.register.H5Web) as plain HTML, at the paths the callers build (ApiUrls.BASE_URL + "/protocol/..", the
 * handbook, the banner and activity pages); their wahapp:// links are the ones the web screen routes. And the
 * update check (version/check, utils.UpdateManager) with the package of the version the store offers.
 */
package standin.server;

import static standin.server.AppServer.fail;
import static standin.server.AppServer.ok;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Pages {
    /** Path, title and body of each page. */
    private static final String[][] PAGES = {
            {"protocol/regist", "注册协议", "<p>注册即表示您同意本平台的服务条款。</p>"},
            {"protocol/fastpayment", "用户协议", "<p>快捷支付服务协议。</p>"},
            {"protocol/thirdpartypay", "第三方支付收费条款", "<p>第三方支付按支付金额收取手续费。</p>"},
            {"protocol/memberlevelContent", "我爱换会员体系", "<p>会员分为一星、二星、三星。</p>"
                    + link("wahapp://level1", "升级一星会员") + link("wahapp://level2", "升级二星会员")
                    + link("wahapp://level3", "升级三星会员") + link("wahapp://upgradethreemember", "专享会员")},
            {"activity/newUser", "会员直通车", link("wahapp://level1", "升级一星会员")
                    + link("wahapp://show", "发布商品") + link("wahapp://index", "去首页")},
            {"banner/custom/noCostBuy", "零成本采购", "<p>用闲置换所需。</p>" + link("wahapp://show", "发布商品")},
            {"banner/custom/shareOther", "选择我们", "<p>邀请好友一起易物。</p>" + link("wahapp://newyearactivity", "邀请好友")},
            {"banner/barter/times", "易物时代", "<p>易物时代已经到来。</p>" + link("wahapp://index", "去首页")},
            {"download/toPromise", "易物宣言", "<p>诚信易物。</p>" + link("wahapp://promise", "立即注册")},
            {"handbook/list", "操作指南", link("howToOperate", "如何经营") + link("howToEarn", "如何收益")},
            {"handbook/howToOperate", "如何经营", "<p>发布商品，等待换购。</p>"},
            {"handbook/howToEarn", "如何收益", "<p>邀请会员获得收益。</p>"},
            {"broker/join", "加入易物师", "<p>成为易物师。</p>"},
            {"broker/benefit", "易物师好处", "<p>易物师享有佣金。</p>"},
            {"barter/barterintroduce", "易物师介绍", "<p>易物师帮助会员完成易物。</p>"},
    };

    private Pages() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        for (String[] page : PAGES) {
            server.route(page[0], r -> html(page[1], page[2]));
        }
        // The member clauses name the member's company.
        String[][] clauses = {{"silvermemberclause", "一星会员协议"}, {"goldmemberclause", "二星会员协议"},
                {"diamondmemberclause", "三星会员协议"}};
        for (String[] clause : clauses) {
            server.route("protocol/" + clause[0], r -> html(clause[1], "<p>企业编号：" + r.get("company_number") + "</p>"));
        }
        server.route("score/pointsGift", r -> {
            Store.User user = store.user(r.get("userId"));
            return user == null ? fail("用户不存在") : html("积分赢好礼", "<p>您的积分：" + user.score + "</p>");
        });

        // The newest version (UpdateManager), with where its package is fetched.
        server.route("version/check", r -> {
            JsonObject content = store.version.deepCopy();
            content.addProperty("url", server.url() + "/capi/version/apk");
            return ok(content);
        });
        // Its package: a zip that names the version.
        server.route("version/apk", r -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("version.txt");
                entry.setTime(0); // the same bytes on each fetch
                zip.putNextEntry(entry);
                zip.write(("versionCode=" + store.version.get("number").getAsString()).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        });
    }

    static String link(String href, String text) {
        return "<p><a href=\"" + href + "\">" + text + "</a></p>";
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
