package ir.quadebex.android.objects;

/**
 * A book in the older app's main-page pager (MainPageContainer.viewPagerBooks). Nothing reads
 * its fields, so it declares none.
 */
public class Book {
}
