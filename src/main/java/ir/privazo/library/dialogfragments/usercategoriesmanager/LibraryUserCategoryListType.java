package ir.privazo.library.dialogfragments.usercategoriesmanager;

import ir.privazo.dataprovider.data.LibraryUserCategory;

import java.util.ArrayList;

import unnamed.jo7;

/**
 * Fixes the generic type to ArrayList<LibraryUserCategory> for JSON parsing in deserialize().
 */
class LibraryUserCategoryListType extends jo7<ArrayList<LibraryUserCategory>> {
    public LibraryUserCategoryListType() {
    }
}
