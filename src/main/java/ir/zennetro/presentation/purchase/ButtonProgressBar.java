/*
 * Draws a purchase and download button as a frame that stacks a price panel, a small waiting
 * wheel, a ring-style progress bar and play and pause icons, and switches among them by
 * visibility. initViews builds and adds every child, and it must run before any show, reset,
 * setProgress or applyState call, because those methods dereference the child fields. Each show
 * method sets a full visibility pattern and records a state code that getState returns: 0 default,
 * 1 waiting, 2 downloading, 3 play, 5 paused. applyState sets the price text and then restyles
 * colors, background and panel layout according to a numeric mode, which refresh also reads.
 */
package ir.zennetro.presentation.purchase;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import androidx.core.widget.ImageViewCompat;

import ir.zennetro.presentation.LProgressWheel;
import ir.zennetro.presentation.TextView;
import ir.quadebex.android.R;

import unnamed.AppTheme;
import unnamed.BaseProgressButton;
import unnamed.ThemeProvider;
import unnamed.ViewUtils;

public class ButtonProgressBar extends BaseProgressButton {

    /**
     * Named mode codes: TYPE_DEFAULT is the starting mode, and applyState also compares the
     * literals 0, 1 and 4 to 9.
     */
    private final static int TYPE_DEFAULT = 0;

    private final static int PAGE_MODE_BOOK_PACAKAGE = 2;
    private final static int PAGE_MODE_SHOP_INFO = 3;

    /**
     * Kept from the constructors for the resource and color lookups in applyState; initViews uses
     * its own parameter instead.
     */
    public final Context  context;
    /**
     * Last code set by a show method, read through getState. Paused (5) shows the same views as
     * play (3), so only this value tells them apart.
     */
    public int state = 0;
    /**
     * Last mode accepted by applyState; refresh skips its reset while this equals
     * PAGE_MODE_BOOK_PACAKAGE.
     */
    public   int mode = TYPE_DEFAULT;


    public ProgressBar progressBar;
    public LProgressWheel progressWheel;

    public ImageView pauseIcon;
    public ImageView playIcon;

    public View subscriptionPanel;
    public ImageView subscriptionIcon;
    public TextView subscriptionTitle;



    public TextView titleView;
    public TextView titleDividerView;

    /**
     * Inflated price panel that holds the title, divider, price, old-price and subscription views
     * found in initViews.
     */
    public View buyButtonView;

    public TextView currentPriceView;
    public TextView  oldPriceView;


