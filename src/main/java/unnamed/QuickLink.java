/*
 * A mutable node for one quick link. Its fields come from the constructor, and its children start
 * empty and grow only through addChild. Nothing here attaches a node by its parent id, so whoever
 * builds the tree makes the addChild calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One quick link of the home screen; links form a tree through parent ids. */
public class QuickLink {
    public int id;
    public int parent;
    public String title;
    public String color;
    public String iconUrl;
    public int order;
    private Destination destination;
    /**
     * addChild appends in call order and does not check for duplicates, so adding the same child
     * twice lists it twice.
     */
    private final List<QuickLink> children = new ArrayList<>();

    public QuickLink(int id, Destination destination, int parent, String title, String color, String iconUrl, int order) {
        this.id = id;
        this.destination = destination;
        this.parent = parent;
        this.title = title;
        this.color = color;
        this.iconUrl = iconUrl;
        this.order = order;
    }

    public Destination getDestination() {
        return destination;
    }

    /**
     * The only private field that can be replaced after construction.
     */
    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public void addChild(QuickLink child) {
        children.add(child);
    }
}
