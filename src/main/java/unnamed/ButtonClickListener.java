/*
 * One listener class serves all the reader's buttons. On each click, the id fixed at construction
 * picks which static entry point of EpubReaderActivity runs, and it passes that entry point the
 * activity and the clicked view. The id given when building a listener must match the switch
 * below, because a wrong id quietly runs another button's handler.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The click listeners of the reader's buttons, one id per button, each calling the reader's handler for it. */
public final class ButtonClickListener implements View.OnClickListener {
    private final EpubReaderActivity activity;
    private final int id;

    public ButtonClickListener(EpubReaderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        EpubReaderActivity a = activity;
        // Ids 0 to 28 each map to one handler. Any other id, whether larger or negative, falls to
        // the default and acts as the home button.
        switch (id) {
            case 0: EpubReaderActivity.accessOnNotJustifyClick(a, view); break;
            // Night mode has two entry points, ids 1 and 2, and gray mode likewise has ids 7 and
            // 16; each id calls its own handler.
            case 1: EpubReaderActivity.accessOnSwitchToNightModeClick(a, view); break;
            case 2: EpubReaderActivity.accessOnSwitchToNightModeAltClick(a, view); break;
            case 3: EpubReaderActivity.onSettingClick(a, view); break;
            // Paired settings use separate ids: line spacing is 4 down and 24 up, font size is 11
            // down and 23 up, and brightness is 9 down and 25 up.
            case 4: EpubReaderActivity.accessOnDecreaseLineSpacingClick(a, view); break;
            case 5: EpubReaderActivity.accessOnReturnToPreSearchPositionClick(a, view); break;
            case 6: EpubReaderActivity.onJumpButtonClick(a, view); break;
            case 7: EpubReaderActivity.accessOnSwitchToGrayModeClick(a, view); break;
            case 8: EpubReaderActivity.accessOnJustifyClick(a, view); break;
            case 9: EpubReaderActivity.accessDecreaseBrightnessClick(a, view); break;
            // Search spreads over several ids: 10 opens the panel, 13 stops, 21 shows the results,
            // 28 finds the previous match and 5 returns to where the reader was before searching.
            case 10: EpubReaderActivity.accessOnOpenSearchPanelClick(a, view); break;
            case 11: EpubReaderActivity.accessOnDecreaseFontSizeClick(a, view); break;
            case 12: EpubReaderActivity.accessOnLargeImageClick(a, view); break;
            case 13: EpubReaderActivity.accessOnStopSearchClick(a, view); break;
            case 14: EpubReaderActivity.accessOnBuyFullVersionClick(a, view); break;
            case 15: EpubReaderActivity.accessOnCloseSettingClick(a, view); break;
            case 16: EpubReaderActivity.accessOnSwitchToGrayModeAltClick(a, view); break;
            // Removing a note uses three ids: 17 hides the confirmation, and 18 and 19 are its two
            // confirming buttons.
            case 17: EpubReaderActivity.accessOnHideConfirmRemoveNoteClick(a, view); break;
            case 18: EpubReaderActivity.accessOnConfirmNoteRemoveSecondaryClick(a, view); break;
            case 19: EpubReaderActivity.accessOnConfirmNoteRemovePrimaryClick(a, view); break;
            case 20: EpubReaderActivity.accessOnNoteFrameClick(a, view); break;
            case 21: EpubReaderActivity.accessOnShowSearchResultsClick(a, view); break;
            case 22: EpubReaderActivity.accessOnShowListNavResultsClick(a, view); break;
            case 23: EpubReaderActivity.accessOnIncreaseFontSizeClick(a, view); break;
            case 24: EpubReaderActivity.onIncreaseLineSpacingClick(a, view); break;
            case 25: EpubReaderActivity.accessOnIncreaseBrightnessClick(a, view); break;
            case 26: EpubReaderActivity.onSepiaModeClick(a, view); break;
            case 27: EpubReaderActivity.accessOnResetConfigurationClick(a, view); break;
            case 28: EpubReaderActivity.findPrevClick(a, view); break;
            // The default also serves as the home button's case, so an id outside 0 to 28 opens
            // home instead of failing.
            default: EpubReaderActivity.accessOnHomeClick(a, view); break;
        }
    }
}
