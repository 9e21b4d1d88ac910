package unnamed;

/** What a library list shows in place of its books when it has none. */
public interface EmptyView {
}
