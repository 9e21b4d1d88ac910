/*
 * Configures a y96 delegate from styled attributes, with variant choosing the behaviour. Variant 1
 * keeps the delegate's p flag unset and, after the superclass attribute handling, also reads
 * attribute indices 2 and 12 into the e and d colours. Every other variant sets p at construction
 * and uses only the superclass handling. build returns the same instance for every variant.
 */
package unnamed;

import android.content.res.TypedArray;

public final class StyleAttributeBuilder extends AnalyticsTracker {

    public final int variant;

    public StyleAttributeBuilder(int type) {
        super(4);
        this.variant = type;
        switch (type) {
            case 1:
                return;
            default:
                ((y96) this.delegate).p = true;
                return;
        }
    }


    @Override
    public final AnalyticsTracker build() {
        switch (this.variant) {
            case 0:
                return this;
            case 1:
                return this;
        }
        return this;
    }


    @Override
    public AnalyticsTracker applyTypedArray(TypedArray typedArray) {
        switch (this.variant) {
            case 1:
                super.applyTypedArray(typedArray);
                if (typedArray.hasValue(2)) {
                    // Example: with e at 0x80000000 and attribute 2 at 0xFF112233, e becomes
                    // 0x80112233.
                    y96 materialShapeDrawable = (y96) this.delegate;
                    // Take the RGB part from the attribute, keep the current alpha.
                    materialShapeDrawable.e = typedArray.getColor(2, materialShapeDrawable.e) & 16777215 | (materialShapeDrawable.e & (-16777216));
                }
                // Unlike index 2, index 12 replaces d whole, alpha included, and the old d is only
                // the fallback.
                if (typedArray.hasValue(12)) {
                    y96 materialShapeDrawable2 = (y96) this.delegate;
                    materialShapeDrawable2.d = typedArray.getColor(12, materialShapeDrawable2.d);
                }
                return this;
            default:
                return super.applyTypedArray(typedArray);
        }

    }

}
