/*
 * Checks MediaService, PodShuffleWidget and MediaBroadcastReceiver against the shared
 * PlaybackController. Each setUp shuffles two songs so that something is playing. The tests then
 * send action intents to the service, click widget buttons, or hand key events to the receiver.
 * They check the current song, the play state, the notification, the stream volume and the
 * favourites table.
 */
package com.example.podclassic.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.example.podclassic.R;
import com.example.podclassic.widget.PodShuffleWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.Song;
import app.playback2.PlaybackController;

import static com.example.podclassic.activity.MainActivityTest.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final PlaybackController controller = PlaybackController.instance;
    /**
     * Rebuilt in every setUp; the shuffle decides which song plays first, so tests read
     * getCurrentSong instead of assuming a.
     */
    private Song a, b;

    @Before
    public void play() {
        a = song("/m/a.mp3");
        b = song("/m/b.mp3");
        // A shuffle starts playback, as the playback test checks, so every test begins in the
        // playing state.
        PlaybackController.sendAction(controller, "action_shuffle", new ArrayList<>(Arrays.asList(a, b)), 4);
    }

    private Intent action(String action) {
        // An explicit intent naming the service class, carrying the action string as the command
        // to perform.
        return new Intent(context, MediaService.class).setAction(action);
    }

    @Test
    public void serviceCarriesOutTheActionsAndShowsTheNotification() {
        // create() runs only onCreate, and the intent passed to buildService is not delivered, so
        // the song stays the same until the next startCommand.
        ServiceController<MediaService> service = Robolectric.buildService(MediaService.class, action("action_next")).create();
        Song first = controller.getCurrentSong();
        // withIntent swaps in the intent to deliver, and the start id goes up by one per command.
        service.withIntent(action("action_next")).startCommand(0, 1);
        assertTrue(first != controller.getCurrentSong());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its playback notification under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(controller.getCurrentSong().title, notification.extras.getString(Notification.EXTRA_TITLE));
        // Of the five actions, index 0 is favourite, 1 sends action_prev, and 2 is play/pause,
        // titled pause while playing and play while paused. Dismissing the notification sends
        // action_stop.
        assertEquals(5, notification.actions.length);
        assertEquals("pause", notification.actions[2].title);
        assertEquals("action_prev", shadowOf(notification.actions[1].actionIntent).getSavedIntent().getAction());
        assertEquals("action_stop", shadowOf(notification.deleteIntent).getSavedIntent().getAction());

        service.withIntent(action("action_play_pause")).startCommand(0, 2);
        assertTrue(controller.isPaused());
        assertEquals("play", shadowOf(manager).getNotification(1).actions[2].title);
        service.withIntent(action("action_prev")).startCommand(0, 3);
        assertEquals(first, controller.getCurrentSong());

        AudioManager audio = (AudioManager) service.get().getSystemService(Context.AUDIO_SERVICE);
        // A known starting volume of 5 lets each command be checked as a single step up or down.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int volume = 5;
        service.withIntent(action("action_volume_up")).startCommand(0, 4);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        service.withIntent(action("action_volume_down")).startCommand(0, 5);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The favourite is kept in its table, and a second change takes it out.
        service.withIntent(action("action_favorite_change")).startCommand(0, 6);
        assertEquals("unfavorite", shadowOf(manager).getNotification(1).actions[0].title);
        // The previous command made first current again, so its path is the one stored in the
        // service's favorite table.
        try (Cursor cursor = service.get().favorites.getReadableDatabase().rawQuery("SELECT path FROM favorite", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(first.path, cursor.getString(0));
        }
        service.withIntent(action("action_favorite_change")).startCommand(0, 7);
        assertEquals("favorite", shadowOf(manager).getNotification(1).actions[0].title);

        // Stop clears the song, removes the notification and makes the service stop itself.
        service.withIntent(action("action_stop")).startCommand(0, 8);
        assertNull(controller.getCurrentSong());
        assertNull(shadowOf(manager).getNotification(1));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void unpluggedHeadphonesPauseWhileTheServiceRuns() {
        ServiceController<MediaService> service = Robolectric.buildService(MediaService.class).create();
        // The noisy broadcast pauses playback while the service exists. After destroy the same
        // broadcast leaves resumed playback running, so the reaction is tied to the service's
        // lifetime.
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.isPaused());

        service.destroy();
        PlaybackController.sendAction(controller, "action_play_pause", null, 6);
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.isPlaying());
    }

    @Test
    public void widgetButtonsSendTheirActionsToTheService() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(PodShuffleWidget.class, R.layout.pod_shuffle);
        // onUpdate fills the widget's views. Clearing the started services afterwards means each
        // click leaves exactly one new started-service intent to read.
        new PodShuffleWidget().onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
        View view = widgets.getViewFor(id);
        shadowOf(context).clearStartedServices();
        int[] buttons = {R.id.btn_prev, R.id.btn_next, R.id.btn_pause, R.id.btn_volume_up, R.id.btn_volume_down};
        String[] actions = {"action_prev", "action_next", "action_play_pause", "action_volume_up", "action_volume_down"};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(context).getNextStartedService();
            assertEquals(actions[i], started.getAction());
            assertEquals(new ComponentName(context, MediaService.class), started.getComponent());
        }
        // The root view starts an activity with action_main rather than the service.
        view.findViewById(R.id.root).performClick();
        assertEquals("action_main", shadowOf(context).getNextStartedActivity().getAction());
    }

    @Test
    public void mediaKeysActOnKeyUpAndOtherIntentsPause() {
        MediaBroadcastReceiver receiver = new MediaBroadcastReceiver();
        Song first = controller.getCurrentSong();
        Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        // A key down changes nothing; only the key up acts.
        receiver.onReceive(context, down);
        assertEquals(first, controller.getCurrentSong());
        Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
        receiver.onReceive(context, up);
        assertTrue(first != controller.getCurrentSong());
        // The headset hook pauses, and a play/pause key up resumes.
        receiver.onReceive(context, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)));
        assertTrue(controller.isPaused());
        receiver.onReceive(context, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        assertTrue(controller.isPlaying());

        // A non-button intent such as becoming noisy pauses, and the close key then stops playback
        // and clears the song.
        receiver.onReceive(context, new Intent("android.media.AUDIO_BECOMING_NOISY"));
        assertTrue(controller.isPaused());
        receiver.onReceive(context, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_CLOSE)));
        assertNull(controller.getCurrentSong());
        assertFalse(controller.isPlaying());
    }
}
