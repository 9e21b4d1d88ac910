/*
 * Produces a LibraryPager whose loads are confined to the given category.
 */
package unnamed;

/** Makes the pager that loads one library category's books. */
public interface LibraryPagerFactory {
    LibraryPager create(LibraryCategory category);
}
