/*
 * Binds one comment item to a prebuilt row and runs the row's actions: voting, deleting and
 * opening the send-comment screen. The constructor looks up each child view, tints it through
 * applyTheme and then reshapes the layout for its mode. bind stores the comment that the vote and
 * send-comment actions read, so it must run before them. Votes update the comment's flags and
 * counts, set isLocked and redraw the buttons before calling the repository API, whose callback
 * gets the earlier vote state. Logged-out users are sent to a register sheet with a
 * BottomSheetRunnable holding the action's code.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.CornerFamily;

import carbon.widget.RelativeLayout;

import ir.zennetro.presentation.BookCoverImageView;
import ir.zennetro.presentation.views.MyEllipsizeTextViewV2;
import ir.zennetro.presentation.views.OverlayCircleView;
import ir.zennetro.presentation.views.bottomsheet.DeleteConfirmBottomSheetFragment;
import ir.quadebex.android.R;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.repository.model.repo.PrivazoAppRepository;

public final class CommentViewHolder extends ViewHolder implements ThemeAware {
    public final OverlayCircleView profileImage;
    public final RatingBar ratingBar;
    public final View verifiedIcon;
    public final TextView nicknameText;
    public final TextView dateText;
    public final ImageView editIcon;
    /**
     * Not final because modes 2 and 3 point it at deleteReplyIcon in the constructor; from then on
     * bind shows, hides and wires the reply-layout icon.
     */
    public ImageView deleteIcon;
    public final ImageView replyIcon;
    /**
     * The row's context, which the action methods cast to MservicesActivity, LibraryHostActivity
     * or AppCompatActivity; a context of another kind makes those casts throw ClassCastException.
     */
    public final Context context;
    public final TextView replyCountText;
    public final MyEllipsizeTextViewV2 contentText;
    public final TextView upvoteText;
    public final TextView downvoteText;
    public final ImageView recommendedImage;
    public final ir.zennetro.presentation.TextView recommendedText;
    public final View recommendedPanel;
    public final View reportButton;
    public final View gradientView;
    public final View divider;
    public final View optionsPanel;
    public final View replyPanel;
    public final RelativeLayout itemView;
    public final BookCoverImageView bookCover;
    /**
     * Layout variant fixed at construction; the constructor, bind and applyTheme branch on values
     * from 0 to 5, and any other value keeps the inflated layout.
     */
    public final int mode;
    public final ImageView deleteReplyIcon;
    public Runnable afterBind;
    public final PrivazoAppRepository repository;
    /**
     * Set by bind and read by the vote, undo and send-comment methods; it stays null until a
     * non-null item is bound.
     */
    public CommentItem comment;

    public CommentViewHolder(PrivazoAppRepository repository, RelativeLayout itemView, int mode) {
        super(itemView.getContext());
        this.repository = repository;
        this.context = itemView.getContext();
        this.itemView = itemView;
        this.mode = mode;
        profileImage = itemView.findViewById(R.id.imgCommentProfile);
        editIcon = itemView.findViewById(R.id.imgEditComment);
        downvoteText = itemView.findViewById(R.id.cvDownvote);
        upvoteText = itemView.findViewById(R.id.cvUpvote);
        gradientView = itemView.findViewById(R.id.gradientRoot);
        optionsPanel = itemView.findViewById(R.id.linearCommentOption);
        contentText = itemView.findViewById(R.id.itemCommentContent);
        recommendedImage = itemView.findViewById(R.id.itemCommentRecommendedImage);
        recommendedText = itemView.findViewById(R.id.itemCommentRecommendedText);
        recommendedPanel = itemView.findViewById(R.id.itemCommentRecommendedPanel);
        dateText = itemView.findViewById(R.id.itemCommentDate);
        ratingBar = itemView.findViewById(R.id.itemCommentRatingBar);
        verifiedIcon = itemView.findViewById(R.id.imgVerifiedUser);
        nicknameText = itemView.findViewById(R.id.itemCommentNickname);
        bookCover = itemView.findViewById(R.id.commentBookCover);
        divider = itemView.findViewById(R.id.commentDivider);
        replyCountText = itemView.findViewById(R.id.commentReplyCount);
        replyPanel = itemView.findViewById(R.id.commentReplyPanel);
        reportButton = itemView.findViewById(R.id.reportComment);
        deleteReplyIcon = itemView.findViewById(R.id.imgDeleteCommentInReply);
        deleteIcon = itemView.findViewById(R.id.imgDeleteComment);
        replyIcon = itemView.findViewById(R.id.imgReplycomment);

        // Tints all children first; in modes 2 and 3 this still sees the original delete icon, so
        // only this call tints it, and later calls reach the reply icon through both fields.
        applyTheme(ThemeProvider.getCurrentTheme());

        // Modes 0 to 4 hide the book cover; only mode 5 keeps it, and bind fills it there.
        if (mode == 0) {
            bookCover.setVisibility(View.GONE);
        } else if (mode == 5) {
            // Mode 5 collapses the profile image to zero width and zeroes only its left margin,
            // since bind shows the book cover instead of the profile picture in this mode.
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) profileImage.getLayoutParams();
            params.width = 0;
            params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
        } else if (mode == 1) {
            bookCover.setVisibility(View.GONE);
            replyPanel.setVisibility(View.GONE);
        } else if (mode == 2 || mode == 3) {
            // Modes 2 and 3 use the compact reply layout: the reply-row delete icon replaces the
            // main one, and the votes, rating and reply panel are hidden.
            deleteIcon.setVisibility(View.GONE);
            deleteReplyIcon.setVisibility(View.VISIBLE);
            // From here on the reply-layout delete icon acts as the delete icon
            deleteIcon = deleteReplyIcon;
            bookCover.setVisibility(View.GONE);
            // Shrinks the profile image to two thirds, truncated: a 96 px width becomes (int) (96
            // / 1.5) = 64, the height is set to the same 64, and a corner radius of 32 makes it a
            // circle.
            profileImage.getLayoutParams().width = (int) (profileImage.getLayoutParams().width / 1.5);
            profileImage.getLayoutParams().height = profileImage.getLayoutParams().width;
            profileImage.setCornerRadius(profileImage.getLayoutParams().width / 2);
            upvoteText.setVisibility(View.GONE);
            downvoteText.setVisibility(View.GONE);
            replyPanel.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            // The options panel grows by one large padding and takes the same amount as bottom
            // padding, so the extra space sits below its content.
            optionsPanel.getLayoutParams().height = optionsPanel.getLayoutParams().height + itemView.getResources().getDimensionPixelSize(R.dimen.new_large_padding);
            optionsPanel.setPadding(0, 0, 0, itemView.getResources().getDimensionPixelSize(R.dimen.new_large_padding));
            divider.setVisibility(View.VISIBLE);
            int padding = itemView.getResources().getDimensionPixelSize(R.dimen.new_large_padding);
            itemView.setPadding(padding, padding, padding, 0);
        } else if (mode == 4) {
            // Mode 4 turns the row into a fixed-size card: three lines of small text in an 80 dp
            // box, no reply panel or cover, and a flat profile image.
            replyPanel.setVisibility(View.GONE);
            bookCover.setVisibility(View.GONE);
            profileImage.setElevation(0f);
            contentText.setMaxLines(3);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimensionPixelSize(R.dimen.text_size_small));
            contentText.setPadding(0, itemView.getResources().getDimensionPixelSize(R.dimen.new_small_padding),
                    0, itemView.getResources().getDimensionPixelSize(R.dimen.new_small_padding));
            contentText.getLayoutParams().height = ViewUtils.dpToPx(80, itemView.getContext());
            // The row must already carry RecyclerView.LayoutParams, or this cast throws; its width
            // comes from ScreenUtils.metrics and is 0 while that is null.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.width = ScreenUtils.metrics == null ? 0 : ScreenUtils.metrics.getItemWidth(itemView.getContext(), true);
            if (ScreenUtils.isLargeScreen()) {
                params.height = ViewUtils.dpToPx(225, itemView.getContext());
            } else
                params.height = ViewUtils.dpToPx(205, itemView.getContext());
            params.setMargins(itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.new_small_padding), itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.new_half_large_padding), itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.new_small_padding), itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.new_large_padding));
            itemView.setPadding(itemView.getResources().getDimensionPixelSize(R.dimen.new_medium_padding), itemView.getResources().getDimensionPixelSize(R.dimen.new_medium_padding), itemView.getResources().getDimensionPixelSize(R.dimen.new_medium_padding), itemView.getResources().getDimensionPixelSize(R.dimen.new_medium_padding));
            int cornerRadius = ViewUtils.dpToPx(30, itemView.getContext());
            // Only the top-left and bottom-right corners are rounded by 30 dp; the other two keep
            // the existing shape model's corners.
            itemView.setShapeModel(itemView.getShapeModel().toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                    .setBottomRightCorner(CornerFamily.ROUNDED, cornerRadius).build());
            itemView.setElevation(ViewUtils.dpToPx(4, itemView.getContext()));
        }
    }


    /**
     * Shows a delete confirmation sheet for this comment once the user is known to be logged in.
     */
    public final void confirmDelete() {
        // The offline toast is only a warning; the method still continues to the login check and
        // the sheet.
        if (!SessionUtils.isNetworkAvailable())
            ((MservicesActivity) context).showNoConnectionWarningToast();

        // Each action method builds its own BottomSheetRunnable code for the register sheet: 0
        // send comment, 1 delete, 2 like, 3 dislike.
        BottomSheetRunnable registerAction = new BottomSheetRunnable(this, 1);

        if (!SessionUtils.isLoggedIn()) {
            ((LibraryHostActivity) context).startRegisterBottomSheetActivity(registerAction);
            return;
        }

        // The confirmed deletion is handed to DeleteConfirmAction with code 0; showing the sheet
        // needs the context to be an AppCompatActivity.
        DeleteConfirmBottomSheetFragment deleteFragment = DeleteConfirmBottomSheetFragment.newInstance(context.getResources().getString(R.string.remove_comment), new DeleteConfirmAction(this, 0));
        deleteFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "DeleteReplyBottomSheetTag");

    }

    /**
     * Opens the send-comment screen for the bound comment's book with its id, name, cover URI and
     * type; bind must have run first.
     */
    public final void openSendComment() {
        if (!SessionUtils.isNetworkAvailable())
            ((MservicesActivity) context).showNoConnectionWarningToast();

        BottomSheetRunnable registerAction = new BottomSheetRunnable(this, 0);

        if (!SessionUtils.isLoggedIn()) {
            ((LibraryHostActivity) context).startRegisterBottomSheetActivity(registerAction);
            return;
        }

        ((LibraryHostActivity) context).startSendCommentFragment(comment.bookId, comment.bookName, comment.bookCoverUri, comment.bookType);
    }

    public final void voteLike() {
        // Taps are ignored while isLocked is set; each vote method sets it before its API call.
        if (comment.isLocked)
            return;
        if (!SessionUtils.isNetworkAvailable())
            ((MservicesActivity) context).showNoConnectionWarningToast();

        BottomSheetRunnable registerAction = new BottomSheetRunnable(this, 2);

        if (!SessionUtils.isLoggedIn()) {
            ((LibraryHostActivity) context).startRegisterBottomSheetActivity(registerAction);
            return;
        }

        // Liking an already liked comment removes the vote through undoVote.
        if (comment.isLiked) {
            undoVote();
            return;
        }

        // Switching from dislike to like moves one vote across, e.g. 4 likes and 2 dislikes with a
        // dislike become 5 and 1; the old dislike flag goes to VoteCallback with code 0.
        boolean dislikeState = comment.isDisliked;
        comment.isLocked = true;
        comment.isLiked = true;
        comment.likeCount++;
        if (dislikeState) {
            comment.isDisliked = false;
            comment.dislikeCount--;
        }
        refreshVoteButtons();

        repository.api.likeComment(comment.id, new VoteCallback(this, dislikeState, 0));
    }

    /**
     * Same guards as voteLike; a repeated dislike also falls through to undoVote.
     */
    public final void voteDislike() {
        if (comment.isLocked)
            return;
        if (!SessionUtils.isNetworkAvailable())
            ((MservicesActivity) context).showNoConnectionWarningToast();

        BottomSheetRunnable registerAction = new BottomSheetRunnable(this, 3);

        if (!SessionUtils.isLoggedIn()) {
            ((LibraryHostActivity) context).startRegisterBottomSheetActivity(registerAction);
            return;
        }

        if (comment.isDisliked) {
            undoVote();
            return;
        }

        // Mirrors voteLike: e.g. 3 likes with a like and 0 dislikes become 2 and 1, and the old
        // like flag goes to VoteCallback with code 1.
        boolean likeState = comment.isLiked;
        comment.isLocked = true;
        comment.isDisliked = true;
        comment.dislikeCount++;
        if (likeState) {
            comment.isLiked = false;
            comment.likeCount--;
        }
        refreshVoteButtons();

        repository.api.dislikeComment(comment.id, new VoteCallback(this, likeState, 1));
    }

    /**
     * Clears whichever vote is set, e.g. a liked comment with 5 likes drops to 4, then sends both
     * earlier flags to VoteUndoCallback. It has no network or login check; when reached from
     * voteLike or voteDislike, those checks have already run.
     */
    public final void undoVote() {
        if (comment.isLocked)
            return;
        comment.isLocked = true;

        boolean likeState = comment.isLiked;
        boolean dislikeState = comment.isDisliked;
        if (likeState) {
            comment.isLiked = false;
            comment.likeCount--;
        }
        if (dislikeState) {
            comment.isDisliked = false;
            comment.dislikeCount--;
        }
        refreshVoteButtons();

        repository.api.removeCommentVote(comment.id, new VoteUndoCallback(this, likeState, dislikeState));
    }

    public final void bind(CommentItem comment, final Runnable afterBind) {
        // A null item leaves the holder showing its previous comment and listeners.
        if (comment == null)
            return;
        this.comment = comment;
        this.afterBind = afterBind;

        refreshVoteButtons();
        // ActionClickListener codes used here: 0 upvote, 2 downvote, 3 edit, 1 delete.
        upvoteText.setOnClickListener(new ActionClickListener(this, 0));

        downvoteText.setOnClickListener(new ActionClickListener(this, 2));

        // Mode 4 keeps the three-line limit from the constructor; other modes show 15 lines, or
        // 100 once the item is expanded.
        if (mode != 4)
            if (comment.isExpanded)
                contentText.setMaxLines(100);
            else
                contentText.setMaxLines(15);

        contentText.setText(comment.comment);
        contentText.setContentDescription(comment.comment);
        contentText.setOnClickListener(new CommentClickListener(this, comment, 1));
        // Both branches override the nickname color that applyTheme set; verified authors also get
        // the badge.
        if (comment.verifiedAccount) {
            nicknameText.setTextColor(ContextCompat.getColor(context, R.color.green));
            verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            nicknameText.setTextColor(ThemeProvider.getCurrentTheme().getNicknameColor(context));
            verifiedIcon.setVisibility(View.GONE);
        }
        // Mode 5 shows the book name in the name slot instead of the nickname; a null value hides
        // the slot in either case.
        if (mode == 5) {
            if (comment.bookName != null) {
                nicknameText.setText(comment.bookName);
                nicknameText.setVisibility(View.VISIBLE);
            } else
                nicknameText.setVisibility(View.GONE);
        } else {
            if (comment.nickname != null) {
                nicknameText.setText(comment.nickname);
                nicknameText.setVisibility(View.VISIBLE);
            } else
                nicknameText.setVisibility(View.GONE);
        }
        String animatedDate = FileSizeFormatter.format(comment.creationDate);
        dateText.setText(animatedDate);
        // Posting defers ReportItemRunnable with code 9 until after bind returns, on the looper of
        // the thread calling bind.
        new Handler().post(new ReportItemRunnable(9, this, comment));
        // A reply count of 0 shows an empty label instead of a zero.
        if (comment.repliesCount != 0) {
            replyCountText.setText(FileSizeFormatter.format(comment.repliesCount + ""));
        } else {
            replyCountText.setText("");
        }
        replyPanel.setOnClickListener(new CommentClickListener(this, comment, 2));
        // Mode 5 shows a book cover, 71.04 dp wide for audio books and 48 dp otherwise, with
        // CommentClickListener code 3; other modes load the author's thumbnail with code 4 on
        // click and code 5 on long click.
        if (mode == 5) {
            bookCover.applyLayoutMode(comment.isAudioBookComment, true);
            if (comment.isAudioBookComment) {
                bookCover.getLayoutParams().width = ViewUtils.dpToPx(71.04f, context);
            } else {
                bookCover.getLayoutParams().width = ViewUtils.dpToPx(48, context);
            }
            bookCover.loadCoverFromUrl(ScreenUtils.buildCoverUrl(comment.isAudioBookComment, comment.bookCoverUri, 1f), true, true);
            bookCover.setOnClickListener(new CommentClickListener(this, comment, 3));
        } else {
            profileImage.getCurrentImage().loadImage(ScreenUtils.getThumbnailUrl(comment.profileImageUri), comment.accountId, comment.nickname, false, false, null);

            profileImage.setOnClickListener(new CommentClickListener(this, comment, 4));

            profileImage.setOnLongClickListener(new BookLongClickListener(
                    this,
                    comment,
                    5
            ));
        }


        // Edit and delete are offered only for the user's own comment inside LibraryHostActivity;
        // the -1 check stops a comment with accountId -1 from matching an account id of -1.
        int accountId = repository.proxy.getAccountInfo().id;

        if (accountId != -1 && accountId == this.comment.accountId && context instanceof LibraryHostActivity) {
            // Reply modes 2 and 3 never show edit, and mode 1 never shows delete.
            if (editIcon != null && mode != 2 && mode != 3) {
                editIcon.setVisibility(View.VISIBLE);
                editIcon.setOnClickListener(new ActionClickListener(this, 3));
            } else
                editIcon.setVisibility(View.GONE);

            if (deleteIcon != null && mode != 1) {
                deleteIcon.setVisibility(View.VISIBLE);
                deleteIcon.setOnClickListener(new ActionClickListener(this, 1));
            } else if (deleteIcon != null)
                deleteIcon.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
        } else {
            if (editIcon != null)
                editIcon.setVisibility(View.GONE);
            if (deleteIcon != null)
                deleteIcon.setVisibility(View.GONE);
            // Other users' comments get a report button except in mode 4, wired to
            // CommentClickListener code 0.
            reportButton.setVisibility(mode == 4 ? View.GONE : View.VISIBLE);
            reportButton.setOnClickListener(new CommentClickListener(this, comment, 0));
        }

        // Recommendation 1, 2 and 3 show the suggest, not-sure and don't-suggest labels in green,
        // blue and red; 0 hides the panel, and any other value leaves it as the last bind set it.
        if (recommendedPanel != null)
            switch (comment.recommendation) {
                case 1:
                    recommendedPanel.setVisibility(View.VISIBLE);
                    recommendedText.setText(itemView.getResources().getString(R.string.i_suggest));
                    recommendedText.setTextColor(ContextCompat.getColor(context, R.color.green));
                    recommendedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_checked));
                    break;
                case 3:
                    recommendedPanel.setVisibility(View.VISIBLE);
                    recommendedText.setText(itemView.getResources().getString(R.string.i_dont_suggest));
                    recommendedText.setTextColor(ContextCompat.getColor(context, R.color.red));
                    recommendedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_cancel));
                    break;
                case 2:
                    recommendedPanel.setVisibility(View.VISIBLE);
                    recommendedText.setText(context.getResources().getString(R.string.not_sure));
                    recommendedText.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    recommendedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_maybi));
                    break;
                case 0:
                    recommendedPanel.setVisibility(View.GONE);
            }
    }

    @Override
    public final View getView() {
        return itemView;
    }

    /**
     * Styles both vote buttons from the comment's flags and counts, so comment must be set. An
     * active vote gets a filled green or red background with the theme's primary text; an inactive
     * one gets a gray border and secondary text.
     */
    public final void refreshVoteButtons() {
        if (comment.isLiked) {
            upvoteText.setTextColor(ThemeProvider.getCurrentTheme().getPrimaryTextColor(context));
            upvoteText.setBackground(ContextCompat.getDrawable(context, R.drawable.design_btn_green_border_rounded_full));
        } else {
            upvoteText.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            upvoteText.setBackground(ContextCompat.getDrawable(context, R.drawable.design_btn_gray_border_rounded));
        }

        if (comment.isDisliked) {
            downvoteText.setTextColor(ThemeProvider.getCurrentTheme().getPrimaryTextColor(context));
            downvoteText.setBackground(ContextCompat.getDrawable(context, R.drawable.design_btn_red_border_rounded_full));
        } else {
            downvoteText.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            downvoteText.setBackground(ContextCompat.getDrawable(context, R.drawable.design_btn_gray_border_rounded));
        }

        // A count of 0 shows the bare label; otherwise the count, formatted by FileSizeFormatter,
        // fills the usefulWithNum format, e.g. 5 likes passes the string "5" through it.
        if (comment.likeCount == 0) {
            upvoteText.setText(context.getText(R.string.useful));
        } else {
            upvoteText.setText(String.format(context.getText(R.string.usefulWithNum).toString(),
                    FileSizeFormatter.format(String.valueOf(comment.likeCount))));
        }
        if (comment.dislikeCount == 0) {
            downvoteText.setText(context.getText(R.string.unUseful));
        } else {
            downvoteText.setText(String.format(context.getText(R.string.unUsefulWithNum).toString(),
                    FileSizeFormatter.format(String.valueOf(comment.dislikeCount))));
        }
    }


    @Override
    public final void visibleView() {
        profileImage.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE hides the profile image but keeps its space, unlike GONE.
     */
    @Override
    public final void inVisibleView() {
        profileImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Recolors text, icons, rating stars, gradient and divider from the given theme. The
     * mode-specific colors below read ThemeProvider's current theme rather than the argument.
     */
    @Override
    public final void applyTheme(AppTheme theme) {
        contentText.setTextColor(theme.getPrimaryTextColor(context));
        dateText.setTextColor(theme.getSecondaryTextColor(context));
        DrawableCompat.setTint(DrawableCompat.wrap(ratingBar.getProgressDrawable()), theme.getRatingColor(context));
        editIcon.setColorFilter(theme.getPrimaryTextColor(context));
        deleteIcon.setColorFilter(theme.getPrimaryTextColor(context));
        deleteReplyIcon.setColorFilter(theme.getPrimaryTextColor(context));
        nicknameText.setTextColor(theme.getPrimaryTextColor(context));
        editIcon.setColorFilter(theme.getPrimaryTextColor(context));
        replyIcon.setColorFilter(theme.getPrimaryTextColor(context));
        replyCountText.setTextColor(theme.getReplyCountColor(context));
        gradientView.setBackground(theme.getGradientDrawable(context));
        divider.setBackgroundColor(theme.getDividerColor(context));
        if (mode == 2 || mode == 3) {
            itemView.setBackgroundColor(ThemeProvider.getCurrentTheme().getSurfaceColor(context));
        } else if (mode == 4) {
            // Mode 4 replaces the primary content color set above with the secondary color.
            contentText.setTextColor(ThemeProvider.getCurrentTheme().getSecondaryTextColor(context));
            itemView.setBackgroundColor(ThemeProvider.getCurrentTheme().getCardColor(context));
        }
    }

}
