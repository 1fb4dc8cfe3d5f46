/*
 * Builds MusicQuizView over songs inserted into a MediaStoreProvider and checks its rows, playback
 * and scoring. quizOver inserts each title as an audio row with a unique path and gives
 * ShadowMediaPlayer media info for that path so playback can start. It then clears
 * MediaUtils.cachedSongs and constructs a new view, and rows reads the view's row titles back. The
 * provider must be set up before the first quizOver. Within the test, count and the table are
 * never reset, so the songs add up across calls.
 */
package app.browse;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.content.ContentValues;
import android.provider.MediaStore;
import app.icons.UiStrings;
import app.media.MediaUtils;
import app.playback2.PlaybackController;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MusicQuizViewTest {
    /**
     * Numbers the inserted paths across calls so each path is unique.
     */
    int count;

    MusicQuizView quizOver(String... titles) {
        for (String title : titles) {
            ContentValues song = new ContentValues();
            String path = "/music/" + count++ + ".mp3";
            song.put("_data", path);
            song.put("title", title);
            song.put("duration", 200_000);
            // 4 << 20 is 4,194,304 bytes, and the 200_000 duration matches the media info given to
            // the player.
            song.put("_size", 4 << 20);
            getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(200_000, 0));
        }
        MediaUtils.cachedSongs = null;
        return new MusicQuizView(getApplication());
    }

    static List<String> rows(MusicQuizView quiz) {
        List<String> titles = new ArrayList<>();
        for (MusicQuizView.ListItem row : quiz.itemList) titles.add(row.title);
        return titles;
    }

    @Test
    public void playsASongAmongDistinctTitlesAndScoresTheAnswers() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MusicQuizView quiz = quizOver();
        // With no songs the quiz shows one placeholder row, and activating it returns false.
        assertEquals(Collections.singletonList(UiStrings.empty), rows(quiz));
        assertFalse(quiz.onItemActivated(0, quiz));
        quiz = quizOver("Alpha", "Alpha", "Beta");
        // Duplicate titles appear only once among the rows.
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta")), new HashSet<>(rows(quiz)));
        assertEquals(2, rows(quiz).size());

        quiz = quizOver("Gamma", "Delta", "Echo");
        assertEquals(UiStrings.musicQuiz, quiz.getTitle());
        List<String> rows = rows(quiz);
        // Six songs with five distinct titles now exist, and the quiz shows four distinct titles
        // that include the one playing.
        assertEquals(4, new HashSet<>(rows).size());
        assertTrue(rows.contains(quiz.song.title));
        // The quiz song is the first entry in the controller's list, and it is already playing.
        assertSame(quiz.song, PlaybackController.instance.songs.get(0));
        assertTrue(PlaybackController.instance.player.isPlaying());

        assertTrue(quiz.onItemActivated(rows.indexOf(quiz.song.title), quiz));
        // A correct answer puts the verdict and score 1 in the title.
        assertEquals(UiStrings.correct + " \u00B7 " + UiStrings.score + " 1", quiz.getTitle());
        rows = rows(quiz);
        rows.remove(quiz.song.title);
        // Picking any other row marks the answer incorrect and leaves the score at 1.
        assertTrue(quiz.onItemActivated(rows(quiz).indexOf(rows.get(0)), quiz));
        assertEquals(UiStrings.incorrect + " \u00B7 " + UiStrings.score + " 1", quiz.getTitle());
        // Index 4 is past the four rows, so activation returns false.
        assertFalse(quiz.onItemActivated(4, quiz));
        // Stops playback so it does not carry on after the test.
        PlaybackController.sendAction(PlaybackController.instance, "action_stop", null, 2);
    }
}
