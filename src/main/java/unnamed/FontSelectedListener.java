/*
 * Turns a spinner position into a name from ReaderSpinnerAdapter.FONTS and hands it to the
 * activity's static helpers; the position must be a valid index of that array.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The font spinner: picking another font lays the book out in it. */
public final class FontSelectedListener implements AdapterView.OnItemSelectedListener {
    private final EpubReaderActivity activity;

    public FontSelectedListener(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String fontName = ReaderSpinnerAdapter.FONTS[position];
        // Picking the font already in use does nothing, so the book is not laid out again.
        if (fontName.equals(EpubReaderActivity.accessCurrentFontName(activity))) return;
        EpubReaderActivity.accessSetCurrentFontName(activity, fontName);
        EpubReaderActivity.changeFontFromName(activity, fontName);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
