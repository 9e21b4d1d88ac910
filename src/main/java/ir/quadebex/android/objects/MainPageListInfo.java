package ir.quadebex.android.objects;

/**
 * The book list of a main-page section (MainPageRequest.listInfo). Nothing reads its fields, so
 * it declares none.
 */
public class MainPageListInfo {
}
