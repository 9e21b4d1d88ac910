/*
 * Captures the generic type ArrayList of LibraryUserCategory as a Gson TypeToken, so JSON arrays
 * can be read back into that list type.
 */
package ir.privazo.library.dialogfragments.usercategoriesmanager;

import ir.privazo.dataprovider.data.LibraryUserCategory;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class LibraryUserCategoryListType extends TypeToken<ArrayList<LibraryUserCategory>> {
    public LibraryUserCategoryListType() {
    }
}
