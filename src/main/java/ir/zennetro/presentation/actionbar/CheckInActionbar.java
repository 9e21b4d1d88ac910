/*
 * Builds a check-in action bar entirely in code. It has a back button on the right, a centred
 * tappable title with a small icon, an index button on the left that starts hidden, and an empty
 * full-width container below the bar row for callers to fill. Taps on the back area, the title and
 * the index area go to listener objects built from this bar and an integer code. The listener
 * passed to setOnItemListener is only kept in a public field.
 */
package ir.zennetro.presentation.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import carbon.widget.FrameLayout;

import ir.zennetro.presentation.TextView;
import ir.quadebex.android.R;

import unnamed.ActionClickListener;
import unnamed.ViewUtils;
import unnamed.CheckInClickListener;
import unnamed.CheckInItemListener;

public class CheckInActionbar extends FrameLayout {
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView titleIcon;
    public final android.widget.FrameLayout backContainer;
    public final android.widget.FrameLayout indexContainer;
    public final android.widget.FrameLayout titleContainer;
    // Created and styled but never attached to the view hierarchy.
    public final View divider;
    public final android.widget.FrameLayout bottomContainer;
    public CheckInItemListener itemListener;


    public CheckInActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Elevation is given in pixels, so this is 4 px at any screen density.
        setElevation(4);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.new_small_padding));
        setLayoutParams(lp);
        // The minimum height keeps the bar row at least one action-bar height even while
        // bottomContainer is empty.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.action_bar_height));
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_color));

        backButton = new ImageView(context);
        LayoutParams params = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.action_bar_height),
                getResources().getDimensionPixelSize(R.dimen.action_bar_height));
        params.gravity = Gravity.RIGHT;
        // The right margin subtracts the 20dp padding set below, so the arrow glyph itself, not
        // the view edge, sits new_large_padding from the right. If that dimension were 24dp, the
        // margin would be 4dp and the glyph would start 24dp in. A padding below 20dp makes the
        // margin negative.
        params.setMargins(0, 0,
                getResources().getDimensionPixelSize(R.dimen.new_large_padding) - ViewUtils.dpToPx(20, context), 0);
        backButton.setLayoutParams(params);
        backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backButton.setImageResource(R.drawable.ic_line_arrow_left_black);
        // Rotating 180 degrees around the Y axis mirrors the left-pointing arrow so that it points
        // right.
        backButton.setRotationY(180f);
        backButton.setContentDescription(getResources().getString(R.string.return_back));
        // With 20dp on every side, the image area is 40dp smaller than the square in each
        // direction, and CENTER_INSIDE scales the arrow to fit that area.
        backButton.setPadding(ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(20, context),
                ViewUtils.dpToPx(20, context), ViewUtils.dpToPx(20, context));
        backButton.setBackground(getResources().getDrawable(R.drawable.design_action_bar_item_background));


        titleText = new TextView(context, 0);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.action_bar_height));
        titleText.setMaxLines(1);
        titleText.setGravity(Gravity.CENTER);
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_large));
        titleText.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
        titleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // The title is a fixed literal set in code rather than a string resource.
        titleText.setText("\u06a9\u0646\u062c\u200e\u200c\u06a9\u0627\u0648");
        titleText.setLayoutParams(titleParams);

        titleIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(ViewUtils.dpToPx(12, context),
                ViewUtils.dpToPx(12, context));
        // The icon keeps to the left edge of the title container while the text keeps to the
        // right, both centred vertically. They share one FrameLayout, so only the container's
        // width keeps them apart.
        iconParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        titleIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_intro));
        titleIcon.setLayoutParams(iconParams);


        backContainer = new android.widget.FrameLayout(context);
        LayoutParams backContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backContainerParams.gravity = Gravity.RIGHT;
        backContainer.setLayoutParams(backContainerParams);
        backContainer.addView(backButton);
        // The container, not the button, takes the click, so a tap anywhere in its full-height
        // strip counts. Each listener receives this bar and an integer: 0 here, 1 on the title and
        // 6 on the index container.
        backContainer.setOnClickListener(new CheckInClickListener(this, 0));

        indexContainer = new android.widget.FrameLayout(context);
        // The index area starts hidden and takes no space until something makes it visible through
        // the public field.
        indexContainer.setVisibility(GONE);
        LayoutParams indexContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        indexContainerParams.gravity = Gravity.LEFT;
        indexContainer.setLayoutParams(indexContainerParams);
        indexContainer.setOnClickListener(new ActionClickListener(this, 6));
        TextView indexText = new TextView(context);
        LayoutParams indexTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(24, context));
        // Casting getDimension to int truncates rather than rounds, unlike the
        // getDimensionPixelSize calls used elsewhere.
        indexTextParams.setMargins((int) getResources().getDimension(R.dimen.new_small_padding), 0, 0, 0);
        indexTextParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        indexText.setLayoutParams(indexTextParams);
        indexText.setText("\u0641\u0647\u0631\u0633\u062a \u06a9\u0646\u062c\u200c\u0647\u0627");
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_micro));
        indexText.setBackground(getResources().getDrawable(R.drawable.design_check_in_list));
        indexText.setGravity(Gravity.CENTER);
        indexText.setPadding((int) getResources().getDimension(R.dimen.new_small_padding), 0,
                (int) getResources().getDimension(R.dimen.new_small_padding), 0);
        indexContainer.addView(indexText);


        bottomContainer = new android.widget.FrameLayout(context);
        LayoutParams bottomParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the bar height pushes this container below the action-bar row.
        // Because the bar wraps its content, anything added here makes the whole bar taller.
        bottomParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.action_bar_height), 0, 0);
        bottomParams.gravity = Gravity.BOTTOM;
        bottomContainer.setLayoutParams(bottomParams);

        divider = new View(context);
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.height_divider));
        dividerParams.gravity = Gravity.BOTTOM;
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider));

        titleContainer = new android.widget.FrameLayout(context);
        // A 66dp minimum width keeps room for the right-aligned text and the 12dp left icon even
        // when the title is short.
        titleContainer.setMinimumWidth(ViewUtils.dpToPx(66, context));
        LayoutParams titleContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleContainerParams.gravity = Gravity.CENTER;
        titleContainer.setLayoutParams(titleContainerParams);
        titleContainer.setOnClickListener(new CheckInClickListener(this, 1));
        titleContainer.addView(titleText);
        titleContainer.addView(titleIcon);

        // Children added later draw above earlier ones and receive touches first. The back
        // container therefore wins over the centred title where they overlap, and bottomContainer
        // is topmost.
        addView(titleContainer);
        addView(indexContainer);
        addView(backContainer);
        addView(bottomContainer);
    }


    public void setLineVisibility(boolean shouldShow) {
        // True maps to VISIBLE and false to GONE, so a hidden divider also gives up its height.
        if (shouldShow)
            divider.setVisibility(VISIBLE);
        else
            divider.setVisibility(GONE);
    }

    public void setOnItemListener(CheckInItemListener listener) {
        // Only stores the listener; nothing in this class calls it.
        itemListener = listener;
    }
}
