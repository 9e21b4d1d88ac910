/*
 * Lays out three overlapping children in one frame, in code. Subclasses use the abstract methods
 * and the getters to decide which child is visible and what it says. The download bar and the
 * waiting wheel start hidden, so at first only the icon and title panel shows. The state field is
 * only stored and returned here; nothing in this class reads it to change the look.
 */
package ir.zennetro.presentation.purchase;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ir.zennetro.presentation.LProgressWheel;
import ir.zennetro.presentation.TextView;

/**
 * The play button of a book's audio sample: a title with an icon, a waiting wheel and a download
 * bar, of which the subclass shows one per state (setState keeps the state it reports).
 */
public abstract class SampleAudioProgressBar extends FrameLayout {
    private final ProgressBar downloadProgress;
    private final LProgressWheel waitingProgress;
    private final LinearLayout textAndIconPanel;
    private final TextView title;
    private final ImageView icon;
    private int state;

    public SampleAudioProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SampleAudioProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All sizes below are in dp, turned into px with this density; at density 2 the 4 dp bar
        // is 8 px tall.
        float d = getResources().getDisplayMetrics().density;
        downloadProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        downloadProgress.setVisibility(GONE);
        // A thin horizontal bar along the bottom edge.
        addView(downloadProgress, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (4 * d), Gravity.BOTTOM));
        waitingProgress = new LProgressWheel(context);
        waitingProgress.setVisibility(GONE);
        // A 20 dp wheel in the centre, above the bar.
        addView(waitingProgress, new LayoutParams((int) (20 * d), (int) (20 * d), Gravity.CENTER));
        textAndIconPanel = new LinearLayout(context);
        textAndIconPanel.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        textAndIconPanel.addView(icon, new LinearLayout.LayoutParams((int) (24 * d), (int) (24 * d)));
        title = new TextView(context);
        // The left padding puts 6 dp between the icon and the title.
        title.setPadding((int) (6 * d), 0, 0, 0);
        textAndIconPanel.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Added last, so the panel fills the frame and is drawn on top of both progress views.
        addView(textAndIconPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract void showWaiting(boolean playing, boolean alwaysColorful);

    public abstract void showPaused();

    public abstract void showPlay();

    public abstract void applyState(SpannableStringBuilder price, SpannableStringBuilder oldPrice, int mode);

    public abstract void setBuyTitle(String text);

    public ProgressBar getDownloadProgress() {
        return downloadProgress;
    }

    public LProgressWheel getWaitingProgress() {
        return waitingProgress;
    }

    public View getTextAndIconPanel() {
        return textAndIconPanel;
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getIcon() {
        return icon;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
