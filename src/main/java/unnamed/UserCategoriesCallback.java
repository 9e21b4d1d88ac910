/*
 * Receives the user's shelves, appends them to the caller's list and opens the shelf manager
 * bottom sheet on that list; id 3 opens it in edit mode and any other id does not. Either outcome
 * stops the activity's progress indicator first.
 */
package unnamed;

import java.util.ArrayList;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.library.dialogfragments.usercategoriesmanager.UserCategoriesManagerBottomSheet;
import ir.zennetro.mybook.MainActivity;

/**
 * The user's shelves for a book (id 2; 3 to edit the shelves): they fill the list and the shelf manager opens on it.
 */
public final class UserCategoriesCallback extends ResponseCallback {
    public final MainActivity activity;
    public final ArrayList categories;
    public final int id;
    public final BookWrapper book;

    public UserCategoriesCallback(MainActivity activity, ArrayList categories, int id, BookWrapper book) {
        this.activity = activity;
        this.categories = categories;
        this.id = id;
        this.book = book;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object response) {
        activity.stopProgress();
        UserCategoriesResponse answer = (UserCategoriesResponse) response;
        // Shelves are appended, not replaced, so entries already in the caller's list stay; a null
        // list from the server adds nothing and the sheet opens with what was there.
        if (answer.categories != null) categories.addAll(answer.categories);
        UserCategoriesManagerBottomSheet sheet = new UserCategoriesManagerBottomSheet();
        sheet.createBundle(book, categories, id == 3);
        sheet.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void onError(String message) {
        activity.stopProgress();
        Toaster.INSTANCE.showFailure(activity, message);
    }
}
