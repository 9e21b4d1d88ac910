/*
 * Captures the generic type ArrayList of LibraryUserCategory so Gson can parse the shelf JSON
 * list.
 */
package ir.privazo.library.selection;

import ir.privazo.dataprovider.data.LibraryUserCategory;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class ShelfListTypeToken extends TypeToken<ArrayList<LibraryUserCategory>> {

}
