/*
 * Runs the membership purchase, wallet and bank-card screens against the server's Store, checking
 * both what the screens show and what the store holds afterwards. Each test makes its own users
 * through newUser, and removeUsers deletes everything the store keeps under their ids and clears
 * payNext. Tests set store state directly (levels, balances, pending codes, whether the next
 * payment is paid) and read it back to see what the app's requests did. shown, press and write act
 * on whichever fragment the wallet currently has in fragment_container, so the same activity is
 * used across its balance, records, withdraw and detail views. Between repeated taps of the same
 * kind, the tests wait about two seconds with pass(2100).
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.workorder.VipOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

/**
 * Membership bought by WeChat, Alipay and bank card (unpaid unless the test sets the next payment paid), the wallet
 * (balance, records, withdrawals) and the bank cards.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppHost {
    /**
     * Static, so it keeps growing across all tests run in one JVM; the first user gets 13100000101
     * (counter 101 with four-digit padding), and numbers stay eleven digits up to counter 9999.
     */
    private static int phones = 100;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Store.User> users = new ArrayList<>();

    @After
    public void removeUsers() {
        // Holds the store's monitor, as newUser does, while removing this test's users so the
        // edits to the store's maps happen under one lock.
        synchronized (SERVER.store) {
            for (Store.User user : users) {
                SERVER.store.users.remove(user.userId);
                SERVER.store.cards.remove(user.userId);
                SERVER.store.balanceRows.remove(user.userId);
                SERVER.store.withdrawals.remove(user.userId);
                SERVER.store.messages.remove(user.userId);
            }
            // Cleared here so a test that fails before its paid payment does not leave the next
            // payment marked paid for another test.
            SERVER.store.payNext = false;
        }
    }

    private Store.User newUser() {
        synchronized (SERVER.store) {
            // Adds the user under the store's lock and records it so removeUsers can delete it and
            // its rows after the test.
            Store.User user = SERVER.store.addUser(String.format("1310000%04d", ++phones), "");
            users.add(user);
            return user;
        }
    }

    /** A verified user with a bound card. */
    private Store.User verifiedWithCard() {
        // isAuthen "0" marks the user verified; the card is added to the store directly, and
        // computeIfAbsent creates the user's card list on the first card.
        Store.User user = newUser();
        user.isAuthen = "0";
        user.realName = "张三";
        user.idcard = "110101199003071233";
        Store.Card card = new Store.Card();
        card.id = "1";
        card.userId = user.userId;
        card.bankName = "招商银行";
        card.issueBankid = "CMB";
        card.cartNum = "6225880112345678";
        card.phoneNumber = user.loginId;
        card.hostName = "张三";
        card.txsnBinding = "B1";
        SERVER.store.cards.computeIfAbsent(user.userId, id -> new ArrayList<>()).add(card);
        return user;
    }

    /** The member page of that tier (its view holding the id) in MemberActivity's pager. */
    private static View memberPage(Activity member, int tierId) {
        // Searches the pager's children rather than its current item, since a page is found only
        // if the pager has created its view; an absent tier throws.
        ViewPager pager = member.findViewById(R.id.vp_member);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(tierId) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no such member page");
    }

    /** Types the SMS code into the open pay dialog (after clearing what was typed). */
    private static void enterCode(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.pay_psd_view);
        // Clears first so the field holds only the new code; the code is then read through the
        // dialog, and pass(300) lets the resulting request run.
        field.setText("");
        field.setText(code);
        pass(300);
    }

    /** The view in the wallet's fragment shown now. */
    private static View shown(Activity wallet, int id) {
        // pass lets pending fragment transactions commit; the fragment is looked up on each call
        // so the view comes from the one now showing.
        pass(300);
        return ((android.support.v4.app.FragmentActivity) wallet).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView().findViewById(id);
    }

    private static void press(Activity wallet, int id) {
        shown(wallet, id).performClick();
        pass(500);
    }

    private static void write(Activity wallet, int id, String text) {
        ((android.widget.TextView) shown(wallet, id)).setText(text);
    }

    private static int rows(Activity wallet) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) shown(wallet, R.id.recycler_view);
        // A list with no adapter yet counts as zero rows, so polling can start before the first
        // page arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void membershipIsRaisedOnlyByAPaidPayment() {
        Store.User user = verifiedWithCard();
        HomeActivity home = mineTab(user);
        tap(home, R.id.li_show);
        Activity member = follow(home);
        memberPage(member, R.id.tv_equity_silver).findViewById(R.id.tv_upgrade).performClick();
        Activity paying = follow(member);
        // The one-star page's upgrade button leads to a price of ¥58.00.
        waitUntil("the price", () -> texts(paying).contains("¥58.00"));
        assertTrue(texts(paying).contains("一星会员"));

        // WeChat (chosen at first): no WeChat app, nothing paid.
        tap(paying, R.id.tv_ok);
        // The progress bar going back to GONE marks the end of the WeChat attempt.
        waitUntil("the WeChat request over", () -> paying.findViewById(R.id.pb_net).getVisibility() == View.GONE);
        // Alipay: the Alipay app answers cancelled.
        pass(2100);
        tap(paying, R.id.ll_ali_pay);
        tap(paying, R.id.tv_ok);
        pass(1500);
        waitUntil("the Alipay answer", () -> paying.findViewById(R.id.pb_net).getVisibility() == View.GONE);
        // Neither WeChat nor Alipay changed the server's record of the user's level.
        assertEquals(0, user.level);

        // Bank card: a wrong code, then the right one with nothing paid, then paid.
        pass(2100);
        tap(paying, R.id.ll_bank_pay);
        pass(2100);
        // Removing any earlier code means the wait below succeeds only on the code issued for this
        // attempt.
        SERVER.store.codes.remove(user.loginId);
        tap(paying, R.id.tv_ok);
        waitUntil("the pay code", () -> SERVER.store.codes.containsKey(user.loginId));
        pass(300);
        // Picks a code certain to differ from the one issued: "111111" if the issued code is
        // "000000", otherwise "000000".
        enterCode("000000".equals(SERVER.store.codes.get(user.loginId)) ? "111111" : "000000");
        toast("验证码错误");
        enterCode(SERVER.store.codes.get(user.loginId));
        // The right code with payNext false: the bank reports nothing taken, the level stays 0 and
        // no system message is stored.
        toast("支付失败，银行未扣款");
        assertEquals(0, user.level);
        assertFalse(SERVER.store.messages.containsKey(user.userId));

        SERVER.store.codes.remove(user.loginId);
        pass(2100);
        tap(paying, R.id.tv_ok);
        waitUntil("the pay code", () -> SERVER.store.codes.containsKey(user.loginId));
        pass(300);
        // Set after the code is issued and just before it is submitted; the assertion below shows
        // the paid payment clears it again.
        SERVER.store.payNext = true;
        enterCode(SERVER.store.codes.get(user.loginId));
        Activity success = follow(paying);
        waitUntil("the result", () -> texts(success).contains("交易成功"));
        assertEquals(1, user.level);
        assertFalse(SERVER.store.payNext);

        // The membership's order, from the system message of its payment on the messages tab.
        String orderNo = success.getIntent().getStringExtra("orderNo");
        tap(home, R.id.home_message);
        // The messages tab's system summary must show the membership message before its list is
        // opened.
        waitUntil("the system summary", () -> "会员消息".equals(text(home.getWindow().getDecorView(), R.id.tv_system_news_title)));
        tap(home, R.id.rl_system_news);
        Activity news = follow(home);
        // The row is found by its text, which joins the order number from the success screen's
        // intent with the payment message.
        rowShowing(news.findViewById(R.id.recyclerview), "会员订单" + orderNo + "支付成功").performClick();
        Activity order = follow(news);
        assertEquals(VipOrderActivity.class, order.getClass());
        waitUntil("the order", () -> texts(order).contains("交易成功"));
        assertTrue(texts(order).contains("一星会员·1年"));
        assertTrue(texts(order).contains("¥58.00"));
    }

    @Test
    public void walletShowsTheBalanceAndRecordsAndWithdrawsToAlipay() {
        Store.User user = newUser();
        user.level = 1;
        user.isAuthen = "0";
        for (int i = 0; i < 12; i++) {
            // The third argument is the amount: twelve rows of 1 plus one row of 30 make the 42.00
            // balance and thirteen records.
            SERVER.store.addBalance(user, "5", 1);
        }
        SERVER.store.addBalance(user, "2", 30);
        HomeActivity home = mineTab(user);
        tap(home, R.id.ll_wallet);
        Activity wallet = follow(home);
        waitUntil("the balance", () -> texts(wallet).contains("42.00"));
        assertTrue(texts(wallet).contains("注册-收益"));

        // All balance rows, ten a page.
        press(wallet, R.id.tv_see_more);
        waitUntil("the first page", () -> rows(wallet) == 10);
        cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate records =
                (cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate)
                        ((android.support.v4.app.FragmentActivity) wallet).getSupportFragmentManager()
                                .findFragmentById(R.id.fragment_container);
        // The records fragment is itself the refresh delegate, so load-more is called directly
        // with no layout; ten rows per page gives 10, then 13.
        records.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil("the second page", () -> rows(wallet) == 13);
        // A third page has nothing left, so the app shows its no-more-data toast.
        records.onBGARefreshLayoutBeginLoadingMore(null);
        toast("没有更多数据了");
        wallet.onBackPressed();
        press(wallet, R.id.tv_benefits);
        assertTrue(texts(wallet).contains("收益说明"));
        assertTrue(texts(wallet).contains(app.getString(R.string.withdrawal_explain)));
        wallet.onBackPressed();

        // Withdraw 25 to an Alipay account, after the account and amount checks.
        press(wallet, R.id.tv_enter_shopping);
        press(wallet, R.id.tv_ali_pay);
        press(wallet, R.id.img_select);
        assertTrue(texts(wallet).contains(app.getString(R.string.withdrawal_instructions)));
        wallet.onBackPressed();
        // "abc" fails the account check, 10 is under the 20 minimum, "." is not a number, and only
        // 25 with a valid account reaches the confirm dialog.
        write(wallet, R.id.tv_bank_name, "abc");
        write(wallet, R.id.et_withdraw, "25");
        press(wallet, R.id.btn_withdraw);
        toast("请输入正确的支付宝账号");
        write(wallet, R.id.tv_bank_name, "13100001234");
        write(wallet, R.id.et_withdraw, "10");
        pass(2100);
        press(wallet, R.id.btn_withdraw);
        toast("最小提现金额为20元");
        write(wallet, R.id.et_withdraw, ".");
        pass(2100);
        press(wallet, R.id.btn_withdraw);
        toast("正确输入提现金额");
        write(wallet, R.id.et_withdraw, "25");
        pass(2100);
        press(wallet, R.id.btn_withdraw);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_dialog_ok).performClick();
        waitUntil("the withdrawal detail", () -> texts(wallet).contains("提现详情"));
        assertTrue(texts(wallet).contains("支付宝"));
        assertTrue(texts(wallet).contains("¥25"));
        // 42.00 − 25 = 17.00 on the server.
        assertEquals("17.00", user.balanceS);
        assertEquals("13100001234", SERVER.store.withdrawals.get(user.userId).get(0).account);

        // Back on the wallet (完成): the server's balance, so a second withdrawal is refused by the app's own check.
        press(wallet, R.id.btn_withdraw);
        waitUntil("the balance reloaded", () -> texts(wallet).contains("17.00"));
        assertTrue(texts(wallet).contains("累记提现  25.00元"));
        press(wallet, R.id.tv_enter_shopping);
        // 17.00 is 3.00 short of the 20 minimum, so the app refuses before asking the server.
        toast("还差3.00元即可提现");
        // The withdrawals list shows it under review.
        press(wallet, R.id.tv_withdrawal_record);
        waitUntil("the withdrawal listed", () -> texts(wallet).contains("审核中"));
        assertEquals(1, rows(wallet));
    }

    @Test
    public void withdrawingNeedsTwentyYuanAMembershipAndVerification() {
        Store.User user = newUser();
        // 12.00 is 8.00 short of 20; adding 20 later gives 32.00.
        SERVER.store.addBalance(user, "2", 12);
        HomeActivity home = mineTab(user);
        tap(home, R.id.ll_wallet);
        Activity poor = follow(home);
        waitUntil("the balance", () -> texts(poor).contains("12.00"));
        press(poor, R.id.tv_enter_shopping);
        toast("还差8.00元即可提现");

        SERVER.store.addBalance(user, "7", 20);
        // A fresh wallet screen, so the balance is loaded again with the added 20.
        Activity wallet = open(new Intent(app, com.i1515.ywchangeclient.wallet.MyWalletActivity.class));
        waitUntil("the balance", () -> texts(wallet).contains("32.00"));
        press(wallet, R.id.tv_enter_shopping);
        // With level 0 the app shows the not-member alert rather than the withdraw view; cancel
        // closes it.
        android.app.AlertDialog notMember = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notMember.isShowing());
        notMember.findViewById(R.id.btn_cancel).performClick();

        // Only the app's preference changes; the server's user stays at level 0, and the next tap
        // goes past the membership check.
        com.i1515.ywchangeclient.utils.SpUtils.put(app, "userLevel", 1);
        pass(2100);
        press(wallet, R.id.tv_enter_shopping);
        android.app.AlertDialog notVerified = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((android.widget.TextView) notVerified.findViewById(R.id.tv_kefunum)).getText().toString().contains("实名认证"));
        notVerified.findViewById(R.id.btn_sure).performClick();
        assertEquals("AuthActivity", follow(wallet).getClass().getSimpleName());
        // Neither refused attempt reached the server, so the balance is unchanged.
        assertEquals("32.00", user.balanceS);
    }

    @Test
    public void aBoundCardIsListedAndTakesAWithdrawal() {
        Store.User user = newUser();
        user.level = 1;
        user.isAuthen = "0";
        user.realName = "张三";
        user.idcard = "110101199003071233";
        SERVER.store.addBalance(user, "0", 100);
        HomeActivity home = mineTab(user);
        tap(home, R.id.tv_bankcard);
        Activity cards = follow(home);
        tap(cards, R.id.img_select);
        Activity add = follow(cards);

        // The bank from the bank list.
        tap(add, R.id.ll_bank);
        ShadowActivity.IntentForResult choose = shadowOf(add).getNextStartedActivityForResult();
        Activity banks = open(choose.intent);
        android.widget.ListView list = banks.findViewById(R.id.lv_bank);
        // The server lists four banks; measure and layout below make the ListView create its row
        // views, since it has none before it is laid out.
        waitUntil("the banks", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View cmb = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(banks).size() > 0 && list.getChildAt(i).findViewById(R.id.tv_lv_item_name) != null
                    && "招商银行".equals(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_lv_item_name)).getText().toString())) {
                cmb = list.getChildAt(i).findViewById(R.id.rl_item_gen);
            }
        }
        assertNotNull(cmb);
        cmb.performClick();
        // Hands the bank list's result to the add screen by hand, so the chosen bank shows there.
        shadowOf(add).receiveResult(choose.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertTrue(texts(add).contains("招商银行"));

        // A short card number is refused; then the SMS code binds the card.
        type(add, R.id.editText, "1234");
        type(add, R.id.editText2, "13100007777");
        tap(add, R.id.textView19);
        toast("银行卡号有误，请重新填写");
        type(add, R.id.editText, "6225880198765432");
        pass(2100);
        tap(add, R.id.textView19);
        waitUntil("the code", () -> SERVER.store.codes.containsKey("13100007777"));
        type(add, R.id.editText3, SERVER.store.codes.get("13100007777"));
        pass(2100);
        tap(add, R.id.textView25);
        // The add screen finishes once the server has bound the card.
        waitUntil("the card bound", add::isFinishing);
        assertEquals("6225880198765432", SERVER.store.cards.get(user.userId).get(0).cartNum);

        // Listed on return; then a withdrawal to it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(cards);
        android.support.v7.widget.RecyclerView listed = cards.findViewById(R.id.recyclerView);
        waitUntil("the card listed", () -> {
            listed.measure(0, 0);
            listed.layout(0, 0, 1080, 1920);
            return texts(cards).contains("招商银行(5432)");
        });
        tap(home, R.id.ll_wallet);
        Activity wallet = follow(home);
        waitUntil("the balance", () -> texts(wallet).contains("100.00"));
        press(wallet, R.id.tv_enter_shopping);
        press(wallet, R.id.tv_bank_card);
        waitUntil("the card chosen", () -> texts(wallet).contains("招商银行(5432)"));
        // 60 from a balance of 100 leaves 40.00; a card withdrawal also needs the branch name, so
        // the first try is refused until one is written.
        write(wallet, R.id.et_withdraw, "60");
        press(wallet, R.id.btn_withdraw);
        toast("请输入支行名称");
        write(wallet, R.id.ev_sub_branch_name, "北京朝阳支行");
        pass(2100);
        press(wallet, R.id.btn_withdraw);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_dialog_ok).performClick();
        waitUntil("the withdrawal detail", () -> texts(wallet).contains("提现详情"));
        assertEquals("40.00", user.balanceS);
        assertEquals("北京朝阳支行", SERVER.store.withdrawals.get(user.userId).get(0).bankBranchName);
    }
}
