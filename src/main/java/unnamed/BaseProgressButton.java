/*
 * Holds the inflater every kind of button shares and fixes the calls its state changes go through;
 * each subclass decides how a state looks and what getState reports.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A buy, download and play button that moves between states (default, waiting, downloading, play,
 * paused); each kind builds its own views in initViews, which runs when it is created.
 */
public abstract class BaseProgressButton extends FrameLayout {
    public final LayoutInflater inflater;

    public BaseProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        // initViews runs inside this constructor, before the subclass's own field initialisers and
        // constructor body. So it may use inflater, set just above, but not subclass fields those
        // would assign.
        initViews(context);
    }

    public BaseProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        initViews(context);
    }

    public abstract void initViews(Context context);

    public abstract void showDefault();

    public abstract void showWaiting();

    public abstract void showDownloading();

    public abstract void showPlay();

    public abstract void showPaused();

    public abstract int getState();

    public abstract void reset();

    public abstract void refresh();

    public abstract void setProgress(int progress);
}
