/*
 * Saves one user and one audiobook, with its subscription status, chapters, author and narrator,
 * through the DAOs of a fresh AppDatabase. It then reads them back through the queries that reach
 * the book by user, by chapter and by book identifier. The identifier 7 ties every row together:
 * the UsersAudioBooks link, the chapters' bookId and the author and narrator link rows all carry
 * it. Rx Singles are read with blockingGet, so each assertion sees the finished query.
 */
package ir.quadebex.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.EmptyResultSetException;

import ir.quadebex.android.TestSupport;
import ir.quadebex.android.model.pojo.TokenDecode;
import ir.quadebex.android.model.pojo.library.AudioBookAuthors;
import ir.quadebex.android.model.pojo.library.AudioBookNarrators;
import ir.quadebex.android.model.pojo.library.UsersAudioBooks;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.model.pojo.library.base.Author;
import ir.quadebex.android.model.pojo.library.base.Narrator;
import ir.quadebex.android.model.pojo.library.base.SubscriptionStatus;
import ir.quadebex.android.model.pojo.user.User;
import ir.quadebex.android.util.KeyClass;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void audiobookWithChaptersAuthorsAndNarratorsIsSavedAndReadBack() {
        // An empty database is what makes exact counts such as one downloaded book hold.
        AppDatabase db = TestSupport.freshDatabase();
        TokenDecode token = new TokenDecode();
        token.setSub("user-1");
        token.setName("reader");
        // The user is saved first, because getActiveUserSingle at the end must return exactly this
        // user.
        db.usersDao().saveUser(new User(token));

        AudioBook book = new AudioBook();
        book.setIdentifier(7);
        book.setAudioBookId("book-7");
        book.setTitle("The Book");
        // Marking the book downloaded is what lets the downloaded-books query for user-1 return it
        // below.
        book.setLocalDownloadedState(KeyClass.TYPE_STATE_AUDIOBOOK_DOWNLOADED);
        SubscriptionStatus status = new SubscriptionStatus();
        status.setIsSubscriptionConsumption(true);
        status.setExpirationDate("2030-01-01");
        // The status object is stored with the book and read back through
        // read.getSubscriptionStatus(), so its expiration field must survive the round trip.
        book.setSubscriptionStatus(status);
        db.libraryDao().saveLibraryBook(book);
        // Links book 7 to user-1 only, so the user-scoped queries see it for user-1 and return
        // nothing for user-2.
        db.usersAudioBooksDao().saveAudioBookUser(new UsersAudioBooks(7, "user-1"));
        // Chapters are saved in reverse order (order 2 before order 1), so c-1 coming back first
        // shows the query sorts by order rather than by insertion.
        db.audioBookChaptersDao().saveBookChapters(Arrays.asList(chapter("c-2", 2), chapter("c-1", 1)));
        Author author = new Author();
        author.setArtistId("a-1");
        author.setLastName("Writer");
        db.authorsDao().saveAuthors(Arrays.asList(author));
        db.audioBookAuthorsDao().saveAudioBookAuthor(new AudioBookAuthors(7, "a-1"));
        Narrator narrator = new Narrator();
        narrator.setArtistId("n-1");
        narrator.setLastName("Voice");
        db.narratorsDao().saveNarrator(narrator);
        db.audioBookNarratorsDao().saveAudioBookNarrator(new AudioBookNarrators(7, "n-1"));

        assertEquals("user-1", db.usersDao().getActiveUserSingle().blockingGet().getUserId());
        List<AudioBook> downloaded = db.libraryDao().getLibraryBooksWithStatusDownloadedSingle("user-1").blockingGet();
        assertEquals(1, downloaded.size());
        AudioBook read = downloaded.get(0);
        assertEquals("The Book", read.getTitle());
        assertEquals("2030-01-01", read.getSubscriptionStatus().getExpirationDate());
        // Chapter c-2 was saved with bookId 7, so looking the book up by that chapter must yield
        // identifier 7.
        assertEquals(Integer.valueOf(7), db.libraryDao().getAudioBookByChapterId("c-2").getIdentifier());
        List<AudioBookChapter> chapters = db.audioBookChaptersDao().getChaptersByAudioBookID(7);
        assertEquals("c-1", chapters.get(0).getChapterId());
        assertEquals("c-2", chapters.get(1).getChapterId());
        assertEquals("Writer", db.authorsDao().getAuthorsByAudioBookID(7).get(0).getLastName());
        assertEquals("Voice", db.narratorsDao().getNarratorsByAudioBookID(7).get(0).getLastName());
        // A list query for a user with no link rows completes with an empty list rather than an
        // error.
        assertTrue(db.libraryDao().getBooksByUserIdSingle("user-2").blockingGet().isEmpty());
        // A single-row query with no match ends its Single with EmptyResultSetException, which
        // blockingGet rethrows. The AssertionError is not of that type, so it escapes the catch
        // and fails the test if no error arrives.
        try {
            db.libraryDao().getBookByUserIdSingle("user-1", "book-8").blockingGet();
            throw new AssertionError("a missing book must end the Single with an error");
        } catch (EmptyResultSetException expected) {
        }
    }

    /**
     * Builds a chapter of book 7 with the given id and play order.
     */
    private static AudioBookChapter chapter(String id, int order) {
        AudioBookChapter chapter = new AudioBookChapter();
        chapter.setChapterId(id);
        chapter.setBookId(7);
        chapter.setOrder(order);
        return chapter;
    }
}
