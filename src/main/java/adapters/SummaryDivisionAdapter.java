/*
 * Shows a list of Divisions, each as a title, an optional "see all" button and a horizontal
 * RecyclerView of its books run by a nested SummaryBookAdapter. Every row holder makes its own
 * nested adapter once, sharing this adapter's BookListener and cancellable flag, and each bind
 * refills it from the division's book list. Book updates reach the cards by notifying the
 * division's row, whose rebind copies the books again.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import databinding.ItemSummaryBookVerticalBinding;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.summarylist.Division;

/**
 * The genres of a summary page (item_summary_book_vertical): the genre's title, its "see all"
 * button and its books in a row of cards.
 */
public class SummaryDivisionAdapter extends BaseAdapter<Division, SummaryDivisionAdapter.DivisionHolder> {

    public interface DivisionListener {
        void onSeeAll(Division division);
    }

    private final DivisionListener divisionListener;
    private final boolean cancellable;

    /**
     * divisionListener may be null: no "see all" then.
     */
    public SummaryDivisionAdapter(BookListener listener, DivisionListener divisionListener, boolean cancellable) {
        super(listener);
        this.divisionListener = divisionListener;
        this.cancellable = cancellable;
    }

    @NonNull
    @Override
    public DivisionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSummaryBookVerticalBinding binding = ItemSummaryBookVerticalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // One nested adapter per holder, kept as RecyclerView recycles the holder for other
        // genres.
        return new DivisionHolder(binding, new SummaryBookAdapter(listener, cancellable));
    }

    @Override
    public void onBindViewHolder(@NonNull DivisionHolder holder, int position) {
        Division division = items.get(position);
        holder.binding.genreTitle.setText(division.getGenreDisplayTitle());
        // Both branches set the visibility because a recycled holder keeps the state of the genre
        // it showed before.
        if (divisionListener == null) {
            holder.binding.seeAllButton.setVisibility(View.GONE);
        } else {
            holder.binding.seeAllButton.setVisibility(View.VISIBLE);
            holder.binding.seeAllButton.setOnClickListener(v -> divisionListener.onSeeAll(division));
        }
        // setItems copies the list, so later changes to the division's books show only after this
        // row is bound again.
        holder.books.setItems(division.getAudioBookItems());
    }

    @Override
    protected List<AudioBook> booksOf(Division division) {
        // A division without a book list counts as holding none, so updateBook passes over it.
        return division.getAudioBookItems() == null ? Collections.emptyList() : division.getAudioBookItems();
    }

    /**
     * A genre left without books goes too.
     */
    @Override
    public boolean removeBook(AudioBook book) {
        for (int i = 0; i < items.size(); i++) {
            List<AudioBook> books = items.get(i).getAudioBookItems();
            if (books == null) {
                continue;
            }
            for (int j = 0; j < books.size(); j++) {
                if (sameBook(books.get(j), book)) {
                    // The book leaves the division's own list, not the nested adapter's copy;
                    // notifying the row makes the rebind copy the shorter list. Only the first
                    // match in the first division holding it is removed.
                    books.remove(j);
                    if (books.isEmpty()) {
                        items.remove(i);
                        notifyItemRemoved(i);
                    } else {
                        notifyItemChanged(i);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    static class DivisionHolder extends RecyclerView.ViewHolder {
        final ItemSummaryBookVerticalBinding binding;
        final SummaryBookAdapter books;

        DivisionHolder(ItemSummaryBookVerticalBinding binding, SummaryBookAdapter books) {
            super(binding.getRoot());
            this.binding = binding;
            this.books = books;
            // The cards scroll sideways, in normal rather than reversed order.
            binding.bookList.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.bookList.setAdapter(books);
        }
    }
}
