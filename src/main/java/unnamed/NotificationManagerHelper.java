/*
 * Static wrappers around NotificationManager queries, kept out of line by @DoNotInline.
 */
package unnamed;

import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;

import androidx.annotation.DoNotInline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class NotificationManagerHelper {
   @DoNotInline
   public static List<StatusBarNotification> getActiveNotificationList(NotificationManager manager) {
      StatusBarNotification[] notifications = manager.getActiveNotifications();
      if (notifications == null) {
         // A null array from the manager becomes an empty list, so callers never receive null.
         return new ArrayList();
      } else {
         // Fixed-size list backed by the array: unlike the empty case, it rejects add and remove.
         List list = Arrays.asList(notifications);
         return list;
      }
   }

   @DoNotInline
   public static int getInterruptionFilter(NotificationManager manager) {
      return manager.getCurrentInterruptionFilter();
   }
}
