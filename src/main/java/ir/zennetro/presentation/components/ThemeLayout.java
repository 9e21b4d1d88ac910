/*
 * Inflates a theme picker with light, night and classic options, caches its views, and paints them
 * from the theme returned by ThemeProvider.getCurrentTheme(). initViews must fill every field
 * before applyThemeColors and applyThemeIcons run, because both read each field and throw if one
 * is null. The current theme's id decides which option looks selected: its label takes the
 * highlight colour, and its image gets the selected drawable and a higher elevation. Taps on the
 * three images go to ThemeOptionClickListener objects built with this layout, the context and an
 * option code.
 */
package ir.zennetro.presentation.components;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import carbon.widget.ImageView;

import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.theme.ThemeActivity;
import ir.quadebex.android.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewUtils;
import unnamed.ThemeOptionClickListener;
import unnamed.ThemeProvider;

public final class ThemeLayout extends FrameLayout {

    public static final int STABILITY_FLAGS = 0;
    public LinearLayout themeFrame;
    public ImageView classicImage;
    public ImageView nightImage;
    public ImageView lightImage;
    public TextView themeSettingText, lightText, nightText, classicText;
    public android.widget.ImageView themeSettingIcon;
    public View themeDivider;

    public ThemeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kotlin's parameter check throws at once for a null context, before anything is inflated.
        Intrinsics.checkNotNullParameter(context, "context");
        initViews(context);
    }

    public ThemeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        initViews(context);
    }

    /**
     * Walks down the chain of wrapped contexts until it reaches an AppCompatActivity or a context
     * that wraps nothing. It returns null for a null context and in the second case. The first
     * AppCompatActivity found must also be a ThemeActivity, or the cast throws ClassCastException.
     */
    public static ThemeActivity findThemeActivity(Context context) {
        // The activity test must come before the ContextWrapper test. An activity is itself a
        // ContextWrapper, so with the tests swapped the walk would pass the activity and descend
        // into its base context.
        if (context == null) return null;
        else if (context instanceof AppCompatActivity) return (ThemeActivity) context;
        else if (context instanceof ContextWrapper)
            return findThemeActivity(((ContextWrapper) context).getBaseContext());
        else return null;
    }

    public final void initViews(Context context) {
        // With attachToRoot set to true, inflate returns this layout itself, so the lookups below
        // search the newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.theme_setting, this, true);

        View themeFrameView = view.findViewById(R.id.themeFrame);
        // Each lookup is checked before its cast, so a missing id throws here. A view of the wrong
        // type throws ClassCastException on the cast. imgClassic, imgNight and imgLight must be
        // carbon ImageViews, while themeSettingIcon is a plain one.
        Intrinsics.checkNotNullExpressionValue(themeFrameView, "findViewById(...)");
        themeFrame = (LinearLayout) themeFrameView;

        View themeSettingIconView = view.findViewById(R.id.themeSettingIcon);
        Intrinsics.checkNotNullExpressionValue(themeSettingIconView, "findViewById(...)");
        themeSettingIcon = (android.widget.ImageView) themeSettingIconView;

        View imgClassicView = view.findViewById(R.id.imgClassic);
        Intrinsics.checkNotNullExpressionValue(imgClassicView, "findViewById(...)");
        classicImage = (ImageView) imgClassicView;

        View imgNightView = view.findViewById(R.id.imgNight);
        Intrinsics.checkNotNullExpressionValue(imgNightView, "findViewById(...)");
        nightImage = (ImageView) imgNightView;

        View imgLightView = view.findViewById(R.id.imgLight);
        Intrinsics.checkNotNullExpressionValue(imgLightView, "findViewById(...)");
        lightImage = (ImageView) imgLightView;

        View themeSettingView = view.findViewById(R.id.themeSetting);
        Intrinsics.checkNotNullExpressionValue(themeSettingView, "findViewById(...)");
        themeSettingText = (TextView) themeSettingView;

        View txtLightView = view.findViewById(R.id.txtLight);
        Intrinsics.checkNotNullExpressionValue(txtLightView, "findViewById(...)");
        lightText = (TextView) txtLightView;

        View txtNightView = view.findViewById(R.id.txtNight);
        Intrinsics.checkNotNullExpressionValue(txtNightView, "findViewById(...)");
        nightText = (TextView) txtNightView;

        View txtClassicView = view.findViewById(R.id.txtClassic);
        Intrinsics.checkNotNullExpressionValue(txtClassicView, "findViewById(...)");
        classicText = (TextView) txtClassicView;

        View themeDividerView = view.findViewById(R.id.themeDivider);
        Intrinsics.checkNotNullExpressionValue(themeDividerView, "findViewById(...)");
        themeDivider = themeDividerView;


        // Both painters run only after every field above is set. Moved earlier, their null checks
        // would throw.
        applyThemeColors(context);
        applyThemeIcons(context);

        View view2 = lightImage;
        // These checks raise Kotlin's uninitialized-property error if a public field has since
        // been set to null.
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgLight");
            throw null;
        }
        // The option codes are 0 for light, 1 for night and 2 for classic, each one less than that
        // option's theme id.
        view2.setOnClickListener(new ThemeOptionClickListener(this, context, 0));

        View view3 = nightImage;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgNight");
            throw null;
        }
        view3.setOnClickListener(new ThemeOptionClickListener(this, context, 1));
        View view4 = classicImage;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgClassic");
            throw null;
        }
        view4.setOnClickListener(new ThemeOptionClickListener(this, context, 2));
    }

    // Theme ids: 1 is light, 2 is night, 3 is classic.
    public final void applyThemeColors(Context context) {
        View view = themeFrame;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeFrame");
            throw null;
        }
        // Every colour comes from a call to getCurrentTheme() made at paint time. Calling this
        // again therefore repaints all views from whatever theme it returns then.
        view.setBackgroundColor(ThemeProvider.getCurrentTheme().getBackgroundColor(context));

        TextView view2 = lightText;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtLight");
            throw null;
        }
        // The three option labels first get the plain text colour, and the block at the end then
        // sets each of them again.
        view2.setTextColor(ThemeProvider.getCurrentTheme().getTextColor(context));

        TextView view3 = nightText;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtNight");
            throw null;
        }
        view3.setTextColor(ThemeProvider.getCurrentTheme().getTextColor(context));

        TextView view4 = classicText;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtClassic");
            throw null;
        }
        view4.setTextColor(ThemeProvider.getCurrentTheme().getTextColor(context));

        TextView view5 = themeSettingText;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeSetting");
            throw null;
        }
        // The heading takes the highlight colour and the settings icon is tinted with the theme's
        // icon colour through a colour filter.
        view5.setTextColor(ThemeProvider.getCurrentTheme().getHighlightTextColor(context));

        android.widget.ImageView view6 = themeSettingIcon;
        if (view6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeSettingIcon");
            throw null;
        }
        view6.setColorFilter(ThemeProvider.getCurrentTheme().getIconColor(context));

        View view7 = themeDivider;
        if (view7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeDivider");
            throw null;
        }
        view7.setBackground(ThemeProvider.getCurrentTheme().getDividerDrawable(context));

        TextView view8 = lightText;
        if (view8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtLight");
            throw null;
        }
        // Exactly one label is highlighted when the id is 1, 2 or 3. With id 2, for example,
        // nightText takes the highlight colour while lightText and classicText keep the plain text
        // colour. Any other id leaves all three plain.
        view8.setTextColor(1 == ThemeProvider.getCurrentTheme().id() ? ThemeProvider.getCurrentTheme().getHighlightTextColor(context) : ThemeProvider.getCurrentTheme().getTextColor(context));

        TextView view9 = nightText;
        if (view9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtNight");
            throw null;
        }
        view9.setTextColor(2 == ThemeProvider.getCurrentTheme().id() ? ThemeProvider.getCurrentTheme().getHighlightTextColor(context) : ThemeProvider.getCurrentTheme().getTextColor(context));

        TextView view10 = classicText;
        if (view10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtClassic");
            throw null;
        }
        view10.setTextColor(3 == ThemeProvider.getCurrentTheme().id() ? ThemeProvider.getCurrentTheme().getHighlightTextColor(context) : ThemeProvider.getCurrentTheme().getTextColor(context));
    }

    public final void applyThemeIcons(Context context) {
        ImageView imageView = classicImage;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgClassic");
            throw null;
        }
        // The selected option is lifted to 6dp and the others sit at 3dp. With id 3, for example,
        // the classic image casts the deeper shadow.
        imageView.setElevation(3 == ThemeProvider.getCurrentTheme().id() ? ViewUtils.dpToPx(6.0f, context) : ViewUtils.dpToPx(3.0f, context));

        ImageView imageView2 = nightImage;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgNight");
            throw null;
        }
        imageView2.setElevation(2 == ThemeProvider.getCurrentTheme().id() ? ViewUtils.dpToPx(6.0f, context) : ViewUtils.dpToPx(3.0f, context));

        ImageView imageView3 = lightImage;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgLight");
            throw null;
        }
        imageView3.setElevation(1 == ThemeProvider.getCurrentTheme().id() ? ViewUtils.dpToPx(6.0f, context) : ViewUtils.dpToPx(3.0f, context));

        ImageView imageView4 = lightImage;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgLight");
            throw null;
        }
        // Throws for a null context before ContextCompat needs it to load drawables.
        Intrinsics.checkNotNull(context);
        // Each image switches between its selected and not-selected drawable by the same id test
        // as its elevation. An id outside 1 to 3 shows all three as not selected at 3dp.
        imageView4.setImageDrawable(1 == ThemeProvider.getCurrentTheme().id() ? ContextCompat.getDrawable(context, R.drawable.ic_light_selected) : ContextCompat.getDrawable(context, R.drawable.ic_light_not_selected));

        ImageView imageView5 = nightImage;
        if (imageView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgNight");
            throw null;
        }
        imageView5.setImageDrawable(2 == ThemeProvider.getCurrentTheme().id() ? ContextCompat.getDrawable(context, R.drawable.ic_night_selected) : ContextCompat.getDrawable(context, R.drawable.ic_night_not_selected));

        ImageView imageView6 = classicImage;
        if (imageView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgClassic");
            throw null;
        }
        imageView6.setImageDrawable(3 == ThemeProvider.getCurrentTheme().id() ? ContextCompat.getDrawable(context, R.drawable.ic_classic_selected) : ContextCompat.getDrawable(context, R.drawable.ic_classic_not_selected));
    }

    public final void setShowDivider(boolean show) {
        View view = themeDivider;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeDivider");
            throw null;
        }
        // 0 and 8 are the values of View.VISIBLE and View.GONE, so a hidden divider also gives up
        // its space in the layout.
        view.setVisibility(show ? 0 : 8);
    }
}
