/*
 * A horizontal row showing a fixed literal label followed by an 18dp copy icon on a bordered
 * background. Both constructors build the children through initViews, and the setters later swap
 * the text, its colour, the icon image or the icon background.
 */
package ir.zennetro.presentation.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ir.zennetro.presentation.TextView;
import ir.quadebex.android.R;

import unnamed.ViewUtils;

/**
 * A horizontal view with a text followed by an icon; the text, its color and the icon can be changed.
 */

public class TextWithIcon extends LinearLayout {

    public TextView textView;
    public ImageView icon;


    public TextWithIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TextWithIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each call adds another label and icon and points the fields at the new ones. The single call
     * from the constructors is what keeps the row at exactly two children.
     */
    public final void initViews(Context context) {

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackground(ContextCompat.getDrawable(context, R.drawable.design_copy_boarder));

        // The label gets no layout params, so LinearLayout gives it default wrap-content ones when
        // it is added.
        textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.green));
        textView.setGravity(Gravity.CENTER);
        textView.setText("کپی کردن");

        icon = new ImageView(context);
        LayoutParams params = new LayoutParams(ViewUtils.dpToPx(18, context),
                ViewUtils.dpToPx(18, context));
        params.gravity = Gravity.CENTER;
        // The 4dp left margin is the gap between label and icon when the row is laid out left to
        // right.
        params.setMargins(ViewUtils.dpToPx(4, context), 0, 0, 0);
        icon.setLayoutParams(params);
        icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_copy));

        // Explicit indices 0 and 1 keep the label first and the icon second.
        addView(textView, 0);
        addView(icon, 1);
    }


    public void setImageBackground(@DrawableRes int res) {
        // Sets the drawable drawn behind the icon, leaving the image set by setImageDrawable in
        // front of it.
        icon.setBackground(ContextCompat.getDrawable(icon.getContext(), res));
    }

    public void setImageDrawable(@DrawableRes int res)
    {
        icon.setImageDrawable(ContextCompat.getDrawable(icon.getContext(), res));
    }

    public void setText(String text)
    {
        textView.setText(text);
    }

    public void setTextColor(@ColorRes int color)
    {
        // Takes a colour resource id, not a colour value. A raw ARGB int passed here is looked up
        // as an id and fails.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
    }






}
