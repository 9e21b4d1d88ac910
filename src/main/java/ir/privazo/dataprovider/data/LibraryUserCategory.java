/*
 * Realm record of one user shelf; this class has no setters for id or title, so callers can only
 * read them, and checked is the one field they can change.
 */
package ir.privazo.dataprovider.data;

import io.realm.RealmObject;

/** A shelf the user made in the library; checked marks it picked in a shelf list. */
public class LibraryUserCategory extends RealmObject {
    private int id;
    private String title;
    private boolean checked;

    public LibraryUserCategory() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
