/*
 * Keeps an in-memory table of DownloadInfo records, keyed by an increasing id that the shared
 * prefs carry across processes. Each download runs on one worker thread and writes to a .part
 * file, which is renamed to the real path only on success. Every status change goes through move.
 * For audio chapters, move also drops the book from the queue set once all its chapter records are
 * done. Each change or progress step becomes a notice, posted to the main thread or held while a
 * transaction is open. Only the id counter outlives the process; the records do not.
 */
package ir.privazo.downloader.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;
import io.realm.Realm;
import ir.privazo.apiprovider.ApiProviderImpl;
import ir.privazo.core.utils.StorageNotFoundException;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.db.DbRepository;
import network.ApiInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.AudioDownloadState;
import unnamed.BaseDownloadInfo;
import unnamed.BookDownloadEvent;
import unnamed.DownloadHandler;
import unnamed.DownloadInfo;
import unnamed.DownloadInfoListener;
import unnamed.DownloadStateEvent;
import unnamed.DownloadTransaction;
import unnamed.SessionUtils;

/**
 * The download queue: one record per file, downloaded one at a time through OkHttp (to the server
 * the quadebex.server property names, when set) into the app's storage under the file's server path,
 * with the audio books waiting for their chapters' downloads. The kept book learns the download's id
 * and where its file is kept, with its content key; the file is there once the download is done.
 * Listeners hear of every change on the main thread; within a transaction, once at its end.
 */
@Singleton
public class MyDownloadHandler implements DownloadHandler, DownloadTransaction {
    /** fileType of an audio chapter's record. */
    private static final int AUDIO_CHAPTER = 8;

    /**
     * Ids of audio books with chapters still to fetch. enqueue adds to it, removeDownload and move
     * remove from it, and hasAudioDownload reads it.
     */
    private final Set<Integer> queue = new LinkedHashSet<>();
    /**
     * Every download record by id, in insertion order; reads and writes of the map are guarded by
     * this.
     */
    private final Map<Integer, DownloadInfo> records = new LinkedHashMap<>();
    private final List<DownloadInfoListener> listeners = new ArrayList<>();
    /**
     * A single thread, so downloads run one after another in the order they were queued or
     * resumed.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ApiInterceptor()).build();
    /**
     * The next id to hand out; it is written back after every increment so a new process continues
     * from it.
     */
    private int nextId = 1;
    /**
     * Nesting count of beginTransaction calls; while it is above 0, notices collect in
     * heldNotices.
     */
    private int transactionDepth;
    private final List<Runnable> heldNotices = new ArrayList<>();

    private final Context context;
    private final SharedPreferences ids;
    private final DbRepository dbRepository;
    private final EventFlowBus eventFlowBus;

    @Inject
    public MyDownloadHandler(@ApplicationContext Context context, DbRepository dbRepository, EventFlowBus eventFlowBus) {
        this.context = context;
        this.ids = context.getSharedPreferences("download_ids", Context.MODE_PRIVATE);
        // Defaults to 1 when nothing is stored, so handed-out ids never collide with the -2 marker
        // in getDownloadInfo.
        this.nextId = ids.getInt("next_id", 1);
        this.dbRepository = dbRepository;
        this.eventFlowBus = eventFlowBus;
    }

    @Override
    public boolean canDownload(BookWrapper book) {
        // A null book is refused rather than thrown on; the book also needs an owner and at least
        // one missing audio file.
        return book != null && book.hasOwner() && !book.areAudioFilesDownloaded();
    }

