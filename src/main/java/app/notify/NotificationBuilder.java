/*
 * Gathers the parts of a notification through chained setters and public fields, and build() turns
 * them into a fresh framework Notification on every call without changing any field, so the
 * builder can be adjusted and built again. The embedded notification is only a holder: its icon
 * and deleteIntent go into the Notification.Builder, and its flags are ORed onto the result.
 * Actions become framework actions in the order they were added. A MediaStyle set through setStyle
 * supplies the session token and the compact-view indices.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.media.session.MediaSession;
import android.os.Build;

import java.util.ArrayList;

import app.media.MediaStyle;

/**
 * Collects the parts of a notification and makes a framework Notification of them on build().
 */
public final class NotificationBuilder {
   public final Context context;
   public final String channelId;
   public int priority;
   public int visibility;
   /**
    * Starts true, so built notifications show their time unless a caller clears it.
    */
   public boolean showWhen = true;
   public PendingIntent contentIntent;
   public int color;
   public MediaStyle style;
   public CharSequence contentTitle;
   public CharSequence contentText;
   /** The buttons in the order they were added; the compact view indices point into this. */
   public final ArrayList<MediaAction> actions = new ArrayList<>();
   /** Its icon, flags and deleteIntent are copied into each built notification. */
   public final Notification notification = new Notification();

   public NotificationBuilder(Context context, String channelId) {
      super();
      this.context = context;
      this.channelId = channelId;
   }

   /** Links the style and this builder to each other. */
   public final NotificationBuilder setStyle(MediaStyle style) {
      // The style keeps a back reference in its builder field; passing null detaches only this
      // side, so a previously set style still points here.
      this.style = style;
      if (style != null) {
         style.builder = this;
      }
      return this;
   }

   public final NotificationBuilder setContentTitle(CharSequence title) {
      this.contentTitle = title;
      return this;
   }

   public final NotificationBuilder setContentText(CharSequence text) {
      this.contentText = text;
      return this;
   }

   public final NotificationBuilder addAction(MediaAction action) {
      this.actions.add(action);
      return this;
   }

   /**
    * A new Notification of the current settings.
    */
   @SuppressWarnings("deprecation")
   public final Notification build() {
      // From API 26 a notification must name its channel, so channelId is used only there; older
      // systems get the channel-less constructor.
      Notification.Builder builder = Build.VERSION.SDK_INT >= 26
            ? new Notification.Builder(this.context, this.channelId)
            : new Notification.Builder(this.context);
      builder.setSmallIcon(this.notification.icon)
            .setContentTitle(this.contentTitle)
            .setContentText(this.contentText)
            .setPriority(this.priority)
            .setVisibility(this.visibility)
            .setShowWhen(this.showWhen)
            .setContentIntent(this.contentIntent)
            .setColor(this.color)
            .setDeleteIntent(this.notification.deleteIntent);
      for (MediaAction action : this.actions) {
         Notification.Action.Builder actionBuilder;
         // From API 23 the icon is converted into a framework Icon for the action. Older systems,
         // or an action without an icon, fall back to a resource id, which is 0 when there is no
         // icon.
         if (Build.VERSION.SDK_INT >= 23 && action.icon != null) {
            actionBuilder = new Notification.Action.Builder(
                  action.icon.toIcon(this.context), action.title, action.actionIntent);
         } else {
            actionBuilder = new Notification.Action.Builder(
                  action.icon != null ? action.icon.getResId() : 0, action.title, action.actionIntent);
         }
         builder.addAction(actionBuilder.build());
      }
      if (this.style != null) {
         Notification.MediaStyle mediaStyle = new Notification.MediaStyle();
         // The style's token is unwrapped with getToken() and cast to the framework
         // MediaSession.Token that Notification.MediaStyle expects.
         if (this.style.token != null) {
            mediaStyle.setMediaSession((MediaSession.Token) this.style.token.getToken());
         }
         // These are positions in actions, so they must be valid for the buttons added before
         // build().
         if (this.style.actionsInCompactView != null) {
            mediaStyle.setShowActionsInCompactView(this.style.actionsInCompactView);
         }
         builder.setStyle(mediaStyle);
      }
      Notification built = builder.build();
      // The flags are ORed in after builder.build(), so they are added to the flags the framework
      // builder set rather than replacing them.
      built.flags |= this.notification.flags;
      return built;
   }
}
