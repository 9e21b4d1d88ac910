/*
 * Gives the library tests their way into the app and their hands on it. open() brings the main
 * screen up signed in on the library tab with an empty book store, and the other helpers find
 * views, tap them and wait. Nearly every action ends in idle(), which runs the main looper in
 * rounds with short sleeps so that work on other threads can post back; waitUntil repeats idle
 * until a condition holds. View lookups go through collect, after layout has been requested so
 * that every row is placed.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.generics.base.BaseFragment;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.library.fragment.library.LibraryFragment;
import ir.quadebex.android.R;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.splash.SplashActivity;
import unnamed.LibraryBookItemView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Version 10's library tab as a signed-in user reaches and uses it: the screen laid out, the book
 * views its list shows, taps on views and sheet rows, and the user's own calls to the stand-in.
 */
final class LibraryTab {
    static final String DEMO = "demo@audiobook.example";
    /** A phone's width and a tall screen, so that a list of a few books shows whole. */
    static final String SCREEN = "w320dp-h2000dp";

    private LibraryTab() {
    }

    /**
     * The launcher into the main screen, the demo user signed in, the library tab selected; the
     * device keeps no book yet (the store's stand-in outlives a test).
     */
    static MainActivity open() {
        // The first start only supplies a repository to wipe the tables and store the session
        // through. The second start then comes up already signed in.
        MainActivity first = start();
        try (Realm realm = Realm.getDefaultInstance()) {
            // One transaction empties all three tables together, and try-with-resources closes
            // this Realm instance afterwards.
            realm.executeTransaction(r -> {
                r.delete(BookWrapper.class);
                r.delete(BookFile.class);
                r.delete(LibraryUserCategory.class);
            });
        }
        V10Start.logIn(first.repository);
        MainActivity main = start();
        main.provideBottomNavigation().setSelectedItemId(MservicesActivity.LIBRARY);
        idle();
        return main;
    }

