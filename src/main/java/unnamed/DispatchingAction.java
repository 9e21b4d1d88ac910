package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.SnapshotMutableDoubleStateImpl;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.SnapshotMutableLongStateImpl;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.collection.IdentityArrayIntMap;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.input.pointer.PointerIcon;
import androidx.compose.ui.input.pointer.PointerIconService;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.datastore.core.SingleProcessDataStore;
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

import java.util.LinkedHashSet;
import java.util.List;

/**
 * One function object serves many unrelated callbacks. caseId picks the branch and target holds
 * what that branch acts on. target must have the type that branch casts it to, or invoke throws
 * ClassCastException. A wrong pairing only fails when invoke runs.
 */
public final class DispatchingAction extends fj3 implements en2 {
    public final int caseId;
    public final Object target;

    public DispatchingAction(Object o, int i) {
        super(1);
        this.caseId = i;
        this.target = o;
    }

    @Override
    public final Object invoke(Object obj) {
        // This is never reassigned, so cases 13 and 14 read it as the literal true.
        boolean finalThrowBinaryAssertionFailed = true;
        switch (this.caseId) {
            case 0:
                ((Painter) this.target).onDraw((DrawScope) obj);
                return lq7.a;
            case 1:
                AppTheme appTheme = (AppTheme) obj;
                ha3.n(appTheme, "appTheme");
                PlayerControlSampleFragment playerControlSampleFragment = (PlayerControlSampleFragment) this.target;
                // The theme is stored before syncTheme runs, so the sync sees the new value.
                playerControlSampleFragment.setAppTheme(appTheme);
                playerControlSampleFragment.syncTheme();
                return lq7.a;
            case 2:
                PlayerStatesAction playerStatesAction = (PlayerStatesAction) obj;
                ha3.k(playerStatesAction);
                ((PlayerDrivingModeFragment) this.target).applyPlayerStatesAction(playerStatesAction);
                return lq7.a;
            case 3:
                ha3.n((IndexLoadEvent) obj, "it");
                ((PlayerIndexSampleFragment) this.target).initIndexRecyclerView();
                return lq7.a;
            case 4:
                PointerIconService pointerIconService = (PointerIconService) this.target;
                pointerIconService.setIcon((PointerIcon) obj);
                return lq7.a;
            case 5:
                ha3.n((GuideEvent) obj, "it");
                LibraryHostActivity libraryHostActivity = ((BookDetailGuide) this.target).activity;
                // Marks all five book-detail guide steps as seen at once, so none of these hints
                // shows again after one guide event. Each flag gets its own editor and apply.
                libraryHostActivity.getPref().preferences.edit().putBoolean("PREFS_BD_SWIPE_VIEW_FLAG", true).apply();
                libraryHostActivity.getPref().preferences.edit().putBoolean("PREFS_BD_TAGS_END_FLAG", true).apply();
                libraryHostActivity.getPref().preferences.edit().putBoolean("PREFS_BD_REVIEW_END_FLAG", true).apply();
                libraryHostActivity.getPref().preferences.edit().putBoolean("PREFS_BD_QUOTE_END_FLAG", true).apply();
                StringUtils.putBoolean(libraryHostActivity.getPref().preferences, "PREFS_BD_SCROLL_END_FLAG", true);
                return lq7.a;
            case 6:
                Throwable error = (Throwable) obj;
                ((ReadingDeskViewModel) this.target).deskState.update(new DeskLoadState(false, 0));
                error.printStackTrace();
                return lq7.a;
            case 7:
                ha3.n((ResetRequest) obj, "it");
                ReadingTimeLayout readingTimeLayout = (ReadingTimeLayout) this.target;
                DeskStrategy deskStrategy = ReadingTimeLayout.getDeskStrategy(readingTimeLayout);
                List<BookWrapper> bookList = deskStrategy.deskBooksList;
                // A null list stops the reset here, before any book, reminder or preference is
                // changed.
                if (bookList == null) {
                    ha3.P("deskBooksList");
                    throw null;
                }
                ReadingDeskViewModel readingDeskViewModel = deskStrategy.viewModel;
                readingDeskViewModel.getClass();
                // Takes every book off the reading desk
                for (BookWrapper bookItem : bookList) {
                    readingDeskViewModel.repository.setBookOnDesk(bookItem.getId(), false);
                }
                // The adapter may not exist yet. The books were already taken off the desk in the
                // repository either way.
                DeskBookAdapter bookCoverAdapter = deskStrategy.adapter;
                if (bookCoverAdapter != null) {
                    bookCoverAdapter.clear();
                }
                ReportStrategy readingReportStrategy = ReadingTimeLayout.getReportStrategy(readingTimeLayout);
                Context context = readingReportStrategy.view.getContext();
                ha3.m(context, "getContext(...)");
                ReadingReportViewModel readingReportViewModel = readingReportStrategy.viewModel;
                // The reminder is switched off before its stored fields are reset and saved.
                readingReportViewModel.setReminderEnabled(context, false);
                Context context2 = readingReportStrategy.view.getContext();
                ha3.m(context2, "getContext(...)");
                DbRepository dbRepository = readingReportViewModel.dbRepository;
                ha3.n(dbRepository, "dbRepository");
                // Resets the reminder to its defaults
                ReminderWrapper reminderWrapper = dbRepository.getReminder();
                // Default reminder time is 20:00, with no repeating days and repeating off. The
                // title is fixed text.
                reminderWrapper.setHour(20);
                reminderWrapper.setMinute(0);
                reminderWrapper.setTitle("\u0648\u0642\u062a \u0645\u0637\u0627\u0644\u0639\u0647 \u0634\u062f. \u06a9\u062a\u0627\u0628\u200c\u0647\u0627 \u0631\u0648\u06cc \u0645\u06cc\u0632 \u0645\u0637\u0627\u0644\u0639\u0647 \u0645\u0646\u062a\u0638\u0631\u062a \u0647\u0633\u062a\u0646\u062f.");
                reminderWrapper.setRepeatingDays(null);
                reminderWrapper.setRepeating(false);
                dbRepository.saveReminder(reminderWrapper);
                // Both flags are in the same preferences file, each written with its own editor
                // and apply. After this, the first reminder counts as not set and the reminder as
                // inactive.
                SharedPreferences sharedPreferences = context2.getSharedPreferences(" ir.privazo.readingtime.persistence.STORAGE", 0);
                ha3.m(sharedPreferences, "getSharedPreferences(...)");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                ha3.m(editor, "editor");
                editor.putBoolean("keyFirstReminderSet", false);
                editor.apply();
                SharedPreferences sharedPreferences2 = context2.getSharedPreferences(" ir.privazo.readingtime.persistence.STORAGE", 0);
                ha3.m(sharedPreferences2, "getSharedPreferences(...)");
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                ha3.m(editor2, "editor");
                editor2.putBoolean("keyReminderActive", false);
                editor2.apply();
                return lq7.a;
            case 8:
                Object obj2 = obj;
                ha3.n(obj2, "value");
                ((ControlledComposition) this.target).recordReadOf(obj2);
                return lq7.a;
            case 9:
                AuthResult authResult = (AuthResult) obj;
                ha3.n(authResult, "result");
                // Only an AuthSuccess acts; any other result is ignored. In the splash flow the
                // store starts. Otherwise a LOGIN hot event is sent before the activity finishes.
                boolean z = authResult instanceof AuthSuccess;
                if (z) {
                    RegisterWebViewFragment registerFragment = (RegisterWebViewFragment) this.target;
                    if (registerFragment.splash) {
                        registerFragment.getBaseActivity().startStore();
                    } else {
                        registerFragment.sendRefreshedHotEvent(HotEventType.LOGIN);
                        registerFragment.getBaseActivity().finish();
                    }
                }
                return lq7.a;
            case 10:
                ((rf3) this.target).cancel(null);
                return lq7.a;
            case 11:
                ((tf3) this.target).cancel(null);
                return lq7.a;
            case 12:
                ((do1) this.target).dispose();
                return lq7.a;
            case 13:
                ha3.n(obj, "it");
                SaveableStateRegistry saveableStateRegistry = ((h26) this.target).c;
                // With no registry, every value counts as saveable.
                return Boolean.valueOf(saveableStateRegistry != null ? saveableStateRegistry.canBeSaved(obj) : finalThrowBinaryAssertionFailed);
            case 14:
                // When y64.m leaves the sum unchanged, the whole delta is reported as consumed.
                // Otherwise only the change actually applied is reported.
                float delta = ((Number) obj).floatValue();
                ScrollState scrollState = (ScrollState) this.target;
                float absolute = scrollState.getValue() + delta;
                float withAccumulator = scrollState.accumulator + absolute;
                float coerced = y64.m(withAccumulator, 0.0f, (float) scrollState.getMaxValue());
                boolean notClamped = withAccumulator != coerced ? false : finalThrowBinaryAssertionFailed;
                float consumed = coerced - scrollState.getValue();
                int rounded = y64.Y(consumed);
                // Only the whole part is applied to the scroll value. If rounded is 11 for a
                // consumed 10.7, the accumulator becomes -0.3 and is added on the next call.
                scrollState.setValue(scrollState.getValue() + rounded);
                // Keeps the fractional part for the next scroll
                scrollState.accumulator = consumed - rounded;
                return Float.valueOf(!notClamped ? consumed : delta);
            case 15:
                String filterId = (String) obj;
                SearchTabFragment searchTabFragment = (SearchTabFragment) this.target;
                final SearchTabViewModel searchTabViewModel = searchTabFragment.searchTabViewModel;
                // A missing view model throws instead of silently dropping the selected filter.
                if (searchTabViewModel != null) {
                    final String keyword = searchTabFragment.getTerm();
                    final String tabUrl = searchTabFragment.getTabUrl();
                    ha3.n(keyword, "term");
                    ha3.n(tabUrl, "tabUrl");
                    // Loading is set before the filter task is started with the current term and
                    // tab URL.
                    searchTabViewModel.loading.k(null, Boolean.TRUE);
                    ne1.y(ViewModelKt.getViewModelScope(searchTabViewModel), null, 0, new ApplyFilterTask(searchTabViewModel, tabUrl, keyword, filterId, null), 3);
                } else {
                    ha3.P("searchTabViewModel");
                    throw null;
                }
                return lq7.a;
            case 16:
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                ha3.n(receiver, "$this$fakeSemanticsNode");
                // Role is an inline class; unbox_impl gives the raw value the setter takes.
                SemanticsPropertiesKt.setRole_kuIjeqM(receiver, ((Role) this.target).unbox_impl());
                return lq7.a;
            case 17:
                ((wd6) this.target).b();
                return lq7.a;
            case 18:
                ha3.n(obj, "it");
                // The argument is only checked. The result is whatever the target returns.
                return ((ad1) this.target).invoke();
            case 19:
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                ha3.n(graphicsLayerScope, "$this$null");
                // Copies every stored layer property onto the scope in one pass. A new property
                // needs both a field and a setter line here.
                androidx.compose.ui.graphics.a layer = (androidx.compose.ui.graphics.a) this.target;
                graphicsLayerScope.setScaleX(layer.a);
                graphicsLayerScope.setScaleY(layer.b);
                graphicsLayerScope.setAlpha(layer.c);
                graphicsLayerScope.setTranslationX(layer.d);
                graphicsLayerScope.setTranslationY(layer.e);
                graphicsLayerScope.setShadowElevation(layer.f);
                graphicsLayerScope.setRotationX(layer.g);
                graphicsLayerScope.setRotationY(layer.h);
                graphicsLayerScope.setRotationZ(layer.i);
                graphicsLayerScope.setCameraDistance(layer.j);
                graphicsLayerScope.setTransformOrigin___ExYCQ(layer.k);
                graphicsLayerScope.setShape(layer.l);
                graphicsLayerScope.setClip(layer.m);
                graphicsLayerScope.setRenderEffect(layer.n);
                graphicsLayerScope.setAmbientShadowColor_8_81llA(layer.o);
                graphicsLayerScope.setSpotShadowColor_8_81llA(layer.p);
                graphicsLayerScope.setCompositingStrategy_aDBOjCE(layer.q);
                return lq7.a;
            case 20:
                Throwable failure = (Throwable) obj;
                // A null failure sends nothing downstream. The active-file entry below is removed
                // either way.
                if (failure != null) {
                    ((av6) ((SingleProcessDataStore) this.target).downstreamFlow).k(null, new m92(failure));
                }
                SingleProcessDataStore.Companion companion = SingleProcessDataStore.Companion;
                // The removal uses the companion's lock, the same lock that guards the active-file
                // set, so this store's path is released under it.
                synchronized (companion.getActiveFilesLock$datastore_core()) {
                    companion.getActiveFiles$datastore_core().remove(((SingleProcessDataStore) this.target).getFile().getAbsolutePath());
                }
                return lq7.a;
            case 21:
                ContentLoadingProgressBar contentLoadingProgressBar2 = (ContentLoadingProgressBar) obj;
                ha3.n(contentLoadingProgressBar2, "progressBar");
                ProgressBarHost host = (ProgressBarHost) this.target;
                // Stops any earlier run before new animators are built. This way two runs never
                // drive the same bar at once.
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
                // The max of 5000 matches the 0..5000 progress range run over 5000 ms, so progress
                // rises about one unit per millisecond.
                contentLoadingProgressBar2.setMax(5000);
                // Scales the bar to 1.5x wide and 1.4x tall, each over 150 ms.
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
                host.progressAnimator = ofInt;
                // Progress starts first, then the two scale animators. The listener is tied to
                // this host and bar.
                ofInt.start();
                ObjectAnimator objectAnimator = host.scaleXAnimator;
                if (objectAnimator != null) {
                    objectAnimator.start();
                }
                ObjectAnimator objectAnimator2 = host.scaleYAnimator;
                if (objectAnimator2 != null) {
                    objectAnimator2.start();
                }
                return lq7.a;
            case 22:
                p62 item = (p62) obj;
                ha3.n(item, "it");
                return Boolean.valueOf(ha3.g(item.a, (SnackbarData) this.target));
            case 23:
                // Cases 23 to 27 write the argument into the matching snapshot state. Any Number
                // is accepted; intValue and longValue drop fractions, so 2.9 stores as 2.
                double value = ((Number) obj).doubleValue();
                ((SnapshotMutableDoubleStateImpl) this.target).setDoubleValue(value);
                return lq7.a;
            case 24:
                float value2 = ((Number) obj).floatValue();
                ((SnapshotMutableFloatStateImpl) this.target).setFloatValue(value2);
                return lq7.a;
            case 25:
                int value3 = ((Number) obj).intValue();
                ((SnapshotMutableIntStateImpl) this.target).setIntValue(value3);
                return lq7.a;
            case 26:
                long value4 = ((Number) obj).longValue();
                ((SnapshotMutableLongStateImpl) this.target).setLongValue(value4);
                return lq7.a;
            case 27:
                ((SnapshotMutableStateImpl) this.target).setValue(obj);
                return lq7.a;
            case 28:
                ha3.n(obj, "it");
                ((LinkedHashSet) this.target).add(obj);
                return lq7.a;
            default:
                // Every caseId not listed above lands here, including negative ones. Reads that
                // arrive while the observer is paused are not recorded.
                ha3.n(obj, "state");
                if (!((SnapshotStateObserver) this.target).isPaused) {
                    MutableVector scopeMaps = ((SnapshotStateObserver) this.target).observedScopeMaps;
                    SnapshotStateObserver observer = (SnapshotStateObserver) this.target;
                    synchronized (scopeMaps) {
                        androidx.compose.runtime.snapshots.g scope = observer.currentMap;
                        ha3.k(scope);
                        Object target2 = scope.b;
                        ha3.k(target2);
                        int invalidated = scope.d;
                        IdentityArrayIntMap map = scope.c;
                        // The int map is created on the first recorded read and registered in
                        // scope.f under the same target. Later reads reuse it.
                        if (map == null) {
                            map = new IdentityArrayIntMap();
                            scope.c = map;
                            scope.f.set(target2, map);
                        }
                        scope.c(obj, invalidated, target2, map);
                    }
                }
                return lq7.a;
        }
    }
}
