package unnamed;

/** Which confirmation a bulk delete asks: several kinds of books, only bought books, only subscription books. */
public enum DeleteType {
    MULTIPLE, BOUGHT, SUBSCRIPTION
}
