/*
 * Drives the home activity's bottom tabs by clicking their views, then checks which fragment is
 * visible and which activity, if any, was started. Each test opens HomeActivity through openHome
 * and clears the recorded started activities. It then taps tab views with tap and reads the result
 * through shown. Logged out, the messages and cart tabs start LoginActivity while the goods
 * fragment stays shown. Logged in, with isLogin and userId written to SpUtils before opening, all
 * four tabs switch and no activity is started.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.i1515.ywchangeclient.fragment.ChangeCartFragment;
import com.i1515.ywchangeclient.fragment.GoodsFragmentNew;
import com.i1515.ywchangeclient.fragment.MessageFragment;
import com.i1515.ywchangeclient.fragment.MineFragment;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's four tabs, and the login that the messages and cart tabs ask of a logged-out user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AppHost {

    private HomeActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = (HomeActivity) open(new Intent(app, HomeActivity.class));
        pass(300);
        return home;
    }

    /**
     * Returns the first fragment in the support fragment manager's list that reports isVisible, or
     * null when none does; the assertions count on a single tab fragment being visible at a time.
     */
    private static Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static void tap(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        pass(200);
    }

    @Test
    public void loggedOutUserIsSentToLoginFromMessagesAndCart() {
        HomeActivity home = openHome();
        assertTrue(shown(home) instanceof GoodsFragmentNew);
        // Cleared so each later getNextStartedActivity sees only what the tab taps start, not what
        // opening the home screen may have started.
        shadowOf(home).clearNextStartedActivities();

        tap(home, R.id.home_message);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, R.id.ll_order);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(home) instanceof GoodsFragmentNew);

        tap(home, R.id.specialist_layout);
        assertTrue(shown(home) instanceof MineFragment);
    }

    @Test
    public void loggedInUserSwitchesBetweenTheFourTabs() {
        Application app = RuntimeEnvironment.getApplication();
        // Written before openHome so the screen has the login state from the start; the first test
        // shows that without it the messages and cart taps lead to LoginActivity.
        SpUtils.putBoolean(app, "isLogin", true);
        SpUtils.putString(app, "userId", "100001");
        HomeActivity home = openHome();
        shadowOf(home).clearNextStartedActivities();

        tap(home, R.id.home_message);
        assertTrue(shown(home) instanceof MessageFragment);
        tap(home, R.id.ll_order);
        assertTrue(shown(home) instanceof ChangeCartFragment);
        tap(home, R.id.specialist_layout);
        assertTrue(shown(home) instanceof MineFragment);
        tap(home, R.id.home_layout);
        assertTrue(shown(home) instanceof GoodsFragmentNew);
        // Null shows that none of the four taps started an activity, LoginActivity included.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
