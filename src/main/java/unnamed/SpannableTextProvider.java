/*
 * Builds a SpannableStringBuilder from a SpanSource; implementations decide the text and spans.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public interface SpannableTextProvider {
   SpannableStringBuilder buildSpannable(SpanSource source);
}
