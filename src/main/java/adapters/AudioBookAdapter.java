/*
 * Binds each AudioBook to an item_audiobook row: the row view gets the book together with the list
 * kind, and the row's state callbacks are routed to the screen's BookListener. A tap asking for a
 * download passes downloadOnIdle true, the options button and a long press both open the book's
 * options, and the size line and cover are filled last.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;

import databinding.ItemAudiobookBinding;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.ui.views.book.CustomLinearLayoutForBook;

/**
 * Book rows (item_audiobook) of a full list, of the search results and of the offline books. A tap
 * on a row offers the download of a book that is not on the device; the options button opens the
 * book's options.
 */
public class AudioBookAdapter extends BookAdapter<ItemAudiobookBinding> {

    /**
     * The kind of list, passed to CustomLinearLayoutForBook.setBook, which marks the rows whose
     * book cannot play.
     */
    public static final int PARENT_FULL_LIST = 1;
    public static final int PARENT_SEARCH = 2;

    private final int parentType;

    public AudioBookAdapter(BookListener listener, int parentType) {
        super(listener);
        this.parentType = parentType;
    }

    @NonNull
    @Override
    public Holder<ItemAudiobookBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder<>(ItemAudiobookBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder<ItemAudiobookBinding> holder, int position) {
        AudioBook book = items.get(position);
        ItemAudiobookBinding binding = holder.binding;
        // The listening progress bar is hidden on every bind, so a reused row never carries one
        // over.
        binding.listenProgress.setVisibility(View.INVISIBLE);
        binding.bookRow.setBook(book, parentType);
        binding.bookRow.setOnStateControlListener(new CustomLinearLayoutForBook.StateControlListener() {
            @Override
            public void onOfflineWarning() {
                listener.onNetworkRequired();
            }

            @Override
            public void onDownloadRequested(AudioBook requested) {
                // true asks the screen to offer a download for a book not on the device rather
                // than play it.
                listener.onBookAction(requested, true);
            }

            @Override
            public void onDownloadLimitReached() {
                listener.onDownloadLimitReached();
            }
        });
        // These lambdas capture this position's book, so they are set again on each bind; a
        // recycled row would otherwise open the options of the book it showed before.
        binding.moreButton.setOnClickListener(v -> listener.onBookOptions(book));
        binding.bookRow.setOnLongClickListener(v -> {
            listener.onBookOptions(book);
            return true;
        });
        binding.sizeText.setText(sizeText(binding.getRoot(), book));
        showCover(binding.bookCover, book);
    }

    /**
     * The size in megabytes, as the server gives it.
     */
    private static String sizeText(View view, AudioBook book) {
        // A null, zero or negative size gives an empty line rather than a "0".
        if (book.getSize() == null || book.getSize() <= 0) {
            return "";
        }
        String[] units = view.getResources().getStringArray(R.array.size_array);
        // The third entry of size_array is the unit label; the pattern keeps grouping and at most
        // one decimal, so 1234.56 gives "1,234.6" and 5.0 gives "5", with the default locale's
        // separators.
        return new DecimalFormat("#,##0.#").format(book.getSize()) + " " + units[2];
    }
}
