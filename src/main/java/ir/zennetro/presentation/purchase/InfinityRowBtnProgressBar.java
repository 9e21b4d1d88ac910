/*
 * Row button for subscription downloads that switches between a progress panel and a title with
 * two icons, all found in one layout inflated by initViews. Only showWaiting shows the progress
 * panel. Default, downloading, play and paused all show the title and icons and differ only in the
 * state code getState returns: 0, 2, 3 and 5, with 1 for waiting.
 */
package ir.zennetro.presentation.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import ir.zennetro.presentation.TextView;
import ir.quadebex.android.R;

import unnamed.BaseProgressButton;

public class InfinityRowBtnProgressBar extends BaseProgressButton {


    /**
     * Set by each show method; paused reuses showPlay and then overwrites its 3 with 5.
     */
    public int state = 0;


    public View progressPanel;
    public ImageView iconView;

    public  TextView titleView;
    public  ImageView closeIcon;

    public InfinityRowBtnProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfinityRowBtnProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public final void showDefault() {
        progressPanel.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        state = 0;
    }

    @Override
    public final void showWaiting() {
        progressPanel.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        closeIcon.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        state = 1;
    }

    @Override
    public final void showDownloading() {
        progressPanel.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        state = 2;
    }
    @Override
    public final void showPlay() {
        progressPanel.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);

        state = 3;
    }
    @Override
    public final void showPaused() {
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
    }


    @Override
    public final void initViews(Context context) {
        // Inflated with this only so its layout params resolve, then attached by addView below;
        // the lookups must finish before any show method dereferences these fields.
        View root = inflater.inflate(R.layout.infinity_row_btn, this, false);
        progressPanel = root.findViewById(R.id.progressbar);
        iconView = root.findViewById(R.id.imageView4);
        titleView = root.findViewById(R.id.download_from_infinity_title);
        closeIcon = root.findViewById(R.id.imageView5);

        addView(root);

        showDefault();
    }

    @Override
    public final void refresh() {
        showDefault();
    }

    @Override
    public void setProgress(int i) {
        // The value is ignored, and any progress update returns the row to its default pattern and
        // state 0.
        showDefault();
    }

    public void setTextColors(int color) {
        // Applies one color to the progress panel's background, the title text and both icons'
        // color filters.
        progressPanel.setBackgroundColor(color);
        titleView.setTextColor(color);
        closeIcon.setColorFilter(color);
        iconView.setColorFilter(color);
    }


}
