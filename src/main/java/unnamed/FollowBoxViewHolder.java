/*
 * Holds the views of a follow box, colours them from the app theme and runs the follow toggle. The
 * constructor finds each child view, then applies the current theme through bindColors.
 * onFollowClicked either hands the host a UserLoggedInAction built from this holder and the item
 * so it can open the registration sheet, or sends the flipped follow state to the repository API
 * with a FollowResultCallback. isFollowRequestPending gates taps during a request, and
 * updateButton restyles the action button for the followed or default state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.views.ButtonWithLoading;
import ir.zennetro.presentation.views.MyEllipsizeTextView;
import ir.quadebex.android.R;
import ir.privazo.repository.model.repo.PrivazoAppRepository;

public final class FollowBoxViewHolder extends BaseViewHolder {
    public final PrivazoAppRepository appRepository;
    public final LinearLayout statsRow, episodeCol, followerCol, ratingCol, actionRow;
    public final LibraryHostActivity host;
    public final ButtonWithLoading actionButton;
    /**
     * Set to true when a follow request starts and checked first in onFollowClicked.
     */
    public boolean isFollowRequestPending;
    public final View root;
    public final ImageView circleImage;
    public final TextView titleText, subtitleText;
    public final MyEllipsizeTextView descriptionText;
    public final TextView episodeStat, followerStat, ratingStat, episodeLabel, followerLabel, ratingLabel;

    public FollowBoxViewHolder(LibraryHostActivity libraryHostActivity, View view) {
        this.host = libraryHostActivity;
        this.appRepository = libraryHostActivity.getPrivazoAppRepository();
        this.root = view;
        this.circleImage = (ImageView) view.findViewById(R.id.followBoxCircleImage);
        this.titleText = (TextView) view.findViewById(R.id.followBoxTitle);
        this.subtitleText = (TextView) view.findViewById(R.id.followBoxSubtitle);
        this.descriptionText = (MyEllipsizeTextView) view.findViewById(R.id.followBoxDescription);
        this.statsRow = (LinearLayout) view.findViewById(R.id.followBoxStatsRow);
        this.episodeCol = (LinearLayout) view.findViewById(R.id.followBoxEpisodeCol);
        this.followerCol = (LinearLayout) view.findViewById(R.id.followBoxFollowerCol);
        this.ratingCol = (LinearLayout) view.findViewById(R.id.followBoxRatingCol);
        this.episodeStat = (TextView) view.findViewById(R.id.followBoxEpisodeStat);
        this.followerStat = (TextView) view.findViewById(R.id.followBoxFollowerStat);
        this.ratingStat = (TextView) view.findViewById(R.id.followBoxRatingStat);
        this.episodeLabel = (TextView) view.findViewById(R.id.followBoxEpisodeLabel);
        this.followerLabel = (TextView) view.findViewById(R.id.followBoxFollowerLabel);
        this.ratingLabel = (TextView) view.findViewById(R.id.followBoxRatingLabel);
        this.actionRow = (LinearLayout) view.findViewById(R.id.followBoxActionRow);
        this.actionButton = (ButtonWithLoading) view.findViewById(R.id.followBoxActionButton);
        // Colours are applied once here; calling bindColors again with another theme recolours the
        // same views.
        bindColors(ThemeProvider.getTheme());
    }

    @Override
    public View getView() {
        return this.root;
    }

    @Override
    public void bindColors(AppTheme theme) {
        // The host activity is used as the Context for colours and strings, so the host must be a
        // Context.
        Context context = (Context) host;
        titleText.setTextColor(theme.getPrimaryTextColor(context));
        subtitleText.setTextColor(theme.getSubtitleTextColor(context));
        descriptionText.setTextColor(theme.getSecondaryTextColor(context));
        descriptionText.setEllipsizeColor(theme.getPrimaryTextColor(context));
        episodeStat.setTextColor(theme.getPrimaryTextColor(context));
        followerStat.setTextColor(theme.getPrimaryTextColor(context));
        ratingStat.setTextColor(theme.getPrimaryTextColor(context));
        episodeLabel.setTextColor(theme.getSecondaryTextColor(context));
        followerLabel.setTextColor(theme.getSecondaryTextColor(context));
        ratingLabel.setTextColor(theme.getSecondaryTextColor(context));
        // The placeholder colour comes from ThemeProvider's current theme, not from the theme
        // argument.
        circleImage.setBackgroundColor(ThemeProvider.getTheme().getImagePlaceholderColor(context));
    }

    public void onFollowClicked(final FollowBoxItem item) {
        // Ignores taps while an earlier request is pending, so one holder has only one request in
        // flight.
        if (this.isFollowRequestPending) return;
        boolean loggedIn = SessionUtils.isLoggedIn();
        if (!loggedIn)
        {
            UserLoggedInAction onUserLoggedInListener;
            // The action is built with this holder and the item.
            onUserLoggedInListener = new UserLoggedInAction(1, this, item);
            host.startRegisterBottomSheetActivity(onUserLoggedInListener);
            return;
        }
        FollowData followData = item.followData;
        // The new state inverts the current one: if isFollowing is true, z is false and an
        // unfollow is sent. z is passed twice to setFollowing and once to the callback.
        boolean z = !followData.isFollowing;
        // The flag and spinner are set before the call so that a quick second tap is dropped.
        this.isFollowRequestPending = true;
        this.actionButton.showLoading();
        this.appRepository.api.setFollowing(followData.value, followData.property, z, z, new FollowResultCallback(this, item, z));
    }

    public void updateButton(boolean z) {
        Context context = (Context) this.host;
        // z true gives the followed text in green on the selected background. z false gives the
        // default text in white on the unselected background. The progress bar takes the same
        // colour as the text.
        String string = z ? context.getString(R.string.follow_box_followed_action) : context.getString(R.string.follow_box_default_action);
        this.actionButton.setText(string);
        this.actionButton.setTextColor(ContextCompat.getColor(context, z ? R.color.green : R.color.white));
        this.actionButton.setProgressBarColor(ContextCompat.getColor(context, z ? R.color.green : R.color.white));
        this.actionButton.setButtonBackground(z ? R.drawable.follow_button_background_selected : R.drawable.follow_button_background_unselected);
    }
}
