/*
 * Checks that ChannelManager.createChannel registers a notification channel whose id and name come
 * from a ChannelConfig, then reads it back from the system NotificationManager to confirm low
 * importance, no sound and no vibration.
 */
package app.notify;

import static org.junit.Assert.*;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    @Test
    public void createsQuietChannelsNamedByConfig() {
        Context c = RuntimeEnvironment.getApplication();
        // The id is passed to the constructor, while the display name is set afterwards as a
        // field.
        ChannelConfig named = new ChannelConfig("playback");
        named.name = "Playback";
        ChannelManager channels = new ChannelManager(c);
        channels.createChannel(named);
        NotificationManager manager = c.getSystemService(NotificationManager.class);
        NotificationChannel channel = manager.getNotificationChannel("playback");
        assertEquals("Playback", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertNull(channel.getSound());
        assertFalse(channel.shouldVibrate());
    }
}
