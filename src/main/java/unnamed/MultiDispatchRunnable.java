/*
 * Each kind pairs one target type with one argument type, and run casts both to those types, so a
 * mismatched pair throws ClassCastException when the runnable runs. A kind with no matching case
 * does nothing. All three fields are final, so the action is fixed when the object is built and
 * can be run later.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;


import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.fragments.QuoteCommentsAdapter;
import ir.zennetro.mybook.fragments.QuoteCommentsListFragment;
import ir.zennetro.mybook.reader.pdf.NewPDFReaderActivity;
import ir.zennetro.mybook.reader.pdf.search.SearchViewDialogFragment;
import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.dataprovider.data.PdfHighlight;
import ir.privazo.register.otp.OtpViewModel;
import ir.privazo.register.webView.RegisterWebViewJavaScriptInterface;


import kotlin.jvm.internal.Ref;

// Runs one of several deferred actions, chosen by kind, on target and argument.
public final class MultiDispatchRunnable implements Runnable {

    /**
     * Selects the case in run; only 0, 7, 9, 13, 14, 16 and 21 do anything.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiDispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        switch (kind) {
            case 21: {
                SearchViewDialogFragment.setupDialog((SearchViewDialogFragment) target, (Dialog) argument);
                return;
            }
            case 16: {
                RegisterWebViewJavaScriptInterface jsInterface = (RegisterWebViewJavaScriptInterface) target;
                // Calling getClass throws NullPointerException at once on a null target.
                jsInterface.getClass();
                Destination destination = (Destination) argument;
                RegisterNavigator registerBrowser = jsInterface.navigator;
                // Browsing ends before the destination is handled, so navigation starts from the
                // finished state.
                registerBrowser.finishBrowsing();
                registerBrowser.handleDestination(destination);
                return;
            }
            case 14: {
                QuoteCommentsAdapter adapter = (QuoteCommentsAdapter) target;
                // Removal uses equals and does nothing for an absent item; the fragment's adapter
                // is refreshed either way.
                adapter.items.remove((CommentItem) argument);
                QuoteCommentsListFragment.getAdapter(adapter.fragment).notifyDataSetChanged();
                return;
            }
            // Posts the notification, wrapped in a NotificationReceivedEvent, on the host's events.
            case 13: {
                ((ServiceHolder) target).host.events.post(new NotificationReceivedEvent((NewNotificationWrapper) argument, false));
                return;
            }
            case 9: {
                OtpViewModel otpViewModel = (OtpViewModel) target;
                otpViewModel.getClass();
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) argument;
                // Observers get the subscription info before the desk book id and desk items are
                // stored.
                otpViewModel.subscriptionEvent.postValue(subscriptionInfo);
                // A null or empty desk list skips tracking; otherwise the first item's book id
                // becomes the last desk book, for example the book id of items[0] when three items
                // are present.
                if (subscriptionInfo.itemsOnDesk != null && subscriptionInfo.itemsOnDesk.size() > 0) {
                    int bookId = subscriptionInfo.itemsOnDesk.get(0).bookId;
                    otpViewModel.bookTracker.setLastDeskBookId(bookId);
                }
                // Desk items are saved even when the list is null or empty.
                otpViewModel.deskRepository.saveDeskItems(subscriptionInfo.itemsOnDesk);
                return;
            }
            case 7: {
                NewPDFReaderActivity.openHighlight((NewPDFReaderActivity) target, (PdfHighlight) argument);
                return;
            }
            case 0: {
                DeskResult subscriptionInfo2 = (DeskResult) argument;
                MainActivity.onDeskItemsSyncDone((MainActivity) target, subscriptionInfo2);
                return;
            }
        }
    }
}
