/*
 * Drives the app from its launch intent through at most four activities under Robolectric and
 * saves a PNG of each screen, once before and once after the demo user logs in. The single test
 * starts the backend and gives the main screen a player binder before the first walk. It then logs
 * in through the repository of the main screen that walk reached, and walks again. The finally
 * block stops the backend and undoes the Rx hooks even when a step throws. run() chains activities
 * by reading the intent each one started, and screenshot() renders the window's decor view into a
 * bitmap.
 */
package ir.zennetro.mybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import ir.privazo.generics.base.MservicesActivity;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Version 10's start command (README): runs it on this host under Robolectric from its launcher,
 * with the stand-in backend, follows each screen it opens (on the main screen, each tab of its
 * bottom navigation) and leaves a screenshot of each in target/screens-v10/ — signed out, then
 * signed in as the seed's demo user. Not part of `mvn test` (the name doesn't end in Test); run it
 * with -Dtest=NONE -Dv10.test=StartAppV10 -Dsurefire.failIfNoSpecifiedTests=false.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartAppV10 {
    /**
     * TABS and TAB_NAMES are parallel arrays: entry i of TAB_NAMES labels the bottom-navigation
     * item at entry i of TABS, so both must keep the same length and order.
     */
    private static final int[] TABS = {MservicesActivity.INFINITY, MservicesActivity.LIBRARY, MservicesActivity.PROFILE};
    private static final String[] TAB_NAMES = {"infinity", "library", "profile"};

    @Test
    public void signedOutThenSignedIn() throws Exception {
        BackendServer server = V10Start.startBackend();
        try {
            // Must come before run, because the main screen binds the player service and
            // Robolectric hands it no binder unless one is registered.
            V10Start.providePlayerService();
            MainActivity main = run("signed-out");
            // Relies on the signed-out walk having reached MainActivity, since run answers null
            // when it did not.
            V10Start.logIn(main.repository);
            run("signed-in");
        } finally {
            V10Start.stop(server);
        }
    }

    /** Follows the launcher's screens; answers the main screen it reached, if any. */
    private MainActivity run(String name) throws Exception {
        MainActivity main = null;
        Intent next = new Intent(Intent.ACTION_MAIN).setClassName("ir.quadebex.android", SplashActivity.class.getName());
        // The walk ends when nothing was started, when the started intent names no component, or
        // after step 4, which bounds a screen that keeps restarting itself; typically the splash
        // is step 1 and MainActivity step 2.
        for (int step = 1; next != null && next.getComponent() != null && step <= 4; step++) {
            // The component's class is loaded by name and narrowed to Activity, so a component
            // naming a non-Activity class fails here with ClassCastException.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The file name joins the walk, step and class, e.g. "signed-out-2-MainActivity", with
            // the tab name appended on the main screen.
            String screen = name + "-" + step + "-" + type.getSimpleName();
            if (activity instanceof MainActivity) {
                main = (MainActivity) activity;
                for (int i = 0; i < TABS.length; i++) {
                    // Each tab is selected and the looper drained before drawing, so the tab's
                    // fragment transaction has committed and the screenshot shows that tab.
                    main.provideBottomNavigation().setSelectedItemId(TABS[i]);
                    shadowOf(Looper.getMainLooper()).idle();
                    screenshot(activity, screen + "-" + TAB_NAMES[i]);
                }
            } else {
                screenshot(activity, screen);
            }
            // the splash opens the next screen after its delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // getNextStartedActivity removes the intent it answers, so each step sees only what
            // the current activity started; null ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
        // An intent without a component names no class that can be built, so it is only printed,
        // not followed.
        if (next != null && next.getComponent() == null) {
            System.out.println("then it asks the system to open: " + next);
        }
        return main;
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Width and height are kept at least 1 because Bitmap.createBitmap rejects a zero size,
        // which an unlaid-out decor view would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens-v10");
        // mkdirs answers false when the directory already exists; that result is ignored, and a
        // failure to create it surfaces as an exception from FileOutputStream.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens-v10/" + name + ".png");
    }
}
