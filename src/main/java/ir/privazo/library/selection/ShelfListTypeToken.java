package ir.privazo.library.selection;

import ir.privazo.dataprovider.data.LibraryUserCategory;

import java.util.ArrayList;

import unnamed.jo7;

/**
 * Captures ArrayList<LibraryUserCategory> for parsing BUNDLE_SHELVES in onCreate.
 */
public final class ShelfListTypeToken extends jo7<ArrayList<LibraryUserCategory>> {

}
