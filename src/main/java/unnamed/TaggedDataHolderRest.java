// Parts of the R8-merged TaggedDataHolder for screens not in the tree: the book-cover binding of a store
// list's view holder (its click and long-click lambdas ClickAction and LongClickAction, and TextFormat) and the
// type-24 success answer of a comment form (ShowCommentHolder, CallbackHolder); nothing creates a holder for
// them. Left out of the build until those screens come in.
package unnamed;

import androidx.viewbinding.ViewBinding;

import io.reactivex.functions.Consumer;

import ir.zennetro.presentation.BookCoverImageView;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/**
 * A single holder whose `type` picks the role it plays and what `primary`, `secondary` and
 * `tertiary` hold. Each method casts the slots for that type, so a holder used through an
 * interface that does not match its type fails with a ClassCastException.
 */
public final class TaggedDataHolder
        implements Consumer,
                PurchaseProcess,
                ViewBinding,
                ViewRenderer,
                ThemeSyncable,
                GenericPostServiceResponseCallback.Listener {

    /**
     * Only onSuccessMessage reads this tag, and it acts on 24 alone. A holder of any other type
     * passes through that method without effect.
     */
    public int type;
    /**
     * For type 24 this is the MservicesActivity that onSuccessMessage stops the progress on and
     * shows the toast over. That method does nothing at all when it is null.
     */
    public Object primary;
    /**
     * For type 24 this is a ShowCommentHolder. bindBookCover instead needs it to be the
     * BookCoverImageView.
     */
    public Object secondary;
    /**
     * For type 24 this is a CallbackHolder whose onComplete runs at the end of onSuccessMessage.
     */
    public Object tertiary;

    /**
     * Static, so the holder is passed in rather than used as this. It configures the cover view
     * kept in the holder for one book: layout, image, spoken description and click handling, in
     * that order.
     */
    public static void bindBookCover(TaggedDataHolder viewHolder, BookWrapper bookWrapper) {
        final boolean isAudioBook = bookWrapper.isAudioBook();
        final boolean isRtl = bookWrapper.isRtl();
        // `secondary` must already hold the cover view; passing a holder of another type fails at
        // this cast.
        final BookCoverImageView bookCoverImageView = (BookCoverImageView) viewHolder.secondary;
        // The layout mode is set from the audio flag before the cover is loaded, with the second
        // argument fixed to true.
        bookCoverImageView.applyLayoutMode(isAudioBook, true);
        // The cover URL is built from the audio flag, the cover URI and a fixed factor of 1.0f.
        // The overlay and RTL flags go straight to setCover.
        bookCoverImageView.setCover(ScreenUtils.buildCoverUrl(bookWrapper.isAudioBook(), bookWrapper.getCoverUri(), 1.0f), bookWrapper.isShowOverlay(), bookWrapper.isRtl());
        // The description prefix is chosen by isAudioBook, and the rest of the text comes from
        // TextFormat.describe.
        bookCoverImageView.setContentDescription(TextFormat.describe(bookWrapper, bookWrapper.isAudioBook() ? new StringBuilder("کتاب صوتی ") : new StringBuilder("کتاب متنی ")));
        // The click action captures both this holder and the book, so a tap acts on the book bound
        // here and not on a later one.
        bookCoverImageView.setOnClickListener(new ClickAction(15, viewHolder, bookWrapper));
        // setOnClickListener makes a view clickable again, so this call has to come after it to
        // take effect.
        bookCoverImageView.setClickable(false);
        // setOnLongClickListener likewise turns long-clicking on, so the cover still reacts to
        // long presses.
        bookCoverImageView.setOnLongClickListener(new LongClickAction(viewHolder, bookWrapper, 6));
    }

    @Override
    public void onSuccessMessage(String str) {
        // Only case 24 is handled; any other type leaves the switch with nothing done.
        switch (this.type) {
            case 24:
                MservicesActivity mservicesActivity = (MservicesActivity) this.primary;
                // A null activity skips the whole answer, including clearing showComment and
                // running onComplete.
                if (mservicesActivity != null) {
                    mservicesActivity.stopProgress();
                    // An empty message only suppresses the toast. The flag is still cleared and
                    // the callback still runs.
                    if (!AppUtils.isEmpty(str)) {
                        // This path shows a success toast, then clears showComment and runs the
                        // optional completion callback.
                        Toaster.INSTANCE.showSuccess(mservicesActivity, str);
                    }
                    ((ShowCommentHolder) this.secondary).showComment = false;
                    // onComplete may be null, in which case nothing further happens after the flag
                    // is cleared.
                    Runnable runnable = ((CallbackHolder) this.tertiary).onComplete;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                break;
        }
    }
}
