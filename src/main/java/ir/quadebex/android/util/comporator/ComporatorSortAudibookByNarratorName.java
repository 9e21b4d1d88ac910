/*
 * Orders audiobooks by the first listed narrator's first name joined directly to the last name,
 * compared case-sensitively; a book with no narrators gets an empty key and sorts first.
 */
package ir.quadebex.android.util.comporator;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.Comparator;

public class ComporatorSortAudibookByNarratorName implements Comparator<AudioBook> {
    @Override
    public int compare(AudioBook o1, AudioBook o2) {
        String narrator1 = "";
        if (o1.getNarrators().size() > 0) {
            // The key has no separator, so "Ann"+"Lee" ("AnnLee") sorts before "Anna"+"Bell"
            // ("AnnaBell") because 'L' precedes 'a'.
            narrator1 = o1.getNarrators().get(0).getFirstName() + o1.getNarrators().get(0).getLastName();
        }

        String narrator2 = "";
        if (o2.getNarrators().size() > 0) {
            narrator2 = o2.getNarrators().get(0).getFirstName() + o2.getNarrators().get(0).getLastName();
        }

        return narrator1.compareTo(narrator2);

    }
}
