/*
 * Hosts the app's main screen and serves as the hub that fragments, dialogs and event handlers
 * call back into through the host interfaces it implements. onCreate wires sign-in, bottom
 * navigation, back handling, incoming and deferred links, the currency panel, the study bar and
 * the event-bus subscriptions. onResume registers the library sync callback and the database
 * listener, and onDestroy cancels the subscriptions and removes both. Taps on server-defined
 * Destination objects funnel into the four-argument actOnBoxClicked, which picks a fragment, web
 * page, purchase, settings screen or tab from the destination type. Most static methods that take
 * a MainActivity only forward to a private method, while flags such as isPaused and
 * blockOtherDialogs decide whether event-driven toasts, popups and startup dialogs appear.
 */
package ir.zennetro.mybook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import dagger.hilt.android.AndroidEntryPoint;

import ir.quadebex.android.R;
import io.realm.Realm;

import ir.zennetro.mybook.booklist.BookListFragment;
import ir.zennetro.mybook.comments.fragments.CommentRatingFragment;
import ir.zennetro.mybook.comments.fragments.CommentTextDetailsFragment;
import ir.zennetro.mybook.comments.fragments.CommentsPagerFragment;
import ir.zennetro.mybook.core.MyBookApplication;
import ir.zennetro.mybook.dialogfragments.ChangeBookSubscriptionDialogFragment;
import ir.zennetro.mybook.dialogfragments.ChangeCurrencyDialogFragment;
import ir.zennetro.mybook.dialogfragments.ChangeUsernameDialogFragment;
import ir.zennetro.mybook.dialogfragments.ConfirmStopPlayer;
import ir.zennetro.mybook.dialogfragments.EditUserCategoryBottomSheet;
import ir.zennetro.mybook.dialogfragments.ForceUpdateDialog;
import ir.zennetro.mybook.dialogfragments.RemotePopupDialogFragment;
import ir.zennetro.mybook.dialogfragments.UserExtensionDialog;
import ir.zennetro.mybook.dialogfragments.profileavatar.ChooseProfileAvatarViewModel;
import ir.zennetro.mybook.fragments.CategoryListFragment;
import ir.zennetro.mybook.fragments.ExternalUrlFragment;
import ir.zennetro.mybook.fragments.MyNotificationsFragment;
import ir.zennetro.mybook.fragments.ProfilePagerFragment;
import ir.zennetro.mybook.fragments.QuoteCommentsListFragment;
import ir.zennetro.mybook.fragments.QuoteListFragment;
import ir.zennetro.mybook.fragments.SendCommentNewFragment;
import ir.zennetro.mybook.fragments.SendDirectMessageFragment;
import ir.zennetro.mybook.fragments.WebViewContentFragment;
import ir.zennetro.mybook.fragments.WebViewFragment;
import ir.zennetro.mybook.fragments.bookDetails.HorizontalBookDetailsFragment;
import ir.zennetro.mybook.fragments.checkin.CheckInFragment;
import ir.zennetro.mybook.fragments.checkin.CheckInIntroDialogFragment;
import ir.zennetro.mybook.fragments.checkin.CheckInIntroFragment;
import ir.zennetro.mybook.fragments.checkin.CheckInListFragment;
import ir.zennetro.mybook.fragments.checkin.CheckInPrizeFragment;
import ir.zennetro.mybook.fragments.webViewsAnalytics.WebViewAnalyticsFragment;
import ir.zennetro.mybook.iab.PurchaseRepository;
import ir.zennetro.mybook.invitation.main.InvitationFragment;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import ir.zennetro.mybook.reader.pdf.NewPDFReaderActivity;
import ir.zennetro.mybook.readingtime.service.ReminderAlarmService;
import ir.zennetro.mybook.rooyesh.RooyeshIntroFragment;
import ir.zennetro.mybook.selectgenre.SelectGenreDialogFragment;
import ir.zennetro.mybook.tablayout.TabBookListFragment;
import ir.zennetro.mybook.tablayout.TempBookListFragment;
import ir.zennetro.mybook.transaction.TransactionFragment;
import ir.zennetro.mybook.utils.VersionFeature;
import ir.zennetro.mybook.utils.VersionSummaryHolder;
import ir.zennetro.presentation.slidinguplayout.SlidingUpPanelLayout;
import ir.privazo.apiprovider.ApiProviderImpl;
import ir.privazo.core.app.PrivazoBaseApplication;
import ir.privazo.core.utils.StorageNotFoundException;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.dataprovider.data.SearchHistory;
import ir.privazo.dataprovider.data.response.CoreUrlResponse;
import ir.privazo.dataprovider.data.response.ForceUpdateData;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.features.search.main.SearchFragment;
import ir.privazo.generalwebview.GeneralWebViewFragment;
import ir.privazo.generalwebview.article.ArticleFragment;
import ir.privazo.generics.base.BaseFragment;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.library.dialogfragments.createusercategory.CreateUserCategoryBottomSheet;
import ir.privazo.library.fragment.library.LibraryFragment;
import ir.privazo.player.service.AudioPlayerService;
import ir.privazo.register.RegisterActivity;
import ir.privazo.register.account.AccountHandlerImpl;
import ir.privazo.register.bottomSheet.RegisterBottomSheet;
import ir.privazo.repository.library.LibrarySyncProvider;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;
import ir.privazo.repository.model.shareprefs.SliderResumePositionStore;
import ir.privazo.worker.myworkers.DefaultWorkerManager;
import ir.privazo.worker.myworkers.KeepUpdateWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.AccountCallbacks;
import unnamed.AccountHandler;
import unnamed.ActivityContext;
import unnamed.AccountInfo;
import unnamed.ActionBarRefreshTask;
import unnamed.AlertEvent;
import unnamed.Analytics;
import unnamed.AnalyticsHolder;
import unnamed.AnalyticsTracker;
import unnamed.AppAnalytics;
import unnamed.ThemeProvider;
import unnamed.AudioTocEvent;
import unnamed.AvatarLoadTask;
import unnamed.BadgeChangedEvent;
import unnamed.Book;
import unnamed.BookDetailsCallback;
import unnamed.BookDetailsHost;
import unnamed.BookFileType;
import unnamed.BookFilters;
import unnamed.BookListDataProvider;
import unnamed.BookListItem;
import unnamed.BookListTabs;
import unnamed.BookOpenedEvent;
import unnamed.BookProgressEvent;
import unnamed.BookStateEvent;
import unnamed.BookUpdateEvent;
import unnamed.CategoryCreatedListener;
import unnamed.CategoryEditListener;
import unnamed.CheckInHistory;
import unnamed.CheckInInfoCallback;
import unnamed.CheckInIntroData;
import unnamed.CheckInPrize;
import unnamed.CommentEditCallback;
import unnamed.CommentInfoCallback;
import unnamed.CommentWrapper;
import unnamed.CompositeEventJob;
import unnamed.ContentHost;
import unnamed.CoverUpdateEvent;
import unnamed.CrashLog;
import unnamed.CurrencyButtonListener;
import unnamed.CurrencyClickListener;
import unnamed.CurrencyDialogAction;
import unnamed.DateUtils;
import unnamed.DbSource;
import unnamed.DeferredAction;
import unnamed.DelayedTask;
import unnamed.DensityUtils;
import unnamed.DeskItem;
import unnamed.DeskResult;
import unnamed.DeskSyncEvent;
import unnamed.Destination;
import unnamed.DestinationLoginCallback;
import unnamed.DownloadHandler;
import unnamed.EpubHighlightEvent;
import unnamed.ErrorLogger;
import unnamed.ExternalUrlRunnable;
import unnamed.FileUtils;
import unnamed.ForceUpdateEvent;
import unnamed.FrequencyType;
import unnamed.FragmentProvider;
import unnamed.FragmentStackManager;
import unnamed.GiftLoginCallback;
import unnamed.GiftPurchaseCallback;
import unnamed.GpsSettingsEvent;
import unnamed.GuestLoginEvent;
import unnamed.HighlightsSyncEvent;
import unnamed.IabListener;
import unnamed.IabWrapper;
import unnamed.InAppReviewEvent;
import unnamed.InAppReviewHandler;
import unnamed.IndexedAction;
import unnamed.JsonMapper;
import unnamed.KeepUpdateEvent;
import unnamed.LibraryCategory;
import unnamed.LibrarySyncCallback;
import unnamed.LibraryTab;
import unnamed.LoggedOutEvent;
import unnamed.LoginCallback;
import unnamed.LoginEvent;
import unnamed.LoginNeededColdEvent;
import unnamed.MainActivityAction;
import unnamed.MainBackPressedCallback;
import unnamed.MainEventHandler;
import unnamed.MainFragmentProvider;
import unnamed.MainRunnable;
import unnamed.MessageEvent;
import unnamed.MessageLevel;
import unnamed.MultiDispatchRunnable;
import unnamed.NavigationCallbacks;
import unnamed.NavigationHost;
import unnamed.NotificationReceivedEvent;
import unnamed.OpenUrlEvent;
import unnamed.ReaderCallbacks;
import unnamed.ReadingStatsUtils;
import unnamed.OrderBookCallback;
import unnamed.OrderRequest;
import unnamed.PaymentPostProcessor;
import unnamed.PdfHighlightEvent;
import unnamed.PermissionResultCallback;
import unnamed.PlayerParentFragment;
import unnamed.PlayerState;
import unnamed.PortionFormatter;
import unnamed.PrefsUtils;
import unnamed.ProfileHost;
import unnamed.ProfileImageListener;
import unnamed.ProgressListener;
import unnamed.PurchaseFlowListener;
import unnamed.PurchaseListener;
import unnamed.PurchaseProcess;
import unnamed.PurchaseRequest;
import unnamed.PurchaseSource;
import unnamed.QuickLink;
import unnamed.QuickLinkResponse;
import unnamed.QuickLinksCallback;
import unnamed.QuoteItem;
import unnamed.RefreshWorkersEvent;
import unnamed.ReminderRemovedEvent;
import unnamed.RemotePopup;
import unnamed.RemotePopupEvent;
import unnamed.ResponseDispatcher;
import unnamed.RestrictedChangedEvent;
import unnamed.RestrictedConfigCallback;
import unnamed.RestrictedResetEvent;
import unnamed.ScreenMetrics;
import unnamed.ScreenUtils;
import unnamed.SecondaryEventHandler;
import unnamed.SessionInvalidEvent;
import unnamed.ShareBookCallback;
import unnamed.ShareBookRequest;
import unnamed.SliderLifeCycleActions;
import unnamed.SortMenuItem;
import unnamed.StartReaderRunnable;
import unnamed.StartupHooks;
import unnamed.StoragePermissionEvent;
import unnamed.StudyBarView;
import unnamed.StudyBarVisibilityEvent;
import unnamed.StudyBookEvent;
import unnamed.SubscriptionChecker;
import unnamed.SubscriptionLoginCallback;
import unnamed.SubscriptionSyncEvent;
import unnamed.SyncCallback;
import unnamed.ToastEvent;
import unnamed.ToastStyle;
import unnamed.ToastStyles;
import unnamed.Toaster;
import unnamed.TokenStore;
import unnamed.UpdateDialogFragment;
import unnamed.UserCategoriesCallback;
import unnamed.UserExtensionListener;
import unnamed.UserInfoChangedEvent;
import unnamed.UserTracker;
import unnamed.WarningEvent;
import unnamed.WebViewPurchaseListener;
import unnamed.LogoutEvent;

