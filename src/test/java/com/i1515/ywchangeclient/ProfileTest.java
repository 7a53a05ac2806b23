/*
 * Drives the user's own screens reached from the mine tab and checks each step twice: in what the
 * screens show and in the fields of the user in SERVER.store. Users come only from newUser, which
 * numbers them from a static counter and records them; after each test removeUsers deletes those
 * users and any feedback whose first field is one of their ids. Steps that leave the app, such as
 * the camera, crop and city picker, are played by reading the intent the screen started and
 * handing a result back with receiveResult. Screens are reached by tapping a row and taking the
 * activity it started with follow.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.mine.CityActivity;
import com.i1515.ywchangeclient.mine.cityFragment.Address_1Fragment;
import com.i1515.ywchangeclient.mine.cityFragment.Address_2Fragment;
import com.i1515.ywchangeclient.mine.cityFragment.Address_3Fragment;
import com.i1515.ywchangeclient.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

/**
 * The user's own screens from the mine tab: the profile (avatar, name, QQ, gender, birthday, city), real-name
 * verification, changing the phone, feedback, the invite QR code and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppHost {
    /**
     * Static, so numbers stay unique across the class's tests: "1310000%04d" with 1 gives
     * 13100000001.
     */
    private static int phones;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Store.User> users = new ArrayList<>();

    @After
    public void removeUsers() {
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
            }
            // A feedback is a string array whose element 0 is the sender's user id, as the
            // feedback test asserts.
            SERVER.store.feedbacks.removeIf(feedback -> users.stream().anyMatch(u -> u.userId.equals(feedback[0])));
        }
    }

    private Store.User newUser() {
        synchronized (SERVER.store) {
            Store.User user = SERVER.store.addUser(String.format("1310000%04d", ++phones), "");
            users.add(user);
            return user;
        }
    }

    /** The profile screen, from the mine tab's avatar, loaded. */
    private Activity profile(Store.User user) {
        HomeActivity home = mineTab(user);
        tap(home, R.id.civ_user_icon);
        Activity profile = follow(home);
        // The profile shows the user's login number once its data has arrived, which is taken as
        // the sign that it is loaded.
        waitUntil("the profile", () -> texts(profile).contains(user.loginId));
        return profile;
    }

    @Test
    public void profileSavesAvatarGenderBirthdayAndCity() throws Exception {
        Store.User user = newUser();
        user.name = "李四";
        Activity profile = profile(user);
        assertTrue(texts(profile).contains("李四"));
        // A new user is not yet verified, so the verification row reads 马上认证.
        assertEquals("马上认证", text(profile, R.id.tv_geren_renzheng));

        // Avatar from the camera, cropped: the picture is uploaded and saved as the user's image.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(profile, R.id.iv_geren_touxiang);
        tap(profile, R.id.rl_applymoney_paizhao);
        // The camera is asked to write its picture to the EXTRA_OUTPUT file, which the test fills
        // with picture before sending RESULT_OK back.
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A camera result leads straight to a crop request, whose output file must be under
        // external storage.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File head = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        assertTrue(head.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        picture(head);
        // The crop result comes back with an empty Intent rather than null.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Saved means the store's image is a URL on the server and the same value is kept in the
        // app's preferences under headImage.
        waitUntil("the avatar saved", () -> user.image.startsWith(SERVER.url())
                && user.image.equals(SpUtils.getString(app, "headImage")));

        // Gender: female; the other fields stay as they were.
        tap(profile, R.id.iv_geren_xingbie);
        tap(profile, R.id.rl_xingbie_nv);
        waitUntil("the gender shown", () -> "女".equals(text(profile, R.id.tv_geren_xingbie)));
        // Female is stored as "1"; the name and image set earlier must be unchanged, so the gender
        // update does not clear other fields.
        assertEquals("1", user.userGender);
        assertEquals("李四", user.name);
        assertTrue(user.image.startsWith(SERVER.url()));

        // Birthday from the date picker.
        tap(profile, R.id.iv_geren_shengri);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker dialog's content holds a container whose second child holds the year, month
        // and day wheels, and whose first child holds the buttons; its second button confirms.
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        ViewGroup wheels = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(1990);
        ((NumberPicker) wheels.getChildAt(1)).setValue(5);
        ((NumberPicker) wheels.getChildAt(2)).setValue(7);
        ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        // Year 1990, month 5 and day 7 are shown and stored zero-padded as 1990-05-07.
        waitUntil("the birthday shown", () -> "1990-05-07".equals(text(profile, R.id.tv_geren_shengri)));
        assertEquals("1990-05-07", user.birthday);

        // City: province, city, district on the city screen.
        tap(profile, R.id.iv_select_city);
        ShadowActivity.IntentForResult choose = shadowOf(profile).getNextStartedActivityForResult();
        // The city screen is opened by the test from the recorded intent, since Robolectric does
        // not start it by itself.
        CityActivity city = (CityActivity) open(choose.intent);
        pickRegion(city, Address_1Fragment.class, "北京市");
        pickRegion(city, Address_2Fragment.class, "北京市");
        pickRegion(city, Address_3Fragment.class, "朝阳区");
        // Picking the district finishes the city screen, whose result code and intent are then
        // handed back to the profile.
        assertTrue(city.isFinishing());
        shadowOf(profile).receiveResult(choose.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        waitUntil("the city shown", () -> "北京市北京市朝阳区".equals(text(profile, R.id.tv_geren_city)));
        // The store holds the region id the app sent for the picked district, and the gender set
        // earlier is still "1".
        assertEquals("110105", user.regionId);
        assertEquals("1", user.userGender);
    }

    @Test
    public void nameAndQqAreCheckedThenSaved() {
        Store.User user = newUser();
        Activity profile = profile(user);
        tap(profile, R.id.iv_geren_yonghuming);
        Activity name = follow(profile);
        // A one-character name is refused with a toast and the stored name stays as before, which
        // for a new user equals the login number.
        type(name, R.id.et_yonghuming_newName, "王");
        tap(name, R.id.btn_commit);
        toast("请设置正确的用户名");
        assertEquals(user.loginId, user.name);
        type(name, R.id.et_yonghuming_newName, "王小二");
        assertTrue(name.findViewById(R.id.btn_commit).isClickable());
        tap(name, R.id.btn_commit);
        toast("修改成功");
        assertTrue(name.isFinishing());
        assertEquals("王小二", user.name);

        tap(profile, R.id.iv_geren_qq);
        Activity qq = follow(profile);
        type(qq, R.id.et_QQ, "1234");
        // A four-digit QQ leaves the commit button unclickable; eight digits are accepted and
        // saved without touching the name.
        assertFalse(qq.findViewById(R.id.btn_commit).isClickable());
        type(qq, R.id.et_QQ, "12345678");
        tap(qq, R.id.btn_commit);
        toast("设置成功");
        assertEquals("12345678", user.qq);
        assertEquals("王小二", user.name);
    }

    @Test
    public void realNameVerificationMarksTheUserVerified() {
        Store.User user = newUser();
        Activity profile = profile(user);
        tap(profile, R.id.iv_geren_renzheng);
        Activity auth = follow(profile);
        type(auth, R.id.et_geren_mingzi, "张三");
        // Only the second of these two 18-character numbers, which differ in their last character,
        // enables commit.
        type(auth, R.id.et_geren_shenfenzheng, "110101199003071234");
        assertFalse(auth.findViewById(R.id.btn_commit).isClickable());
        type(auth, R.id.et_geren_shenfenzheng, "110101199003071233");
        assertTrue(auth.findViewById(R.id.btn_commit).isClickable());
        tap(auth, R.id.btn_commit);
        Activity page = follow(auth);
        assertEquals("认证成功", page.getIntent().getStringExtra("title"));
        // Success is stored as "0", both in the store and in the app's preferences under isAuthen.
        assertEquals("0", user.isAuthen);
        assertEquals("张三", user.realName);
        assertEquals("0", SpUtils.getString(app, "isAuthen"));

        // Back on the profile it reloads: verified, and the row opens the success screen.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(profile);
        waitUntil("the profile verified", () -> "已认证".equals(text(profile, R.id.tv_geren_renzheng)));
        tap(profile, R.id.iv_geren_renzheng);
        Activity success = follow(profile);
        tap(success, R.id.tv_publish);
        // The success screen's publish button leads on to the screen for releasing goods.
        assertTrue(shadowOf(success).getNextStartedActivity().getComponent().getClassName().endsWith(".ReleaseGoodsNewActivity"));
    }

    @Test
    public void anIdNumberVerifiedByAnotherAccountIsRefusedAndRetried() {
        Store.User other = newUser();
        other.isAuthen = "0";
        // Another account is already verified with the very number this user will enter.
        other.idcard = "110101199003071233";
        Store.User user = newUser();
        Activity profile = profile(user);
        tap(profile, R.id.iv_geren_renzheng);
        Activity auth = follow(profile);
        type(auth, R.id.et_geren_mingzi, "张三");
        type(auth, R.id.et_geren_shenfenzheng, "110101199003071233");
        tap(auth, R.id.btn_commit);
        Activity failure = follow(auth);
        assertTrue(texts(failure).contains("该身份证号已被其他账号认证"));
        // The refusal sets the preference to "3" while the store keeps this user at "1",
        // unverified.
        assertEquals("3", SpUtils.getString(app, "isAuthen"));
        assertEquals("1", user.isAuthen);
        // The failure page's button leads back to the verification form for another try.
        tap(failure, R.id.btn_commit);
        assertTrue(follow(failure).getClass().getSimpleName().equals("AuthActivity"));
    }

    @Test
    public void changingThePhoneSendsCodesAndBindsTheNewNumber() {
        Store.User user = newUser();
        Store.User taken = newUser();
        String old = user.loginId;
        Activity profile = profile(user);
        tap(profile, R.id.iv_geren_shoujihao);
        Activity oldPhone = follow(profile);
        // The old number is shown with its middle four digits hidden: 13100000001 becomes
        // 131****0001.
        assertTrue(texts(oldPhone).contains(old.substring(0, 3) + "****" + old.substring(7)));
        tap(oldPhone, R.id.tv_bangding_wenti);
        assertEquals("BindongIssueActivity", follow(oldPhone).getClass().getSimpleName());
        // Removing any earlier code lets the wait below notice the new code as it arrives.
        SERVER.store.codes.remove(old);
        tap(oldPhone, R.id.tv_bangding_getYanzhengma);
        waitUntil("the code to the old phone", () -> SERVER.store.codes.containsKey(old));
        // Six digits that are not the code sent keep the user on the old phone's screen.
        type(oldPhone, R.id.et_bangding_yanzhengma, otherCode(SERVER.store.codes.get(old)));
        tap(oldPhone, R.id.btn_commit);
        toast("验证码错误");
        assertNull(shadowOf(oldPhone).getNextStartedActivity());
        type(oldPhone, R.id.et_bangding_yanzhengma, SERVER.store.codes.get(old));
        tap(oldPhone, R.id.btn_commit);
        Activity newPhone = follow(oldPhone);

        // A number that has an account gets no code.
        type(newPhone, R.id.et_bangding_newNum, taken.loginId);
        // A number that already has an account is refused before any code is sent.
        tap(newPhone, R.id.tv_bangding_getYanzhengma);
        toast("验证码发送失败：该手机号已注册");
        String fresh = "13100009999";
        type(newPhone, R.id.et_bangding_newNum, fresh);
        pass(2100);
        tap(newPhone, R.id.tv_bangding_getYanzhengma);
        waitUntil("the code to the new phone", () -> SERVER.store.codes.containsKey(fresh));
        type(newPhone, R.id.et_bangding_yanzhengma, otherCode(SERVER.store.codes.get(fresh)));
        tap(newPhone, R.id.btn_commit);
        toast("设置新手机失败：验证码错误");
        assertEquals(old, user.loginId);
        // The number shown is the one bound: another one than the code went to is refused.
        type(newPhone, R.id.et_bangding_yanzhengma, SERVER.store.codes.get(fresh));
        // The code is right for the fresh number, but the number field now holds another one, so
        // the server refuses the pair.
        type(newPhone, R.id.et_bangding_newNum, "13100008888");
        // The expected toast has the same text as an earlier one, so the count of toasts shown,
        // not the text, proves a new one appeared.
        int toasts = ShadowToast.shownToastCount();
        tap(newPhone, R.id.btn_commit);
        waitUntil("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("设置新手机失败：验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(old, user.loginId);
        type(newPhone, R.id.et_bangding_newNum, fresh);
        tap(newPhone, R.id.btn_commit);
        Activity end = follow(newPhone);
        assertTrue(texts(end).contains("已绑定新手机号：" + fresh));
        // Only after both code and number match is the new number bound as the user's login.
        assertEquals(fresh, user.loginId);
    }

    private static String otherCode(String code) {
        // Adds one and wraps at a million, so the result always differs from the code and stays
        // six digits: 123456 gives 123457, and 999999 gives 000000.
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000);
    }

    @Test
    public void feedbackNeedsTextAndSendsItWithPictures() throws Exception {
        Store.User user = newUser();
        HomeActivity home = mineTab(user);
        tap(home, R.id.siv_feedback);
        Activity feedback = follow(home);
        // Submitting with no text is refused with a toast.
        tap(feedback, R.id.but_commit);
        toast("请输入您的问题信息");

        pickPictures(feedback, "feedback", 3);
        type(feedback, R.id.et_idea, "希望增加夜间模式");
        assertTrue(texts(feedback).contains("142字"));
        tap(feedback, R.id.but_commit);
        toast("提交成功");
        // The newest feedback is the last in the list; its third element joins the picture
        // references with "|", three here.
        String[] sent = SERVER.store.feedbacks.get(SERVER.store.feedbacks.size() - 1);
        assertEquals(user.userId, sent[0]);
        assertEquals("希望增加夜间模式", sent[1]);
        assertEquals(3, sent[2].split("\\|").length);
    }

    @Test
    public void qrCodeShowsTheInviteSavesItAndSharesIt() {
        Store.User user = newUser();
        HomeActivity home = mineTab(user);
        tap(home, R.id.tv_invitation);
        Activity qr = follow(home);
        View image = qr.findViewById(R.id.img_quick_mark);
        // The code image becomes long-clickable once it has loaded, so that is what the test waits
        // for.
        waitUntil("the QR code loaded", image::isLongClickable);
        assertTrue(texts(qr).contains(user.userId));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A long press saves the image, which the storage permission granted just before allows.
        image.performLongClick();
        toast("图片保存成功");

        // No WeChat here: the share fails; with WeChat the invite link goes to it.
        tap(qr, R.id.img_select2);
        // With the sharing app not installed the share fails; the package is then installed so the
        // other share button can start a send intent.
        toast("分享失败！");
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        tap(qr, R.id.img_select1);
        Intent[] sent = new Intent[1];
        waitUntil("the share sent", () -> (sent[0] = shadowOf(qr).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        // The shared text ends with the server's invite link for this user.
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT).endsWith("/capi/share/invite?userId=" + user.userId));
    }

    @Test
    public void settingsShowVersionAndCacheClearItAndLeadToFeedback() throws Exception {
        Store.User user = newUser();
        HomeActivity home = mineTab(user);
        tap(home, R.id.tv_setting);
        Activity settings = follow(home);
        File cached = new File(app.getCacheDir(), "big.bin");
        // A 300 KB file in the cache directory, which clearing the cache must delete.
        java.nio.file.Files.write(cached.toPath(), new byte[300 * 1024]);
        tap(settings, R.id.tv_clear_cache);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        toast("已经清除缓存");
        assertFalse(cached.exists());
        // The settings screen also shows the app's version name.
        assertTrue(texts(settings).contains(com.i1515.ywchangeclient.utils.AppUtils.getVersionName(app)));
        tap(settings, R.id.ll_feedback);
        assertEquals("FeedBackActivity", follow(settings).getClass().getSimpleName());
    }

    @Test
    public void customerServiceCallNeedsVerificationAndTheBrokerCardShowsTheBroker() {
        Store.User broker = newUser();
        broker.name = "易物师老王";
        broker.companyInfo = "老王商行";
        Store.User user = newUser();
        user.parentId = broker.userId;
        HomeActivity home = mineTab(user);
        tap(home, R.id.siv_online_service);
        Activity chat = follow(home);
        // An unverified user asking to call is shown a dialog that points to verification, and
        // confirming it opens the verification form.
        tap(chat, R.id.chat_select_call_num);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_kefunum)).getText().toString().contains("实名认证"));
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("AuthActivity", follow(chat).getClass().getSimpleName());
        // Marking the user verified in the preferences and granting the call permission lets the
        // same tap start the dial intent.
        SpUtils.put(app, "isAuthen", "0");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(chat, R.id.chat_select_call_num);
        assertEquals("tel:400-000-0000", shadowOf(chat).getNextStartedActivity().getDataString());

        tap(home, R.id.tv_barter);
        // The broker card shows the user's parent: its name, login number and company info.
        Activity card = follow(home);
        waitUntil("the broker", () -> texts(card).contains("易物师老王"));
        assertTrue(texts(card).contains(broker.loginId));
        assertTrue(texts(card).contains("老王商行"));
    }
}
