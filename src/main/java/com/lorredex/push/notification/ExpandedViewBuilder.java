/*
 * Builds the expanded notification view. The shared builder fills title, text, icon and actions
 * into the expanded layout, and then the image is set or hidden.
 */
package com.lorredex.push.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import ir.quadebex.android.R;

/** The expanded view of a template-1 notification: the collapsed parts with the media image (none hides it). */
public class ExpandedViewBuilder extends NotificationViewBuilder<ExpandedViewBuilder> {
    private Bitmap image;

    public ExpandedViewBuilder(Context context) {
        super(context);
    }

    public ExpandedViewBuilder setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public RemoteViews build() {
        RemoteViews views = build(R.layout.push_notification_expanded);
        // GONE, not INVISIBLE, so a notification without an image leaves no empty space where the
        // image would be.
        if (image == null) {
            views.setViewVisibility(R.id.push_image, View.GONE);
        } else {
            views.setImageViewBitmap(R.id.push_image, image);
        }
        return views;
    }
}
