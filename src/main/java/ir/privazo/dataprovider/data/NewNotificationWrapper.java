/*
 * Realm record of one received notification: its id, target user, seen flag and creation date,
 * with the Destination it leads to. Callers fill it through the setters. Of these, only id, seen
 * and destination can be read back through this class.
 */
package ir.privazo.dataprovider.data;

import io.realm.RealmObject;
import unnamed.Destination;

/**
 * A notification the app received and keeps. userId 0 or -1 means it is for everyone; seen turns
 * true once it was opened. creationDate is formatted so that later dates sort after earlier ones.
 */
public class NewNotificationWrapper extends RealmObject {
    private int id;
    private int userId;
    private boolean seen;
    /**
     * Kept as a String, so its ordering comes from the text format rather than from a date type.
     */
    private String creationDate;
    private Destination destination;

    public NewNotificationWrapper() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public Destination getDestination() {
        return destination;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }
}
