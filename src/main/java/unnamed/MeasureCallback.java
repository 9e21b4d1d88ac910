/*
 * Callback giving an int height for a HeightMeasurable and an int width for a WidthMeasurable.
 */
package unnamed;

public interface MeasureCallback {
    int measureHeight(HeightMeasurable viewModel);

    int measureWidth(WidthMeasurable viewModel);
}
