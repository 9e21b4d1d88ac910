// Cases of the R8-merged MultiDispatchRunnable for parts not in the tree: a slide-in view (SlideInView), the
// search result filter dialog (ir.privazo.features.search.searchResult.ui.SearchFilterDialogFragment), the
// reading-time layout (ir.zennetro.mybook.readingtime.ui.view.ReadingTimeLayout), the app's notification display
// (NotificationHelper) and a bottom sheet's holder (BottomSheetHolder, BottomSheetStateListener); nothing creates
// a MultiDispatchRunnable with these kinds, so they stay out of the build.
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ir.zennetro.mybook.core.MyBookApplication;
import ir.zennetro.mybook.readingtime.ui.view.ReadingTimeLayout;
import ir.zennetro.presentation.SwitchButton;
import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.features.search.searchResult.ui.SearchFilterDialogFragment;

import ir.quadebex.android.R;

import kotlin.jvm.internal.Ref;

// Runs one of several deferred actions, chosen by kind, on target and argument.
public final class MultiDispatchRunnable implements Runnable {

    /**
     * Final, so the case that run chooses never changes between runs.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // This switch has no default branch, so any kind without a case here leaves run doing
        // nothing.
        switch (kind) {
            case 20: {
                // Sets the flag once. Later runs leave it true.
                Ref.BooleanRef slideIn = (Ref.BooleanRef) target;
                ((SlideInView) argument).getClass();
                // The BooleanRef can be shared with whoever created it, and that owner sees the
                // flag turn true after the first run. The getClass call on the view above throws
                // NullPointerException when argument is null, before the flag is read.
                if (!slideIn.element) {
                    slideIn.element = true;
                    int i = SlideInView.SLIDE_DURATION;
                }
                return;
            }
            case 19: {
                // Applies the theme style to the switch button through the dialog's static helper.
                SearchFilterDialogFragment.styleSwitch((SwitchButton) target, (ThemeStyle) argument);
                return;
            }
            // The flag is set only after update returns. If update throws, it stays unchanged.
            case 15: {
                int k = ReadingTimeLayout.DEFAULT_STATE;
                ReadingTimeLayout r5 = (ReadingTimeLayout) target;
                ((Ref.BooleanRef) argument).getClass();
                // The getClass call above makes a null argument throw before update, so the layout
                // is never changed when the flag cannot be set.
                r5.update();
                ((Ref.BooleanRef) argument).element = true;
                return;
            }
            // Shows only when shouldShow is set, unlike case 3, which shows unconditionally.
            case 4: {
                Handler applicationHandler = MyBookApplication.applicationHandler;
                MyBookApplication application = (MyBookApplication) target;
                // getClass throws NullPointerException on a null application before the event is
                // read.
                application.getClass();
                NotificationReceivedEvent notificationEvent = (NotificationReceivedEvent) argument;
                // With shouldShow false the event is dropped here and nothing is displayed.
                if (notificationEvent.shouldShow) {
                    NotificationHelper.show(application, notificationEvent.notification);
                }
                return;
            }
            case 3: {
                Handler applicationHandler = MyBookApplication.applicationHandler;
                MyBookApplication application2 = (MyBookApplication) target;
                application2.getClass();
                NewNotificationWrapper newNotificationWrapper = (NewNotificationWrapper) argument;
                // The wrapper itself is shown directly; no NotificationReceivedEvent or shouldShow
                // flag is involved.
                NotificationHelper.show(application2, newNotificationWrapper);
                return;
            }
            // Expands the sheet. setBottomSheetCallback leaves the new BottomSheetStateListener as
            // its only callback.
            case 1: {
                BottomSheetHolder holder = (BottomSheetHolder) target;
                holder.getClass();
                // The sheet is found by the Material id design_bottom_sheet, so argument must be a
                // Material bottom-sheet dialog.
                FrameLayout frameLayout = (FrameLayout) ((Dialog) argument).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                // The new listener is built from the holder and the fixed value 2.
                BottomSheetStateListener callback = new BottomSheetStateListener(holder, 2);
                behavior.setBottomSheetCallback(callback);
                return;
            }
        }
    }
}
