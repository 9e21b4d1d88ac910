/*
 * Runnable that packs many small deferred actions into one class: the constructor stores a case
 * number, a target and one argument, and run switches on the case number, casts target and
 * argument to the types that case expects, and performs that action. The cases restore list scroll
 * state, scroll a header, publish login or OTP subscription data, forward events to the main
 * activity, expand a bottom sheet, show notifications, close a PDF view and document, and make
 * several UI updates. A target or argument of the wrong type throws ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.radaee.pdf.Document;
import com.radaee.util.PDFThumbView;

import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.core.MyBookApplication;
import ir.zennetro.mybook.fragments.QuoteCommentsAdapter;
import ir.zennetro.mybook.fragments.QuoteCommentsListFragment;
import ir.zennetro.mybook.reader.pdf.NewPDFReaderActivity;
import ir.zennetro.mybook.reader.pdf.search.SearchViewDialogFragment;
import ir.zennetro.mybook.readingtime.ui.view.ReadingTimeLayout;
import ir.zennetro.presentation.SwitchButton;
import ir.quadebex.android.R;
import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.dataprovider.data.PdfHighlight;
import ir.privazo.features.search.searchResult.ui.SearchFilterDialogFragment;
import ir.privazo.register.login.LoginViewModel;
import ir.privazo.register.otp.OtpViewModel;
import ir.privazo.register.webView.RegisterWebViewJavaScriptInterface;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DispatchingRunnable
    implements Runnable {

    /**
     * Chooses the branch in run; values with no case, such as 2, 3 or 8, make run do nothing.
     */
    public final int caseId;
    /**
     * Receiver of the action, cast per case; for instance a LayoutManager in case 0 and a
     * MainActivity in cases 5 and 6.
     */
    public final Object target;
    /**
     * Data the action needs, cast per case; in case 27 the roles swap, with target holding the
     * flag and argument the view.
     */
    public final Object argument;

    public DispatchingRunnable(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch(caseId) {
            case 0:
                RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager)target;
                // A null layout manager skips the restore; otherwise the saved Parcelable is
                // handed over as stored.
                if(layoutManager != null) {
                    layoutManager.onRestoreInstanceState(((Parcelable)argument));
                }
                return;
            case 1:
                FirstPageHeaderHolder firstPageHeaderHolder = (FirstPageHeaderHolder)target;
                Intrinsics.checkNotNullParameter(firstPageHeaderHolder, "this$0");
                FirstPageHeaderBinding binding = firstPageHeaderHolder.binding;
                // The scroll view's first child supplies the content width, so the view needs at
                // least one child, or getChildAt returns null and getMeasuredWidth fails.
                View view = binding.scrollView.getChildAt(0);
                Context context = (Context)argument;
                int padding = context.getResources().getDimensionPixelSize(R.dimen.new_large_padding);
                // Scrolls horizontally to content width minus view width plus twice the padding:
                // with a 1200 px child, a 1000 px view and 16 px padding, x = 1200 - 1000 + 16 +
                // 16 = 232.
                binding.scrollView.scrollTo(view.getMeasuredWidth() - binding.scrollView.getWidth() + padding + padding, 0);
                return;
            case 4:
                LoginViewModel loginViewModel = (LoginViewModel)target;
                Intrinsics.checkNotNullParameter(loginViewModel, "this$0");
                SubscriptionInfo loginSubscriptionInfo = (SubscriptionInfo)argument;
                Intrinsics.checkNotNullParameter(loginSubscriptionInfo, "$subscriptionInfo");
                // Subscription data is published first, then the first desk item's book becomes
                // current, then the whole desk list is saved.
                loginViewModel.subscriptionEvent.postValue(loginSubscriptionInfo);
                // The null and size checks guard only the current-book step; updateDesk still
                // receives the list when it is empty or null.
                if((loginSubscriptionInfo.itemsOnDesk != null) && (loginSubscriptionInfo.itemsOnDesk.size() > 0)) {
                    int loginBookId = loginSubscriptionInfo.itemsOnDesk.get(0).bookId;
                    loginViewModel.bookTracker.setCurrentBook(loginBookId);
                }
                List list1 = loginSubscriptionInfo.itemsOnDesk;
                loginViewModel.deskRepository.updateDesk(list1);
                return;
            case 5:
                MainActivity.handleEvent(((MainActivity)target), ((AppEvent)argument));
                return;
            case 6:
                MainActivity.onDeskItemsSyncDone(((MainActivity)target), ((DeskResult)argument));
                return;
            case 7:
                ExpandedSheetFragment sheetFragment = (ExpandedSheetFragment)target;
                sheetFragment.getClass();
                // Looks up the Material bottom sheet container inside the dialog by its
                // design_bottom_sheet id.
                FrameLayout bottomSheet = (FrameLayout)((Dialog)argument).findViewById(R.id.design_bottom_sheet);
                // Forces the sheet fully open before the fragment's callback is attached.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior sheetbehavior = BottomSheetBehavior.from(bottomSheet);
                SheetStateCallback stateCallback = new SheetStateCallback(sheetFragment, 2);
                // Replaces any registered sheet callbacks with this one
                sheetbehavior.setBottomSheetCallback(stateCallback);
                return;
            case 9:
                Handler handler = MyBookApplication.applicationHandler;
                MyBookApplication myBookApplication = (MyBookApplication)target;
                myBookApplication.getClass();
                NotificationHelper.show(myBookApplication, ((NewNotificationWrapper)argument));
                return;
            case 10:
                Handler handler1 = MyBookApplication.applicationHandler;
                MyBookApplication myBookApplication1 = (MyBookApplication)target;
                myBookApplication1.getClass();
                NotificationReceivedEvent notificationEvent = (NotificationReceivedEvent)argument;
                // Shows the notification only when the event's shouldShow flag is true; otherwise
                // the event is dropped.
                if(notificationEvent.shouldShow) {
                    NotificationHelper.show(myBookApplication1, notificationEvent.notification);
                }
                return;
            case 11:
                HandlerOwner handlerOwner = (HandlerOwner)target;
                handlerOwner.getClass();
                // Thumbnail and PDF view are closed inside one try; if either throws, the error is
                // reported and run returns before the document is closed.
                try {
                    PDFThumbView pdfthumbview = handlerOwner.thumbView;
                    if(pdfthumbview != null) {
                        pdfthumbview.thumbClose();
                    }
                    handlerOwner.pdfView.PDFClose();
                }
                catch(Exception exception) {
                    Analytics.reportException(exception);
                    return;
                }
                Document document1 = (Document)argument;
                // With no document given, only the views are closed.
                if(document1 == null) {
                    return;
                }
                try {
                    // A failure closing the document is reported rather than thrown.
                    document1.Close();
                }
                catch(Exception closeException) {
                    Analytics.reportException(closeException);
                    return;
                }
                return;
            case 14:
                NewPDFReaderActivity.openHighlight(((NewPDFReaderActivity)target), ((PdfHighlight)argument));
                return;
            case 16:
                OtpViewModel otpViewModel = (OtpViewModel)target;
                Intrinsics.checkNotNullParameter(otpViewModel, "this$0");
                SubscriptionInfo otpSubscriptionInfo = (SubscriptionInfo)argument;
                Intrinsics.checkNotNullParameter(otpSubscriptionInfo, "$subscriptionInfo");
                // Same sequence as the login case: publish, set the current book from the first
                // desk item if there is one, then save the desk.
                otpViewModel.subscriptionEvent.postValue(otpSubscriptionInfo);
                if((otpSubscriptionInfo.itemsOnDesk != null) && (otpSubscriptionInfo.itemsOnDesk.size() > 0)) {
                    int otpBookId = otpSubscriptionInfo.itemsOnDesk.get(0).bookId;
                    otpViewModel.bookTracker.setCurrentBook(otpBookId);
                }
                List list2 = otpSubscriptionInfo.itemsOnDesk;
                otpViewModel.deskRepository.updateDesk(list2);
                return;
            case 20:
                ((ServiceHolder)target).host.events.post(new NotificationReceivedEvent(((NewNotificationWrapper)argument), false));
                return;
            case 21:
                QuoteCommentsAdapter quotecommentsadapter1 = (QuoteCommentsAdapter)target;
                // Removes the comment from the adapter's item list, then refreshes the whole list
                // through the fragment's adapter rather than a single position.
                quotecommentsadapter1.items.remove(((CommentItem)argument));
                QuoteCommentsListFragment.getAdapter(quotecommentsadapter1.fragment).notifyDataSetChanged();
                return;
            case 22:
                int defaultState = ReadingTimeLayout.DEFAULT_STATE;
                ReadingTimeLayout readingtimelayout = (ReadingTimeLayout)target;
                Intrinsics.checkNotNullParameter(readingtimelayout, "this$0");
                Ref.BooleanRef mutableref = (Ref.BooleanRef)argument;
                Intrinsics.checkNotNullParameter(mutableref, "$added");
                // The layout is refreshed before the shared flag is set, so if update throws,
                // $added stays false.
                readingtimelayout.update();
                mutableref.element = true;
                return;
            case 23:
                RegisterWebViewJavaScriptInterface javaScriptInterface = (RegisterWebViewJavaScriptInterface)target;
                Intrinsics.checkNotNullParameter(javaScriptInterface, "this$0");
                Destination destination = (Destination)argument;
                Intrinsics.checkNotNullParameter(destination, "$destination");
                RegisterNavigator navigator = javaScriptInterface.navigator;
                // Browsing is finished before the destination is handled.
                navigator.finishBrowsing();
                navigator.handleDestination(destination);
                return;
            case 26:
                SearchFilterDialogFragment.styleSwitch(((SwitchButton)target), ((ThemeStyle)argument));
                return;
            case 27:
                Ref.BooleanRef mutableref1 = (Ref.BooleanRef)target;
                Intrinsics.checkNotNullParameter(mutableref1, "$slideIn");
                SlideInView slideInView = (SlideInView)argument;
                Intrinsics.checkNotNullParameter(slideInView, "this$0");
                // Only the first run flips the shared flag to true; later runs with the same flag
                // do nothing.
                if(!mutableref1.element) {
                    mutableref1.element = true;
                    int slideDuration = SlideInView.SLIDE_DURATION;
                }
                return;
            case 28:
                SearchViewDialogFragment.setupDialog(((SearchViewDialogFragment)target), ((Dialog)argument));
                return;
        }
    }
}
