/*
 * Binds one NewNotificationWrapper to a two-line Android list row, reusing convertView when one is
 * given. It attaches a NotificationClickListener that receives this adapter and the notification.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.generics.base.MservicesActivity;
import ir.zennetro.mybook.fragments.MyNotificationsFragment;
import ir.zennetro.mybook.fragments.NotificationClickListener;

/** The rows of the notifications list: the title and message of each, unseen ones in bold. */
public final class NotificationsAdapter {
    public final MservicesActivity activity;
    public final MyNotificationsFragment fragment;

    public NotificationsAdapter(MservicesActivity activity, MyNotificationsFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public View getView(NewNotificationWrapper notification, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text, typeface and listener until they are overwritten
        // below, which is why every field is set on each call.
        View row = convertView != null ? convertView
            : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        Destination destination = notification.getDestination();
        TextView title = row.findViewById(android.R.id.text1);
        // A null destination leaves both lines blank instead of showing stale text from a recycled
        // row.
        title.setText(destination == null ? "" : destination.pageTitle);
        // A null typeface with a style keeps the default family and changes only the weight. Seen
        // rows are set back to normal so that bold does not carry over on a recycled row.
        title.setTypeface(null, notification.isSeen() ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView) row.findViewById(android.R.id.text2)).setText(destination == null ? "" : destination.message);
        row.setOnClickListener(new NotificationClickListener(this, notification));
        return row;
    }
}
