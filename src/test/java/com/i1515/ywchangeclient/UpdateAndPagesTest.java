package com.i1515.ywchangeclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.login.PrepareRegisterActivity;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.login.register.H5Web;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.QRCodeActivity;
import com.i1515.ywchangeclient.pay.PayingActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.view.UpdateDialog2;
import com.i1515.ywchangeclient.view.VersionUpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * The update check of the home screen (UpdateManager against the server's version record, the download, the
 * installer), and the web screens: the pages the app opens on the server, and the wahapp:// links they route.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndPagesTest extends AppHost {
    /**
     * Read once per test instance, before any test body runs, so restoreVersion can put back the
     * server's own record whatever the test swapped in.
     */
    private final JsonObject version = SERVER.store.version;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreVersion() {
        // Runs after every test, failing ones included; it only swaps the reference back, which is
        // why offerVersion2 must never change the captured object.
        SERVER.store.version = version;
    }

    /** The server offers version 2 of the app (this one is 1); isForce "0" forces it. */
    private void offerVersion2(String isForce) {
        // deepCopy keeps the captured record and its info array untouched; adding to the shared
        // array in place would carry the extra line into later tests even after restoreVersion.
        JsonObject offer = version.deepCopy();
        offer.addProperty("number", "2");
        offer.addProperty("isForce", isForce);
        // Appended last, which is why the download test reads the last child of ll_text to find
        // it.
        offer.getAsJsonArray("info").add("新增会员直通车");
        SERVER.store.version = offer;
    }

    private void logIn(String isAuthen, long userLevel) {
        // These go straight into the app's shared preferences; the tests pair isAuthen "1" with
        // the real-name prompt and "0" with a verified user, and write userLevel as a long.
        SpUtils.putBoolean(app, "isLogin", true);
        SpUtils.putString(app, "userId", "100001");
        SpUtils.putString(app, "isAuthen", isAuthen);
        SpUtils.put(app, "userLevel", userLevel);
    }

    /** The home screen on a device that allowed location (the update check runs then) and storage. */
    private HomeActivity openHome() {
        // Without the location grant the home screen does not run the update check; pass(300) lets
        // the startup requests settle before the caller looks at dialogs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(300);
        return home;
    }

    private static Dialog awaitDialog(Class<? extends Dialog> type) {
        // Both conditions are needed: a dialog of the right type that has already been dismissed
        // stays the latest dialog until another one is shown.
        waitUntil(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Intent started(Activity activity) {
        // Each call takes the next intent from the shadow's queue and returns null when none is
        // pending; the download test polls on that null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** GETs a page of the server as a browser would; it must be HTML. */
    private static String page(String url) throws IOException {
        // A plain HttpURLConnection, not the WebView, so the assertions are about what the server
        // sends: status 200 and an HTML content type, then the body read as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static void tapLink(Activity web, String url) {
        WebView view = web.findViewById(R.id.wb_customerWeb);
        // true means the client handled the URL itself; if it returned false, the WebView would
        // load the URL and this assertion fails. pass(100) lets the work the client posts run.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
        pass(100);
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // "1" is the optional offer (the forced one is "0"); the mounted state lets the app see
        // external storage.
        offerVersion2("1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = openHome();
        Dialog dialog = awaitDialog(VersionUpdateDialog.class);
        assertEquals("版本更新", text(dialog, R.id.update_dialog_title));
        ViewGroup lines = dialog.findViewById(R.id.ll_text);
        assertEquals("新增会员直通车", ((TextView) lines.getChildAt(lines.getChildCount() - 1)).getText().toString());

        dialog.findViewById(R.id.update_dialog_ok).performClick();
        assertEquals("进行下载新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Saved in the app's own folder, not in shared storage; this device does not yet let the app install packages,
        // so it asks first.
        Intent[] ask = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; the loop ends once the
        // app, after the download, starts the unknown-sources settings screen.
        waitUntil("the download", () -> (ask[0] = started(home)) != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask[0].getAction());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "client_app.apk").exists());
        File apk = new File(app.getExternalFilesDir(null), "client_app.apk");
        // Compares the saved file byte for byte with what the server serves at /capi/version/apk.
        try (InputStream served = new URL(SERVER.url() + "/capi/version/apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }

        // Allowing package installs and then returning RESULT_OK for the settings request is what
        // makes the app go on to start the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(home).receiveResult(ask[0], Activity.RESULT_OK, null);
        Intent install = started(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is offered through the app's FileProvider authority, and the read grant flag
        // lets the installer open the content URI.
        assertEquals("content://com.i1515.ywchangeclient.fileProvider/files/client_app.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void exitClosesTheUpdateUnlessItIsForced() {
        offerVersion2("0");
        openHome();
        Dialog forced = awaitDialog(VersionUpdateDialog.class);
        // While forced, exit shows a toast and leaves the dialog open, and the back key does not
        // dismiss it either.
        forced.findViewById(R.id.update_dialog_cancel).performClick();
        assertEquals("请下载新版本", ShadowToast.getTextOfLatestToast());
        forced.onBackPressed();
        assertTrue(forced.isShowing());

        // Not forced: exit closes it, and a logged-out user is then asked to log in.
        ShadowDialog.reset();
        offerVersion2("1");
        openHome();
        Dialog optional = awaitDialog(VersionUpdateDialog.class);
        optional.findViewById(R.id.update_dialog_cancel).performClick();
        assertFalse(optional.isShowing());
        // Once the optional dialog closes, the newest dialog is the login prompt, because no user
        // is logged in.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog2);
    }

    @Test
    public void noNewerVersionShowsNothingButTheLoginPromptToALoggedOutUser() {
        // The unchanged record offers no newer version, so the first dialog to appear is the login
        // prompt and not an update dialog.
        HomeActivity home = openHome();
        Dialog prompt = awaitDialog(UpdateDialog2.class);
        assertEquals("去登录", text(prompt, R.id.btn_get));
        prompt.findViewById(R.id.btn_get).performClick();
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        assertFalse(prompt.isShowing());

        ShadowDialog.reset();
        // A logged-in, verified user at level 0 gets no dialog at all, even after a further
        // second.
        logIn("0", 0);
        openHome();
        pass(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registrationAgreementIsTheServersPage() throws Exception {
        Activity login = open(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.tv_right_title).performClick();
        Activity register = follow(login);
        assertEquals(PrepareRegisterActivity.class, register.getClass());
        register.findViewById(R.id.tv_service_agreement).performClick();
        Activity web = follow(register);
        assertEquals(RegisterAgreementWeb.class, web.getClass());
        assertEquals("注册协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        // getLastLoadedUrl returns the URL of the WebView's latest load, which is then fetched
        // directly.
        String url = shadowOf((WebView) web.findViewById(R.id.wb_customerWeb)).getLastLoadedUrl();
        assertEquals(SERVER.url() + "/capi/protocol/regist", url);
        assertTrue(page(url).contains("<h1>注册协议</h1>"));
    }

    @Test
    public void handbookOpensInH5WebAndFollowsItsLinks() throws Exception {
        HomeActivity home = openHome();
        home.findViewById(R.id.img_instruction).performClick();
        Activity web = follow(home);
        assertEquals(H5Web.class, web.getClass());
        assertEquals("操作指南", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView view = web.findViewById(R.id.wb_customerWeb);
        assertEquals(ApiUrls.BASE_URL + "/handbook/list", shadowOf(view).getLastLoadedUrl());
        // The list page links relatively to howToEarn; resolved against /handbook/list, that gives
        // the URL tapped next.
        assertTrue(page(ApiUrls.BASE_URL + "/handbook/list").contains("href=\"howToEarn\""));

        tapLink(web, ApiUrls.BASE_URL + "/handbook/howToEarn");
        // The handbook link is handled by loading it in the same WebView rather than opening
        // another screen.
        assertEquals(ApiUrls.BASE_URL + "/handbook/howToEarn", shadowOf(view).getLastLoadedUrl());
        assertTrue(page(shadowOf(view).getLastLoadedUrl()).contains("<h1>如何收益</h1>"));
    }

    /** The home screen's 会员直通车 picture opens that page of the server in RegisterAgreementWeb. */
    private Activity openMemberPage() throws IOException {
        HomeActivity home = openHome();
        home.findViewById(R.id.img_title).performClick();
        Activity web = follow(home);
        assertEquals(RegisterAgreementWeb.class, web.getClass());
        String url = shadowOf((WebView) web.findViewById(R.id.wb_customerWeb)).getLastLoadedUrl();
        assertEquals(SERVER.url() + "/activity/newUser", url);
        // The page must carry the wahapp link itself, so the links the later tests tap are ones
        // the served page offers.
        assertTrue(page(url).contains("href=\"wahapp://level1\""));
        return web;
    }

    @Test
    public void wahappLinksAskForLoginThenRealNameFirst() throws Exception {
        Activity web = openMemberPage();
        // Logged out: the link opens LoginActivity and nothing else.
        tapLink(web, "wahapp://level1");
        assertEquals(LoginActivity.class.getName(), started(web).getComponent().getClassName());

        // Logged in but with isAuthen "1": the same link now shows the real-name dialog, and its
        // confirm button opens AuthActivity.
        logIn("1", 0);
        tapLink(web, "wahapp://level1");
        Dialog realName = awaitDialog(AlertDialog.class);
        assertEquals("请您先实名认证", text(realName, R.id.tv_kefunum));
        realName.findViewById(R.id.btn_sure).performClick();
        assertEquals(AuthActivity.class.getName(), started(web).getComponent().getClassName());
    }

    @Test
    public void wahappLinksRouteAVerifiedMember() throws Exception {
        // Written before the home screen opens, so a verified level-1 user gets no login prompt on
        // the way to the member page.
        logIn("0", 1);
        Activity web = openMemberPage();
        WebView view = web.findViewById(R.id.wb_customerWeb);
        // Drops intents queued while reaching the page, so started(web) returns only what the taps
        // below start.
        shadowOf(web).clearNextStartedActivities();
        tapLink(web, "wahapp://level1");
        // A level-1 user tapping level1 gets only a refusal toast and no new screen.
        assertEquals("对不起，只有免费注册的会员可以升级成为一星会员；", ShadowToast.getTextOfLatestToast());
        tapLink(web, "wahapp://level2");
        Intent pay = started(web);
        assertEquals(PayingActivity.class.getName(), pay.getComponent().getClassName());
        // level2 opens PayingActivity with the target level passed as the string extra "level".
        assertEquals("2", pay.getStringExtra("level"));

        tapLink(web, "wahapp://newyearactivity");
        Intent invite = started(web);
        assertEquals(QRCodeActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("1", invite.getStringExtra("level"));
        int reloads = shadowOf(view).getReloadInvocations();
        // Tapping the page's own URL reloads the WebView instead of loading it again; counting
        // reloads before and after shows exactly one.
        tapLink(web, SERVER.url() + "/activity/newUser");
        assertEquals(reloads + 1, shadowOf(view).getReloadInvocations());

        tapLink(web, "wahapp://show");
        assertEquals(ReleaseGoodsNewActivity.class.getName(), started(web).getComponent().getClassName());
        tapLink(web, "wahapp://index");
        Intent home = started(web);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // index returns to HomeActivity with source "h5" and finishes the web screen.
        assertEquals("h5", home.getStringExtra("source"));
        assertTrue(web.isFinishing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
