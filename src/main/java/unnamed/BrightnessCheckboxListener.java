/*
 * Every change stores the choice in the reader's preference config, puts a new BrightnessHandler
 * on the activity and moves the brightness bar to match. This keeps the window, the config and the
 * bar in agreement.
 */
package unnamed;

import android.widget.CompoundButton;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The "device brightness" box: ticked, the reader follows the device's brightness; unticked, its own. */
public final class BrightnessCheckboxListener implements CompoundButton.OnCheckedChangeListener {
    private final EpubReaderActivity activity;
    private final int id;

    public BrightnessCheckboxListener(EpubReaderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ReaderPrefConfig prefConfig = EpubReaderActivity.accessGetPrefConfig(activity);
        prefConfig.defaultBrightness = checked;
        BrightnessHandler handler = new BrightnessHandler(activity);
        EpubReaderActivity.accessSetBrightnessHandler(activity, handler);
        if (checked) {
            // followDevice removes the window's override. The bar then shows the device brightness
            // as the reader reports it.
            handler.followDevice();
            EpubReaderActivity.invokeDefaultDeviceBrightness(activity);
            EpubReaderActivity.accessSyncBrightnessSeekBar(activity, EpubReaderActivity.getDefaultBrightness(activity));
        } else {
            // Unticking brings back the last brightness the user set on the bar; apply clamps it
            // to 1..100.
            handler.apply(prefConfig.brightness);
            EpubReaderActivity.accessSyncBrightnessSeekBar(activity, prefConfig.brightness);
        }
    }
}
