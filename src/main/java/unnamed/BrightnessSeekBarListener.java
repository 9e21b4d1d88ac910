/*
 * Only the user's drags count. Moves made by code, such as the checkbox listener syncing the bar,
 * are ignored, so they never switch off the device-brightness mode.
 */
package unnamed;

import android.widget.SeekBar;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The reader's brightness bar: moving it sets the reader's own brightness and stops following the device's. */
public final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EpubReaderActivity activity;
    private final int id;

    public BrightnessSeekBarListener(EpubReaderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        ReaderPrefConfig prefConfig = EpubReaderActivity.accessGetPrefConfig(activity);
        // The bar's progress is stored as it is; apply clamps it only when it sets the window.
        prefConfig.brightness = progress;
        if (prefConfig.defaultBrightness) {
            prefConfig.defaultBrightness = false;
            EpubReaderLayoutBinding binding = EpubReaderActivity.accessGetLayoutBinding(activity);
            // The listener is detached while the box is unticked, so BrightnessCheckboxListener
            // does not run and reset the brightness. It is attached again right after.
            binding.brightnessCkBox.setOnCheckedChangeListener(null);
            binding.brightnessCkBox.setChecked(false);
            binding.brightnessCkBox.setOnCheckedChangeListener(EpubReaderActivity.accessBrightnessCheckboxListener(activity));
        }
        BrightnessHandler handler = new BrightnessHandler(activity);
        EpubReaderActivity.accessSetBrightnessHandler(activity, handler);
        handler.apply(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