    /**
     * Queues each chapter of the audio book that is not on the device (what is left of an earlier
     * download is dropped first); the book stays in the queue until all its chapters are there.
     */
    @Override
    public void enqueue(BookWrapper book) {
        if (!canDownload(book)) return;
        // Drops this book's unfinished records first, so repeated calls do not leave old pending
        // chapters beside new ones.
        removeDownload(book);
        synchronized (this) {
            queue.add(book.getId());
        }
        try {
            for (BookFile file : book.getAudioFileOnServer()) {
                // Chapters already among the local files are skipped; contains compares them with
                // BookFile's equals.
                if (!book.getAudioFilesOnLocal().contains(file)) {
                    // The key is null, so chapters queued here get no content key.
                    enqueue(book, serverUrl(file), AUDIO_CHAPTER, null, book.isBorrowed(), file.getFilePath());
                }
            }
        } catch (StorageNotFoundException e) {
            // A storage failure on any chapter undoes the whole book: its queue entry and every
            // unfinished record made so far.
            removeDownload(book);
        }
    }

    /** Where the server gives the file (its filePath), with the session. */
    public static String serverUrl(BookFile file) {
        // The session token travels in the query string; for example, a filePath of /a/b.mp3 gives
        // BASE_URL/a/b.mp3?session= followed by the token.
        return ApiProviderImpl.BASE_URL + file.getFilePath() + "?session=" + SessionUtils.getSessionToken();
    }

