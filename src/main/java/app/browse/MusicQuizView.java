package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;

import com.example.podclassic.widget.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

import app.icons.UiStrings;
import app.media.MediaUtils;
import app.model.Song;
import app.playback.AppUiManager;
import app.playback2.PlaybackController;
import app.screen.transition.ListScreen;

/**
 * A quiz that plays a random song and lists up to 4 titles, one of them the playing song's.
 * Activating the right title adds one to the score; every answer starts a new round.
 */
@SuppressLint("ViewConstructor")
public final class MusicQuizView extends ItemListView implements ListScreen.ItemListener {
    /** The most titles one round lists. */
    public static final int CHOICES = 4;

    public final Random random = new Random();
    /** The song playing in this round, or null when the library has no songs. */
    public Song song;
    public int score;
    /** Whether an answer has been given yet. */
    public boolean answered;
    /** Whether the last answer was right. */
    public boolean lastCorrect;

    public MusicQuizView(Context context) {
        super(context, new ArrayList<ListItem>(), UiStrings.musicQuiz, null);
        setDefaultOnItemClickListener(this);
        nextRound();
    }

    /**
     * Plays a random song and lists its title among up to 3 other distinct titles, shuffled.
     * With no songs it lists a single empty row instead.
     */
    public final void nextRound() {
        ArrayList<Song> songs = MediaUtils.getCachedSongs();
        ArrayList<ListItem> rows = new ArrayList<>();
        if (songs.isEmpty()) {
            song = null;
            rows.add(new ListItem(UiStrings.empty, null, false));
            setItemList(rows);
            return;
        }

        song = songs.get(random.nextInt(songs.size()));
        // Other titles are gathered without duplicates, so no two rows read the same.
        HashSet<String> seen = new HashSet<>();
        seen.add(song.title);
        ArrayList<String> others = new ArrayList<>();
        for (Song other : songs) {
            if (seen.add(other.title)) {
                others.add(other.title);
            }
        }

        ArrayList<String> titles = new ArrayList<>();
        titles.add(song.title);
        // A partial shuffle picks the wrong answers at random from the other titles.
        for (int i = 0; i < others.size() && titles.size() < CHOICES; i++) {
            int pick = i + random.nextInt(others.size() - i);
            Collections.swap(others, i, pick);
            titles.add(others.get(i));
        }

        Collections.shuffle(titles, random);
        for (String title : titles) {
            rows.add(new ListItem(title, null, false));
        }

        setItemList(rows);
        PlaybackController.sendAction(PlaybackController.instance, "action_set_music", song, 4);
    }

    /**
     * The result of the last answer and the score, or the quiz name before the first answer.
     */
    @Override
    public String getTitle() {
        if (!answered) {
            return UiStrings.musicQuiz;
        }

        return (lastCorrect ? UiStrings.correct : UiStrings.incorrect) + " \u00B7 " + UiStrings.score + " " + score;
    }

    @Override
    public boolean onItemSelected(int id, ListScreen listView) {
        return false;
    }

    /**
     * Answers with the activated title, starts the next round and redraws the status bar title.
     * The empty row does nothing.
     */
    @Override
    public boolean onItemActivated(int id, ListScreen listView) {
        if (song == null || id < 0 || id >= itemList.size()) {
            return false;
        }

        lastCorrect = song.title.equals(itemList.get(id).title);
        if (lastCorrect) {
            score++;
        }

        answered = true;
        nextRound();
        Screen screen = AppUiManager.screen;
        if (screen != null) {
            screen.updateTitle();
        }

        return true;
    }
}
