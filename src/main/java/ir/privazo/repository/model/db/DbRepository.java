/*
 * Wraps the app's Realm behind two locked helpers: read opens a Realm, runs the work and closes
 * it, and write does the same inside one transaction, both synchronized on this object. Because
 * the Realm closes on return, every getter copies rows out with copyFromRealm, and saves write a
 * detached object back with insertOrUpdate. New rows take ids from nextId, one past the largest
 * stored. Highlights carry their sync state in isChangesCommitted and state (1 marks a deletion)
 * until savePushed records what the server took; notification listeners are told through
 * mainHandler.
 */
package ir.privazo.repository.model.db;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntConsumer;
import java.util.function.ToIntFunction;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.dataprovider.data.PdfHighlight;
import ir.privazo.dataprovider.data.ReadingEvent;
import ir.privazo.dataprovider.data.ReminderWrapper;
import ir.privazo.dataprovider.data.SearchHistory;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import unnamed.BookDownloadInfo;
import unnamed.DbRepositoryHolder;
import unnamed.DbSource;
import unnamed.DeskItem;
import unnamed.LocalDataSource;
import unnamed.LocalRepository;
import unnamed.NotificationsListener;
import unnamed.TextPosition;

/**
 * The app's local store: the library's books and their files, highlights, reading sessions,
 * notifications and the reminder, in the Realm that realmDb opens. What it hands out are copies; a
 * change is stored by handing the object back. Callers that read the Realm themselves lock this
 * object around it, as its own methods do.
 */
@Singleton
public class DbRepository implements DbSource, LocalDataSource, LocalRepository, DbRepositoryHolder {
    public final DefaultRealmDB realmDb;
    /** The signed-in account, whose highlights are the ones read and written. */
    public final CommonServiceProxy accountProvider;
    /** Told on the main thread when a notification was added (change 0) or changed (change 1). */
    public final ArrayList<NotificationsListener> listeners = new ArrayList<>();

    /**
     * Bound to the main looper, so onDone, the listeners and onSaved run on the main thread
     * whatever thread called.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The download link info the server last gave for each audio book, by book id. */
    private final Map<Integer, BookDownloadInfo> audioLinkInfos = new ConcurrentHashMap<>();

    @Inject
    public DbRepository(DefaultRealmDB realmDb, CommonServiceProxy accountProvider) {
        this.realmDb = realmDb;
        this.accountProvider = accountProvider;
    }

    /**
     * The work's result must not be a managed object, since the Realm closes as soon as the work
     * returns; each caller copies first.
     */
    private interface Read<T> {
        T run(Realm realm);
    }

    /**
     * try-with-resources closes the Realm even when the work throws; the lock keeps reads and
     * writes on this object from overlapping.
     */
    private synchronized <T> T read(Read<T> work) {
        try (Realm realm = realmDb.getRealm()) {
            return work.run(realm);
        }
    }

    /**
     * executeTransaction commits when the work returns and cancels the transaction if it throws,
     * so a failed write stores nothing.
     */
    private synchronized void write(Realm.Transaction work) {
        try (Realm realm = realmDb.getRealm()) {
            realm.executeTransaction(work);
        }
    }

    /**
     * Passing null through lets lookups of a missing id return null.
     */
    private static <E extends RealmObject> E copy(Realm realm, E object) {
        return object == null ? null : realm.copyFromRealm(object);
    }

    /**
     * Scans every row, so an empty table gives 1 and ids 3 and 7 give 8; inside a transaction it
     * also sees rows inserted earlier in that transaction.
     */
    private static <E extends RealmObject> int nextId(Realm realm, Class<E> type, ToIntFunction<E> id) {
        int max = 0;
        for (E row : realm.where(type).findAll()) {
            max = Math.max(max, id.applyAsInt(row));
        }
        return max + 1;
    }

    // Books

    /** The stored (managed) book with the id, for use inside the caller's Realm. */
    public static BookWrapper findBook(Realm realm, int bookId) {
        // The result stays valid only while the passed Realm is open, which is why it is used only
        // inside read and write work.
        return realm.where(BookWrapper.class).equalTo("id", bookId).findFirst();
    }

    public BookWrapper getBook(int bookId) {
        // Null when no book has the id.
        return read(realm -> copy(realm, findBook(realm, bookId)));
    }

    /** The stored file with the id, knowing its book; null when no stored book lists it. */
    public BookFile getBookFile(int fileId) {
        return read(realm -> {
            for (BookWrapper stored : realm.where(BookWrapper.class).findAll()) {
                List<BookFile> files = stored.getFileRefs();
                if (files == null) {
                    continue;
                }
                for (BookFile file : files) {
                    if (file.getId() == fileId) {
                        // The owning book is copied and the file picked from the copy, so the
                        // result is detached; when several books list the id, the first one found
                        // wins.
                        for (BookFile copied : realm.copyFromRealm(stored).getFileRefs()) {
                            if (copied.getId() == fileId) {
                                return copied;
                            }
                        }
                    }
                }
            }
            return null;
        });
    }

