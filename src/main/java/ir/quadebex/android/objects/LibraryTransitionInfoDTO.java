/*
 * Carries a library item's ownership and time-limit details: an ownership mode, action and due
 * dates as strings with separate Persian-calendar strings beside them, an expiry flag and
 * remaining days. All fields are boxed, so each can be null when absent.
 */
package ir.quadebex.android.objects;

public class LibraryTransitionInfoDTO {
    /**
     * Integer code; its values are not defined in this class.
     */
    public Integer ownershipMode;
    public String dueDate;
    public String actionDatePersian;
    public String dueDatePersian;
    /**
     * Boxed Boolean, so it has three states: true, false and null when unknown.
     */
    public Boolean expired;
    /**
     * A Double, so fractional day counts are kept.
     */
    public Double remainingDays;
    public String actionDate;

    public Integer getOwnershipMode() {
        return ownershipMode;
    }

    public void setOwnershipMode(Integer ownershipMode) {
        this.ownershipMode = ownershipMode;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getActionDatePersian() {
        return actionDatePersian;
    }

    public void setActionDatePersian(String actionDatePersian) {
        this.actionDatePersian = actionDatePersian;
    }

    public String getDueDatePersian() {
        return dueDatePersian;
    }

    public void setDueDatePersian(String dueDatePersian) {
        this.dueDatePersian = dueDatePersian;
    }

    public Boolean getExpired() {
        return expired;
    }

    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    public Double getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(Double remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }
}
