/*
 * Adds to the inherited purchase flow a LiveData for the purchased book, passing 0 as the first
 * argument to PurchasePresenter. bookState holds nothing until a caller sets it, and observers get
 * the book from then on.
 */
package unnamed;

import android.app.Dialog;

import androidx.lifecycle.MutableLiveData;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.zennetro.mybook.MainActivity;

/**
 * A book's purchase started from its cover (ResponseDispatcher kind 3): the book purchase's flow,
 * for the book bookState holds.
 */
public class BookCoverPresenter extends PurchasePresenter {
    public final MutableLiveData<BookWrapper> bookState = new MutableLiveData<>();

    public BookCoverPresenter(MainActivity activity, Dialog progress, PrivazoAppRepository repositories, Prefs prefs) {
        super(0, activity, progress, repositories, prefs);
    }
}
