/*
 * Builds the collapsed notification view by handing the shared builder the collapsed layout. Each
 * build call returns a new RemoteViews.
 */
package com.lorredex.push.notification;

import android.content.Context;
import android.widget.RemoteViews;

import ir.quadebex.android.R;

/** The collapsed view of a template-1 notification. */
public class CollapsedViewBuilder extends NotificationViewBuilder<CollapsedViewBuilder> {
    public CollapsedViewBuilder(Context context) {
        super(context);
    }

    public RemoteViews build() {
        return build(R.layout.push_notification_collapsed);
    }
}
