package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import databinding.ItemSummaryBookHorizontalBinding;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.ui.views.book.summary.CustomLinearLayoutForSummaryList;

/**
 * The book cards (item_summary_book_horizontal) of one genre row of a summary. A tap plays the
 * book (or its download goes on or pauses); a long press opens the book's options.
 */
public class SummaryBookAdapter extends BaseAdapter<AudioBook, SummaryBookAdapter.CardHolder> {

    /**
     * A card whose book the user may not own (the wish list) is not marked as not playable.
     */
    private final boolean cancellable;

    public SummaryBookAdapter(BookListener listener, boolean cancellable) {
        super(listener);
        this.cancellable = cancellable;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(ItemSummaryBookHorizontalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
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
                listener.onDownloadLimitReached();
            }
        });
        binding.bookCard.setOnLongClickListener(v -> {
            listener.onBookOptions(book);
            return true;
        });
        Glide.with(binding.bookCover)
                .load(book.getThumblImageURl())
                .placeholder(R.drawable.no_image_big)
                .error(R.drawable.no_image_big)
                .into(binding.bookCover);
    }

    @Override
    public boolean updateBook(AudioBook book) {
        boolean shown = false;
        for (int i = 0; i < items.size(); i++) {
            if (sameBook(items.get(i), book) && copyState(items.get(i), book)) {
                notifyItemChanged(i);
                shown = true;
            }
        }
        return shown;
    }

    @Override
    public boolean removeBook(AudioBook book) {
        for (int i = 0; i < items.size(); i++) {
            if (sameBook(items.get(i), book)) {
                items.remove(i);
                notifyItemRemoved(i);
                return true;
            }
        }
        return false;
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ItemSummaryBookHorizontalBinding binding;

        CardHolder(ItemSummaryBookHorizontalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
