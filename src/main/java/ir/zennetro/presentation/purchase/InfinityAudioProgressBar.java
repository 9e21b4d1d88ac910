/*
 * Restyles an inherited audio button for subscription playback, working only through inherited
 * getters for the download progress, the waiting wheel, the text-and-icon panel, the title and the
 * icon. The show methods and applyState first hide the views they do not use, then load an icon
 * with Glide, tint and size it, and set the infinity background. Each of them ends by passing a
 * state code to setState: 0 after applyState, 1 waiting, 2 play, 3 paused. These codes differ from
 * those in ButtonProgressBar, where 3 means play.
 */
package ir.zennetro.presentation.purchase;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import androidx.core.widget.ImageViewCompat;

import ir.quadebex.android.R;

import unnamed.ViewUtils;

public final class InfinityAudioProgressBar extends SampleAudioProgressBar {


    public InfinityAudioProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public InfinityAudioProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public final void showWaiting(boolean playing, boolean alwaysColorful) {
        // Waiting hides the text panel and the download ring and shows only the wheel, tinted with
        // the infinity text color list.
        getDownloadProgress().setVisibility(View.GONE);
        getTextAndIconPanel().setVisibility(View.GONE);
        ColorStateList textAndIconColor = ContextCompat.getColorStateList(getContext(), R.color.design_bookdetails_text_fill_infinity);
        if (playing) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_bookdetails_fill_infinity));
            getWaitingProgress().setBarColor(textAndIconColor);
        } else {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_bookdetails_fill_infinity));
            getWaitingProgress().setBarColor(textAndIconColor);
        }
        getWaitingProgress().setVisibility(View.VISIBLE);
        setState(1);
    }

    @Override
    public final void showPaused() {
        // Paused shows the panel with the pause string and the stop icon at 18dp, smaller than the
        // 24dp play icon.
        ColorStateList textAndIconColor = ContextCompat.getColorStateList(getContext(), R.color.design_bookdetails_text_fill_infinity);
        getDownloadProgress().setVisibility(View.GONE);
        getWaitingProgress().setVisibility(View.GONE);
        getTextAndIconPanel().setVisibility(View.VISIBLE);
        getTitle().setText(getContext().getResources().getString(R.string.pause));
        getTitle().setTextColor(textAndIconColor);
        Glide.with(getContext()).load(R.drawable.ic_stop_new).into(getIcon());
        ImageViewCompat.setImageTintList(getIcon(), textAndIconColor);
        getIcon().getLayoutParams().height = ViewUtils.dpToPx(18.0F, getContext());
        getIcon().getLayoutParams().width = ViewUtils.dpToPx(18.0F, getContext());
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_bookdetails_fill_infinity));
        // Paused reports 3 here, whereas ButtonProgressBar stores 3 for play and 5 for paused.
        setState(3);
    }

    @Override
    public final void showPlay() {
        ColorStateList textAndIconColor = ContextCompat.getColorStateList(getContext(), R.color.design_bookdetails_text_fill_infinity);
        getDownloadProgress().setVisibility(View.GONE);
        getWaitingProgress().setVisibility(View.GONE);
        getTextAndIconPanel().setVisibility(View.VISIBLE);
        // Play shows the play-from-subscription string with the infinity play icon and reports
        // code 2.
        getTitle().setText(getContext().getResources().getString(R.string.play_from_infinity));
        getTitle().setTextColor(textAndIconColor);
        Glide.with(getContext()).load(R.drawable.ic_play_infinity).into(getIcon());
        ImageViewCompat.setImageTintList(getIcon(), textAndIconColor);
        getIcon().getLayoutParams().height = ViewUtils.dpToPx(24.0F, getContext());
        getIcon().getLayoutParams().width = ViewUtils.dpToPx(24.0F, getContext());
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_bookdetails_fill_infinity));
        setState(2);
    }

    @Override
    public final void applyState(SpannableStringBuilder localizedSpannablePrice, SpannableStringBuilder localizedSpannableOldPrice, int mode) {
        // Every mode starts by hiding both progress views and showing the text panel; a mode other
        // than 0, 1 or 2 changes nothing else and still sets state 0.
        getDownloadProgress().setVisibility(View.GONE);
        getWaitingProgress().setVisibility(View.GONE);
        getTextAndIconPanel().setVisibility(View.VISIBLE);
        switch (mode) {
            // Modes 0 and 1 run identical steps: the price text in the infinity color list at
            // medium size, with the infinity play icon tinted the same way.
            case 0 : {

                ColorStateList textAndIconColor;
                textAndIconColor = ContextCompat.getColorStateList(getContext(), R.color.design_bookdetails_text_fill_infinity);
                getTitle().setSpannableStringBuilder(localizedSpannablePrice);
                getTitle().setTextColor(textAndIconColor);
                // getDimension already returns pixels, so PX units keep the size from being scaled
                // a second time.
                getTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_medium));
                Glide.with(getContext()).load(R.drawable.ic_play_infinity).into(getIcon());
                ImageViewCompat.setImageTintList(getIcon(), textAndIconColor);
                getIcon().getLayoutParams().height = ViewUtils.dpToPx(24.0F, getContext());
                getIcon().getLayoutParams().width = ViewUtils.dpToPx(24.0F, getContext());
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_bookdetails_fill_infinity));
                break;
            }
            case 1 : {

                ColorStateList textAndIconColor;
                textAndIconColor = ContextCompat.getColorStateList(getContext(), R.color.design_bookdetails_text_fill_infinity);
                getTitle().setSpannableStringBuilder(localizedSpannablePrice);
                getTitle().setTextColor(textAndIconColor);
                getTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_medium));
                Glide.with(getContext()).load(R.drawable.ic_play_infinity).into(getIcon());
                ImageViewCompat.setImageTintList(getIcon(), textAndIconColor);
                getIcon().getLayoutParams().height = ViewUtils.dpToPx(24.0F, getContext());
                getIcon().getLayoutParams().width = ViewUtils.dpToPx(24.0F, getContext());
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_bookdetails_fill_infinity));
                break;
            }
            // Mode 2 ignores the price. It shows the download-from-subscription string with a lock
            // icon on the stroke background, coloring the icon dark orange through a color filter
            // rather than a tint list.
            case 2 : {

                getTitle().setText(getContext().getResources().getString(R.string.download_from_infinity));
                getTitle().setTextColor(ContextCompat.getColor(getContext(), R.color.dark_orange));
                getTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_medium));
                Glide.with(getContext()).load(R.drawable.ic_lock).into(getIcon());
                getIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_orange));
                getIcon().getLayoutParams().height = ViewUtils.dpToPx(24.0F, getContext());
                getIcon().getLayoutParams().width = ViewUtils.dpToPx(24.0F, getContext());
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_bookdetails_stroke_infinity));
                break;
            }
        }
        // Every applyState call ends in state 0, whichever pattern it drew.
        setState(0);
    }

    /**
     * Does nothing; in this class the title text comes only from applyState, showPlay and
     * showPaused.
     */
    @Override
    public void setBuyTitle(String text) {

    }
}
