/*
 * Adapter base where each item is one AudioBook: booksOf wraps it in a one-element list for
 * BaseAdapter's update scan, removeBook drops the first row with the same identifier, and Holder
 * keeps the row's binding for the subclasses' onBindViewHolder.
 */
package adapters;

import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Base of the adapters whose items are books, each shown through a binding B: the rows of a list
 * and the cards of a genre.
 */
public abstract class BookAdapter<B extends ViewDataBinding> extends BaseAdapter<AudioBook, BookAdapter.Holder<B>> {

    protected BookAdapter(BookListener listener) {
        super(listener);
    }

    @Override
    protected List<AudioBook> booksOf(AudioBook item) {
        return Collections.singletonList(item);
    }

    @Override
    public boolean removeBook(AudioBook book) {
        for (int i = 0; i < items.size(); i++) {
            // Only the first match is removed and notified; any duplicate of the same book stays.
            if (sameBook(items.get(i), book)) {
                items.remove(i);
                notifyItemRemoved(i);
                return true;
            }
        }
        return false;
    }

    /**
     * The book's cover, with the placeholder until it loads or where it does not.
     */
    protected static void showCover(ImageView cover, AudioBook book) {
        // Glide ties the load to the ImageView's lifecycle; the same drawable stands in while
        // loading and after a failed load.
        Glide.with(cover)
                .load(book.getThumblImageURl())
                .placeholder(R.drawable.no_image_big)
                .error(R.drawable.no_image_big)
                .into(cover);
    }

    static class Holder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        final B binding;

        Holder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
