package app.notify;

import android.app.PendingIntent;

import androidx.core.graphics.drawable.IconCompat;

/**
 * One button of a notification: its icon, its title and the intent it sends when pressed.
 */
public final class MediaAction {
   public final IconCompat icon;
   public final CharSequence title;
   public final PendingIntent actionIntent;

   public MediaAction(IconCompat icon, CharSequence title, PendingIntent actionIntent) {
      super();
      this.icon = icon;
      this.title = title;
      this.actionIntent = actionIntent;
   }

   /** Collects the parts of an action and makes the MediaAction. */
   public static final class ActionBuilder {
      public final IconCompat icon;
      public final CharSequence title;
      public final PendingIntent intent;

      public ActionBuilder(IconCompat icon, CharSequence title, PendingIntent intent) {
         super();
         this.icon = icon;
         this.title = title;
         this.intent = intent;
      }

      public final MediaAction build() {
         return new MediaAction(this.icon, this.title, this.intent);
      }
   }
}
