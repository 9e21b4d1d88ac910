/*
 * Caches the active user's audiobooks in the local database and keeps stored books, chapter rows
 * and chapter files in step with book lists passed in. Save methods write a book row with its
 * chapter, author and narrator rows, their link rows and a link to the active user. Read methods
 * fetch book rows and attach chapters, authors and narrators by separate DAO queries. Sync diffs
 * chapter ids, adds or removes chapters, shifts the played index and posts EventBus download
 * events. Most public methods return an RxJava Single whose work runs only once it is subscribed.
 */
package ir.quadebex.android.injection.provider;

import android.util.Pair;

import io.appmetrica.analytics.AppMetrica;
import io.reactivex.Single;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.dao.AudioBookAuthorsDao;
import ir.quadebex.android.dao.AudioBookChaptersDao;
import ir.quadebex.android.dao.AudioBookNarratorsDao;
import ir.quadebex.android.dao.AuthorsDao;
import ir.quadebex.android.dao.LibraryDao;
import ir.quadebex.android.dao.NarratorsDao;
import ir.quadebex.android.dao.UsersAudioBooksDao;
import ir.quadebex.android.dao.UsersDao;
import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.android.event.downloading.book.RestartDownloadingBookEvent;
import ir.quadebex.android.event.downloading.book.StopDownloadingBookEvent;
import ir.quadebex.android.event.transfering.ChangeStorageDownloadingBookEvent;
import ir.quadebex.android.event.transfering.MoveFileToOtherStorageEvent;
import ir.quadebex.android.model.enumeration.StorageMode;
import ir.quadebex.android.model.pojo.library.AudioBookAuthors;
import ir.quadebex.android.model.pojo.library.AudioBookNarrators;
import ir.quadebex.android.model.pojo.library.UsersAudioBooks;
import ir.quadebex.android.model.pojo.library.alllist.FullListAudioBooks;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.model.pojo.library.base.Author;
import ir.quadebex.android.model.pojo.library.base.Narrator;
import ir.quadebex.android.model.pojo.library.summarylist.Division;
import ir.quadebex.android.model.pojo.library.summarylist.SummaryApiLibraryModel;
import ir.quadebex.android.model.pojo.library.sync.SyncAudioBook;
import ir.quadebex.android.model.pojo.settings.AppSettings;
import ir.quadebex.android.model.pojo.user.User;
import ir.quadebex.android.model.request.AudioBookIsOfflineRequstWrap;
import ir.quadebex.android.util.StorageUtils;
import ir.quadebex.android.util.comporator.ComporatorSortAudibook;
import ir.quadebex.android.util.comporator.ComporatorSortAudibookByAuthorName;
import ir.quadebex.android.util.comporator.ComporatorSortAudibookByNarratorName;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class LibraryCacheProvider {

    // orders chapters by their order number
    public static Comparator<AudioBookChapter> audioBookChapterComparator = (firstChapter, secondChapter) -> {
        // Returns 1, -1 or 0 from two comparisons rather than by subtracting the orders.
        // Collections.sort is stable, so chapters with equal order keep their list order. The sync
        // methods sort with this after adding chapters, and the index shift in
        // addAllFindedChapters relies on that order.
        if (firstChapter.getOrder() > secondChapter.getOrder()) {
            return 1;
        }
        if (firstChapter.getOrder() < secondChapter.getOrder()) {
            return -1;
        }
        return 0;
    };

    private final String Tag = "LibraryCacheProvider";


    /**
     * All eight DAOs come from AppDatabase.getInstance() in the constructor. The chapter, author
     * and narrator DAOs hold the rows attached to a book by its identifier, the two link DAOs join
     * authors and narrators to a book, and the users DAO supplies the active user whose id the
     * save methods link a book to.
     */
    private final LibraryDao mLibraryDao;
    private final AudioBookChaptersDao mAudioBookChaptersDao;
    private final AuthorsDao mAuthorsDao;
    private final NarratorsDao mNarratorsDao;
    private final AudioBookAuthorsDao mAudioBookAuthorsDao;
    private final UsersDao mUsersDao;
    private final UsersAudioBooksDao mUsersAudioBooksDao;
    private final AudioBookNarratorsDao mAudioBookNarratorsDao;
    /**
     * Used only by updateCachedLibraryBook, which stores the value returned by
     * getLibraryBooksWithStatusDownloading after each update.
     */
    private final SharedPreferenceProvider mSharedPreferenceProvider;
    /**
     * Asked whether a chapter is playing before a deleted chapter is removed, and handed the
     * chapter whose removal is deferred.
     */
    private final PlayerProvider mPlayerProvider;


    /**
     * The DAOs are not injected: they are read from AppDatabase.getInstance() here, so the
     * database singleton is reached at construction time. Only the preference and player providers
     * come from the injector.
     */
    @Inject
    public LibraryCacheProvider(
            SharedPreferenceProvider sharedPreferenceProvider, PlayerProvider playerProvider) {

        mLibraryDao = AppDatabase.getInstance().libraryDao();
        mAudioBookChaptersDao = AppDatabase.getInstance().audioBookChaptersDao();
        mAuthorsDao = AppDatabase.getInstance().authorsDao();
        mNarratorsDao = AppDatabase.getInstance().narratorsDao();
        mAudioBookAuthorsDao = AppDatabase.getInstance().audioBookAuthorsDao();
        mUsersDao = AppDatabase.getInstance().usersDao();
        mUsersAudioBooksDao = AppDatabase.getInstance().usersAudioBooksDao();
        mAudioBookNarratorsDao = AppDatabase.getInstance().audioBookNarratorsDao();

        mSharedPreferenceProvider = sharedPreferenceProvider;
        mPlayerProvider = playerProvider;

    }

    /**
     * Parses an "h:m:s" string after removing dots and spaces, then saves the book row. Example:
     * "1:02:03" splits to 1, 02, 03 and gives 3·1000 + 2·60000 + 1·3600000 = 3723000 ms. A string
     * with any other number of parts sets 0. A null string or a non-numeric part throws inside the
     * try, so the row is not saved and the error is only reported to AppMetrica. The summary and
     * full-list methods call this from their catch blocks with the incoming item's duration.
     */
    private void saveTotalDurationAudioBook(AudioBook audioBook, String totalDuration) {
        try {
            String[] calcTime = totalDuration.replace(".", "").replace(" ", "").split(":");
            if (calcTime.length == 3) {
                long durationTemp = (Integer.parseInt(calcTime[2]) * 1000) + (Integer.parseInt(calcTime[1]) * 60 * 1000) + (Integer.parseInt(calcTime[0]) * 60 * 60 * 1000);
                audioBook.setTotalDurationAudioBook(durationTemp);
            } else {
                audioBook.setTotalDurationAudioBook(0L);
            }
            long mTotalDuration = audioBook.getTotalDurationAudioBook();


            mLibraryDao.saveLibraryBook(audioBook);
        } catch (Throwable t) {
            AppMetrica.reportError("saveTotalDurationAudioBook", "AudioBook is  : " + audioBook.getIdentifier(), t);
        }
    }


    /**
     * Does anything only when the stored total equals 2L; any other value leaves the book
     * untouched. The total becomes the sum of all parsable chapter durations. The played time is
     * the sum of the chapters before the current index plus lastTrackPosition, and then the row is
     * saved. Example: chapters "0:10:00" and "0:20:00", current index 1 and position 30000 give a
     * total of 1800000 and played time 600000 + 30000 = 630000.
     */
    private void audioBookCalculateDurationForPlayProgress(AudioBook audioBook) {
        if (audioBook.getTotalDurationAudioBook() == 2L) {
            long totalDuration = 0L;
            long totalPlayed = 0L;
            if (audioBook.getChapters() != null && audioBook.getChapters().size() > 0) {
                for (int i = 0; i < audioBook.getChapters().size(); i++) {
                    // A duration without a colon, or one that splits into other than three parts,
                    // adds nothing to the sum.
                    if (audioBook.getChapters().get(i).getDuration() != null && audioBook.getChapters().get(i).getDuration().contains(":")) {
                        String[] calcTime = audioBook.getChapters().get(i).getDuration().replace(".", "").replace(" ", "").split(":");
                        if (calcTime.length == 3) {
                            long durationTemp = (Integer.parseInt(calcTime[2]) * 1000) + (Integer.parseInt(calcTime[1]) * 60 * 1000) + (Integer.parseInt(calcTime[0]) * 60 * 60 * 1000);
                            totalDuration = totalDuration + durationTemp;
                        }
                    }
                }
            }
            if (audioBook.getCurrentPlayedChapterNumber() != null) {
                // Only chapters before the current index count in full; the position within the
                // current chapter is added after the loop.
                for (int i = 0; i < audioBook.getCurrentPlayedChapterNumber(); i++) {
                    if (audioBook.getChapters().get(i).getDuration() != null && audioBook.getChapters().get(i).getDuration().contains(":")) {
                        String[] calcTime = audioBook.getChapters().get(i).getDuration().replace(".", "").replace(" ", "").split(":");
                        if (calcTime.length == 3) {
                            long durationTemp = (Integer.parseInt(calcTime[2]) * 1000) + (Integer.parseInt(calcTime[1]) * 60 * 1000) + (Integer.parseInt(calcTime[0]) * 60 * 60 * 1000);
                            totalPlayed = totalPlayed + durationTemp;
                        }
                    }
                }
            }
            long mTotalDuration = totalPlayed + audioBook.getLastTrackPosition();
            audioBook.setTotalDurationAudioBook(totalDuration);
            audioBook.setDurationPlayed(mTotalDuration);
            mLibraryDao.saveLibraryBook(audioBook);
        }
    }

    /**
     * Picks the narrator list for a book read by getLibraryBookById whose authors are already
     * attached, as both callers do before calling. A null list takes the given narrators and
     * writes their rows and links; otherwise the stored narrators are reloaded by book id. In
     * state 2, a first narrator that shares the first author's artist id is replaced the same way.
     * That is the shape the default branch of getLibraryBooksCacheWithStatusDownloaded creates
     * when it links the first author as narrator.
     */
    private void audioBookSetNarrators(AudioBook libraryBook, List<Narrator> narrators) {
        if (libraryBook.getNarrators() == null) {
            libraryBook.setNarrators(narrators);
            mNarratorsDao.saveNarrators(libraryBook.getNarrators());
            for (Narrator nar :
                    libraryBook.getNarrators()) {
                mAudioBookNarratorsDao.saveAudioBookNarrator(new AudioBookNarrators(libraryBook.getIdentifier(), nar.getArtistId()));
            }
        } else if (libraryBook.getLocalDownloadedState().equals(2) && libraryBook.getNarrators().get(0).getArtistId().equals(libraryBook.getAuthors().get(0).getArtistId())) {
            // first stored narrator is the author, so take the given narrators instead
            libraryBook.setNarrators(narrators);
            mNarratorsDao.saveNarrators(libraryBook.getNarrators());
            for (Narrator nar :
                    libraryBook.getNarrators()) {
                mAudioBookNarratorsDao.saveAudioBookNarrator(new AudioBookNarrators(libraryBook.getIdentifier(), nar.getArtistId()));
            }
        } else {
            libraryBook.setNarrators(mNarratorsDao.getNarratorsByAudioBookID(libraryBook.getIdentifier()));
        }

    }


    /**
     * Emits the constant false at once without touching the database or any file.
     */
    public Single<Boolean> checkMigrateDataFromOldApp() {
        return Single.just(false);
    }

    /**
     * Emits the constant 1 at once without reading anything.
     */
    public Single<Integer> checkNeedDataMigrateFromOldApp() {
        return Single.just(1);
    }


    /**
     * Deletes depth first, so children go before their folder, since File.delete removes a
     * directory only when it is empty. A plain file passed in is deleted directly.
     */
    public void deleteFolderRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                deleteFolderRecursive(child);
        }
        fileOrDirectory.delete();
    }

    /**
     * Merges one book into the database. For a stored identifier, only the narrators come from the
     * incoming book, plus the subscription status when its expiration date is set; the stored row
     * is saved and its durations recomputed. For a new identifier, the chapter durations are
     * summed and the chapter, author and narrator rows and links are written. Both branches then
     * link the book to the active user.
     */
    public Single<AudioBook> saveAudioBookInLocalDB(AudioBook audioBook) {
        return Single.just(audioBook)
                .doOnSuccess(mAudioBook -> {

                    User activeUser = mUsersDao.getActiveUser();
                    AudioBook oldAudioBook = mLibraryDao.getLibraryBookById(mAudioBook.getIdentifier());
                    if (oldAudioBook != null) {
                        // For a known book the incoming narrators are written, while its incoming
                        // chapters and authors are not written in this branch.
                        mNarratorsDao.saveNarrators(mAudioBook.getNarrators());
                        for (Narrator nar :
                                mAudioBook.getNarrators()) {
                            mAudioBookNarratorsDao.saveAudioBookNarrator(new AudioBookNarrators(mAudioBook.getIdentifier(), nar.getArtistId()));
                        }

                        try {
                            if (mAudioBook.getSubscriptionStatus().getExpirationDate() != null) {
                                // A null consumption flag throws here. That skips the status copy
                                // and the save below and lands in the catch, where the error is
                                // only reported.
                                mAudioBook.getSubscriptionStatus().getIsSubscriptionConsumption().toString();
                                oldAudioBook.setSubscriptionStatus(mAudioBook.getSubscriptionStatus());
                            }
                            mLibraryDao.saveLibraryBook(oldAudioBook);
                            // Runs after the save because it reads and saves the same row, and it
                            // recomputes only when the stored total is 2L.
                            audioBookCalculateDurationForPlayProgress(oldAudioBook);

                        } catch (Throwable h) {
                            AppMetrica.reportError("LibraryCacheProvider", "saveAudioBookInLocalDB ---\u003E AudioBook Is : " + oldAudioBook.getIdentifier(), h);

                        }
                        // This call is outside the try. A null stored state throws here and fails
                        // the returned Single before the user link is written.
                        oldAudioBook.getLocalDownloadedState().toString();

                    } else {
                        // Example: chapters "0:30:00" and "1:00:00" sum to 1800000 + 3600000 =
                        // 5400000 ms. Each chapter also gets the book identifier as its bookId
                        // before the chapter rows are saved.
                        int i = 0;
                        long totalDuration = 0;
                        for (i = 0; i < mAudioBook.getChapters().size(); i++) {
                            mAudioBook.getChapters().get(i).setBookId(mAudioBook.getIdentifier());
                            if (mAudioBook.getChapters().get(i).getDuration() != null && mAudioBook.getChapters().get(i).getDuration().contains(":")) {
                                String[] calcTime = mAudioBook.getChapters().get(i).getDuration().replace(".", "").replace(" ", "").split(":");
                                if (calcTime.length == 3) {
                                    long durationTemp = (Integer.parseInt(calcTime[2]) * 1000) + (Integer.parseInt(calcTime[1]) * 60 * 1000) + (Integer.parseInt(calcTime[0]) * 60 * 60 * 1000);
                                    totalDuration = totalDuration + durationTemp;
                                }
                            }
                        }
                        // The sum replaces any total the incoming book carried, so a book with no
                        // parsable chapter duration is stored with 0.
                        mAudioBook.setTotalDurationAudioBook(totalDuration);
                        mAudioBookChaptersDao.saveBookChapters(mAudioBook.getChapters());
                        mAuthorsDao.saveAuthors(mAudioBook.getAuthors());
                        for (Author aur :
                                mAudioBook.getAuthors()) {
                            mAudioBookAuthorsDao.saveAudioBookAuthor(new AudioBookAuthors(mAudioBook.getIdentifier(), aur.getArtistId()));
                        }
                        mNarratorsDao.saveNarrators(mAudioBook.getNarrators());
                        for (Narrator nar :
                                mAudioBook.getNarrators()) {
                            mAudioBookNarratorsDao.saveAudioBookNarrator(new AudioBookNarrators(mAudioBook.getIdentifier(), nar.getArtistId()));
                        }
                    }
                    // Runs for both branches. The incoming book is saved only for a new
                    // identifier, so a known row keeps the values written above.
                    mUsersAudioBooksDao.saveAudioBookUser(new UsersAudioBooks(mAudioBook.getIdentifier(), activeUser.getUserId())) ;
                    if (oldAudioBook == null) {
                        mLibraryDao.saveLibraryBook(mAudioBook);
                    }
                });
    }

    /**
     * Saves a list of books. A stored book goes through synchronizeLoadingNowBook, which replaces
     * its list entry with the stored book merged with the incoming chapters. A new book gets its
     * chapter, author and narrator rows and links. Every entry is linked to the active user, and
     * one saveLibraryBooks call at the end writes the whole list, merged and new books alike.
     */
    public Single<List<AudioBook>> saveCachedLibraryBooks(List<AudioBook> audioBooks) {
        return Single.just(audioBooks)
                .doOnSuccess(mUsersBooks -> {
                    AudioBook audioBook;
                    User activeUser = mUsersDao.getActiveUser();

                    for (int i = 0; i < mUsersBooks.size(); i++) {
                        // The lookup uses the incoming identifier. After synchronizeLoadingNowBook
                        // the entry at i is the stored object with the same identifier, so the
                        // user link below is unaffected.
                        audioBook = mLibraryDao.getLibraryBookById(mUsersBooks.get(i).getIdentifier());
                        if (audioBook != null) {
                            //book is loading now or complete;
                            synchronizeLoadingNowBook(mUsersBooks, i, audioBook);
                        } else {
                            //new book found
                            //add new book to database;
                            for (int j = 0; j < mUsersBooks.get(i).getChapters().size(); j++) {
                                mUsersBooks.get(i).getChapters().get(j).setBookId(mUsersBooks.get(i).getIdentifier());
                            }
                            mAudioBookChaptersDao.saveBookChapters(mUsersBooks.get(i).getChapters());
                            mAuthorsDao.saveAuthors(mUsersBooks.get(i).getAuthors());
                            for (Author aur :
                                    mUsersBooks.get(i).getAuthors()) {
                                mAudioBookAuthorsDao.saveAudioBookAuthor(new AudioBookAuthors(mUsersBooks.get(i).getIdentifier(), aur.getArtistId()));
                            }
                            mNarratorsDao.saveNarrators(mUsersBooks.get(i).getNarrators());
                            for (Narrator nar :
                                    mUsersBooks.get(i).getNarrators()) {
                                mAudioBookNarratorsDao.saveAudioBookNarrator(new AudioBookNarrators(mUsersBooks.get(i).getIdentifier(), nar.getArtistId()));
                            }
                        }

                        mUsersAudioBooksDao.saveAudioBookUser(new UsersAudioBooks(mUsersBooks.get(i).getIdentifier(), activeUser.getUserId()));
                    }
                    // Runs after the loop, so each replaced entry is written with its stored local
                    // fields and its merged chapter list.
                    mLibraryDao.saveLibraryBooks(mUsersBooks);
                });
    }

    /**
     * Runs at call time, not on subscription. A stored book takes the incoming status when that is
     * not null, is saved, and is returned with its chapters, authors and narrators loaded. An
     * unknown identifier returns the argument unchanged. A failed save is reported to AppMetrica
     * and the stored book is still returned.
     */
    public Single<AudioBook> saveSubscriptionConsumptionStatus(AudioBook audioBook) {


            AudioBook oldAudioBook = mLibraryDao.getLibraryBookById(audioBook.getIdentifier());
            if (oldAudioBook != null) {
                try {
                    if (audioBook.getSubscriptionStatus() != null) {
                        oldAudioBook.setSubscriptionStatus(audioBook.getSubscriptionStatus());
                    }
                    mLibraryDao.saveLibraryBook(oldAudioBook);
                } catch (Throwable h) {
                    AppMetrica.reportError("LibraryCacheProvider", "saveAudioBookInLocalDB ---\u003E AudioBook Is : " + oldAudioBook.getIdentifier(), h);

                }
                oldAudioBook.setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(oldAudioBook.getIdentifier()));
                oldAudioBook.setAuthors(mAuthorsDao.getAuthorsByAudioBookID(oldAudioBook.getIdentifier()));
                oldAudioBook.setNarrators(mNarratorsDao.getNarratorsByAudioBookID(oldAudioBook.getIdentifier()));
                return Single.just(oldAudioBook);
            }

            return Single.just(audioBook);


    }

    /**
     * Writes every incoming book as given, with no comparison against stored rows. That means
     * chapter rows with bookId set, author and narrator rows and links, a user link, then one
     * batch save. Restart events follow for books whose needReload flag is set, and only after the
     * batch save has returned.
     */
    public Single<List<AudioBook>> saveSynchronizedCachedLibraryBooks(List<AudioBook> audioBooks) {
        return Single.just(audioBooks)
                .doOnSuccess(mUsersBooks -> {
                    User activeUser = mUsersDao.getActiveUser();
                    for (int i = 0; i < mUsersBooks.size(); i++) {
                        for (int j = 0; j < mUsersBooks.get(i).getChapters().size(); j++) {
                            mUsersBooks.get(i).getChapters().get(j).setBookId(mUsersBooks.get(i).getIdentifier());
                        }
                        mAudioBookChaptersDao.saveBookChapters(mUsersBooks.get(i).getChapters());
                        mAuthorsDao.saveAuthors(mUsersBooks.get(i).getAuthors());
                        for (Author aur :
                                mUsersBooks.get(i).getAuthors()) {
                            mAudioBookAuthorsDao.saveAudioBookAuthor(new AudioBookAuthors(mUsersBooks.get(i).getIdentifier(), aur.getArtistId()));
                        }
                        mNarratorsDao.saveNarrators(mUsersBooks.get(i).getNarrators());
                        for (Narrator nar : mUsersBooks.get(i).getNarrators()) {
                            mAudioBookNarratorsDao.saveAudioBookNarrator(new AudioBookNarrators(mUsersBooks.get(i).getIdentifier(), nar.getArtistId()));
                        }
                        mUsersAudioBooksDao.saveAudioBookUser(new UsersAudioBooks(mUsersBooks.get(i).getIdentifier(), activeUser.getUserId()));
                    }

                    mLibraryDao.saveLibraryBooks(mUsersBooks);

                    for (AudioBook audioBook : mUsersBooks) {
                        if (audioBook.getNeedReloadBook()) {
                            // start downloading for each chapter again
                            EventBus.getDefault().post(new RestartDownloadingBookEvent(audioBook));
                        }
                    }


                });
    }

    /**
     * book.first chooses whether the relations are written too. The book row is always updated.
     * With true, its chapters get the book identifier and are updated, authors and narrators are
     * updated, and their link rows are saved. The second doOnSuccess runs after the first, so the
     * downloading count is read once the update is done.
     */
    public Single<Boolean> updateCachedLibraryBook(Pair<Boolean, AudioBook> book) {
        return Single.just(true)
                .doOnSuccess(updateFlag -> {
                    mLibraryDao.updateLibraryBook(book.second);
                    if (book.first) {
                        for (int i = 0; i < book.second.getChapters().size(); i++) {
                            book.second.getChapters().get(i).setBookId(book.second.getIdentifier());
                        }
                        mAudioBookChaptersDao.updateBookChapters(book.second.getChapters());
                        mAuthorsDao.updateAuthors(book.second.getAuthors());
                        mNarratorsDao.updateNarrators(book.second.getNarrators());
                        for (Author aur : book.second.getAuthors()) {
                            mAudioBookAuthorsDao.saveAudioBookAuthor(new AudioBookAuthors(book.second.getIdentifier(), aur.getArtistId()));
                        }
                        for (Narrator nar :
                                book.second.getNarrators()) {
                            mAudioBookNarratorsDao.saveAudioBookNarrator(new AudioBookNarrators(book.second.getIdentifier(), nar.getArtistId()));
                        }
                    }
                })
                .doOnSuccess(updateFlag -> mSharedPreferenceProvider.setCountDownloadingStausBooks(mLibraryDao.getLibraryBooksWithStatusDownloading()));
    }

    private void deleteChapterFromFileSystem(AudioBook audioBook, AudioBookChapter chapter) {
        // Builds filesDir/audiobooks/<audioBookId>/<chapterId>. Only this internal path is
        // checked, and a missing folder or file leaves nothing to do.
        File pathOffiles = new File(App.d().getFilesDir(), "audiobooks/" + audioBook.getAudioBookId());
        if (pathOffiles.exists()) {
            File audiobookFile = new File(pathOffiles, chapter.getChapterId());
            if (audiobookFile.exists()) audiobookFile.delete();
        }
    }

    /**
     * Keeps the chapter instead of deleting it. Its id is stored on the book, the chapter is
     * flagged, and it is passed to the player's changeChapter. updateCheckDeleteLaterChapters
     * later removes the chapter whose id matches the stored one.
     */
    private void deletePlayingNowChapter(AudioBook newAudioBook, int j) {
        newAudioBook.setNeedDeleteChapterLaterId(newAudioBook.getChapters().get(j).getChapterId());
        newAudioBook.getChapters().get(j).setNeedDeleteLater(true);
        mPlayerProvider.changeChapter(newAudioBook.getChapters().get(j));
    }

    /**
     * Removes chapter j from the book, its row and its file. The counters are adjusted first
     * because they read chapter j, and remove(j) comes last. Example: with 4 loaded chapters and
     * 40 MB downloaded, removing a 10 MB chapter leaves 3 and 30 MB, and the book's total size is
     * taken from the remote book.
     */
    private void deleteSynchronizedChapter(AudioBook remoteBook, AudioBook localBook, int j) {
        //normal delete
        localBook.setLoadedChaptersNumbers(localBook.getLoadedChaptersNumbers() - 1);
        localBook.setBytesDownloaded(localBook.getBytesDownloaded() - localBook.getChapters().get(j).getTotalBytesChapter());
        localBook.setTotalFileSize(remoteBook.getTotalFileSize());

        mAudioBookChaptersDao.deleteChapter(localBook.getChapters().get(j));
        deleteChapterFromFileSystem(localBook, localBook.getChapters().get(j));
        localBook.getChapters().remove(j);
    }

    /**
     * Same steps as deleteSynchronizedChapter; deleteAllFindedChaptersForConfilict calls this one.
     */
    private void deleteSynchronizedChapterForConfilict(AudioBook remoteBook, AudioBook localBook, int j) {
        //normal delete
        localBook.setLoadedChaptersNumbers(localBook.getLoadedChaptersNumbers() - 1);
        localBook.setBytesDownloaded(localBook.getBytesDownloaded() - localBook.getChapters().get(j).getTotalBytesChapter());
        localBook.setTotalFileSize(remoteBook.getTotalFileSize());

        mAudioBookChaptersDao.deleteChapter(localBook.getChapters().get(j));
        deleteChapterFromFileSystem(localBook, localBook.getChapters().get(j));
        localBook.getChapters().remove(j);
    }

    /**
     * The chapter that the book's played index points to before chapters are added, so the index
     * can follow it; null when nothing is added or the index is outside the chapters.
     */
    private static AudioBookChapter playedChapter(AudioBook book, List<AudioBookChapter> addedChapters) {
        // The bounds test runs before get, so an index of -1 or one equal to the list size yields
        // null instead of throwing. An empty added list returns null before the index is read.
        return !addedChapters.isEmpty() && book.getCurrentPlayedChapterNumber() >= 0
                && book.getCurrentPlayedChapterNumber() < book.getChapters().size()
                ? book.getChapters().get(book.getCurrentPlayedChapterNumber()) : null;
    }

    /**
     * Appends each added chapter, sets state 3 and takes the remote total size; with no added
     * chapters the state and size are left alone. Example: played index 2 points at the chapter
     * with order 5. Adding chapters with orders 1 and 7 raises the index once, to 3, and after
     * sorting by order the order-5 chapter sits at index 3.
     */
    private void addAllFindedChapters(AudioBook remoteNewAudioBook, AudioBook oldBook, ArrayList<AudioBookChapter> addedChapters) {
        AudioBookChapter currentChapter = playedChapter(oldBook, addedChapters);
        for (int k = 0; k < addedChapters.size(); k++) {
            oldBook.setLocalDownloadedState(3);
            oldBook.setTotalFileSize(remoteNewAudioBook.getTotalFileSize());

            oldBook.getChapters().add(addedChapters.get(k));
            // The index rises by one for each added chapter ordered before the chapter played
            // now, so it still points to that chapter once the list is sorted by order.
            if (currentChapter != null && addedChapters.get(k).getOrder() < currentChapter.getOrder()) {
                oldBook.setCurrentPlayedChapterNumber(oldBook.getCurrentPlayedChapterNumber() + 1);
            }
        }
    }

    /**
     * Same as addAllFindedChapters except that the state is set to 0; synchronizeNowBook uses this
     * variant.
     */
    private void addAllFindedChaptersForConfilict(AudioBook remoteNewAudioBook, AudioBook oldBook, ArrayList<AudioBookChapter> addedChapters) {
        AudioBookChapter currentChapter = playedChapter(oldBook, addedChapters);
        for (int k = 0; k < addedChapters.size(); k++) {
            oldBook.setLocalDownloadedState(0);
            oldBook.setTotalFileSize(remoteNewAudioBook.getTotalFileSize());

            oldBook.getChapters().add(addedChapters.get(k));
            if (currentChapter != null && addedChapters.get(k).getOrder() < currentChapter.getOrder()) {
                oldBook.setCurrentPlayedChapterNumber(oldBook.getCurrentPlayedChapterNumber() + 1);
            }
        }
    }

    /**
     * For each deleted chapter the current list is scanned again by case-insensitive id, because
     * each removal shifts later indices. If the player reports a chapter playing and the played
     * index points at the match, removal is deferred through deletePlayingNowChapter. Otherwise
     * deleteSynchronizedChapter removes it at once. The break ends the scan at the first matching
     * entry.
     */
    private void deleteAllFindedChapters(AudioBook remoteNewAudioBook, AudioBook oldBook, ArrayList<AudioBookChapter> deletedChapters) {
        for (int k = 0; k < deletedChapters.size(); k++) {
            for (int j = 0; j < oldBook.getChapters().size(); j++) {
                if (deletedChapters.get(k).getChapterId().equalsIgnoreCase(oldBook.getChapters().get(j).getChapterId())) {
                    // The played index is read against the list as it is now, after the additions
                    // and any earlier removals in this loop.
                    if (mPlayerProvider.getCurrentPlayingChapterPlayingState() && oldBook.getChapters().get((int) oldBook.getCurrentPlayedChapterNumber()).getChapterId().equalsIgnoreCase(oldBook.getChapters().get(j).getChapterId())) {
                        deletePlayingNowChapter(oldBook, j);
                    } else {
                        deleteSynchronizedChapter(remoteNewAudioBook, oldBook, j);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same as deleteAllFindedChapters, removing through deleteSynchronizedChapterForConfilict.
     */
    private void deleteAllFindedChaptersForConfilict(AudioBook remoteNewAudioBook, AudioBook oldBook, ArrayList<AudioBookChapter> deletedChapters) {
        for (int k = 0; k < deletedChapters.size(); k++) {
            for (int j = 0; j < oldBook.getChapters().size(); j++) {
                if (deletedChapters.get(k).getChapterId().equalsIgnoreCase(oldBook.getChapters().get(j).getChapterId())) {
                    if (mPlayerProvider.getCurrentPlayingChapterPlayingState() && oldBook.getChapters().get((int) oldBook.getCurrentPlayedChapterNumber()).getChapterId().equalsIgnoreCase(oldBook.getChapters().get(j).getChapterId())) {
                        deletePlayingNowChapter(oldBook, j);
                    } else {
                        deleteSynchronizedChapterForConfilict(remoteNewAudioBook, oldBook, j);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Re-checks the file of every given chapter. A chapter whose file is gone is marked not
     * downloaded, not downloading and not playing, and is saved, and if it was downloaded its byte size is taken off
     * the book total. removedChapterCount counts the chapters whose file still exists. Playback is
     * reset to chapter 0, position 0, in both outcomes. Example: five downloaded chapters of 10 MB
     * with 50 MB recorded and two files gone give 30 MB, loaded count 3, state 3.
     */
    private void checkRemovedChaptersInBook(AudioBook oldBook, List<AudioBookChapter> chapters) {

        // Starts from the recorded byte total and subtracts only chapters that were downloaded and
        // whose file is missing.
        long totalBYtes = oldBook.getBytesDownloaded();
        int removedChapterCount = 0;
        for (int i = 0; i < chapters.size(); i++) {
            if (!StorageUtils.getAudiotrackFile(oldBook, chapters.get(i)).exists()) {
                if (chapters.get(i).getDownloded()) {
                    totalBYtes -= chapters.get(i).getTotalBytesChapter();
                }
                chapters.get(i).setDownloded(false);
                chapters.get(i).setDownloadingNow(false);
                chapters.get(i).setPlayingNow(false);
                // Each changed chapter row is saved at once; the book row is saved once, after the
                // loop.
                mAudioBookChaptersDao.saveBookChapter(chapters.get(i));
            } else {
                removedChapterCount++;
            }
        }
        if (removedChapterCount == 0) {
            // No file remains, so the byte total is set to 0 directly instead of using the
            // subtracted sum.
            oldBook.setBytesDownloaded(0L);
            oldBook.setLoadedChaptersNumbers(0);
            oldBook.setChapters(chapters);
            oldBook.setBytesNotCompleted(0L);
            oldBook.setCurrentPlayedChapterNumber(0);
            oldBook.setLastTrackPosition(0L);
            oldBook.setLocalDownloadedState(0);


        } else {
            oldBook.setBytesDownloaded(totalBYtes);
            oldBook.setLoadedChaptersNumbers(removedChapterCount);
            oldBook.setChapters(chapters);
            oldBook.setBytesNotCompleted(0L);
            oldBook.setCurrentPlayedChapterNumber(0);
            oldBook.setLastTrackPosition(0L);
            // State 3 is also set when no chapter was missing, as long as at least one file
            // exists.
            oldBook.setLocalDownloadedState(3);

        }
        // Saves the in-memory book along with the chapter list passed in. In syncAudioBook the
        // same object then goes to checkChangesAudioBook, which sees these reset values.
        mLibraryDao.saveLibraryBook(oldBook);


    }

    /**
     * Copies every book folder under the internal audiobooks directory to the external root, then
     * deletes the internal tree when every copy succeeded. Books in state 1 are stopped before their copy and restarted
     * after it. Each folder name is used as the book identifier for the lookup. Returns false when
     * the internal directory does not exist or a copy failed.
     */
    private boolean moveFilesToExternalStorage() {
        // Posted before any file is touched: sdCard when a card is inserted, otherwise EXTERNAL.
        EventBus.getDefault().post(new ChangeStorageDownloadingBookEvent(StorageUtils.isSDCardInserted() ? StorageMode.sdCard : StorageMode.EXTERNAL));

        File audiobookPermanentStorage = new File(App.d().getFilesDir(), "audiobooks");
        if (audiobookPermanentStorage.exists()) {
            File externalStorage = StorageUtils.getExternalStorageRoot();
            // The root is created when missing so the per-book folders below can be made inside
            // it.
            if (!externalStorage.exists()) {
                externalStorage.mkdirs();
            }
            File[] audioBooks = audiobookPermanentStorage.listFiles();
            boolean copyFailed = false;
            for (File audioBook : audioBooks) {
                AudioBook localBook = mLibraryDao.getLibraryBookByIdentifier(audioBook.getName());
                // The state is read from the filled book before any event, and that saved value
                // decides whether to restart after the copy.
                fillCachedBook(localBook);
                int lastState = localBook.getLocalDownloadedState();
                if (lastState == 1) {
                    //přerušit stahovaní ebooku
                    sendStopDownloadingEvent(localBook);
                }
                // The target folder joins the external root, the string resource slash_right and
                // the book's audioBookId, the same id the internal folder path uses elsewhere in
                // this class.
                File newAudiobookDirectory = new File(externalStorage, App.d().getString(R.string.slash_right) + localBook.getAudioBookId());
                if (!newAudiobookDirectory.exists()) {
                    newAudiobookDirectory.mkdirs();
                }
                File[] chapters = audioBook.listFiles();
                for (File chapter : chapters) {
                    // Each file name is looked up as a chapter id. A file with no chapter row is
                    // not copied, and it goes with the tree when no copy failed.
                    AudioBookChapter audioBookChapter = mAudioBookChaptersDao.getChapterById(chapter.getName());
                    if (audioBookChapter != null) {
                        File newChapter = new File(newAudiobookDirectory, audioBookChapter.getChapterId());
                        try {
                            copyFile(chapter, newChapter, audioBookChapter, localBook);
                        } catch (IOException ex) {
                            // A failed copy only sets the flag. The loop goes on with the
                            // remaining chapters and books, and the flag later keeps the source
                            // tree.
                            copyFailed = true;
                        }
                    }
                }
                // The row is read and filled again after the copies, and that fresh object is the
                // one sent with the restart event.
                AudioBook newLocalBook = mLibraryDao.getLibraryBookByIdentifier(audioBook.getName());
                fillCachedBook(newLocalBook);
                if (lastState == 1) {
                    sendResumeDownloadingEvent(newLocalBook);
                    // pokračování stahování ebooku
                }
            }
            // Deletes the whole internal audiobooks tree once every book folder has been visited
            // and every copy succeeded.
            if (!copyFailed) {
                deleteFolderRecursive(audiobookPermanentStorage);
            }
            return !copyFailed;
        } else {
            return false;
        }
    }

    /**
     * Mirror of moveFilesToExternalStorage: copies each book folder under the external root into
     * the internal audiobooks directory. Returns false when the external root does not exist or a
     * copy failed.
     */
    private boolean moveFilesToInternalStorage() {
        // Posted first, before the external root is checked, so it goes out even when nothing is
        // moved.
        EventBus.getDefault().post(new ChangeStorageDownloadingBookEvent(StorageMode.INTERNAL));
        File externalStorage = StorageUtils.getExternalStorageRoot();
        if (externalStorage.exists()) {
            File newAAudiobookPermanentStorage = new File(App.d().getFilesDir(), "audiobooks");
            if (!newAAudiobookPermanentStorage.exists()) {
                // The internal folder is created when missing, before any book folder is made
                // inside it.
                newAAudiobookPermanentStorage.mkdirs();
            }
            File[] audioBooks = externalStorage.listFiles();
            boolean copyFailed = false;
            for (File audioBook : audioBooks) {
                // As in moveFilesToExternalStorage, the folder name is the lookup key, the saved
                // state decides stop and restart, and each chapter file is matched to its row by
                // name.
                AudioBook localBook = mLibraryDao.getLibraryBookByIdentifier(audioBook.getName());
                fillCachedBook(localBook);
                int lastState = localBook.getLocalDownloadedState();
                if (lastState == 1) {
                    //přerušit stahovaní ebooku
                    sendStopDownloadingEvent(localBook);
                }
                // The target is filesDir joined with "audiobooks", the slash_right string resource
                // and the book's audioBookId.
                File newAudiobookDirectory = new File(App.d().getFilesDir(), "audiobooks" + App.d().getString(R.string.slash_right) + localBook.getAudioBookId());
                if (!newAudiobookDirectory.exists()) {
                    newAudiobookDirectory.mkdirs();
                }
                File[] chapters = audioBook.listFiles();
                for (File chapter : chapters) {
                    AudioBookChapter audioBookChapter = mAudioBookChaptersDao.getChapterById(chapter.getName());
                    if (audioBookChapter != null) {
                        File newChapter = new File(newAudiobookDirectory, audioBookChapter.getChapterId());
                        try {
                            copyFile(chapter, newChapter, audioBookChapter, localBook);
                        } catch (IOException ex) {
                            // A failed copy marks the move failed but does not stop the loop.
                            copyFailed = true;
                        }
                    }
                }
                AudioBook newLocalBook = mLibraryDao.getLibraryBookByIdentifier(audioBook.getName());
                fillCachedBook(newLocalBook);
                if (lastState == 1) {
                    sendResumeDownloadingEvent(newLocalBook);
                    // pokračování stahování ebooku
                }
            }
            // Deletes the external root directory itself, not only the book folders inside it,
            // when every copy succeeded.
            if (!copyFailed) {
                deleteFolderRecursive(externalStorage);
            }
            return !copyFailed;
        } else {
            return false;
        }
    }


    /**
     * Copies the whole file with one FileChannel.transferTo call starting at 0; FileOutputStream
     * truncates an existing target first. The MoveFileToOtherStorageEvent for the chapter is
     * posted only when transferTo returns. Both channels are closed in finally whether or not it
     * threw.
     */
    public void copyFile(File from, File to, AudioBookChapter chapter, AudioBook audioBook) throws IOException {

        FileChannel src = new FileInputStream(from).getChannel();
        FileChannel dst = new FileOutputStream(to).getChannel();

        try {
            src.transferTo(0, src.size(), dst);
            EventBus.getDefault().post(new MoveFileToOtherStorageEvent(audioBook, chapter));

        } finally {
            if (src != null) {
                src.close();
            }
            if (dst != null) {
                dst.close();
            }
        }
    }

    /**
     * Counts the files to move for the stored storage setting. Setting 0 counts under the internal
     * audiobooks folder, and 1 or 2 under the external root. A missing folder or any other setting
     * leaves the seed -1. The seed from Single.just is reassigned inside the lambda and emitted by
     * the inner Single.
     */
    public Single<Integer> checkDataToMoveToOtherStorage(AppSettings appSettings) {

        return Single.just(-1).flatMap(files -> {
            switch (appSettings.getStorage()) {
                case 0:
                    File audiobooksInternalStorage = new File(App.d().getFilesDir(), "audiobooks");
                    if (audiobooksInternalStorage.exists()) {
                        files = StorageUtils.countFilesInDirectoryRecursive(audiobooksInternalStorage);
                    }
                    break;
                case 1:
                case 2:
                    File audiobooksExternalStorage = StorageUtils.getExternalStorageRoot();
                    if (audiobooksExternalStorage.exists()) {
                        files = StorageUtils.countFilesInDirectoryRecursive(audiobooksExternalStorage);
                    }
                    break;
            }

            return Single.just(files);

        });
    }

    /**
     * Setting 0 or 2 moves internal files to the external root, and setting 1 moves external files
     * in. Any other value emits false without touching files. The result is the mover's flag,
     * false when the source folder is missing or a copy failed.
     */
    public Single<Boolean> moveDataToAnotherStorage(AppSettings appSettings) {
        return Single.just(appSettings.getStorage())
                .flatMap(selectedStrorage -> {
                    boolean moveSuccess = false;
                    switch (selectedStrorage) {
                        case 0:
                            moveSuccess = moveFilesToExternalStorage();
                            break;
                        case 1:
                            moveSuccess = moveFilesToInternalStorage();
                            break;
                        case 2:
                            moveSuccess = moveFilesToExternalStorage();
                            break;
                    }
                    return Single.just(moveSuccess);
                });
    }

    /**
     * Posts the restart event for any book, with no state check.
     */
    private void sendResumeDownloadingEvent(AudioBook audioBook) {
        EventBus.getDefault().post(new RestartDownloadingBookEvent(audioBook));
    }

    /**
     * Posts the stop event only for state 1 or 3; other states send nothing.
     */
    private void sendStopDownloadingEvent(AudioBook audioBook) {
        if (audioBook.getLocalDownloadedState() == 1 || audioBook.getLocalDownloadedState() == 3) {
            EventBus.getDefault().post(new StopDownloadingBookEvent(audioBook));
        }
    }

    /**
     * Merges the stored book with incoming entry i. fillCachedBook first replaces its chapter,
     * author and narrator lists from the database, so the diff compares stored rows with the
     * incoming chapters. On any change the book is flagged for reload, every chapter's downloading
     * flag is cleared, a stop event is sent, and chapters are added and then removed.
     */
    private void synchronizeLoadingNowBook(List<AudioBook> mUsersBooks, int i, AudioBook oldBook) {
        fillCachedBook(oldBook);

        ArrayList<AudioBookChapter> deletedChapters = findDeletedChapters(mUsersBooks.get(i), oldBook);
        ArrayList<AudioBookChapter> addedChapters = findAddedChapters(mUsersBooks.get(i), oldBook);
        if (deletedChapters.size() > 0 || addedChapters.size() > 0) {
            // found changes;
            oldBook.setNeedReloadBook(true);
            // clear book for downloading false;

            for (int j = 0; j < oldBook.getChapters().size(); j++) {
                oldBook.getChapters().get(j).setDownloadingNow(false);
            }
            // Sent before addAllFindedChapters sets state 3, so the filter in
            // sendStopDownloadingEvent sees the stored state.
            sendStopDownloadingEvent(oldBook);

            // Additions run first, so the played index already counts them when
            // deleteAllFindedChapters compares it with each deleted chapter.
            addAllFindedChapters(mUsersBooks.get(i), oldBook, addedChapters);
            deleteAllFindedChapters(mUsersBooks.get(i), oldBook, deletedChapters);


        }
        // Sorted even when nothing changed, so the entry written back always has its chapters in
        // order.
        Collections.sort(oldBook.getChapters(), audioBookChapterComparator);

        // Replaces the incoming entry, so the caller's batch save writes the stored book with its
        // local download and playback fields.
        mUsersBooks.set(i, oldBook);
    }

    /**
     * Same merge as synchronizeLoadingNowBook with the conflict variants, which set state 0 on
     * additions. It changes oldBook in place and writes nothing back to a list or the database.
     */
    private void synchronizeNowBook(AudioBook mUsersBook, AudioBook oldBook) {
        fillCachedBook(oldBook);

        ArrayList<AudioBookChapter> deletedChapters = findDeletedChapters(mUsersBook, oldBook);
        ArrayList<AudioBookChapter> addedChapters = findAddedChapters(mUsersBook, oldBook);
        if (deletedChapters.size() > 0 || addedChapters.size() > 0) {
            // found changes;
            oldBook.setNeedReloadBook(true);
            // clear book for downloading false;

            for (int j = 0; j < oldBook.getChapters().size(); j++) {
                oldBook.getChapters().get(j).setDownloadingNow(false);
            }
            sendStopDownloadingEvent(oldBook);

            addAllFindedChaptersForConfilict(mUsersBook, oldBook, addedChapters);
            deleteAllFindedChaptersForConfilict(mUsersBook, oldBook, deletedChapters);


        }
        Collections.sort(oldBook.getChapters(), audioBookChapterComparator);


    }

    /**
     * Merge used by syncAudioBook for books with server mark 1. Title, genre title and genre
     * identifier come from the remote book, and chapters are added and removed as in
     * synchronizeLoadingNowBook. No stop event is sent, and the list is sorted only when something
     * changed. The entry at i becomes the stored book, so updateSyncAudioBookInDataBase writes it.
     */
    private void checkChangesAudioBook(List<AudioBook> mUsersBooks, int i, AudioBook oldBook) {
        fillCachedBook(oldBook);

        AudioBook remoteBook = mUsersBooks.get(i);
        oldBook.setTitle(remoteBook.getTitle());
        oldBook.setGenreTitle(remoteBook.getGenreTitle());
        oldBook.setGenreIdentifier(remoteBook.getGenreIdentifier());

        ArrayList<AudioBookChapter> deletedChapters = findDeletedChapters(remoteBook, oldBook);
        ArrayList<AudioBookChapter> addedChapters = findAddedChapters(remoteBook, oldBook);
        if (deletedChapters.size() > 0 || addedChapters.size() > 0) {
            // found changes;
            oldBook.setNeedReloadBook(true);

            for (int j = 0; j < oldBook.getChapters().size(); j++) {
                oldBook.getChapters().get(j).setDownloadingNow(false);
            }

            addAllFindedChapters(remoteBook, oldBook, addedChapters);
            deleteAllFindedChapters(remoteBook, oldBook, deletedChapters);
            Collections.sort(oldBook.getChapters(), audioBookChapterComparator);
        }

        mUsersBooks.set(i, oldBook);
    }

    /**
     * Returns stored chapters whose id, ignoring case, is absent from the new book. Example:
     * stored ids a, b, c and new ids B, d give deleted a and c, and findAddedChapters gives d.
     * Both scans are nested loops over the two lists.
     */
    private ArrayList<AudioBookChapter> findDeletedChapters(AudioBook newAudioBook, AudioBook oldBook) {
        ArrayList<AudioBookChapter> deletedChapters = new ArrayList<>();
        for (int i = 0; i < oldBook.getChapters().size(); i++) {
            boolean found = false;
            for (int j = 0; j < newAudioBook.getChapters().size(); j++) {
                if (oldBook.getChapters().get(i).getChapterId().equalsIgnoreCase(newAudioBook.getChapters().get(j).getChapterId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                deletedChapters.add(oldBook.getChapters().get(i));
            }
        }
        return deletedChapters;
    }

    /**
     * The added entries are the new book's own chapter objects, so they enter the stored list with
     * the remote fields.
     */
    private ArrayList<AudioBookChapter> findAddedChapters(AudioBook newAudioBook, AudioBook oldBook) {
        ArrayList<AudioBookChapter> addedChapters = new ArrayList<>();
        for (int i = 0; i < newAudioBook.getChapters().size(); i++) {
            boolean found = false;
            for (int j = 0; j < oldBook.getChapters().size(); j++) {
                if (oldBook.getChapters().get(j).getChapterId().equalsIgnoreCase(newAudioBook.getChapters().get(i).getChapterId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                addedChapters.add(newAudioBook.getChapters().get(i));
            }
        }
        return addedChapters;
    }

    /**
     * A null book returns at once. The first downloaded chapter whose file is null or missing
     * triggers checkRemovedChaptersInBook over all chapters, which saves the book with playback
     * reset to chapter 0. The loop then stops, so that check runs at most once per call.
     */
    private void checkFilesOnStorage(AudioBook audioBook) {
        if (audioBook == null) return;
        fillCachedBook(audioBook);
        for (AudioBookChapter audioBookChapter : audioBook.getChapters()) {
            if (audioBookChapter.getDownloded() && (StorageUtils.getAudiotrackFile(audioBook, audioBookChapter) == null || !StorageUtils.getAudiotrackFile(audioBook, audioBookChapter).exists())) {
                checkRemovedChaptersInBook(audioBook, audioBook.getChapters());
                break;
            }
        }
    }

    /**
     * Each purchased book is looked up by identifier. A stored book with server mark 1 is checked
     * for missing files and merged through checkChangesAudioBook. Another stored book has its
     * device-side fields copied onto the remote entry, and an unknown one stays as received. The
     * flatMap then hands the same SyncAudioBook to updateSyncAudioBookInDataBase, which writes
     * every entry.
     */
    public Single<SyncAudioBook> syncAudioBook(final SyncAudioBook syncAudioBook) {

        return Single.just(syncAudioBook)
                .doOnSuccess(mSynchronizeCachedLibraryBooks -> {
                    AudioBook audioBook;
                    // The list is read before the null check. A null list skips the loop, and
                    // updateSyncAudioBookInDataBase skips it too.
                    List<AudioBook> mUsersBooks = mSynchronizeCachedLibraryBooks.getPurchasedAudioBooksDTO();
                    if (mSynchronizeCachedLibraryBooks.getPurchasedAudioBooksDTO() != null) {
                        // Syncing audiobook;

                        for (int i = 0; i < mUsersBooks.size(); i++) {
                            audioBook = mLibraryDao.getLibraryBookById(mUsersBooks.get(i).getIdentifier());
                            // Only stored books whose server mark is 1 are checked and merged.
                            // That is the value audioBookMarkOffline and
                            // audioBookMarkOfflineInDataBase set. Other stored items keep the
                            // device's own fields (download, playback, marks) in the update.
                            if (audioBook != null && audioBook.getMarkAudioBookInServer().equals(1)) {
                                // timhle chci zifnovat jestli nahodou nechybi soubory v root adresari
                                checkFilesOnStorage(audioBook);
                                // checkFilesOnStorage and this call share the same object, so
                                // resets made by the file check carry into the merged book.
                                checkChangesAudioBook(mUsersBooks, i, audioBook);
                            } else if (audioBook != null) {
                                // Copies the device-side fields onto the remote entry, which is
                                // what updateSyncAudioBookInDataBase later writes. A book with no
                                // stored row skips both branches and stays as received.
                                AudioBook remoteBook = mUsersBooks.get(i);
                                remoteBook.setLocalDownloadedState(audioBook.getLocalDownloadedState());
                                remoteBook.setLoadedChaptersNumbers(audioBook.getLoadedChaptersNumbers());
                                remoteBook.setMarkAudioBookInServer(audioBook.getMarkAudioBookInServer());
                                remoteBook.setCurrentPlayedChapterNumber(audioBook.getCurrentPlayedChapterNumber());
                                remoteBook.setCurrentPlayedChapterId(audioBook.getCurrentPlayedChapterId());
                                remoteBook.setBytesDownloaded(audioBook.getBytesDownloaded());
                                remoteBook.setBytesNotCompleted(audioBook.getBytesNotCompleted());
                                remoteBook.setLastTrackPosition(audioBook.getLastTrackPosition());
                                remoteBook.setTotalDurationAudioBook(audioBook.getTotalDurationAudioBook());
                                remoteBook.setDurationPlayed(audioBook.getDurationPlayed());
                                remoteBook.setNeedDeleteChapterLaterId(audioBook.getNeedDeleteChapterLaterId());
                                remoteBook.setNeedReloadBook(audioBook.getNeedReloadBook());
                                remoteBook.setSpeedDownload(audioBook.getSpeedDownload());
                                remoteBook.setCreatedDate(audioBook.getCreatedDate());
                                remoteBook.setLastPlayed(audioBook.getLastPlayed());
                            }
                        }
                    }
                    //end sync
                })
                .flatMap(this::updateSyncAudioBookInDataBase);
    }

    /**
     * Replaces every stored item of every division with the stored book filled from the database,
     * and leaves unstored items as received. Ownership comes from the incoming item, narrators go
     * through audioBookSetNarrators, durations are recomputed for a 2L total, and a missing genre
     * is taken from the division. Any throw is reported, and saveTotalDurationAudioBook saves the
     * row once more with the incoming duration string.
     */
    public Single<SummaryApiLibraryModel> synchronizeCachedLibraryBooksWithSummary(final SummaryApiLibraryModel mSynchronizeCachedLibraryBooks) {
        return Single.just(mSynchronizeCachedLibraryBooks)
                .doOnSuccess(passBook -> {
                    AudioBook audioBook;
                    for (int i = 0; i < mSynchronizeCachedLibraryBooks.getItems().size(); i++) {
                        List<AudioBook> mUsersBooks = mSynchronizeCachedLibraryBooks.getItems().get(i).getAudioBookItems();

                        for (int j = 0; j < mUsersBooks.size(); j++) {
                            audioBook = mLibraryDao.getLibraryBookById(mUsersBooks.get(j).getIdentifier());
                            if (audioBook != null) {
                                //book is loading now or complete;
                                try {
                                    audioBook.setOwner(mUsersBooks.get(j).isOwner());
                                    audioBook.setAuthors(mAuthorsDao.getAuthorsByAudioBookID(audioBook.getIdentifier()));
                                    audioBook.setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(audioBook.getIdentifier()));
                                    audioBookSetNarrators(audioBook, mUsersBooks.get(j).getNarrators());
                                    audioBookCalculateDurationForPlayProgress(audioBook);
                                    // Only a null genre title is filled. The division's genre
                                    // identifier string is parsed as an int, and a non-numeric one
                                    // throws into the catch.
                                    if(audioBook.getGenreTitle()==null){
                                        audioBook.setGenreTitle(mSynchronizeCachedLibraryBooks.getItems().get(i).getGenreDisplayTitle());
                                        audioBook.setGenreIdentifier(Integer.parseInt(mSynchronizeCachedLibraryBooks.getItems().get(i).getGenreIdentifier()));
                                        mLibraryDao.saveLibraryBook(audioBook);
                                    }

                                    // For state 2, an incoming status replaces the stored one only
                                    // when it has an expiration date; for other states, any
                                    // non-null status does. Example: a state-2 book whose incoming
                                    // status lacks an expiration date keeps its stored status.
                                    if (audioBook.getLocalDownloadedState() == 2) {
                                        if (mUsersBooks.get(j).getSubscriptionStatus() != null && mUsersBooks.get(j).getSubscriptionStatus().getExpirationDate() != null) {
                                            audioBook.setSubscriptionStatus(mUsersBooks.get(j).getSubscriptionStatus());

                                        }
                                    } else {
                                        if (mUsersBooks.get(j).getSubscriptionStatus() != null) {
                                            audioBook.setSubscriptionStatus(mUsersBooks.get(j).getSubscriptionStatus());
                                        }
                                    }
                                    mLibraryDao.saveLibraryBook(audioBook);
                                    // A book left without a status throws here after the save
                                    // above, which still runs the catch and its duration save.
                                    audioBook.getSubscriptionStatus().toString();
                                } catch (Throwable h) {
                                    AppMetrica.reportError("LibraryCacheProvider", "synchronizeCachedLibraryBooksWithSummary  ERROR OF AUDIOBOOK  : " + audioBook.getIdentifier(), h);
                                    saveTotalDurationAudioBook(audioBook, mUsersBooks.get(j).getDuration());
                                }


                                // The list entry is replaced even after a caught error, so callers
                                // see the stored book.
                                mSynchronizeCachedLibraryBooks.getItems().get(i).getAudioBookItems().set(j, audioBook);
                            }
                        }
                    }
                });
    }

    /**
     * Writes each purchased book. Chapters get bookId and are updated, authors are updated,
     * narrators are saved, and author, narrator and user link rows are saved. One
     * updateLibraryBooks call then writes all book rows. A null list writes nothing, and the
     * Single still emits the argument.
     */
    public Single<SyncAudioBook> updateSyncAudioBookInDataBase(SyncAudioBook mSyncAudioBooks) {
        return Single.just(mSyncAudioBooks)
                .doOnSuccess(mUpdageSyncAudioBookInDataBase -> {
                    User activeUser = mUsersDao.getActiveUser();
                    if (mUpdageSyncAudioBookInDataBase.getPurchasedAudioBooksDTO() != null) {
                        for (int i = 0; i < mUpdageSyncAudioBookInDataBase.getPurchasedAudioBooksDTO().size(); i++) {
                            AudioBook audioBook = mUpdageSyncAudioBookInDataBase.getPurchasedAudioBooksDTO().get(i);
                            for (int x = 0; x < audioBook.getChapters().size(); x++) {
                                audioBook.getChapters().get(x).setBookId(audioBook.getIdentifier());
                            }
                            mAudioBookChaptersDao.updateBookChapters(audioBook.getChapters());
                            mAuthorsDao.updateAuthors(audioBook.getAuthors());
                            for (Author aur : audioBook.getAuthors()) {
                                mAudioBookAuthorsDao.saveAudioBookAuthor(new AudioBookAuthors(audioBook.getIdentifier(), aur.getArtistId()));
                            }
                            mUsersAudioBooksDao.saveAudioBookUser(new UsersAudioBooks(audioBook.getIdentifier(), activeUser.getUserId()));
                            mNarratorsDao.saveNarrators(audioBook.getNarrators());

                            for (Narrator nar :
                                    audioBook.getNarrators()) {
                                mAudioBookNarratorsDao.saveAudioBookNarrator(new AudioBookNarrators(audioBook.getIdentifier(), nar.getArtistId()));
                            }
                        }
                        mLibraryDao.updateLibraryBooks(mUpdageSyncAudioBookInDataBase.getPurchasedAudioBooksDTO());
                    }
                });
    }

    /**
     * The empty doOnSuccess adds nothing, so this emits whatever
     * saveSynchronizedCachedLibraryBooks emits for the same list.
     */
    public Single<List<AudioBook>> synchronizeCachedLibraryBooks(final List<AudioBook> mSynchronizeCachedLibraryBooks) {
        return Single.just(mSynchronizeCachedLibraryBooks)
                .doOnSuccess(mLibBooks -> {
                })
                .flatMap(updateSynchronizedLibrayBooks -> saveSynchronizedCachedLibraryBooks(updateSynchronizedLibrayBooks));
    }

    /**
     * Resolves the active user first, then the user's book by id. The relations are attached in
     * doOnSuccess, so an error from either query reaches the subscriber without that step.
     */
    public Single<AudioBook> getLibraryBookCacheSingle(String audioBookId) {
        return mUsersDao.getActiveUserSingle()
                .flatMap(activeUser -> mLibraryDao.getBookByUserIdSingle(activeUser.getUserId(), audioBookId).doOnSuccess(returnableAudioBook -> {
                    //fill in relation parameters
                    Integer audioBookIdentifier = returnableAudioBook.getIdentifier();

                    returnableAudioBook.setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(audioBookIdentifier));
                    returnableAudioBook.setAuthors(mAuthorsDao.getAuthorsByAudioBookID(audioBookIdentifier));
                    returnableAudioBook.setNarrators(mNarratorsDao.getNarratorsByAudioBookID(audioBookIdentifier));
                }));
    }

    /**
     * Same pattern as synchronizeCachedLibraryBooksWithSummary over a flat list, without the genre
     * fill. Each stored item becomes the stored book with relations attached and the subscription
     * rule applied. On an error, the error is reported, the duration is saved from the incoming
     * string, and the entry is replaced anyway.
     */
    public Single<FullListAudioBooks> getCachedLibraryBooksWithFullList(FullListAudioBooks fullListAudioBooks) {
        return Single.just(fullListAudioBooks)
                .doOnSuccess(fullListAudioBooks1 -> {
                    for (int i = 0; i < fullListAudioBooks1.getItems().size(); i++) {
                        AudioBook audioBook = mLibraryDao.getLibraryBookById(fullListAudioBooks1.getItems().get(i).getIdentifier());
                        if (audioBook != null) {
                            try {
                                audioBook.setOwner(fullListAudioBooks1.getItems().get(i).isOwner());
                                audioBook.setAuthors(mAuthorsDao.getAuthorsByAudioBookID(audioBook.getIdentifier()));
                                audioBook.setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(audioBook.getIdentifier()));
                                audioBookSetNarrators(audioBook, fullListAudioBooks1.getItems().get(i).getNarrators());
                                audioBookCalculateDurationForPlayProgress(audioBook);
                                if (audioBook.getLocalDownloadedState() == 2) {
                                    if (fullListAudioBooks1.getItems().get(i).getSubscriptionStatus() != null && fullListAudioBooks1.getItems().get(i).getSubscriptionStatus().getExpirationDate() != null) {
                                        audioBook.setSubscriptionStatus(fullListAudioBooks1.getItems().get(i).getSubscriptionStatus());
                                    }
                                } else {
                                    if (fullListAudioBooks1.getItems().get(i).getSubscriptionStatus() != null) {
                                        audioBook.setSubscriptionStatus(fullListAudioBooks1.getItems().get(i).getSubscriptionStatus());
                                    }
                                }
                                mLibraryDao.saveLibraryBook(audioBook);
                            } catch (Throwable h) {
                                AppMetrica.reportError("LibraryCacheProvider", "getCachedLibraryBooksWithFullList ERROR OF AudioBook  : " + audioBook.getIdentifier(), h);
                                saveTotalDurationAudioBook(audioBook, fullListAudioBooks1.getItems().get(i).getDuration());
                            }


                            fullListAudioBooks1.getItems().set(i, audioBook);
                        }
                    }
                });
    }


    /**
     * Loads every book of the active user and attaches relations. The given expiration string is
     * written into each status whose consumption flag is true, and only those rows are saved. The
     * emitted list holds all of the user's books, changed or not.
     */
    public Single<List<AudioBook>> updateExpireDateSubscription(String expireDate) {
        return mUsersDao.getActiveUserSingle()
                .flatMap(activeUser -> mLibraryDao.getBooksByUserIdSingle(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {
                    int maxItenIndex = returnableAudioBooks.size();
                    for (int i = 0; i < maxItenIndex; i++) {
                        //fill in relation parameters
                        Integer audioBookIdentifier = returnableAudioBooks.get(i).getIdentifier();

                        AudioBook returnableAudioBook = returnableAudioBooks.get(i);
                        returnableAudioBook.setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(audioBookIdentifier));
                        returnableAudioBook.setAuthors(mAuthorsDao.getAuthorsByAudioBookID(audioBookIdentifier));
                        returnableAudioBook.setNarrators(mNarratorsDao.getNarratorsByAudioBookID(audioBookIdentifier));

                        // A null status is skipped, and a false consumption flag leaves the row
                        // untouched.
                        if (returnableAudioBook.getSubscriptionStatus() != null && returnableAudioBook.getSubscriptionStatus().getIsSubscriptionConsumption() == true) {
                            returnableAudioBook.getSubscriptionStatus().setExpirationDate(expireDate);
                            mLibraryDao.saveLibraryBook(returnableAudioBook);

                        }
                    }
                }));
    }

    /**
     * Runs at call time. The identifier must belong to a stored book: elsewhere a null from
     * getLibraryBookById means not stored, and here the next line would dereference it before any
     * Single exists.
     */
    public Single<AudioBook> getAudioBookByIdentifier(int identifier) {
        AudioBook audioBook = mLibraryDao.getLibraryBookById(identifier);
        audioBook.setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(audioBook.getIdentifier()));
        audioBook.setAuthors(mAuthorsDao.getAuthorsByAudioBookID(audioBook.getIdentifier()));
        audioBook.setNarrators(mNarratorsDao.getNarratorsByAudioBookID(audioBook.getIdentifier()));
        return Single.just(audioBook);
    }

    public Single<AudioBook> setChapterUnexpectedelyRemoved(AudioBookChapter chapter) {
        return Single.just(chapter)
                .flatMap(audioBookChapter -> {
                    // Only the chapter's id is used; the whole book is then rechecked against
                    // storage, not just this chapter.
                    AudioBook audioBook = mLibraryDao.getAudioBookByChapterId(audioBookChapter.getChapterId());
                    fillCachedBook(audioBook);
                    // Every chapter's file is rechecked, and the book is saved with playback reset
                    // to chapter 0, position 0.
                    checkRemovedChaptersInBook(audioBook, audioBook.getChapters());
                    return Single.just(audioBook);


                });
    }

    /**
     * Finishes a deletion deferred by deletePlayingNowChapter. When the stored book has a pending
     * chapter id, the matching chapter's count and bytes are taken off, its row and file are
     * deleted, it leaves the list and the id is cleared. The book row, remaining chapters, authors
     * and author links are then written. With no pending id, nothing is written.
     */
    public Single<Boolean> updateCheckDeleteLaterChapters(AudioBook audioBook) {
        return Single.just(true)
                .doOnSuccess(updateFlag -> {
                    AudioBook oldAudioBook = mLibraryDao.getLibraryBookById(audioBook.getIdentifier());
                    oldAudioBook.setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(audioBook.getIdentifier()));
                    oldAudioBook.setAuthors(mAuthorsDao.getAuthorsByAudioBookID(audioBook.getIdentifier()));
                    if (oldAudioBook.getNeedDeleteChapterLaterId() != null && !oldAudioBook.getNeedDeleteChapterLaterId().isEmpty()) {
                        for (int j = 0; j < oldAudioBook.getChapters().size(); j++) {
                            // When no chapter matches the pending id, the id stays set and the
                            // writes below still run.
                            if (oldAudioBook.getChapters().get(j).getChapterId().equalsIgnoreCase(oldAudioBook.getNeedDeleteChapterLaterId())) {
                                oldAudioBook.setLoadedChaptersNumbers(oldAudioBook.getLoadedChaptersNumbers() - 1);
                                oldAudioBook.setBytesDownloaded(oldAudioBook.getBytesDownloaded() - oldAudioBook.getChapters().get(j).getTotalBytesChapter());
                                oldAudioBook.setTotalFileSize(oldAudioBook.getTotalFileSize());

                                mAudioBookChaptersDao.deleteChapter(oldAudioBook.getChapters().get(j));
                                deleteChapterFromFileSystem(oldAudioBook, oldAudioBook.getChapters().get(j));
                                oldAudioBook.getChapters().remove(j);
                                oldAudioBook.setNeedDeleteChapterLaterId(null);
                                break;
                            }
                        }


                        mLibraryDao.updateLibraryBook(oldAudioBook);
                        for (int i = 0; i < oldAudioBook.getChapters().size(); i++) {
                            oldAudioBook.getChapters().get(i).setBookId(oldAudioBook.getIdentifier());
                        }
                        mAudioBookChaptersDao.updateBookChapters(oldAudioBook.getChapters());
                        mAuthorsDao.updateAuthors(oldAudioBook.getAuthors());

                        for (Author aur : oldAudioBook.getAuthors()) {
                            mAudioBookAuthorsDao.saveAudioBookAuthor(new AudioBookAuthors(oldAudioBook.getIdentifier(), aur.getArtistId()));
                        }

                    }

                });
    }

    /**
     * Deletes the chapter rows and files, the author and narrator link rows, and finally the book
     * row. An author or narrator row itself goes only when no other book is linked to it.
     */
    public Single<Boolean> archiveAudioBookFromStore(final AudioBook audioBook) {
        return Single.just(true)
                .doOnSuccess(success -> {

                    // Chapters come from the database by book id, not from the list on the
                    // argument.
                    List<AudioBookChapter> audioBookChapters = mAudioBookChaptersDao.getChaptersByAudioBookID(audioBook.getIdentifier());
                    for (AudioBookChapter chapter : audioBookChapters) {
                        mAudioBookChaptersDao.deleteChapter(chapter);
                        deleteChapterFromFileSystem(audioBook, chapter);
                    }

                    List<Author> audioBookAuthors = mAuthorsDao.getAuthorsByAudioBookID((audioBook.getIdentifier()));
                    for (Author aur : audioBookAuthors) {
                        mAudioBookAuthorsDao.delete(new AudioBookAuthors(audioBook.getIdentifier(), aur.getArtistId()));
                        // Counted after this book's own link is deleted, so 0 means no other book
                        // uses the author; the narrator check below works the same way.
                        if (mAudioBookAuthorsDao.countBooks(aur.getArtistId()) == 0) {
                            mAuthorsDao.delete(aur);
                        }
                    }
                    List<Narrator> audioBookNarrators = mNarratorsDao.getNarratorsByAudioBookID(audioBook.getIdentifier());
                    for (Narrator nar : audioBookNarrators) {
                        mAudioBookNarratorsDao.delete(new AudioBookNarrators(audioBook.getIdentifier(), nar.getArtistId()));
                        if (mAudioBookNarratorsDao.countBooks(nar.getArtistId()) == 0) {
                            mNarratorsDao.delete(nar);
                        }
                    }
                    // The book row goes last, after all rows that refer to it.
                    mLibraryDao.delete(audioBook);
                });
    }

    /**
     * Resets a book to not downloaded and returns the same object through map. Every chapter's
     * playing, downloaded and downloading flags are cleared and saved, and the book row is
     * updated. Then the book folder is removed: the internal folder when it exists, otherwise the
     * folder under the external root.
     */
    public Single<AudioBook> deleteAudioBookFromStore(final AudioBook audioBook) {
        return Single.just(audioBook)
                .map(audioBook1 -> {
                    audioBook1.clearForDownloadingAudioBook(audioBook1.getMarkAudioBookInServer());

                    for (int i = 0; i < audioBook1.getChapters().size(); i++) {
                        audioBook1.getChapters().get(i).setPlayingNow(false);
                        audioBook1.getChapters().get(i).setDownloded(false);
                        audioBook1.getChapters().get(i).setDownloadingNow(false);
                    }
                    mAudioBookChaptersDao.saveBookChapters(audioBook1.getChapters());

                    mLibraryDao.updateLibraryBook(audioBook1);

                    File audiobookBookDirectory = new File(App.d().getFilesDir(), "audiobooks/" + audioBook1.getAudioBookId());
                    if (audiobookBookDirectory.exists()) {
                        deleteFolderRecursive(audiobookBookDirectory);
                    } else {
                        // The external fallback joins the external root with the book's
                        // audioBookId directly.
                        File audiobookExternalBookDirectory = new File(StorageUtils.getExternalStorageRoot(), audioBook1.getAudioBookId());
                        if (audiobookExternalBookDirectory.exists()) {
                            deleteFolderRecursive(audiobookExternalBookDirectory);

                        }
                    }
                    audioBook1.getBytesNotCompleted();

                    return audioBook1;
                });
    }

    public Single<Boolean> deleteChapter(final AudioBookChapter chapter) {
        return Single.just(true)
                .doOnSuccess(success -> {
                    // The book is looked up by the chapter id before the chapter row is deleted.
                    AudioBook audioBook = mLibraryDao.getAudioBookByChapterId(chapter.getChapterId());
                    deleteChapterFromFileSystem(audioBook, chapter);
                    mAudioBookChaptersDao.deleteChapter(chapter);

                    List<AudioBookChapter> audioBookChapters = mAudioBookChaptersDao.getChaptersByAudioBookID(audioBook.getIdentifier());
                    for (int i = 0; i < audioBookChapters.size(); i++) {
                        // After the deletion, every remaining chapter of the book gets
                        // showAfterDeleteModifyed false, written in one update.
                        audioBookChapters.get(i).setShowAfterDeleteModifyed(false);
                    }
                    mAudioBookChaptersDao.updateBookChapters(audioBookChapters);

                });
    }

    /**
     * Loads the book's chapters, authors and narrators.
     */
    private void fillCachedBook(AudioBook audioBook) {
        // Overwrites any lists already on the object, so in-memory chapter changes are lost. The
        // sync methods call it before they diff or change the chapters.
        Integer identifier = audioBook.getIdentifier();
        audioBook.setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(identifier));
        audioBook.setAuthors(mAuthorsDao.getAuthorsByAudioBookID(identifier));
        audioBook.setNarrators(mNarratorsDao.getNarratorsByAudioBookID(identifier));
    }

    public Single<Boolean> updatePlayerBook(AudioBook audioBook) {
        return Single.just(true)
                .doOnSuccess(updatePlayer -> {
                    // Only the playback fields, the play time and a non-null genre title are
                    // copied onto the stored row; other fields keep their stored values.
                    AudioBook oldAudioBook = mLibraryDao.getLibraryBookById(audioBook.getIdentifier());
                    oldAudioBook.setCurrentPlayedChapterNumber(audioBook.getCurrentPlayedChapterNumber());
                    oldAudioBook.setLastTrackPosition(audioBook.getLastTrackPosition());
                    oldAudioBook.setDurationPlayed(audioBook.getDurationPlayed());
                    oldAudioBook.setTotalDurationAudioBook(audioBook.getTotalDurationAudioBook());
                    // Seconds since the epoch: 5000999 ms becomes 5000.
                    oldAudioBook.setLastPlayed((System.currentTimeMillis() / 1000));
                    if(audioBook.getGenreTitle()!=null){
                        oldAudioBook.setGenreTitle(audioBook.getGenreTitle());
                    }
                    mLibraryDao.saveLibraryBook(oldAudioBook);
                });
    }


    /**
     * The catch covers only exceptions thrown while building the chain. Failures inside the
     * lambdas reach the subscriber as errors, not as an empty list, and the same holds for the
     * other try-wrapped readers below.
     */
    public Single<List<AudioBook>> getLibraryBooksCacheSingle() {
        try {
            return mUsersDao.getActiveUserSingle()
                    .flatMap(activeUser -> mLibraryDao.getBooksByUserIdSingle(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {
                        int maxItenIndex = returnableAudioBooks.size();
                        for (int i = 0; i < maxItenIndex; i++) {
                            //fill in relation parameters
                            Integer audioBookIdentifier = returnableAudioBooks.get(i).getIdentifier();

                            AudioBook returnableAudioBook = returnableAudioBooks.get(i);
                            returnableAudioBook.setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(audioBookIdentifier));
                            returnableAudioBook.setAuthors(mAuthorsDao.getAuthorsByAudioBookID(audioBookIdentifier));
                            returnableAudioBook.setNarrators(mNarratorsDao.getNarratorsByAudioBookID(audioBookIdentifier));
                            returnableAudioBooks.set(i, returnableAudioBook);
                        }
                    }));
        } catch (Throwable h) {
            return Single.just(new ArrayList<AudioBook>());
        }
    }

    public Single<List<AudioBook>> getAudioBookNeedMarkOfflineIntoServer() {

        // Passes the DAO query for the active user through unchanged; the doOnSuccess body is
        // empty.
        return mUsersDao.getActiveUserSingle()
                .flatMap(activeUser -> mLibraryDao.getAudioBookNeedMarkOfflineIntoServer(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {


                }));
    }

    public Single<List<AudioBook>> getAudioBookNeedMarkOnlineIntoServer() {
        // Same as getAudioBookNeedMarkOfflineIntoServer, using the online query.
        return mUsersDao.getActiveUserSingle()
                .flatMap(activeUser -> mLibraryDao.getAudioBookNeedMarkOnlineIntoServer(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {


                }));
    }


    /**
     * Sets server mark 1 on each listed book and saves it; audioBookMarkOnlineInDataBase sets 3
     * instead. syncAudioBook merges only books whose mark is 1. Every id must resolve to a stored
     * book, since a null row throws and fails the Single after the earlier books were saved.
     */
    public Single<Boolean> audioBookMarkOfflineInDataBase(AudioBookIsOfflineRequstWrap audioBookIsOfflineRequstWrap) {
        return Single.just(true)
                .doOnSuccess(success -> {

                    for (int i = 0; i < audioBookIsOfflineRequstWrap.getAudioBooksId().size(); i++) {


                        AudioBook mAudioBook = mLibraryDao.getLibraryBookByIdentifier(audioBookIsOfflineRequstWrap.getAudioBooksId().get(i));

                        mAudioBook.setMarkAudioBookInServer(1);

                        mLibraryDao.saveLibraryBook(mAudioBook);
                    }


                });
    }

    /**
     * Mirror of audioBookMarkOfflineInDataBase that sets mark 3.
     */
    public Single<Boolean> audioBookMarkOnlineInDataBase(AudioBookIsOfflineRequstWrap audioBookIsOfflineRequstWrap) {
        return Single.just(true)
                .doOnSuccess(success -> {

                    for (int i = 0; i < audioBookIsOfflineRequstWrap.getAudioBooksId().size(); i++) {


                        AudioBook mAudioBook = mLibraryDao.getLibraryBookByIdentifier(audioBookIsOfflineRequstWrap.getAudioBooksId().get(i));

                        mAudioBook.setMarkAudioBookInServer(3);

                        mLibraryDao.saveLibraryBook(mAudioBook);
                    }


                });
    }

    /**
     * Looks the book up by its numeric identifier and sets mark 1, the value syncAudioBook checks
     * for.
     */
    public Single<Boolean> audioBookMarkOffline(AudioBook audioBookIsOfflineRequstWrap) {
        return Single.just(true)
                .doOnSuccess(success -> {
                    AudioBook mAudioBook = mLibraryDao.getLibraryBookById(audioBookIsOfflineRequstWrap.getIdentifier());
                    mAudioBook.setMarkAudioBookInServer(1);

                    mLibraryDao.saveLibraryBook(mAudioBook);
                });
    }

    /**
     * Status 0, 1, 2 and 5 pick a DAO query that already orders the rows. Status 3 and 4 use the
     * downloaded query and sort in memory with the named comparators. Any other value reaches the
     * default branch below, which filters, stamps dates and may write rows.
     */
    public Single<List<AudioBook>> getLibraryBooksCacheWithStatusDownloaded(Integer status) {
        switch (status) {
            case 0:
                try {
                    return mUsersDao.getActiveUserSingle()
                            .flatMap(activeUser -> mLibraryDao.getLibraryBooksWithStatusDownloadedSortByTitle(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {

                                for (int i = 0; i < returnableAudioBooks.size(); i++) {

                                    returnableAudioBooks.get(i).setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(returnableAudioBooks.get(i).getIdentifier()));
                                    List<Author> authors = mAuthorsDao.getAuthorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setAuthors(authors);
                                    List<Narrator> narrators = mNarratorsDao.getNarratorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setNarrators(narrators);
                                }
                            }));
                } catch (Throwable h) {
                    // Each case returns from inside its try, so no case falls through to the next.
                    return Single.just(new ArrayList<AudioBook>());
                }
            case 1:
                try {
                    return mUsersDao.getActiveUserSingle()
                            .flatMap(activeUser -> mLibraryDao.getLibraryBooksWithStatusDownloadedSortOldest(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {

                                for (int i = 0; i < returnableAudioBooks.size(); i++) {

                                    returnableAudioBooks.get(i).setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(returnableAudioBooks.get(i).getIdentifier()));
                                    List<Author> authors = mAuthorsDao.getAuthorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setAuthors(authors);
                                    List<Narrator> narrators = mNarratorsDao.getNarratorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setNarrators(narrators);
                                }
                            }));
                } catch (Throwable h) {
                    return Single.just(new ArrayList<AudioBook>());
                }
            case 2:
                try {
                    return mUsersDao.getActiveUserSingle()
                            .flatMap(activeUser -> mLibraryDao.getLibraryBooksWithStatusDownloadedSortNewest(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {

                                for (int i = 0; i < returnableAudioBooks.size(); i++) {
                                    String s = returnableAudioBooks.get(i).getTitle();

                                    returnableAudioBooks.get(i).setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(returnableAudioBooks.get(i).getIdentifier()));
                                    List<Author> authors = mAuthorsDao.getAuthorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setAuthors(authors);
                                    List<Narrator> narrators = mNarratorsDao.getNarratorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setNarrators(narrators);
                                }
                            }));
                } catch (Throwable h) {
                    return Single.just(new ArrayList<AudioBook>());
                }
            case 3:
                try {
                    return mUsersDao.getActiveUserSingle()
                            .flatMap(activeUser -> mLibraryDao.getLibraryBooksWithStatusDownloadedSingle(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {

                                for (int i = 0; i < returnableAudioBooks.size(); i++) {

                                    returnableAudioBooks.get(i).setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(returnableAudioBooks.get(i).getIdentifier()));
                                    List<Author> authors = mAuthorsDao.getAuthorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setAuthors(authors);
                                    List<Narrator> narrators = mNarratorsDao.getNarratorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setNarrators(narrators);
                                }
                                // Sorted in the same doOnSuccess, after the relations are
                                // attached.
                                Collections.sort(returnableAudioBooks, new ComporatorSortAudibookByAuthorName());
                            }));
                } catch (Throwable h) {
                    return Single.just(new ArrayList<AudioBook>());
                }
            case 4:
                try {
                    return mUsersDao.getActiveUserSingle()
                            .flatMap(activeUser -> mLibraryDao.getLibraryBooksWithStatusDownloadedSingle(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {

                                for (int i = 0; i < returnableAudioBooks.size(); i++) {

                                    returnableAudioBooks.get(i).setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(returnableAudioBooks.get(i).getIdentifier()));
                                    List<Author> authors = mAuthorsDao.getAuthorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setAuthors(authors);
                                    List<Narrator> narrators = mNarratorsDao.getNarratorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setNarrators(narrators);
                                }
                                Collections.sort(returnableAudioBooks, new ComporatorSortAudibookByNarratorName());
                            }));
                } catch (Throwable h) {
                    return Single.just(new ArrayList<AudioBook>());
                }
            case 5:
                try {
                    return mUsersDao.getActiveUserSingle()
                            .flatMap(activeUser -> mLibraryDao.getLibraryBooksWithStatusDownloadedSortLastListening(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {

                                for (int i = 0; i < returnableAudioBooks.size(); i++) {

                                    returnableAudioBooks.get(i).setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(returnableAudioBooks.get(i).getIdentifier()));
                                    List<Author> authors = mAuthorsDao.getAuthorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setAuthors(authors);
                                    List<Narrator> narrators = mNarratorsDao.getNarratorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                    returnableAudioBooks.get(i).setNarrators(narrators);
                                }
                            }));
                } catch (Throwable h) {
                    return Single.just(new ArrayList<AudioBook>());
                }
        }
        try {
            // Default branch. It keeps books in state 2, and books in state 3 with server mark 1,
            // then attaches chapters and authors. For each kept book it rewrites the created and
            // last-played seconds. A book whose created value was 0 also gets its first author
            // linked as narrator and, for a 2L total, its durations recomputed. Each book is
            // saved, then its narrators are loaded.
            return mUsersDao.getActiveUserSingle()
                    .flatMap(activeUser -> mLibraryDao.getBooksByUserIdSingle(activeUser.getUserId())
                            .doOnSuccess(returnableAudioBooks -> {
                                // keep only downloaded books and partly downloaded books marked offline
                                List<AudioBook> ba=new ArrayList<>();
                                for (int i=0 ;i<returnableAudioBooks.size();i++){
                                    if (returnableAudioBooks.get(i).getLocalDownloadedState() == 2 || (returnableAudioBooks.get(i).getLocalDownloadedState() == 3 && returnableAudioBooks.get(i).getMarkAudioBookInServer() == 1)){
                                        ba.add(returnableAudioBooks.get(i));
                                    }
                                }
                                // Cleared and refilled in place, so the list object the DAO
                                // emitted becomes the filtered list.
                                returnableAudioBooks.clear();
                                returnableAudioBooks.addAll(ba);
                                if (returnableAudioBooks.size() > 0) {

                                    for (int i = 0; i < returnableAudioBooks.size(); i++) {

                                        returnableAudioBooks.get(i).setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(returnableAudioBooks.get(i).getIdentifier()));
                                        List<Author> authors = mAuthorsDao.getAuthorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                        returnableAudioBooks.get(i).setAuthors(authors);

                                        // A created value of 0 takes this branch, and the else
                                        // branch stamps the same values. Example: at 100000
                                        // seconds the book at index 0 gets 70000 and the one at
                                        // index 1 gets 69999, so earlier positions get larger
                                        // values.
                                        if (returnableAudioBooks.get(i).getCreatedDate() == 0){
                                            try {
                                                // تنظیم تاریخ اولیه
                                                returnableAudioBooks.get(i).setCreatedDate((System.currentTimeMillis() / 1000) - 30000 - i);
                                                returnableAudioBooks.get(i).setLastPlayed((System.currentTimeMillis() / 1000) - 30000 - i);

                                                // The narrator copies the first author's names and
                                                // artist id, so audioBookSetNarrators later
                                                // recognises it by the shared artist id. A book with
                                                // no author gets no narrator.
                                                Narrator narrator = new Narrator();
                                                if (returnableAudioBooks.get(i).getAuthors().size() > 0) {
                                                    narrator.setFirstName(returnableAudioBooks.get(i).getAuthors().get(0).getFirstName());
                                                    narrator.setLastName(returnableAudioBooks.get(i).getAuthors().get(0).getLastName());
                                                    narrator.setArtistId(returnableAudioBooks.get(i).getAuthors().get(0).getArtistId());
                                                    mNarratorsDao.saveNarrator(narrator);
                                                    mAudioBookNarratorsDao.saveAudioBookNarrator(
                                                            new AudioBookNarrators(returnableAudioBooks.get(i).getIdentifier(), narrator.getArtistId())
                                                    );
                                                }

                                                // محاسبه مدت زمان کل کتاب صوتی
                                                if (returnableAudioBooks.get(i).getTotalDurationAudioBook() == 2L) {
                                                    // Same computation as
                                                    // audioBookCalculateDurationForPlayProgress, done on
                                                    // the list entry and saved with the stamps.
                                                    long totalDuration = 0L;
                                                    long totalPlayed = 0L;

                                                    // محاسبه مدت زمان فصل‌های کتاب
                                                    for (int x = 0; x < returnableAudioBooks.get(i).getChapters().size(); x++) {
                                                        if (returnableAudioBooks.get(i).getChapters().get(x).getDuration() != null
                                                                && returnableAudioBooks.get(i).getChapters().get(x).getDuration().contains(":")) {
                                                            String[] calcTime = returnableAudioBooks.get(i).getChapters().get(x).getDuration()
                                                                    .replace(".", "").replace(" ", "").split(":");
                                                            if (calcTime.length == 3) {
                                                                long durationTemp = (Integer.parseInt(calcTime[2]) * 1000)
                                                                        + (Integer.parseInt(calcTime[1]) * 60 * 1000)
                                                                        + (Integer.parseInt(calcTime[0]) * 60 * 60 * 1000);
                                                                totalDuration += durationTemp;
                                                            }
                                                        }
                                                    }

                                                    // محاسبه مدت زمان پخش شده تاکنون
                                                    for (int x = 0; x < returnableAudioBooks.get(i).getCurrentPlayedChapterNumber(); x++) {
                                                        if (returnableAudioBooks.get(i).getChapters().get(x).getDuration() != null
                                                                && returnableAudioBooks.get(i).getChapters().get(x).getDuration().contains(":")) {
                                                            String[] calcTime = returnableAudioBooks.get(i).getChapters().get(x).getDuration()
                                                                    .replace(".", "").replace(" ", "").split(":");
                                                            if (calcTime.length == 3) {
                                                                long durationTemp = (Integer.parseInt(calcTime[2]) * 1000)
                                                                        + (Integer.parseInt(calcTime[1]) * 60 * 1000)
                                                                        + (Integer.parseInt(calcTime[0]) * 60 * 60 * 1000);
                                                                totalPlayed += durationTemp;
                                                            }
                                                        }
                                                    }

                                                    long mTotalDuration = totalPlayed + returnableAudioBooks.get(i).getLastTrackPosition();
                                                    returnableAudioBooks.get(i).setTotalDurationAudioBook(totalDuration);
                                                    returnableAudioBooks.get(i).setDurationPlayed(mTotalDuration);
                                                }

                                                // ذخیره کتاب صوتی
                                                mLibraryDao.saveLibraryBook(returnableAudioBooks.get(i));

                                            } catch (Throwable h) {
                                                // A throw skips the save for this book only; the
                                                // loop continues with the next one.
                                                AppMetrica.reportError("LibraryCacheProvider", "getBooksByUserIdSingle in Sort Defualt  ERROR OF AUDIOBOOK  : " + returnableAudioBooks.get(i).getIdentifier(), h);
                                            }
                                        }else {
                                            // Books that already have a created value are stamped
                                            // the same way, so each call rewrites both values for
                                            // every kept book.
                                            try {
                                                // تنظیم تاریخ ایجاد
                                                returnableAudioBooks.get(i).setCreatedDate((System.currentTimeMillis() / 1000) - 30000 - i);
                                                returnableAudioBooks.get(i).setLastPlayed((System.currentTimeMillis() / 1000) - 30000 - i);

                                                mLibraryDao.saveLibraryBook(returnableAudioBooks.get(i));

                                            } catch (Throwable h) {
                                                AppMetrica.reportError("LibraryCacheProvider", "getBooksByUserIdSingle in Sort create date  Defualt  ERROR OF AUDIOBOOK  : " + returnableAudioBooks.get(i).getIdentifier(), h);
                                            }
                                        }

                                        // Read after the block so a narrator linked above is
                                        // included.
                                        List<Narrator> narrators = mNarratorsDao.getNarratorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                                        returnableAudioBooks.get(i).setNarrators((narrators));

                                        returnableAudioBooks.get(i).getTitle();
                                    }
                                }
                            }));
        } catch (Throwable h) {
            return Single.just(new ArrayList<AudioBook>());
        }

    }






    /**
     * Attaches chapters and authors but not narrators, then sorts with ComporatorSortAudibook.
     */
    public Single<List<AudioBook>> getLibraryBooksCacheWithStatusDownloadingSingle() {
        try {
            return mUsersDao.getActiveUserSingle()
                    .flatMap(activeUser -> mLibraryDao.getLibraryBooksWithStatusDownloadingSingle(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {
                        for (int i = 0; i < returnableAudioBooks.size(); i++) {
                            returnableAudioBooks.get(i).setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(returnableAudioBooks.get(i).getIdentifier()));
                            List<Author> authors = mAuthorsDao.getAuthorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                            returnableAudioBooks.get(i).setAuthors(authors);

                        }
                        Collections.sort(returnableAudioBooks, new ComporatorSortAudibook());
                    }));
        } catch (Throwable h) {
            return Single.just(new ArrayList<AudioBook>());
        }
    }

    /**
     * Runs at call time and groups books into divisions. A book with a genre title adds that title
     * as a category. A book without one goes through the three fixed title keywords and the
     * fallback category in order, adding the first whose test passes. Divisions are ordered by
     * book count, largest first.
     */
    public Single<List<Division>> getLibrarySummaryOfflineBooks(List<AudioBook> audioBooks) {
        try {
            List<Division> divisions = new ArrayList<>();
            List<String> tempCategories = new ArrayList<>();
            for (int p = 0; p < audioBooks.size(); p++) {
                if (audioBooks.get(p).getGenreTitle()==null) {
                    if (audioBooks.get(p).getTitle().contains("کپسول") && !tempCategories.contains("کپسول")) {
                        tempCategories.add("کپسول");
                    } else if (audioBooks.get(p).getTitle().contains("پادکست") && !tempCategories.contains("پادکست")) {
                        tempCategories.add("پادکست");
                    } else if (audioBooks.get(p).getTitle().contains("سریال صوتی") && !tempCategories.contains("سریال صوتی")) {
                        tempCategories.add("سریال صوتی");
                    } else if (!tempCategories.contains("کتاب صوتی")) {
                        tempCategories.add("کتاب صوتی");
                    }
                }else{
                    if (!tempCategories.contains(audioBooks.get(p).getGenreTitle())) {
                        tempCategories.add(audioBooks.get(p).getGenreTitle());
                    }
                }
            }
            for (int i = 0; i < tempCategories.size(); i++) {
                int coungss = tempCategories.size();
                Division division = new Division();

                List<AudioBook> tempAudioBook = new ArrayList<>();

                // A book with a genre title joins each category whose name contains that title. A
                // book without one joins a keyword category when its title contains the keyword.
                // It joins the fallback category only when its title holds none of the three
                // keywords, and then the fallback is set as its genre title on the passed object.
                for (int j = 0; j < audioBooks.size(); j++) {
                    if (audioBooks.get(j).getGenreTitle()==null) {
                        if (tempCategories.get(i).equals("کتاب صوتی")) {
                            if(!audioBooks.get(j).getTitle().contains("کپسول")&& !audioBooks.get(j).getTitle().contains("پادکست")&& !audioBooks.get(j).getTitle().contains("سریال صوتی")){
                                audioBooks.get(j).setGenreTitle("کتاب صوتی");
                                tempAudioBook.add(audioBooks.get(j));
                            }
                        }else {
                            if (audioBooks.get(j).getTitle().contains(tempCategories.get(i))) {
                                tempAudioBook.add(audioBooks.get(j));
                            }
                        }
                    }else{
                        if (tempCategories.get(i).contains(audioBooks.get(j).getGenreTitle())) {
                            tempAudioBook.add(audioBooks.get(j));
                        }
                    }
                }


                division.setGenreDisplayTitle(tempCategories.get(i));
                division.setAudioBookItems(tempAudioBook);
                divisions.add(division);
            }
            // Subtracting sizes orders divisions by count, descending: sizes 2 and 5 put the
            // size-5 division first.
            Collections.sort(divisions, (o1, o2) -> (o2.getAudioBookItems().size()) - (o1.getAudioBookItems().size()));
            return Single.just(divisions);
        } catch (Throwable h) {
            // Any throw while grouping yields an empty list instead of an error.
            return Single.just(new ArrayList<Division>());
        }
    }

    /**
     * Only the first returned book gets its chapters, authors and narrators attached; an empty
     * result is emitted as is.
     */
    public Single<List<AudioBook>> getLastListeningAudioBook() {
        return mUsersDao.getActiveUserSingle()
                .flatMap(activeUser -> mLibraryDao.getLastListeningBook(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {


                    if (returnableAudioBooks.size() > 0) {
                        // get chapters by audiobook id (separately)
                        List<AudioBookChapter> chapters = mAudioBookChaptersDao.getChaptersByAudioBookID(returnableAudioBooks.get(0).getIdentifier());
                        returnableAudioBooks.get(0).setChapters(chapters);

                        // get authors by audiobook id (separately)
                        List<Author> authors = mAuthorsDao.getAuthorsByAudioBookID(returnableAudioBooks.get(0).getIdentifier());
                        returnableAudioBooks.get(0).setAuthors(authors);

                        // get narrators by audiobook id (separately)
                        List<Narrator> narrators = mNarratorsDao.getNarratorsByAudioBookID(returnableAudioBooks.get(0).getIdentifier());
                        returnableAudioBooks.get(0).setNarrators((narrators));
                    }
                }));
    }

    /**
     * Loads the active user's books from getLibraryBooksWithStatusDownloadedSingle and attaches
     * chapters, authors and narrators to each.
     */
    public Single<List<AudioBook>> getSearchLibraryLocal(String searchText) {
        try {
            return mUsersDao.getActiveUserSingle()
                    .flatMap(activeUser -> mLibraryDao.getLibraryBooksWithStatusDownloadedSingle(activeUser.getUserId()).doOnSuccess(returnableAudioBooks -> {

                        for (int i = 0; i < returnableAudioBooks.size(); i++) {

                            returnableAudioBooks.get(i).setChapters(mAudioBookChaptersDao.getChaptersByAudioBookID(returnableAudioBooks.get(i).getIdentifier()));
                            List<Author> authors = mAuthorsDao.getAuthorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                            returnableAudioBooks.get(i).setAuthors(authors);
                            List<Narrator> narrators = mNarratorsDao.getNarratorsByAudioBookID(returnableAudioBooks.get(i).getIdentifier());
                            returnableAudioBooks.get(i).setNarrators((narrators));
                        }
                    }));
        } catch (Throwable h) {
            return Single.just(new ArrayList<AudioBook>());
        }
    }
}
