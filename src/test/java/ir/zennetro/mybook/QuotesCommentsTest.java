/*
 * Covers the profile's my-activity page: the user's quotes and a quote's comments, a delete sheet
 * that meets a recreated screen, liked quotes, a filter picked while the list is loading, and the
 * user's book comments. Data is put on the backend through its admin endpoints or by calling the
 * app's own API object. Each test then opens the list by tapping profile rows and waits for its
 * items. myQuotes builds the shared start of two tests, and answer turns a lambda into a
 * ResponseCallback that fails the test on an error.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.comments.fragments.CommentsPagerFragment;
import ir.zennetro.mybook.fragments.CommentsListFragment;
import ir.zennetro.mybook.fragments.ProfileFragment;
import ir.zennetro.mybook.fragments.QuoteCommentsListFragment;
import ir.zennetro.mybook.fragments.QuoteListFragment;
import unnamed.CommentItem;
import unnamed.Destination;
import unnamed.ProfileRowId;
import unnamed.Quote;
import unnamed.QuotesResponse;
import unnamed.ResponseCallback;

/** The user's quotes and their comments, and the user's own comments, from the profile's my-activity page. */
@RunWith(RobolectricTestRunner.class)
public class QuotesCommentsTest {
    /**
     * Started anew in setUp and stopped in tearDown for each test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
        // answers reach the lists through the main looper, as on a device (the comments list asks for
        // its next page while it lays its rows out)
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> scheduler);
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    /**
     * Opens the my-activity page from the profile tab; that page is itself a ProfileFragment,
     * whose rows the tests tap next.
     */
    private static ProfileFragment myActivity(MainActivity main) {
        V10Start.tapRow(V10Start.profileTab(main), ProfileRowId.MY_ACTIVITY);
        return (ProfileFragment) V10Start.shown(main);
    }

