/*
 * Declares the local store for audiobooks, with reads returned directly or wrapped in an RxJava
 * Single for deferred work. Most queries are scoped by userId, but getLibraryBooks,
 * getLibraryBookById and getLibraryBookByIdentifier take no user. A book can be looked up by its
 * Integer id, by a String identifier, or by the id of one of its chapters.
 */
package ir.quadebex.android.dao;

import io.reactivex.Single;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.List;

public interface LibraryDao {

    Single<List<AudioBook>> getLibraryBooks();


    Single<List<AudioBook>> getLibraryBooksWithStatusDownloadedSingle(String userId);

    Single<List<AudioBook>> getBooksByUserIdSingle(String userId);

    Single<List<AudioBook>> getAudioBookNeedMarkOnlineIntoServer(String userId);

    Single<List<AudioBook>> getLastListeningBook(String userId);

    Single<List<AudioBook>> getAudioBookNeedMarkOfflineIntoServer(String userId);

    Single<AudioBook> getBookByUserIdSingle(String userId, String id);

    AudioBook getLibraryBookById(Integer id);

    /**
     * Looks up a book by its Integer id within one user's library, unlike getLibraryBookById,
     * which takes no user.
     */
    AudioBook getUserLibraryBookById(Integer bookId,String userId);

    AudioBook getLibraryBookByIdentifier(String id);

    AudioBook getAudioBookByChapterId(String id);

    Single<List<AudioBook>> getLibraryBooksWithStatusDownloadedSortByTitle(String userId);

    Single<List<AudioBook>> getLibraryBooksWithStatusDownloadedSortNewest(String userId);

    Single<List<AudioBook>> getLibraryBooksWithStatusDownloadedSortOldest(String userId);

    Single<List<AudioBook>> getLibraryBooksWithStatusDownloadedSortLastListening(String userId);

    Single<List<AudioBook>> getLibraryBooksWithStatusDownloadingSingle(String userId);

    Integer getLibraryBooksWithStatusDownloading();

    void saveLibraryBook(AudioBook book);

    void saveLibraryBooks(List<AudioBook> books);

    void updateLibraryBook(AudioBook book);

    void updateLibraryBooks(List<AudioBook> books);

    void delete(AudioBook book);

}
