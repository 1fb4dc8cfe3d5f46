/*
 * Drives MainActivity under Robolectric through the click wheel, the back key, permission results
 * and broadcasts. It checks the Screen, the status bar, the preferences and the shared
 * PlaybackController. The static helpers are also used by the playback and service tests. start
 * resets the controller and builds the activity, and idle advances the main looper. song registers
 * fake media info so a path can play, and touch, tap and hold turn wheel angles into touch events.
 */
package com.example.podclassic.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.podclassic.R;
import com.example.podclassic.widget.Screen;
import com.example.podclassic.widget.SlideController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

import app.fragment.ScreenFragment;
import app.icons.UiStrings;
import app.media.MediaUtils;
import app.model.Song;
import app.playback.AppUiManager;
import app.playback2.PlaybackController;
import app.screen.transition.ListScreen;
import app.icons.PlayerIcons;
import app.screen.transition.StatusBar;
import app.store.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * With granted true, both storage permissions exist before setup, so the activity can show its
     * screen at once. With false, the permission request stays pending, which
     * asksForStorageAndAnswersBothWays relies on.
     */
    public static MainActivity start(boolean granted) {
        // The controller outlives an activity, as in the app's process.
        PlaybackController.instance.stop();
        Application application = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted during setup before the caller inspects any views.
        idle();
        return controller.get();
    }

    public static void idle() {
        // Moves the main looper's clock forward 500 ms and runs every task due within that window,
        // not only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static Song song(String path) {
        // Registers a 180000 ms duration for the path with the shadow MediaPlayer so that
        // preparing it succeeds. The same 180000 is passed to the Song. A Song built without this
        // step stays silent, as the playback test shows.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        return new Song(path, null, "", "", null, 180000, path);
    }

    public static ArrayList<String> titles(ListScreen list) {
        // Collects item titles in list order so tests can index or search them.
        ArrayList<String> titles = new ArrayList<>();
        for (ListScreen.ListItem item : list.getItemList()) {
            titles.add(item.title);
        }
        return titles;
    }

    /** Touches the wheel: radius 0 is the centre, else the middle of the ring at the angle. */
    static void touch(SlideController wheel, int action, double degrees, boolean ring) {
        // r is 0 for the centre, otherwise halfway between the inner and outer radius, the middle
        // of the ring.
        double r = ring ? (SlideController.innerRadius + SlideController.outerRadius) / 2 : 0;
        // y subtracts because screen y grows downward, so angles follow the maths convention. For
        // example, 0 degrees gives (centerX + r, centerY), the right side, and 90 gives (centerX,
        // centerY - r), the top.
        float x = (float) (SlideController.centerX + r * Math.cos(Math.toRadians(degrees)));
        float y = (float) (SlideController.centerY - r * Math.sin(Math.toRadians(degrees)));
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        wheel.dispatchTouchEvent(event);
        // MotionEvent.obtain hands out pooled objects, so each event is returned once dispatch is
        // done.
        event.recycle();
    }

    /** Holds the wheel until the long press fires, then lets go. */
    public static void hold(SlideController wheel, double degrees, boolean ring) throws InterruptedException {
        touch(wheel, MotionEvent.ACTION_DOWN, degrees, ring);
        // Polls while mTimer is set, at most 60 rounds of 50 ms, about 3 s, and idles the looper
        // each round so posted work can run. The release is sent only after that.
        for (int i = 0; i < 60 && wheel.mTimer != null; i++) {
            Thread.sleep(50);
            idle();
        }
        touch(wheel, MotionEvent.ACTION_UP, degrees, ring);
        idle();
    }

    /**
     * A down and an up at the same point with no move between them, then an idle so the effects of
     * the release are processed.
     */
    static void tap(SlideController wheel, double degrees, boolean ring) {
        touch(wheel, MotionEvent.ACTION_DOWN, degrees, ring);
        touch(wheel, MotionEvent.ACTION_UP, degrees, ring);
        idle();
    }

    @Test
    public void startsOnTheRootMenuWhenStorageMayBeRead() {
        MainActivity activity = start(true);
        Screen screen = activity.findViewById(R.id.screen);
        assertEquals(screen.model, screen.currentView);
        assertEquals(UiStrings.music, titles(screen.model).get(0));
        assertTrue(titles(screen.model).contains(UiStrings.settings));
        // No title: the status bar shows the clock.
        assertTrue(screen.header.clockLabel.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ScreenFragment);
        // Both flags are true after the first start. The settings test relies on touch feedback
        // starting out on.
        assertTrue(Prefs.getBoolean("started"));
        assertTrue(Prefs.getBoolean(Prefs.TOUCH_FEEDBACK));
    }

    @Test
    public void comesBackOnTheRootMenuWithTheLibraryWhenRecreated() throws InterruptedException {
        // Grants only the write permission and builds the activity without start, because the test
        // needs the ActivityController to recreate it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((Screen) controller.get().findViewById(R.id.screen)).model.activateSelected();
        idle();
        // With the cache cleared, a non-null value afterwards shows that the recreated activity
        // loaded the library again.
        MediaUtils.cachedSongs = null;
        Screen screen = controller.recreate().get().findViewById(R.id.screen);
        // Waits by sleeping, without idling the main looper, for at most 100 rounds of 20 ms,
        // about 2 s.
        for (int i = 0; i < 100 && MediaUtils.cachedSongs == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(screen.model, screen.currentView);
        assertNotNull(MediaUtils.cachedSongs);
    }

    @Test
    public void asksForStorageAndAnswersBothWays() {
        MainActivity activity = start(false);
        // Without a grant the activity asks for write storage and shows no fragment yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A grant fed back as the answer makes the ScreenFragment appear.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ScreenFragment);

        PlaybackController.sendAction(PlaybackController.instance, "action_set_music", song("/music/a.mp3"), 4);
        assertTrue(PlaybackController.instance.isPlaying());
        // A later denial stops playback and clears the current song.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(PlaybackController.instance.getCurrentSong());
    }

    @Test
    public void wheelTurnsOpensAndGoesBack() throws InterruptedException {
        MainActivity activity = start(true);
        Screen screen = activity.findViewById(R.id.screen);
        SlideController wheel = activity.findViewById(R.id.slide_controller);
        // Turning clockwise by two 18-degree steps moves the selection down two rows.
        touch(wheel, MotionEvent.ACTION_DOWN, 99, true);
        touch(wheel, MotionEvent.ACTION_MOVE, 81, true);
        touch(wheel, MotionEvent.ACTION_MOVE, 63, true);
        touch(wheel, MotionEvent.ACTION_MOVE, 45, true);
        touch(wheel, MotionEvent.ACTION_UP, 45, true);
        assertEquals(2, screen.model.getIndex());
        // Turning back counter-clockwise moves up again.
        touch(wheel, MotionEvent.ACTION_DOWN, 45, true);
        touch(wheel, MotionEvent.ACTION_MOVE, 63, true);
        touch(wheel, MotionEvent.ACTION_MOVE, 81, true);
        touch(wheel, MotionEvent.ACTION_UP, 81, true);
        assertEquals(1, screen.model.getIndex());

        // A centre tap opens the selected item at index 1, titled file. The header shows that
        // title in place of the clock, and the root list stays beneath, hidden.
        tap(wheel, 0, false);
        assertEquals(UiStrings.file, screen.currentView.getTitle());
        assertEquals(UiStrings.file, screen.header.clockLabel.getText().toString());
        assertEquals(View.INVISIBLE, screen.model.getVisibility());

        // A tap at 99 degrees, just left of the top of the ring, goes back one level, leaving only
        // the visible root in the layout.
        tap(wheel, 99, true);
        assertEquals(screen.model, screen.currentView);
        assertEquals(1, screen.screenLayout.getChildCount());
        assertEquals(View.VISIBLE, screen.model.getVisibility());

        // Holding the top of the ring goes back to the root menu from any depth.
        tap(wheel, 0, false);
        tap(wheel, 0, false);
        // Two centre taps have opened two levels, so three views are stacked.
        assertEquals(3, screen.screenLayout.getChildCount());
        // A press that slides off the wheel and lets go there is over: no long press follows.
        touch(wheel, MotionEvent.ACTION_DOWN, 99, true);
        long now = SystemClock.uptimeMillis();
        // The release point lies 10 pixels above the outer ring, outside the wheel.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, SlideController.centerX, SlideController.centerY - SlideController.outerRadius - 10, 0));
        Thread.sleep(700);
        idle();
        // After 700 ms of real time plus an idle, the depth is unchanged.
        assertEquals(3, screen.screenLayout.getChildCount());
        // Holding at the top returns to the root from two levels down in one step.
        hold(wheel, 99, true);
        assertEquals(screen.model, screen.currentView);
        assertEquals(1, screen.screenLayout.getChildCount());
        assertEquals(View.VISIBLE, screen.model.getVisibility());
    }

    @Test
    public void wheelSectorsControlPlayback() {
        MainActivity activity = start(true);
        SlideController wheel = activity.findViewById(R.id.slide_controller);
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song("/music/a.mp3"));
        songs.add(song("/music/b.mp3"));
        PlaybackController controller = PlaybackController.instance;
        // Ring taps at 279 degrees (just past straight down), 9 (right) and 189 (left) act on
        // these two shuffled songs. For example, 279 gives y = centerY - r·sin(279°), about
        // centerY + 0.99r, so the tap lands below the centre.
        PlaybackController.sendAction(controller, "action_shuffle", songs, 4);
        Song first = controller.getCurrentSong();

        tap(wheel, 279, true);
        assertTrue(controller.isPaused());
        tap(wheel, 279, true);
        assertTrue(controller.isPlaying());
        tap(wheel, 9, true);
        // With two songs, next always lands on the other one, and previous then returns to the
        // first.
        assertTrue(controller.getCurrentSong() != first);
        tap(wheel, 189, true);
        assertEquals(first, controller.getCurrentSong());
    }

    @Test
    public void backKeyPopsThenStopsAtTheRoot() {
        MainActivity activity = start(true);
        Screen screen = activity.findViewById(R.id.screen);
        // Opens music, the first root item, so back has a level to pop.
        screen.model.activateSelected();
        idle();
        assertEquals(UiStrings.music, screen.currentView.getTitle());
        activity.onBackPressed();
        idle();
        assertEquals(screen.model, screen.currentView);

        PlaybackController.sendAction(PlaybackController.instance, "action_set_music", song("/music/a.mp3"), 4);
        // At the root with a song loaded, back stops playback instead of leaving the screen.
        activity.onBackPressed();
        assertNull(PlaybackController.instance.getCurrentSong());
    }

    @Test
    public void statusBarShowsClockBatteryAndPlayState() {
        MainActivity activity = start(true);
        Screen screen = activity.findViewById(R.id.screen);
        StatusBar bar = screen.header;
        activity.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        // Clearing the label first proves that the time-tick broadcast rewrote it.
        bar.clockLabel.setText("");
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertTrue(bar.clockLabel.getText().toString().matches("\\d\\d:\\d\\d"));

        // Level 10 out of scale 50 is 20 percent. plugged 0 means no power source, so charging is
        // false, and status 3 is BatteryManager's discharging value.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10).putExtra("scale", 50)
                .putExtra("plugged", 0).putExtra("status", 3));
        idle();
        assertEquals(20, bar.batteryIcon.getBatteryLevel());
        assertFalse(bar.batteryIcon.charging);

        // No play-state icon is shown until something plays.
        assertNull(bar.iconView.getDrawable());
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song("/music/a.mp3"));
        PlaybackController.sendAction(PlaybackController.instance, "action_shuffle", songs, 4);
        assertEquals(((PlayerIcons.Icon) PlayerIcons.playArrowBlue.getValue()).drawable, bar.iconView.getDrawable());
        // The icon changes from the blue play arrow after the shuffle to the blue pause after
        // setting a song directly.
        PlaybackController.sendAction(PlaybackController.instance, "action_set_music", songs.get(0), 4);
        assertEquals(((PlayerIcons.Icon) PlayerIcons.pauseBlue.getValue()).drawable, bar.iconView.getDrawable());
    }

    @Test
    public void settingsChangeNightModeThemeFeedbackAndLanguageTheLook() {
        MainActivity activity = start(true);
        Screen screen = activity.findViewById(R.id.screen);
        SlideController wheel = activity.findViewById(R.id.slide_controller);
        // dispatchKey moves the selection by the entry's index counted from 0, so it lands on
        // settings.
        screen.model.dispatchKey(titles(screen.model).indexOf(UiStrings.settings));
        screen.model.activateSelected();
        idle();
        ListScreen settings = (ListScreen) screen.currentView;
        // The first settings item, night mode, reads disabled, and the second, touch feedback,
        // reads enabled.
        assertEquals(UiStrings.disable, settings.getCurrentItem().subtitle);
        // The first launch's touch feedback is on, and shows so.
        assertEquals(UiStrings.enable, settings.getItemList().get(1).subtitle);

        // Activating the item flips the preference and its subtitle, and shows the dark_mode view.
        settings.activateSelected();
        assertTrue(Prefs.getBoolean(Prefs.NIGHT_MODE));
        assertEquals(UiStrings.enable, settings.getCurrentItem().subtitle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dark_mode).getVisibility());
        // Turning the preference off directly hides the view only after window focus returns.
        Prefs.putBoolean(Prefs.NIGHT_MODE, false);
        activity.onWindowFocusChanged(true);
        assertEquals(View.GONE, activity.findViewById(R.id.dark_mode).getVisibility());

        // Moves down one item to touch feedback and turns it off.
        settings.dispatchKey(1);
        settings.activateSelected();
        assertFalse(Prefs.getBoolean(Prefs.TOUCH_FEEDBACK));

        // Keeps the wheel colour so that toggling the next item, the black theme, can be seen to
        // change it.
        int wheelColor = wheel.getColorController();
        settings.dispatchKey(1);
        settings.activateSelected();
        assertTrue(Prefs.getBoolean(Prefs.THEME_BLACK));
        assertTrue(wheelColor != wheel.getColorController());

        // commit writes synchronously, so the language is stored before applyLanguage runs.
        // Afterwards UiStrings.music matches the localized resource and is no longer the English
        // word.
        activity.getSharedPreferences("settings", 0).edit().putString(Prefs.LANGUAGE, "zh-CN").commit();
        AppUiManager.instance.applyLanguage();
        assertEquals(activity.getString(R.string.music), UiStrings.music);
        assertFalse("Music".equals(UiStrings.music));
    }
}
