/*
 * Builds the empty-list view in code and recolours it later. createView puts an image, a message
 * and the optional store button into a centred vertical layout and stores it in view. applyTheme
 * then sets the background, the image and the text colour. applyTheme uses the views that
 * createView made, so it must run after createView; before that, view, image and message are null.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.quadebex.android.R;
import ir.zennetro.presentation.TextView;

/**
 * The empty view of a library list: an image over a line saying what the list would hold. type picks
 * the line: 0 search, 1 audio books, 2 subscription books, 3 archive, 4 bookmarks, 5 read books,
 * 6 any other list. showButton adds the store button.
 */
public class EmptyViewHolder implements EmptyView {
    /**
     * Indexed by type, so the order must match the type numbers in the class comment.
     */
    private static final int[] MESSAGES = {
            R.string.library_empty_search, R.string.library_empty_audio, R.string.library_empty_borrowed,
            R.string.library_empty_archive, R.string.library_empty_bookmarked, R.string.library_empty_read,
            R.string.library_empty_general
    };

    public final int type;
    public final boolean showButton;
    public View view;
    private ImageView image;
    private TextView message;

    public EmptyViewHolder(int type, boolean showButton) {
        this.type = type;
        this.showButton = showButton;
    }

    public void createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Uses 32 dp of padding on every side; the store button takes half of it above and below
        // its text.
        int padding = DimenUtils.dpToPx(32f, context);
        layout.setPadding(padding, padding, padding, padding);
        image = new ImageView(context);
        layout.addView(image, new LinearLayout.LayoutParams(DimenUtils.dpToPx(120f, context), DimenUtils.dpToPx(120f, context)));
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        // type is clamped into the array. A negative type shows the search message, and any type
        // above 6 shows the general one; for example, type 9 gives index 6.
        message.setText(MESSAGES[Math.max(0, Math.min(type, MESSAGES.length - 1))]);
        layout.addView(message);
        if (showButton) {
            TextView button = new TextView(context);
            button.setText(R.string.library_empty_go_to_store);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            // When showButton is set, the context given to createView must be a
            // LibraryHostActivity, because the tap casts it to one to open search.
            button.setOnClickListener(v -> ((LibraryHostActivity) context).goToSearch(true));
            layout.addView(button);
        }
        view = layout;
    }

    public void applyTheme(Context context, AppTheme theme) {
        view.setBackgroundColor(theme.backgroundColor(context));
        image.setImageResource(theme.emptyLibraryImageRes());
        message.setTextColor(theme.primaryTextColor(context));
    }
}
