package unnamed;

/** What a library list shows besides its books: BookListState or PlaceholderState. */
public abstract class LibraryViewState {
}
