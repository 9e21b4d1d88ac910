/*
 * Computes, on each invoke, the largest minimum intrinsic width among a multi-paragraph text's
 * paragraphs. This is the narrowest width the whole text can take. The result is boxed as a Float,
 * and it is 0 when there are no paragraphs.
 */
package unnamed;

import androidx.compose.ui.text.MultiParagraphIntrinsics;
import androidx.compose.ui.text.ParagraphIntrinsicInfo;
import androidx.compose.ui.text.ParagraphIntrinsics;

import java.util.List;

public final class MinIntrinsicWidthSupplier extends FunctionBase implements NoArgFunction {
    public final MultiParagraphIntrinsics intrinsics;

    public MinIntrinsicWidthSupplier(MultiParagraphIntrinsics multiParagraphIntrinsics) {
        super(0);
        this.intrinsics = multiParagraphIntrinsics;
    }

    @Override
    public final Object invoke() {
        Object next;
        float maxIntrinsicWidth;
        List<ParagraphIntrinsicInfo> infoList = this.intrinsics.getInfoList$ui_text_release();
        if (infoList.isEmpty()) {
            next = null;
        } else {
            next = infoList.get(0);
            maxIntrinsicWidth = ((ParagraphIntrinsicInfo) next).getIntrinsics().getMinIntrinsicWidth();
            // The scan starts at the second paragraph. Only a strictly larger width replaces the
            // current pick, so ties keep the earlier entry. For example, widths 40, 65, 65 pick
            // the second paragraph and give 65.
            final int lastIndex = ArrayUtils.lastIndex(infoList);
            if (1 <= lastIndex) {
                for (int i = 1; i <= lastIndex; i++) {
                    final Object next2 = infoList.get(i);
                    float width = ((ParagraphIntrinsicInfo) next2).getIntrinsics().getMinIntrinsicWidth();
                    if (Float.compare(maxIntrinsicWidth, width) < 0) {
                        next = next2;
                        maxIntrinsicWidth = width;
                    }
                }
            }
        }
        ParagraphIntrinsicInfo info = (ParagraphIntrinsicInfo) next;
        ParagraphIntrinsics paragraphIntrinsics;
        // The width is read again from the chosen entry. An empty list leaves the entry null and
        // yields 0.
        if (info == null || (paragraphIntrinsics = info.getIntrinsics()) == null) {
            return Float.valueOf(0f);
        }
        return Float.valueOf(paragraphIntrinsics.getMinIntrinsicWidth());
    }
}
