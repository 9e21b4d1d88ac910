/*
 * Declares everything a content screen may ask of the activity that hosts it, so screens call this
 * interface rather than the activity itself. Most methods open a screen from the values passed in.
 * The rest show dialogs, bottom sheets and toasts, or hand back shared objects: the event bus, the
 * repositories, the download handler and the restricted-mode helper. The current BookFilters and
 * BookListDataProvider come as get/set pairs, so one screen may replace a value that another reads
 * later.
 */
package unnamed;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;

/**
 * What the content screens (book lists, comments, check-in, web pages) ask of the main activity:
 * opening the next screen and the shared objects they work with.
 */
public interface ContentHost {
    boolean actOnBoxClickedWithRefId(Destination destination, String refId);

    void actOnBoxClicked(int action);

    void actOnBoxClicked(Destination destination, View bookCover);

    void startEndlessBookDetailsListFragment(BookWrapper bookWrapper, View bookCoverView, BookListDataProvider dataProvider);

    void startBookDetailsListFragment(ArrayList<BookWrapper> books, int currentIndex, View sharedElement, Destination axis);

    void startLibraryListFragment(int category, String title);

    void startBookListFragment(BookFilters filters, int type, String title, int listType, BookListTabs tabs);

    void startTabBookListFragment(BookFilters filters, int type, String title, int listType, BookListTabs tabs);

    void startTempBookListFragment(BookFilters filters, int type);

    void startCheckInFragment();

    void startCheckInIntroFragment(boolean silent);

    void startCheckInListFragment(CheckInHistory history);

    void startCheckInPrizeFragment(CheckInPrize prize);

    void startCommentQuoteFragment(QuoteItem quote);

    void startCommentTextDetailsFragment(CommentWrapper commentWrapper);

    /**
     * Opens the same screen as the one-argument form and also hands it a CommentEditCallback.
     */
    void startCommentTextDetailsFragment(CommentWrapper commentWrapper, CommentEditCallback editCallback);

    void startCommentRatingFragment(CommentWrapper commentWrapper);

    void startCommentRatingFragment(CommentWrapper commentWrapper, CommentEditCallback editCallback);

    void startWebViewFragment(String url, String title, OrderRequest orderRequest, PaymentPostProcessor postProcessor);

    void startWebViewFragmentForPayment(String url, String title, OrderRequest orderRequest, PaymentPostProcessor postProcessor);

    /**
     * Declared to throw Exception, so every caller must catch it or rethrow it.
     */
    Intent generateCustomChooserIntent(Intent intent) throws Exception;

    void showConfirmDialog(String title, String message, String positive, String negative, View.OnClickListener listener);

    /**
     * Shows the same dialog as the five-argument form, plus a Runnable for when the dialog is
     * dismissed.
     */
    void showConfirmDialog(String title, String message, String positive, String negative, View.OnClickListener listener, Runnable onDismiss);

    /**
     * The wildcard accepts a list of any SortMenuItem subtype, so callers can pass lists typed
     * with their own item classes.
     */
    void showCustomBottomSheetDialog(List<? extends SortMenuItem> items);

    void showToast(String message, String description, ToastStyle style);

    SparseArray<QuickLink> getCategoriesTree();

    BookFilters getCurrentFilters();

    void setCurrentFilters(BookFilters filters);

    /**
     * Paired with the setter below, so whatever one screen stores here is what the next caller
     * gets back.
     */
    BookListDataProvider getBookListDataProvider();

    void setBookListDataProvider(BookListDataProvider provider);

    EventFlowBus getEventFlowBus();

    PrivazoAppRepository getPrivazoAppRepository();

    BookCoverRepository getBookCoverRepository();

    DownloadHandler getDownloadHandler();

    RestrictedUtiles getRestrictedUtiles();
}
