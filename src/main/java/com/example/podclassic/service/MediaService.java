/*
 * Runs the favourites database, the media session and the playback notification, and dispatches
 * the actions started by intents. onCreate builds everything in dependency order: the session
 * first, then the notification that needs its token, then a playlist listener that rebuilds the
 * notification on each change. onStartCommand dispatches the intent's action and then refreshes
 * the notification, except for stop, which tears it down. The favourites database is shared:
 * toggleFavorite writes it, and updateNotification reads it through isFavorite to label the
 * favourite button. onDestroy undoes the setup, stopping observation before the notification and
 * session go away.
 */
package com.example.podclassic.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.example.podclassic.R;

import app.model.Song;
import app.notify.MediaAction;
import app.notify.NotificationBuilder;
import app.playback.LiveDataRegistry;
import app.playback2.MediaNotification;
import app.playback2.PlaybackController;
import app.store.SchemaHelper;
import app.util.ObservableValue;

/**
 * Runs the media session and the playback notification, and carries out the actions sent by the
 * notification, the widget and media buttons.
 */
public final class MediaService extends Service {
    /**
     * One id is used by startForeground, notify and cancel, so all three address the same
     * notification.
     */
    private static final int NOTIFICATION_ID = 1;

    public MediaSessionCompat session;
    public MediaNotification mediaNotification;
    public final LiveDataRegistry registry = new LiveDataRegistry();
    /** The paths of the favourite songs, one row each. */
    public SchemaHelper favorites;
    /** Pauses when the headphones are pulled out, as on any intent that is not a media button. */
    private final MediaBroadcastReceiver noisyReceiver = new MediaBroadcastReceiver();

    @Override
    public final void onCreate() {
        super.onCreate();
        // The path is the primary key, so one song can have at most one row; the conflict-ignoring
        // insert in toggleFavorite relies on this.
        favorites = new SchemaHelper(this, "favorite.db", "CREATE TABLE favorite (path TEXT PRIMARY KEY)");
        session = new MediaSessionCompat(this, "MediaService");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                // The button intent is handled by a new receiver, and returning true tells the
                // session the event is consumed, so its default handling does not also run.
                new MediaBroadcastReceiver().onReceive(MediaService.this, mediaButtonEvent);
                return true;
            }
        });
        session.setActive(true);
        // Registered for the whole life of the service; onDestroy unregisters the same instance.
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Needs the session token, so it can only be built after the session exists.
        mediaNotification = new MediaNotification(this, session.getSessionToken());
        // The flag is paired with onDestroy, which clears it before removing the registry from the
        // playlist.
        registry.observing = true;
        registry.observe(PlaybackController.playlist, new ObservableValue.Listener() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onChanged() {
                // Each playlist change rebuilds the notification, so the song and play state it
                // shows follow playback.
                updateNotification();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null; then no action runs and the notification is only refreshed.
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case "action_prev":
                case "action_next":
                case "action_play_pause":
                    // Previous, next and play/pause are passed on unchanged as the action string.
                    PlaybackController.sendAction(PlaybackController.instance, action, null, 6);
                    break;
                case "action_stop":
                    PlaybackController.sendAction(PlaybackController.instance, action, null, 6);
                    removeNotification();
                    stopSelf();
                    // Returns before the refresh at the end, which would otherwise post the
                    // notification again right after it was removed.
                    return START_NOT_STICKY;
                case "action_volume_up":
                    adjustVolume(AudioManager.ADJUST_RAISE);
                    break;
                case "action_volume_down":
                    adjustVolume(AudioManager.ADJUST_LOWER);
                    break;
                case "action_favorite_change":
                    toggleFavorite();
                    break;
                default:
                    break;
            }
        }
        // Runs after every handled or unknown action; for example, after a favourite toggle the
        // button title switches between "favorite" and "unfavorite".
        updateNotification();
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Observation stops first, so a late playlist change cannot post the notification after
        // removeNotification below.
        registry.observing = false;
        PlaybackController.playlist.removeListener(registry);
        removeNotification();
        unregisterReceiver(noisyReceiver);
        // The session is deactivated before it is released; the database is closed last, after
        // nothing reads it.
        session.setActive(false);
        session.release();
        favorites.close();
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    private void adjustVolume(int direction) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            // FLAG_SHOW_UI shows the system volume panel for the music stream.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
        }
    }

    /** Adds the current song to the favourites, or removes it when it is one already. */
    private void toggleFavorite() {
        Song song = PlaybackController.instance.getCurrentSong();
        // Without a current song or a path there is no row key, so nothing changes.
        if (song == null || song.path == null) return;
        SQLiteDatabase db = favorites.getWritableDatabase();
        // Checks first, then deletes or inserts: a path with a row is removed, one without is
        // added.
        if (isFavorite(song.path)) {
            db.delete("favorite", "path = ?", new String[]{song.path});
        } else {
            ContentValues values = new ContentValues();
            values.put("path", song.path);
            db.insertWithOnConflict("favorite", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    private boolean isFavorite(String path) {
        if (path == null) return false;
        try (Cursor cursor = favorites.getReadableDatabase()
                .rawQuery("SELECT 1 FROM favorite WHERE path = ? LIMIT 1", new String[]{path})) {
            // moveToFirst is true only when a row matched; the cursor is closed by
            // try-with-resources.
            return cursor.moveToFirst();
        }
    }

    /**
     * Shows the current song with favourite, prev, play/pause, next and stop buttons, in that
     * order, and keeps the service in the foreground; with no song the notification is removed.
     */
    private void updateNotification() {
        Song song = PlaybackController.instance.getCurrentSong();
        // With no current song nothing can be shown, so the notification is taken down instead of
        // left stale.
        if (song == null) {
            removeNotification();
            return;
        }
        NotificationBuilder builder = mediaNotification.notification;
        // The builder is reused across refreshes, so without clearing, each refresh would add five
        // more buttons.
        builder.actions.clear();
        boolean favorite = isFavorite(song.path);
        // No heart or star drawable exists, so the plain menu icon stands for the favourite
        // button and its title tells the state.
        builder.addAction(new MediaAction.ActionBuilder(
                IconCompat.createWithResource(this, R.drawable.ic_menu_white_24dp),
                favorite ? "unfavorite" : "favorite", mediaNotification.favoriteIntent).build());
        builder.addAction(mediaNotification.prevAction);
        // Playing shows a pause icon and title; paused or stopped shows play.
        boolean playing = PlaybackController.instance.isPlaying();
        builder.addAction(new MediaAction.ActionBuilder(
                IconCompat.createWithResource(this, playing ? R.drawable.ic_pause_white_24dp : R.drawable.ic_play_arrow_grey_800_36dp),
                playing ? "pause" : "play", mediaNotification.playPauseIntent).build());
        builder.addAction(mediaNotification.nextAction);
        builder.addAction(mediaNotification.stopAction);
        builder.setContentTitle(song.title);
        builder.setContentText(song.artist + " - " + song.album);
        Notification notification = builder.build();
        try {
            // Keeps the service in the foreground while a song is shown.
            startForeground(NOTIFICATION_ID, notification);
        } catch (RuntimeException e) {
            // Refused when the foreground service is not allowed; the notification still shows.
            Log.w("MediaService", "cannot start in the foreground", e);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(NOTIFICATION_ID, notification);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void removeNotification() {
        // stopForeground(true) drops the foreground notification; the cancel also clears one
        // posted through notify when starting in the foreground was refused.
        stopForeground(true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
