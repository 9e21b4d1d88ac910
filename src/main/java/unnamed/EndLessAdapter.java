package unnamed;

/** An adapter a PaginationFragment pages its list through (a PagingDataAdapter of the list's rows). */
public interface EndLessAdapter {
}
