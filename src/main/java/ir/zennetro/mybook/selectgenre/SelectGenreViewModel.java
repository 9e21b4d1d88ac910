/*
 * Survives the dialog's recreation. A null genres means not yet fetched, and the dialog then asks
 * the server.
 */
package ir.zennetro.mybook.selectgenre;

import androidx.lifecycle.ViewModel;

import java.util.List;

import unnamed.GenreResponse;

/** What the genre dialog keeps while it is recreated: the server's genres, once loaded. */
public class SelectGenreViewModel extends ViewModel {
    public List<GenreResponse.Genre> genres;
}
