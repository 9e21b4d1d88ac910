/*
 * One listener class serves several reader views. The id chosen at construction decides which
 * static handler of EpubReaderActivity receives the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The click listeners of the reader's contents, note, next-hit and white-theme views, one id each. */
public final class ItemClickListener implements View.OnClickListener {
    private final EpubReaderActivity activity;
    private final int id;

    public ItemClickListener(EpubReaderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0: EpubReaderActivity.onOpenContentFragmentClick(activity, view); break;
            case 1: EpubReaderActivity.onSepiaModeSecondaryClick(activity, view); break;
            case 2: EpubReaderActivity.accessOnFindNextClick(activity, view); break;
            case 3: EpubReaderActivity.accessOnNoteContentClick(activity, view); break;
            case 4: EpubReaderActivity.accessOnSwitchToWhiteModeClick(activity, view); break;
            // Every id not matched above, whether 5 or higher or negative, runs the alternate
            // white-mode handler.
            default: EpubReaderActivity.accessOnSwitchToWhiteModeAltClick(activity, view); break;
        }
    }
}