    public void saveBook(BookWrapper book) {
        // Every field of the passed object overwrites the stored row, so a stale copy replaces
        // newer stored values.
        write(realm -> realm.insertOrUpdate(book));
    }

    public boolean isBookmarked(int bookId) {
        return read(realm -> {
            BookWrapper book = findBook(realm, bookId);
            // A book that is not stored counts as not bookmarked.
            return book != null && book.isBookmarked();
        });
    }

    /** The download link info kept for the audio book (disallowDownloadFile …); null when none was given. */
    public BookDownloadInfo getAudioBookLinkValidation(int bookId) {
        return audioLinkInfos.get(bookId);
    }

    /** Keeps the download link info the server gave for the audio book. */
    public void saveAudioBookLinkValidation(int bookId, BookDownloadInfo info) {
        // Null removes the entry, so getAudioBookLinkValidation returns null again.
        if (info == null) {
            audioLinkInfos.remove(bookId);
        } else {
            audioLinkInfos.put(bookId, info);
        }
    }

    /**
     * Deletes the book's downloaded files from the device and forgets where they were; onDone gets the
     * number of files deleted, on the main thread.
     */
    public void deleteBookData(BookWrapper book, IntConsumer onDone) {
        int deleted = read(realm -> {
            int count = 0;
            BookWrapper stored = findBook(realm, book.getId());
            // The stored book's files are managed, so clearing a path is saved; without a stored
            // book the passed book's files are used and only that object changes.
            List<BookFile> files = stored != null ? stored.getFileRefs() : book.getFileRefs();
            if (files == null) {
                return 0;
            }
            // Changing managed files needs an open transaction, and read does not open one, so it
            // is begun and committed here.
            realm.beginTransaction();
            for (BookFile file : files) {
                String path = file.getStoragePath();
                if (path != null && !path.isEmpty()) {
                    // The path is cleared even when delete fails, so a file already gone is
                    // forgotten too: three files with two paths and one failed delete give a count
                    // of 1 and two cleared paths.
                    if (new File(path).delete()) {
                        count++;
                    }
                    file.setStoragePath(null);
                }
            }
            realm.commitTransaction();
            return count;
        });
        // Posted even when the count is 0 or the book had no files.
        mainHandler.post(() -> onDone.accept(deleted));
    }

    /** Forgets the books the user owns or borrowed, keeping samples and previews. */
    public void deleteOwnedBooks() {
        write(realm -> realm.where(BookWrapper.class).notEqualTo("ownershipState", 0).findAll().deleteAllFromRealm());
    }

    /** Marks the stored books that are on the user's desk, and only those. */
    public void saveDeskItems(List<DeskItem> items) {
        // Built before the transaction so each row checks membership in constant time; null items
        // clear every mark. Example: items for books 4 and 9 mark those two and unmark all others.
        Set<Integer> onDesk = new HashSet<>();
        if (items != null) {
            for (DeskItem item : items) {
                onDesk.add(item.bookId);
            }
        }
        write(realm -> {
            for (BookWrapper book : realm.where(BookWrapper.class).findAll()) {
                book.setOnDesk(onDesk.contains(book.getId()));
            }
        });
    }

    /** Forgets everything the last user had: books, highlights, reading sessions, shelves, searches and the reminder. */
    public void resetForNewUser() {
        // The in-memory map is not part of the Realm, so it is cleared apart from the transaction;
        // notifications are not among the deleted types and stay.
        audioLinkInfos.clear();
        write(realm -> {
            realm.delete(BookWrapper.class);
            realm.delete(BookFile.class);
            realm.delete(BookHighlight.class);
            realm.delete(PdfHighlight.class);
            realm.delete(ReadingEvent.class);
            realm.delete(LibraryUserCategory.class);
            realm.delete(SearchHistory.class);
            realm.delete(ReminderWrapper.class);
        });
    }

    // Highlights

    /** The book's highlights of the signed-in account, not deleted, in reading order. */
    public BookHighlight[] getHighlights(int bookId) {
        // Read outside the lock; the sort gives the reading order that getPreviousHighlight and
        // getNextHighlight depend on.
        int accountId = accountProvider.getUserId();
        List<BookHighlight> list = read(realm -> realm.copyFromRealm(realm.where(BookHighlight.class)
                .equalTo("bookId", bookId).equalTo("accountId", accountId).equalTo("state", 0)
                .sort(new String[]{"chapterIndex", "startAtomId", "startOffset"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING})
                .findAll()));
        return list.toArray(new BookHighlight[0]);
    }

