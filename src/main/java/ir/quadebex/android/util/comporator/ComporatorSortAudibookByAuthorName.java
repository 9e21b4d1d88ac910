/*
 * Orders audiobooks by the first listed author's first name joined directly to the last name,
 * compared case-sensitively; a book with no authors gets an empty key and sorts before all others.
 */
package ir.quadebex.android.util.comporator;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.Comparator;

public class ComporatorSortAudibookByAuthorName implements Comparator<AudioBook> {
    @Override
    public int compare(AudioBook o1, AudioBook o2) {
        String author1 = "";
        if (o1.getAuthors().size() > 0) {
            // With no separator, "Ann"+"Lee" gives "AnnLee", which sorts before "Anna"+"Bell"
            // because 'L' precedes 'a'.
            author1 = o1.getAuthors().get(0).getFirstName() + o1.getAuthors().get(0).getLastName();
        }

        String author2 = "";
        if (o2.getAuthors().size() > 0) {
            author2 = o2.getAuthors().get(0).getFirstName() + o2.getAuthors().get(0).getLastName();
        }

        return author1.compareTo(author2);

    }
}
