/*
 * Binds one book row in a list: cover, title, author, publisher, prices, rating and, for audio
 * books, a play badge with a saved-progress bar. The constructor finds the child views, wires an
 * AudioBadgePresenter to the badge when the layout has one, and applies the current theme. bind
 * fills every view from a BookWrapper and records which audio book the row shows in playingBookId.
 * onAudioProgress then compares incoming progress events against that id, so set
 * audioPlaybackEnabled before bind or the badge stays hidden.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import ir.zennetro.mybook.booklist.audioBadge.BookListAudioBadgeView;
import ir.zennetro.presentation.BookCoverImageView;
import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.views.RatingBar;
import ir.quadebex.android.R;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;

public class BookListItemViewHolder extends ViewHolder implements ThemeAware, VisibilityToggle {
    public final View itemView;
    public final BookCoverImageView coverImage;
    public final TextView titleText;
    public final TextView authorText;
    public final TextView publisherText;
    public final TextView priceText;
    public final TextView beforeOffPriceText;
    public final RatingBar ratingBar;
    public final View divider;
    public final BookListAudioBadgeView audioBadge;
    public final FrameLayout audioProgressContainer;
    public final ProgressBar audioProgress;
    public final LibraryHostActivity host;
    public final RestrictedUtiles restrictedUtils;
    /**
     * Set by bind from baseUrl, with null stored as an empty string.
     */
    public String coverUrl;
    public AudioBadgePresenter audioPresenter;
    /**
     * Id of the audio book bound to this row, or -1 when the row shows no playable audio book;
     * onAudioProgress ignores every event while it is -1.
     */
    public int playingBookId = -1;
    /**
     * Defaults to false, so bind hides the badge and progress bar until a caller turns this on.
     */
    public boolean audioPlaybackEnabled = false;

    /**
     * The host is cast to Context, AppCompatActivity and AudioPlaybackHost elsewhere in this
     * class, so it must be all of these. Only the badge and the progress views are null-checked.
     * Title, divider and the other views are used directly and must exist in the layout.
     */
    public BookListItemViewHolder(LibraryHostActivity host, View itemView) {
        this.host = host;
        this.restrictedUtils = host.getRestrictedUtiles();
        this.itemView = itemView;

        this.coverImage = (BookCoverImageView) itemView.findViewById(R.id.book_item_cover);
        this.titleText = (TextView) itemView.findViewById(R.id.book_item_title);
        this.authorText = (TextView) itemView.findViewById(R.id.book_item_author);
        this.publisherText = (TextView) itemView.findViewById(R.id.book_item_publishe);
        this.priceText = (TextView) itemView.findViewById(R.id.book_item_price_text);
        this.beforeOffPriceText = (TextView) itemView.findViewById(R.id.book_item_before_off_price_text);
        this.ratingBar = (RatingBar) itemView.findViewById(R.id.bookItemRatingBar);
        this.divider = itemView.findViewById(R.id.row_book_divider);
        this.audioBadge = (BookListAudioBadgeView) itemView.findViewById(R.id.book_item_play_button);
        this.audioProgressContainer = (FrameLayout) itemView.findViewById(R.id.book_item_audio_progress_container);
        this.audioProgress = (ProgressBar) itemView.findViewById(R.id.book_item_audio_progress);

        // audioPresenter stays null when the layout has no badge; every badge path checks
        // audioBadge first, so the presenter is never touched in that case.
        if (audioBadge != null) {
            audioPresenter = new AudioBadgePresenter(
                    (AudioPlaybackHost) host,
                    host.getPrivazoAppRepository(),
                    host.getPref(),
                    audioBadge);
            audioBadge.attachPresenter(audioPresenter);
        }

        // Runs last because applyTheme reads the views found above.
        applyTheme(ThemeProvider.getCurrentTheme());
    }

    // Shows playback progress only for the audio book currently bound to this row.
    @Override
    public void onAudioProgress(double progress, int id) {
        if (audioBadge == null) return;
        if (playingBookId == -1) return;

        // Events for another book hide the bar rather than being skipped. For example, with
        // playingBookId 42, an event for id 17 or id 0 clears the bar so a recycled row never
        // shows another book's progress.
        if (id <= 0 || playingBookId != id) {
            hideAudioProgress();
            return;
        }

        // The same ProgressUtils check as in bind, so live updates and restored progress follow
        // one rule for when the bar appears.
        if (!ProgressUtils.shouldShowProgress(host, id, progress)) {
            hideAudioProgress();
            return;
        }

        if (audioProgressContainer != null && audioProgress != null) {
            audioProgressContainer.setVisibility(View.VISIBLE);
            audioProgress.setProgress(ProgressUtils.toProgressPercent(progress));
        }
    }

    @Override
    public final View getItemView() {
        return itemView;
    }

    @Override
    public void applyTheme(AppTheme theme) {

        // Only the title gets the theme text colour here; author, publisher and price colours come
        // from bind or the layout.
        int textColor = theme.getPrimaryTextColor((Context) host);
        titleText.setTextColor(textColor);

        int dividerColor = theme.getDividerColor((Context) host);
        divider.setBackgroundColor(dividerColor);

        Drawable backgroundDrawable= theme.getItemBackground((Context) host);
        itemView.setBackground(backgroundDrawable);

        if (audioBadge != null) {
            audioBadge.applyTheme(theme);
        }

        if (audioProgress != null) {
            // The filled part of the bar uses a fixed colour resource, not a theme colour, so it
            // looks the same in every theme.
            int primaryAudioColor = ContextCompat.getColor(
                    (Context) host,
                    R.color.cl_privazo_light
            );

            audioProgress.setProgressTintList(ColorStateList.valueOf(primaryAudioColor));

            // Alpha 51 of 255 makes the track about 20 percent opaque over the theme's secondary
            // colour.
            int bgColor = ColorUtils.setAlphaComponent(
                    theme.getSecondaryColor((Context) host),
                    51
            );

            audioProgress.setProgressBackgroundTintList(ColorStateList.valueOf(bgColor));
        }

    }

    /**
     * INVISIBLE keeps the container's space in the layout, so showing or hiding progress does not
     * shift the row. Resetting to 0 stops a stale value from flashing when the bar reappears.
     */
    public final void hideAudioProgress() {
        if (audioProgressContainer != null && audioProgress != null) {
            audioProgressContainer.setVisibility(View.INVISIBLE);
            audioProgress.setProgress(0);
        }
    }

    public void bind(BookWrapper bookWrapper, String baseUrl, BookItemCallback bookItemCallback, int pos) {
        this.coverUrl = baseUrl == null ? "" : baseUrl;
        // The cover is told the book type and text direction before loading, and loadCover gets
        // the same audio and RTL flags.
        coverImage.setBookType(bookWrapper.isAudioBook(),
                bookWrapper.isRtl());
        coverImage.loadCover(AudioState.createCoverData(bookWrapper.isAudioBook(),
                bookWrapper.getCoverUri(), 1f), bookWrapper.isShowOverlay(),
                bookWrapper.isRtl());
        // The accessibility description starts with one of two fixed prefixes, chosen by
        // isAudioBook, and ContentDescriptionBuilder appends the rest from the book.
        String contentDesc;
        if (bookWrapper.isAudioBook()) {
            contentDesc = "کتاب صوتی ";
        } else {
            contentDesc = "کتاب متنی ";
        }
        coverImage.setContentDescription(ContentDescriptionBuilder.build(bookWrapper, new StringBuilder(contentDesc)));
        // A non-empty sticker shows the discount label; otherwise it is hidden so a recycled row
        // does not keep the previous book's label.
        if (!ThemeProvider.isEmpty(bookWrapper.getSticker())) {
            coverImage.setOffLabel(bookWrapper.getSticker());
        } else {
            coverImage.hideOffLabel();
        }

        // Only null hides these fields; an empty title still leaves the view VISIBLE with no text.
        if (bookWrapper.getTitle() != null) {
            titleText.setText(bookWrapper.getTitle());
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        if (bookWrapper.getBookDetailsAuthorsStatement() != null) {
            authorText.setText(bookWrapper.getBookDetailsAuthorsStatement());
            authorText.setVisibility(View.VISIBLE);
        } else {
            authorText.setVisibility(View.GONE);
        }

        // Audio books never show a publisher, even when one is present.
        if (bookWrapper.getPublisher() != null && !bookWrapper.isAudioBook()) {
            publisherText.setText(bookWrapper.getPublisher());
            publisherText.setVisibility(View.VISIBLE);
        } else {
            publisherText.setVisibility(View.GONE);
        }

        // A nonzero pre-discount price is drawn struck through in the secondary text colour at
        // mini size, with the currency label appended. A value of exactly 0.0f hides the line.
        if (bookWrapper.getCurrentBeforeOffPrice(restrictedUtils.useAlternativeCurrency()) != 0.0f) {
            SpannableTextBuilder spannableTextBuilderBeforOff = new SpannableTextBuilder(14);

            String oldPrice = FileSizeFormatter.format(restrictedUtils.formatPrice(bookWrapper.getCurrentBeforeOffPrice(restrictedUtils.useAlternativeCurrency())) + " " + restrictedUtils.getCurrencyLabel(), restrictedUtils.useAlternativeCurrency());
            spannableTextBuilderBeforOff.appendStrikethrough(ContextCompat.getColor((Context) host, R.color.text_secondary), (int) ((AppCompatActivity) host).getResources().getDimension(R.dimen.text_size_mini), oldPrice);
            beforeOffPriceText.setSpannableStringBuilder(spannableTextBuilderBeforOff.build());
            beforeOffPriceText.setVisibility(View.VISIBLE);
        } else beforeOffPriceText.setVisibility(View.GONE);

        priceText.setVisibility(View.VISIBLE);
        SpannableTextBuilder spannableTextBuilder = new SpannableTextBuilder(14);
        // A current price of exactly 0.0f shows the localized free label instead of a number. Both
        // branches take the book's own priceColor when it is non-empty and fall back to green.
        if (bookWrapper.getCurrentPrice(restrictedUtils.useAlternativeCurrency()) == 0.0f) {

            String freeLabel = ((AppCompatActivity) host).getResources().getString(R.string.free);
            spannableTextBuilder.append(!ThemeProvider.isEmpty(bookWrapper.getPriceColor()) ? ThemeProvider.parseColor(bookWrapper.getPriceColor()) : ContextCompat.getColor((Context) host, R.color.green)
                    , (int) ((AppCompatActivity) host).getResources().getDimension(R.dimen.text_size_small), freeLabel);
        } else {
            String price = FileSizeFormatter.format(restrictedUtils.formatPrice(bookWrapper.getCurrentPrice(restrictedUtils.useAlternativeCurrency())), restrictedUtils.useAlternativeCurrency());

            spannableTextBuilder.append(!ThemeProvider.isEmpty(bookWrapper.getPriceColor()) ? ThemeProvider.parseColor(bookWrapper.getPriceColor()) : ContextCompat.getColor((Context) host, R.color.green)
                    , (int) ((AppCompatActivity) host).getResources().getDimension(R.dimen.text_size_medium), price);

            // A transparent single space at mini size separates the amount from the currency
            // label.
            spannableTextBuilder.append(ContextCompat.getColor((Context) host, R.color.transparent), (int) ((AppCompatActivity) host).getResources().getDimension(R.dimen.text_size_mini), " ");


            String perToman = restrictedUtils.getCurrencyLabel();
            // The currency label is medium size under the alternative currency and mini size
            // otherwise.
            spannableTextBuilder.append(!ThemeProvider.isEmpty(bookWrapper.getPriceColor()) ? ThemeProvider.parseColor(bookWrapper.getPriceColor()) : ContextCompat.getColor((Context) host, R.color.green),
                    restrictedUtils.useAlternativeCurrency() ? (int) ((AppCompatActivity) host).getResources().getDimension(R.dimen.text_size_medium) : (int) ((AppCompatActivity) host).getResources().getDimension(R.dimen.text_size_mini), perToman);

        }
        priceText.setSpannableStringBuilder(spannableTextBuilder.build());
        ratingBar.setRating(bookWrapper.getRating());

        // playingBookId is set before the presenter binds, so progress events for this book that
        // arrive during or after binding match the row.
        if (audioBadge != null) {
            if (audioPlaybackEnabled && bookWrapper.isAudioBook()) {
                playingBookId = bookWrapper.getId();
                // The badge is reset before rebinding so state from the row's previous book does
                // not carry over.
                audioBadge.reset();
                AudioPresenterHelper.bind(audioPresenter, bookWrapper, restrictedUtils);
                audioBadge.applyTheme(ThemeProvider.getCurrentTheme());
                audioBadge.setVisibility(View.VISIBLE);
                audioBadge.setClickable(true);

                audioBadge.setOnClickListener(new ClickCallback(23, this, bookWrapper));
                // Saved progress is restored right away, so the bar is correct before any live
                // event arrives.
                double progress = ProgressUtils.getSavedProgress(
                        host,
                        bookWrapper.getId()
                );
                boolean shouldShow = ProgressUtils.shouldShowProgress(
                        host,
                        bookWrapper.getId(),
                        progress
                );
                if (shouldShow) {
                    if (audioProgressContainer != null && audioProgress != null) {
                        audioProgressContainer.setVisibility(View.VISIBLE);
                        audioProgress.setProgress(ProgressUtils.toProgressPercent(progress));
                    }
                } else {
                    hideAudioProgress();
                }
            } else {
                // Clearing the id makes onAudioProgress ignore later events for the book this
                // recycled row used to show.
                playingBookId = -1;
                audioBadge.setVisibility(View.GONE);
                audioBadge.setClickable(false);
                hideAudioProgress();
            }
        }

        // Both listeners are replaced on every bind, so clicks report the current position and
        // book, not those of an earlier binding.
        itemView.setOnClickListener(new BookClickListener(this, pos, bookWrapper, bookItemCallback));
        itemView.setOnLongClickListener(new BookLongClickListener(this, bookWrapper, 10));

    }

    @Override
    public final void inVisibleView() {
        coverImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void visibleView() {
        coverImage.setVisibility(View.VISIBLE);
    }
}
