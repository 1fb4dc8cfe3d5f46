/*
 * Sends ACTION_VIEW intents to a running MainActivity and checks what PlaybackController and the
 * now-playing screen do with each. The intents carry a file path, a content URI no provider
 * answers, a downloads document URI with a non-numeric id, and a URI the retriever cannot read.
 * After each intent, idle() lets the main looper handle it. waitFor and the polling loop give
 * background work time to reach the views. The checks cover the song's title and path, the shown
 * texts, live progress, the bar's width arithmetic, and seeking with the wheel after a centre tap.
 */
package app.browse;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import com.example.podclassic.R;
import com.example.podclassic.activity.MainActivity;
import com.example.podclassic.widget.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.icons.UiStrings;
import app.playback2.PlaybackController;
import app.screen.transition.ProgressTimeBar;

import static com.example.podclassic.activity.MainActivityTest.idle;
import static com.example.podclassic.activity.MainActivityTest.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigateEventTest {

    /**
     * Polls up to 50 times at 20 ms, about one second, and returns without failing, so the caller
     * must assert afterwards.
     */
    private static void waitFor(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 50 && view.getVisibility() != visibility; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void openingAFileFromAnotherAppPlaysItAndShowsNowPlaying() throws Exception {
        // Stops any earlier playback so the controller starts from a known state.
        PlaybackController.instance.stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        Screen screen = activity.get().findViewById(R.id.screen);
        // getPath normalises the path once, and that same string is used for song, the intent and
        // the assertion.
        String path = new File("/sdcard/Music/Song Title.mp3").getPath();
        song(path);

        activity.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path))));
        idle();
        assertEquals(path, PlaybackController.instance.getCurrentSong().path);
        assertTrue(PlaybackController.instance.isPlaying());
        NavigateEvent nowPlaying = (NavigateEvent) screen.currentView;
        assertEquals(UiStrings.nowPlaying, screen.header.clockLabel.getText().toString());
        assertEquals("Song Title", nowPlaying.titleText.getText().toString());
        // "1 / 1" means the opened file is the only song in the list.
        assertEquals("1 / 1", nowPlaying.extraText.getText().toString());
        // No cover: the image goes and the texts are centred.
        waitFor(nowPlaying.coverImage, View.GONE);
        assertEquals(View.GONE, nowPlaying.coverImage.getVisibility());

        // The progress bar follows the song while it plays.
        for (int i = 0; i < 100 && nowPlaying.progressBar.getCurrent() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(nowPlaying.progressBar.getCurrent() > 0);
        // The left text shows an elapsed time under ten seconds.
        assertTrue(nowPlaying.progressBar.getLeftText().startsWith("00:0"));
        // 40 of 50 minutes on a 1080 px bar: the played part is four fifths of it.
        ProgressTimeBar bar = nowPlaying.progressBar;
        // Lays the bar out at 1080 wide before setValues, so the track width has a width to scale
        // from.
        bar.layout(0, 0, 1080, bar.getHeight());
        bar.setValues(2400000, 3000000);
        assertEquals(864, bar.seekTrack.getWidth());
        // The centre switches the wheel to seeking.
        nowPlaying.onCenterTap();
        // After the centre tap, a wheel step of 2 must move the position forward by at least
        // 10000.
        int position = PlaybackController.instance.getPosition();
        nowPlaying.handleKey(2);
        idle();
        assertTrue(PlaybackController.instance.getPosition() >= position + 10000);

        // A content URI that no provider answers: the song comes from the file's own tags.
        Uri uri = Uri.parse("content://elsewhere/track/7");
        // The shadow retriever returns the title "Tagged" only for this URI.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), MediaMetadataRetriever.METADATA_KEY_TITLE, "Tagged");
        activity.newIntent(new Intent(Intent.ACTION_VIEW, uri));
        idle();
        assertEquals("Tagged", PlaybackController.instance.getCurrentSong().title);
        // A song opened from a content URI has no file path.
        assertNull(PlaybackController.instance.getCurrentSong().path);
        assertEquals("Tagged", ((NavigateEvent) screen.currentView).titleText.getText().toString());

        // A download whose document id is not a number: the song comes from its tags too.
        String downloads = "com.android.providers.downloads.documents";
        // Registers a provider for the downloads authority that answers the documents provider
        // interface, so the document URI maps to a known provider.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = downloads;
        provider.packageName = "com.android.providers.downloads";
        provider.name = "DownloadStorageProvider";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new ComponentName(provider.packageName, provider.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // "msf:12" is a document id that is not a plain number.
        Uri download = DocumentsContract.buildDocumentUri(downloads, "msf:12");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), download), MediaMetadataRetriever.METADATA_KEY_TITLE, "Downloaded");
        activity.newIntent(new Intent(Intent.ACTION_VIEW, download));
        idle();
        assertEquals("Downloaded", PlaybackController.instance.getCurrentSong().title);

        // A file the retriever cannot read opens nothing.
        Uri broken = Uri.parse("content://elsewhere/track/8");
        // Reading this URI throws, so the intent changes nothing and the previous song stays
        // current.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), broken), new IllegalArgumentException("corrupt"));
        activity.newIntent(new Intent(Intent.ACTION_VIEW, broken));
        idle();
        assertEquals("Downloaded", PlaybackController.instance.getCurrentSong().title);
    }
}
