package unnamed;

import java.util.Objects;

/** Whether a library list shows its loading indicator in place of its books. */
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
        return Objects.hash(loading);
    }
}
