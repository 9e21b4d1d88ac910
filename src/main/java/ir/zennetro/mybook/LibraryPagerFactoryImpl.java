package ir.zennetro.mybook;

import javax.inject.Inject;
import javax.inject.Singleton;

import ir.privazo.repository.library.repo.library.DefaultLibraryRepository;
import unnamed.LibraryCategory;
import unnamed.LibraryPager;
import unnamed.LibraryPagerFactory;

/** Makes each library category's pager over the books the library keeps on the device. */
@Singleton
public final class LibraryPagerFactoryImpl implements LibraryPagerFactory {
    private final DefaultLibraryRepository repository;

    @Inject
    public LibraryPagerFactoryImpl(DefaultLibraryRepository repository) {
        this.repository = repository;
    }

    @Override
    public LibraryPager create(LibraryCategory category) {
        return new LibraryPager(category, repository.localDataSource);
    }
}
