/*
 * Fixes one background colour for each toast kind.
 */
package unnamed;

/**
 * The toast kinds the main screen shows.
 */
public enum ToastStyles implements ToastStyle {
    /**
     * Colours are ARGB; the 0xFF high byte makes every one fully opaque.
     */
    MESSAGE(0xFF37474F), ALERT(0xFFB45F06), ERROR(0xFFC62828), HIGHLIGHTED(0xFF1565C0), SUCCESS(0xFF2E7D32);

    private final int color;

    ToastStyles(int color) {
        this.color = color;
    }

    @Override
    public int backgroundColor() {
        return color;
    }
}
