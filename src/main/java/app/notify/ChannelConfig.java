package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * The settings of one notification channel, turned into a NotificationChannel by build().
 */
public final class ChannelConfig {
   public final String id;
   /** The name the user sees in the system settings. */
   public String name;

   public ChannelConfig(String id) {
      super();
      this.id = id;
   }

   /**
    * A channel of low importance, so updates of its notifications make no sound; null before API
    * 26, where channels do not exist.
    */
   public final NotificationChannel build() {
      if (Build.VERSION.SDK_INT < 26) {
         return null;
      }
      NotificationChannel channel = new NotificationChannel(
            this.id, this.name, NotificationManager.IMPORTANCE_LOW);
      channel.setSound(null, null);
      channel.enableVibration(false);
      return channel;
   }
}
