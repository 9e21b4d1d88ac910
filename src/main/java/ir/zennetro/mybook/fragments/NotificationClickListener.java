/*
 * Handles a tap on one notification row. When offline, it only shows a toast. Otherwise it marks
 * the notification seen and saves it while holding the shared DbRepository lock, the same one
 * EndlessLoader holds while querying. Then the host activity acts on the notification's
 * destination.
 */
package ir.zennetro.mybook.fragments;

import android.view.View;

import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.repository.model.db.DbRepository;

import unnamed.LibraryHostActivity;
import unnamed.NotificationsAdapter;
import unnamed.SessionUtils;

public final class NotificationClickListener implements View.OnClickListener
{
	public final NotificationsAdapter item;
	public final NewNotificationWrapper notification;
	
	public NotificationClickListener(final NotificationsAdapter item, final NewNotificationWrapper notification) {
		this.item = item;
		this.notification = notification;
	}
	
	@Override
	public final void onClick(final View view) {
		final NotificationsAdapter item = this.item;
		final boolean connected = SessionUtils.isNetworkAvailable();
		final MservicesActivity activity = item.activity;
		if (!connected) {
			activity.showNoConnectionWarningToast();
			return;
		}
		final DbRepository dbRepository = item.fragment.repository.dbRepository;
		final NewNotificationWrapper notification = this.notification;
		// The seen flag is set and saved inside the lock, before navigating, so the notification
		// list's next sorted query sees it as read.
		synchronized (dbRepository) {
			notification.setSeen(true);
			dbRepository.saveNotification(notification, null);
		}
		((LibraryHostActivity)activity).actOnBoxClicked(notification.getDestination());
	}
}
