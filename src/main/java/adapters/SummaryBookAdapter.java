/*
 * Binds each AudioBook to a horizontal summary card and routes the card's callbacks to the shared
 * BookListener. Unlike the full list, a selected book is sent with downloadOnIdle false, so the
 * screen plays it rather than offering a download. A SummaryDivisionAdapter makes one of these for
 * each genre row it holds.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import databinding.ItemSummaryBookHorizontalBinding;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.ui.views.book.summary.CustomLinearLayoutForSummaryList;

/**
 * The book cards (item_summary_book_horizontal) of one genre row of a summary. A tap plays the
 * book (or its download goes on or pauses); a long press opens the book's options.
 */
public class SummaryBookAdapter extends BookAdapter<ItemSummaryBookHorizontalBinding> {

    /**
     * A card whose book the user may not own (the wish list) is not marked as not playable.
     */
    private final boolean cancellable;

    /**
     * cancellable is fixed for the adapter and passed to every card's setBook along with its book.
     */
    public SummaryBookAdapter(BookListener listener, boolean cancellable) {
        super(listener);
        this.cancellable = cancellable;
    }

    @NonNull
    @Override
    public Holder<ItemSummaryBookHorizontalBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder<>(ItemSummaryBookHorizontalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder<ItemSummaryBookHorizontalBinding> holder, int position) {
        AudioBook book = items.get(position);
        ItemSummaryBookHorizontalBinding binding = holder.binding;
        binding.bookCard.setBook(book, cancellable);
        binding.bookCard.setOnStateControlListener(new CustomLinearLayoutForSummaryList.StateControlListener() {
            @Override
            public void onNetworkRequired() {
                listener.onNetworkRequired();
            }

            @Override
            public void onBookSelected(AudioBook selected) {
                listener.onBookAction(selected, false);
            }

            @Override
            public void onDownloadQueueFull() {
                // The card's full-queue report is passed on as the same event the full list sends
                // for its download limit.
                listener.onDownloadLimitReached();
            }
        });
        // The lambda captures this position's book, so it is replaced on every bind; a recycled
        // card would otherwise open the previous book's options.
        binding.bookCard.setOnLongClickListener(v -> {
            listener.onBookOptions(book);
            return true;
        });
        showCover(binding.bookCover, book);
    }
}
