/*
 * Kotlin one-argument function whose caseId picks one of several unrelated actions on the stored
 * target, casting both the argument and the target to the types that case expects. The cases apply
 * a theme to a player sample fragment and forward player state to driving mode. Others rebuild an
 * index list, set book-detail guide flags, reset desk state on error, or clear the reading desk
 * and reminder. The rest finish registration after a successful login, start a search filter
 * request, or run progress bar animations. A caseId with no case does nothing, and every path
 * returns Unit.INSTANCE.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelKt;

import ir.zennetro.mybook.readingtime.ui.view.ReadingTimeLayout;
import ir.zennetro.mybook.readingtime.viewmodel.ReadingDeskViewModel;
import ir.zennetro.mybook.readingtime.viewmodel.ReadingReportViewModel;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.ReminderWrapper;
import ir.privazo.features.search.searchResult.ui.searchTabs.SearchTabFragment;
import ir.privazo.features.search.searchResult.ui.searchTabs.SearchTabViewModel;
import ir.privazo.player.ui.fragments.control.PlayerControlSampleFragment;
import ir.privazo.player.ui.fragments.driving.PlayerDrivingModeFragment;
import ir.privazo.player.ui.fragments.index.PlayerIndexSampleFragment;
import ir.privazo.register.webView.RegisterWebViewFragment;
import ir.privazo.repository.model.db.DbRepository;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DispatchingAction extends Lambda implements Function1 {
    /**
     * The caller must pair each caseId with a target of the matching type, because every case
     * casts target unchecked and a mismatch throws ClassCastException.
     */
    public final int caseId;
    public final Object target;

    public DispatchingAction(Object o, int i) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
        this.caseId = i;
        this.target = o;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 1:
                AppTheme appTheme = (AppTheme) obj;
                // A null theme is rejected with an exception before the fragment is touched.
                Intrinsics.checkNotNullParameter(appTheme, "appTheme");
                PlayerControlSampleFragment playerControlSampleFragment = (PlayerControlSampleFragment) this.target;
                playerControlSampleFragment.setAppTheme(appTheme);
                playerControlSampleFragment.syncTheme();
                return Unit.INSTANCE;
            case 2:
                PlayerStatesAction playerStatesAction = (PlayerStatesAction) obj;
                Intrinsics.checkNotNull(playerStatesAction);
                ((PlayerDrivingModeFragment) this.target).applyPlayerStatesAction(playerStatesAction);
                return Unit.INSTANCE;
            case 3:
                // The event is only null-checked; its contents are not read before the index list
                // is rebuilt.
                Intrinsics.checkNotNullParameter((IndexLoadEvent) obj, "it");
                ((PlayerIndexSampleFragment) this.target).initIndexRecyclerView();
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter((GuideEvent) obj, "it");
                LibraryHostActivity libraryHostActivity = ((BookDetailGuide) this.target).activity;
                // Marks all five book-detail guide flags as done. Each of the first four opens its
                // own editor and applies asynchronously, and the scroll flag goes through
                // PrefsUtils.putBoolean instead.
                libraryHostActivity.getPref().sharedPreferences.edit().putBoolean("PREFS_BD_SWIPE_VIEW_FLAG", true).apply();
                libraryHostActivity.getPref().sharedPreferences.edit().putBoolean("PREFS_BD_TAGS_END_FLAG", true).apply();
                libraryHostActivity.getPref().sharedPreferences.edit().putBoolean("PREFS_BD_REVIEW_END_FLAG", true).apply();
                libraryHostActivity.getPref().sharedPreferences.edit().putBoolean("PREFS_BD_QUOTE_END_FLAG", true).apply();
                PrefsUtils.putBoolean(libraryHostActivity.getPref().sharedPreferences, "PREFS_BD_SCROLL_END_FLAG", true);
                return Unit.INSTANCE;
            case 6:
                Throwable error = (Throwable) obj;
                ((ReadingDeskViewModel) this.target).deskState.update(new DeskLoadState(false, 0));
                error.printStackTrace();
                return Unit.INSTANCE;
            case 7:
                Intrinsics.checkNotNullParameter((ResetRequest) obj, "it");
                ReadingTimeLayout readingTimeLayout = (ReadingTimeLayout) this.target;
                DeskStrategy deskStrategy = ReadingTimeLayout.getDeskStrategy(readingTimeLayout);
                List<BookWrapper> bookList = deskStrategy.deskBooksList;
                // A null list means the property was never set. The Kotlin helper always throws
                // UninitializedPropertyAccessException, so the following throw is never reached.
                if (bookList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deskBooksList");
                    throw null;
                }
                ReadingDeskViewModel readingDeskViewModel = deskStrategy.viewModel;
                readingDeskViewModel.getClass();
                // Takes every book off the reading desk
                for (BookWrapper bookItem : bookList) {
                    // Each book is cleared by id in its own repository call, so an empty desk list
                    // makes no calls.
                    readingDeskViewModel.repository.setBookOnDesk(bookItem.getId(), false);
                }
                DeskBookAdapter bookCoverAdapter = deskStrategy.adapter;
                // With no adapter only the repository changes, and there is no list to clear on
                // screen.
                if (bookCoverAdapter != null) {
                    bookCoverAdapter.clear();
                }
                ReportStrategy readingReportStrategy = ReadingTimeLayout.getReportStrategy(readingTimeLayout);
                Context context = readingReportStrategy.view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ReadingReportViewModel readingReportViewModel = readingReportStrategy.viewModel;
                // The reminder is switched off through the view model before the stored reminder
                // is rewritten.
                readingReportViewModel.setReminderEnabled(context, false);
                Context context2 = readingReportStrategy.view.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                DbRepository dbRepository = readingReportViewModel.dbRepository;
                Intrinsics.checkNotNullParameter(dbRepository, "dbRepository");
                // Resets the reminder to its defaults
                ReminderWrapper reminderWrapper = dbRepository.getReminder();
                // The defaults are 20:00 with repeating off and no repeating days.
                reminderWrapper.setHour(20);
                reminderWrapper.setMinute(0);
                reminderWrapper.setTitle("\u0648\u0642\u062a \u0645\u0637\u0627\u0644\u0639\u0647 \u0634\u062f. \u06a9\u062a\u0627\u0628\u200c\u0647\u0627 \u0631\u0648\u06cc \u0645\u06cc\u0632 \u0645\u0637\u0627\u0644\u0639\u0647 \u0645\u0646\u062a\u0638\u0631\u062a \u0647\u0633\u062a\u0646\u062f.");
                reminderWrapper.setRepeatingDays(null);
                reminderWrapper.setRepeating(false);
                // Saving persists the defaults in place of the previous reminder.
                dbRepository.saveReminder(reminderWrapper);
                // Both flag writes open the same file name, leading space included, in mode 0
                // (private), so they land in one preferences file.
                SharedPreferences sharedPreferences = context2.getSharedPreferences(" ir.privazo.readingtime.persistence.STORAGE", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                // Each of the two flags uses its own editor and applies asynchronously.
                editor.putBoolean("keyFirstReminderSet", false);
                editor.apply();
                SharedPreferences sharedPreferences2 = context2.getSharedPreferences(" ir.privazo.readingtime.persistence.STORAGE", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                Intrinsics.checkNotNullExpressionValue(editor2, "editor");
                editor2.putBoolean("keyReminderActive", false);
                editor2.apply();
                return Unit.INSTANCE;
            case 9:
                AuthResult authResult = (AuthResult) obj;
                Intrinsics.checkNotNullParameter(authResult, "result");
                // Only AuthSuccess acts; every other AuthResult returns without effect.
                boolean z = authResult instanceof AuthSuccess;
                if (z) {
                    RegisterWebViewFragment registerFragment = (RegisterWebViewFragment) this.target;
                    // When started from splash, a successful login opens the store. Otherwise the
                    // fragment sends a LOGIN refresh event and finishes the host activity.
                    if (registerFragment.splash) {
                        registerFragment.getBaseActivity().startStore();
                    } else {
                        registerFragment.sendRefreshedHotEvent(HotEventType.LOGIN);
                        registerFragment.getBaseActivity().finish();
                    }
                }
                return Unit.INSTANCE;
            case 15:
                // filterId is cast and passed on without a null check.
                String filterId = (String) obj;
                SearchTabFragment searchTabFragment = (SearchTabFragment) this.target;
                final SearchTabViewModel searchTabViewModel = searchTabFragment.searchTabViewModel;
                if (searchTabViewModel != null) {
                    final String keyword = searchTabFragment.getTerm();
                    final String tabUrl = searchTabFragment.getTabUrl();
                    Intrinsics.checkNotNullParameter(keyword, "term");
                    Intrinsics.checkNotNullParameter(tabUrl, "tabUrl");
                    // loading is set to true before the coroutine starts, so the UI already shows
                    // loading while ApplyFilterTask runs in viewModelScope, which cancels it when
                    // the view model is cleared.
                    searchTabViewModel.loading.setValue(Boolean.TRUE);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(searchTabViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyFilterTask(searchTabViewModel, tabUrl, keyword, filterId, null));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("searchTabViewModel");
                    throw null;
                }
                return Unit.INSTANCE;
            case 21:
                ContentLoadingProgressBar contentLoadingProgressBar2 = (ContentLoadingProgressBar) obj;
                Intrinsics.checkNotNullParameter(contentLoadingProgressBar2, "progressBar");
                ProgressBarHost host = (ProgressBarHost) this.target;
                // Running animators are cancelled first so that a repeat call does not leave two
                // sets animating the same bar.
                Animator animator = host.scaleXAnimator;
                if (animator != null) {
                    animator.cancel();
                }
                Animator animator2 = host.scaleYAnimator;
                if (animator2 != null) {
                    animator2.cancel();
                }
                Animator animator3 = host.progressAnimator;
                if (animator3 != null) {
                    animator3.cancel();
                }
                Animator animator4 = host.scaleXAnimator;
                if (animator4 != null) {
                    animator4.cancel();
                }
                Animator animator5 = host.scaleYAnimator;
                if (animator5 != null) {
                    animator5.cancel();
                }
                // Max 5000 matches the 0 to 5000 progress range over 5000 ms, so progress advances
                // about one unit per millisecond.
                contentLoadingProgressBar2.setMax(5000);
                // A single-value ObjectAnimator starts from the property's current value, so the
                // bar grows to 1.5 on x and 1.4 on y over 150 ms.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(contentLoadingProgressBar2, "scaleX", 1.5f);
                ofFloat.setDuration(150);
                host.scaleXAnimator = ofFloat;
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(contentLoadingProgressBar2, "scaleY", 1.4f);
                ofFloat2.setDuration(150);
                host.scaleYAnimator = ofFloat2;
                ProgressAnimatorListener listener = new ProgressAnimatorListener(host, contentLoadingProgressBar2);
                ObjectAnimator ofInt = ObjectAnimator.ofInt(contentLoadingProgressBar2, "progress", 0, 5000);
                ofInt.setDuration(5000);
                ofInt.addListener(listener);
                // The new animators are stored on the host so that the next call can cancel them.
                host.progressAnimator = ofInt;
                ofInt.start();
                ObjectAnimator objectAnimator = host.scaleXAnimator;
                if (objectAnimator != null) {
                    objectAnimator.start();
                }
                ObjectAnimator objectAnimator2 = host.scaleYAnimator;
                if (objectAnimator2 != null) {
                    objectAnimator2.start();
                }
                return Unit.INSTANCE;
        }
        // Kinds of the library half are not handled here.
        return Unit.INSTANCE;
    }
}
