/*
 * Fills an ArrayAdapter with the display names from NAMES and styles each row as it is shown. Row
 * i shows NAMES[i] in the typeface FONTS[i], so the two arrays must stay the same length and in
 * the same order. The static indexOf maps a saved font name back to a row so it can be selected.
 * The theme is public and read on every bind, so reassigning it and refreshing the spinner
 * recolours the rows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.quadebex.android.R;

/** The reader's font spinner: each font's Persian name, written in that font, in the theme's text colour. */
public final class ReaderSpinnerAdapter extends ArrayAdapter<String> {
    /** The fonts' file names, in the spinner's order. */
    public static final String[] FONTS = {"NazanintarEpub", "IranSans", "Zar", "AdobeArabic", "Mitra", "Roya",
            "Traffic", "Badr", "Yaqout"};
    private static final int[] NAMES = {R.string.nazanin_ttf_name, R.string.iran_sans_name, R.string.zar_ttf_name,
            R.string.adobe_arabic_ttf_name, R.string.mitra_ttf_name, R.string.roya_ttf_name, R.string.traffic_ttf_name,
            R.string.badr_ttf_name, R.string.yaqout_ttf_name};
    public ReaderTheme theme;

    public ReaderSpinnerAdapter(Context context, ReaderTheme theme) {
        super(context, android.R.layout.simple_spinner_item);
        this.theme = theme;
        for (int name : NAMES) add(context.getString(name));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /** The spinner position of a font, or 0 (the default font) for an unknown name. */
    public static int indexOf(String fontName) {
        for (int i = 0; i < FONTS.length; i++) {
            // The match ignores case, so a saved "iransans" still selects row 1. A null name
            // matches nothing and gives row 0.
            if (FONTS[i].equalsIgnoreCase(fontName)) return i;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return style(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return style(super.getDropDownView(position, convertView, parent), position);
    }

    private View style(View view, int position) {
        // The platform spinner layouts used here are TextViews. Any other view is returned
        // unstyled.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The font is loaded on every bind, recycled rows included, so a reused row always
            // gets the typeface of its new position.
            text.setTypeface(FontLoader.load(getContext(), FONTS[position]));
            // Without a theme, the row keeps whatever text colour its view already has.
            if (theme != null) text.setTextColor(theme.getMainTextColor(getContext()));
        }
        return view;
    }
}
