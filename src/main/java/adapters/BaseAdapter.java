/*
 * Holds a list of items of any type, each showing one or more AudioBooks that subclasses name
 * through booksOf, and tells RecyclerView of every change. setItems and addItems fill the list;
 * updateBook walks the books of every item and copies download and playback state from an incoming
 * copy into each shown book with the same identifier, while removeBook is left to subclasses,
 * which know how their items hold books.
 */
package adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ir.quadebex.android.App;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Base of the list adapters of the library: it keeps the shown items and is injected through
 * BaseAdapterComponent when it is made. The books of a list are told apart by their identifier,
 * so a book that comes back from the player or the downloader replaces its row.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * What a book row asks of the screen that shows it.
     */
    public interface BookListener {
        /**
         * A tap on the book. downloadOnIdle tells whether the row offers a download (the rows of
         * the full lists do) or plays the book (the cards of the summaries do) when the book is not
         * on the device.
         */
        void onBookAction(AudioBook book, boolean downloadOnIdle);

        void onBookOptions(AudioBook book);

        void onNetworkRequired();

        void onDownloadLimitReached();
    }

    /**
     * Owned here: setItems copies into it, so the caller's list can change without touching the
     * shown rows, while getItems hands back this live list.
     */
    protected final List<T> items = new ArrayList<>();
    protected final BookListener listener;

    protected BaseAdapter(BookListener listener) {
        this.listener = listener;
        App.getAppComponent().plusBaseAdapterComponent().inject(this);
    }

    public void setItems(List<T> newItems) {
        // A null list leaves the adapter empty; the full notify then redraws every row.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> moreItems) {
        if (moreItems == null || moreItems.isEmpty()) {
            return;
        }
        // New rows go after the old ones: with 10 items shown and 5 added, positions 10 to 14 are
        // reported as inserted.
        int start = items.size();
        items.addAll(moreItems);
        notifyItemRangeInserted(start, moreItems.size());
    }

    public List<T> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The books an item shows.
     */
    protected abstract List<AudioBook> booksOf(T item);

    /**
     * Puts the given copy of a book in place of the shown one; answers whether the book is shown
     * here.
     */
    public boolean updateBook(AudioBook book) {
        boolean shown = false;
        // The scan does not stop at the first match, so a book shown in several items (several
        // genres) is refreshed in each; an item holding it twice is notified twice.
        for (int i = 0; i < items.size(); i++) {
            for (AudioBook kept : booksOf(items.get(i))) {
                if (sameBook(kept, book) && copyState(kept, book)) {
                    notifyItemChanged(i);
                    shown = true;
                }
            }
        }
        return shown;
    }

    /**
     * Takes the book out of the list; answers whether it was shown here.
     */
    public abstract boolean removeBook(AudioBook book);

    protected static boolean sameBook(AudioBook first, AudioBook second) {
        // A book without an identifier matches nothing, not even itself.
        return first != null && second != null && first.getIdentifier() != null
                && first.getIdentifier().equals(second.getIdentifier());
    }

    /**
     * A copy of a book sent by the player or the downloader brings its download and playback state
     * into the shown book, which keeps what only the list knows (ownership, place, cover). The
     * one-chapter sample the player makes of a book is not the book itself and changes nothing.
     */
    protected static boolean copyState(AudioBook shown, AudioBook update) {
        // A sample leaves the shown book alone and reports no change; the very same object has
        // nothing to copy but still reports a change, so its row is redrawn.
        if (Boolean.TRUE.equals(update.isSampleAudio()) || shown == update) {
            return shown == update;
        }
        shown.setLocalDownloadedState(update.getLocalDownloadedState());
        shown.setLoadedChaptersNumbers(update.getLoadedChaptersNumbers());
        shown.setBytesDownloaded(update.getBytesDownloaded());
        shown.setBytesNotCompleted(update.getBytesNotCompleted());
        shown.setSpeedDownload(update.getSpeedDownload());
        shown.setTotalFileSize(update.getTotalFileSize());
        shown.setMarkAudioBookInServer(update.getMarkAudioBookInServer());
        // Chapter and playback fields move only with a non-empty chapter list, so an update
        // without chapters keeps the shown position and durations.
        if (update.getChapters() != null && !update.getChapters().isEmpty()) {
            shown.setChapters(update.getChapters());
            shown.setCurrentPlayedChapterNumber(update.getCurrentPlayedChapterNumber());
            shown.setLastTrackPosition(update.getLastTrackPosition());
            shown.setDurationPlayed(update.getDurationPlayed());
            shown.setTotalDurationAudioBook(update.getTotalDurationAudioBook());
        }
        // A null status in the update keeps the shown one.
        if (update.getSubscriptionStatus() != null) {
            shown.setSubscriptionStatus(update.getSubscriptionStatus());
        }
        return true;
    }
}
