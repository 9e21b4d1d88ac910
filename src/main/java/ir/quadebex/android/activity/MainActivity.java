/*
 * Runs the main screen: it starts the app, moves between its pages, shows the playback panel and
 * loads the home page. onCreate starts an AsyncTask. Its onPreExecute resets the global AppState
 * and binds views, its background step runs AppInitializer, and finishStartup sets up the user
 * identity and the drawer, then adds the first page. Pages are tracked in two places: the
 * FragmentManager back stack, whose top entry name getCurrentFragment uses as a fragment tag, and
 * AppState.fragmentStack, which onBackPressed pops to return to earlier pages. loadHomePage
 * fetches a list of sections, and each finished section marks a slot in loadStatus. onLoadFinished
 * adds the home fragment once every slot is marked, or adds a failed home page as soon as any
 * request fails.
 */
package ir.quadebex.android.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.paperstyle.PaperSeekBar;
import com.eftimoff.androidplayer.Player;
import com.eftimoff.androidplayer.actions.property.PropertyAction;
import com.github.jorgecastilloprz.FABProgressCircle;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.c;
import com.sothree.slidinguppanel.d;
import com.squareup.picasso.Picasso;

import ir.quadebex.android.R;
import ir.quadebex.android.analytics.PlaybackMode;
import ir.quadebex.android.common.utils.NetworkUtils;
import ir.quadebex.android.common.utils.StoragePaths;
import ir.quadebex.android.controllers.AppInitializer;
import ir.quadebex.android.controllers.PlaybackController;
import ir.quadebex.android.controllers.SamplePlaybackController;
import ir.quadebex.android.dao.ChapterStatus;
import ir.quadebex.android.dao.ChapterStatusDao;
import ir.quadebex.android.drawer.DrawerAdapter;
import ir.quadebex.android.drawer.DrawerItem;
import ir.quadebex.android.fragments.AboutFragment;
import ir.quadebex.android.fragments.AlbumFragment;
import ir.quadebex.android.fragments.AudioBookFragment;
import ir.quadebex.android.fragments.BookListFragment;
import ir.quadebex.android.fragments.CategoryFragment;
import ir.quadebex.android.fragments.ContactFragment;
import ir.quadebex.android.fragments.ItemListFragment;
import ir.quadebex.android.fragments.ProfileFragment;
import ir.quadebex.android.fragments.SearchFragment;
import ir.quadebex.android.fragments.SignInFragment;
import ir.quadebex.android.fragments.StartAppFragment;
import ir.quadebex.android.fragments.WelcomeFragment;
import ir.quadebex.android.helpers.ActivityHelper;
import ir.quadebex.android.ir.navar.view.PlayPauseDrawable;
import ir.quadebex.android.ir.navar.view.SAutoBgButton;
import ir.quadebex.android.ir.navar.view.Txt;
import ir.quadebex.android.logging.AppLog;
import ir.quadebex.android.mydownloadmanager.DownloadManagerService;
import ir.quadebex.android.navar.BaseActivity;
import ir.quadebex.android.navar.QuadebexApplication;
import ir.quadebex.android.navigation.FragmentEntry;
import ir.quadebex.android.navigation.FragmentType;
import ir.quadebex.android.notification.MyNotification;
import ir.quadebex.android.objects.BannerInfo;
import ir.quadebex.android.objects.BookMaster;
import ir.quadebex.android.objects.HorizontalView;
import ir.quadebex.android.objects.MainPageRequest;
import ir.quadebex.android.objects.Request;
import ir.quadebex.android.objects.UpdateStatusRequest;
import ir.quadebex.android.services.JsonPostTask;
import ir.quadebex.android.services.JsonRequestTask;
import ir.quadebex.android.services.KillNotificationsService;
import ir.quadebex.android.services.NotificationService;
import ir.quadebex.android.services.ResponseCallback;
import ir.quadebex.android.services.ServiceLibraryPlay;
import ir.quadebex.android.services.ServiceSamplePlay;
import ir.quadebex.android.state.AppState;
import ir.quadebex.android.state.DownloadState;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    // view variables
    View libraryPlaybar;

    /**
     * Spinner shown while startup or the home page loads; showProgress and hideProgress look it up
     * again if it is still null.
     */
    CircularProgressView progressView;

    /**
     * One drawable shared by the sample bar's play image in both show*Playbar methods and by
     * animatePlayButton and animatePauseButton. It is built in the startup runnable, so it is null
     * before that runs.
     */
    public PlayPauseDrawable playPauseDrawable;

    public BookMaster book;

    /**
     * Assigned in the startup runnable; onNewIntent and onBackPressed look it up again while it is
     * null, because they can run before that assignment.
     */
    SlidingUpPanelLayout slidingPanel;

    private ImageView blurImage;
    private ImageView bookImage;

    SAutoBgButton playButton;

    PaperSeekBar timeSeekBar;

    FABProgressCircle fabProgress;
    private Txt currentTimeText;
    private Txt durationText;
    private Txt chapterText;
    private SAutoBgButton backwardButton;
    private SAutoBgButton forwardButton;
    private SAutoBgButton sleepTimeButton;
    private SAutoBgButton chapterDropdownButton;

    private PaperSeekBar volumeSeekBar;
    private RelativeLayout libraryOptionsLayout;

    private Txt titleText;
    private Txt authorText;

    RelativeLayout collapseLayout;
    RelativeLayout expandLayout;

    /**
     * Set by setResultHandler; onActivityResult forwards results to it and onDestroy releases it
     * and drops the reference.
     */
    ActivityHelper activityHelper;


    private ListView drawerList;

    Bundle savedState;

    /**
     * Full-playback and sample-playback controllers. Both are created in the startup runnable, so
     * the setup and show methods that use them must not run before it.
     */
    PlaybackController playbackController;
    SamplePlaybackController samplePlaybackController;

    View samplePlaybarView;
    ImageView samplePlayImage;
    /**
     * One slot per home-page section, in the order the index response lists them: 0 while pending
     * and 1 once loaded. onLoadFinished compares the sum of the slots with the array length.
     */
    int[] loadStatus;
    protected QuadebexApplication app;
    /**
     * Opens a 2000 ms window in navigateTo; a second exit request inside that window sends the
     * user to the launcher.
     */
    boolean backPressedOnce = false;

    /**
     * Cleared by onResume and set by onPause. A pause that finds it already set, meaning two
     * pauses with no resume between them, cancels the notification.
     */
    boolean wasPaused;
    public MyNotification notification;
    /**
     * Shared parser. loadHomePage and addBookListView each replace it, and checkForUpdate reads
     * whichever instance is there at the time.
     */
    Gson gson;

    // variables
    public DrawerLayout mDrawerLayout;

    /**
     * Raw notification stored by setNotification and posted by notifyNotification.
     */
    Notification mNotification;
    /**
     * Request URL field that loadHomePage and each addBookListView call overwrite. Every request
     * task receives the value when it is built, so a later overwrite does not change a request
     * that has already started.
     */
    String url;

    /**
     * Startup runs as an AsyncTask in three stages: onPreExecute on the UI thread, doInBackground
     * off it, and onPostExecute back on the UI thread. THREAD_POOL_EXECUTOR lets the task run next
     * to other AsyncTasks instead of waiting in the default serial queue.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (QuadebexApplication) getApplicationContext();
        startService(new Intent(MainActivity.this, KillNotificationsService.class));
        setContentView(R.layout.ac_main);
        getSupportActionBar().hide();
        savedState = savedInstanceState;

        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                return loadData((String[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                finishStartup((String) o);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Later code reads AppState.context as this activity; onBackPressed casts it back
                // to MainActivity to reach the item container.
                AppState.context = MainActivity.this;
                // Only a launch whose intent carries no data URI resets the global state and
                // registers the call listener. An intent with a URI, such as a link that opens an
                // item page, keeps the running AppState, including any playback in progress.
                if (getIntent().getData() == null) {
                    registerPhoneListener();
                    // An existing fragment stack is kept, but the download lists and counters are
                    // always replaced with empty ones and zeros.
                    if (AppState.fragmentStack == null)
                        AppState.fragmentStack = new Stack<>();
                    AppState.pendingDownloads = new ArrayList<>();
                    AppState.completedDownloads = new ArrayList<>();
                    AppState.downloadedCount = 0;
                    AppState.failedCount = 0;
                    AppState.initializeState();
                    AppState.setVolume(AppState.defaultVolume);
                    AppState.isNowPlaying = false;
                    AppState.notificationIcon = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.ic_notification);
                    // Zero marks the panel weight as not captured yet, so the next showFullPlaybar
                    // or showSamplePlaybar reads it from the layout.
                    AppState.defaultPanelWeight = 0;
                    // Placeholder book with id "1", so currentBook is non-null before the user
                    // picks a real book.
                    AppState.currentBook = new BookMaster();
                    AppState.currentBook.setAudioBookId("1");
                    AppState.getHomeContent().setHorizontalViews(new ArrayList<>());
                    AppState.getHomeContent().setViewPagerBooks(new ArrayList<>());
                }
                // Activity.runOnUiThread runs the Runnable at once when it is called on the UI
                // thread, as onPreExecute is. Controllers and views therefore exist before
                // doInBackground starts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playbackController = new PlaybackController(MainActivity.this);
                        samplePlaybackController = new SamplePlaybackController(MainActivity.this);

                        samplePlaybarView = findViewById(R.id.lay_sampleplaybar_incld);
                        libraryPlaybar = findViewById(R.id.lay_libraryplaybar_incld);

                        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
                        bindPlaybarViews();

                        // The last argument is half the playbar height minus 6 dp, in pixels; for
                        // example, a 56 dp bar gives 28 - 6 = 22 dp.
                        playPauseDrawable = new PlayPauseDrawable(
                                (int) AppState.dpToPx(MainActivity.this, 4),
                                Color.parseColor("#e91e63"),
                                Color.WHITE,
                                500,
                                (int) (getResources().getDimension(R.dimen.playbar_height) / 2 - AppState.dpToPx(MainActivity.this, 6))
                        );
                        // A fresh launch hides the panel by giving it height 0. A URI launch
                        // brings back the sample or full bar and its notification, depending on
                        // isNowPlaying and isFullPlayback. If nothing is playing, the panel keeps
                        // the height from the layout.
                        if (getIntent().getData() == null)
                            slidingPanel.setPanelHeight(0);
                        else if (AppState.isNowPlaying && !AppState.isFullPlayback) {
                            showSamplePlaybar();
                            startNotification();
                        } else if (AppState.isFullPlayback) {
                            showFullPlaybar();
                            startNotification();
                        }
                        slidingPanel.setShadowHeight(16);

                        progressView = (CircularProgressView) findViewById(R.id.progress_view);
                        progressView.setColor(Color.rgb(255, 0, 40));

                    }
                });
            }

            // Runs off the UI thread and always returns null; finishStartup receives that null and
            // hands it to super.onPostExecute.
            protected String loadData(String... args) {
                AppInitializer appInitializer = new AppInitializer(MainActivity.this);
                appInitializer.initialize();
                return null;
            }

            // Runs on the UI thread after AppInitializer.initialize has returned, so the DAOs,
            // analytics and preferences it reads are ready.
            protected void finishStartup(String o) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                // mkdirs also creates any missing parent folders; its boolean result is not
                // checked.
                File rootDirectory = new File(StoragePaths.rootDir);
                if (!rootDirectory.exists())
                    rootDirectory.mkdirs();

                // Identity comes from the first stored token row. A row with a null user id leaves
                // analytics and prefs unchanged, but the save and the client-id dimension below
                // run in every case.
                if (AppState.tokenDao.loadAll().size() != 0) {
                    String id = AppState.tokenDao.loadAll().get(0).getUserId();
                    String email = AppState.tokenDao.loadAll().get(0).getEmail();
                    if (id != null) {
                        Log.d("user id set", "on");
                        AppState.analytics.setUserId(id);
                        AppState.analytics.setCustomDimension(1, id);
                        AppState.userInfo.setUserIdentifier(id);
                        AppState.userInfo.setUserEmail(email);
                        AppState.userPrefs.put("userId", id);
                        AppState.userPrefs.put("email", email);
                    }
                }
                AppState.userPrefs.save();
                // Custom dimension 1 holds the user id and dimension 2 holds the analytics client
                // id.
                AppState.analytics.setCustomDimension(2, AppState.analytics.getClientId());
                // setupDrawer assigns drawerList, which updateProfileName and showSignInLabel need
                // later.
                setupDrawer();
                samplePlaybarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the bar switches between d.ANCHORED and d.COLLAPSED; any other
                        // state, such as d.EXPANDED, goes to d.ANCHORED.
                        if (slidingPanel.getPanelState().equals(d.ANCHORED))
                            slidingPanel.setPanelState(d.COLLAPSED);
                        else slidingPanel.setPanelState(d.ANCHORED);
                    }
                });
                // The extra is checked for null first because equals is called on it.
                if (getIntent().getStringExtra("notification") != null && getIntent().getStringExtra("notification").equals("clicked")) {
                    slidingPanel.setClipPanel(false);
                }
                // The first page is added only after initialization has finished; the spinner is
                // hidden after the transaction is committed.
                showInitialScreen();
                hideProgress();
                super.onPostExecute(o);
            }


        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * isDestroyed exists from API 17 on, so older devices skip that check and always take the page
     * branch.
     */
    final void showInitialScreen() {
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            try {
                onCreate(null);
            } catch (Exception e) {
                AppLog.logError("activity has been destroyed ", e);
            }
        } else {
            Uri uri = getIntent().getData();
            // Example: a URI with path /item/42 gives segments [item, 42] and opens item 42, while
            // a path of /42 has one segment and opens the start screen.
            if (uri != null && uri.getPathSegments().size() >= 2 && isItemId(uri.getPathSegments().get(1))) {

                Log.d(uri.toString(), "this is from push");

                AppState.pageState = DownloadState.ITEM;
                // The item id is the second path segment. A path with fewer than two segments, or
                // a non-numeric second segment, opens the start screen instead.
                String itemId = (String) uri.getPathSegments().get(1);
                AlbumFragment itemFragment = new AlbumFragment();

                // Only the id comes from the URI, so the name, author and description start empty.
                itemFragment.setName("");
                itemFragment.setIdentifier(Integer.parseInt(itemId));
                itemFragment.setAuthor("");
                itemFragment.setDescription("");

                // The back-stack name equals the tag, which lets getCurrentFragment find this
                // fragment.
                getSupportFragmentManager().beginTransaction().add(R.id.item_fragment, itemFragment, "item_fragment").addToBackStack("item_fragment").commitAllowingStateLoss();

                // Sets the panel height to 0 while the item page from the URI is shown.
                hidePlaybar();
            } else {
                AppState.pageState = DownloadState.START;
                FragmentTransaction startFragmentTransaction = getSupportFragmentManager().beginTransaction();

                startFragmentTransaction.add(R.id.fragment, new StartAppFragment(), "startapp_fragment");
                startFragmentTransaction.addToBackStack("startapp_fragment");
                startFragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Integer.parseInt accepts an optional sign and values from -2147483648 to 2147483647, so "42"
     * and "-3" pass while "4a" and "2147483648" fail. A null value also throws
     * NumberFormatException, which gives false.
     */
    private static boolean isItemId(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Any non-null DO extra, whatever its value, expands the panel. setIntent is not called, so
     * getIntent() and the checks that read it still see the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String doNth = intent.getStringExtra("DO");
        if (slidingPanel == null)
            slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        if (doNth != null)
            slidingPanel.setPanelState(d.EXPANDED);
        super.onNewIntent(intent);
    }

    /**
     * The null and size checks are ordered so that a null getHomeContent() stops evaluation before
     * the deeper calls. Home data is reloaded only while AudioBookFragment is the current page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        app.setCurrentActivity(this);
        wasPaused = false;
        if (getCurrentFragment() instanceof AudioBookFragment && (AppState.getHomeContent() == null || AppState.getHomeContent().getHorizontalViews() == null || AppState.getHomeContent().getViewPagerBooks() == null || AppState.getHomeContent().getHorizontalViews().size() == 0 || AppState.getHomeContent().getViewPagerBooks().size() == 0))
            loadHomePage(AppState.getHomePageId());
    }

    /**
     * Deregisters before super.onPause. A pause that follows another pause with no resume between
     * them cancels the notification.
     */
    @Override
    protected void onPause() {
        clearCurrentActivity();
        super.onPause();
        if (wasPaused) {
            Log.d("app killed", "thats right");
            cancelNotification();
        }
        wasPaused = true;
    }

    /**
     * Clears the app's current-activity reference only while it still points at this instance, so
     * an activity that registered itself later stays registered.
     */
    private void clearCurrentActivity() {
        if (equals(app.getCurrentActivity())) {
            app.setCurrentActivity(null);
        }
    }

    /**
     * Caches the panel's views. The setup and show methods dereference these fields, so this must
     * run first, as the startup runnable does. chapterText is a Txt bound from a button id.
     */
    final void bindPlaybarViews() {
        blurImage = (ImageView) findViewById(R.id.lay_playback_blurimage_imgvu);
        bookImage = (ImageView) findViewById(R.id.lay_playback_bookimage_imgvu);
        playButton = (SAutoBgButton) findViewById(R.id.lay_playback_play_btn);
        timeSeekBar = (PaperSeekBar) findViewById(R.id.lay_playback_time_prgrs);
        fabProgress = (FABProgressCircle) findViewById(R.id.lay_playback_fabprogress);

        currentTimeText = (Txt) findViewById(R.id.lay_playback_currenttime_txtvu);
        durationText = (Txt) findViewById(R.id.lay_playback_duration_txtvu);

        backwardButton = (SAutoBgButton) findViewById(R.id.lay_playback_backward_btn);
        forwardButton = (SAutoBgButton) findViewById(R.id.lay_playback_forward_btn);
        chapterText = (Txt) findViewById(R.id.lay_playback_chapter_btn);
        sleepTimeButton = (SAutoBgButton) findViewById(R.id.lay_playback_sleeptime_btn);

        volumeSeekBar = (PaperSeekBar) findViewById(R.id.lay_playback_volum_skbr);
        libraryOptionsLayout = (RelativeLayout) findViewById(R.id.lay_playback_libraryoptions_rellay);
        authorText = (Txt) findViewById(R.id.lay_playback_author_txtvu);
        titleText = (Txt) findViewById(R.id.lay_playback_title_txtvu);
        collapseLayout = (RelativeLayout) findViewById(R.id.lay_sample_playbar_collapse_rellay);
        expandLayout = (RelativeLayout) findViewById(R.id.lay_sample_playbar_expand_rellay);
        chapterDropdownButton = (SAutoBgButton) findViewById(R.id.lay_playback_chapter_dropdown_btn);
    }

    /**
     * Wires the panel to playbackController. Each setOnClickListener call replaces the view's
     * previous click listener, so switching between the full and sample setups does not stack
     * handlers.
     */
    private void setupPlaybackControls() {
        titleText.setText(AppState.currentBook.getName());
        authorText.setText(AppState.currentBook.getAuthor());
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playbackController.togglePlayback(playPauseDrawable, playButton);
            }
        });
        playbackController.bindPlaybar(timeSeekBar, playButton, fabProgress, currentTimeText, durationText);

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekForward();
            }
        });
        backwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBackward();
            }
        });
        playbackController.bindVolume(volumeSeekBar);
        playbackController.bindVolumeListener(this, volumeSeekBar);
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsePanel();
            }
        });
        // The body of e shows collapseLayout and hides expandLayout; f does the opposite and
        // records PlaybackMode.SAMPLE_PLAYBACK with analytics.
        slidingPanel.setPanelSlideListener(new c() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void e(View panel) {
                collapseLayout.setVisibility(View.VISIBLE);
                expandLayout.setVisibility(View.GONE);
            }

            @Override
            public void f(View panel) {
                collapseLayout.setVisibility(View.GONE);
                expandLayout.setVisibility(View.VISIBLE);
                AppState.analytics.trackPlaybackMode(PlaybackMode.SAMPLE_PLAYBACK);
            }

            @Override
            public void g(View panel) {

            }

            @Override
            public void h(View panel) {

            }
        });
    }

    /**
     * Saves progress with the current time, then seeks 15000 ms ahead; for example, position 60000
     * becomes 75000. No upper bound is applied here.
     */
    public void seekForward() {
        Date updatedAtDate = new Date(System.currentTimeMillis());
        AppState.player.saveProgress(updatedAtDate, AppState.player.getCurrentPosition());
        playbackController.seekTo(AppState.player.getCurrentPosition() + 15000, fabProgress, playButton, timeSeekBar);
    }

    /**
     * Saves progress, then seeks 15000 ms back: 60000 becomes 45000, and 10000 gives -5000, which
     * is passed to seekTo as it is.
     */
    public void seekBackward() {
        Date updatedAtDate = new Date(System.currentTimeMillis());
        AppState.player.saveProgress(updatedAtDate, AppState.player.getCurrentPosition());
        playbackController.seekTo(AppState.player.getCurrentPosition() - 15000, fabProgress, playButton, timeSeekBar);
    }

    /**
     * Mirror of setupPlaybackControls for samplePlaybackController, plus chapter text, chapter
     * dropdown and sleep timer. Its seek buttons call updateProgress instead of saveProgress and
     * do not go through seekForward or seekBackward.
     */
    private void setupSamplePlaybackControls() {
        titleText.setText(AppState.currentBook.getName());
        authorText.setText(AppState.currentBook.getAuthor());
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                samplePlaybackController.togglePlayback(playPauseDrawable, playButton, fabProgress);
            }
        });
        samplePlaybackController.bindPlaybar(timeSeekBar, playButton, currentTimeText, durationText);

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date updatedAtDate = new Date(System.currentTimeMillis());
                AppState.player.updateProgress(updatedAtDate, AppState.player.getCurrentPosition());
                samplePlaybackController.seekTo(AppState.player.getCurrentPosition() + 15000, playButton, timeSeekBar);
            }
        });
        backwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date updatedAtDate = new Date(System.currentTimeMillis());
                AppState.player.updateProgress(updatedAtDate, AppState.player.getCurrentPosition());
                samplePlaybackController.seekTo(AppState.player.getCurrentPosition() - 15000, playButton, timeSeekBar);
            }
        });
        samplePlaybackController.bindChapterText(chapterText);
        samplePlaybackController.bindVolume(volumeSeekBar);
        samplePlaybackController.bindChapterDropdown(chapterText, playButton, playPauseDrawable, chapterDropdownButton);
        samplePlaybackController.bindSleepTimer(sleepTimeButton);
        samplePlaybackController.bindVolumeListener(this, volumeSeekBar);
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsePanel();
            }
        });
        // Same visibility swap as the full setup, but f here records PlaybackMode.FULL_PLAYBACK.
        slidingPanel.setPanelSlideListener(new c() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void e(View panel) {
                collapseLayout.setVisibility(View.VISIBLE);
                expandLayout.setVisibility(View.GONE);
            }

            @Override
            public void f(View panel) {
                collapseLayout.setVisibility(View.GONE);
                expandLayout.setVisibility(View.VISIBLE);
                AppState.analytics.trackPlaybackMode(PlaybackMode.FULL_PLAYBACK);

            }

            @Override
            public void g(View panel) {

            }

            @Override
            public void h(View panel) {

            }
        });
    }

    /**
     * Rebinds only the sample controller's bar, chapter text and dropdown. Click handlers, volume
     * and sleep timer stay as they are.
     */
    public void refreshPlaybackControls() {
        samplePlaybackController.bindPlaybar(timeSeekBar, playButton, currentTimeText, durationText);
        samplePlaybackController.bindChapterText(chapterText);
        samplePlaybackController.bindChapterDropdown(chapterText, playButton, playPauseDrawable, chapterDropdownButton);


    }

    /**
     * Back first closes an open panel. With two or more entries on AppState.fragmentStack it
     * returns to the previous entry by that entry's type. Otherwise it picks a destination from
     * the current fragment's class and AppState.pageState.
     */
    @Override
    public void onBackPressed() {
        if (slidingPanel == null)
            slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // Navigation runs only when the panel state equals d.COLLAPSED; any other state just
        // collapses the panel and uses up the press.
        if (slidingPanel.getPanelState().equals(d.COLLAPSED)) {

            if (AppState.fragmentStack == null)
                AppState.fragmentStack = new Stack<FragmentEntry>();

            // The top entry is popped and the new top is shown but not popped, so it stays on the
            // stack as the current page.
            if (!AppState.fragmentStack.empty() && AppState.fragmentStack.size() > 1) {
                AppState.fragmentStack.pop();

                FragmentEntry backEntry = AppState.fragmentStack.get(AppState.fragmentStack.size() - 1);

                Log.d("on back fragment Type", backEntry.getType().name());

                // Shows the stored list fragment again and removes the current page.
                if (backEntry.getType().equals(FragmentType.BOOK_LIST)) {
                    AppState.pageState = DownloadState.BOOK_LIST;
                    getSupportFragmentManager().beginTransaction().
                            show(backEntry.getFragment()).
                            remove(getCurrentFragment()).addToBackStack("booklist_fragment").commitAllowingStateLoss();
                } else if (backEntry.getType().equals(FragmentType.SEARCH)) {
                    // Hides the item container. A current AlbumFragment is removed; any other
                    // current fragment is only hidden and stays in the FragmentManager.
                    AppState.pageState = DownloadState.SEARCH;
                    ((MainActivity) AppState.context).findViewById(R.id.item_fragment).setVisibility(View.INVISIBLE);
                    if (getCurrentFragment() instanceof AlbumFragment) {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.search_fragment, backEntry.getFragment(), "search_fragment")
                                .addToBackStack("search_fragment")
                                .show(backEntry.getFragment())
                                .remove(getCurrentFragment())
                                .commitAllowingStateLoss();
                    } else {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.search_fragment, backEntry.getFragment(), "search_fragment")
                                .addToBackStack("search_fragment")
                                .hide(getCurrentFragment())
                                .show(backEntry.getFragment())
                                .commitAllowingStateLoss();
                    }
                } else if (backEntry.getType().equals(FragmentType.ITEM)) {
                    // Makes the item container visible again; both branches remove the current
                    // page and show the stored item fragment with a fade.
                    AppState.pageState = DownloadState.ITEM;
                    ((MainActivity) AppState.context).findViewById(R.id.item_fragment).setVisibility(View.VISIBLE);
                    if (getCurrentFragment() instanceof AlbumFragment) {
                        Log.d("progress showing", "just remove");
                        getSupportFragmentManager().beginTransaction().
                                remove(getCurrentFragment()).
                                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).
                                show(backEntry.getFragment()).
                                addToBackStack("item_fragment").
                                commitAllowingStateLoss();
                    } else {
                        Log.d("progress showing", "remove and show");
                        getSupportFragmentManager().beginTransaction().
                                remove(getCurrentFragment()).
                                show(backEntry.getFragment()).
                                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).
                                addToBackStack("item_fragment").
                                commitAllowingStateLoss();
                    }
                    // Runs the commit immediately instead of on a later loop turn, so the
                    // fragments and views show the item page before this method returns.
                    getSupportFragmentManager().executePendingTransactions();

                } else if (backEntry.getType().equals(FragmentType.LIBRARY)) {
                    // A BookListFragment on top is removed without a back-stack entry, then back
                    // handling runs again with one fewer entry on fragmentStack.
                    if (getCurrentFragment() instanceof BookListFragment) {
                        getSupportFragmentManager().beginTransaction().remove(getCurrentFragment()).commitAllowingStateLoss();
                        onBackPressed();
                    } else {
                        AppState.pageState = DownloadState.LIBRARY;
                        getSupportFragmentManager().beginTransaction().
                                replace(R.id.library_fragment, backEntry.getFragment(), "library_fragment").
                                remove(getCurrentFragment()).
                                addToBackStack("library_fragment").
                                commitAllowingStateLoss();
                    }
                } else if (backEntry.getType().equals(FragmentType.SIGNIN)) {
                    // count() of zero means no token is stored; a signed-in user skips the sign-in
                    // entry through the recursive call.
                    if (AppState.tokenDao.count() == 0) {
                        AppState.pageState = DownloadState.SIGNIN;
                        getSupportFragmentManager().beginTransaction().
                                replace(R.id.fragment, backEntry.getFragment(), "signin_fragment").
                                addToBackStack("signin_fragment").
                                remove(getCurrentFragment()).
                                commitAllowingStateLoss();
                    } else {
                        onBackPressed();
                    }
                } else if (backEntry.getType().equals(FragmentType.CATEGORY)) {
                    // Shows the stored category fragment and removes the current page.
                    AppState.pageState = DownloadState.CATEGORY;
                    getSupportFragmentManager().beginTransaction().
                            show(backEntry.getFragment()).
                            remove(getCurrentFragment()).
                            addToBackStack("category_fragment").
                            commitAllowingStateLoss();
                }
            } else {
                if (!AppState.fragmentStack.empty())
                    for (int i = 0; i < AppState.fragmentStack.size(); i++) {
                        AppState.fragmentStack.pop();
                    }
                // From here each branch needs both the fragment class and pageState to match; any
                // mismatch, or a null current fragment, reaches the last else and goes home.
                if (getCurrentFragment() != null && getCurrentFragment() instanceof StartAppFragment && AppState.pageState == DownloadState.START) {
                    // ACTION_MAIN with CATEGORY_HOME brings up the launcher without calling
                    // finish, so the activity stays alive in the background.
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else if (getCurrentFragment() != null && getCurrentFragment() instanceof AudioBookFragment && AppState.pageState == DownloadState.HOME) {
                    // In MODE_STARTUP, back from home shows the start screen when one exists and
                    // the launcher otherwise. In MODE_SAVED it restores the saved scroll position.
                    // Any other mode goes through navigateTo with exit set.
                    if (AppState.homeMode == AppState.MODE_STARTUP && getCurrentFragment() instanceof AudioBookFragment) {
                        if (AppState.hasStartScreen) {
                            AppState.pageState = DownloadState.START;
                            FragmentTransaction startFragmentTransaction = getSupportFragmentManager().beginTransaction();

                            startFragmentTransaction.add(R.id.fragment, new StartAppFragment(), "startapp_fragment");
                            hideProgress();
                            if (getCurrentFragment() != null)
                                startFragmentTransaction.remove(getCurrentFragment());
                            startFragmentTransaction.addToBackStack("startapp_fragment");
                            startFragmentTransaction.commitAllowingStateLoss();
                        } else {
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_HOME);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    } else if (AppState.homeMode == AppState.MODE_SAVED && getCurrentFragment() instanceof AudioBookFragment) {
                        AppState.homeTab = AppState.MODE_SAVED;
                        ((AudioBookFragment) getCurrentFragment()).restoreState(AppState.savedScrollX, AppState.savedScrollY);
                    } else {
                        navigateTo(AudioBookFragment.newInstance(), "main_page", DownloadState.HOME, true);
                    }
                } else if (getCurrentFragment() != null && getCurrentFragment() instanceof BookListFragment && AppState.pageState == DownloadState.LIBRARY) {
                    // A list that has a name came from an item page, so back rebuilds that item
                    // page from the list's name, author, description and id.
                    BookListFragment bookListFragment = (BookListFragment) getCurrentFragment();
                    if (bookListFragment.getName() != null && !bookListFragment.getName().equals("")) {
                        AppState.pageState = DownloadState.ITEM;
                        AlbumFragment myItemFragment = new AlbumFragment();

                        myItemFragment.setName(bookListFragment.getName());
                        myItemFragment.setAuthor(bookListFragment.getAuthor());
                        myItemFragment.setDescription(bookListFragment.getDescription());
                        // String.valueOf followed by parseInt turns the id into an int whatever
                        // its numeric type; a value outside the int range throws
                        // NumberFormatException.
                        myItemFragment.setIdentifier(Integer.parseInt(String.valueOf(bookListFragment.getItemId())));
                        getSupportFragmentManager().beginTransaction().replace(R.id.item_fragment, myItemFragment, "item_fragment").remove(bookListFragment).addToBackStack("item_fragment").commitAllowingStateLoss();
                    } else {
                        // A list with no name returns by its returnState: EXIT goes to the
                        // launcher, START to the start screen, and anything else home.
                        if (bookListFragment.getReturnState() == DownloadState.EXIT) {
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_HOME);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } else {

                            if (bookListFragment.getReturnState() == DownloadState.START) {
                                AppState.pageState = DownloadState.START;
                                FragmentTransaction startFragmentTransaction = getSupportFragmentManager().beginTransaction();

                                startFragmentTransaction.add(R.id.fragment, new StartAppFragment(), "startapp_fragment");
                                if (getCurrentFragment() != null)
                                    startFragmentTransaction.remove(getCurrentFragment());
                                startFragmentTransaction.addToBackStack("startapp_fragment");
                                startFragmentTransaction.commitAllowingStateLoss();
                            } else {
                                navigateTo(AudioBookFragment.newInstance(), "main_page", DownloadState.HOME, true);
                            }
                        }
                    }
                } else if (getCurrentFragment() != null && getCurrentFragment() instanceof CategoryFragment && AppState.pageState == DownloadState.CATEGORY) {
                    navigateTo(AudioBookFragment.newInstance(), "main_page", DownloadState.HOME, true);
                } else if (getCurrentFragment() != null && getCurrentFragment() instanceof SignInFragment && AppState.pageState == DownloadState.SIGNIN) {
                    // Sign-in returns to the start screen when it was opened from there; if it
                    // carries an item path it reopens that item page, and otherwise it goes home.
                    SignInFragment signinFragment = (SignInFragment) getCurrentFragment();
                    if (signinFragment.getReturnState() == DownloadState.START) {
                        hideProgress();
                        AppState.pageState = DownloadState.START;
                        FragmentTransaction startFragmentTransaction = getSupportFragmentManager().beginTransaction();
                        startFragmentTransaction.replace(R.id.fragment, new StartAppFragment(), "startapp_fragment");
                        startFragmentTransaction.remove(signinFragment);
                        startFragmentTransaction.addToBackStack("startapp_fragment");
                        startFragmentTransaction.commitAllowingStateLoss();
                    } else if ((signinFragment.getItemPath() != null) && (signinFragment.getItemPath().length() != 0)) {
                        AppState.pageState = DownloadState.ITEM;
                        AlbumFragment myItemFragment = new AlbumFragment();
                        myItemFragment.setName(signinFragment.getItemPath());
                        myItemFragment.setIdentifier(signinFragment.getItemId().intValue());
                        myItemFragment.setAuthor(signinFragment.getAuthor());
                        myItemFragment.setDescription(signinFragment.getDescription());
                        myItemFragment.setFromSearch(true);

                        getSupportFragmentManager().beginTransaction().add(R.id.item_fragment, myItemFragment, "item_fragment").addToBackStack("item_fragment").remove(getCurrentFragment()).commitAllowingStateLoss();
                    } else {
                        navigateTo(AudioBookFragment.newInstance(), "main_page", DownloadState.HOME, true);
                    }
                } else if (getCurrentFragment() != null && getCurrentFragment() instanceof WelcomeFragment && AppState.pageState == DownloadState.WELCOME) {
                    navigateTo(new SignInFragment(), "signin_fragment", DownloadState.SIGNIN, true);
                } else if (getCurrentFragment() != null && getCurrentFragment() instanceof ProfileFragment && AppState.pageState == DownloadState.PROFILE) {
                    navigateTo(AudioBookFragment.newInstance(), "main_page", DownloadState.HOME, true);
                } else if (getCurrentFragment() != null && getCurrentFragment() instanceof AboutFragment && AppState.pageState == DownloadState.ABOUT) {
                    navigateTo(AudioBookFragment.newInstance(), "main_page", DownloadState.HOME, true);
                } else if (getCurrentFragment() != null && getCurrentFragment() instanceof ItemListFragment && AppState.pageState == DownloadState.BOOK_LIST) {
                    ItemListFragment itemListFragment = (ItemListFragment) getCurrentFragment();
                    // Only CATEGORY and HOME sources are handled; a list from any other source
                    // leaves the page unchanged.
                    if (itemListFragment.getSourceState() == DownloadState.CATEGORY) {
                        navigateTo(new CategoryFragment(), "category_fragment", DownloadState.CATEGORY, true);
                    } else if (itemListFragment.getSourceState() == DownloadState.HOME) {
                        navigateTo(AudioBookFragment.newInstance(), "main_page", DownloadState.HOME, true);
                    }
                } else if (getCurrentFragment() != null && getCurrentFragment() instanceof AlbumFragment && AppState.pageState == DownloadState.ITEM) {
                    // An item page with no history is replaced by a fresh home page directly,
                    // without navigateTo's network check.
                    Fragment _fragment = getCurrentFragment();
                    AppLog.logWarning("mainactivity-onbackpressed-activefragment expected to be itemfragment but it is not");
                    AppState.pageState = DownloadState.HOME;
                    FragmentTransaction startFragmentTransaction = getSupportFragmentManager().beginTransaction();
                    startFragmentTransaction.replace(R.id.fragment, AudioBookFragment.newInstance(), "main_page");
                    startFragmentTransaction.addToBackStack("main_page");
                    startFragmentTransaction.remove(_fragment);
                    startFragmentTransaction.commitAllowingStateLoss();
                } else if (getCurrentFragment() != null && getCurrentFragment() instanceof SearchFragment && AppState.pageState == DownloadState.SEARCH) {
                    SearchFragment searchFragment = (SearchFragment) getCurrentFragment();
                    // Back on a search page with no history stays on search and calls
                    // restoreState(-1, -1).
                    searchFragment.restoreState(-1, -1);
                } else if (getCurrentFragment() != null && getCurrentFragment() instanceof ContactFragment && AppState.pageState == DownloadState.CONTACT) {
                    navigateTo(AudioBookFragment.newInstance(), "main_page", DownloadState.HOME, true);
                } else {
                    navigateTo(AudioBookFragment.newInstance(), "main_page", DownloadState.HOME, true);
                }
            }
        } else {
            // An open panel is collapsed and no page changes.
            slidingPanel.setPanelState(d.COLLAPSED);
        }
    }

    /**
     * Reads the top back-stack entry's name and looks it up as a fragment tag, so it only works
     * while each addToBackStack name equals the tag given to add or replace. Returns null when the
     * back stack is empty or no fragment has that tag. Transactions without addToBackStack, such
     * as clearFragments and the library removal, do not change the answer. Every entry name is
     * also logged.
     */
    public Fragment getCurrentFragment() {
        Fragment fragment;
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            fragment = null;
        else {
            String tag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++)
                Log.d("tag " + i, getSupportFragmentManager().getBackStackEntryAt(i).getName());
            Log.d("tag", tag);
            fragment = getSupportFragmentManager().findFragmentByTag(tag);
        }
        return fragment;
    }

    /**
     * Full-playback setup: controls use playbackController, the options row and sleep timer are
     * hidden, and the options weight is half the captured default (a default of 2 gives 1).
     * Because the weight is always computed from the cached default, switching bars repeatedly
     * never compounds it.
     */
    public void showFullPlaybar() {
        setupPlaybackControls();
        if (AppState.defaultPanelWeight == 0) {
            AppState.defaultPanelWeight = ((LinearLayout.LayoutParams) libraryOptionsLayout.getLayoutParams()).weight;
        }
        ((LinearLayout.LayoutParams) libraryOptionsLayout.getLayoutParams()).weight = AppState.defaultPanelWeight / 2;
        libraryOptionsLayout.setVisibility(View.GONE);
        sleepTimeButton.setVisibility(View.GONE);
        hidePlaybar();

        slidingPanel.setPanelHeight((int) getResources().getDimension(R.dimen.playbar_height));
        samplePlaybarView.setVisibility(View.VISIBLE);


        // Animates the bar with translationY 200 and alpha 0 over 1000 ms, slowing down as it
        // ends.
        PropertyAction propertyAction = PropertyAction.newPropertyAction(samplePlaybarView)
                .interpolator(new DecelerateInterpolator())
                .duration(1000)
                .translationY(200f)
                .alpha(0f)
                .build();
        Player.init().animate(propertyAction).play();

        // The 1200 ms delay runs past the 1000 ms animation; the icon switches to pause only if
        // something is playing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppState.isNowPlaying)
                    animatePauseButton();
            }
        }, 1200);
        // The bar's title is the book name followed by a fixed suffix, not the chapter title used
        // in sample mode.
        ImageView sampleImage = (ImageView) samplePlaybarView.findViewById(R.id.lay_sampleplaybar_imgvu);
        ((TextView) samplePlaybarView.findViewById(R.id.lay_sample_playbar_name_txtvu)).setText(AppState.currentBook.getName().toString() + " - نمونه");
        samplePlayImage = (ImageView) samplePlaybarView.findViewById(R.id.lay_sampleplaybar_play_imgvu);
        samplePlayImage.setImageDrawable(playPauseDrawable);
        samplePlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playbackController.togglePlayback(playPauseDrawable, playButton);
            }
        });

        float desiredSize = getResources().getDimension(R.dimen.flexible_space_image_height);
        float cropFactor = desiredSize / AppState.density;

        // Full playback loads the cover from the URL built from the book id and record version;
        // the third load blurs it with radius 25 for the background.
        Picasso
                .with(this)
                .load(AppState.getBookImageUrl(AppState.currentBook.getAudioBookId(), AppState.currentBook.getRecordVersion()))
                .into(sampleImage);

        Picasso
                .with(this)
                .load(AppState.getBookImageUrl(AppState.currentBook.getAudioBookId(), AppState.currentBook.getRecordVersion()))
                .into(bookImage);

        Picasso
                .with(this)
                .load(AppState.getBookImageUrl(AppState.currentBook.getAudioBookId(), AppState.currentBook.getRecordVersion()))
                .transform(new BlurTransformation(this, 25))
                .into(blurImage);
    }

    /**
     * Sample-playback setup: the options row and sleep timer are shown and clickable, and the
     * options weight is 1.2 times the captured default (2 becomes 2.4). The slide animation lasts
     * 100 ms instead of 1000.
     */
    public void showSamplePlaybar() {
        if (AppState.defaultPanelWeight == 0) {
            AppState.defaultPanelWeight = ((LinearLayout.LayoutParams) libraryOptionsLayout.getLayoutParams()).weight;
        }
        ((LinearLayout.LayoutParams) libraryOptionsLayout.getLayoutParams()).weight = AppState.defaultPanelWeight * (float) 1.2;
        setupSamplePlaybackControls();
        libraryOptionsLayout.setVisibility(View.VISIBLE);
        sleepTimeButton.setVisibility(View.VISIBLE);
        libraryOptionsLayout.setClickable(true);

        slidingPanel.setPanelHeight((int) getResources().getDimension(R.dimen.playbar_height));
        samplePlaybarView.setVisibility(View.VISIBLE);


        PropertyAction propertyAction = PropertyAction.newPropertyAction(samplePlaybarView)
                .interpolator(new DecelerateInterpolator())
                .duration(100)
                .translationY(200f)
                .alpha(0f)
                .build();
        Player.init().animate(propertyAction).play();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppState.isNowPlaying)
                    animatePauseButton();
            }
        }, 1200);
        ImageView sampleImage = (ImageView) samplePlaybarView.findViewById(R.id.lay_sampleplaybar_imgvu);
        // The title comes from updateChapterTitle, so it shows the last played chapter.
        updateChapterTitle();
        samplePlayImage = (ImageView) samplePlaybarView.findViewById(R.id.lay_sampleplaybar_play_imgvu);
        samplePlayImage.setImageDrawable(playPauseDrawable);
        samplePlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                samplePlaybackController.togglePlayback(playPauseDrawable, playButton, fabProgress);
            }
        });

        float desiredSize = getResources().getDimension(R.dimen.flexible_space_image_height);
        float cropFactor = desiredSize / AppState.density;
        // The path is booksDir with the id appended and no separator added, so booksDir must end
        // with one; for example, "/x/books/" and id "7" give "/x/books/7".
        File file = new File(StoragePaths.booksDir + AppState.currentBook.getAudioBookId());

        Picasso
                .with(this)
                .load(file)
                .into(sampleImage);

        Picasso
                .with(this)
                .load(file)
                .into(bookImage);

        Picasso
                .with(this)
                .load(file)
                .transform(new BlurTransformation(this, 25))
                .into(blurImage);
    }

    /**
     * Uses the first chapter row of the current book whose lastPlayedTime is not -1. Example: book
     * "A" with chapter "B" gives "A - B"; with no such row the title is just "A". The view may be
     * null and is then left alone.
     */
    public void updateChapterTitle() {
        TextView view = (TextView) samplePlaybarView.findViewById(R.id.lay_sample_playbar_name_txtvu);
        List<ChapterStatus> lastPlayedChapters = AppState.chapterStatusDao.queryBuilder()
                .where(
                        ChapterStatusDao.Properties.AudiobookIdProperty.eq(AppState.currentBook.getAudioBookId()),
                        ChapterStatusDao.Properties.LastPlayedTimeProperty.notEq(-1)
                )
                .list();
        String currentChapterString = "";
        if (lastPlayedChapters.size() > 0)
            currentChapterString = " - " + lastPlayedChapters.get(0).getTitle();
        if (view != null)
            view.setText(AppState.currentBook.getName() + currentChapterString);
    }

    /**
     * Height 0 hides the panel; showFullPlaybar and showSamplePlaybar restore it to the playbar
     * height.
     */
    public void hidePlaybar() {
        slidingPanel.setPanelHeight(0);
    }


    public void setBook(BookMaster b) {
        this.book = b;
    }

    public void animatePlayButton() {
        playPauseDrawable.animateToPlay();
    }

    /**
     * Errors are logged instead of thrown, so the delayed callbacks in the show methods cannot
     * crash through this call.
     */
    public void animatePauseButton() {
        try {
            playPauseDrawable.animateToPause();
        } catch (Exception e) {
            AppLog.logError("mainActivity-pausebtn", e);
        }

    }

    /**
     * Builds the six drawer rows; click positions 0 to 5 match the array order below. The "closed"
     * tag is set on the layout each time this runs.
     */
    final void setupDrawer() {
        // Set up the drawer.
        if (mDrawerLayout == null)
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout.setTag("closed");

        DrawerItem[] items = new DrawerItem[6];
        // The profile row, or sign-in: updateProfileName and showSignInLabel write its label.
        items[0] = new DrawerItem(0, "ورود");
        items[1] = new DrawerItem(R.drawable.ic_drawer_home, "صفحه اصلی");
        items[2] = new DrawerItem(R.drawable.ic_drawer_library, "کتابخانه");
        items[3] = new DrawerItem(R.drawable.ic_drawer_category, "دسته بندی");
        items[4] = new DrawerItem(R.drawable.ic_drawer_contactus, "تماس با ما");
        items[5] = new DrawerItem(R.drawable.ic_drawer_aboutus, "درباره آواکتاب");

        DrawerAdapter adapter = new DrawerAdapter(this, R.layout.itm_drawer, items);
        drawerList.setAdapter(adapter);

        // Each tap closes the right-hand drawer and collapses the panel, then acts by position.
        // Each branch except home does nothing when pageState already equals its target page.
        drawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                collapsePanel();
                // Row 0 opens the profile when any token is stored and sign-in otherwise; each
                // first clears all fragments and the stack.
                if (position == 0) {
                    if (AppState.tokenDao.loadAll().size() != 0) {
                        if (AppState.pageState != DownloadState.PROFILE) {
                            clearFragments();
                            AppState.pageState = DownloadState.PROFILE;
                            ProfileFragment profileFragment = new ProfileFragment();
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, profileFragment, "profile_fragment").addToBackStack("profile_fragment").remove(getCurrentFragment()).commitAllowingStateLoss();
                        }
                    } else {
                        if (AppState.pageState != DownloadState.SIGNIN) {
                            clearFragments();
                            AppState.pageState = DownloadState.SIGNIN;
                            SignInFragment signinFragment = new SignInFragment();
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, signinFragment, "signin_fragment").addToBackStack("signin_fragment").remove(getCurrentFragment()).commitAllowingStateLoss();
                        }
                    }
                }
                // Home with no loaded sections shows the spinner, but the clear and reload happen
                // only while a fragment is showing.
                if (position == 1) {
                    if (AppState.pageState != DownloadState.HOME) {
                        if (AppState.getHomeContent().getHorizontalViews() == null || AppState.getHomeContent().getHorizontalViews().size() == 0) {
                            showProgress();
                            if (getCurrentFragment() != null) {
                                clearFragments();
                                getSupportFragmentManager().beginTransaction().remove(getCurrentFragment()).commitAllowingStateLoss();
                                loadHomePage(AppState.getHomePageId());
                            }
                        } else {
                            clearFragments();
                            // exit is false, so navigateTo adds the home page even when offline
                            // instead of starting the double-press exit.
                            navigateTo(AudioBookFragment.newInstance(), "main_page", DownloadState.HOME, false);
                        }
                    } else {
                        // Already home: the cast assumes the current fragment is an
                        // AudioBookFragment whenever pageState is HOME. Content that is not loaded
                        // gets the saved scroll restored.
                        if (!((AudioBookFragment) getCurrentFragment()).isContentLoaded()) {
                            clearFragments();
                            AppState.homeTab = AppState.MODE_SAVED;
                            ((AudioBookFragment) getCurrentFragment()).restoreState(AppState.savedScrollX, AppState.savedScrollY);
                        }
                    }
                }
                // The library uses the R.id.library_fragment container. With no current fragment
                // the header is turned off; otherwise the header keeps its default and the current
                // page is removed.
                if (position == 2) {
                    if (getCurrentFragment() == null) {
                        if (AppState.pageState != DownloadState.LIBRARY) {
                            clearFragments();
                            AppState.pageState = DownloadState.LIBRARY;
                            BookListFragment bookListFragment = new BookListFragment();
                            bookListFragment.setShowHeader(false);
                            bookListFragment.setTitle("کتابخانه");
                            getSupportFragmentManager().beginTransaction().replace(R.id.library_fragment, bookListFragment, "library_fragment").addToBackStack("library_fragment").commitAllowingStateLoss();
                        }
                    } else {
                        if (AppState.pageState != DownloadState.LIBRARY) {
                            clearFragments();
                            AppState.pageState = DownloadState.LIBRARY;
                            BookListFragment bookListFragment = new BookListFragment();
                            bookListFragment.setTitle("کتابخانه");
                            getSupportFragmentManager().beginTransaction().replace(R.id.library_fragment, bookListFragment, "library_fragment").addToBackStack("library_fragment").remove(getCurrentFragment()).commitAllowingStateLoss();
                        }
                    }
                }
                // Category, contact and about follow one pattern: skip if already there, clear
                // everything, set pageState, and replace R.id.fragment with a titled fragment
                // whose back-stack name equals its tag.
                if (position == 3) {
                    if (AppState.pageState != DownloadState.CATEGORY) {
                        clearFragments();
                        AppState.pageState = DownloadState.CATEGORY;
                        CategoryFragment categoryFragment = new CategoryFragment();
                        categoryFragment.setTitle("دسته بندی ها");
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, categoryFragment, "category_fragment").remove(getCurrentFragment()).addToBackStack("category_fragment").commitAllowingStateLoss();
                    }
                }
                if (position == 4) {
                    if (AppState.pageState != DownloadState.CONTACT) {
                        clearFragments();
                        AppState.pageState = DownloadState.CONTACT;
                        ContactFragment contactFragment = new ContactFragment();
                        contactFragment.setTitle("تماس با ما");
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, contactFragment, "contactus_fragment").remove(getCurrentFragment()).addToBackStack("contactus_fragment").commitAllowingStateLoss();
                    }
                }
                if (position == 5) {
                    if (AppState.pageState != DownloadState.ABOUT) {
                        clearFragments();
                        AppState.pageState = DownloadState.ABOUT;
                        AboutFragment aboutFragment = new AboutFragment();
                        aboutFragment.setTitle("درباره آواکتاب");
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, aboutFragment, "aboutus_fragment").remove(getCurrentFragment()).addToBackStack("aboutus_fragment").commitAllowingStateLoss();
                    }
                }


            }

        });
    }

    /**
     * Empties fragmentStack and removes every fragment the manager holds, each in its own
     * transaction. Back-stack entries are not popped, so getCurrentFragment keeps reading the last
     * entry's name.
     */
    public void clearFragments() {
        AppState.fragmentStack.removeAllElements();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragmentList.size(); i++) {
            getSupportFragmentManager().beginTransaction().remove(fragmentList.get(i)).commitAllowingStateLoss();
        }
    }

    /**
     * cancelAll true means a request failed: the home page is added at once with loadFailed set,
     * replacing the current fragment if one exists. Otherwise the page waits until every section
     * slot is marked.
     */
    final void onLoadFinished(final boolean cancelAll) {
        if (cancelAll) {
            showMainPageFragment(cancelAll, getCurrentFragment() != null ? true : false);
        } else {
            // A null array becomes an empty one; its sum 0 equals its length 0, so the page is
            // shown at once.
            if (loadStatus == null) loadStatus = new int[0];
            int total = 0;
            for (int i = 0; i < loadStatus.length; i++) {
                total += loadStatus[i];
            }
            // Example: with three sections, two finished give 2 against length 3 and nothing
            // happens; the third gives 3 and the page is shown.
            if (total == loadStatus.length) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // Slots are reset so that another onLoadFinished(false) on the same array sums to
                // less than its length and does not show the page a second time.
                for (int i = 0; i < loadStatus.length; i++) {
                    loadStatus[i] = 0;
                }
                if (getCurrentFragment() == null) {
                    // Handler.post moves the transaction to a later turn of the UI loop; the
                    // destroyed check runs inside because the activity can be destroyed in
                    // between.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                                try {
                                    onCreate(null);
                                } catch (Exception e) {
                                    AppLog.logError("activity has been destroyed", e);
                                }
                            } else {
                                showMainPageFragment(cancelAll, false);
                            }
                        }
                    });
                } else {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                                try {
                                    onCreate(null);
                                } catch (Exception e) {
                                    AppLog.logError("activity has been destroyed", e);
                                }
                            } else {
                                showMainPageFragment(false, true);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets pageState to HOME and adds a new AudioBookFragment tagged and stacked as main_page.
     * Callers pass remove as true only when getCurrentFragment() was non-null.
     */
    private void showMainPageFragment(boolean cancelAll, boolean remove) {
        AppState.pageState = DownloadState.HOME;
        FragmentTransaction startFragmentTransaction = getSupportFragmentManager().beginTransaction();
        startFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
        AudioBookFragment audioBookFragment = AudioBookFragment.newInstance();
        audioBookFragment.setLoadFailed(cancelAll);
        startFragmentTransaction.add(R.id.fragment, audioBookFragment, "main_page");
        startFragmentTransaction.addToBackStack("main_page");
        if (remove) {
            startFragmentTransaction.remove(getCurrentFragment());
            startFragmentTransaction.commitAllowingStateLoss();
        } else startFragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
    }

    /**
     * Requests the section index, then starts one request per book-list section and records banner
     * sections at once. homePageId is passed on to each book-list request.
     */
    public void loadHomePage(final int homePageId) {
        url = getResources().getString(R.string.quadebex_url) + "/api/indexitem";
        gson = new Gson();
        showProgress();
        if (mDrawerLayout == null)
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer stays locked closed while loading; it is unlocked here on failure, or by
        // onLoadFinished once every section has loaded.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        new JsonRequestTask(url, new ResponseCallback() {
            @Override
            public void onTaskComplete(String result, int status) {
                List<MainPageRequest> mainPageRequest = null;
                Type responseType = new TypeToken<List<MainPageRequest>>() {
                }.getType();
                // Only status 200 is parsed; any other status or a parse error leaves the list
                // null and takes the failure path.
                if (status == 200) try {
                    mainPageRequest = gson.fromJson(result, responseType);
                } catch (Exception e) {
                    AppLog.logWarning("MainActivity-getdata-ontaskComplete-status = " + status + "result = " + result);
                }
                if (mainPageRequest == null) {
                    hideProgress();
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    onLoadFinished(true);
                } else {
                    // The update check runs only after a successful index response.
                    checkForUpdate();
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    // One zeroed slot per section; for example, four sections give [0, 0, 0, 0],
                    // and each index i is both the slot and the display order.
                    loadStatus = new int[mainPageRequest.size()];
                    for (int i = 0; i < loadStatus.length; i++)
                        loadStatus[i] = 0;
                    for (int i = 0; i < mainPageRequest.size(); i++) {
                        // A section without banner info is treated as a book list, so its list
                        // info must be present.
                        if (mainPageRequest.get(i).getBannerInfo() == null) {
                            addBookListView(homePageId, mainPageRequest.get(i).getListInfo().getTitle(), mainPageRequest.get(i).getListInfo().getApiUrl(), i);
                        } else {
                            addBannerView(mainPageRequest.get(i).getBannerInfo(), i);
                        }
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Banner sections need no request and count as loaded at once.
     */
    private void addBannerView(BannerInfo banner, int bannerCount) {
        HorizontalView horizontalView = new HorizontalView();
        horizontalView.setBanner(banner);
        horizontalView.setType(HorizontalView.BANNER);
        AppState.getHomeContent().getHorizontalViews().add(horizontalView);
        // horizontalViews is filled in the order sections complete, and list sections finish
        // later, so displayOrder keeps each section's position from the index response.
        horizontalView.setTitle(banner.title);
        loadStatus[bannerCount] = 1;
        horizontalView.setDisplayOrder(bannerCount);
        onLoadFinished(false);
    }

    /**
     * Loads one book-list section. homePageId is sent as the $top query value. For example,
     * "/api/x " with homePageId 10 becomes quadebex_url + "/api/x?$top=10". URLs containing "editor"
     * are requested without $top. Any status below 300 with a parseable body counts as success. A
     * failure in any single section fails the whole home page through onLoadFinished(true).
     */
    private void addBookListView(final int homePageId, final String categoryName, String url2, final int booklistCount) {
        gson = new Gson();
        // The trimmed path is kept in a final local because the callback needs it after the url
        // field has been overwritten by other sections.
        final String trimmedUrl = url2.trim();
        url = getResources().getString(R.string.quadebex_url) + trimmedUrl + "?$top=" + homePageId;
        if (trimmedUrl.contains("editor"))
            url = getResources().getString(R.string.quadebex_url) + trimmedUrl;

        new JsonRequestTask(url, new ResponseCallback() {
            @Override
            public void onTaskComplete(String result, int status) {
                Request request = null;
                if (status < 300) {
                    try {
                        request = (Request) gson.fromJson(result, Request.class);
                    } catch (Exception e) {
                        AppLog.logError("MainActivity-setHorizontalList-ontaskComplete - status = " + status + "-result = " + result, e);
                    }
                }
                if (request == null) {
                    onLoadFinished(true);
                } else {
                    // Section 0 fills the view-pager books instead of adding a HorizontalView,
                    // calling refreshBooks once for each added book when the home page is showing.
                    if (booklistCount == 0) {
                        for (int j = 0; j < request.getItems().size(); j++) {
                            AppState.getHomeContent().getViewPagerBooks().add(request.getItems().get(j));
                            if (getCurrentFragment() instanceof AudioBookFragment)
                                ((AudioBookFragment) getCurrentFragment()).refreshBooks();
                        }
                    } else {
                        HorizontalView horizontalView = new HorizontalView();
                        horizontalView.setBookList(request.getItems());
                        horizontalView.setTitle(categoryName);
                        horizontalView.setType(HorizontalView.BOOK_LIST);
                        // The load-more URL is the base URL plus the path, without the $top
                        // parameter.
                        horizontalView.setLoadMoreUrl(getResources().getString(R.string.quadebex_url) + trimmedUrl);
                        AppState.getHomeContent().getHorizontalViews().add(horizontalView);
                        horizontalView.setDisplayOrder(booklistCount);
                    }
                    // The slot is marked only on success; a failure goes through
                    // onLoadFinished(true) and leaves it unmarked.
                    loadStatus[booklistCount] = 1;
                    onLoadFinished(false);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * An instance launched with a data URI skips this shutdown, so closing it leaves services, the
     * notification and playback running.
     */
    @Override
    protected void onDestroy() {
        if (getIntent().getData() == null) {
            clearCurrentActivity();
            cancelNotification();
            stopService(new Intent(MainActivity.this, ServiceSamplePlay.class));
            stopService(new Intent(MainActivity.this, ServiceLibraryPlay.class));
            stopService(new Intent(MainActivity.this, DownloadManagerService.class));
            stopService(new Intent(MainActivity.this, NotificationService.class));
            saveNowPlayingPosition();
            if (activityHelper != null)
                activityHelper.release();
            activityHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Runs only for full playback, when something is playing and it is not a sample. It writes the
     * player position into the first chapter row of the current book whose lastPlayedTime is not
     * -1. With no such row, get(0) throws, the exception is printed, and nothing is saved.
     */
    private void saveNowPlayingPosition() {
        if (AppState.isNowPlaying && !AppState.isSamplePlayback) {
            try {
                ChapterStatus lastPlayedChapter = AppState.chapterStatusDao.queryBuilder()
                        .where(
                                ChapterStatusDao.Properties.AudiobookIdProperty.eq(AppState.currentBook.getAudioBookId()),
                                ChapterStatusDao.Properties.LastPlayedTimeProperty.notEq(-1)
                        )
                        .list()
                        .get(0);
                lastPlayedChapter.setLastPlayedTime(Long.valueOf(AppState.player.getCurrentPosition()));
                AppState.chapterStatusDao.update(lastPlayedChapter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Cancels the notification with the fixed id 548853; NOTIFICATION_SERVICE is the static
     * Context constant, reached through an instance.
     */
    public void cancelNotification() {
        Log.d("cancelNotification", "done");
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(getBaseContext().NOTIFICATION_SERVICE);
        mNotificationManager.cancel(548853);
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressView == null)
                    progressView = (CircularProgressView) findViewById(R.id.progress_view);
                progressView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Touches the view directly, unlike showProgress, so callers must already be on the UI thread.
     */
    public void hideProgress() {
        if (progressView == null)
            progressView = (CircularProgressView) findViewById(R.id.progress_view);
        progressView.setVisibility(View.INVISIBLE);
    }


    /**
     * A current SignInFragment receives the result first, then super and activityHelper. Any
     * exception, including one from a helper that was never set, ends in the empty catch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Fragment context = getCurrentFragment();
            if (context != null && context instanceof SignInFragment) {
                context.onActivityResult(requestCode, resultCode, data);
            }
            Log.d("track -MoreDetailA", "onActivityResult");
            super.onActivityResult(requestCode, resultCode, data);
            activityHelper.handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    /**
     * Pages other than home are always added in R.id.fragment, replacing the current fragment.
     * Home also checks connectivity and the start-screen setting, and exit decides whether a
     * refusal starts the double-press exit or shows the offline message.
     */
    public void navigateTo(Fragment fragment, String tag, int pageState, boolean exit) {
        if (pageState != DownloadState.HOME) {
            AppState.pageState = pageState;
            FragmentTransaction startFragmentTransaction = getSupportFragmentManager().beginTransaction();
            startFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
            startFragmentTransaction.add(R.id.fragment, fragment, tag);
            startFragmentTransaction.addToBackStack(tag);
            startFragmentTransaction.remove(getCurrentFragment());
            startFragmentTransaction.commitAllowingStateLoss();
        } else {
            // Example: on home with hasStartScreen false, or on the start screen with
            // hasStartScreen true, the condition is false even when online, so the offline branch
            // below decides.
            if (
                    NetworkUtils.isOnline(this)
                    && (!(getCurrentFragment() instanceof AudioBookFragment) || AppState.hasStartScreen)
                    && (!(getCurrentFragment() instanceof StartAppFragment) || !AppState.hasStartScreen)
                    ) {
                // With no view-pager books the home page is rebuilt through loadHomePage instead
                // of being added here.
                if (AppState.getHomeContent().getViewPagerBooks().size() == 0) {
                    getSupportFragmentManager().beginTransaction().remove(getCurrentFragment());
                    loadHomePage(AppState.getHomePageId());
                } else {
                    AppState.pageState = pageState;
                    FragmentTransaction startFragmentTransaction = getSupportFragmentManager().beginTransaction();
                    startFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
                    startFragmentTransaction.add(R.id.fragment, fragment, tag);
                    startFragmentTransaction.addToBackStack(tag);
                    startFragmentTransaction.remove(getCurrentFragment());
                    startFragmentTransaction.commitAllowingStateLoss();
                }
            } else {
                // A home fragment requested with exit false is shown even without a network;
                // cached content is not checked on this path.
                if ((fragment instanceof AudioBookFragment) && !exit) {
                    AppState.pageState = pageState;
                    FragmentTransaction startFragmentTransaction = getSupportFragmentManager().beginTransaction();
                    startFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
                    startFragmentTransaction.add(R.id.fragment, fragment, tag);
                    startFragmentTransaction.addToBackStack(tag);
                    startFragmentTransaction.remove(getCurrentFragment());
                    startFragmentTransaction.commitAllowingStateLoss();
                } else {
                    if (exit) {
                        // Example: presses at 0 ms and 1500 ms reach the launcher; presses at 0 ms
                        // and 2500 ms only show the toast twice, because the flag was cleared at
                        // 2000 ms.
                        if (backPressedOnce) {
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_HOME);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } else {
                            backPressedOnce = true;
                            Toast.makeText(this, "برای خروج بار دیگر بازگشت را لمس کنید", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    backPressedOnce = false;
                                }
                            }, 2000);
                        }
                    } else {
                        // Any other refused request only shows the offline toast and leaves the
                        // page as it is.
                        Toast.makeText(this, "اینترنت دستگاه شما قطع است", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Registered from onPreExecute, only on launches without a URI. Ringing and off-hook both stop
     * playback and show the play icon; idle only logs, and playback is not resumed.
     */
    final void registerPhoneListener() {
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    Log.d("start ringing", "we done");
                    if (AppState.isNowPlaying) {

                        // Each cast assumes the current fragment's class matches pageState, for
                        // example that a LIBRARY page holds a BookListFragment.
                        if (AppState.pageState == DownloadState.LIBRARY && getCurrentFragment() != null)
                            ((BookListFragment) getCurrentFragment()).pauseForCall();
                        if (AppState.pageState == DownloadState.HOME && getCurrentFragment() != null)
                            ((AudioBookFragment) getCurrentFragment()).pauseForCall();
                        if (AppState.pageState == DownloadState.ITEM && getCurrentFragment() != null)
                            ((AlbumFragment) getCurrentFragment()).pauseForCall();

                        if (AppState.isFullPlayback) {
                            AppState.player.resume();
                            AppState.isFullPlayback = false;
                        } else AppState.player.pause();
                        if (samplePlayImage != null)
                            animatePlayButton();
                        if (playButton != null)
                            playButton.setBackgroundResource(R.drawable.ic_play_white_bg);
                        AppState.isNowDownloading = false;
                        AppState.isFullPlayback = false;
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    Log.d("stop ringing", "we done");
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (AppState.isNowPlaying && getCurrentFragment() != null) {
                        if (AppState.pageState == DownloadState.LIBRARY)
                            ((BookListFragment) getCurrentFragment()).pauseForCall();
                        if (AppState.pageState == DownloadState.HOME)
                            ((AudioBookFragment) getCurrentFragment()).pauseForCall();
                        if (AppState.pageState == DownloadState.ITEM)
                            ((AlbumFragment) getCurrentFragment()).pauseForCall();

                        if (AppState.isFullPlayback) {
                            AppState.player.resume();
                            AppState.isFullPlayback = false;
                        } else AppState.player.pause();
                        if (samplePlayImage != null)
                            animatePlayButton();
                        if (playButton != null)
                            playButton.setBackgroundResource(R.drawable.ic_play_white_bg);
                        AppState.isNowDownloading = false;
                        AppState.isFullPlayback = false;
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // A device with no telephony service returns null here, and no listener is registered.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void showPlayButton() {
        playButton.setBackgroundResource(R.drawable.ic_play_white_bg);
    }

    public void showPauseButton() {
        playButton.setBackgroundResource(R.drawable.ic_pause_white_bg);
    }

    /**
     * Posts an empty JSON object to the settings endpoint. Only a 200 response that parses
     * replaces AppState.updateStatus, so a failure keeps the previous value.
     */
    public void checkForUpdate() {
        JSONObject postBody = new JSONObject();
        Log.d("update status", "checked");
        String url = getResources().getString(R.string.quadebex_url) + "/api/settings/android";

        new JsonPostTask(url, postBody, new ResponseCallback() {
            @Override
            public void onTaskComplete(String result, int status) {
                UpdateStatusRequest updateStatusRequest = null;
                if (status == 200) {
                    try {
                        // Uses the gson field, which loadHomePage sets before calling this method;
                        // a null field throws inside the try block and the failure is logged.
                        updateStatusRequest = (UpdateStatusRequest) gson.fromJson(result, UpdateStatusRequest.class);
                    } catch (Exception e) {
                        AppLog.logWarning("MainActivity-checkUpdateStatus-ontaskComplete-status = " + status + "result = " + result);
                    }
                    if (updateStatusRequest != null)
                        AppState.updateStatus = updateStatusRequest;
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Moves the panel to d.ANCHORED after a 100 ms delay instead of at once.
     */
    public void anchorPanelLater() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slidingPanel.setPanelState(d.ANCHORED);
            }
        }, 100);
    }

    public void collapsePanel() {
        slidingPanel.setPanelState(d.COLLAPSED);

    }

    /**
     * Builds the label from the first user row: name "A" and last name "B" give "A B", a name
     * alone gives "A " with a trailing space, and neither gives the token's email in 12-size text.
     * Expects a user row whenever a token row exists.
     */
    public void updateProfileName() {
        if (!(AppState.tokenDao.count() == 0)) {
            String normalized = "";
            if (!(AppState.userDao.loadAll().get(0).getName() == null || AppState.userDao.loadAll().get(0).getName().length() == 0))
                normalized += AppState.userDao.loadAll().get(0).getName() + " ";
            if (!(AppState.userDao.loadAll().get(0).getLastName() == null || AppState.userDao.loadAll().get(0).getLastName().length() == 0))
                normalized += AppState.userDao.loadAll().get(0).getLastName();
            if (normalized.length() == 0) {
                normalized = AppState.tokenDao.loadAll().get(0).getEmail();
                ((Txt) drawerList.findViewWithTag("profile_item").findViewById(R.id.lay_itemlist_drawer_signin_name_txtvu)).setTextSize(12);
            }
            ((Txt) drawerList.findViewWithTag("profile_item").findViewById(R.id.lay_itemlist_drawer_signin_name_txtvu)).setText(normalized);
        }
    }

    /**
     * Resets the profile row to the same label that setupDrawer gives row 0.
     */
    public void showSignInLabel() {
        ((Txt) drawerList.findViewWithTag("profile_item").findViewById(R.id.lay_itemlist_drawer_signin_name_txtvu)).setText("ورود");
    }

    /**
     * The helper set here receives results in onActivityResult and is released in onDestroy.
     */
    public void setResultHandler(ActivityHelper activityHelper) {
        this.activityHelper = activityHelper;
    }

    /**
     * Calls BaseActivity.onDestroy directly, skipping this class's service stops, notification
     * cancel and position save.
     */
    public void finishDestroy() {
        super.onDestroy();
    }

    /**
     * Each call builds a new MyNotification; refreshNotification and hideNotification need it to
     * have run at least once.
     */
    public void startNotification() {
        notification = new MyNotification(this);
        notification.showPauseButton();
    }

    public void setNotification(Notification notification) {
        this.mNotification = notification;
    }

    public void refreshNotification() {
        notification.showPauseButton();
    }

    public void hideNotification() {
        notification.showPlayButton();
    }

    /**
     * Cancels the notification before the activity finishes and logs the process id.
     */
    @Override
    public void finish() {
        cancelNotification();
        Log.d("finish", android.os.Process.myPid() + "");
        super.finish();
    }

    /**
     * Posts mNotification under KillNotificationsService.notificationId; any exception cancels the
     * notification and is logged.
     */
    public void notifyNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        try {
            nm.notify(KillNotificationsService.notificationId, mNotification);
        } catch (Exception e) {
            cancelNotification();
            AppLog.logError("MainActivity-notifyNotification", e);
        }
    }

    /**
     * Looks the layout up when needed, so it works before setupDrawer has run.
     */
    public void lockDrawer() {
        if (mDrawerLayout == null)
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Has no such lookup, so mDrawerLayout must already be set by setupDrawer, loadHomePage or
     * lockDrawer.
     */
    public void unlockDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }


}
