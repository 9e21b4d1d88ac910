package unnamed;

/** The library's repository as it is injected; DefaultLibraryRepository is the repository. */
public interface RepositoryHolder extends LibraryRepository {
}
