/*
 * Stateless FilterItem with one shared instance: it matches any other LibraryFilterEmptyItem as
 * both the same item and the same content, equality is by type alone, and priority is fixed at
 * -1000.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryFilterEmptyItem extends FilterItem {
    public static final LibraryFilterEmptyItem INSTANCE = new LibraryFilterEmptyItem();

    @Override // unnamed.FilterItem
    public final boolean isSameItem(Object filterItem) {
        boolean same;
        FilterItem another = (FilterItem) filterItem;
        // A null argument makes this check throw instead of returning false. An argument that is
        // not a FilterItem fails earlier, at the cast.
        Intrinsics.checkNotNullParameter(another, "another");
        if (another instanceof LibraryFilterEmptyItem) {
            same = true;
        } else {
            same = false;
        }
        return same;
    }

    @Override // unnamed.FilterItem
    public final int getPriority() {
        return -1000;
    }

    @Override // unnamed.FilterItem
    public final boolean isSameContent(Object filterItem) {
        boolean same;
        FilterItem another = (FilterItem) filterItem;
        Intrinsics.checkNotNullParameter(another, "another");
        if (another instanceof LibraryFilterEmptyItem) {
            same = true;
        } else {
            same = false;
        }
        return same;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any two instances are equal, because only the type is compared.
        return obj instanceof LibraryFilterEmptyItem;
    }

    public final int hashCode() {
        // One constant hash for all instances keeps hashCode consistent with type-only equals.
        return -1950731203;
    }

    public final String toString() {
        return "LibraryFilterEmptyItem";
    }
}
