/*
 * Drives the app's start under Robolectric, with native graphics on a 360x640dp xhdpi screen, each
 * test beginning from the package's launcher intent. The first-run test checks the welcome, guide
 * and home screens in turn. It pages the guide to its end before tapping its start button and
 * saves a screenshot of home. The later-run tests set the first-enter preference to false so the
 * welcome screen goes on without the guide, once with a start picture in the server's reply and
 * once with the reply left as the store holds it. The one test that changes the shared store puts
 * the old reply back in a finally block.
 */
package com.i1515.ywchangeclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.launch.SplashActivity;
import com.i1515.ywchangeclient.launch.WelcomeActivity;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start, as a user sees it: the launcher from the manifest, the welcome delay, the guide on a first run, the
 * home screen. It prints each screen's texts and writes target/start/home.png (README: "Starting the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppHost {

    @Test
    public void firstRunGoesThroughTheGuideToHome() throws Exception {
        // The launch intent comes from the package manager, so the test starts whichever activity
        // the manifest marks as launcher instead of naming one.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // MyApplication sets up its SDKs only in the process named after the package.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                MyApplication.getProcessName(RuntimeEnvironment.getApplication(), android.os.Process.myPid()));
        // With a fresh preference store the launcher must be WelcomeActivity, and the next screen
        // it starts must be the guide.
        Activity welcome = open(launcher);
        assertEquals(WelcomeActivity.class, welcome.getClass());
        show(welcome);

        Activity guide = follow(welcome);
        assertEquals(SplashActivity.class, guide.getClass());
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        // Jumps straight to the last page by the adapter's count: with N pages the index is N-1.
        // The 300 ms pass lets the page change run before the start button is clicked.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        pass(300);
        show(guide);
        guide.findViewById(R.id.btn_start_guide).performClick();

        Activity home = follow(guide);
        assertEquals(HomeActivity.class, home.getClass());
        // Home is given 1500 ms before its texts are printed and the screenshot is taken.
        pass(1500);
        show(home);
        File png = screenshot(home, new File("target/start/home.png"));
        System.out.println("screenshot: " + png.getAbsolutePath());
        // Only a non-empty file is required; the picture's contents are not compared.
        assertTrue(png.length() > 0);
    }

    @Test
    public void laterRunShowsTheServersStartPictureWithItsSkipTimerThenHome() {
        JsonObject picture = new JsonObject();
        // The picture's URL points at the test server's own address, so the welcome screen loads
        // it from there.
        picture.addProperty("imageUrl", SERVER.url() + "/start.png");
        picture.addProperty("size", "720*1280");
        // Gson's deepCopy leaves the store's reply untouched, so it can be put back unchanged in
        // the finally block.
        JsonObject startPhoto = SERVER.store.startPhoto.deepCopy();
        // Status 0 and a fresh picList holding just this one picture replace whatever the copied
        // reply carried.
        startPhoto.addProperty("status", 0);
        startPhoto.add("picList", new JsonArray());
        startPhoto.getAsJsonArray("picList").add(picture);
        JsonObject before = SERVER.store.startPhoto;
        // The swap is on the shared store; the finally block restores it even when an assertion
        // fails, otherwise later tests would get this picture too.
        SERVER.store.startPhoto = startPhoto;
        try {
            // False marks a later run, so the welcome screen does not lead to the guide.
            SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst_enter", false);
            Activity welcome = open(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
            TextView skip = welcome.findViewById(R.id.tv_time);
            // The label must be visible and end in "s跳过", the suffix that follows the counted
            // seconds; until then the picture and timer are not yet shown.
            waitUntil("the skip timer", () -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().endsWith("s跳过"));
            show(welcome);
            assertEquals(HomeActivity.class, follow(welcome).getClass());
        } finally {
            SERVER.store.startPhoto = before;
        }
    }

    @Test
    public void laterRunWithoutAStartPictureOpensHome() {
        // Unlike the test above, the store's start-photo reply is not replaced here, and the
        // welcome screen must still lead to home.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst_enter", false);
        Activity welcome = open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        assertEquals(HomeActivity.class, follow(welcome).getClass());
    }

    private static void show(Activity screen) {
        // Prints the screen's simple class name and its texts to the test output for reading;
        // nothing is asserted.
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen));
    }
}
