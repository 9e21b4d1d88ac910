/*
 * Runs MainActivity under Robolectric against a backend started fresh for each test. One test
 * feeds an article destination to actOnBoxClicked, then checks the web page's address and that the
 * subscription service was started. The other shows VideoViewFragment as a dialog and walks it
 * through prepare, render start, a pause tap, sharing and an error. The backend and player service
 * are provided in setUp, so they exist before any MainActivity starts.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import ir.privazo.generalwebview.article.ArticleFragment;
import ir.privazo.subscription.SubsCheckService;
import ir.quadebex.android.R;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.fragments.VideoViewFragment;
import ir.zennetro.presentation.components.videoPlayer.PlayerControlView;
import unnamed.Destination;

/** An article box opens the article page at the magazine's address; the video page plays a video over the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ArticleVideoTest {
    /**
     * Started in setUp and stopped in tearDown, so no test sees another's server.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    @Test
    public void anArticleBoxOpensTheArticleAndChecksTheSubscription() {
        MainActivity main = V10Start.startMain();
        // Gson fills only the fields named in the JSON, and the article's route is the last path
        // segment the loaded page is checked against.
        main.actOnBoxClicked(new Gson().fromJson("{\"type\":1000,\"article\":{\"route\":\"reading-habits\"}}", Destination.class));
        ArticleFragment article = (ArticleFragment) V10Start.shown(main);
        String page = shadowOf((WebView) article.requireView().findViewById(R.id.v10_web)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("web/articles/reading-habits"));
        // startedService yields null when no matching start was recorded, which fails the
        // assertion.
        Intent service = V10Start.startedService(SubsCheckService.class);
        assertTrue("the subscription check was started", service != null);
    }

    @Test
    public void theVideoPagePlaysTheVideoUnderItsControlsAndClosesOnAnError() {
        MainActivity main = V10Start.startMain();
        VideoViewFragment video = VideoViewFragment.newInstance("https://media.bookapp.example/v/1.mp4", null, "A trailer");
        video.show(main.getSupportFragmentManager(), "video");
        // show only commits the dialog's transaction; idling runs it, so requireView has a view.
        V10Start.idle();
        View view = video.requireView();
        assertEquals("A trailer", ((TextView) view.findViewById(R.id.videoDialogActionBarTitle)).getText().toString());
        VideoView player = view.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(player);
        assertEquals("https://media.bookapp.example/v/1.mp4", shadow.getVideoURIString());

        // what the platform's VideoView does once it opens the video (the shadow opens none): its controller gets the player and its frame
        ReflectionHelpers.setField(VideoView.class, player, "mMediaPlayer", new MediaPlayer());
        ReflectionHelpers.callInstanceMethod(VideoView.class, player, "attachMediaController");
        MediaPlayer media = new MediaPlayer();
        // Calling the prepared listener by hand is what moves the shadow to START. The info
        // listener is then fired on this same MediaPlayer that the fragment received.
        shadow.getOnPreparedListener().onPrepared(media);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        shadowOf(media).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        List<PlayerControlView> controls = new ArrayList<>();
        LibraryTab.collect(view, PlayerControlView.class, controls);
        // Several PlayerControlView instances can sit in the tree, so only the visible one is
        // taken; orElseThrow fails the test if none is visible.
        PlayerControlView shown = controls.stream().filter(c -> c.getVisibility() == View.VISIBLE).findFirst().orElseThrow();
        assertEquals("the controls are over the video", view, shown.getParent());
        // The first child acts as the play/pause toggle: clicking it while the video plays must
        // pause it.
        shown.getChildAt(0).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());

        view.findViewById(R.id.videoDialogShareBtn).performClick();
        // The share button starts a chooser, and the real share intent is nested in its
        // EXTRA_INTENT, carrying the video's address as text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://media.bookapp.example/v/1.mp4", share.getStringExtra(Intent.EXTRA_TEXT));

        // A player error must dismiss the dialog once the main looper idles, so isAdded turns
        // false.
        shadow.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        V10Start.idle();
        assertFalse(video.isAdded());
    }
}
