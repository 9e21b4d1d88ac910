package unnamed;

/** The app's local store as the code names it in places; DbRepository is the store. */
public interface DbRepositoryHolder {
}
