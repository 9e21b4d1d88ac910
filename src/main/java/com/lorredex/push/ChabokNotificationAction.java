/*
 * Mutable holder: type, actionID and actionUrl start null and are set by whoever builds the
 * action.
 */
package com.lorredex.push;

/** What the user did with a notification: opened it, dismissed it, or took one of its actions. */
public class ChabokNotificationAction {
    public enum ActionType {
        Opened, Dismissed, ActionTaken
    }

    public ActionType type;
    public String actionID;
    public String actionUrl;
}
