/*
 * Composites one Color over another with the source-over rule and returns a new Color in the
 * background's color space.
 */
package unnamed;

import android.graphics.Color;

import androidx.annotation.DoNotInline;

import java.util.Objects;

/**
 * Blends colors together.
 */
public abstract class ColorBlender {
  @DoNotInline
  public static Color blendColors(Color foreground, Color background) {
    // Component arrays only line up within one model, so mixing, for example, RGB with Lab is
    // rejected.
    if (!Objects.equals(foreground.getModel(), background.getModel())) {
      throw new IllegalArgumentException("Color models must match ("
          + foreground.getModel() + " vs. " + background.getModel() + ")");
    }

    if (!Objects.equals(background.getColorSpace(), foreground.getColorSpace())) {
      foreground = foreground.convert(background.getColorSpace());
    }

    float[] fgComponents = foreground.getComponents();
    float[] bgComponents = background.getComponents();

    float fgAlpha = foreground.alpha();
    // The background counts only through the part the foreground leaves uncovered: fg alpha 0.5
    // over bg alpha 1.0 gives bgAlpha 0.5 and a total of 1.0, so a and b both become 0.5.
    float bgAlpha = background.alpha() * (1f - fgAlpha);

    float a = fgAlpha;
    float b = bgAlpha;

    int alphaIndex = background.getComponentCount() - 1;
    bgComponents[alphaIndex] = fgAlpha + bgAlpha;
    // When both inputs are fully transparent the total is 0, so the division is skipped and every
    // color component comes out as 0.
    if (bgComponents[alphaIndex] > 0.0f) {
      a /= bgComponents[alphaIndex];
      b /= bgComponents[alphaIndex];
    }

    for (int i = 0; i < alphaIndex; ++i) {
      bgComponents[i] = fgComponents[i] * a + bgComponents[i] * b;
    }

    return Color.valueOf(bgComponents, background.getColorSpace());
  }
}