    @Override
    public int enqueue(BookWrapper book, String url, int fileType, String key, boolean isSubscription, String filePath)
            throws StorageNotFoundException {
        File storage = context.getExternalFilesDir(null);
        // The target sits under the app-specific external directory at the server's relative path.
        // A null path and unavailable storage both end in the exception below.
        File file = filePath == null || storage == null ? null : new File(storage, filePath);
        File dir = file == null ? null : file.getParentFile();
        // Fails before any id is used up or any record is made.
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new StorageNotFoundException("The device's storage can't be used now.");
        }
        DownloadInfo info = new DownloadInfo();
        synchronized (this) {
            // Taken and saved under the lock, so two concurrent enqueues never share an id.
            info.id = nextId++;
            ids.edit().putInt("next_id", nextId).apply();
            info.bookId = book.getId();
            info.fileType = fileType;
            info.url = url;
            info.filePath = file.getPath();
            info.key = key;
            info.isSubscription = isSubscription;
            // Starts as pending, the only status from which download will proceed.
            info.status = DownloadInfo.STATUS_PENDING;
            records.put(info.id, info);
        }
        // The change for the stored book. Non-chapter files record their download id in the sample
        // or full slot, chosen by isSample. Matching file refs learn the local path, and the key
        // when there is one.
        java.util.function.Consumer<BookWrapper> record = stored -> {
            if (fileType != AUDIO_CHAPTER) stored.setDownloadId(isSample(fileType), info.id);
            // The book's file of the type (a chapter: the file of the path) learns where it is kept, and its content key.
            if (stored.getFileRefs() != null) {
                for (BookFile kept : stored.getFileRefs()) {
                    // A chapter is matched by its server path, because one book has many chapter
                    // files; any other file is matched by its type.
                    if (fileType == AUDIO_CHAPTER ? filePath.equals(kept.getFilePath()) : kept.getType() == fileType) {
                        kept.setStoragePath(info.filePath);
                        if (key != null) {
                            kept.setWrappedKeyBase64(key);
                        }
                    }
                }
            }
        };
        // a chapter's caller (the library's row, the player) reads the path on its own copy of the book
        if (fileType == AUDIO_CHAPTER) record.accept(book);
        keep(book.getId(), record);
        // Reported as a change from NONE to pending, before the worker can move it to running.
        changed(info, DownloadInfo.STATUS_NONE);
        // download checks again that the record is still pending and still in the table before it
        // fetches anything.
        worker.execute(() -> download(info));
        return info.id;
    }

    private static boolean isSample(int fileType) {
        // Types 2 and 4 fill the sample download-id slot; removeFromSampleQueue tests the same
        // pair.
        return fileType == 2 || fileType == 4;
    }

    /** Changes the kept book, when the device keeps it. */
    private void keep(int bookId, java.util.function.Consumer<BookWrapper> change) {
        // Locks on the repository, so edits from concurrent downloads do not interleave; a book
        // the device does not keep is left alone.
        synchronized (dbRepository) {
            try (Realm realm = dbRepository.realmDb.getRealm()) {
                realm.executeTransaction(r -> {
                    BookWrapper stored = DbRepository.findBook(r, bookId);
                    if (stored != null) {
                        change.accept(stored);
                        r.insertOrUpdate(stored);
                    }
                });
            }
        }
    }

    /** The file is on the device. */
    private void finished(DownloadInfo info) {
        // Posted straight to the main thread ahead of the DONE notice, and never held by a
        // transaction.
        main.post(() -> eventFlowBus.post(new BookDownloadEvent(info.bookId)));
    }

    @Override
    public synchronized boolean hasAudioDownload(BookWrapper book) {
        // Only audio books count, and only while their id is still in the queue set.
        return book.isAudioBook() && queue.contains(book.getId());
    }

    @Override
    public void removeDownload(BookWrapper book) {
        synchronized (this) {
            // Finished records and their files stay; only unfinished records are removed, which
            // also deletes their .part files.
            queue.remove(book.getId());
        }
        for (DownloadInfo info : recordsOf(book.getId())) {
            if (info.status != DownloadInfo.STATUS_DONE) removeDownloadById(info.id);
        }
    }

    /** The record of the download; for -2, a book's file already on the device, a finished one. */
    @Override
    public synchronized DownloadInfo getDownloadInfo(int downloadId) {
        if (downloadId == -2) {
            // A fresh object on each call, never put into records.
            DownloadInfo onDevice = new DownloadInfo();
            onDevice.id = -2;
            onDevice.status = DownloadInfo.STATUS_DONE;
            return onDevice;
        }
        return records.get(downloadId);
    }

    @Override
    public void pauseDownload(int downloadId) {
        // Only running or pending records pause. A running copy loop sees the change at its next
        // read and stops, leaving the .part file behind.
        setStatus(downloadId, DownloadInfo.STATUS_PAUSED, DownloadInfo.STATUS_RUNNING, DownloadInfo.STATUS_PENDING);
    }

    @Override
    public void resumeDownload(int downloadId) {
        DownloadInfo info = setStatus(downloadId, DownloadInfo.STATUS_PENDING,
                DownloadInfo.STATUS_PAUSED, DownloadInfo.STATUS_FAILED, DownloadInfo.STATUS_NO_STORAGE);
        // The record goes back to pending and is queued again. The worker then fetches the whole
        // file anew and overwrites the old .part file.
        if (info != null) worker.execute(() -> download(info));
    }

    @Override
    public void removeDownloadById(int downloadId) {
        DownloadInfo info;
        synchronized (this) {
            // Removed under the lock, so a download not yet started finds it gone at its start
            // check.
            info = records.remove(downloadId);
        }
        if (info == null) return;
        int old = info.status;
        // A running copy loop no longer sees RUNNING, so it stops at its next read.
        info.status = DownloadInfo.STATUS_NONE;
        // A finished file is kept; only a partial one is deleted.
        if (old != DownloadInfo.STATUS_DONE) new File(info.filePath + ".part").delete();
        changed(info, old);
    }

    @Override
    public void resetDownloadState(int bookId) {
        // A paused record stays paused, for the caller's own resume; a failed one is forgotten, so a start begins it anew.
        for (DownloadInfo info : recordsOf(bookId)) {
            if (info.status == DownloadInfo.STATUS_FAILED || info.status == DownloadInfo.STATUS_NO_STORAGE) {
                removeDownloadById(info.id);
            }
        }
    }

    @Override
    public void removeFromSampleQueue(int bookId) {
        for (DownloadInfo info : recordsOf(bookId)) {
            // The same sample pair, types 2 and 4, that isSample tests.
            if (info.fileType == 2 || info.fileType == 4) removeDownloadById(info.id);
        }
    }

    @Override
    public boolean hasTextDownload(BookWrapper book) {
        for (DownloadInfo info : recordsOf(book.getId())) {
            // Any non-chapter record counts, whatever its status, including done or failed records
            // still in the table.
            if (info.fileType != AUDIO_CHAPTER) return true;
        }
        return false;
    }

    @Override
    public boolean hasAudioDownloads(BookWrapper book) {
        // True when any chapter is already local, when the book waits in the queue, or when a
        // chapter record is pending or running.
        return book.hasAudioFileOnLocal() || hasAudioDownload(book) || isAudioDownloadRunning(book);
    }

    @Override
    public boolean isBookDownloaded(BookWrapper book) {
        // Only the full, non-sample slot is checked, against the same -2 marker that
        // getDownloadInfo reports as done.
        return book.getDownloadId(false) == -2;
    }

    @Override
    public boolean isAudioBookDownloaded(BookWrapper book) {
        return book.areAudioFilesDownloaded();
    }

    @Override
    public boolean isAudioDownloadRunning(BookWrapper book) {
        for (DownloadInfo info : recordsOf(book.getId())) {
            if (info.fileType == AUDIO_CHAPTER
                    && (info.status == DownloadInfo.STATUS_RUNNING || info.status == DownloadInfo.STATUS_PENDING)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void pauseAudioDownload(BookWrapper book) {
        for (DownloadInfo info : recordsOf(book.getId())) {
            if (info.fileType == AUDIO_CHAPTER) pauseDownload(info.id);
        }
    }

    @Override
    public AudioDownloadState getAudioDownloadState(BookWrapper book) {
        return new AudioDownloadState(isAudioBookDownloaded(book), isAudioDownloadRunning(book), hasAudioDownload(book));
    }

    @Override
    public int getProgressPercent(BookWrapper book, BookWrapper holder) {
        // Reads the holder's read portion, not downloaded bytes. For example, 0.456 gives
        // round(45.6) = 46, and values outside 0 to 1 clamp to 0 or 100.
        return Math.max(0, Math.min(100, Math.round(holder.getReadPortion() * 100)));
    }

    @Override
    public void deleteDownloadedFiles(int bookId) {
        for (DownloadInfo info : recordsOf(bookId)) {
            // Removing the record first stops a running download. The finished file is then
            // deleted as well, which removeDownloadById alone never does.
            removeDownloadById(info.id);
            new File(info.filePath).delete();
        }
    }

    @Override
    public synchronized void addListener(DownloadInfoListener listener) {
        // A duplicate add is ignored, so one listener never hears the same change twice.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public synchronized void removeListener(DownloadInfoListener listener) {
        listeners.remove(listener);
    }

    @Override
    public DownloadTransaction getDownloadTransaction() {
        // The handler is its own transaction, so every caller shares a single nesting count.
        return this;
    }

    // -- DownloadTransaction

    @Override
    public synchronized List<BaseDownloadInfo> getItems() {
        // A copy, so callers can iterate while downloads change the table; the records inside are
        // the same objects the worker updates.
        return new ArrayList<>(records.values());
    }

    @Override
    public synchronized void beginTransaction() {
        transactionDepth++;
    }

    @Override
    public void endTransaction() {
        List<Runnable> notices;
        synchronized (this) {
            // An end without a matching begin is ignored. Notices flush only when the outermost
            // transaction ends; for example, begin, begin, end leaves depth 1 and still holds
            // them.
            if (transactionDepth == 0 || --transactionDepth > 0) return;
            notices = new ArrayList<>(heldNotices);
            heldNotices.clear();
        }
        // Posted in the order they were held, after the lock is released.
        for (Runnable notice : notices) main.post(notice);
    }

    // -- the download itself

    private void download(DownloadInfo info) {
        synchronized (this) {
            // Skips records that were paused, removed or already taken. For example, a record
            // paused and resumed before its first task ran gets two tasks: the first downloads it,
            // and the second finds it no longer pending.
            if (info.status != DownloadInfo.STATUS_PENDING || records.get(info.id) != info) return;
        }
        move(info, DownloadInfo.STATUS_RUNNING);
        File part = new File(info.filePath + ".part");
        // try-with-resources closes the Response on every path, including the early returns.
        try (Response response = client.newCall(new Request.Builder().url(info.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                move(info, DownloadInfo.STATUS_FAILED);
                return;
            }
            // contentLength is -1 when the server sends no length; the total is filled in after
            // the copy.
            info.totalBytes = response.body().contentLength();
            info.downloadedBytes = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Checked once per buffer, so a pause or removal from another thread ends the
                    // copy here, with no further status change.
                    if (info.status != DownloadInfo.STATUS_RUNNING) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    // Listeners are told only when info.progress() changes, not on every 8 KB
                    // read.
                    int before = info.progress();
                    info.downloadedBytes += n;
                    if (info.progress() != before) progressed(info);
                }
            }
            // Without a known length, the byte count becomes the total, so the finished record
            // reads as complete.
            if (info.totalBytes <= 0) info.totalBytes = info.downloadedBytes;
            File target = new File(info.filePath);
            // Only a complete copy reaches the real path; a failed rename is handled as an I/O
            // error below.
            if (!part.renameTo(target)) {
                throw new IOException("Cannot write " + target);
            }
            finished(info);
            move(info, DownloadInfo.STATUS_DONE);
        } catch (IOException e) {
            // An unwritable directory is reported as no storage and anything else as failed;
            // resumeDownload accepts both.
            move(info, part.getParentFile() != null && !part.getParentFile().canWrite()
                    ? DownloadInfo.STATUS_NO_STORAGE : DownloadInfo.STATUS_FAILED);
        }
    }

    private List<DownloadInfo> recordsOf(int bookId) {
        // Returns a copy, so callers can remove records while looping over it.
        List<DownloadInfo> found = new ArrayList<>();
        synchronized (this) {
            for (DownloadInfo info : records.values()) {
                if (info.bookId == bookId) found.add(info);
            }
        }
        return found;
    }

    /** Sets the status when the record is in one of from; returns the record then, else null. */
    private DownloadInfo setStatus(int downloadId, int status, int... from) {
        DownloadInfo info;
        synchronized (this) {
            info = records.get(downloadId);
        }
        if (info == null) return null;
        // from lists the states the change is allowed from; a record in any other state is left
        // untouched.
        for (int state : from) {
            if (info.status == state) {
                move(info, status);
                return info;
            }
        }
        return null;
    }

    private void move(DownloadInfo info, int status) {
        int old = info.status;
        info.status = status;
        // When the last chapter finishes, the book leaves the queue. For example, if chapter A
        // finishes while chapter B is still running, nothing changes; when B finishes, the id is
        // removed.
        if (status == DownloadInfo.STATUS_DONE && info.fileType == AUDIO_CHAPTER) {
            synchronized (this) {
                if (recordsOf(info.bookId).stream().allMatch(other -> other.fileType != AUDIO_CHAPTER || other.status == DownloadInfo.STATUS_DONE)) {
                    queue.remove(info.bookId);
                }
            }
        }
        changed(info, old);
    }

    /** The listeners hear of the change, and the bus tells the lists showing the book. */
    private void changed(DownloadInfo info, int oldStatus) {
        notice(() -> {
            for (DownloadInfoListener listener : snapshot()) listener.onInfoChange(info, oldStatus);
            // The bus event carries only the book id, not the record or its status.
            eventFlowBus.post(new DownloadStateEvent(info.bookId));
        });
    }

    private void progressed(DownloadInfo info) {
        notice(() -> {
            for (DownloadInfoListener listener : snapshot()) listener.onProgressChange(info);
        });
    }

    private void notice(Runnable notice) {
        synchronized (this) {
            // Checked under the lock, so each notice is either held for the transaction or posted,
            // never both.
            if (transactionDepth > 0) {
                heldNotices.add(notice);
                return;
            }
        }
        // Always posted, even from the main thread, so listeners run after the current call
        // returns.
        main.post(notice);
    }

    private synchronized List<DownloadInfoListener> snapshot() {
        // Copied so that listeners may add or remove listeners while being notified.
        return new ArrayList<>(listeners);
    }
}
