/*
 * Hilt gives this singleton the repository and the downloaded-books cache once. Every pager it
 * creates shares those two instances and differs only in its category.
 */
package ir.zennetro.mybook;

import javax.inject.Inject;
import javax.inject.Singleton;

import ir.privazo.library.download.ConfirmedDownloadedBooksCache;
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository;
import unnamed.LibraryCategory;
import unnamed.LibraryPager;
import unnamed.LibraryPagerFactory;

/**
 * Makes each library category's pager over the books the library keeps on the device, with the cache
 * of the audio books all of whose files are there.
 */
@Singleton
public final class LibraryPagerFactoryImpl implements LibraryPagerFactory {
    private final DefaultLibraryRepository repository;
    private final ConfirmedDownloadedBooksCache downloadedBooks;

    @Inject
    public LibraryPagerFactoryImpl(DefaultLibraryRepository repository, ConfirmedDownloadedBooksCache downloadedBooks) {
        this.repository = repository;
        this.downloadedBooks = downloadedBooks;
    }

    @Override
    public LibraryPager create(LibraryCategory category) {
        // Each call builds a new pager, so paging state lives in whatever the caller keeps. The
        // pager gets only the repository's localDataSource, not the repository itself.
        return new LibraryPager(category, repository.localDataSource, downloadedBooks);
    }
}
