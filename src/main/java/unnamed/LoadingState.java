/*
 * Immutable flag with equality by value, so two states with the same loading value compare equal
 * and a repeat can be skipped.
 */
package unnamed;

import java.util.Objects;

/**
 * Whether a screen shows its loading state; the library's lists set it when a load left a list that
 * has no empty entries of its own empty, and show their empty view then.
 */
public final class LoadingState {
    public final boolean loading;

    public LoadingState(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LoadingState && ((LoadingState) o).loading == loading;
    }

    @Override
    public int hashCode() {
        // Equal states always get equal hashes.
        return Objects.hash(loading);
    }
}
