/*
 * Supplies colors and icon resources for three kinds of UI surface: plain contexts, fragment
 * activities and the PDF reader activity, through seven provider interfaces on one class. Each
 * color getter resolves a fixed color resource ID with ContextCompat.getColor, so the value
 * follows the given context's theme and configuration, and it throws Resources.NotFoundException
 * if the ID is missing. The two icon getters return drawable resource IDs without loading
 * anything. Four shared instances are created up front.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ir.zennetro.mybook.reader.pdf.NewPDFReaderActivity;

public final class ThemeColorProvider
        implements ThemeProvider,
        StatusBarColorProvider,
        ToolbarColorProvider,
        TextColorProvider,
        SelectionColorProvider,
        HighlightColorProvider,
        DividerColorProvider {

    /**
     * The four shared instances differ only in the mode value passed to the constructor.
     */
    public static final ThemeColorProvider MODE_1 = new ThemeColorProvider(1);
    public static final ThemeColorProvider MODE_2 = new ThemeColorProvider(2);
    public static final ThemeColorProvider MODE_3 = new ThemeColorProvider(3);
    public static final ThemeColorProvider MODE_15 = new ThemeColorProvider(15);

    public final int mode;

    public ThemeColorProvider(int mode) {
        this.mode = mode;
    }

    @Override
    public int getPdfReaderDividerColor(NewPDFReaderActivity activity) {
        // Each PDF reader getter uses the reader activity as the Context for the lookup. This
        // divider resource differs from the one behind getDividerColor.
        return ContextCompat.getColor(activity, 2131100493);
    }

    @Override
    public int getHintColor(Context context) {
        // Hint, divider, context selection and fragment selection all resolve this same resource,
        // so editing that color changes all four.
        return ContextCompat.getColor(context, 2131100502);
    }

    @Override
    public int getContextTextColor(Context context) {
        return ContextCompat.getColor(context, 2131100481);
    }

    @Override
    public int getContextBorderColor(Context context) {
        return ContextCompat.getColor(context, 2131100498);
    }

    @Override
    public int getDividerColor(Context context) {
        return ContextCompat.getColor(context, 2131100502);
    }

    @Override
    public int getPlaceholderIconRes() {
        // Returns a drawable resource ID, not a resolved color; the caller must load the drawable.
        return 2131231304;
    }

    @Override
    public int getDefaultIconRes() {
        return 2131230865;
    }

    @Override
    public int getContextAccentColor(Context context) {
        // Shares its resource with getFragmentTextColor and getPdfReaderHintColor.
        return ContextCompat.getColor(context, 2131100359);
    }

    @Override
    public int getContextHighlightColor(Context context) {
        // Highlight, toolbar and title colors for plain contexts all resolve the same resource.
        return ContextCompat.getColor(context, 2131100496);
    }

    @Override
    public int getPdfReaderBackgroundColor(NewPDFReaderActivity activity) {
        // The PDF reader background has its own resource, while fragment and context backgrounds
        // share one.
        return ContextCompat.getColor(activity, 2131100485);
    }

    @Override
    public int getPdfReaderIconColor(NewPDFReaderActivity activity) {
        return ContextCompat.getColor(activity, 2131100489);
    }

    @Override
    public int getContextToolbarColor(Context context) {
        return ContextCompat.getColor(context, 2131100496);
    }

    @Override
    public int getSubtitleColor(Context context) {
        return ContextCompat.getColor(context, 2131100500);
    }

    @Override
    public int getPdfReaderTitleColor(NewPDFReaderActivity activity) {
        return ContextCompat.getColor(activity, 2131100491);
    }

    @Override
    public int getPdfReaderSelectionColor(NewPDFReaderActivity activity) {
        // PDF reader selection uses a separate resource, unlike the shared selection color for
        // contexts and fragments.
        return ContextCompat.getColor(activity, 2131100512);
    }

    @Override
    public int getPdfReaderAccentColor(NewPDFReaderActivity activity) {
        // The PDF reader accent resource differs from the context accent returned by
        // getContextAccentColor.
        return ContextCompat.getColor(activity, 2131100635);
    }

    @Override
    public int getFragmentTextColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, 2131100359);
    }

    @Override
    public int getFragmentBackgroundColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, 2131100504);
    }

    @Override
    public int getFragmentIconColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, 2131100494);
    }

    @Override
    public int getContextSelectionColor(Context context) {
        return ContextCompat.getColor(context, 2131100502);
    }

    @Override
    public int getPdfReaderHintColor(NewPDFReaderActivity activity) {
        return ContextCompat.getColor(activity, 2131100359);
    }

    @Override
    public int getPdfReaderSubtitleColor(NewPDFReaderActivity activity) {
        return ContextCompat.getColor(activity, 2131100487);
    }

    @Override
    public int getFragmentSelectionColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, 2131100502);
    }

    @Override
    public int getContextTitleColor(Context context) {
        return ContextCompat.getColor(context, 2131100496);
    }

    @Override
    public int getContextBackgroundColor(Context context) {
        return ContextCompat.getColor(context, 2131100504);
    }

    @Override
    public int getPdfReaderBorderColor(NewPDFReaderActivity activity) {
        return ContextCompat.getColor(activity, 2131100514);
    }
}
