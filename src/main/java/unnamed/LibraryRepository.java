package unnamed;

/** The library's repository as the code names it in places; DefaultLibraryRepository is the repository. */
public interface LibraryRepository {
}
