/*
 * Declares an empty class with no fields or methods; Gson serializes an instance as an empty JSON
 * object.
 */
package ir.quadebex.android.model.request;

public class GetLibraryBooksRequestWrap {
}
