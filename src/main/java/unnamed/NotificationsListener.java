/*
 * Implementers receive the changed wrapper itself and must branch on changeType; values other than
 * 0 and 1 have no meaning here.
 */
package unnamed;

import ir.privazo.dataprovider.data.NewNotificationWrapper;

/** Told when a kept notification was added or changed; changeType 0 is an addition, 1 a change. */
public interface NotificationsListener {
    void onNotificationsChanged(NewNotificationWrapper wrapper, int changeType);
}
