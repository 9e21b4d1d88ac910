/*
 * A custom FrameLayout that inflates the study bar layout into itself, keeps the shown Book in a
 * field and repaints everything in bind. The constructor binds the first book, and later calls to
 * bind swap the book and refresh colours, title, progress and cover. A tap reads the book field at
 * that moment and asks the local database for the stored copy before opening it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.generics.base.MservicesActivity;
import ir.quadebex.android.R;
import ir.zennetro.presentation.TextView;

/**
 * The study bar over the bottom navigation: the book being read (its cover, title and how much of
 * it is read), in the current theme's colours; a tap opens the book again. Its content (binding.root)
 * carries the id R.id.studyBar, by which the main screen finds it.
 */
public class StudyBarView extends FrameLayout {
    /** The bar's views, from R.layout.study_bar. */
    public static final class Binding {
        public final View root;
        public final ImageView cover;
        public final TextView title;
        public final ProgressBar progress;
        public final TextView progressText;

        /**
         * Looks up the child views once, so bind does no view lookups.
         */
        Binding(View root) {
            this.root = root;
            cover = root.findViewById(R.id.studyBarCover);
            title = root.findViewById(R.id.studyBarBookTitle);
            progress = root.findViewById(R.id.studyBarProgress);
            progressText = root.findViewById(R.id.studyBarProgressText);
        }
    }

    public final Binding binding;
    public Book book;

    public StudyBarView(Context context, Book book) {
        super(context);
        // Inflated without attaching so that the FrameLayout's layout params apply, then added by
        // hand as the only child.
        binding = new Binding(LayoutInflater.from(context).inflate(R.layout.study_bar, this, false));
        addView(binding.root);
        binding.root.setOnClickListener(v -> open());
        bind(book);
    }

    /** Opens the book shown, when the device keeps it, as the library's cover does. */
    private void open() {
        // The view must sit in an MservicesActivity; any other context makes this cast throw.
        MservicesActivity activity = (MservicesActivity) getContext();
        BookWrapper kept = activity.repository.dbRepository.getBook(book.getBookId());
        // A book the device does not hold is not opened, so the tap does nothing.
        if (kept != null) {
            BookOpenController.open(activity, kept, book.isSample());
        }
    }

    public Book getStudyBarBook() {
        return book;
    }

    /** Shows the book, or an empty bar for the empty book. */
    public void bind(Book book) {
        this.book = book;
        // Theme colours are applied again on every bind, so binding again after a theme change
        // recolours the bar.
        AppTheme theme = ThemeProvider.getCurrentTheme();
        Context context = getContext();
        binding.root.setBackgroundColor(theme.studyBarBackgroundColor(context));
        binding.title.setTextColor(theme.primaryTextColor(context));
        binding.progressText.setTextColor(theme.studyBarSecondaryProgressTextColor(context));
        // The book must not be null, because its getters are called directly.
        binding.title.setText(book.getTitle());
        // The portion read comes as a fraction (0..1) or, from older records, as a percentage.
        float portion = book.getReadPortion() > 1f ? book.getReadPortion() / 100f : book.getReadPortion();
        // Example: 0.3 gives 30; 45 becomes 0.45 and then 45; exactly 1 counts as a fraction and
        // gives 100. The clamp keeps negative values at 0 and values above 100 at 100.
        int percent = Math.round(Math.max(0f, Math.min(1f, portion)) * 100);
        binding.progress.setProgress(percent);
        // The empty book (id -1) still gets a progress value but no text.
        binding.progressText.setText(book.getBookId() == -1 ? "" : FileSizeFormatter.format(percent) + "%");
        String cover = book.getCoverUri();
        // A null or empty cover uses the theme placeholder directly with no Glide request;
        // otherwise the placeholder shows while Glide loads.
        if (cover == null || cover.isEmpty()) {
            binding.cover.setImageResource(theme.getCoverPlaceholder());
        } else {
            Glide.with(context).load(cover).placeholder(theme.getCoverPlaceholder()).into(binding.cover);
        }
    }
}
