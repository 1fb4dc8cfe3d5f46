/*
 * Gets the system NotificationManager from a context and registers notification channels built
 * from a ChannelConfig. The channel is always built, but it is only registered on API level 26 or
 * higher, the level where notification channels were introduced.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.HashSet;

public final class ChannelManager {
   public final NotificationManager manager;

   static {
      new HashSet<>();
   }

   public final void createChannel(ChannelConfig config) {
      NotificationChannel channel = config.build();
      if (Build.VERSION.SDK_INT >= 26) {
         this.manager.createNotificationChannel(channel);
      }

   }

   public ChannelManager(Context context) {
      super();
      this.manager = (NotificationManager)context.getSystemService("notification");
   }
}
