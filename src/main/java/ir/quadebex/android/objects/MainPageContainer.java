/*
 * Pairs the books for a view pager with a list of horizontal views, through getters and setters
 * over package-private fields.
 */
package ir.quadebex.android.objects;

import java.util.List;

public class MainPageContainer {

    /**
     * Both lists are null until set; the setters store the given list without further handling.
     */
    List<Book> viewPagerBooks;
    List<HorizontalView> horizontalViews;

    public List<Book> getViewPagerBooks() {
        return viewPagerBooks;
    }

    public void setViewPagerBooks(List<Book> viewPagerBooks) {
        this.viewPagerBooks = viewPagerBooks;
    }

    public List<HorizontalView> getHorizontalViews() {
        return horizontalViews;
    }

    public void setHorizontalViews(List<HorizontalView> horizontalViews) {
        this.horizontalViews = horizontalViews;
    }
}