    /** The highlights the server has yet to learn of: changed ones and deleted ones. */
    public BookHighlight[] getBookHighlights() {
        // Covers every book and account; savePushed later removes the deletions and marks the rest
        // as sent.
        List<BookHighlight> list = read(realm -> realm.copyFromRealm(realm.where(BookHighlight.class).beginGroup()
                .equalTo("isChangesCommitted", Boolean.FALSE).or().equalTo("state", 1).endGroup().findAll()));
        return list.toArray(new BookHighlight[0]);
    }

    /** The PDF highlights the server has yet to learn of: changed ones and deleted ones. */
    public PdfHighlight[] getPdfHighlights() {
        List<PdfHighlight> list = read(realm -> realm.copyFromRealm(realm.where(PdfHighlight.class).beginGroup()
                .equalTo("isChangesCommitted", Boolean.FALSE).or().equalTo("state", 1).endGroup().findAll()));
        return list.toArray(new PdfHighlight[0]);
    }

    /**
     * Replaces the book's PDF highlights of the account by the server's (changes not yet sent stay)
     * and keeps the server's highlight version of the book.
     */
    public void savePulledPdfHighlights(int bookId, int userId, List<PdfHighlight> highlights, String highlightVersionNumber) {
        write(realm -> {
            // Only rows already sent and not deleted are dropped, so local edits and deletions the
            // server has not heard of survive the pull.
            realm.where(PdfHighlight.class).equalTo("bookId", bookId).equalTo("accountId", userId)
                    .equalTo("isChangesCommitted", Boolean.TRUE).equalTo("state", 0).findAll().deleteAllFromRealm();
            if (highlights != null) {
                for (PdfHighlight highlight : highlights) {
                    // Each pulled highlight gets a fresh local id; nextId sees the rows inserted
                    // earlier in this loop, so with a largest id of 5, three highlights get 6, 7
                    // and 8.
                    highlight.setPulled(nextId(realm, PdfHighlight.class, PdfHighlight::getId), bookId, userId);
                    realm.insertOrUpdate(highlight);
                }
            }
            BookWrapper book = findBook(realm, bookId);
            // The version is kept only when the book is stored; otherwise it is dropped.
            if (book != null) {
                book.setHighlightVersionNumber(highlightVersionNumber);
            }
        });
    }

    /** Stores a new highlight of the book for the signed-in account and gives it its id. */
    public void insertHighlight(BookHighlight highlight, int bookId) {
        write(realm -> {
            // The id is taken inside the locked transaction, so two inserts cannot get the same
            // one; the uncommitted flag puts the highlight in the next getBookHighlights.
            highlight.setId(nextId(realm, BookHighlight.class, BookHighlight::getId));
            highlight.setOwner(bookId, accountProvider.getUserId());
            highlight.setState(0);
            highlight.setChangesCommitted(false);
            realm.insertOrUpdate(highlight);
        });
    }

    /** Stores the highlight's new color or note, to be sent to the server. */
    public void updateHighlight(BookHighlight highlight) {
        // Set on the caller's object before writing, so the flag is stored with the change and the
        // caller's copy shows it too.
        highlight.setChangesCommitted(false);
        write(realm -> realm.insertOrUpdate(highlight));
    }

    /** The newest highlight version (a number) the server gave any stored book; "0" for none. */
    public String getHighlightVersion() {
        return read(realm -> {
            long version = 0;
            for (BookWrapper book : realm.where(BookWrapper.class).findAll()) {
                String bookVersion = book.getHighlightVersionNumber();
                // Null or non-numeric versions are skipped: "12", "7", null and "x" give "12".
                if (bookVersion != null && bookVersion.matches("\\d+")) {
                    version = Math.max(version, Long.parseLong(bookVersion));
                }
            }
            return String.valueOf(version);
        });
    }

    public BookHighlight getHighlightById(int id) {
        return read(realm -> copy(realm, realm.where(BookHighlight.class).equalTo("id", id).findFirst()));
    }

    /** The book's nearest highlight that ends before the position, or null. */
    public BookHighlight getPreviousHighlight(int bookId, TextPosition position) {
        BookHighlight previous = null;
        for (BookHighlight highlight : getHighlights(bookId)) {
            // The list is in start order and the loop keeps the last match, so the result is the
            // last highlight in that order whose end lies before the position.
            TextPosition end = new TextPosition(highlight.getChapterIndex(), highlight.getEndAtomId(), highlight.getEndOffset());
            if (end.compareTo(position) < 0) {
                previous = highlight;
            }
        }
        return previous;
    }

