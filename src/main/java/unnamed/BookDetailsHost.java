/*
 * Callers hold this interface instead of the activity, so its methods plus those of IMainActivity
 * are all they can ask for. The book, reader, purchase and profile calls all go through this one
 * type.
 */
package unnamed;

import android.view.View;

import ir.privazo.dataprovider.data.BookWrapper;

/**
 * What a book's details, its player and the account page ask of the main activity: opening
 * readers, buying, sharing and the study bar.
 */
public interface BookDetailsHost extends IMainActivity {
    void invalidateSession();

    void startBookDetailsFragment(BookWrapper bookWrapper);

    /**
     * BookDetailsCallback calls this overload, with the view it was built with, once the fetched
     * book arrives.
     */
    void startBookDetailsFragment(BookWrapper bookWrapper, View bookCoverView);

    void startBookDetailsFragmentAsync(String refId, int bookId, View view, int position, String source);

    void requestOpenPDF(String bookFile, int bookId);

    void requestOpenEpub(String bookFile, int bookId);

    void shareBook(BookWrapper book);

    void giftBook(BookWrapper book);

    boolean isIabInitialized();

    void startInAppPurchase(String productId, String payload, PurchaseListener purchaseListener);

    void startProcessAFromAudio(PurchaseProcess process);

    void startProcessAFromText(PurchaseProcess process);

    void startDownloadAll();

    /**
     * onConfirm and onDismiss are the two outcomes of the change the user is asked about.
     */
    void changeSubscriptionBook(int requestCode, Runnable onConfirm, Runnable onDismiss);

    void emptyStudyBar();

    void addProfileImageListener(ProfileImageListener listener);

    void removeProfileImageListener(ProfileImageListener listener);
}