    /**
     * A ListView has no child rows until it is measured and laid out, so tests call this before
     * getChildAt; 1080 by 1920 pixels leaves room for the rows they read.
     */
    private static void layout(ListView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    /** The user's quote, listed under My quotes, with an earlier comment of theirs (as the explore page's quotes give its id). */
    private QuoteListFragment myQuotes(MainActivity main) throws Exception {
        // Creates one quote by the demo user on book 101, through the admin endpoint.
        TestSupport.admin(server, "_admin/v10/quotes", "{\"user\":\"" + TestSupport.DEMO_EMAIL
                + "\",\"bookId\":\"101\",\"text\":\"What is essential is invisible to the eye.\"}");
        // A one-element array lets the callback lambda hand the id out, since a local it captures
        // must stay effectively final.
        String[] quoteId = new String[1];
        // Asks for the explore quotes with empty filters and takes the id of the first quote
        // returned; that is the one just created when it is the only quote.
        main.repository.api.getFilteredQuotes("", "", answer(r -> quoteId[0] = ((QuotesResponse) r).quotes.get(0).id));
        // Runs the pending work so the callback has set quoteId before it is read.
        V10Start.idle();
        // Adds the user's earlier comment, so the quote's comments start with one item.
        main.repository.api.sendQuoteComment(quoteId[0], "First!", answer(r -> { }));
        V10Start.idle();
        V10Start.tapRow(myActivity(main), ProfileRowId.MY_QUOTES);
        QuoteListFragment quotes = (QuoteListFragment) V10Start.shown(main);
        // Waits for the one quote, then lays the list out so its rows exist for the caller.
        V10Start.await(() -> quotes.items.size() == 1);
        layout(quotes.listView);
        return quotes;
    }

    @Test
    public void myQuotesListTheUsersQuotesAndAQuotesCommentsTakeANewOne() throws Exception {
        MainActivity main = V10Start.startMainLoggedIn();
        QuoteListFragment quotes = myQuotes(main);
        // Header rows come first among a ListView's children, so the first quote sits at the index
        // equal to their count.
        TextView first = quotes.listView.getChildAt(quotes.listView.getHeaderViewsCount()).findViewById(android.R.id.text1);
        assertEquals("What is essential is invisible to the eye.", first.getText().toString());

        ((android.view.View) first.getParent()).performClick();
        QuoteCommentsListFragment comments = (QuoteCommentsListFragment) V10Start.shown(main);
        QuoteCommentsListFragment.Binding view = QuoteCommentsListFragment.getBinding(comments);
        view.commentInput.setText("So true");
        // Waits for the earlier comment to load before sending, so a count of two below can only
        // come from the new comment.
        V10Start.await(() -> QuoteCommentsListFragment.getAdapter(comments).items != null
                && QuoteCommentsListFragment.getAdapter(comments).items.size() == 1);
        view.sendButton.performClick();
        // The sent comment is appended as the second item.
        V10Start.await(() -> QuoteCommentsListFragment.getAdapter(comments).items.size() == 2);
        assertEquals("So true", ((CommentItem) QuoteCommentsListFragment.getAdapter(comments).items.get(1)).comment);
        // After sending, the input is enabled again and emptied, ready for another comment.
        assertTrue(view.commentInput.isEnabled());
        assertEquals("", view.commentInput.getText().toString());
    }

    @Test
    public void aDeleteSheetRecreatedWithTheScreenClosesInsteadOfDeletingNothing() throws Exception {
        // Logs in through one main screen, then starts another under a controller so it can be
        // recreated while the sheet is open.
        V10Start.logIn(V10Start.startMain().repository);
        ActivityController<MainActivity> controller = V10Start.startMainScreen();
        MainActivity main = controller.get();
        QuoteListFragment quotes = myQuotes(main);
        quotes.listView.getChildAt(quotes.listView.getHeaderViewsCount()).performClick();
        QuoteCommentsListFragment comments = (QuoteCommentsListFragment) V10Start.shown(main);
        V10Start.await(() -> QuoteCommentsListFragment.getAdapter(comments).items != null
                && QuoteCommentsListFragment.getAdapter(comments).items.size() == 1);
        ListView list = QuoteCommentsListFragment.getBinding(comments).list;
        layout(list);
        // The delete icon on the first comment row opens a bottom sheet under the tag looked up
        // below.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.imgDeleteCommentInReply).performClick();
        V10Start.idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("DeleteReplyBottomSheetTag"));

        // After recreation the sheet must be gone, rather than come back with no comment to
        // delete.
        controller.recreate();
        V10Start.idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("DeleteReplyBottomSheetTag"));
    }

    @Test
    public void likedQuotesListTheQuotesTheUserLiked() throws Exception {
        // A second user owns the quote the demo user likes; the demo user's own quote is stored
        // too and must not be listed.
        TestSupport.admin(server, "_admin/users", "{\"email\":\"other@bookapp.example\",\"password\":\"other123\"}");
        TestSupport.admin(server, "_admin/v10/quotes", "{\"user\":\"other@bookapp.example\",\"bookId\":\"101\",\"text\":\"Liked words.\"}");
        TestSupport.admin(server, "_admin/v10/quotes", "{\"user\":\"" + TestSupport.DEMO_EMAIL + "\",\"bookId\":\"101\",\"text\":\"My own words.\"}");
        // The like is given by the quote's text, through the admin endpoint.
        TestSupport.admin(server, "_admin/v10/quotes/likes", "{\"user\":\"" + TestSupport.DEMO_EMAIL + "\",\"text\":\"Liked words.\"}");
        MainActivity main = V10Start.startMainLoggedIn();
        V10Start.tapRow(myActivity(main), ProfileRowId.LIKED_QUOTES);
        QuoteListFragment quotes = (QuoteListFragment) V10Start.shown(main);
        // Only the liked quote is listed, not the user's own.
        V10Start.await(() -> quotes.items.size() == 1);
        assertEquals("Liked words.", ((Quote) quotes.items.get(0)).text);
    }

    @Test
    public void aFilterChosenWhileAPageLoadsListsOnlyItsQuotes() throws Exception {
        TestSupport.admin(server, "_admin/users", "{\"email\":\"other@bookapp.example\",\"password\":\"other123\"}");
        TestSupport.admin(server, "_admin/v10/quotes", "{\"user\":\"other@bookapp.example\",\"bookId\":\"101\",\"text\":\"Other words.\"}");
        TestSupport.admin(server, "_admin/v10/quotes", "{\"user\":\"" + TestSupport.DEMO_EMAIL + "\",\"bookId\":\"101\",\"text\":\"My own words.\"}");
        MainActivity main = V10Start.startMainLoggedIn();
        // requests off the main thread, as on a device, so the list's first answer can be held
        RxJavaPlugins.setIoSchedulerHandler(null);
        // Holds the backend's answers on the quotes path until release, so the first page's answer
        // can be kept back.
        BackendServer.Hold all = server.hold("api/v10/quotes");
        // Opens the quotes list as a tapped box does, from a Destination parsed with Gson.
        main.actOnBoxClicked(new Gson().fromJson("{\"type\":25}", Destination.class));
        QuoteListFragment quotes = (QuoteListFragment) V10Start.shown(main);
        // Waits on the held answer before choosing the filter, so the filter is picked while the
        // first page is still loading.
        all.awaitHalfSent();
        // Choosing the "mine" filter asks again, and its answer holds only the user's quote.
        QuoteListFragment.onQuoteSelected(quotes, "mine");
        V10Start.await(() -> quotes.items.size() == 1);
        // the answer to the list before the filter comes last
        all.release();
        // A new request is made and awaited after the release, which gives the earlier answer time
        // to come back before the list is checked.
        boolean[] answered = new boolean[1];
        main.repository.api.getFilteredQuotes("", "", answer(r -> answered[0] = true));
        V10Start.await(() -> answered[0]);
        // The late, unfiltered answer must not have added to or replaced the filtered list.
        assertEquals(1, quotes.items.size());
        assertEquals("My own words.", ((Quote) quotes.items.get(0)).text);
    }

    @Test
    public void myCommentsListTheUsersRatingsWithText() {
        MainActivity main = V10Start.startMainLoggedIn();
        // the user rated a book with a comment (as the book page's comment form sends it)
        main.repository.api.submitDetailedItem(1, "101", 5f, 0, new java.util.ArrayList<>(java.util.List.of("A wonderful book")),
                new unnamed.FieldsCallback() {
                    // Nothing is checked on success; the comment is read back from the list below.
                    @Override
                    public void onSuccessMessage(String message) {
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed submit fails the test at once.
                        throw new AssertionError(message);
                    }
                });
        V10Start.tapRow(myActivity(main), ProfileRowId.MY_COMMENTS);
        CommentsPagerFragment pager = (CommentsPagerFragment) V10Start.shown(main);
        // The pager's first child fragment is the list of the user's comments.
        CommentsListFragment list = (CommentsListFragment) pager.getChildFragmentManager().getFragments().get(0);
        // Waits for the one rating with text; this list has no header rows, so child 0 is that
        // comment.
        V10Start.await(() -> list.items.size() == 1);
        layout(list.listView);
        TextView text = list.listView.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals("A wonderful book", text.getText().toString());
    }

    /**
     * Wraps onSuccess as a ResponseCallback; an error from the API throws an AssertionError with
     * its message, which fails the test.
     */
    private static ResponseCallback answer(java.util.function.Consumer<Object> onSuccess) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                onSuccess.accept(response);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        };
    }
}
