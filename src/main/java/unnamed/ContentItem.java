/*
 * Mutable data holder for one content entry: an id, category, type, score and subscription value
 * plus display fields such as subtitle, icons and text.
 */
package unnamed;

public final class ContentItem {

    public int id;
    public String category;
    public String categoryType;
    public String subtitle;
    public String refId;
    public IconSource icon;
    public IconSource leftIcon = null;
    public int subscription;
    public String content;
    public String type;
    public double score;

    public ContentItem(int id, String category, String type, double score, int subscription) {
        this.id = id;
        this.category = category;
        this.type = type;
        this.score = score;
        this.subscription = subscription;
    }

    /**
     * Leaves subscription at 0 and the unassigned text and icon fields null.
     */
    public ContentItem(int id, String category, String type, double score) {
        this.id = id;
        this.category = category;
        this.type = type;
        this.score = score;
    }

    @Override
    public boolean equals(Object o) {
        // Identity-only equality: two items with equal fields are still unequal.
        return this == o;
    }

}
