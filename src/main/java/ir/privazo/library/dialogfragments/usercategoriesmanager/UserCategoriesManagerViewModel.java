/*
 * Holds the category list that the bottom sheet fills from its arguments and whose checked flags
 * it changes in place, along with the injected repository the sheet uses to submit.
 * checkedCategories gives the submit path the selected entries.
 */
package ir.privazo.library.dialogfragments.usercategoriesmanager;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import ir.privazo.dataprovider.data.LibraryUserCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RepositoryHolder;

@HiltViewModel
public final class UserCategoriesManagerViewModel extends ViewModel {

    /**
     * Cast by the bottom sheet to DefaultLibraryRepository to reach its context, remote data
     * source and error handler.
     */
    public final RepositoryHolder libraryRepository;

    /**
     * Null until the bottom sheet's deserialize assigns it, and it stays null when the arguments
     * carry no list.
     */
    public List<LibraryUserCategory> userCategories;

    @Inject
    public UserCategoriesManagerViewModel(RepositoryHolder libraryRepository) {
        // Rejects a null repository at construction instead of failing later during submission.
        Intrinsics.checkNotNullParameter(libraryRepository, "libraryRepository");
        this.libraryRepository = libraryRepository;
    }

    /**
     * Returns a new list of the checked categories in list order. When no list is loaded, it
     * returns an empty list instead.
     */
    public final List checkedCategories() {
        List<LibraryUserCategory> checkedCategories = this.userCategories;
        List result;
        if (checkedCategories != null) {
            Iterable categories = (Iterable)checkedCategories;
            result = (List)(new ArrayList());
            Iterator iterator = categories.iterator();

            while(iterator.hasNext()) {
                Object element = iterator.next();
                LibraryUserCategory category = (LibraryUserCategory)element;
                if (category.isChecked()) {
                    result.add(element);
                }
            }
        } else {
            result = CollectionsKt.emptyList();
        }

        return result;
    }
}