    /** The book's nearest highlight that starts after the position, or null. */
    public BookHighlight getNextHighlight(int bookId, TextPosition position) {
        for (BookHighlight highlight : getHighlights(bookId)) {
            TextPosition start = new TextPosition(highlight.getChapterIndex(), highlight.getStartAtomId(), highlight.getStartOffset());
            // Sorted by start, so the first start past the position is the nearest.
            if (start.compareTo(position) > 0) {
                return highlight;
            }
        }
        return null;
    }

    // Reading sessions

    public void saveReadingEvent(ReadingEvent event) {
        write(realm -> {
            // These local ids are the keys that savePushed gets back for kind 0.
            event.setId(nextId(realm, ReadingEvent.class, ReadingEvent::getId));
            realm.insertOrUpdate(event);
        });
    }

    /**
     * Keeps what the server took of a keep-update push (kind 0 reading events, 1 highlights, 2 PDF
     * highlights; the device's id to the server's): a sent reading event or deletion is forgotten, a
     * sent highlight keeps its server id and counts as sent.
     */
    public void savePushed(int kind, Map<Integer, Integer> serverIds) {
        // Keys are device ids, gathered before the transaction; any kind other than 0 or 1 is
        // treated as PDF highlights.
        Integer[] ids = serverIds.keySet().toArray(new Integer[0]);
        write(realm -> {
            if (kind == 0) {
                realm.where(ReadingEvent.class).in("id", ids).findAll().deleteAllFromRealm();
            } else if (kind == 1) {
                // Deletions go first, so the loop below touches only the rows that remain.
                // Example: {4→120, 5→121} with 5 deleted removes row 5, and row 4 takes server id
                // 120 and counts as sent.
                realm.where(BookHighlight.class).in("id", ids).equalTo("state", 1).findAll().deleteAllFromRealm();
                for (BookHighlight highlight : realm.where(BookHighlight.class).in("id", ids).findAll()) {
                    highlight.setServerId(serverIds.get(highlight.getId()));
                    highlight.setChangesCommitted(true);
                }
            } else {
                realm.where(PdfHighlight.class).in("id", ids).equalTo("state", 1).findAll().deleteAllFromRealm();
                for (PdfHighlight highlight : realm.where(PdfHighlight.class).in("id", ids).findAll()) {
                    // PDF highlights only get the flag; no server id is stored for them.
                    highlight.setChangesCommitted(true);
                }
            }
        });
    }

    // Notifications

    public void addListener(NotificationsListener listener) {
        // A listener added twice is told only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public NewNotificationWrapper getNotification(int id) {
        return read(realm -> copy(realm, realm.where(NewNotificationWrapper.class).equalTo("id", id).findFirst()));
    }

    /**
     * Stores the notification (a new one gets an id) and tells the listeners; onSaved, when given,
     * runs after them on the main thread.
     */
    public void saveNotification(NewNotificationWrapper notification, Runnable onSaved) {
        boolean[] added = new boolean[1];
        write(realm -> {
            // Id 0 means new, and a nonzero id not yet stored also counts as added; the
            // one-element array carries the answer out of the transaction lambda.
            added[0] = notification.getId() == 0
                    || realm.where(NewNotificationWrapper.class).equalTo("id", notification.getId()).findFirst() == null;
            if (notification.getId() == 0) {
                notification.setId(nextId(realm, NewNotificationWrapper.class, NewNotificationWrapper::getId));
            }
            realm.insertOrUpdate(notification);
        });
        // Posted after the write commits and iterated over a copy of the list, so a listener may
        // remove itself while it is being told.
        mainHandler.post(() -> {
            for (NotificationsListener listener : new ArrayList<>(listeners)) {
                listener.onNotificationsChanged(notification, added[0] ? 0 : 1);
            }
            if (onSaved != null) {
                onSaved.run();
            }
        });
    }

    /** How many notifications meant for everyone or for the user are still unseen. */
    public int countUnseen(int userId) {
        // User ids 0 and -1 are the ones counted as meant for everyone.
        return read(realm -> (int) realm.where(NewNotificationWrapper.class).equalTo("seen", Boolean.FALSE)
                .in("userId", new Integer[]{0, -1, userId}).count());
    }

    // Reminder

    /** The reading reminder kept, or a new one when none was kept yet. */
    public ReminderWrapper getReminder() {
        ReminderWrapper stored = read(realm -> copy(realm, realm.where(ReminderWrapper.class).findFirst()));
        // A new reminder is not stored until saveReminder is called with it.
        return stored != null ? stored : new ReminderWrapper();
    }

    public void saveReminder(ReminderWrapper reminder) {
        write(realm -> realm.insertOrUpdate(reminder));
    }
}
