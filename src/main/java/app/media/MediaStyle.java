package app.media;

import android.support.v4.media.session.MediaSessionCompat;

import app.notify.NotificationBuilder;

/**
 * The media look of a notification: the session it controls and which of its actions show when
 * the notification is collapsed.
 */
public final class MediaStyle {
    public MediaSessionCompat.Token token;
    /** Indices into the builder's actions, in the order they were added. */
    public int[] actionsInCompactView;
    /** The builder this style belongs to. */
    public NotificationBuilder builder;
}