    public ButtonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ButtonProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
         this.context = context;
    }


    @Override
    public final void showDefault() {
        progressBar.setVisibility(GONE);
        progressWheel.setVisibility(GONE);
        pauseIcon.setVisibility(GONE);
        playIcon.setVisibility(GONE);
        buyButtonView.setVisibility(VISIBLE);
        state = 0;
    }

    @Override
    public final void showWaiting() {
        progressBar.setVisibility(GONE);
        progressWheel.setVisibility(VISIBLE);
        pauseIcon.setVisibility(GONE);
        playIcon.setVisibility(GONE);
        // INVISIBLE rather than GONE keeps the price panel's measured space, so the button keeps
        // its size while the wheel spins over it.
        buyButtonView.setVisibility(INVISIBLE);
        state = 1;
    }

    @Override
    public final void showDownloading() {
        progressWheel.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        // pauseIcon was added last in initViews, so it draws over the ring.
        pauseIcon.setVisibility(VISIBLE);
        playIcon.setVisibility(GONE);
        buyButtonView.setVisibility(INVISIBLE);
        state = 2;
    }
    @Override
    public final void showPlay() {
        progressWheel.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        pauseIcon.setVisibility(GONE);
        playIcon.setVisibility(VISIBLE);
        // Here the price panel is GONE rather than INVISIBLE, so it no longer takes part in
        // measuring the frame.
        buyButtonView.setVisibility(GONE);
        state = 3;
    }
    @Override
    public final void showPaused() {
        // Reuses the play layout, then overwrites the 3 that showPlay stored, because only the
        // stored state differs.
        showPlay();
        state = 5;
    }

    @Override
    public int getState() {
        return  state ;
    }

    @Override
    public final void reset() {
        showDefault();
        // Clears the ring after showDefault so that a later download starts from empty rather than
        // from the last percentage.
        progressBar.setProgress(0);
    }




    @Override
    public final void initViews(Context context) {

        // Inflated with this as parent only so its layout params resolve (attachToRoot false),
        // then given fixed 16dp params centered in the frame.
        progressWheel   = (LProgressWheel) inflater.inflate(R.layout.loading_small_white, this, false)   ;
        FrameLayout.LayoutParams params = new carbon.widget.FrameLayout.LayoutParams(ViewUtils.dpToPx(16.0F, context), ViewUtils.dpToPx(16.0F, context));
        params.gravity = Gravity.CENTER;
        progressWheel.setLayoutParams(params);



        // Inflated without a parent, so its XML layout params are dropped and the 23dp centered
        // params below apply instead.
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.download_btn_wheel_progress, null)  ;
        FrameLayout.LayoutParams params2 = new carbon.widget.FrameLayout.LayoutParams(ViewUtils.dpToPx(23.0F, context), ViewUtils.dpToPx(23.0F, context));
        params2.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params2);


        pauseIcon = new ImageView(context);
        playIcon = new ImageView(context);
        // The pause icon, the play icon and the progress bar share the same params2 object, so
        // changing its fields resizes all three together.
        pauseIcon.setLayoutParams(params2);
        playIcon.setLayoutParams(params2);
        pauseIcon.setImageResource(R.drawable.ic_library_puse);
        pauseIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        playIcon.setImageResource(R.drawable.ic_library_play);
        playIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        buyButtonView = inflater.inflate(R.layout.layout_buy_book_btn, null);
        currentPriceView = buyButtonView.findViewById(R.id.currentPrice);
        oldPriceView = buyButtonView.findViewById(R.id.oldPrice);
        // OR-ing in the strike-through flag crosses out the old price while keeping the view's
        // other paint flags.
        oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        titleView = buyButtonView.findViewById(R.id.titleKey);
        titleDividerView = buyButtonView.findViewById(R.id.titleDivider);

        subscriptionPanel = buyButtonView.findViewById(R.id.subscriptionPanel);
        subscriptionIcon = buyButtonView.findViewById(R.id.subscriptionImg);
        subscriptionTitle = buyButtonView.findViewById(R.id.subscriptionTitle);

        setForegroundGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params4 = new carbon.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params4.gravity = Gravity.CENTER;
        // Add order sets drawing order: the price panel sits at the bottom, with the ring, the
        // wheel, the play icon and the pause icon above it in turn.
        addView(buyButtonView,params4);
        addView(progressBar);
        addView(progressWheel);
        addView(playIcon);
        addView(pauseIcon);
        // Ends in the default pattern, state 0, with the price panel visible.
        showDefault();

    }

    @Override
    public final void refresh() {
        // In package mode the current visibility pattern is kept; every other mode falls back to
        // showDefault.
        if (mode == PAGE_MODE_BOOK_PACAKAGE) {
            return;
        }
        showDefault();
    }

    @Override
    public void setProgress(int i) {
        // Each update also forces the downloading pattern, so even setProgress(0) switches out of
        // default or waiting and shows the pause icon.
        progressBar.setProgress(i) ;
        showDownloading();
    }

    public void setTextColor(int color) {
        // Changes only the current price; a later applyState overwrites this color.
        currentPriceView.setTextColor(color);
    }

    public final void applyState(SpannableStringBuilder currentPrice   , SpannableStringBuilder oldPrice  , int mode) {


        // A null price returns before anything changes, including the stored mode.
        if(currentPrice == null) return ;

        this.mode = mode ;

        // The same text goes to both the price view and the subscription title; the mode branches
        // decide which of the two panels is visible.
        currentPriceView.setTextNormally(currentPrice);
        subscriptionTitle.setTextNormally(currentPrice);


        // Base styling applies to every mode, and the branches below override parts of it; a mode
        // outside 0 to 9 keeps only this styling. Each branch sets only the views it names, so
        // views it does not name keep the visibility an earlier call left.
        setBackground(ContextCompat.getDrawable(context, R.drawable.design_bookdetails_light_hover));
        ColorStateList titleTextColors = ContextCompat.getColorStateList(context, R.color.design_bookdetails_text);
        titleView.setTextColor(titleTextColors);
        titleDividerView.setTextColor(titleTextColors);
        oldPriceView.setTextColor(titleTextColors);
        currentPriceView.setTextColor(titleTextColors);
        progressWheel.setBarColor(titleTextColors);


        // Mode 1 follows the old-price rules of setOldPrice, shows the title and divider, and
        // keeps the base colors.
        if(mode == 1) {
            setOldPrice(oldPrice);
        }else if (mode == 0){
            titleView.setVisibility(GONE);
            titleDividerView.setVisibility(GONE);
            oldPriceView.setVisibility(GONE);
            currentPriceView.setVisibility(View.VISIBLE);

        } else if (mode == PAGE_MODE_BOOK_PACAKAGE){
            // Book package mode recolors every text and the wheel with the current theme's accent
            // and swaps in the green progress drawable.
            setOldPrice(oldPrice);
            AppTheme theme = ThemeProvider.getCurrentTheme();
            titleView.setTextColor(theme.getAccentColor(context));
            titleDividerView.setTextColor(theme.getAccentColor(context));
            oldPriceView.setTextColor(theme.getAccentColor(context));
            currentPriceView.setTextColor(theme.getAccentColor(context));
            progressWheel.setBarColor(theme.getAccentColor(context));
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.design_download_btn_progresswheel_green));
        } else if (mode ==  PAGE_MODE_SHOP_INFO ){

            // Shop info mode replaces the 16dp wheel params from initViews with 12dp ones, shows
            // only the price at the small text size, and lets the price's height wrap its text.
            FrameLayout.LayoutParams params = new carbon.widget.FrameLayout.LayoutParams(ViewUtils.dpToPx(12.0F, context), ViewUtils.dpToPx(12.0F, context));
            params.gravity = Gravity.CENTER;
            progressWheel.setLayoutParams(params);
            titleView.setVisibility(View.GONE);
            titleDividerView.setVisibility(View.GONE);
            oldPriceView.setVisibility(View.GONE);
            currentPriceView.setVisibility(View.VISIBLE);
            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it a second time.
            currentPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
            currentPriceView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        } else if (mode ==  4 ){
            // Modes 4 and 6 run identical steps: they hide the price row and show the subscription
            // panel with the infinity icon, tinted with the same color list as its title, on the
            // fill background.
            ColorStateList infinityTextColors = ContextCompat.getColorStateList(context, R.color.design_bookdetails_text_fill_infinity);
            titleView.setVisibility(View.GONE);
            titleDividerView.setVisibility(View.GONE);
            oldPriceView.setVisibility(View.GONE);
            currentPriceView.setVisibility(View.GONE);
            subscriptionPanel.setVisibility(VISIBLE);
            subscriptionTitle.setVisibility(VISIBLE);
            subscriptionTitle.setTextColor(infinityTextColors);
            subscriptionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_medium));
            subscriptionIcon.setVisibility(VISIBLE);
            Glide.with(context).load(R.drawable.ic_infinity_new).into(subscriptionIcon);
            ImageViewCompat.setImageTintList(subscriptionIcon, infinityTextColors);
            subscriptionIcon.getLayoutParams().height = ViewUtils.dpToPx(24.0F, context);
            subscriptionIcon.getLayoutParams().width = ViewUtils.dpToPx(24.0F, context);
            setBackground(ContextCompat.getDrawable(context, R.drawable.design_bookdetails_fill_infinity));
            progressWheel.setBarColor(infinityTextColors);


        }else if (mode == 5 ){
            // Modes 5 and 7 run identical steps: the setOldPrice rules, the theme's accent
            // background, and every text and the wheel in green.
            setOldPrice(oldPrice);
            setBackground(ThemeProvider.getCurrentTheme().getAccentBackground(context));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.green));
            titleDividerView.setTextColor(ContextCompat.getColor(context, R.color.green));
            oldPriceView.setTextColor(ContextCompat.getColor(context, R.color.green));
            currentPriceView.setTextColor(ContextCompat.getColor(context, R.color.green));
            progressWheel.setBarColor(ContextCompat.getColor(context, R.color.green));
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.design_download_btn_progresswheel_green));

        }else if (mode == 6 ){
            ColorStateList infinityTextColors = ContextCompat.getColorStateList(context, R.color.design_bookdetails_text_fill_infinity);
            titleView.setVisibility(View.GONE);
            titleDividerView.setVisibility(View.GONE);
            oldPriceView.setVisibility(View.GONE);
            currentPriceView.setVisibility(View.GONE);
            subscriptionPanel.setVisibility(VISIBLE);
            subscriptionTitle.setVisibility(VISIBLE);
            subscriptionTitle.setTextColor(infinityTextColors);
            subscriptionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_medium));
            subscriptionIcon.setVisibility(VISIBLE);
            Glide.with(context).load(R.drawable.ic_infinity_new).into(subscriptionIcon);
            ImageViewCompat.setImageTintList(subscriptionIcon, infinityTextColors);
            subscriptionIcon.getLayoutParams().height = ViewUtils.dpToPx(24.0F, context);
            subscriptionIcon.getLayoutParams().width = ViewUtils.dpToPx(24.0F, context);
            setBackground(ContextCompat.getDrawable(context, R.drawable.design_bookdetails_fill_infinity));
            progressWheel.setBarColor(infinityTextColors);

        }else if (mode == 7 ){
            setOldPrice(oldPrice);
            setBackground(ThemeProvider.getCurrentTheme().getAccentBackground(context));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.green));
            titleDividerView.setTextColor(ContextCompat.getColor(context, R.color.green));
            oldPriceView.setTextColor(ContextCompat.getColor(context, R.color.green));
            currentPriceView.setTextColor(ContextCompat.getColor(context, R.color.green));
            progressWheel.setBarColor(ContextCompat.getColor(context, R.color.green));
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.design_download_btn_progresswheel_green));

        }else if (mode ==  8 ){
            setOldPrice(oldPrice);
            setBackground(ContextCompat.getDrawable(context,R.drawable.design_bookdetails_light_hover));
            // Repeats the base styling and adds the white progress drawable for the ring.
            ColorStateList whiteTextColors = ContextCompat.getColorStateList(context, R.color.design_bookdetails_text);
            titleView.setTextColor(whiteTextColors);
            titleDividerView.setTextColor(whiteTextColors);
            oldPriceView.setTextColor(whiteTextColors);
            currentPriceView.setTextColor(whiteTextColors);
            progressWheel.setBarColor(whiteTextColors);
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.design_download_btn_progresswheel_white));

        }else if (mode == 9 ) {

            // Mode 9 shows the subscription panel with a lock icon on the stroke background; the
            // icon is tinted dark orange through a color filter rather than a tint list.
            titleView.setVisibility(View.GONE);
            titleDividerView.setVisibility(View.GONE);
            oldPriceView.setVisibility(View.GONE);
            currentPriceView.setVisibility(View.GONE);
            subscriptionPanel.setVisibility(VISIBLE);
            subscriptionTitle.setVisibility(VISIBLE);
            subscriptionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_medium));
            subscriptionTitle.setTextColor(ContextCompat.getColor(context, R.color.dark_orange));
            subscriptionIcon.setVisibility(VISIBLE);
            Glide.with(context).load(R.drawable.ic_lock).into(subscriptionIcon);
            subscriptionIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_orange));
            subscriptionIcon.getLayoutParams().height = ViewUtils.dpToPx(24.0F, context);
            subscriptionIcon.getLayoutParams().width = ViewUtils.dpToPx(24.0F, context);
            setBackground(ContextCompat.getDrawable(context, R.drawable.design_bookdetails_stroke_infinity));
            progressWheel.setBarColor(ContextCompat.getColor(context, R.color.dark_orange));
        }


    }



    private void setOldPrice(SpannableStringBuilder oldPrice){
        // Shows the old price only when it has at least one character, so null or an empty builder
        // (length 0) hides it. The title and divider are shown either way.
        if ( oldPrice != null && oldPrice.length()  >0 ){
            oldPriceView.setVisibility(View.VISIBLE);
            oldPriceView.setTextNormally(oldPrice);
        }else {
            oldPriceView.setVisibility(View.GONE);
        }
        titleView.setVisibility(View.VISIBLE);
        titleDividerView.setVisibility(View.VISIBLE);
    }

}
