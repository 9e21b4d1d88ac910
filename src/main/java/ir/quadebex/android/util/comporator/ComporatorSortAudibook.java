/*
 * Orders audiobooks by title with String.compareTo, which is case-sensitive and compares UTF-16
 * code units, so uppercase titles sort before lowercase ones.
 */
package ir.quadebex.android.util.comporator;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.Comparator;

public class ComporatorSortAudibook implements Comparator<AudioBook> {
    @Override
    public int compare(AudioBook lhs, AudioBook rhs) {
        return lhs.getTitle().compareTo(rhs.getTitle());
    }
}
