/*
 * An immutable wrapper around an image URL; nothing checks the URL, so it may be null or empty.
 */
package unnamed;

/** An item's icon, given as the URL of its image. */
public class IconSource {
    private final String imageUrl;

    public IconSource(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
