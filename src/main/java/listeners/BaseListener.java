package listeners;

/**
 * Common parent of the callbacks the book views raise to the screen that shows them
 * (CustomLinearLayoutForBook and CustomLinearLayoutForSummaryList), so a screen can hand one
 * listener object to every kind of book row.
 */
public interface BaseListener {
}