@AndroidEntryPoint
public class MainActivity extends Hilt_MainActivity implements NavigationHost, ContentHost, ProfileHost, BookDetailsHost,
	ActivityContext, ReaderCallbacks {


	/**
	 * Public request code for billing results. It differs from 1123 (Google sign-in) and 1116 (GPS
	 * settings), which are the codes onActivityResult branches on.
	 */
	public static final int REQUEST_IAB = 1114;
	/**
	 * onActivityResult treats a result with this code as a Google sign-in. On RESULT_OK the id
	 * token is exchanged through loginWithGoogle; on any failure a GuestLoginEvent is posted.
	 */
	private static final int REQUEST_GET_TOKEN = 1123;
	private static final String TAG = "MainActivity";


	/**
	 * Set from fragments through setBookListDataProvider and null until the first such call.
	 * startEndlessBookDetailsListFragment takes its provider as an argument instead of reading
	 * this field.
	 */
	public BookListDataProvider bookListDataProvider;
	@Inject
	public AccountHandler accountHandler;
	@Inject
	public CommonServiceProxy commonServiceProxy;
	/**
	 * Handed to initFragmentManager in onCreate, together with MainRunnable index 6, when the
	 * fragment manager is set up.
	 */
	FragmentProvider fragmentProvider = new MainFragmentProvider(11);
	/**
	 * Built only when checkPlayServices reports SUCCESS, so it stays null on devices without
	 * usable Play services. runLogout checks it before signing out of Google.
	 */
	GoogleSignInOptions mGoogleSignInOptions;
	/**
	 * Created alongside mGoogleSignInOptions and under the same condition; otherwise it stays
	 * null.
	 */
	GoogleSignInClient mGoogleSignInClient;
	@Inject
	LibrarySyncProvider librarySyncProvider;
	/**
	 * Created in onCreate as a PurchaseRepository. The book, gift and subscription purchase paths
	 * cast it back to that class to call buyBook.
	 */
	public PurchaseSource purchaseRepository;
	public SliderLifeCycleActions sliderLifeCycleActions;
	/**
	 * Filled and emptied through addProfileImageListener and removeProfileImageListener.
	 * ArrayList.remove drops only the first match, so a listener added twice must be removed
	 * twice.
	 */
	private final List<ProfileImageListener> profileImageListeners = new ArrayList<>();
	/**
	 * Created in onCreate and kept non-null afterwards, because setCurrentFilters swaps a null
	 * argument for an empty BookFilters.
	 */
	private BookFilters currentFilters;
	/**
	 * Null until handleCategoryResponse receives a response with a quick-link list, so
	 * getCategoriesTree can return null early in the activity's life.
	 */
	private SparseArray<QuickLink> categoriesTree;
	/**
	 * False between onResume and onPause. The handlers for toasts, info and warning messages,
	 * alerts, remote popups, in-app review, cold login requests and user-extension dialogs return
	 * at once while it is true, so those handlers show nothing while the activity is in the
	 * background.
	 */
	private boolean isPaused = false;
	/**
	 * Raised in onCreate when the recovery alert, an incoming data URI or an app-link target is
	 * handled, and raised later by runDeepLinkReceived. onCreate queues the new-features dialog
	 * only while it is still false.
	 */
	private boolean blockOtherDialogs = false;
	/**
	 * Written only through the static setIabInitialized. startInAppPurchase launches a flow only
	 * when it is true, and onDestroy disposes the wrapper only when it is true.
	 */
	private boolean isIabInitialized = false;
	/**
	 * Starts true and is rewritten by initializeIabWrapper from whether the market package is
	 * installed. Its previous value tells that method whether the install state flipped, and
	 * purchase requests send its negation.
	 */
	private boolean isIabProviderInstalled = true;
	/**
	 * Saved by checkPlayServices so that runResolveGooglePlayError can later ask Play services to
	 * resolve that same code.
	 */
	private int googlePlayServicesResultCode;
	private IabWrapper iabWrapper;
	/**
	 * The single study bar hosted in bottomStudyBarContainerView. attachStudyBar, removeStudyBar
	 * and updateStudyBar are synchronized on the activity, so replacing it cannot interleave.
	 */
	private StudyBarView studyBarView = null;
	/**
	 * Cached by getLocalProfileImage and pointed at files/cropped under the app's private files
	 * directory.
	 */
	private File localProfileImage;
	private View currencyPanel;
	private Button currencyPanelArzBtn;
	/**
	 * Stored by the three-argument actOnBoxClicked and started by the type 10 purchase case of the
	 * four-argument form. It is kept until the next such call replaces it, so a later purchase tap
	 * that arrives without a listener reuses the last one.
	 */
	private ProgressListener onProgressListener;
	/**
	 * Built on first use by getInAppReviewHandler and reused afterwards.
	 */
	private InAppReviewHandler inAppReviewHandler;
	/**
	 * Null until setGenresIds is called. It is passed as-is to loginWithGoogle after a Google
	 * sign-in result.
	 */
	private ArrayList<Integer> genresIds;

	private View articleBadge = null;
	/**
	 * The remote popup currently shown, kept so handleRemotePopup can dismiss it before showing a
	 * newer one.
	 */
	private RemotePopupDialogFragment remotePopupDialog = null;

	/**
	 * One instance for the activity's lifetime. That way onResume's contains check keeps it
	 * registered only once, and onDestroy can remove the same object.
	 */
	private final SyncCallback syncCallback = new LibrarySyncCallback(this);
	/**
	 * Collects every subscription made in subscribeForAllEvents. onDestroy cancels them together,
	 * so no event handler runs against a destroyed activity.
	 */
	private final CompositeEventJob compositeEventJob = new CompositeEventJob();
	/**
	 * Attached to bottomNavigationView in onCreate.
	 */
	@SuppressLint("NonConstantResourceId")
	private final NavigationBarView.OnItemSelectedListener mOnNavigationItemSelectedListener = new NavigationCallbacks(this);


	public static Intent newIntent(Context context) {
		return new Intent(context, MainActivity.class);
	}


	public static void onCurrencyDialogChoice(MainActivity activity, boolean executeNewAction) {
		activity.runCurrencyDialogChoice(executeNewAction);
	}


	/**
	 * The FIRST_FRAGMENT extra drives two paths. onCreate queues MainRunnable index 8 for any
	 * value other than -1, and onNewIntent acts on 1004, 1018, 1022 and 1048.
	 */
	public static Intent newIntent(Context context, int firstFragment) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("FIRST_FRAGMENT", firstFragment);
		return intent;
	}


	/**
	 * Requests the quick-link list asynchronously. categoriesTree keeps its previous value until
	 * handleCategoryResponse processes a reply.
	 */
	private void callQuickLinkService() {
		repository.api.getQuickLinks(new QuickLinksCallback(this, 7));
	}


	/**
	 * Builds a chooser that lists every other app able to handle the intent and leaves this app
	 * out. For example, with three handlers, one of them this app, two explicit intents are built:
	 * the first becomes the chooser's base intent and the other goes into EXTRA_INITIAL_INTENTS.
	 * When nothing remains it throws a plain Exception, which showChooserIntent catches to fall
	 * back to the in-app web view.
	 */
	@Override
	public Intent generateCustomChooserIntent(Intent intent) throws Exception {
		List<Intent> targetedShareIntents = new ArrayList<>();
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo resolveInfo : resInfo) {
				ActivityInfo info = resolveInfo.activityInfo;
				// This app's own activities are skipped so the chooser never sends the link back
				// into it. Entries without activityInfo are skipped too.
				if ((info == null) || info.packageName.equals(getPackageName())) {
					continue;
				}
				// Each target gets a clone, which keeps the original's action, data and extras
				// while fixing one package and class.
				Intent targetedShare = (Intent) intent.clone();
				targetedShare.setPackage(resolveInfo.activityInfo.packageName);
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				targetedShare.setClassName(activityInfo.packageName, activityInfo.name);
				targetedShareIntents.add(targetedShare);
			}

			if (!targetedShareIntents.isEmpty()) {
				// remove(0) takes the first target out so it is not listed twice, once as the base
				// and once among the initial intents.
				Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getString(2131952715));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
				return chooserIntent;
			}
		}
		// Reached when the query found nothing, or found only this app's own activities.
		throw new Exception();
	}


	/**
	 * HTML tail that getNewFeaturesString appends after the last version's feature list, adding a
	 * small-print line below it.
	 */
	private String getFooter() {
		return "<br/><br/><small>" + getString(2131952616) + "</small></font>";
	}


	/**
	 * A single book is wrapped in a one-item list at index 0 with no Destination, so the details
	 * pager opens on that book alone.
	 */
	@Override
	public void startBookDetailsFragment(BookWrapper bookWrapper, View bookCoverView) {
		ArrayList<BookWrapper> books = new ArrayList<>();
		books.add(bookWrapper);
		startBookDetailsListFragment(books, 0, bookCoverView, null);
	}


	/**
	 * With a data provider, the details pager covers every loaded list item that carries a book,
	 * so the user can page through the list. Without a provider, or on API level 28, the
	 * single-book details open instead. Example: items [header without book, A, B] with B tapped
	 * give books [A, B] and index 1.
	 */
	@Override
	public void startEndlessBookDetailsListFragment(BookWrapper bookWrapper, View bookCoverView, BookListDataProvider dataProvider) {
		if (dataProvider == null || Build.VERSION.SDK_INT == 28) {
			startBookDetailsFragment(bookWrapper, bookCoverView);
		} else {
			HorizontalBookDetailsFragment bookDetailsListFragment = new HorizontalBookDetailsFragment();
			ArrayList<BookWrapper> books = new ArrayList<>();
			for (BookListItem wrapper : dataProvider.items) {
				// Items without a book are skipped, so a position in books can differ from the
				// same entry's position in the provider's items.
				if (wrapper.book != null)
					books.add(wrapper.book);
			}

			// indexOf compares with equals and gives -1 when bookWrapper is not among the
			// collected books.
			bookDetailsListFragment.setBundleArguments(books, books.indexOf(bookWrapper), dataProvider);
			startFragment(bookDetailsListFragment);
		}
	}


	/**
	 * Opens details without a shared cover view.
	 */
	@Override
	public void startBookDetailsFragment(BookWrapper bookWrapper) {
		startBookDetailsFragment(bookWrapper, null);
	}


	@Override
	public void startBookDetailsFragment(BookWrapper bookWrapper, View bookCoverView, boolean fromArchiveShelf) {
		startBookDetailsFragment(bookWrapper, bookCoverView);
	}


	/** Plays the audio book: it goes into the player, which opens on it and starts. */
	@Override
	public void startAudioPlayer(BookWrapper book) {
		// When the player service is not bound, only the table of contents is shown and play is
		// not called.
		showAudioBookTOC(book);
		if (getServiceBound()) {
			getPlayerService().play();
		}
	}


	/**
	 * Returns false whenever the player state cannot be read, including when the service is not
	 * bound.
	 */
	private boolean isPlaying() {
		PlayerState playerModel = getCurrentPlayerState();
		if (playerModel == null) {
			return false;
		}
		return playerModel.isPlaying();
	}


	/**
	 * Checks the service binding, the state switcher and the current state in that order, and
	 * returns null at the first one missing, so callers need only a single null check.
	 */
	private PlayerState getCurrentPlayerState() {
		if (!getServiceBound())
			return null;
		AudioPlayerService playerService = getPlayerService();
		if (playerService.getStateSwitcher() == null)
			return null;
		PlayerState playerModel = playerService.getStateSwitcher().currentState;
		if (playerModel == null)
			return null;
		return playerModel;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so nothing here may touch the injected fields, which Hilt
		// fills only during that call.
		MyBookApplication.getInstance().activityOnCreateCalled();
		super.onCreate(savedInstanceState);

		StartupHooks.onMainCreated();

		// One-time step. The flag defaults to true, so on the first launch the stored library
		// version is cleared and the flag is written false; later launches skip it. runLogout
		// clears the version again.
		if (prefs.sharedPreferences.getBoolean("PREFS_SAVE_LIBRARY_VERSION_FLAG", true)) {
			commonServiceProxy.setLibraryVersion("");
			PrefsUtils.putBoolean(prefs.sharedPreferences, "PREFS_SAVE_LIBRARY_VERSION_FLAG", false);
		}

		// Positions held in the shared slider store are cleared each time this activity is
		// created.
		sliderResumePositionStore.positions.clear();
		// Subscribing before the rest of setup means events posted during setup reach this
		// activity. The sticky subscriptions also receive the latest event posted before this
		// point.
		subscribeForAllEvents();

		DensityUtils.log("MainActivity:onCreate");

		// Screen size is published through static fields: ScreenUtils keeps this activity and its
		// metrics, and BookCoverRepository gets the width and height. Height falls back to 0 if no
		// metrics are held.
		ScreenMetrics screenMetrics = new ScreenMetrics(this);
		ScreenUtils.activity = this;
		ScreenUtils.metrics = screenMetrics;
		int screenWidth = ScreenUtils.getScreenWidth();
		ScreenMetrics currentMetrics = ScreenUtils.metrics;
		int screenHeight = currentMetrics == null ? 0 : currentMetrics.height;
		BookCoverRepository.screenWidth = screenWidth;
		BookCoverRepository.screenHeight = screenHeight;
		currentFilters = new BookFilters();

		// The sign-in client asks for an id token for the server client id kept in resources, plus
		// the email and profile scopes. onActivityResult later sends that token to
		// loginWithGoogle.
		if (checkPlayServices()) {
			mGoogleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(getString(2131953154))
				.requestScopes(new Scope(Scopes.EMAIL), new Scope(Scopes.PROFILE))
				.build();
			mGoogleSignInClient = GoogleSignIn.getClient(this, mGoogleSignInOptions);
		}

		// Back presses go through MainBackPressedCallback. Because this activity is registered as
		// the lifecycle owner, the dispatcher drops the callback when the activity is destroyed.
		bottomNavigationView.setOnItemSelectedListener(mOnNavigationItemSelectedListener);
		getOnBackPressedDispatcher().addCallback(this, new MainBackPressedCallback(this));
		initFragmentManager(fragmentProvider, new MainRunnable(this, 6));

		// The recovery hint is a one-shot flag in the restricted preferences file. When it is set,
		// it is cleared at once, GUIDE_FLAG is raised, other startup dialogs are blocked, and an
		// alert naming the app is shown.
		if (commonServiceProxy.context.getApplicationContext().getSharedPreferences("kfdsiljgndsfh36437jbfj343", 0)
			.getBoolean("PREFS_RECOVERY_HINT", false)) {
			DensityUtils.log("MainActivity:ShowRecoveryDialog");
			blockOtherDialogs = true;
			commonServiceProxy.context.getApplicationContext().getSharedPreferences("kfdsiljgndsfh36437jbfj343", 0).edit()
				.putBoolean("PREFS_RECOVERY_HINT", false).apply();
			PrefsUtils.putBoolean(prefs.sharedPreferences, "GUIDE_FLAG", true);
			Toaster.INSTANCE.showAlert(this, String.format(getString(2131951956), getString(R.string.app_name)), getString(2131952699),
				null);
		}

		// Any data URI except the bare site home opens ExternalUrlFragment. Matching is
		// case-insensitive after toLowerCase: a URI ending in BookApp.example/ matches and is
		// ignored, while one ending in bookapp.example/book/5 does not match and is opened. The
		// fragment is started through runOnUIThread rather than directly.
		Uri uri1 = getIntent().getData();
		if (uri1 != null && !uri1.toString().toLowerCase().matches(".*bookapp.example/?")) {
			blockOtherDialogs = true;
			ExternalUrlFragment fragment = new ExternalUrlFragment();
			fragment.setArguments(ExternalUrlFragment.prepareInputBundle(uri1.toString()));
			MyBookApplication.runOnUIThread(new ExternalUrlRunnable(this, fragment, 0));
		} else {
			Uri applinkUri;
			String uriString;

			// AppLink API
			Intent appLinkIntent = getIntent();
			// App-link handling runs only when the al_applink_data bundle carries a target_url.
			// That URL, captured in uriString by the condition, is what finally opens; the steps
			// in between build an analytics bundle and broadcast it.
			Bundle applinkDataBundle = appLinkIntent.getBundleExtra("al_applink_data");
			if (applinkDataBundle != null && (uriString = applinkDataBundle.getString("target_url")) != null) {
				Bundle extras = new Bundle();
				Bundle applinkData = appLinkIntent.getBundleExtra("al_applink_data");
				if (applinkData != null) {
					// extras is rebuilt here and collects the handling component, the input URL
					// and the scheme before the flattened app-link entries.
					extras = new Bundle();
					// Deeplink
					ComponentName callingActivity = appLinkIntent.resolveActivity(getPackageManager());
					if (callingActivity != null) {
						extras.putString("class", callingActivity.getShortClassName());
					}
					if (appLinkIntent.getData() != null) {
						extras.putString("inputURL", appLinkIntent.getData().toString());
					}
					if (appLinkIntent.getScheme() != null) {
						extras.putString("inputURLScheme", appLinkIntent.getScheme());
					}
					// Applink data
					for (String key : applinkData.keySet()) {
						// Nested bundles are flattened to outer/inner keys: key extras holding x=1
						// becomes extras/x = "1". Under referer_app_link, the url, app_name and
						// package entries are renamed refererURL, refererAppName and
						// sourceApplication instead. Values go through ErrorLogger.stringify.
						Object value = applinkData.get(key);
						if (value instanceof Bundle) {
							Bundle inBundle = (Bundle) value;
							for (String bundleKey : inBundle.keySet()) {
								Object innerValue = inBundle.get(bundleKey);
								String v = ErrorLogger.stringify(innerValue);
								if (key.equals("referer_app_link")) {
									// special case the referer
									if (bundleKey.equalsIgnoreCase("url")) {
										extras.putString("refererURL", v);
									} else if (bundleKey.equalsIgnoreCase("app_name")) {
										extras.putString("refererAppName", v);
									} else if (bundleKey.equalsIgnoreCase("package")) {
										extras.putString("sourceApplication", v);
									} else {
										extras.putString(key + "/" + bundleKey, v);
									}
								} else {
									extras.putString(key + "/" + bundleKey, v);
								}
							}
						} else {
							String v = ErrorLogger.stringify(value);
							// target_url is split into the full parsed URL and its host, stored as
							// targetURL and targetURLHost.
							if (key.equals("target_url")) {
								Uri targetUri = Uri.parse(v);
								extras.putString("targetURL", targetUri.toString());
								extras.putString("targetURLHost", targetUri.getHost());
							} else {
								extras.putString(key, v);
							}
						}
					}
				} else {
					// app link didn't come with any data
					Uri intentData = appLinkIntent.getData();
					if (intentData != null) {
						extras.putString("intentData", intentData.toString());
					}
					Bundle bundle = appLinkIntent.getExtras();
					if (bundle != null) {
						for (String key : bundle.keySet()) {
							Object value = bundle.get(key);
							String v = ErrorLogger.stringify(value);
							extras.putString(key, v);
						}
					}
				}
				Context context = getApplicationContext();
				try {
					// Send the measurement event through LocalBroadcastManager by reflection
					Method getInstance = LocalBroadcastManager.class.getMethod("getInstance", Context.class);
					Method sendBroadcast = LocalBroadcastManager.class.getMethod("sendBroadcast", Intent.class);
					// The broadcast carries event_name al_nav_in and the collected extras under
					// event_args. Receivers registered in this process for
					// com.parse.bolts.measurement_event receive it. Any reflection failure lands
					// in the empty catch, and link handling continues.
					Object localBroadcastManager = getInstance.invoke(null, context);
					Intent predefinedIntent = new Intent("com.parse.bolts.measurement_event");
					predefinedIntent.putExtra("event_name", "al_nav_in");
					predefinedIntent.putExtra("event_args", extras);
					sendBroadcast.invoke(localBroadcastManager, predefinedIntent);
				} catch (Exception e) {}
				// uriString holds the target_url value read in the condition above.
				applinkUri = Uri.parse(uriString);
			} else {
				applinkUri = null;
			}

			// Only a non-empty target opens, again through runOnUIThread, and it also blocks the
			// new-features dialog.
			if (applinkUri != null && !TextUtils.isEmpty(applinkUri.toString())) {
				blockOtherDialogs = true;
				ExternalUrlFragment fragment = new ExternalUrlFragment();
				fragment.setArguments(ExternalUrlFragment.prepareInputBundle(applinkUri.toString()));
				MyBookApplication.runOnUIThread(new ExternalUrlRunnable(this, fragment, 1));
			}
		}

		// Any FIRST_FRAGMENT value other than the -1 default queues MainRunnable index 8 on the UI
		// thread.
		if (getIntent().getIntExtra("FIRST_FRAGMENT", -1) != -1) {
			MyBookApplication.runOnUIThread(new MainRunnable(this, 8));
		}

		// fetch a deferred app link and hand it to the navigation callbacks
		NavigationCallbacks appLinkCallback = new NavigationCallbacks(this);
		// SDK initialization runs under the SDK's class lock so two callers can't initialize it at once.
		synchronized (FacebookSdk.class) {
			FacebookSdk.sdkInitialize(getApplicationContext());
		}
		// The deferred link is fetched asynchronously and handed to appLinkCallback. The SDK must
		// be initialized before this call, which the block above does.
		AppLinkData.fetchDeferredAppLinkData(this, appLinkCallback);

		// The new-features dialog needs three things: no other startup dialog blocked it, the
		// application allows it, and NEW_FEATURES_INDICATOR is set. runShowNewFeatures clears the
		// indicator after its attempt.
		if (!blockOtherDialogs && MyBookApplication.isShowNewFeatures()) {
			if (prefs.sharedPreferences.getBoolean("NEW_FEATURES_INDICATOR", false)) {
				DensityUtils.log("MainActivity::showNewFeaturesDialog");
				blockOtherDialogs = true;
				MyBookApplication.runOnUIThread(new MainRunnable(this, 9));
			}
		}

		callQuickLinkService();

		// Both currency buttons use CurrencyButtonListener, with index 0 for the first and 1 for
		// the second. showCurrencyPanel labels the first with the current currency title.
		currencyPanel = findViewById(2131362478);
		currencyPanelArzBtn = (Button) findViewById(2131362479);
		Button currencyPanelRialBtn = (Button) findViewById(2131362480);
		currencyPanelArzBtn.setOnClickListener(new CurrencyButtonListener(this, 0));
		currencyPanelRialBtn.setOnClickListener(new CurrencyButtonListener(this, 1));

		// RestrictedUtiles.restrictedPrefs is a static cache, filled here on first need from the
		// same preferences file as the recovery hint. The panel appears only on a restricted
		// device whose user has not yet chosen; restrictedChangedByUser records the choice and
		// hides the panel.
		RestrictedUtiles restrictedUtiles = this.restrictedUtiles;
		if (RestrictedUtiles.restrictedPrefs == null) {
			RestrictedUtiles.restrictedPrefs = restrictedUtiles.context.getSharedPreferences("kfdsiljgndsfh36437jbfj343", 0);
		}
		if (!RestrictedUtiles.restrictedPrefs.getBoolean("PREF_IS_RESTRICTED_CONFIGED", false) && this.restrictedUtiles.isRestricted()) {
			DensityUtils.log("MainActivity::showCurrencyPanel");
			showCurrencyPanel();
		}
		// Asks the server for the restricted configuration on every creation, whether or not the
		// panel was shown.
		requestForRestricted();

		Book book = prefs.getStudyBarBook();

		// A library sync starts only for a logged-in user whose saved study-bar book is borrowed,
		// and only while the study bar is enabled.
		if (SubscriptionChecker.isLoggedIn() && book != null
			&& book.isBorrowed()
			&& shouldShowStudyBar()) {
			librarySyncProvider.sync(false, false);
		}


		// Called even with a null book, because updateStudyBar substitutes an empty book so the
		// bar still appears when enabled.
		updateStudyBar(book);

		syncBottomNavigationViewBadge();

		// Created per activity instance with this activity and the shared repository.
		purchaseRepository = new PurchaseRepository(this, repository);
		// ViewModelProvider(this) scopes the view model to this activity, so anything asking this
		// activity's provider gets the same instance. The avatar loads only when online and logged
		// in, and one IndexedAction fills both argument slots.
		ChooseProfileAvatarViewModel chooseProfileAvatarViewModel = new ViewModelProvider(this).get(ChooseProfileAvatarViewModel.class);
		IndexedAction internetIfRequired = new IndexedAction(this, 1);
		if (SubscriptionChecker.isNetworkAvailable() && SubscriptionChecker.isLoggedIn()) {
			chooseProfileAvatarViewModel.loadAvatar(new AvatarLoadTask(
					chooseProfileAvatarViewModel,
					internetIfRequired
				), internetIfRequired);
		}


		// Shows the force-update sheet at startup whenever update data is stored in preferences.
		// runForceUpdateCheck repeats the check on each ForceUpdateEvent.
		checkForceUpdate();

		// Must stay in onCreate: the launcher is registered inside, and registerForActivityResult
		// throws once the activity has reached STARTED.
		requestNotificationPermission();
	}


	/**
	 * Asks for POST_NOTIFICATIONS only on API 33 and later, and only while notifications are off.
	 * It asks when the server parameter is true or when the preference recording an earlier
	 * request is still false; otherwise it stays silent. The result goes to
	 * PermissionResultCallback along with prefs.
	 */
	private void requestNotificationPermission() {
		CommonServiceProxy commonServiceProxy = this.commonServiceProxy;
		Prefs prefs = this.prefs;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
				boolean isCheckShowParameter;

				synchronized (commonServiceProxy) {
					// params is read under the proxy's own lock, and a missing entry counts as
					// false.
					Boolean status = (Boolean) commonServiceProxy.params.get("PREFS_CHECK_SHOW_NOTIFICATION_PERMISSION_PARAMS");
					isCheckShowParameter = status == null ? false : status;
				}

				if (isCheckShowParameter ||
					!prefs.sharedPreferences.getBoolean("PREFS_IS_SHOW_NOTIFICATION_PERMISSION_BEFORE", false)) {
					ActivityResultLauncher launcher =
						registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(6, this, prefs));
					launcher.launch(new String[]{"android.permission.POST_NOTIFICATIONS"});
				}
			}
		}
	}


	/**
	 * Unit-returning bridge that the ConfirmStopPlayer choice lambda calls; runStopPlayerChoice
	 * does the work.
	 */
	public static Unit onStopPlayerChoice(MainActivity activity, StartReaderRunnable startReaderRunnable, Boolean b) {
		return activity.runStopPlayerChoice(startReaderRunnable, b);
	}


	public static void onCurrencyArzClicked(MainActivity activity, boolean executeNewAction, View view) {
		activity.runCurrencyArzClicked(executeNewAction, view);
	}


	public static void onCurrencyRestrictedOn(MainActivity activity, View view) {
		activity.runCurrencyRestrictedOn(view);
	}


	public static void onCurrencyRestrictedOff(MainActivity activity, View view) {
		activity.runCurrencyRestrictedOff(view);
	}

	/**
	 * Parses the JSON stored under PREFS_FORCE_UPDATE_DATA. When JsonMapper yields null, no dialog
	 * is shown. Otherwise the preference is read and parsed again, and the result is shown under
	 * the ForceUpdateBottomSheetDialog tag.
	 */
	private void checkForceUpdate() {
		String forceUpdate = prefs.sharedPreferences.getString("PREFS_FORCE_UPDATE_DATA", null);

		if ((ForceUpdateData) new JsonMapper().parse(ForceUpdateData.class, forceUpdate) != null) {
			String newestForceUpdate = prefs.sharedPreferences.getString("PREFS_FORCE_UPDATE_DATA", null);
			ForceUpdateDialog.newInstance((ForceUpdateData) new JsonMapper().parse(ForceUpdateData.class, newestForceUpdate))
				.show(getSupportFragmentManager(), "ForceUpdateBottomSheetDialog");
		}
	}


	public static Unit onForceUpdateCheck(MainActivity activity, ForceUpdateEvent event) {
		return activity.runForceUpdateCheck(event);
	}


	/**
	 * Asks for confirmation only while the study bar is enabled and the book is not a borrowed
	 * title opened while an infinity book plays. In that second case the reader opens directly and
	 * playback is left alone.
	 */
	@Override
	public void requestOpenPDF(final String bookFile, final int bookId) {
		if (shouldShowStudyBar() && !areBooksFromInfinity(bookId)) {
			showConfirmStopPlayerDialog(bookFile, bookId, BookFileType.TYPE_PDF);
		} else {
			startPDFActivity(bookFile, bookId);
		}
	}


	/**
	 * If nothing is playing, the player and any download are stopped without asking, and the
	 * reader opens. While playing, ConfirmStopPlayer shows the active book's title and its choice
	 * goes through onStopPlayerChoice: true stops player and download first, false leaves them.
	 * The reader opens in both cases.
	 */
	private void showConfirmStopPlayerDialog(String bookFile, int bookId, BookFileType type) {
		final StartReaderRunnable startReaderRunnable = new StartReaderRunnable(this, type, bookFile, bookId);
		if (!isPlaying()) {
			stopPlayer();

			stopDownload();
			startReaderRunnable.run();
		} else {
			String bookTitle = getPlayerService().getActiveBook().getTitle();
			Function1<Object, Unit> onChooseOption = given0 -> onStopPlayerChoice(this, startReaderRunnable, (Boolean) given0);
			ConfirmStopPlayer confirmStopPlayer = new ConfirmStopPlayer(null);
			confirmStopPlayer.setOnChooseOption(onChooseOption);
			Bundle bundle = new Bundle();
			bundle.putString("bookTitle", bookTitle);

			confirmStopPlayer.setArguments(bundle);
			confirmStopPlayer.show(getSupportFragmentManager(), null);
		}
	}


	/**
	 * The reader receives only the book id, under the id extra, and is started from the
	 * application context.
	 */
	private void startPDFActivity(String bookFile, int bookId) {
		Intent intent = new Intent(getApplicationContext(), NewPDFReaderActivity.class);
		intent.putExtra("id", bookId);
		startActivity(intent);
	}


	/**
	 * Same rule as requestOpenPDF, applied to EPUB files.
	 */
	@Override
	public void requestOpenEpub(final String url, final int bookId) {
		if (shouldShowStudyBar() && !areBooksFromInfinity(bookId)) {
			showConfirmStopPlayerDialog(url, bookId, BookFileType.TYPE_EPUB);
		} else {
			startEpubActivity(url, bookId);
		}
	}


	private void startEpubActivity(String bookFile, int bookId) {
		Intent intent = new Intent(getApplicationContext(), EpubReaderActivity.class);
		intent.putExtra("id", bookId);
		startActivity(intent);
	}


	/**
	 * True only when the book file is in the local database, has a book, that book is borrowed,
	 * and an infinity book is playing. Any missing record gives false.
	 */
	public boolean areBooksFromInfinity(int bookId) {
		BookFile bookFile = repository.dbRepository.getBookFile(bookId);
		if (bookFile == null) {
			return false;
		}
		BookWrapper inBook = bookFile.getBook();
		if (inBook == null) {
			return false;
		}
		return inBook.isBorrowed() && isInfinityBookPlaying();
	}


	@Override
	public Context getContext() {
		return this;
	}


	/**
	 * -1 stands for no study bar. The study-bar handlers compare this value with event book ids
	 * before refreshing.
	 */
	private int getCurrentStudyBarBookId() {
		return studyBarView != null ? studyBarView.getStudyBarBook().getBookId() : -1;
	}


	/**
	 * Keeps the listener for later purchase taps, then routes the destination with no ref id and
	 * no comment flag.
	 */
	@Override
	public void actOnBoxClicked(Destination navigationBox, View bookCover, ProgressListener onProgressListener) {
		this.onProgressListener = onProgressListener;
		actOnBoxClicked(navigationBox, null, bookCover, false);
	}


	/**
	 * Handles type 8 destinations. An empty URL is ignored; otherwise ExternalUrlFragment opens it
	 * with the destination's page title.
	 */
	private void handleTranslateUrlDestination(Destination dest) {
		String url = dest.getUrlConfig().url;
		if (TextUtils.isEmpty(url))
			return;

		ExternalUrlFragment externalUrlFragment = new ExternalUrlFragment();
		externalUrlFragment.setArguments(ExternalUrlFragment.prepareInputBundle(url, dest.pageTitle));
		startFragment(externalUrlFragment);
	}


	private void openChromeTab(String url) {
		try {
			if (!(url.startsWith("http://") || url.startsWith("https://")))
				url = "http://".concat(url);
			Uri externalUrl = Uri.parse(url);
			CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
			builder.setToolbarColor(ContextCompat.getColor(this, 2131100635));
			builder.setSecondaryToolbarColor(ContextCompat.getColor(this, 2131100355));
			CustomTabsIntent customTabsIntent = builder.build();
			customTabsIntent.intent.setPackage("com.android.chrome");
			customTabsIntent.launchUrl(this, externalUrl);
		} catch (Exception ex) {
			handleUrlInWebView(url, ex);
		}
	}


	private void copyToClipboard(String url) {
		ClipboardManager shareInChat = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		shareInChat.setPrimaryClip(ClipData.newPlainText("URL", url));
	}


	/**
	 * Fallback for a URL no external app took. It logs the cause, copies the URL to the clipboard,
	 * shows a notice, and then opens the URL in WebViewFragment.
	 */
	private void handleUrlInWebView(String url, Exception ex) {
		try {
			Analytics.logError(ex);
			copyToClipboard(url);
			Toaster.INSTANCE.showNotice(this, getString(2131953347));
			WebViewFragment webViewFragment = new WebViewFragment();
			webViewFragment.setArguments(WebViewFragment.prepareBundleForExternalUrl(url));
			startFragment(webViewFragment);
		} catch (Exception ex2) {
		}
	}


	/**
	 * Builds the quick-link tree keyed by id. A child seen before its parent creates an empty
	 * placeholder for the parent; when the real parent arrives later, its fields are overwritten
	 * and it is added to its own parent, so children already attached are kept.
	 */
	private void handleCategoryResponse(QuickLinkResponse response) {
		if (response != null && response.quicklinks != null) {
			categoriesTree = new SparseArray<>();
			for (QuickLink item : response.quicklinks) {
				// E.g. item 7 with parent 3 comes first: 3 is created as a placeholder holding
				// child 7. Then item 3 arrives, takes the real destination, title, color and icon,
				// and becomes a child of its own parent.
				if (categoriesTree.get(item.id) == null) {
					categoriesTree.put(item.id, item);

					// set parent child
					QuickLink parentCategory = categoriesTree.get(item.parent);
					if (parentCategory == null) {
						parentCategory = new QuickLink(item.parent, new Destination(), 0, null, null, null, 0);
						categoriesTree.put(item.parent, parentCategory);
					}
					parentCategory.addChild(item);
				} else {
					QuickLink currentCategory = categoriesTree.get(item.id);
					currentCategory.setDestination(item.getDestination());
					currentCategory.parent = item.parent;
					currentCategory.title = item.title;
					currentCategory.color = item.color;
					currentCategory.iconUrl = item.iconUrl;

					QuickLink parentCategory = categoriesTree.get(item.parent);
					if (parentCategory == null) {
						parentCategory = new QuickLink(item.parent, new Destination(), 0, null, null, null, 0);
						categoriesTree.put(item.parent, parentCategory);
					}
					parentCategory.addChild(currentCategory);
				}
			}
		}
	}


	/**
	 * True when this app is among the handlers for the intent, meaning the link is one its own
	 * intent filters claim. Callers then show a chooser of other apps instead of the custom tab.
	 */
	private boolean canPrivazoOpenIntent(Intent intent) {
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
		if (resInfo != null && !resInfo.isEmpty()) {
			for (ResolveInfo resolveInfo : resInfo) {
				if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName.equals(getPackageName()))
					return true;
			}
		}
		return false;
	}


	/**
	 * When another handler is available the custom chooser opens; when there is none, the custom
	 * tab does. Any exception, including the one generateCustomChooserIntent throws when no target
	 * remains, ends in a clipboard copy plus the in-app web view.
	 */
	private void showChooserIntent(String url, Intent intent) {
		try {
			if (isValidIntentsAvailable(intent)) {
				startActivity(generateCustomChooserIntent(intent));
			} else {
				openChromeTab(url);
			}
		} catch (Exception e) {
			Analytics.logError(e);
			copyToClipboard(url);
			Toaster.INSTANCE.showNotice(this, getString(2131953347));
			WebViewFragment webViewFragment = new WebViewFragment();
			webViewFragment.setArguments(WebViewFragment.prepareBundleForExternalUrl(url));
			startFragment(webViewFragment);
		}
	}


	/**
	 * Returns true at the first handler from another package. This app's own activities and
	 * entries without activityInfo do not count.
	 */
	private boolean isValidIntentsAvailable(Intent intent) {
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo resolveInfo : resInfo) {
				ActivityInfo info = resolveInfo.activityInfo;
				if (info == null || info.packageName.equals(getPackageName()))
					continue;
				return true;
			}
		}
		return false;
	}


	/**
	 * Routes with the ref id, but with no cover view and no comment flag.
	 */
	@Override
	public boolean actOnBoxClickedWithRefId(Destination navigationBox, String refId) {
		return actOnBoxClicked(navigationBox, refId, null, false);
	}


	/**
	 * Dispatches on navigationBox.type. It returns true for every listed type, including those
	 * that only show a warning and types 5 and 7, which do nothing; only unknown types return
	 * false, so callers can tell handled destinations from unhandled ones. Types that need the
	 * network check connectivity first and show the no-connection toast instead.
	 */
	public boolean actOnBoxClicked(Destination navigationBox, final String refId, final View bookCover,
								   boolean showComment) {
		switch (navigationBox.type) {
			// Type 1 opens book details for the embedded book. A destination without a book does
			// nothing.
			case 1:
				BookWrapper book = navigationBox.book;
				if (book == null)
					break;
				startBookDetailsFragment(book);
				break;

			case 2:
				TempBookListFragment tempBookListFragment = new TempBookListFragment();
				// The caller's ref id fills filters.refId only when the filters exist and carry no
				// ref id of their own; for example, an empty refId with caller value home_banner
				// becomes home_banner. The destination's filters object is changed in place, so
				// later uses of the same destination see the change.
				if (navigationBox.filters != null && refId != null && !refId.isEmpty()) {
					String refIdFilter = navigationBox.filters.refId;
					if (refIdFilter == null || refIdFilter.isEmpty()) {
						navigationBox.filters.refId = refId;
					}
				}
				tempBookListFragment.createBundle(navigationBox.filters, navigationBox.order, navigationBox.pageTitle,
					2);
				startFragment(tempBookListFragment);
				break;

			// Type 3 handles a URL and ignores an empty one. openWith 2 keeps it in
			// GeneralWebViewFragment. Other values send it outside: a chooser of other apps when
			// this app also claims the link, and a custom tab otherwise.
			case 3:
				if (!SubscriptionChecker.isNetworkAvailable()) {
					showNoConnectionWarningToast();
					break;
				}
				if (!TextUtils.isEmpty(navigationBox.getUrlConfig().url)) {
					if (navigationBox.getUrlConfig().openWith == 2) {
						GeneralWebViewFragment generalWebViewFragment = new GeneralWebViewFragment();
						generalWebViewFragment.setArguments(GeneralWebViewFragment.prepareBundle(
							navigationBox.getUrlConfig().url, false, ""));
						startFragment(generalWebViewFragment);
					} else {
						Intent externalURLintent = new Intent(Intent.ACTION_VIEW);
						externalURLintent.setData(Uri.parse(navigationBox.getUrlConfig().url));
						if (canPrivazoOpenIntent(externalURLintent)) {
							showChooserIntent(navigationBox.getUrlConfig().url, externalURLintent);
						} else {
							openChromeTab(navigationBox.getUrlConfig().url);
						}
					}
				}
				break;

			// Type 4 renders the page title and message in WebViewContentFragment.
			case 4:
				WebViewContentFragment webViewContentFragment = new WebViewContentFragment();
				webViewContentFragment.setBundleArguments(navigationBox.pageTitle, navigationBox.message);
				startFragment(webViewContentFragment);
				break;

			// Types 5 and 7 are accepted without any action, so the method still returns true.
			case 5:
			case 7:
				break;

			case 8:
				handleTranslateUrlDestination(navigationBox);
				break;

			case 9:
				startCheckIn();
				break;

			// Type 10 buys navigationBox.purchaseItem. A logged-out user gets the register sheet
			// with a DestinationLoginCallback carrying this destination, cover and comment flag,
			// and no purchase starts yet. A logged-in user sees the stored progress listener
			// start, then buyBook runs with the provider-missing flag, the restricted state and
			// the theme id.
			case 10:
				if (!SubscriptionChecker.isNetworkAvailable()) {
					showNoConnectionWarningToast();
					break;
				}
				DestinationLoginCallback a = new DestinationLoginCallback(this, navigationBox,
					bookCover, showComment, 1);
				if (!SubscriptionChecker.isLoggedIn()) {
					startRegisterBottomSheetActivity(a);
					break;
				}
				if (onProgressListener != null) {
					onProgressListener.onStart();
				}
				PurchaseRequest orderRequest = new PurchaseRequest("", navigationBox
						.purchaseItem, !isIabProviderInstalled(), restrictedUtiles.isRestricted(),
					ThemeProvider.getCurrentTheme().id());
				ResponseDispatcher mw16 = new ResponseDispatcher(this, orderRequest, 2);
				((PurchaseRepository) this.purchaseRepository).buyBook(orderRequest, false, mw16);
				break;

			// Type 11 switches tab, then posts a follow-up MainRunnable 100 ms later on this
			// thread's looper, so it runs after onTabButtonClicked has returned. Pages 1 and 2 use
			// tab 2, page 4 uses tab 1 and page 5 uses tab 0. Page 3 opens search, and any other
			// page does nothing.
			case 11:
				switch (navigationBox.navigationPage) {
					case 1:
						onTabButtonClicked(2);
						new Handler().postDelayed(
							new MainRunnable(this, 0), 100);
						break;
					case 2:
						onTabButtonClicked(2);
						new Handler().postDelayed(
							new MainRunnable(this, 1), 100);
						break;
					case 3:
						goToSearch(false);
						break;
					case 4:
						onTabButtonClicked(1);
						new Handler().postDelayed(
							new MainRunnable(this, 2), 100);
						break;
					case 5:
						onTabButtonClicked(0);
						new Handler().postDelayed(
							new MainRunnable(this, 7), 100);
						break;
				}
				break;

			// Type 12 fetches the book by id, and id 0 is ignored. Without a caller ref id, the
			// fixed ref open_book_id is sent.
			case 12:
				if (navigationBox.bookId == 0)
					break;
				if (refId != null)
					startBookDetailsFragmentAsync(refId, navigationBox.bookId, null, 0, "");
				else
					startBookDetailsFragmentAsync("open_book_id", navigationBox.bookId, null, 0, "");
				break;

			// Type 15 builds its URL from the core URL settings and the auth token. The analytics
			// web view opens only when the server asks for a web view and the user is logged in;
			// otherwise the intro fragment opens.
			case 15:
				if (!SubscriptionChecker.isNetworkAvailable()) {
					showNoConnectionWarningToast();
					break;
				}
				CoreUrlResponse coreUrl = commonServiceProxy.getCoreUrls();
				String url = SubscriptionChecker.buildUrl(coreUrl.rooyeshWebview,
					coreUrl.rooyeshUrl, commonServiceProxy.getAuthToken(), SubscriptionChecker.getLanguage());
				if (coreUrl.rooyeshWebview) {
					if (SubscriptionChecker.isLoggedIn()) {
						WebViewAnalyticsFragment fragment = new WebViewAnalyticsFragment();
						fragment.setArguments(WebViewAnalyticsFragment.prepareBundleForRooyesh(url));
						startFragment(fragment);
					} else {
						RooyeshIntroFragment rooyeshFragment = new RooyeshIntroFragment();
						startFragment(rooyeshFragment);
					}
				} else {
					RooyeshIntroFragment rooyeshFragment = new RooyeshIntroFragment();
					startFragment(rooyeshFragment);
				}
				break;

			// Type 17 is the message box. It shows in the analytics web view when flagged;
			// otherwise it is posted as an OpenUrlEvent for runOpenUrlRequest to open outside the
			// app.
			case 17:
				if (!SubscriptionChecker.isNetworkAvailable()) {
					showNoConnectionWarningToast();
					break;
				}
				CoreUrlResponse messageBoxUrls = commonServiceProxy.getCoreUrls();
				String messageBoxUrl = SubscriptionChecker.buildUrl(messageBoxUrls.messageBoxWebview,
					messageBoxUrls.messageBoxUrl, commonServiceProxy.getAuthToken(), SubscriptionChecker.getLanguage());
				if (messageBoxUrls.messageBoxWebview) {
					WebViewAnalyticsFragment fragment = new WebViewAnalyticsFragment();
					fragment.setArguments(WebViewAnalyticsFragment.prepareBundleForContactUsPages(messageBoxUrl));
					startFragment(fragment);
				} else {
					eventFlowBus.post(new OpenUrlEvent(messageBoxUrl));
				}
				break;

			// Type 19 opens the invitation screen, online only.
			case 19:
				if (!SubscriptionChecker.isNetworkAvailable()) {
					showNoConnectionWarningToast();
					break;
				}
				startInvitationFragment();
				break;

			// Type 20 opens the user's comments. Logged-out users get the register sheet with a
			// callback for this destination instead.
			case 20:
				if (!SubscriptionChecker.isNetworkAvailable()) {
					showNoConnectionWarningToast();
					break;
				}
				DestinationLoginCallback b = new DestinationLoginCallback(this, navigationBox,
					bookCover, showComment, 0);
				if (!SubscriptionChecker.isLoggedIn()) {
					startRegisterBottomSheetActivity(b);
					break;
				}
				startCommentFragment();
				break;

			// Type 21 opens notification settings. API 26 and later has a per-app notification
			// settings screen; older versions open the app details page for this package.
			case 21:
				Intent intent = new Intent();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
					intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
				} else {
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setData(Uri.parse("package:" + getPackageName()));
				}
				startActivity(intent);
				break;

			case 23:
				startTransactionFragment();
				break;

			// Type 24 requests an in-app review with its flag true and no tag, unlike
			// runInAppReviewRequest, which passes false and the event tag.
			case 24:
				getInAppReviewHandler().requestReview(this, true, null);
				break;

			// Type 25 opens the quote list of type 3, with -1 for both the book and user ids and
			// elevation on scroll.
			case 25:
				startQuoteFragment(3, -1, -1,
					getResources().getString(2131952213), true);
				break;

			// Type 1000 builds the article URL as articleWebViewBase plus the article's route. For
			// example, a base ending in /a/ with route 42 gives a URL ending in /a/42.
			case 1000:
				ArticleFragment articleFragment = new ArticleFragment();
				String articleUrl = commonServiceProxy.getCoreUrls().articleWebViewBase +
					navigationBox.article.getRoute();
				articleFragment.setArguments(ArticleFragment.prepareBundle(articleUrl, false, getString(2131951703)));
				startFragment(articleFragment);
				break;

			default:
				return false;
		}
		return true;
	}


	/**
	 * Uses the non-silent start, so a cancelable progress shows while the intro loads.
	 */
	public void startCheckIn() {
		startCheckInIntroFragment(false);
	}


	public void startInvitationFragment() {
		InvitationFragment invitationFragment = new InvitationFragment();
		startFragment(invitationFragment);
	}


	@Override
	public void goToBookmarkedBooks() {
		startLibraryListFragment(LibraryCategory.LIBRARY_CATEGORY_BOOKMARKED.id, getString(R.string.library_tab_wish_list));
	}


	/** The reading report page ReadingStatsUtils kept: in the app's web view when the server says so. */
	@Override
	public void startReadingStatsWebView() {
		boolean webView = prefs.sharedPreferences.getBoolean(ReadingStatsUtils.PREFS_REPORT_CARD_WEBVIEW, false);
		String url = SubscriptionChecker.buildUrl(webView, prefs.sharedPreferences.getString(ReadingStatsUtils.PREFS_REPORT_CARD_URL, null),
			commonServiceProxy.getAuthToken(), SubscriptionChecker.getLanguage());
		if (webView) {
			WebViewAnalyticsFragment fragment = new WebViewAnalyticsFragment();
			fragment.setArguments(WebViewAnalyticsFragment.prepareBundleForReport(url));
			startFragment(fragment);
		} else {
			eventFlowBus.post(new OpenUrlEvent(url));
		}
	}


	/**
	 * axis is passed to the details fragment as its Destination; single-book openings pass null
	 * here.
	 */
	@Override
	public void startBookDetailsListFragment(ArrayList<BookWrapper> books, int currentIndex,
											 View sharedElement, Destination axis) {
		HorizontalBookDetailsFragment bookDetailsListFragment = new HorizontalBookDetailsFragment();
		bookDetailsListFragment.setBundleArguments(books, currentIndex, axis);
		startFragment(bookDetailsListFragment);
	}


	@Override
	public boolean isIabProviderInstalled() {
		return isIabProviderInstalled;
	}


	/**
	 * Probes the market package with getPackageInfo, which throws when the package is missing, and
	 * stores the result. The wrapper is rebuilt when none exists or when the install state flipped
	 * either way since the last probe: true before and false now, or false before and true now. An
	 * old wrapper is disposed before it is replaced.
	 */
	private void initializeIabWrapper() {
		PackageManager pm = getApplicationContext().getPackageManager();
		boolean isIabProviderInstalled = true;
		try {

			//check market installed or not
			pm.getPackageInfo("ir.zennetro.market", 0);
		} catch (Exception e) {

			isIabProviderInstalled = false;
			e.printStackTrace();

		}
		final boolean isIabProviderInstalledBeforeRealm = this.isIabProviderInstalled;
		this.isIabProviderInstalled = isIabProviderInstalled;


		//reinitialize IabWrapper when the market's install state changed
		if (iabWrapper == null || (!isIabProviderInstalled & isIabProviderInstalledBeforeRealm)
			|| (!isIabProviderInstalledBeforeRealm && isIabProviderInstalled)) {
			if (iabWrapper != null) {
				iabWrapper.dispose();
			}

			iabWrapper = new IabWrapper(this, iabListener,
				repository);
		}
	}


	/**
	 * Shows progress, then launches only when billing is initialized and a wrapper exists. The
	 * wrapper's purchaseListener is set first so results reach this caller. The helper must not be
	 * disposed and must have finished setup; if either check throws, the catch runs. The catch
	 * treats purchaseListener as a WebViewPurchaseListener whose fragment is a WebViewFragment,
	 * stopping its progress, toasting the failure and reporting it, so that is the listener type
	 * this method expects.
	 */
	@Override
	public void startInAppPurchase(String productId, String payload,
								   final PurchaseListener purchaseListener) {
		startProgress();
		if (isIabInitialized && iabWrapper != null) {
			iabWrapper.purchaseListener = purchaseListener;
			try {
				DensityUtils.log("IABWrapper::handlePurchase");
				unnamed.BillingHelper params = iabWrapper.billingHelper;
				PurchaseFlowListener listenerWrapper = new PurchaseFlowListener(iabWrapper,
					purchaseListener, 6, this);
				params.checkNotDisposed();
				params.checkSetupDone("launchPurchaseFlow");
				params.service.launchPurchaseFlow(params.connection, this, productId, listenerWrapper, payload);
			} catch (Exception e) {
				final String message = getString(2131952888);
				WebViewPurchaseListener webViewListener = (WebViewPurchaseListener) purchaseListener;
				WebViewFragment fragment = (WebViewFragment) webViewListener.fragment;
				fragment.mActivity.stopProgress();
				Toaster.INSTANCE.showFailure(fragment.mActivity, message);
				WebViewFragment failedFragment = (WebViewFragment) webViewListener.fragment;
				failedFragment.mActivity.stopProgress();
				WebViewFragment.onPurchaseFailed(failedFragment);
				e.printStackTrace();
			}
		}
	}


	/**
	 * Listener handed to every IabWrapper that initializeIabWrapper builds.
	 */
	private final IabListener iabListener = new AccountCallbacks(this);


	/**
	 * Stores the availability code for runResolveGooglePlayError and reports whether it equals
	 * SUCCESS.
	 */
	private boolean checkPlayServices() {
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

		googlePlayServicesResultCode = googleAPI.isGooglePlayServicesAvailable(this);
		if (googlePlayServicesResultCode != ConnectionResult.SUCCESS) {
			return false;
		}
		return true;
	}


	@Override
	public boolean isIabInitialized() {
		return isIabInitialized;
	}


	private void sendShareIntent(BookWrapper book, Bitmap icon) {
		Intent bitmapIntent = new Intent(Intent.ACTION_SEND);

		if (icon != null) {
			File file;
			try {
				file = FileUtils.getShareImageFile(this, book);
			} catch (StorageNotFoundException e) {
				Toaster.INSTANCE.showFailure(this, e.errorMessage);
				return;
			}

			try {
				file.createNewFile();
				// createNewFile leaves an existing file in place, and the stream then overwrites
				// its contents.
				FileOutputStream ostream = new FileOutputStream(file);
				icon.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
				ostream.close();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			Uri uri;

			try {
				// The FileProvider authority is a resource string formatted with the package name.
				// If it does not match a provider declared in the manifest, getUriForFile throws
				// and the share is dropped.
				uri = FileProvider.getUriForFile(this,
					getString(2131952241, "ir.quadebex.android"), file);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			bitmapIntent.putExtra(Intent.EXTRA_STREAM, uri);
			bitmapIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			bitmapIntent.setType("image/*");
		} else {
			bitmapIntent.setType("text/plain");
		}

		bitmapIntent.putExtra(Intent.EXTRA_SUBJECT, book.getTitle());
		bitmapIntent.putExtra(Intent.EXTRA_TEXT, book.getShareText());
		startActivity(Intent.createChooser(bitmapIntent, getResources().getString(2131953159)));
	}


	/**
	 * File.createTempFile adds a unique part between the logo prefix and the .jpg suffix, in the
	 * app's external files directory.
	 */
	public File createLogoFile() throws IOException {
		String imageName = "logo";
		return File.createTempFile(imageName, ".jpg", getExternalFilesDir(null));
	}


	@Override
	public void removeProfileImageListener(ProfileImageListener listener) {
		this.profileImageListeners.remove(listener);
	}


	@Override
	public void addProfileImageListener(ProfileImageListener listener) {
		this.profileImageListeners.add(listener);
	}


	/**
	 * Registers the library sync callback only if it is absent, adds the activity as a database
	 * listener, and posts MainRunnable index 5 to the main looper, so it runs after onResume
	 * returns.
	 */
	@Override
	public void onResume() {
		super.onResume();

		isPaused = false;
		LibrarySyncProvider librarySyncProvider = this.librarySyncProvider;
		SyncCallback syncCallback = this.syncCallback;
		ArrayList callbacks = librarySyncProvider.callbacks;
		if (!callbacks.contains(syncCallback)) {
			callbacks.add(syncCallback);
		}
		repository.dbRepository.addListener(this);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new MainRunnable(this, 5));
	}


	/**
	 * Refreshes the billing wrapper against the market's install state, then shows any remote
	 * popup saved while the activity was away.
	 */
	private void initOnResume() {
		initializeIabWrapper();

		consumeRemotePopup();
	}


	/**
	 * Reads and clears the saved popup JSON in one block synchronized on prefs, so two calls
	 * cannot both take the same popup: the first gets the JSON and the second reads null. apply
	 * writes to disk later, but the in-memory value changes at once.
	 */
	private void consumeRemotePopup() {
		Prefs prefs = this.prefs;
		RemotePopup remote;
		synchronized (prefs) {
			String remoteJson = prefs.sharedPreferences.getString("PREFS_REMOTE_POPUP", null);
			if (remoteJson != null) {
				prefs.sharedPreferences.edit().putString("PREFS_REMOTE_POPUP", null).apply();
			}
			remote = (RemotePopup) new JsonMapper().parse(RemotePopup.class, remoteJson);
		}
		if (remote != null) {
			handleRemotePopup(remote);
		}
	}


	/**
	 * Popups without content are ignored. A popup already showing is dismissed first, and the
	 * action listener is set only when the popup carries a Destination, which is handed to
	 * MainActivityAction.
	 */
	private void handleRemotePopup(RemotePopup remotePopup) {
		if (TextUtils.isEmpty(remotePopup.getContent())) {
			return;
		}
		Destination action = remotePopup.getDestination();
		String actionString = remotePopup.getAction();
		String possibleTitle = remotePopup.getTitle();
		String possibleContent = remotePopup.getContent();

		if (remotePopupDialog != null)
			remotePopupDialog.dismiss();
		remotePopupDialog = RemotePopupDialogFragment.newInstance(possibleTitle, possibleContent, action, actionString);
		if (action != null)
			remotePopupDialog.setOnActionClickListener(new MainActivityAction(this, action, 2));

		remotePopupDialog.show(getSupportFragmentManager(), "RemotePopupDialog");
	}


	public static Unit onRemotePopupAction(MainActivity activity, Destination navBox) {
		return activity.runRemotePopupAction(navBox);
	}


	@Override
	public void onPause() {
		super.onPause();
		this.isPaused = true;
	}


	/**
	 * After super, this cancels the event subscriptions, removes the database listener, resets the
	 * profile-upload state and deletes the cropped image. It disposes the billing wrapper only if
	 * billing was initialized, and removes the sync callback, undoing what onCreate and onResume
	 * registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		this.compositeEventJob.cancel();
		DbRepository c = repository.dbRepository;
		if (c.listeners.contains(this)) {
			c.listeners.remove(this);
		}
		prefs.sharedPreferences.edit().putInt("PROFILE_IMAGE_UPLOAD_STATE", 0).apply();
		getLocalProfileImage().delete();
		if (isIabInitialized) {
			if (iabWrapper != null) {
				iabWrapper.dispose();
				iabWrapper = null;
			}
		}
		this.librarySyncProvider.callbacks.remove(this.syncCallback);
	}


	/**
	 * Any existing bar is removed first so only one is kept. The new bar spans the container's
	 * width and wraps its height.
	 */
	private synchronized void attachStudyBar(Book book) {
		if (isStudyBarAttached()) {
			removeStudyBar();
		}


		StudyBarView studyBar = new StudyBarView(this, book);
		studyBar.setLayoutParams(
			new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		bottomStudyBarContainerView.addView(studyBar);
		studyBarView = studyBar;
	}


	/**
	 * Shows the empty placeholder, then clears the saved book so no study-bar book remains stored.
	 */
	@Override
	public void emptyStudyBar() {
		updateStudyBar(null);
		prefs.setStudyBarBook(null);
	}


	/**
	 * Forgets the bar so the next updateStudyBar builds a new one; with no bar present, it does
	 * nothing.
	 */
	private synchronized void removeStudyBar() {
		if (studyBarView != null) {
			studyBarView.removeView(studyBarView.binding.root);
			studyBarView = null;
		}
	}


	/**
	 * Looks up the bar's view id anywhere in the activity's view hierarchy.
	 */
	private boolean isStudyBarAttached() {
		return findViewById(2131364182) != null;
	}


	private void requestForRestricted() {
		repository.api.getRestrictedConfig(new RestrictedConfigCallback(this, 1));
	}


	public static Unit onBookStudyUpdate(MainActivity activity, StudyBookEvent event) {
		return activity.runBookStudyUpdate(event);
	}


	/**
	 * Rebinds the bar to its own book. This is skipped when the activity is destroyed, the bar is
	 * disabled, or no bar is present and attached.
	 */
	public void refreshStudyBar() {
		if (!isActivityDestroyed() && shouldShowStudyBar() && studyBarView != null
			&& isStudyBarAttached()) {
			studyBarView.bind(studyBarView.book);
		}
	}


	public static Unit onStudyBarVisibilityChanged(MainActivity activity,
												  StudyBarVisibilityEvent studyBarVisibilityChangedEvent) {
		return activity.runStudyBarVisibilityChanged(studyBarVisibilityChangedEvent);
	}


	/**
	 * Does nothing while the study bar is disabled. A null book becomes Book.Companion.getEmpty();
	 * a missing bar is attached, and an existing one is rebound.
	 */
	public synchronized void updateStudyBar(Book book) {
		if (!shouldShowStudyBar())
			return;
		if (book == null) {
			book = Book.Companion.getEmpty();
		}
		if (!isStudyBarAttached() || studyBarView == null) {
			attachStudyBar(book);
		} else {
			studyBarView.bind(book);
		}
	}


	/**
	 * Counts unseen notifications for the current account id. Any non-zero count shows a colored
	 * badge, without a number, on the profile item; zero removes it. isProfileBadgeActive reads
	 * this state.
	 */
	@Override
	public void syncBottomNavigationViewBadge() {
		DbSource db = this.repository.dbRepository;
		int userId = this.commonServiceProxy.getAccountInfo().id;
		int unseenCount = ((DbRepository) db).countUnseen(userId);
		// The profile item's badge, through the navigation view's own badge API.
		if (unseenCount != 0) {
			BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(2131362094);
			badge.setBackgroundColor(ContextCompat.getColor(this, 2131100548));
		} else {
			bottomNavigationView.removeBadge(2131362094);
		}
	}


	/**
	 * super runs first for every code. Code 1116 posts GpsSettingsEvent, with gps on RESULT_OK and
	 * null otherwise, and on failure returns before the generic handling. For 1123, a successful
	 * result is exchanged for an account, while a failed or account-less result posts
	 * GuestLoginEvent.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_GET_TOKEN) {
				Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
				try {
					// getResult throws ApiException when sign-in failed; the catch stops progress
					// and turns the failure into a guest login event.
					GoogleSignInAccount acct = task.getResult(ApiException.class);
					if (acct == null) {
						eventFlowBus.post(new GuestLoginEvent(getString(2131952330)));
					} else {
						String token = acct.getIdToken();
						startProgress();
						// The chosen genres travel with the id token, and genresIds may be null
						// here.
						repository.api.loginWithGoogle(token, genresIds, new AccountCallbacks(this));
					}
				} catch (ApiException e) {
					Analytics.logError(e);
					stopProgress();
					e.getStatusCode();
					eventFlowBus.post(new GuestLoginEvent(getString(2131952330)));
				}
			} else if (requestCode == 1116) {
				eventFlowBus.post(new GpsSettingsEvent("gps"));
			}
		} else {
			if (requestCode == 1116) {
				eventFlowBus.post(new GpsSettingsEvent(null));
				return;
			}
			callOnOperationFailed();
			if (requestCode == REQUEST_GET_TOKEN) {
				eventFlowBus.post(new GuestLoginEvent(
					getString(2131952330)));
			}
		}
	}


	/**
	 * Handles request code 1115 only. An empty grant array, which the platform delivers when the
	 * request is interrupted, counts as denied. Otherwise RestrictedChangedEvent is posted first,
	 * and the first result decides the stored denial flag and the StoragePermissionEvent.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (grantResults.length == 0
			&& (requestCode == 1115)) {
			prefs.setStoragePermissionDenied(true);
			eventFlowBus.post(new StoragePermissionEvent(PackageManager.PERMISSION_DENIED));
		} else if ((requestCode == 1115)) {
			eventFlowBus.post(new RestrictedChangedEvent());
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				prefs.setStoragePermissionDenied(false);
				eventFlowBus.post(new StoragePermissionEvent(PackageManager.PERMISSION_GRANTED));
			} else {
				prefs.setStoragePermissionDenied(true);
				eventFlowBus.post(new StoragePermissionEvent(PackageManager.PERMISSION_DENIED));
			}
		}
	}


	@Override
	public void showChangeUserNameDialog(String failedUserName) {
		ChangeUsernameDialogFragment changeUsernameDialogFragment = new ChangeUsernameDialogFragment();
		changeUsernameDialogFragment.setBundleArguments(failedUserName);
		changeUsernameDialogFragment.show(getSupportFragmentManager(), "");
	}


	private void callOnOperationFailed() {
		for (ProfileImageListener listener : profileImageListeners) {
			listener.getClass();
		}
	}


	/**
	 * Creates the File for the cropped image on the first call. Each call where the file does not
	 * exist resets PROFILE_IMAGE_UPLOAD_STATE to 0.
	 */
	public File getLocalProfileImage() {
		if (this.localProfileImage == null) {
			this.localProfileImage = new File(getCroppedFilePath());
		}
		if (!this.localProfileImage.exists()) {
			prefs.sharedPreferences.edit().putInt("PROFILE_IMAGE_UPLOAD_STATE", 0).apply();
		}
		return this.localProfileImage;
	}


	public String getCroppedFilePath() {
		return this.getFilesDir().getPath() + "/cropped";
	}


	/**
	 * Decides between ordering the book and showing its contents. A purchased book (logged in,
	 * book has an owner) without a local audio file orders the full book, online only. An
	 * unpurchased book with a preview on the server orders the preview, online only; everything
	 * else shows the contents. When isLocked, nothing happens without playerSlider, and the
	 * preview case shows the contents instead. Example: a logged-out user with a previewable book
	 * and isLocked false gets orderBookRequest(book, true, …).
	 */
	private void showAudioTOC(BookWrapper book, boolean isLocked, boolean shouldLaunchPlayer) {
		if (isLocked) {
			if (playerSlider != null) {
				final boolean isPurchased = SubscriptionChecker.isLoggedIn() && book.hasOwner();

				if (isPurchased && !book.hasAudioFileOnLocal()) {
					if (!SubscriptionChecker.isNetworkAvailable()) {
						showNoConnectionWarningToast();
						return;
					}
					orderBookRequest(book, false, shouldLaunchPlayer);
				} else if (!isPurchased && book.hasPreviewOnServer()) {
					if (isLocked) {
						showTOCForBook(book, shouldLaunchPlayer);
						return;
					}
					if (!SubscriptionChecker.isNetworkAvailable()) {
						showNoConnectionWarningToast();
						return;
					}
					orderBookRequest(book, true, shouldLaunchPlayer);
				} else {
					showTOCForBook(book, shouldLaunchPlayer);
				}
			}
		} else {
			final boolean isPurchased = SubscriptionChecker.isLoggedIn() && book.hasOwner();
			if (isPurchased && !book.hasAudioFileOnLocal()) {
				if (!SubscriptionChecker.isNetworkAvailable()) {
					showNoConnectionWarningToast();
					return;
				}
				orderBookRequest(book, false, shouldLaunchPlayer);
			} else if (!isPurchased && book.hasPreviewOnServer()) {
				if (!SubscriptionChecker.isNetworkAvailable()) {
					showNoConnectionWarningToast();
					return;
				}
				orderBookRequest(book, true, shouldLaunchPlayer);
			} else {
				showTOCForBook(book, shouldLaunchPlayer);
			}
		}
	}


	/**
	 * Starts progress and orders the book, with type 1 for the full book and 0 for a preview.
	 * OrderBookCallback receives the preview flag, the book and the launch flag.
	 */
	private void orderBookRequest(BookWrapper book, final boolean isPreview,
								  boolean shouldLaunchPlayer) {
		startProgress();
		OrderRequest orderRequest = new OrderRequest("", !isPreview ? 1 : 0, book.getId(), book.getRefId(),
			!isIabProviderInstalled(), restrictedUtiles.isRestricted(), ThemeProvider.getCurrentTheme().id());
		repository.api.orderBook(orderRequest, true, new OrderBookCallback(this, isPreview, book, shouldLaunchPlayer));
	}


	private void showTOCForBook(BookWrapper book, boolean shouldLaunchPlayer) {
		showAudioBookTOC(book);
	}


	/**
	 * Needs the network. Otherwise the selection dialog opens with its state key chosen by
	 * fromProfile.
	 */
	@Override
	public void showGenreSelection(boolean fromProfile) {
		if (!SubscriptionChecker.isNetworkAvailable()) {
			showNoConnectionWarningToast();
			return;
		}
		SelectGenreDialogFragment selectGenreDialogFragment = new SelectGenreDialogFragment();
		if (fromProfile) {
			selectGenreDialogFragment.setBundle("STATE_STORE");
		} else {
			selectGenreDialogFragment.setBundle("STATE_PROFILE");
		}
		selectGenreDialogFragment.show(getSupportFragmentManager(), "");
	}


	public static Unit onWorkerRefresh(MainActivity activity,
									  RefreshWorkersEvent refreshWorkerItems) {
		return activity.runWorkerRefresh(refreshWorkerItems);
	}


	public static Unit onUserInfoUpdated(MainActivity activity, UserInfoChangedEvent userInfo) {
		return activity.runUserInfoUpdated(userInfo);
	}


	public static Unit onAndroidIdEvent(MainActivity activity, GuestLoginEvent res) {
		return activity.runAndroidIdEvent(res);
	}


	public static Unit onLogout(MainActivity activity, LogoutEvent logoutEvent) {
		return activity.runLogout(logoutEvent);
	}


	public static Unit onAccountLogin(MainActivity activity, LoginEvent event) {
		return activity.runAccountLogin(event);
	}


	public static Unit onLoggedOut(MainActivity activity,
								  LoggedOutEvent logoutEvent) {
		return activity.runLoggedOut(logoutEvent);
	}


	public static Unit onKeepUpdateRequest(MainActivity activity,
										  KeepUpdateEvent keepUpdateEvent) {
		return activity.runKeepUpdateRequest(keepUpdateEvent);
	}


	public static Unit onSubscriptionSync(MainActivity activity,
										 SubscriptionSyncEvent subscriptionSync) {
		return activity.runSubscriptionSync(subscriptionSync);
	}


	public static Unit onEpubHighlightRequest(MainActivity activity,
											 EpubHighlightEvent epubHighlightRequest) {
		return activity.runEpubHighlightRequest(epubHighlightRequest);
	}


	public static Unit onPdfHighlightRequest(MainActivity activity,
											PdfHighlightEvent pdfHighlightRequest) {
		return activity.runPdfHighlightRequest(pdfHighlightRequest);
	}


	public static Unit onDeskSyncRequest(MainActivity activity,
										DeskSyncEvent result) {
		return activity.runDeskSyncRequest(result);
	}


	public static void onDeskItemsSyncDone(MainActivity activity,
										   DeskResult result) {
		activity.runDeskItemsSyncDone(result);
	}


	public static Unit onStudyBarBookEvent(MainActivity activity, BookUpdateEvent studyBarEvent) {
		return activity.runStudyBarBookEvent(studyBarEvent);
	}


	public static Unit onStudyBarBookChanged(MainActivity activity,
											BookProgressEvent event) {
		return activity.runStudyBarBookChanged(event);
	}


	public static Unit onStudyBarRefresh(MainActivity activity,
										BookStateEvent event) {
		return activity.runStudyBarRefresh(event);
	}


	/**
	 * Confirming goes through runConfirmChangeSubscription, which sets subscription change mode 2
	 * before running onConfirm. Dismissing runs onDismiss through IndexedAction.
	 */
	@Override
	public void changeSubscriptionBook(int requestCode, Runnable onConfirm, Runnable onDismiss) {
		ChangeBookSubscriptionDialogFragment dialogFragment =
			new ChangeBookSubscriptionDialogFragment();
		dialogFragment.onConfirm = new MainActivityAction(this, onConfirm, 1);
		dialogFragment.onDismiss = new IndexedAction(onDismiss, 2);
		dialogFragment.show(getSupportFragmentManager(), "");
	}


	public static Unit onConfirmChangeSubscription(MainActivity activity, Runnable onConfirm) {
		return activity.runConfirmChangeSubscription(onConfirm);
	}


	/**
	 * The mode is stored before onConfirm runs, so the confirmed action already sees it.
	 */
	private Unit runConfirmChangeSubscription(Runnable onConfirm) {
		prefs.setSubscriptionChangeMode(2);
		onConfirm.run();
		return null;
	}


	public static Unit runChangeSubscription(Runnable onConfirm) {
		return runChangeSubscriptionDismiss(onConfirm);
	}


	private static Unit runChangeSubscriptionDismiss(Runnable onDismiss) {
		onDismiss.run();
		return null;
	}


	public static Unit onRegisterRequest(MainActivity activity, LoginNeededColdEvent event) {
		return activity.runRegisterRequest(event);
	}


	@Override
	public void stopProgress() {
		super.stopProgress();
	}


	public static Unit onToastEvent(MainActivity activity, ToastEvent event) {
		return activity.runToastEvent(event);
	}


	public static Unit onInfoToast(MainActivity activity, MessageEvent event) {
		return activity.runInfoToast(event);
	}


	public static Unit onRemotePopupRequest(MainActivity activity, RemotePopupEvent event) {
		return activity.runRemotePopupRequest(event);
	}


	public static Unit onInAppReviewRequest(MainActivity activity, InAppReviewEvent event) {
		return activity.runInAppReviewRequest(event);
	}


	@Override
	public void startCommentTextDetailsFragment(CommentWrapper commentWrapper) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("ArgsCommentWrapperBundle", commentWrapper);
		CommentTextDetailsFragment commentDetailsFragment = new CommentTextDetailsFragment();
		commentDetailsFragment.setArguments(bundle);
		startFragment(commentDetailsFragment);
	}


	/**
	 * The server's commentsNewFlow flag selects CommentRatingFragment; otherwise
	 * SendCommentNewFragment receives the wrapper.
	 */
	@Override
	public void startCommentRatingFragment(CommentWrapper commentWrapper) {
		BaseFragment fragment;
		if (commonServiceProxy.getCoreUrls().commentsNewFlow) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("ArgsCommentWrapperBundle", commentWrapper);
			fragment = new CommentRatingFragment();
			fragment.setArguments(bundle);
		} else {
			SendCommentNewFragment sendCommentFragment = new SendCommentNewFragment();
			sendCommentFragment.setBundleArguments(commentWrapper);
			fragment = sendCommentFragment;
		}
		startFragment(fragment);
	}

	/**
	 * The edit callback is stored in the arguments Bundle through putSerializable, so
	 * CommentEditCallback must be Serializable; it is saved with the fragment's arguments.
	 */
	@Override
	public void startCommentTextDetailsFragment(CommentWrapper commentWrapper, CommentEditCallback editCallback) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("ArgsCommentWrapperBundle", commentWrapper);
		bundle.putSerializable("ArgsCommentEditCallbackBundle", editCallback);
		CommentTextDetailsFragment commentDetailsFragment = new CommentTextDetailsFragment();
		commentDetailsFragment.setArguments(bundle);
		startFragment(commentDetailsFragment);
	}

	@Override
	public void startCommentRatingFragment(CommentWrapper commentWrapper, CommentEditCallback editCallback) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("ArgsCommentWrapperBundle", commentWrapper);
		bundle.putSerializable("ArgsCommentEditCallbackBundle", editCallback);
		CommentRatingFragment commentRatingFragment = new CommentRatingFragment();
		commentRatingFragment.setArguments(bundle);
		startFragment(commentRatingFragment);
	}


	public static Unit onAlertMessage(MainActivity a, AlertEvent alertMessageEvent) {
		return a.runAlertMessage(alertMessageEvent);
	}


	public static Unit onOpenUrlEvent(MainActivity activity, AlertEvent url) {
		return activity.runOpenUrlEvent(url);
	}


	public static Unit onOpenUrlRequest(MainActivity activity, OpenUrlEvent url) {
		return activity.runOpenUrlRequest(url);
	}


	public static Unit onWarningMessage(MainActivity a, WarningEvent warningEvent) {
		return a.runWarningMessage(warningEvent);
	}


	public static Unit onBookOpened(MainActivity activity,
								   BookOpenedEvent event) {
		return activity.runBookOpened(event);
	}


	public static Unit onBadgeSyncRequest(MainActivity activity, BadgeChangedEvent event) {
		return activity.runBadgeSyncRequest(event);
	}


	private void pullBookHighlights(int bookId) {
		((DefaultWorkerManager) workerManager).pullEpubHighlights(bookId);
	}


	private void pullPdfHighlights(int bookId) {
		((DefaultWorkerManager) workerManager).pullPdfHighlights(bookId);
	}

	/**
	 * Requires the network. The listener starts before the login check, and a logged-out user gets
	 * the register sheet with a SubscriptionLoginCallback holding the flag and the listener. A
	 * logged-in user sends a type 1 subscription purchase, with -1 instead of 0 in the following
	 * field when afterSworm is set.
	 */
	@Override
	public void startSubscription(boolean afterSworm, ProgressListener changeSubscriptionListener) {
		if (!SubscriptionChecker.isNetworkAvailable()) {
			showNoConnectionWarningToast();
			return;
		}

		if (changeSubscriptionListener != null) {
			changeSubscriptionListener.onStart();
		}
		SubscriptionLoginCallback a = new SubscriptionLoginCallback(1, this, afterSworm, changeSubscriptionListener);
		if (!SubscriptionChecker.isLoggedIn()) {
			startRegisterBottomSheetActivity(a);
			return;
		}

		startProgress();

		PurchaseRequest subscriptionRequest = new PurchaseRequest("", 1, afterSworm ? -1 : 0,
			null, !isIabProviderInstalled(), restrictedUtiles.isRestricted(),
			ThemeProvider.getCurrentTheme().id());

		ResponseDispatcher mw1 = new ResponseDispatcher(this, changeSubscriptionListener,
			1);
		((PurchaseRepository) this.purchaseRepository).buyBook(subscriptionRequest, false, mw1);
	}

	/**
	 * The share-select event is logged even when offline. The share request itself needs the
	 * network, and progress starts before it is sent.
	 */
	@Override
	public void shareBook(final BookWrapper book) {
		AnalyticsTracker event9 = Analytics.tracker;
		if (event9 != null) {
			event9.logEvent(null, "ply_share_select");
		}

		if (!SubscriptionChecker.isNetworkAvailable()) {
			showNoConnectionWarningToast();
			return;
		}

		startProgress();

		new ShareBookRequest(repository, book.getId(), book.getRefId()).send(new ShareBookCallback(this, 2));
	}

	/**
	 * Logs the gift-select event and requires the network and a login. It then shows cancelable
	 * progress carrying an ActionBarRefreshTask around the purchase callback, and sends a type 3
	 * purchase request for the book.
	 */
	@Override
	public void giftBook(final BookWrapper book) {

		AnalyticsTracker event9 = Analytics.tracker;
		if (event9 != null) {
			event9.logEvent(null, "ply_gift_select");
		}

		if (!SubscriptionChecker.isNetworkAvailable()) {
			showNoConnectionWarningToast();
			return;
		}

		GiftLoginCallback a = new GiftLoginCallback(2, this, book);
		if (!SubscriptionChecker.isLoggedIn()) {
			startRegisterBottomSheetActivity(a);
			return;
		}

		GiftPurchaseCallback mw1 = new GiftPurchaseCallback(1, this, book);
		startProgress(true, new ActionBarRefreshTask(mw1, 0));
		PurchaseRequest giftRequest = new PurchaseRequest("", 3, book.getId(),
			book.getRefId(), !isIabProviderInstalled(), restrictedUtiles.isRestricted(),
			ThemeProvider.getCurrentTheme().id());
		((PurchaseRepository) this.purchaseRepository).buyBook(giftRequest, true, mw1);
	}

	@Override
	public void startProgress() {
		super.startProgress();
	}


	@Override
	public void onNullBinding(ComponentName name) {
	}


	@Override
	public void onBindingDied(ComponentName name) {
	}


	@Override
	public void showChangeCurrencyDialog() {
		ChangeCurrencyDialogFragment dialogFragment =
			new ChangeCurrencyDialogFragment();
		dialogFragment.show(getSupportFragmentManager(), "");
	}


	/**
	 * Confirm dialog whose negative label is the current currency title. Both the positive
	 * listener and the dismiss action carry executeNewAction.
	 */
	public void showChangeCurrencyDialog(boolean executeNewAction) {
		showConfirmDialog(null,
			getResources().getString(2131951970),
			getResources().getString(2131953316),
			restrictedUtiles.getCurrencyTitle(),
			new CurrencyClickListener(2, this, executeNewAction),
			new CurrencyDialogAction(1, this, executeNewAction));
	}


	/**
	 * The first panel button is relabeled with the current currency title each time the panel is
	 * shown.
	 */
	private void showCurrencyPanel() {
		currencyPanel.setVisibility(View.VISIBLE);
		currencyPanelArzBtn.setText(restrictedUtiles.getCurrencyTitle());
	}


	private void hideCurrencyPanel() {
		currencyPanel.setVisibility(View.GONE);
	}


	/**
	 * Stores the choice and marks PREF_IS_RESTRICTED_CONFIGED, so onCreate no longer shows the
	 * panel. It then hides the panel, optionally shows an alert, and posts RestrictedChangedEvent.
	 */
	@Override
	public void restrictedChangedByUser(boolean isRestricted, boolean showConfirmDialog) {
		this.restrictedUtiles.setRestricted(isRestricted);
		RestrictedUtiles restrictedUtiles = this.restrictedUtiles;
		if (RestrictedUtiles.restrictedPrefs == null) {
			RestrictedUtiles.restrictedPrefs = restrictedUtiles.context.getSharedPreferences("kfdsiljgndsfh36437jbfj343", 0);
		}
		PrefsUtils.putBoolean(
			RestrictedUtiles.restrictedPrefs,
			"PREF_IS_RESTRICTED_CONFIGED", true);
		currencyPanel.setVisibility(View.GONE);
		if (showConfirmDialog) {
			Toaster.INSTANCE.showAlert(this,
				getResources().getString(2131953069),
				getResources().getString(2131952699),
				null);
		}
		eventFlowBus.post(new RestrictedChangedEvent());
	}


	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}


	public static Unit onAudioTocRequest(MainActivity activity, AudioTocEvent audioTOC) {
		return activity.runAudioTocRequest(audioTOC);
	}


	public void startBookReportFragment(int bookId, String bookTitle) {
		SendDirectMessageFragment sendDirectMessageFragment =
			SendDirectMessageFragment.getInstance(bookId, bookTitle);
		startFragment(sendDirectMessageFragment);
	}


	public static void onDeepLinkReceived(MainActivity activity, AppLinkData event) {
		activity.runDeepLinkReceived(event);
	}


	@Override
	public void startLibraryListFragment(int category, String title) {
		startLibraryListFragment(category, title, null);
	}


	/**
	 * Opens the library fragment with category 11, an empty title and user category -1.
	 */
	@Override
	public void startLibrarySearchFragment() {
		LibraryFragment libraryFragment = new LibraryFragment();
		LibraryTab defaultTab = LibraryCategory.defaultTab;
		libraryFragment.setBundleArguments(11, "",
			-1);
		startFragment(libraryFragment);
	}


	public void startLibraryListFragment(int category, String title, String refId) {
		LibraryFragment libraryFragment = new LibraryFragment();
		libraryFragment.setBundleArguments(category, title,
			-1);
		startFragment(libraryFragment);
	}


	/**
	 * A user shelf passes category -1 and the shelf's id, the reverse of the category overloads,
	 * which pass a category and -1.
	 */
	public void startLibraryListFragment(LibraryUserCategory libraryUserCategory) {
		LibraryFragment libraryFragment = new LibraryFragment();
		libraryFragment.setBundleArguments(-1, libraryUserCategory.getTitle(),
			libraryUserCategory.getId());
		startFragment(libraryFragment);
	}


	public static Unit onNotificationCreated(MainActivity a,
											NotificationReceivedEvent event) {
		return a.runNotificationCreated(event);
	}


	public static Unit onHighlightsSync(MainActivity activity,
									   HighlightsSyncEvent syncEvent) {
		return activity.runHighlightsSync(syncEvent);
	}


	public static Unit onCopyrightToast(MainActivity activity) {
		return activity.runCopyrightToast();
	}


	public static Unit onBookCoverUpdate(MainActivity activity,
										CoverUpdateEvent updateBookCoverEvent) {
		return activity.runBookCoverUpdate(updateBookCoverEvent);
	}


	/**
	 * Same chooser flow as sendShareIntent, but for an existing file and a given message. A
	 * FileProvider failure is logged and the share is abandoned.
	 */
	public void share(File imageFile, String message) {
		Intent bitmapIntent = new Intent(Intent.ACTION_SEND);

		if (imageFile != null) {
			Uri uri;
			try {
				uri = FileProvider.getUriForFile(this,
					getString(2131952241, "ir.quadebex.android"), imageFile);
			} catch (Exception e) {
				Analytics.logError(e);
				return;
			}
			bitmapIntent.putExtra(Intent.EXTRA_STREAM, uri);
			bitmapIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			bitmapIntent.setType("image/*");
		} else {
			bitmapIntent.setType("text/plain");
		}
		bitmapIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(2131951703));
		bitmapIntent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(bitmapIntent, getResources().getString(2131953159)));
	}


	public static void selectProfileTab(MainActivity activity) {
		activity.runSelectProfileTab();
	}


	public static void selectLibraryTab(MainActivity activity) {
		activity.runSelectLibraryTab();
	}


	public static void selectInfinityTab(MainActivity activity) {
		activity.runSelectInfinityTab();
	}


	public static void selectCategoryTab(MainActivity activity) {
		activity.runSelectCategoryTab();
	}


	public static void checkCriticalFragment(MainActivity activity) {
		activity.runCheckCriticalFragment();
	}


	public static boolean onNavigationItemSelected(MainActivity activity, MenuItem item) {
		return activity.runNavigationItem(item);
	}


	public static void onCheckInPrize(MainActivity activity, CheckInPrize prize) {
		activity.runCheckInPrize(prize);
	}


	public static Unit onSessionInvalid(MainActivity activity, SessionInvalidEvent event) {
		return activity.runSessionInvalid(event);
	}


	public static Unit onRestrictedReset(MainActivity activity, RestrictedResetEvent event) {
		return activity.runRestrictedReset(event);
	}


	public static ArrayList getGenresIds(MainActivity activity) {
		return activity.genresIds;
	}


	/** The genres the user chose (SelectGenreDialogFragment), sent with a Google sign-up. */
	public static void setGenresIds(MainActivity activity, ArrayList<Integer> genresIds) {
		activity.genresIds = genresIds;
	}


	/**
	 * Returns the wrapper as held; it is null before the first initializeIabWrapper and may be
	 * null after onDestroy.
	 */
	public static IabWrapper getIabWrapper(MainActivity activity) {
		return activity.iabWrapper;
	}


	public static boolean hasIabProvider(MainActivity activity) {
		return activity.isIabProviderInstalled;
	}


	public static ProgressListener getOnProgressListener(MainActivity activity) {
		return activity.onProgressListener;
	}


	public static void setIabInitialized(MainActivity activity, boolean isIabInitialized) {
		activity.isIabInitialized = isIabInitialized;
	}


	/**
	 * True while the bottom navigation's selected item is the infinity item.
	 */
	public boolean isInInfinityTab() {
		return bottomNavigationView.getSelectedItemId() == 2131362095;
	}


	/**
	 * Reads the badge that syncBottomNavigationViewBadge creates or removes.
	 */
	public boolean isProfileBadgeActive() {
		return bottomNavigationView.getBadge(2131362094) != null;
	}


	@Override
	public void showCustomBottomSheetDialog(
		@NonNull List<? extends SortMenuItem> items) {
		super.showBottomSheetDialog((List) items);
	}


	/**
	 * A null filter resets to an empty BookFilters, which keeps getCurrentFilters non-null.
	 */
	@Override
	public void setCurrentFilters(BookFilters filter) {
		if (filter == null) {
			currentFilters = new BookFilters();
		} else {
			this.currentFilters = filter;
		}
	}


	@Override
	public BookFilters getCurrentFilters() {
		return this.currentFilters;
	}


	@Override
	public void setBookListDataProvider(BookListDataProvider provider) {
		bookListDataProvider = provider;
	}


	public static void initOnResume(MainActivity activity) {
		activity.initOnResume();
	}


	public static void dismissCurrencyPanel(MainActivity activity) {
		activity.hideCurrencyPanel();
	}


	public static void resolveGooglePlayError(MainActivity activity) {
		activity.runResolveGooglePlayError();
	}


	public static boolean consumePlayerBackPress(MainActivity activity) {
		return activity.handlePlayerBackPressConsumed();
	}


	/**
	 * Only a resumed PlayerParentFragment in the slide-up container may consume back. Its own
	 * onBackPressed decides, and false lets back handling continue.
	 */
	private boolean handlePlayerBackPressConsumed() {
		Fragment playerFragment = getSupportFragmentManager().findFragmentById(provideSlideUpContainerId());

		if (playerFragment != null
			&& playerFragment.isResumed()
			&& playerFragment instanceof PlayerParentFragment) {
			return ((PlayerParentFragment) playerFragment).onBackPressed();
		}

		return false;
	}


	public static void dismissKeyboardOnBack(MainActivity activity) {
		activity.hideKeyboardForBack();
	}


	/**
	 * Hides the soft keyboard of the focused view, if there is one. Failures are logged and back
	 * handling goes on.
	 */
	private void hideKeyboardForBack() {
		try {
			View currentFocus = getCurrentFocus();
			if (currentFocus != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
				}
			}
		} catch (Exception e) {
			Analytics.logError(e);
		}
	}


	public static void showNewFeaturesIfNeeded(MainActivity activity) {
		activity.runShowNewFeatures();
	}


	public static void redeliverIntent(MainActivity a) {
		a.runRedeliverIntent();
	}


	/**
	 * Re-runs onNewIntent with the launch intent, so the data and FIRST_FRAGMENT extras from the
	 * first launch get the same handling as later intents.
	 */
	private void runRedeliverIntent() {
		onNewIntent(getIntent());
	}


	public static void startReaderForType(MainActivity a, BookFileType bookType, String path,
										  int bookId) {
		a.runStartReaderForType(bookType, path, bookId);
	}


	public static void openExternalUrlFromLink(MainActivity a, ExternalUrlFragment f) {
		a.runOpenExternalUrlFromLink(f);
	}


	public static void openExternalUrlFromIntent(MainActivity a, ExternalUrlFragment f) {
		a.runOpenExternalUrlFromIntent(f);
	}


	public static void openExternalUrl(MainActivity a, ExternalUrlFragment f) {
		a.runOpenExternalUrl(f);
	}


	public static void shareBookImage(MainActivity a, BookWrapper b, Bitmap bmp) {
		a.sendShareIntent(b, bmp);
	}


	public static void onCategoryResponse(MainActivity activity, QuickLinkResponse response) {
		activity.handleCategoryResponse(response);
	}


	public static void displayCurrencyPanel(MainActivity a) {
		a.showCurrencyPanel();
	}


	public static void displayCheckInIntro(MainActivity a, CheckInIntroData request) {
		a.startCheckInIntroDialogFragment(request);
	}


	public static void displayCheckInIntroFragment(MainActivity a, CheckInIntroData request) {
		a.startCheckInIntroFragment(request);
	}


	public static void displayBookTOC(MainActivity a, BookWrapper b, boolean s) {
		a.showTOCForBook(b, s);
	}


	/**
	 * Only user-resolvable codes get the resolution intent. getErrorResolutionPendingIntent can
	 * return null, and the NullPointerException catch absorbs that case along with a cancelled
	 * PendingIntent.
	 */
	private void runResolveGooglePlayError() {
		try {
			GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
			if (googleAPI.isUserResolvableError(googlePlayServicesResultCode)) {
				googleAPI.getErrorResolutionPendingIntent(this,
					googlePlayServicesResultCode, 0).send();
			}
		} catch (NullPointerException | PendingIntent.CanceledException ignored) {
			Analytics.logError(ignored);
		}
	}


	/**
	 * Callback for the deferred link fetched in onCreate; a null result means there was no link. A
	 * non-empty target opens like other external links and blocks the new-features dialog.
	 */
	private void runDeepLinkReceived(AppLinkData event) {
		if (event == null)
			return;

		Uri deepLink = event.getTargetUri();
		if (deepLink != null && !TextUtils.isEmpty(deepLink.toString())) {
			blockOtherDialogs = true;
			ExternalUrlFragment fragment = new ExternalUrlFragment();
			fragment.setArguments(ExternalUrlFragment.prepareInputBundle(deepLink.toString()));
			MyBookApplication.runOnUIThread(new ExternalUrlRunnable(this, fragment, 2));
		}
	}


	/**
	 * Skipped when the activity is destroyed. Otherwise the indicator is cleared after the
	 * attempt, even if no version qualified and no dialog appeared.
	 */
	private void runShowNewFeatures() {
		if (isActivityDestroyed())
			return;

		showNewFeaturesDialog();
		PrefsUtils.putBoolean(
			prefs.sharedPreferences,
			"NEW_FEATURES_INDICATOR", false);
	}


	/**
	 * Turns restricted mode on and shows the confirmation alert.
	 */
	private void runCurrencyRestrictedOn(View v) {
		restrictedChangedByUser(true, true);
	}


	/**
	 * Turns restricted mode off and shows the confirmation alert.
	 */
	private void runCurrencyRestrictedOff(View v) {
		restrictedChangedByUser(false, true);
	}


	private void runSelectLibraryTab() {
		onTabButtonClicked(1);
	}


	private void runStartReaderForType(BookFileType bookType, String path, int bookId) {
		if (bookType == BookFileType.TYPE_PDF)
			startPDFActivity(path, bookId);
		else if (bookType == BookFileType.TYPE_EPUB)
			startEpubActivity(path, bookId);
	}


	private void runOpenExternalUrlFromLink(ExternalUrlFragment f) {
		startFragment(f);
	}


	private void runOpenExternalUrlFromIntent(ExternalUrlFragment f) {
		startFragment(f);
	}


	private void runOpenExternalUrl(ExternalUrlFragment f) {
		startFragment(f);
	}


	/**
	 * Turns restricted mode off without the alert. The success toast shows only when
	 * executeNewAction is set.
	 */
	private void runCurrencyArzClicked(boolean executeNewAction, View v) {
		restrictedChangedByUser(false, false);
		if (executeNewAction)
			Toaster.INSTANCE.showSuccess(this, getString(2131951828));
	}


	/**
	 * Turns restricted mode on without the alert, with the same success toast rule as
	 * runCurrencyArzClicked.
	 */
	private void runCurrencyDialogChoice(boolean executeNewAction) {
		restrictedChangedByUser(true, false);
		if (executeNewAction)
			Toaster.INSTANCE.showSuccess(this, getString(2131951828));
	}


	/**
	 * Switches to tab 2 and pushes the category list on top of it.
	 */
	private void runSelectCategoryTab() {
		onTabButtonClicked(2);
		startFragment(new CategoryListFragment());
	}


	private void runSelectInfinityTab() {
		onTabButtonClicked(2);
	}


	private void runSelectProfileTab() {
		onTabButtonClicked(0);
	}


	/**
	 * Maps bottom items to tab indices: infinity to 2, library to 1 and profile to 0, logging the
	 * tab name first. Any other item returns false, which tells NavigationBarView not to select
	 * it.
	 */
	private boolean runNavigationItem(MenuItem item) {
		if (item.getItemId() == MservicesActivity.INFINITY) {
			sendAnalyticEvent("infinity");
			onTabButtonClicked(2);

		} else if (item.getItemId() == MservicesActivity.LIBRARY) {
			sendAnalyticEvent("library");
			onTabButtonClicked(1);
		} else if (item.getItemId() == MservicesActivity.PROFILE) {
			sendAnalyticEvent("profile");
			onTabButtonClicked(0);
		} else {
			return false;
		}
		return true;
	}


	/**
	 * When the current fragment reports itself critical, the flag is set and
	 * pauseForCriticalFragment runs.
	 */
	private void runCheckCriticalFragment() {
		if (getCurrentFragment().isCriticalFragment()) {
			setCriticalFragmentAttach(true);
			pauseForCriticalFragment();
		}
	}


	private Unit runCopyrightToast() {
		Toaster.INSTANCE.showFailure(this, getResources().getString(2131951930));
		return null;
	}


	/**
	 * A null cover URL is ignored; otherwise the cover for event.bookId is updated.
	 */
	private Unit runBookCoverUpdate(CoverUpdateEvent event) {

		final String updateUrl = event.coverUrl;
		if (updateUrl != null) {
			bookCoverRepository.updateCover(event.bookId, updateUrl, true);
		}
		return null;
	}


	/**
	 * fileType 3 pulls EPUB highlights and fileType 1 pulls PDF highlights; other types pull
	 * nothing. In every case the study bar is refreshed when it shows the same book.
	 */
	private Unit runHighlightsSync(HighlightsSyncEvent event) {

		final int type = event.fileType;
		final int bookId = event.bookId;
		if (type == 3) {
			pullBookHighlights(bookId);
		} else if (type == 1) {
			pullPdfHighlights(bookId);
		}

		if (getCurrentStudyBarBookId() == bookId) {
			refreshStudyBar();
		}
		return null;
	}


	/**
	 * Shows the prize dialog, then stops the progress that startCheckInPrizeFragment started.
	 */
	private void runCheckInPrize(CheckInPrize prize) {
		CheckInPrizeFragment checkInPrizeFragment = new CheckInPrizeFragment();
		checkInPrizeFragment.createBundle(prize);
		checkInPrizeFragment.show(getSupportFragmentManager(), null);
		stopProgress();
	}


	/**
	 * Applied after a login. A different user id (old 12, new 15) resets the local database first,
	 * while the same id (12 and 12) keeps it. Then come the library sync, mode 0, cache
	 * invalidation, overlay flag off, tracker and crash tag with the id, and the account-change
	 * notification. Both push services log in with the id as a string, and WebEngage gets the
	 * email only when it is non-empty.
	 */
	private Unit runAccountLogin(LoginEvent event) {

		AccountHandler accountHandler = this.accountHandler;
		boolean isUserChanged = event.oldUserId != event.newUserId;

		if (isUserChanged) {
			((AccountHandlerImpl) accountHandler).dbRepository.resetForNewUser();
		}
		AccountHandlerImpl accountHandlerImpl = (AccountHandlerImpl) accountHandler;
		accountHandlerImpl.librarySyncProvider.sync(false, true);
		accountHandlerImpl.prefs.setSubscriptionChangeMode(0);
		CommonServiceProxy commonServiceProxy = accountHandlerImpl.commonServiceProxy;
		commonServiceProxy.invalidateCache(true);
		commonServiceProxy.sharedPreferences.edit().putBoolean("OVERLAY_KEY", false).apply();
		UserTracker.setUserId(commonServiceProxy.getAccountInfo().id);
		CrashLog.setTag("UserId:" + commonServiceProxy.getAccountInfo().id);
		accountHandlerImpl.notifyAccountChanged();

		String userID = String.valueOf(commonServiceProxy.getAccountInfo().id);
		String userEmail = commonServiceProxy.getAccountInfo().email;
		User user = WebEngage.get().user();
		user.login(userID);
		com.lorredex.push.AdpPushClient.get().login(userID);
		if (userEmail != null && userEmail.length() != 0) {
			user.setEmail(userEmail);
		}

		return null;
	}


	/**
	 * Undoes the logged-in state in this order: cache, cropped image and upload state, library
	 * version and sync flags, overlay flag, search history, session, Google sign-out, subscription
	 * hint, then the account-change notification. After that, the trackers and crash tag switch to
	 * the logged-out id and device id, the push services log out, and subscription change mode
	 * returns to 0.
	 */
	private Unit runLogout(LogoutEvent event) {

		AccountHandler accountHandler = this.accountHandler;
		File localProfileFile = getLocalProfileImage();
		String androidID = PrivazoBaseApplication.ANDROID_ID;
		GoogleSignInOptions mGoogleSignInOptions = this.mGoogleSignInOptions;

		AccountHandlerImpl accountHandlerImpl = (AccountHandlerImpl) accountHandler;
		accountHandlerImpl.commonServiceProxy.invalidateCache(true);
		localProfileFile.delete();
		accountHandlerImpl.prefs.sharedPreferences.edit().putInt("PROFILE_IMAGE_UPLOAD_STATE", 0).apply();
		accountHandlerImpl.commonServiceProxy.setLibraryVersion("");
		LibrarySyncProvider librarySyncProvider = accountHandlerImpl.librarySyncProvider;
		librarySyncProvider.isSynced = false;
		librarySyncProvider.isSyncing = false;
		PrefsUtils.putBoolean(accountHandlerImpl.commonServiceProxy.sharedPreferences, "OVERLAY_KEY", false);
		DbRepository b = accountHandlerImpl.dbRepository;
		// Locked on the database repository so this transaction cannot run alongside other blocks
		// synchronized on it, such as notification saves. A failed delete is logged and the open
		// transaction is cancelled, and the Realm instance is closed in finally either way.
		synchronized (b) {
			Realm realmSynch = b.realmDb.getRealm();
			try {
				realmSynch.beginTransaction();
				realmSynch.where(SearchHistory.class).findAll().deleteAllFromRealm();
				realmSynch.commitTransaction();
			} catch (Exception e) {
				Analytics.logError(e);
				if (realmSynch != null && realmSynch.isInTransaction()) {
					realmSynch.cancelTransaction();
				}
			} finally {
				realmSynch.close();
			}
		}
		accountHandlerImpl.commonServiceProxy.clearSession();

		// Runs only when Play services were available in onCreate; a fresh client built from the
		// same options performs the sign-out.
		if (mGoogleSignInOptions != null) {
			GoogleSignInClient mGoogleSignInClient =
				GoogleSignIn.getClient((Context) this, mGoogleSignInOptions);
			if (mGoogleSignInClient != null) {
				mGoogleSignInClient.signOut();
			}
		}

		accountHandlerImpl.prefs.sharedPreferences.edit().putBoolean("PREFS_SUBSCRIPTION_HINT", false).apply();
		accountHandlerImpl.notifyAccountChanged();


		UserTracker.setUserId(accountHandlerImpl.commonServiceProxy.getAccountInfo().id);
		CrashLog.setTag("AndroidId:".concat(androidID));
		DensityUtils.log("MyBookApplication::logoutWebengagePush:");
		WebEngage.get().user().logout();
		com.lorredex.push.AdpPushClient.get().logout();

		accountHandlerImpl.prefs.setSubscriptionChangeMode(0);


		return null;
	}


	/**
	 * Guest state: caches are invalidated, the tracker gets the current account id, the crash tag
	 * is set from the device id, and listeners are told the account changed.
	 */
	private Unit runAndroidIdEvent(GuestLoginEvent event) {

		AccountHandler accountHandler = this.accountHandler;
		String androidID = PrivazoBaseApplication.ANDROID_ID;

		AccountHandlerImpl accountHandlerImpl = (AccountHandlerImpl) accountHandler;
		CommonServiceProxy commonServiceProxy = accountHandlerImpl.commonServiceProxy;
		commonServiceProxy.invalidateCache(true);
		UserTracker.setUserId(commonServiceProxy.getAccountInfo().id);
		CrashLog.setTag("AndroidId:".concat(androidID));
		accountHandlerImpl.notifyAccountChanged();
		return null;
	}


	/**
	 * Ignored while paused; otherwise it opens the register sheet with no callback.
	 */
	private Unit runRegisterRequest(LoginNeededColdEvent event) {
		if (isPaused)
			return null;

		startRegisterBottomSheetActivity(null);
		return null;
	}


	/**
	 * Messages that equal either of two resource strings after trimming use the ERROR style; all
	 * others use the ALERT style.
	 */
	private Unit runToastEvent(ToastEvent event) {
		if (isPaused)
			return null;

		if (event.message.trim().
			equals(getString(2131953362)) ||
			event.message.trim().equals(getString(2131953156))) {
			showToast(event.message, null, ToastStyles.ERROR);
		} else {
			showToast(event.message, null, ToastStyles.ALERT);
		}
		return null;
	}


	/**
	 * Empty messages are skipped.
	 */
	private Unit runInfoToast(MessageEvent event) {
		if (isPaused)
			return null;

		if (!TextUtils.isEmpty(event.message))
			showToast(event.message, null, ToastStyles.MESSAGE);
		return null;
	}


	/**
	 * While paused, the saved popup JSON stays in preferences, so a later consumeRemotePopup, such
	 * as the one in initOnResume, can still show it.
	 */
	private Unit runRemotePopupRequest(RemotePopupEvent event) {
		if (isPaused)
			return null;

		consumeRemotePopup();
		return null;
	}


	private Unit runInAppReviewRequest(InAppReviewEvent event) {
		if (isPaused)
			return null;

		getInAppReviewHandler().requestReview(this, false, event.tag);

		return null;
	}


	/**
	 * true stops playback and downloads before onConfirm runs; false runs onConfirm without
	 * stopping anything.
	 */
	private Unit runStopPlayerChoice(Runnable onConfirm, Boolean b) {
		if (b) {
			stopPlayer();
			stopDownload();
		}

		onConfirm.run();
		return null;
	}


	private Unit runRemotePopupAction(Destination destination) {
		actOnBoxClicked(destination, null, null, false);
		return null;
	}


	/**
	 * Calls keepUpdate(false), unlike runKeepUpdateRequest with zero delay and invalidateSession,
	 * which pass true.
	 */
	private Unit runWorkerRefresh(RefreshWorkersEvent refreshWorkerItems) {

		((DefaultWorkerManager) workerManager).keepUpdate(false);
		return null;
	}


	/**
	 * Refreshes the tracker and crash tag with the current account id, then asks the application
	 * to send user info.
	 */
	private Unit runUserInfoUpdated(UserInfoChangedEvent userInfo) {
		UserTracker.setUserId(commonServiceProxy.getAccountInfo().id);
		CrashLog.setTag("UserId:" + commonServiceProxy.getAccountInfo().id);

		MyBookApplication.getInstance().sendUserInfo();

		return null;
	}


	/**
	 * Not locked and not launching: it orders the full book or preview when needed, and otherwise
	 * shows the contents.
	 */
	private Unit runAudioTocRequest(AudioTocEvent audioTOC) {
		showAudioTOC(audioTOC.book, false, false);
		return null;
	}


	/**
	 * Logged-out users still see sample books on the study bar; other books need a login.
	 */
	private Unit runBookStudyUpdate(StudyBookEvent event) {

		if (SubscriptionChecker.isLoggedIn() || event.book.isSample()) {
			updateStudyBar(event.book);
		}
		return null;
	}


	/**
	 * A visible event rebuilds the bar from the saved book; a hidden one removes it.
	 */
	private Unit runStudyBarVisibilityChanged(StudyBarVisibilityEvent studyBarVisibilityChangedEvent) {
		if (studyBarVisibilityChangedEvent.visible) {
			updateStudyBar(prefs.getStudyBarBook());
		} else {
			removeStudyBar();
		}
		return null;
	}


	/**
	 * Stores the last opened book id and its sample flag in static fields, then pulls highlights
	 * for non-sample EPUB or PDF books.
	 */
	private Unit runBookOpened(BookOpenedEvent event) {
		PrivazoBaseApplication.lastOpenBookId = event.bookId;
		PrivazoBaseApplication.lastOpenBookIsSample = event.isSample;
		if (event.fileType == BookFileType.TYPE_EPUB
			&& !event.isSample) {
			pullBookHighlights(event.bookId);
		} else if (event.fileType == BookFileType.TYPE_PDF
			&& !event.isSample) {
			pullPdfHighlights(event.bookId);
		}
		return null;
	}


	/**
	 * Re-posts the alert's URL as an OpenUrlEvent, which runOpenUrlRequest opens.
	 */
	private Unit runOpenUrlEvent(AlertEvent url) {
		eventFlowBus.post(new OpenUrlEvent(url.url));
		return null;
	}


	/**
	 * Ignored while paused or when the alert has no URL; otherwise it shows an alert whose action
	 * receives the event.
	 */
	private Unit runAlertMessage(AlertEvent alertMessageEvent) {
		if (isPaused)
			return null;

		if (TextUtils.isEmpty(alertMessageEvent.url))
			return null;

		Toaster.INSTANCE.showAlert(this, getString(2131952405),
			getString(2131952406), new MainActivityAction(this, alertMessageEvent, 0));
		return null;
	}


	/**
	 * Uses the same external-open rule as destination type 3: a chooser of other apps when this
	 * app also claims the link, and a custom tab otherwise. Empty URLs and destroyed activities
	 * are skipped.
	 */
	private Unit runOpenUrlRequest(OpenUrlEvent url) {

		if (!isActivityDestroyed() && !TextUtils.isEmpty(url.url)) {
			Intent externalURLintent = new Intent(Intent.ACTION_VIEW);
			externalURLintent.setData(Uri.parse(url.url));
			if (canPrivazoOpenIntent(externalURLintent)) {
				showChooserIntent(url.url,
					externalURLintent);
			} else {
				openChromeTab(url.url);
			}
		}
		return null;
	}


	/**
	 * Clears the configured flag and asks the server again, so the currency panel can reappear on
	 * the next onCreate if the device is restricted.
	 */
	private Unit runRestrictedReset(RestrictedResetEvent event) {
		RestrictedUtiles restrictedUtiles = this.restrictedUtiles;
		if (RestrictedUtiles.restrictedPrefs == null) {
			RestrictedUtiles.restrictedPrefs = restrictedUtiles.context.getSharedPreferences("kfdsiljgndsfh36437jbfj343", 0);
		}
		PrefsUtils.putBoolean(RestrictedUtiles.restrictedPrefs, "PREF_IS_RESTRICTED_CONFIGED", false);
		requestForRestricted();
		return null;
	}


	private Unit runSessionInvalid(SessionInvalidEvent event) {
		invalidateSession();
		return null;
	}


	/**
	 * Replaces the stored account info with the logged-out state.
	 */
	private Unit runLoggedOut(LoggedOutEvent event) {
		commonServiceProxy.setAccountInfo(AccountInfo.LoggedOutState());
		return null;
	}


	/**
	 * A delay of 0 runs keepUpdate(true) at once. Otherwise a one-time KeepUpdateWorker is queued
	 * 15 + r minutes later, with r drawn from [0, delay) by a Random seeded with delay, so one
	 * delay value always yields the same r; delay 10 gives between 15 and 24 minutes. A negative
	 * delay adds nothing. REPLACE under the unique name means a new request cancels one still
	 * pending.
	 */
	private Unit runKeepUpdateRequest(KeepUpdateEvent keepUpdateEvent) {
		int delay = keepUpdateEvent.delay;

		if (delay == 0) {
			((DefaultWorkerManager) this.workerManager).keepUpdate(true);
		} else {
			DefaultWorkerManager workerManager = (DefaultWorkerManager) this.workerManager;
			DensityUtils.log("CommonServiceProxy::keepUpdate");
			Data data = new Data.Builder().putBoolean("IS_INSTANTLY", true).putBoolean("DO_KEEP_UPDATE", true)
				.putBoolean("checkInternetConnection", true).putBoolean("isOneTimeWorker", true)
				.putBoolean("withDelay", true).putInt("delay", delay).putInt("FrequencyType", FrequencyType.fromCode(2)).build();
			OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(KeepUpdateWorker.class)
				.setInputData(data).setInitialDelay(15 + (delay > 0 ? new Random(delay).nextInt(delay) : 0), TimeUnit.MINUTES);
			WorkManager.getInstance(workerManager.context)
				.enqueueUniqueWork("TG_KeepUpdate_OneTimeWorker", ExistingWorkPolicy.REPLACE,
					builder.build());
		}
		return null;
	}


	/**
	 * The payload is parsed as AccountInfo, and a parse failure counts as null. It is applied only
	 * when a user is logged in and the ids match, so a sync for another account is ignored.
	 */
	private Unit runSubscriptionSync(SubscriptionSyncEvent subscriptionSync) {
		JsonMapper gson = new JsonMapper();
		AccountInfo info;

		try {
			info = (AccountInfo) gson.parse(AccountInfo.class,
				subscriptionSync.payload);
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}

		// if subscription_sync is for the current logged in user
		if (info != null && SubscriptionChecker.isLoggedIn()
			&& commonServiceProxy.getAccountInfo().id == info.id) {
			commonServiceProxy.updateAccountInfo(info, true);
		}
		return null;
	}


	/**
	 * The payload must be the book id as a decimal string; a bad number is caught and printed.
	 * Highlights are pulled only for a known book whose present-file filter is 1, and
	 * runPdfHighlightRequest applies the same rule for PDF.
	 */
	private Unit runEpubHighlightRequest(EpubHighlightEvent epubHighlightRequest) {
		try {
			final int bookId = Integer.parseInt(epubHighlightRequest.payload);
			BookWrapper book = repository.dbRepository.getBook(bookId);

			if (book != null && book.getPresentFileFilter() == 1)
				((DefaultWorkerManager) workerManager).pullEpubHighlights(bookId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}


	private Unit runPdfHighlightRequest(PdfHighlightEvent pdfHighlightRequest) {
		try {
			final int bookId = Integer.parseInt(pdfHighlightRequest.payload);
			BookWrapper book = repository.dbRepository.getBook(bookId);

			if (book != null && book.getPresentFileFilter() == 1)
				((DefaultWorkerManager) workerManager).pullPdfHighlights(bookId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * Saves the desk result and, when the list is non-empty, remembers the first item's book id as
	 * the last desk book. It then stores the items in the database.
	 */
	private void runDeskItemsSyncDone(DeskResult result) {
		commonServiceProxy.saveDeskResult(result);
		List<DeskItem> items = result.itemsOnDesk;
		if (items != null && items.size() > 0) {
			prefs.setLastDeskBookId(result.itemsOnDesk.get(0).bookId);
		}
		DbSource repositoryReal = repository.dbRepository;
		List<DeskItem> subscriptionBooks = result.itemsOnDesk;
		((DbRepository) repositoryReal).saveDeskItems(subscriptionBooks);
	}


	/**
	 * Parses on the event's thread and posts the save through a Handler on the current looper, so
	 * the save runs later, outside this handler. Parse errors are printed and nothing is saved.
	 */
	private Unit runDeskSyncRequest(DeskSyncEvent result) {
		JsonMapper gson = new JsonMapper();

		try {
			DeskResult deskResult =
				(DeskResult) gson.parse(DeskResult.class,
					result.payload);

			if (deskResult != null) {
				new Handler().post(new MultiDispatchRunnable(0, this, deskResult));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * A deletion clears the bar when it matches the saved study-bar book; an update refreshes the
	 * bar when it matches the bar's current book.
	 */
	private Unit runStudyBarBookEvent(BookUpdateEvent studyBarEvent) {
		final boolean isDelete = studyBarEvent.isDeleted;
		final BookWrapper updatedBook = studyBarEvent.book;

		if (isDelete) {
			Book activeBook = prefs.getStudyBarBook();
			if (activeBook != null && activeBook.getBookId() == updatedBook.getId()) {
				emptyStudyBar();
			}
		} else {
			if (updatedBook.getId() ==
				getCurrentStudyBarBookId()) {
				refreshStudyBar();
			}
		}
		return null;
	}


	private Unit runStudyBarBookChanged(BookProgressEvent event) {
		if (getCurrentStudyBarBookId() == event.bookId) {
			refreshStudyBar();
		}
		return null;
	}


	private Unit runStudyBarRefresh(BookStateEvent event) {
		if (getCurrentStudyBarBookId() == event.bookId) {
			refreshStudyBar();
		}


		return null;
	}


	/**
	 * Stamps the creation date, then saves under the database repository's lock with MainRunnable
	 * index 3 as the completion.
	 */
	private Unit runNotificationCreated(NotificationReceivedEvent event) {
		event.notification.setCreationDate(DateUtils.format(new Date()));
		DbSource db = this.repository.dbRepository;
		MainRunnable onSaved = new MainRunnable(this, 3);
		DbRepository dbRepository = (DbRepository) db;
		NewNotificationWrapper notification = event.notification;
		synchronized (dbRepository) {
			dbRepository.saveNotification(notification, onSaved);
		}
		return null;
	}


	private Unit runBadgeSyncRequest(BadgeChangedEvent event) {
		syncBottomNavigationViewBadge();
		return null;
	}


	private Unit runForceUpdateCheck(ForceUpdateEvent event) {
		checkForceUpdate();
		return null;
	}


	private Unit runWarningMessage(WarningEvent warningEvent) {
		if (isPaused)
			return null;
		MessageLevel level = MessageLevel.WARNING;

		Toaster.INSTANCE.showMessage(this, warningEvent.message, null, null);
		return null;
	}


	/**
	 * Routes the banner's destination with the comment flag set, then marks the stored
	 * notification as seen under the database lock. If no notification is found for the id, the
	 * marking is skipped.
	 */
	private void actOnBannerNotificationClicked(Destination destination, int notifyId) {
		actOnBoxClicked(destination, null, null, true);
		NewNotificationWrapper wrapper = this.repository.dbRepository.getNotification(notifyId);
		if (wrapper != null) {
			DbRepository dbRepository = this.repository.dbRepository;
			synchronized (dbRepository) {
				wrapper.setSeen(true);
				dbRepository.saveNotification(wrapper, null);
			}
		}
		AppAnalytics analytics = AppAnalytics.get(this);
		getString(2131952689);
		getString(2131952691);
		String pageTitle = destination.pageTitle;
	}


	/**
	 * Created on first use with the event bus and reused afterwards.
	 */
	private InAppReviewHandler getInAppReviewHandler() {
		if (inAppReviewHandler == null) {
			inAppReviewHandler = new InAppReviewHandler(eventFlowBus);
		}
		return inAppReviewHandler;
	}


	/**
	 * Builds HTML in which each version gets a bold heading of the label and versionName, followed
	 * by one bullet line per feature. Versions after the first are preceded by two line breaks.
	 * Two versions A and B give heading A, bullets, <br/><br/>, heading B, bullets, and then the
	 * footer.
	 */
	private String getNewFeaturesString(List<VersionFeature> features) {
		StringBuilder builder = new StringBuilder();
		boolean isFirst = true;
		for (VersionFeature feature : features) {
			builder.append(isFirst ? "" : "<br/><br/>");
			builder.append("<font color='#74A5F4'><b><big>");
			builder.append(getString(2131953369));
			builder.append(" ");
			builder.append(PortionFormatter.versionName(feature.version));
			builder.append("</big></b></font><br/>");
			for (String item : feature.features) {
				builder.append("   \u2022 ");
				builder.append(item);
				builder.append("<br/>");
			}
			isFirst = false;
		}
		return builder + getFooter();
	}


	/**
	 * A result of 0 equals ConnectionResult.SUCCESS. Any other result optionally shows a message
	 * with MainRunnable index 4 and returns false.
	 */
	private boolean isGooglePlayServiceAvailable(Activity activity, boolean showMessage) {
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != 0) {
			if (showMessage) {
				showGooglePlayServiceMessage(getString(2131952313), getString(2131952316), getString(2131952317), true,
					new MainRunnable(this, 4));
			}
			return false;
		}
		return true;
	}


	/**
	 * Logs tg_click_tab with the tab name under the key tab. Nothing happens without a tracker,
	 * and errors are logged.
	 */
	private void sendAnalyticEvent(String tab) {
		try {
			AnalyticsTracker tracker = AnalyticsHolder.tabTracker;
			if (tracker != null) {
				Bundle bundle = new Bundle();
				bundle.putString("tab", tab);
				tracker.logEvent(bundle, "tg_click_tab");
			}
		} catch (Exception e) {
			Analytics.logError(e);
		}
	}


	/**
	 * Reads the version summaries from a raw resource and keeps versions above
	 * MyBookApplication.previousVersion and at most 1013. With previousVersion 1010, versions 1011
	 * to 1013 are shown, while 1010 and 1014 are left out. No match, no summaries or no holder
	 * shows nothing, and read errors are logged.
	 */
	private void showNewFeaturesDialog() {
		try {
			String summaryJson = FileUtils.readText(getResources().openRawResource(2131886138));
			VersionSummaryHolder holder = (VersionSummaryHolder) new JsonMapper().parse(VersionSummaryHolder.class, summaryJson);
			if (holder != null) {
				VersionFeature[] versionSummaries = holder.versionSummaries;
				if (versionSummaries != null && versionSummaries.length != 0) {
					ArrayList<VersionFeature> newFeatures = new ArrayList<>();
					for (VersionFeature feature : holder.versionSummaries) {
						int version = feature.version;
						if (version > MyBookApplication.previousVersion && version <= 1013) {
							newFeatures.add(feature);
						}
					}
					if (newFeatures.isEmpty()) {
						return;
					}
					showDialog(getResources().getString(2131952615), getNewFeaturesString(newFeatures), null, 5, null);
				}
			}
		} catch (IOException e) {
			Analytics.logError(e);
		}
	}


	/**
	 * The message and URL travel as UPDATE_MSG and UPDATE_URL; onNewIntent passes null for both.
	 */
	public void showUpdateDialog(String message, String url) {
		UpdateDialogFragment updateDialog = new UpdateDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("UPDATE_MSG", message);
		bundle.putString("UPDATE_URL", url);
		updateDialog.setArguments(bundle);
		updateDialog.show(getSupportFragmentManager(), null);
	}


	/**
	 * Dialog form of the check-in intro, as opposed to the full-screen fragment that
	 * startCheckInIntroFragment(CheckInIntroData) pushes.
	 */
	private void startCheckInIntroDialogFragment(CheckInIntroData intro) {
		CheckInIntroDialogFragment fragment = new CheckInIntroDialogFragment();
		fragment.setArgument(intro);
		fragment.show(getSupportFragmentManager(), "");
	}


	private void startCheckInIntroFragment(CheckInIntroData intro) {
		CheckInIntroFragment fragment = new CheckInIntroFragment();
		fragment.setArgument(intro);
		startFragment(fragment);
	}


	/**
	 * Subscribes each event type to a MainEventHandler or SecondaryEventHandler, with an index
	 * selecting its action, and keeps every job in compositeEventJob. Four types are sticky
	 * (RefreshWorkersEvent, StudyBookEvent, StudyBarVisibilityEvent and BookStateEvent), so they
	 * also deliver the latest event posted before subscribing.
	 */
	private void subscribeForAllEvents() {
		compositeEventJob.add(eventFlowBus.subscribe(LoginEvent.class).collect(new MainEventHandler(this, 29)));
		compositeEventJob.add(eventFlowBus.subscribe(LogoutEvent.class).collect(new MainEventHandler(this, 7)));
		compositeEventJob.add(eventFlowBus.subscribe(GuestLoginEvent.class).collect(new MainEventHandler(this, 18)));
		compositeEventJob.add(eventFlowBus.subscribe(HighlightsSyncEvent.class).collect(new MainEventHandler(this, 22)));
		compositeEventJob.add(eventFlowBus.subscribe(LoginNeededColdEvent.class).collect(new MainEventHandler(this, 23)));
		compositeEventJob.add(eventFlowBus.subscribe(ToastEvent.class).collect(new MainEventHandler(this, 24)));
		compositeEventJob.add(eventFlowBus.subscribe(MessageEvent.class).collect(new MainEventHandler(this, 25)));
		compositeEventJob.add(eventFlowBus.subscribe(AlertEvent.class).collect(new MainEventHandler(this, 26)));
		compositeEventJob.add(eventFlowBus.subscribe(RemotePopupEvent.class).collect(new MainEventHandler(this, 27)));
		compositeEventJob.add(eventFlowBus.subscribe(InAppReviewEvent.class).collect(new MainEventHandler(this, 28)));
		compositeEventJob.add(eventFlowBus.subscribe(UserInfoChangedEvent.class).collect(new SecondaryEventHandler(this, 0)));
		compositeEventJob.add(eventFlowBus.subscribe(AudioTocEvent.class).collect(new SecondaryEventHandler(this, 1)));
		compositeEventJob.add(eventFlowBus.subscribeSticky(RefreshWorkersEvent.class).collect(new SecondaryEventHandler(this, 2)));
		compositeEventJob.add(eventFlowBus.subscribeSticky(StudyBookEvent.class).collect(new MainEventHandler(this, 0)));
		compositeEventJob.add(eventFlowBus.subscribeSticky(StudyBarVisibilityEvent.class).collect(new MainEventHandler(this, 1)));
		compositeEventJob.add(eventFlowBus.subscribe(BookOpenedEvent.class).collect(new MainEventHandler(this, 2)));
		compositeEventJob.add(eventFlowBus.subscribe(OpenUrlEvent.class).collect(new MainEventHandler(this, 3)));
		compositeEventJob.add(eventFlowBus.subscribe(RestrictedResetEvent.class).collect(new MainEventHandler(this, 4)));
		compositeEventJob.add(eventFlowBus.subscribe(SessionInvalidEvent.class).collect(new MainEventHandler(this, 5)));
		compositeEventJob.add(eventFlowBus.subscribe(LoggedOutEvent.class).collect(new MainEventHandler(this, 6)));
		compositeEventJob.add(eventFlowBus.subscribe(KeepUpdateEvent.class).collect(new MainEventHandler(this, 8)));
		compositeEventJob.add(eventFlowBus.subscribe(SubscriptionSyncEvent.class).collect(new MainEventHandler(this, 9)));
		compositeEventJob.add(eventFlowBus.subscribe(EpubHighlightEvent.class).collect(new MainEventHandler(this, 10)));
		compositeEventJob.add(eventFlowBus.subscribe(PdfHighlightEvent.class).collect(new MainEventHandler(this, 11)));
		compositeEventJob.add(eventFlowBus.subscribe(DeskSyncEvent.class).collect(new MainEventHandler(this, 12)));
		compositeEventJob.add(eventFlowBus.subscribe(BookUpdateEvent.class).collect(new MainEventHandler(this, 13)));
		compositeEventJob.add(eventFlowBus.subscribe(BookProgressEvent.class).collect(new MainEventHandler(this, 14)));
		compositeEventJob.add(eventFlowBus.subscribeSticky(BookStateEvent.class).collect(new MainEventHandler(this, 15)));
		compositeEventJob.add(eventFlowBus.subscribe(NotificationReceivedEvent.class).collect(new MainEventHandler(this, 16)));
		compositeEventJob.add(eventFlowBus.subscribe(BadgeChangedEvent.class).collect(new MainEventHandler(this, 17)));
		compositeEventJob.add(eventFlowBus.subscribe(ForceUpdateEvent.class).collect(new MainEventHandler(this, 19)));
		compositeEventJob.add(eventFlowBus.subscribe(CoverUpdateEvent.class).collect(new MainEventHandler(this, 20)));
		compositeEventJob.add(eventFlowBus.subscribe(WarningEvent.class).collect(new MainEventHandler(this, 21)));
	}


	@Override
	public void closeAnyDialogs() {
		super.closeAnyDialogs();
	}


	/**
	 * These getters hand the objects the activity holds to fragments through the host interfaces,
	 * returning the held references.
	 */
	@Override
	@NonNull
	public AudioPlayerService getAudioPlayerService() {
		return getPlayerService();
	}


	@Override
	@NonNull
	public BookCoverRepository getBookCoverRepository() {
		return bookCoverRepository;
	}


	@Override
	@NonNull
	public BookListDataProvider getBookListDataProvider() {
		return bookListDataProvider;
	}


	@Override
	public SparseArray<QuickLink> getCategoriesTree() {
		return categoriesTree;
	}


	@Override
	@NonNull
	public CommonServiceProxy getCommonServiceProxy() {
		return commonServiceProxy;
	}


	@Override
	@NonNull
	public DownloadHandler getDownloadHandler() {
		return downloadHandler;
	}


	@Override
	@NonNull
	public EventFlowBus getEventFlowBus() {
		return eventFlowBus;
	}


	@Override
	@NonNull
	public FragmentStackManager getFragmentStackManager() {
		return mFragmentStackManager;
	}


	@Override
	@NonNull
	public Prefs getPref() {
		return prefs;
	}


	public PurchaseSource getPurchaseRepository() {
		return purchaseRepository;
	}


	@Override
	@NonNull
	public RestrictedUtiles getRestrictedUtiles() {
		return restrictedUtiles;
	}


	@Override
	public SliderLifeCycleActions getSliderLifeCycleActions() {
		return sliderLifeCycleActions;
	}


	@Override
	@NonNull
	public SliderResumePositionStore getSliderResumePositionStore() {
		return sliderResumePositionStore;
	}


	@Override
	@NonNull
	public PrivazoAppRepository getPrivazoAppRepository() {
		return repository;
	}


	/**
	 * Builds the profile pager without starting it; startUserProfileFragment pushes the result.
	 */
	public BaseFragment getUserProfileFragment(int userId, int tab, String name, String image, String title, boolean isOwner) {
		ProfilePagerFragment fragment = new ProfilePagerFragment();
		fragment.setArguments(ProfilePagerFragment.prepareInputBundle(userId, tab, name, image, title, isOwner));
		return fragment;
	}


	/**
	 * The activity becomes the search fragment's delegate.
	 */
	@Override
	public void goToSearch(boolean fromStore) {
		SearchFragment fragment = SearchFragment.newInstance(fromStore);
		fragment.setDelegate(this);
		startFragment(fragment);
	}


	/**
	 * Drops the session: the in-memory token is emptied, library sync is marked invalid, the
	 * session is cleared with expiry 0, the refresh token is removed, and the account is set to
	 * the logged-out state; then keepUpdate(true) runs.
	 */
	@Override
	public void invalidateSession() {
		TokenStore tokenStore = ((ApiProviderImpl) apiProvider).tokenStore;
		tokenStore.token = "";
		librarySyncProvider.isSessionValid = false;
		commonServiceProxy.setSession(null, 0L);
		commonServiceProxy.setRefreshToken(null);
		commonServiceProxy.setAccountInfo(AccountInfo.LoggedOutState());
		((DefaultWorkerManager) workerManager).keepUpdate(true);
	}


	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}


	/**
	 * Unlike onCreate, a data URI here opens ExternalUrlFragment directly and does not block
	 * dialogs. FIRST_FRAGMENT 1004 opens book details, 1018 opens a notification banner's
	 * destination, 1022 opens the update dialog, and 1048 removes the reading reminder; other
	 * values do nothing.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri data = intent.getData();
		if (data != null && !data.toString().toLowerCase().matches(".*bookapp.example/?")) {
			ExternalUrlFragment fragment = new ExternalUrlFragment();
			fragment.setArguments(ExternalUrlFragment.prepareInputBundle(data.toString()));
			startFragment(fragment);
		}
		int firstFragment = intent.getIntExtra("FIRST_FRAGMENT", -1);
		if (firstFragment == 1004) {
			BookWrapper wrapper = BookWrapper.deserialize(intent.getExtras());
			// An audio book whose default tab is 2 opens nothing here; every other book opens its
			// details.
			if (!wrapper.isAudioBook() || wrapper.getDefaultTab() != 2) {
				startBookDetailsFragment(wrapper);
			}
		} else if (firstFragment == 1018) {
			// NOTIFY_ID defaults to -1 when absent.
			actOnBannerNotificationClicked(Destination.deserialize(intent.getExtras()), intent.getIntExtra("NOTIFY_ID", -1));
		} else if (firstFragment == 1022) {
			showUpdateDialog(null, null);
		} else if (firstFragment == 1048) {
			// The sticky event also reaches subscribers that register later, and the reminder
			// service gets the remove-alarm command.
			eventFlowBus.postSticky(new ReminderRemovedEvent());
			ReminderAlarmService.executeCommand(this,
				ReminderAlarmService.newCommand(this, "ActionRemoveAlarm"));
		}
	}


	/**
	 * Change types 1, 2 and 3 resync the profile badge; other types are ignored.
	 */
	@Override
	public void onNotificationsChanged(NewNotificationWrapper wrapper, int changeType) {
		if (changeType == 1 || changeType == 2 || changeType == 3) {
			syncBottomNavigationViewBadge();
		}
	}


	@Override
	public void onTabIndexChanged(int oldIndex, int newIndex) {
		super.onTabIndexChanged(oldIndex, newIndex);
	}


	@Override
	public BottomNavigationView provideBottomNavigation() {
		return bottomNavigationView;
	}


	@Override
	public View provideMainContentView() {
		return findViewById(2131363424);
	}


	@Override
	public SlidingUpPanelLayout provideSlidUpLayout() {
		return playerSlider;
	}


	@Override
	public void setSliderLifeCycleActions(@Nullable SliderLifeCycleActions sliderLifeCycleActions) {
		this.sliderLifeCycleActions = sliderLifeCycleActions;
	}


	@Override
	public void showChangeUserNameDialog() {
		showChangeUserNameDialog(null);
	}


	/**
	 * Both short overloads pass true for the extra flag of the seven-argument form.
	 */
	@Override
	public void showConfirmDialog(String title, String message, String positive, String negative, View.OnClickListener listener,
			Runnable onDismiss) {
		showConfirmDialog(title, message, positive, negative, true, listener, onDismiss);
	}


	@Override
	public void showConfirmDialog(String title, String message, String positive, String negative, View.OnClickListener listener) {
		showConfirmDialog(title, message, positive, negative, true, listener, null);
	}


	/**
	 * Needs the network. The sheet receives the listener and the given category.
	 */
	@Override
	public void showCreateUserCategoryBottomSheet(CategoryCreatedListener listener, LibraryUserCategory category) {
		if (!SubscriptionChecker.isNetworkAvailable()) {
			showNoConnectionWarningToast();
			return;
		}
		CreateUserCategoryBottomSheet sheet = new CreateUserCategoryBottomSheet();
		sheet.createBundle(listener, category);
		sheet.show(getSupportFragmentManager(), "");
	}


	/**
	 * Device management opens in the analytics web view when flagged; otherwise it opens outside
	 * the app through OpenUrlEvent.
	 */
	@Override
	public void showDeviceManagementFragment() {
		CoreUrlResponse response = commonServiceProxy.getCoreUrls();
		String url = SubscriptionChecker.buildUrl(response.deviceManagementWebview, response.deviceManagementUrl, commonServiceProxy.getAuthToken(),
			SubscriptionChecker.getLanguage());
		if (response.deviceManagementWebview) {
			WebViewAnalyticsFragment fragment = new WebViewAnalyticsFragment();
			fragment.setArguments(WebViewAnalyticsFragment.prepareBundleForDeviceManagement(url));
			startFragment(fragment);
		} else {
			eventFlowBus.post(new OpenUrlEvent(url));
		}
	}


	public void showEditUserCategoryBottomSheet(LibraryUserCategory category, CategoryEditListener listener) {
		if (!SubscriptionChecker.isNetworkAvailable()) {
			showNoConnectionWarningToast();
			return;
		}
		EditUserCategoryBottomSheet sheet = new EditUserCategoryBottomSheet();
		sheet.createBundle(category, listener);
		sheet.show(getSupportFragmentManager(), "");
	}


	/**
	 * HIGHLIGHTED uses showHighlighted with 112 as its last argument, ALERT and ERROR use their
	 * own methods, and any other style uses the plain message.
	 */
	@Override
	public void showToast(@NonNull String message, @Nullable String description, @NonNull ToastStyle style) {
		if (style == ToastStyles.HIGHLIGHTED) {
			Toaster.showHighlighted(Toaster.INSTANCE, this, message, description, 112);
		} else if (style == ToastStyles.ALERT) {
			Toaster.INSTANCE.showAlert(this, message, description, null);
		} else if (style == ToastStyles.ERROR) {
			Toaster.INSTANCE.showError(this, message, description);
		} else {
			Toaster.INSTANCE.showMessage(this, message, description, null);
		}
	}


	@Override
	public void showUserCategoryManagerBottomSheet(BookWrapper wrapper) {
		showUserCategoryManagerBottomSheet(wrapper, false);
	}


	/**
	 * Needs the network. It shows progress and requests the book's categories, passing an empty
	 * list for the callback to fill, with mode 3 when editing shelves and 2 otherwise.
	 */
	@Override
	public void showUserCategoryManagerBottomSheet(BookWrapper wrapper, boolean isEditingShelves) {
		if (!SubscriptionChecker.isNetworkAvailable()) {
			showNoConnectionWarningToast();
			return;
		}
		startProgress();
		ArrayList categories = new ArrayList<>();
		repository.api.getUserCategories(wrapper.getId(), new UserCategoriesCallback(this, categories, isEditingShelves ? 3 : 2, wrapper));
	}


	/**
	 * Ignored while paused. Without an action, a non-empty message becomes an alert and an empty
	 * one shows nothing; with an action, the dialog opens with the listener.
	 */
	public void showUserExtensionDialog(String message, String action, UserExtensionListener listener) {
		if (isPaused) {
			return;
		}
		if (action == null) {
			if (!TextUtils.isEmpty(message)) {
				Toaster.INSTANCE.showAlert(this, PortionFormatter.formatText(message), getResources().getString(2131952699), null);
			}
			return;
		}
		UserExtensionDialog dialog = new UserExtensionDialog();
		dialog.setBundleArguments(message, action);
		dialog.setListener(listener);
		dialog.show(getSupportFragmentManager(), "");
	}


	/**
	 * Needs the network. It shows cancelable progress tied to the callback through DeferredAction,
	 * then requests the details; the callback receives the position and view.
	 */
	@Override
	public void startBookDetailsFragmentAsync(String refId, int bookId, View view, int position, String source) {
		if (!SubscriptionChecker.isNetworkAvailable()) {
			showNoConnectionWarningToast();
			return;
		}
		BookDetailsCallback callback = new BookDetailsCallback(this, position, view);
		startProgress(true, new DeferredAction(callback, 28));
		repository.api.getBookDetails(refId, bookId, callback);
	}


	public void startBookListFragment(BookFilters filters, int type) {
		startBookListFragment(filters, type, null, -1);
	}


	@Override
	public void startCheckInFragment() {
		startFragment(new CheckInFragment());
	}


	/**
	 * silent skips the progress indicator but still requests the intro. Offline, the warning shows
	 * even when silent is set.
	 */
	@Override
	public void startCheckInIntroFragment(boolean silent) {
		if (!SubscriptionChecker.isNetworkAvailable()) {
			showNoConnectionWarningToast();
			return;
		}
		CheckInInfoCallback callback = new CheckInInfoCallback(this, silent);
		if (!silent) {
			startProgress(true, new DeferredAction(callback, 29));
		}
		repository.api.getCheckInIntro(callback);
	}


	@Override
	public void startCheckInListFragment(CheckInHistory history) {
		CheckInListFragment fragment = new CheckInListFragment();
		fragment.createBundle(history);
		fragment.show(getSupportFragmentManager(), null);
	}


	/**
	 * Progress starts now and the prize task runs 500 ms later; runCheckInPrize stops the progress
	 * when it shows the dialog.
	 */
	@Override
	public void startCheckInPrizeFragment(CheckInPrize prize) {
		startProgress();
		new Handler().postDelayed(new DelayedTask(29, this, prize), 500L);
	}


	/**
	 * Opens the comments pager and logs profile_myComments with the current user id when a profile
	 * tracker exists.
	 */
	public void startCommentFragment() {
		Bundle bundle = new Bundle();
		CommentsPagerFragment fragment = new CommentsPagerFragment();
		fragment.setArguments(bundle);
		fragment.setUserVisibleHint(true);
		startFragment(fragment);
		int id = commonServiceProxy.getAccountInfo().id;
		AnalyticsTracker tracker = AnalyticsHolder.profileTracker;
		if (tracker != null) {
			Bundle eventBundle = new Bundle();
			eventBundle.putInt("user_id", id);
			tracker.logEvent(eventBundle, "profile_myComments");
		}
	}


	@Override
	public void startCommentQuoteFragment(QuoteItem quote) {
		QuoteCommentsListFragment fragment = new QuoteCommentsListFragment();
		fragment.setBundleArguments(quote);
		startFragment(fragment);
	}


	public void startDirectMessageFragment() {
		startFragment(SendDirectMessageFragment.getInstance());
	}


	@Override
	public void startDownloadAll() {
		startAudioBookDownload();
	}


	@Override
	public void startMyNotificationFragment() {
		startFragment(new MyNotificationsFragment());
	}


	/**
	 * Passes the purchase to the billing wrapper together with the market install state; without a
	 * wrapper, the purchase is dropped.
	 */
	@Override
	public void startProcessAFromAudio(PurchaseProcess process) {
		IabWrapper iabWrapper = this.iabWrapper;
		if (iabWrapper != null) {
			iabWrapper.processPurchase(process, isIabProviderInstalled);
		}
	}


	@Override
	public void startProcessAFromText(PurchaseProcess process) {
		IabWrapper iabWrapper = this.iabWrapper;
		if (iabWrapper != null) {
			iabWrapper.processPurchase(process, isIabProviderInstalled);
		}
	}


	@Override
	public void startQuoteFragment(int type, int bookId, int userId, String title, boolean elevateOnScroll) {
		QuoteListFragment fragment = new QuoteListFragment();
		if (!elevateOnScroll) {
			fragment.disableActionbarElevationOnScroll();
		}
		fragment.setUserVisibleHint(true);
		fragment.setArguments(QuoteListFragment.prepareInputBundle(type, bookId, userId, title));
		startFragment(fragment);
	}


	@Override
	public void startRegisterActivity(boolean fromProfile) {
		RegisterActivity.startActivity(this, false, fromProfile, true, false, null);
	}


	/**
	 * loginCallback may be null, as runRegisterRequest passes.
	 */
	@Override
	public void startRegisterBottomSheetActivity(LoginCallback loginCallback) {
		RegisterBottomSheet sheet = new RegisterBottomSheet();
		sheet.setLoginCallback(loginCallback);
		sheet.show(getSupportFragmentManager(), "");
	}


	@Override
	public void startRegisterBottomSheetActivityFromAudio(@NonNull LoginCallback loginCallback) {
		startRegisterBottomSheetActivity(loginCallback);
	}


	/**
	 * Loads comment info first, under cancelable progress. The callback holds the title, id,
	 * author and cover.
	 */
	@Override
	public void startSendCommentFragment(int bookId, String title, String author, String cover) {
		CommentInfoCallback callback = new CommentInfoCallback(this, title, bookId, author, cover);
		startProgress(true, new ActionBarRefreshTask(callback, 1));
		repository.api.getCommentInfo(bookId, callback);
	}


	@Override
	public void startTabBookListFragment(BookFilters filters, int type, String title, int listType, BookListTabs tabs) {
		TabBookListFragment fragment = new TabBookListFragment();
		fragment.setArguments(TabBookListFragment.prepareInputBundle(filters, type, title, listType, tabs));
		startFragment(fragment);
	}


	@Override
	public void startTempBookListFragment(BookFilters filters, int type) {
		startTempBookListFragment(filters, type, null, -1);
	}


	public void startTransactionFragment() {
		startFragment(new TransactionFragment());
	}


	@Override
	public void startUserProfileFragment(int userId, int tab, String name, String image, boolean isOwner) {
		startUserProfileFragment(userId, tab, name, image, image, isOwner);
	}


	@Override
	public void startWebViewFragment(String url, String title, OrderRequest orderRequest, PaymentPostProcessor postProcessor) {
		WebViewFragment fragment = new WebViewFragment();
		fragment.setArguments(WebViewFragment.prepareBundleForBuyBook(url, title, orderRequest));
		fragment.setPostProcessor(postProcessor);
		startFragment(fragment);
	}


	@Override
	public void startWebViewFragmentForPayment(String url, String title, OrderRequest orderRequest, PaymentPostProcessor postProcessor) {
		WebViewFragment fragment = new WebViewFragment();
		fragment.setArguments(WebViewFragment.prepareBundleForBuyBook(url, title, orderRequest));
		fragment.setPostProcessor(postProcessor);
		startFragment(fragment);
	}


	/** The payment page of a book's purchase, with its parameters posted to it. */
	@Override
	public void startWebViewFragmentForPayment(String url, String data, PurchaseRequest purchaseRequest, PaymentPostProcessor postProcessor) {
		WebViewFragment fragment = new WebViewFragment();
		fragment.setArguments(WebViewFragment.prepareBundleForPayment(url, data));
		fragment.setPostProcessor(postProcessor);
		startFragment(fragment);
	}


	public void startBookListFragment(BookFilters filters, int type, String title, int listType) {
		BookListFragment fragment = new BookListFragment();
		fragment.setArguments(BookListFragment.prepareInputBundle(filters, type, title, listType));
		startFragment(fragment);
	}


	@Override
	public void startProgress(boolean cancelable, String message, Runnable onCancel) {
		super.startProgress(cancelable, message, onCancel);
	}


	public void startTempBookListFragment(BookFilters filters, int type, String title, int listType) {
		TempBookListFragment fragment = new TempBookListFragment();
		fragment.createBundle(filters, type, title, listType);
		startFragment(fragment);
	}


	public void startUserProfileFragment(int userId, int tab, String name, String image, String title, boolean isOwner) {
		startFragment(getUserProfileFragment(userId, tab, name, image, title, isOwner));
	}


	@Override
	public void startBookListFragment(BookFilters filters, int type, String title, int listType, BookListTabs tabs) {
		BookListFragment fragment = new BookListFragment();
		fragment.setArguments(BookListFragment.prepareInputBundle(filters, type, title, listType, tabs));
		startFragment(fragment);
	}


	/**
	 * Only action 1 does anything: it opens genre selection as if from the profile.
	 */
	@Override
	public void actOnBoxClicked(int action) {
		if (action == 1) {
			showGenreSelection(true);
		}
	}


	@Override
	public void actOnBoxClicked(Destination navigationBox, View bookCover) {
		actOnBoxClicked(navigationBox, null, bookCover, false);
	}


	@Override
	public void actOnBoxClicked(Destination navigationBox) {
		actOnBoxClicked(navigationBox, null, null, false);
	}


	/**
	 * The player container id, under which handlePlayerBackPressConsumed looks up the player
	 * fragment.
	 */
	@Override
	public int provideSlideUpContainerId() {
		return 2131362804;
	}
}
