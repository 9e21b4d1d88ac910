/*
 * Realm record of the reading reminder, filled only through setters: the hour and minute it rings,
 * its title, the repeat flag and the week days to repeat on.
 */
package ir.privazo.dataprovider.data;

import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The reading reminder: the time of day it rings, its text, and the week days it repeats on. */
public class ReminderWrapper extends RealmObject {
    private int id;
    private int hour;
    private int minute;
    private String title;
    private RealmList<Integer> repeatingDays;
    private boolean repeating;

    public ReminderWrapper() {
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRepeatingDays(List<Integer> repeatingDays) {
        // Copies the plain list into a new RealmList so Realm can store it. A null list stays null
        // rather than becoming empty, and duplicate days are kept.
        this.repeatingDays = repeatingDays == null ? null : new RealmList<>(repeatingDays.toArray(new Integer[0]));
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }
}
