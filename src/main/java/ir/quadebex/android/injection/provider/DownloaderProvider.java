/*
 * Toggles an audio book's local download flag, saves it to the library table, then emits the same
 * book. The toggle runs through Completable.fromAction when the Observable is subscribed, and the
 * book is emitted only after the database update completes.
 */
package ir.quadebex.android.injection.provider;

import io.reactivex.Completable;
import io.reactivex.Observable;

import ir.quadebex.android.dao.LibraryDao;
import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

import javax.inject.Inject;

public class DownloaderProvider {
    private LibraryDao mLibraryDao = null;

    @Inject
    public DownloaderProvider() {
        this.mLibraryDao = AppDatabase.getInstance().libraryDao();
    }

    public Observable<AudioBook> loadAudioBook(AudioBook audioBook) {
        return Completable.fromAction(() -> {
            // Only 0 and 1 toggle (0 becomes 1, 1 becomes 0); any other state is left as it is but
            // still written back.
            if(audioBook.getLocalDownloadedState() == 0)
                audioBook.setLocalDownloadedState(1);
            else
            if(audioBook.getLocalDownloadedState() == 1)
                audioBook.setLocalDownloadedState(0);

            mLibraryDao.updateLibraryBook(audioBook);
        }).andThen(Observable.just(audioBook));
    }

}