    static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor advances the looper clock by a second and runs the delayed splash work, so by
        // then the splash has started its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        // The main screen is built from the exact intent the splash sent, extras included.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Runs what the main looper holds, with a pause for the work of other threads to post back. */
    static void idle() {
        // Four rounds of running the queue and then sleeping 15 ms, followed by a last run: about
        // 60 ms of wall time. A callback posted during a sleep runs in the next round.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(String what, BooleanSupplier done) {
        // There are at most 200 rounds, about 12 seconds at 60 ms each. The condition is checked
        // before each round, so one that is already true costs no wait.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
        }
        // The condition is read once more so that a last round that made it true still passes.
        assertTrue(what, done.getAsBoolean());
    }

    static BaseFragment shown(MainActivity main) {
        return main.getCurrentFragment();
    }

    static LibraryFragment library(MainActivity main) {
        // The cast fails if a fragment other than the library is shown.
        return (LibraryFragment) shown(main);
    }

    /** Lets the screen lay out what changed (the tests run on a tall screen, so a short list shows whole). */
    static void layout(MainActivity main) {
        main.getWindow().getDecorView().requestLayout();
        idle();
    }

    /** Lays the screen out and returns the book views the shown list has. */
    static List<LibraryBookItemView> bookViews(MainActivity main) {
        layout(main);
        List<LibraryBookItemView> found = new ArrayList<>();
        collect(shown(main).getView(), LibraryBookItemView.class, found);
        return found;
    }

    static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (LibraryBookItemView view : bookViews(main)) {
            titles.add(view.book.getTitle());
        }
        return titles;
    }

    static LibraryBookItemView bookView(MainActivity main, String title) {
        for (LibraryBookItemView view : bookViews(main)) {
            if (title.equals(view.book.getTitle())) {
                return view;
            }
        }
        throw new AssertionError("no book " + title + " in " + titles(main));
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // A matching view is taken without searching inside it, and only visible groups are
        // descended. Rows in hidden or gone containers are therefore skipped, but a matching view
        // that is itself invisible is still taken.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** Taps the view. */
    static void tap(View view) {
        // The check passes for any view with a parent, even one not shown, so it only rejects
        // detached views.
        assertTrue("not shown: " + view, view.isShown() || view.getParent() != null);
        view.performClick();
        idle();
    }

    /** Taps the shown view with the id in the shown fragment. */
    static void tap(MainActivity main, int id) {
        layout(main);
        View view = shown(main).getView().findViewById(id);
        assertNotNull("no view " + main.getResources().getResourceEntryName(id), view);
        tap(view);
    }

    /** The shown text view that reads text, under root. */
    static TextView text(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView view : views) {
            // contentEquals compares characters, so styled text with the same characters matches.
            // The first match in walk order wins, and null means none was found.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Taps the row reading text (a sheet row or a list row: the nearest clickable view holding it). */
    static void tapText(View root, String text) {
        View view = text(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        // If no ancestor is clickable, the climb stops at the topmost view, and that view is
        // tapped.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The root view of the dialog fragment (a sheet) shown with the tag, or of the latest dialog. */
    static View sheet(MainActivity main, String tag) {
        return sheet(main.getSupportFragmentManager(), tag);
    }

    static View sheet(FragmentManager manager, String tag) {
        idle();
        Fragment fragment = manager.findFragmentByTag(tag);
        // A dialog fragment that is still attached but whose dialog is not showing fails here.
        assertTrue("no sheet " + tag, fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                && ((DialogFragment) fragment).getDialog().isShowing());
        // The sheet's views live in the dialog's window, so its decor view is the root to search.
        return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
    }

    /** The root view of the last shown dialog fragment of the class. */
    static View sheet(MainActivity main, Class<? extends DialogFragment> type) {
        idle();
        DialogFragment shown = null;
        // A later match replaces an earlier one, so the manager's fragment order decides which is
        // "last".
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                shown = (DialogFragment) fragment;
            }
        }
        assertNotNull("no " + type.getSimpleName() + " shown", shown);
        return shown.getDialog().getWindow().getDecorView();
    }

    /** A long press on the book's cover. */
    static void longPress(MainActivity main, String title) {
        bookView(main, title).getVisibleCover().performLongClick();
        idle();
    }

    /** Answers the confirmation dialog shown last with its positive button. */
    static void confirm() {
        idle();
        // Only android.app.AlertDialog instances that Robolectric tracks are found here.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no confirmation shown", dialog != null && dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The requests the stand-in answered whose path ends so. */
    static long served(BackendServer server, String pathEnd) {
        // This is a suffix match: "/read" counts every answered path that ends so, whatever book
        // it names.
        return server.served().stream().filter(r -> r.endsWith(pathEnd)).count();
    }

    /** The book's sheet of actions, from its more button. */
    static View bookSheet(MainActivity main, String title) {
        tap(bookView(main, title).findViewById(R.id.moreButton));
        return sheet(main, "library_book_bottom_sheet");
    }

    /** Goes back once. */
    static void back(MainActivity main) {
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    /** The user pulls the list down. */
    static void pullToRefresh(MainActivity main) throws Exception {
        SwipeRefreshLayout swipe = shown(main).getView().findViewById(R.id.swipeRefresh);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. It is read
        // by reflection and called directly, which skips the gesture and its animation.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
    }

    /** Opens the category titled so from the library header's categories row. */
    static void openCategory(MainActivity main, String title) {
        tap(main, R.id.libraryCategoryPanel);
        // Each round lays the screen out again, because the categories may only appear once they
        // have loaded.
        waitUntil("no category " + title, () -> {
            layout(main);
            return text(shown(main).getView(), title) != null;
        });
        tapText(shown(main).getView(), title);
    }

    /** The book as the device keeps it. */
    static BookWrapper kept(MainActivity main, int bookId) {
        // This reads the device's database, so it shows what the app saved, and it returns null
        // once a book is gone.
        return main.repository.dbRepository.getBook(bookId);
    }

    /** A request of the signed-in user to the stand-in (the app's own session). */
    static void api(BackendServer server, MainActivity main, String path, String json) throws Exception {
        // The app's session goes in the query string, so the request acts as the signed-in user.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path + "?session="
                + main.repository.proxy.getSession()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any 2xx code passes; for example, 204 / 100 is 2. A 301 gives 3 and throws with the path
        // and code.
        if (connection.getResponseCode() / 100 != 2) {
            throw new IllegalStateException(path + " answered " + connection.getResponseCode());
        }
    }
}
