/*
 * Robolectric tests of app start-up. The first walks the real screen chain from splash to welcome
 * to home through AppHost, waits until the home list is filled from the server, and then draws the
 * window at 1080x1920 into target/home.png. The second checks that a splash finished during its
 * wait starts no screen.
 */
package com.zalbero.common.yingyangcan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.zalbero.common.yingyangcan.activity.SplashActivity;
import com.zalbero.common.yingyangcan.activity.WelcomeActivity;
import com.zalbero.common.yingyangcan.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.zalbero.common.yingyangcan.AppHost.follow;
import static com.zalbero.common.yingyangcan.AppHost.launch;
import static com.zalbero.common.yingyangcan.AppHost.settle;
import static com.zalbero.common.yingyangcan.AppHost.shown;
import static com.zalbero.common.yingyangcan.AppHost.texts;
import static com.zalbero.common.yingyangcan.AppHost.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its host does, from the launcher activity to the loaded home screen; the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsFromSplashToTheLoadedHomeScreen() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        // Idles the main looper for 1.7 s of real time, after which follow expects the splash to
        // have started WelcomeActivity.
        settle(1700);
        Activity next = follow(splash, WelcomeActivity.class);
        next.findViewById(R.id.launcher_btn).performClick();
        final MainActivity home = follow(next, MainActivity.class);
        final ListView articles = shown(home, R.id.nslv_discovery);
        // shown only proves that the list exists; its adapter may still be missing or empty until
        // the articles answer arrives.
        waitFor("the home screen's articles", () -> articles.getAdapter() != null && articles.getAdapter().getCount() > 0);
        // Lets answers already requested arrive before the window is drawn.
        settle(500);

        View root = home.getWindow().getDecorView();
        System.out.println("Home screen texts: " + texts(root));
        // Fixes the measured size and layout to exactly the bitmap's size, so the drawing fills
        // target/home.png.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(new File("target/home.png").length() > 0);
    }

    @Test
    public void splashFinishedDuringItsWaitOpensNoScreen() {
        // Built with create() alone, not through launch, so the activity never resumes and AppHost
        // keeps no controller for it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        splash.finish(); // as Back does on the platforms the app targets

        settle(1700);
        // A null here means nothing was started during the same 1.7 s wait the first test uses.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
