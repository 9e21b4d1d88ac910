/*
 * Runs the app under Robolectric as its launcher would start it, following each activity it starts
 * in turn and drawing every screen it reaches to a PNG file under target/screens. Each test method
 * does this once against a freshly started backend, once signed out and once signed in as the demo
 * user, with Rx work made synchronous by trampoline schedulers. NATIVE graphics mode makes the
 * drawing produce real pixels, and the Config qualifiers give a fixed 411×891 dp, xxhdpi screen so
 * the screenshots are comparable.
 */
package ir.quadebex.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import ir.quadebex.android.TestSupport;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.ui.activity.SplashScreenActivity;
import ir.quadebex.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app on this host under Robolectric from its launcher, with
 * the stand-in backend, follows each screen it opens, and leaves a screenshot of every screen it
 * reaches in target/screens/ — once signed out, once signed in as the seed's demo user. Not part
 * of `mvn test` (the name doesn't end in Test); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void signedOut() throws Exception {
        run("signed-out", false);
    }

    @Test
    public void signedIn() throws Exception {
        run("signed-in", true);
    }

    private void run(String name, boolean signIn) throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Everything after the start is inside try so the backend is stopped and the Rx hooks
        // reset even when a screen fails to open.
        BackendServer server = TestSupport.startBackend();
        try {
            TestSupport.freshDatabase();
            if (signIn) {
                // Signing in before the launcher starts makes the splash screen take the signed-in
                // path.
                TestSupport.logIn(new SharedPreferenceProvider());
            }
            Intent next = new Intent(Intent.ACTION_MAIN).setClassName("ir.quadebex.android", SplashScreenActivity.class.getName());
            // At most four activities are followed; the loop also ends when an activity starts
            // nothing, or starts an implicit intent with no component that cannot be built as a
            // class.
            for (int step = 1; next != null && next.getComponent() != null && step <= 4; step++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Each activity is built from the intent its predecessor started, so the extras
                // passed between screens are kept.
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                screenshot(activity, name + "-" + step + "-" + type.getSimpleName());
                // The intent this activity started becomes the next one to build, or null if it
                // started none.
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null && next.getComponent() == null) {
                // An implicit intent, such as a view or share request, can't be built under
                // Robolectric, so it is printed instead.
                System.out.println("then it asks the system to open: " + next);
            }
        } finally {
            TestSupport.stopBackend(server);
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
        }
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs does nothing if the folder already exists; files with the same name are
        // overwritten.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }
}
