/*
 * Holds the fields both notification views share and fills them into a RemoteViews for a given
 * layout. Subclasses call build(layout) with their own layout and then add their own parts to the
 * result. The setters only store values, so they may be called in any order before build, and each
 * build inflates fresh views from the current values.
 */
package com.lorredex.push.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import ir.quadebex.android.R;

import java.util.List;

/**
 * What the collapsed and expanded views of a template-1 notification share: title (in the
 * notification's colour), text, icon (none hides it) and, where the views draw them, the actions.
 */
abstract class NotificationViewBuilder<B extends NotificationViewBuilder<B>> {
    final Context context;
    /**
     * Starts at 0, which build treats as no colour.
     */
    private int color;
    private CharSequence title;
    private String text;
    private Bitmap icon;
    private List<NotificationCompat.Action> actions;

    NotificationViewBuilder(Context context) {
        this.context = context;
    }

    /**
     * The generic parameter lets every setter return the subclass type, so a chain such as
     * setTitle(...).setImage(...) compiles on ExpandedViewBuilder. The cast holds because each
     * subclass names itself as B.
     */
    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setColor(int color) {
        this.color = color;
        return self();
    }

    public B setTitle(CharSequence title) {
        this.title = title;
        return self();
    }

    public B setText(String text) {
        this.text = text;
        return self();
    }

    public B setIcon(Bitmap icon) {
        this.icon = icon;
        return self();
    }

    public B setActions(List<NotificationCompat.Action> actions) {
        this.actions = actions;
        return self();
    }

    RemoteViews build(int layout) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        views.setTextViewText(R.id.push_title, title);
        // 0 (none set) and -1 (the client's "no colour in the manifest") keep the layout's readable text colour
        if (color != 0 && color != -1) views.setTextColor(R.id.push_title, color);
        views.setTextViewText(R.id.push_text, text);
        if (icon == null) {
            views.setViewVisibility(R.id.push_icon, View.GONE);
        } else {
            views.setImageViewBitmap(R.id.push_icon, icon);
        }
        if (actions != null) {
            for (NotificationCompat.Action action : actions) {
                // One small view per action, added to push_actions in list order. A null or empty
                // list adds none.
                RemoteViews button = new RemoteViews(context.getPackageName(), R.layout.push_notification_action);
                button.setTextViewText(R.id.push_action, action.getTitle());
                button.setOnClickPendingIntent(R.id.push_action, action.getActionIntent());
                views.addView(R.id.push_actions, button);
            }
        }
        return views;
    }
}
