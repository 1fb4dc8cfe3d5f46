/*
 * Holds the app's UI labels as public static strings, read from the application context's string
 * resources when the class is first initialized, and read again each time loadStrings is called.
 * The fields start as empty strings. The static block then calls loadStrings, which looks up each
 * resource, passes the result with a label to MediaUtils.checkNotNullValue and stores it.
 * getString is a one-off lookup through the same context and stores nothing. Both need
 * BaseApplication.instance to hold a usable context before this class is first touched.
 */
package app.icons;

import android.content.Context;

import com.example.podclassic.R;
import com.example.podclassic.base.BaseApplication;
import app.media.MediaUtils;

/**
 * Callers read the fields directly, not through an object. Every field except INSTANCE is written
 * by loadStrings, so a new label needs both a field here and an assignment there, or it stays
 * empty.
 */
public final class UiStrings {

    /**
     * Empty until loadStrings runs, so a read before then gets an empty label rather than null.
     * song comes from R.string.song near the start of loadStrings; score is set much later, from
     * R.string.score.
     */
    public static String song= "";
    public static String score= "";

    public static String photo= "";

    public static String video= "";

    /**
     * Loaded from R.string.extra_application. The field name and the resource key differ, so
     * search by the key when tracing where it is set.
     */
    public static String extraApplication= "";

    public static String file= "";

    /**
     * internalStorage and sdcard come from R.string.internal_storage and R.string.sdcard, and both
     * are read in one run of loadStrings.
     */
    public static String internalStorage= "";

    public static String sdcard= "";

    public static String settings= "";

    public static String shufflePlay= "";

    /**
     * nowPlaying and currentPlaylist come from now_playing and current_playlist, read a few
     * lookups apart in loadStrings.
     */
    public static String nowPlaying= "";

    public static String currentPlaylist= "";

    public static String music= "";

    public static String album= "";

    public static String current= "";

    public static String save= "";

    public static String artist= "";

    public static String saveFolder= "";

    public static String saveMusic= "";

    public static String correct= "";

    /**
     * correct and incorrect are loaded in reverse order, incorrect first. The order has no effect
     * because each lookup reads the context on its own.
     */
    public static String incorrect= "";

    public static String saveArtist= "";

    public static String saveAlbum= "";

    /**
     * Filled from R.string.cover_flow.
     */
    public static String coverFlow= "";

    public static String all= "";

    public static String folder= "";

    public static String empty= "";

    public static String game= "";

    public static String brick= "";

    /**
     * Filled from R.string.music_quiz.
     */
    public static String musicQuiz= "";

    public static String about= "";

    public static String capacity= "";

    /**
     * capacityAvailable comes from capacity_available and is read right after capacity.
     */
    public static String capacityAvailable= "";

    public static String version= "";

    /**
     * sn, model and format each come from a resource key of the same name.
     */
    public static String sn= "";

    public static String model= "";

    public static String format= "";

    /**
     * sleepTime comes from sleep_time; minute, enable and disable are loaded separately, each from
     * its own key.
     */
    public static String sleepTime= "";

    public static String disable= "";

    public static String enable= "";

    public static String minute= "";

    public static String language= "";

    /**
     * languageEn, languageCn and languageTw come from language_en, language_cn and language_tw.
     * Like every other field, they are resolved through the same context.
     */
    public static String languageEn= "";

    public static String languageCn= "";

    public static String languageTw= "";

    public static String equalizer= "";

    public static String playMode= "";

    public static String repeatMode= "";

    public static String nightMode= "";

    /**
     * Filled from R.string.play_with_other.
     */
    public static String playWithOther= "";

    public static String touchFeedback= "";

    public static String theme= "";

    public static String showLyric= "";

    public static String showInfo= "";

    public static String autoPlay= "";

    /**
     * resetAllSettings and resetAll come from two distinct keys, reset_all_settings and reset_all,
     * which are read one after the other and are easy to swap.
     */
    public static String resetAllSettings= "";

    public static String resetAll= "";

    public static String cancel= "";

    public static String reset= "";

    public static String showTime= "";

    /**
     * keepPlaying and auto are declared last but assigned early in loadStrings, right after
     * saveMusic.
     */
    public static String keepPlaying= "";

    public static String auto= "";


    public static final UiStrings INSTANCE= null;

    static {
        // The static block comes after every field initializer, so its assignments win. If it were
        // moved above them, the empty-string initializers would run afterwards and wipe the loaded
        // labels. If the lookup throws here, class initialization fails, and any later use of
        // UiStrings fails as well.
        loadStrings();
    }


    /**
     * Resolves one resource id on demand without touching the cached fields. Use it for labels
     * that have no field here.
     */
    public static String getString(int id) {
        // The context is read on every call, so the result reflects the resources' current
        // configuration. An id with no resource makes Android throw Resources.NotFoundException.
        String string = BaseApplication.instance.getContext().getString(id);
        // The label passed names the lookup. The check runs before the value is returned to the
        // caller.
        MediaUtils.checkNotNullValue(string, "BaseApplication.context.getString(id)");
        return string;
    }

    /**
     * Overwrites every label from the current context, so calling it again after the resources'
     * configuration changes, for example a locale switch, refreshes the fields. It is not
     * synchronized and the fields are not volatile, so another thread may see some fields updated
     * and others not while a reload is in progress.
     */
    public static void loadStrings() {
        // Fetched once and reused for every lookup below, so all labels set in one call come from
        // the same context.
        Context context = BaseApplication.instance.getContext();
        // Each step follows one pattern: look up, check with a label quoting the lookup, then
        // assign. Because the check comes before the assignment, a field is written only after its
        // value has been checked.
        String string_song = context.getString(R.string.song);
        MediaUtils.checkNotNullValue(string_song, "getString(R.string.song)");
        song = string_song;
        String string_white = context.getString(R.string.theme_white);
        MediaUtils.checkNotNullValue(string_white, "getString(R.string.theme_white)");
        String string_photo = context.getString(R.string.photo);
        MediaUtils.checkNotNullValue(string_photo, "getString(R.string.photo)");
        photo = string_photo;
        String string_video = context.getString(R.string.video);
        MediaUtils.checkNotNullValue(string_video, "getString(R.string.video)");
        video = string_video;
        String string_extra = context.getString(R.string.extra_application);
        MediaUtils.checkNotNullValue(string_extra, "getString(R.string.extra_application)");
        extraApplication = string_extra;
        String string_settings = context.getString(R.string.settings);
        MediaUtils.checkNotNullValue(string_settings, "getString(R.string.settings)");
        settings = string_settings;
        String string_shuffle = context.getString(R.string.shuffle_play);
        MediaUtils.checkNotNullValue(string_shuffle, "getString(R.string.shuffle_play)");
        shufflePlay = string_shuffle;
        String string_now_playing = context.getString(R.string.now_playing);
        MediaUtils.checkNotNullValue(string_now_playing, "getString(R.string.now_playing)");
        nowPlaying = string_now_playing;
        String string_file = context.getString(R.string.file);
        MediaUtils.checkNotNullValue(string_file, "getString(R.string.file)");
        file = string_file;
        // Storage labels: internal_storage, then sdcard.
        String string_storage = context.getString(R.string.internal_storage);
        MediaUtils.checkNotNullValue(string_storage, "getString(R.string.internal_storage)");
        internalStorage = string_storage;
        String string_sdcard = context.getString(R.string.sdcard);
        MediaUtils.checkNotNullValue(string_sdcard, "getString(R.string.sdcard)");
        sdcard = string_sdcard;
        String string_current_playlist = context.getString(R.string.current_playlist);
        MediaUtils.checkNotNullValue(string_current_playlist, "getString(R.string.current_playlist)");
        currentPlaylist = string_current_playlist;
        String string_music = context.getString(R.string.music);
        MediaUtils.checkNotNullValue(string_music, "getString(R.string.music)");
        music = string_music;
        String string_album = context.getString(R.string.album);
        MediaUtils.checkNotNullValue(string_album, "getString(R.string.album)");
        album = string_album;
        String string_artist = context.getString(R.string.artist);
        MediaUtils.checkNotNullValue(string_artist, "getString(R.string.artist)");
        artist = string_artist;
        String string_save_folder = context.getString(R.string.save_folder);
        MediaUtils.checkNotNullValue(string_save_folder, "getString(R.string.save_folder)");
        saveFolder = string_save_folder;
        String string_save_music = context.getString(R.string.save_music);
        MediaUtils.checkNotNullValue(string_save_music, "getString(R.string.save_music)");
        saveMusic = string_save_music;
        // keep_playing and auto are read here, between the save labels. Their fields sit at the
        // end of the declarations, but the order of lookups does not change any result.
        String string_keep_playing = context.getString(R.string.keep_playing);
        MediaUtils.checkNotNullValue(string_keep_playing, "getString(R.string.keep_playing)");
        keepPlaying = string_keep_playing;
        String string_auto = context.getString(R.string.auto);
        MediaUtils.checkNotNullValue(string_auto, "getString(R.string.auto)");
        auto = string_auto;
        String string_save_artist = context.getString(R.string.save_artist);
        MediaUtils.checkNotNullValue(string_save_artist, "getString(R.string.save_artist)");
        saveArtist = string_save_artist;
        String string_save_album = context.getString(R.string.save_album);
        MediaUtils.checkNotNullValue(string_save_album, "getString(R.string.save_album)");
        saveAlbum = string_save_album;
        String string_cover_flow = context.getString(R.string.cover_flow);
        MediaUtils.checkNotNullValue(string_cover_flow, "getString(R.string.cover_flow)");
        coverFlow = string_cover_flow;
        String string_all = context.getString(R.string.all);
        MediaUtils.checkNotNullValue(string_all, "getString(R.string.all)");
        all = string_all;
        String string_empty = context.getString(R.string.empty);
        MediaUtils.checkNotNullValue(string_empty, "getString(R.string.empty)");
        empty = string_empty;
        String string_game = context.getString(R.string.game);
        MediaUtils.checkNotNullValue(string_game, "getString(R.string.game)");
        game = string_game;
        String string_brick = context.getString(R.string.brick);
        MediaUtils.checkNotNullValue(string_brick, "getString(R.string.brick)");
        brick = string_brick;
        String string_quiz = context.getString(R.string.music_quiz);
        MediaUtils.checkNotNullValue(string_quiz, "getString(R.string.music_quiz)");
        musicQuiz = string_quiz;
        String string_about = context.getString(R.string.about);
        MediaUtils.checkNotNullValue(string_about, "getString(R.string.about)");
        about = string_about;
        // capacity and capacity_available are read together, so both labels come from the same
        // configuration.
        String string_capacity = context.getString(R.string.capacity);
        MediaUtils.checkNotNullValue(string_capacity, "getString(R.string.capacity)");
        capacity = string_capacity;
        String string_available = context.getString(R.string.capacity_available);
        MediaUtils.checkNotNullValue(string_available, "getString(R.string.capacity_available)");
        capacityAvailable = string_available;
        String string_version = context.getString(R.string.version);
        MediaUtils.checkNotNullValue(string_version, "getString(R.string.version)");
        version = string_version;
        String string_sn = context.getString(R.string.sn);
        MediaUtils.checkNotNullValue(string_sn, "getString(R.string.sn)");
        sn = string_sn;
        String string_model = context.getString(R.string.model);
        MediaUtils.checkNotNullValue(string_model, "getString(R.string.model)");
        model = string_model;
        String string_format = context.getString(R.string.format);
        MediaUtils.checkNotNullValue(string_format, "getString(R.string.format)");
        format = string_format;
        String string_sleep = context.getString(R.string.sleep_time);
        MediaUtils.checkNotNullValue(string_sleep, "getString(R.string.sleep_time)");
        sleepTime = string_sleep;
        String string_disable = context.getString(R.string.disable);
        MediaUtils.checkNotNullValue(string_disable, "getString(R.string.disable)");
        disable = string_disable;
        String string_app = context.getString(R.string.application);
        MediaUtils.checkNotNullValue(string_app, "getString(R.string.application)");
        // score is read here rather than next to song. Keep this in mind when looking for where a
        // field is assigned.
        String string_score = context.getString(R.string.score);
        MediaUtils.checkNotNullValue(string_score, "getString(R.string.score)");
        score = string_score;
        String string_incorrect = context.getString(R.string.incorrect);
        MediaUtils.checkNotNullValue(string_incorrect, "getString(R.string.incorrect)");
        incorrect = string_incorrect;
        String string_correct = context.getString(R.string.correct);
        MediaUtils.checkNotNullValue(string_correct, "getString(R.string.correct)");
        correct = string_correct;
        String string_folder = context.getString(R.string.folder);
        MediaUtils.checkNotNullValue(string_folder, "getString(R.string.folder)");
        folder = string_folder;
        String string_current = context.getString(R.string.current);
        MediaUtils.checkNotNullValue(string_current, "getString(R.string.current)");
        current = string_current;
        String string_save = context.getString(R.string.save);
        MediaUtils.checkNotNullValue(string_save, "getString(R.string.save)");
        save = string_save;
        String string_about_me = context.getString(R.string.about_me);
        MediaUtils.checkNotNullValue(string_about_me, "getString(R.string.about_me)");
        String string_show_time = context.getString(R.string.show_time);
        MediaUtils.checkNotNullValue(string_show_time, "getString(R.string.show_time)");
        showTime = string_show_time;
        String string_enable = context.getString(R.string.enable);
        MediaUtils.checkNotNullValue(string_enable, "getString(R.string.enable)");
        enable = string_enable;
        String string_minute = context.getString(R.string.minute);
        MediaUtils.checkNotNullValue(string_minute, "getString(R.string.minute)");
        minute = string_minute;
        // From here on, the locals reuse field names, so each store names the class explicitly. A
        // bare language = language would assign the local to itself and leave the field at its old
        // value.
        String language = context.getString(R.string.language);
        MediaUtils.checkNotNullValue(language, "getString(R.string.language)");
        UiStrings.language = language;
        String lang_en = context.getString(R.string.language_en);
        MediaUtils.checkNotNullValue(lang_en, "getString(R.string.language_en)");
        languageEn = lang_en;
        // Each language label gets its own local and its own check before being stored.
        String lang_cn = context.getString(R.string.language_cn);
        MediaUtils.checkNotNullValue(lang_cn, "getString(R.string.language_cn)");
        languageCn = lang_cn;
        String lang_tw = context.getString(R.string.language_tw);
        MediaUtils.checkNotNullValue(lang_tw, "getString(R.string.language_tw)");
        languageTw = lang_tw;
        // equalizer and playMode shadow their fields as well, so the stores below are qualified
        // the same way.
        String equalizer = context.getString(R.string.equalizer);
        MediaUtils.checkNotNullValue(equalizer, "getString(R.string.equalizer)");
        UiStrings.equalizer = equalizer;
        String playMode = context.getString(R.string.play_mode);
        MediaUtils.checkNotNullValue(playMode, "getString(R.string.play_mode)");
        UiStrings.playMode = playMode;
        String playModeSingle = context.getString(R.string.play_mode_single);
        MediaUtils.checkNotNullValue(playModeSingle, "getString(R.string.play_mode_single)");
        String playModeShuffle = context.getString(R.string.play_mode_shuffle);
        MediaUtils.checkNotNullValue(playModeShuffle, "getString(R.string.play_mode_shuffle)");
        String playModeOrder = context.getString(R.string.play_mode_order);
        MediaUtils.checkNotNullValue(playModeOrder, "getString(R.string.play_mode_order)");
        // repeat_mode is stored in the qualified field repeatMode.
        String repeatMode = context.getString(R.string.repeat_mode);
        MediaUtils.checkNotNullValue(repeatMode, "getString(R.string.repeat_mode)");
        UiStrings.repeatMode = repeatMode;
        String repeatModeNone = context.getString(R.string.repeat_mode_none);
        MediaUtils.checkNotNullValue(repeatModeNone, "getString(R.string.repeat_mode_none)");
        String repeatModeAll = context.getString(R.string.repeat_mode_all);
        MediaUtils.checkNotNullValue(repeatModeAll, "getString(R.string.repeat_mode_all)");
        String nightMode = context.getString(R.string.night_mode);
        MediaUtils.checkNotNullValue(nightMode, "getString(R.string.night_mode)");
        UiStrings.nightMode = nightMode;
        String playWithOther = context.getString(R.string.play_with_other);
        MediaUtils.checkNotNullValue(playWithOther, "getString(R.string.play_with_other)");
        UiStrings.playWithOther = playWithOther;
        // The local here is named feedback, not touchFeedback, so no class qualifier is needed for
        // this store, unlike the shadowing names around it.
        String feedback = context.getString(R.string.touch_feedback);
        MediaUtils.checkNotNullValue(feedback, "getString(R.string.touch_feedback)");
        touchFeedback = feedback;
        String vibrate = context.getString(R.string.vibrate);
        MediaUtils.checkNotNullValue(vibrate, "getString(R.string.vibrate)");
        String sound = context.getString(R.string.sound);
        MediaUtils.checkNotNullValue(sound, "getString(R.string.sound)");
        String soundAndVibrate = context.getString(R.string.sound_and_vibrate);
        MediaUtils.checkNotNullValue(soundAndVibrate, "getString(R.string.sound_and_vibrate)");
        // theme is stored through the class name because the local shares the field's name.
        String theme = context.getString(R.string.theme);
        MediaUtils.checkNotNullValue(theme, "getString(R.string.theme)");
        UiStrings.theme = theme;
        String themeRed = context.getString(R.string.theme_red);
        MediaUtils.checkNotNullValue(themeRed, "getString(R.string.theme_red)");
        String themeBlack = context.getString(R.string.theme_black);
        MediaUtils.checkNotNullValue(themeBlack, "getString(R.string.theme_black)");
        // show_lyric, show_info and auto_play use underscore locals, so their stores need no
        // qualifier.
        String show_lyric = context.getString(R.string.show_lyric);
        MediaUtils.checkNotNullValue(show_lyric, "getString(R.string.show_lyric)");
        showLyric = show_lyric;
        String show_info = context.getString(R.string.show_info);
        MediaUtils.checkNotNullValue(show_info, "getString(R.string.show_info)");
        showInfo = show_info;
        String auto_play = context.getString(R.string.auto_play);
        MediaUtils.checkNotNullValue(auto_play, "getString(R.string.auto_play)");
        autoPlay = auto_play;
        // The two reset labels follow: reset_all_settings into resetAllSettings, and reset_all
        // into resetAll.
        String reset_settings = context.getString(R.string.reset_all_settings);
        MediaUtils.checkNotNullValue(reset_settings, "getString(R.string.reset_all_settings)");
        resetAllSettings = reset_settings;
        String reset_all = context.getString(R.string.reset_all);
        MediaUtils.checkNotNullValue(reset_all, "getString(R.string.reset_all)");
        resetAll = reset_all;
        // cancel and reset are stored last, each qualified because its local shares the field's
        // name. Once this returns, every field holds the context's current text.
        String cancel = context.getString(R.string.cancel);
        MediaUtils.checkNotNullValue(cancel, "getString(R.string.cancel)");
        UiStrings.cancel = cancel;
        String reset = context.getString(R.string.reset);
        MediaUtils.checkNotNullValue(reset, "getString(R.string.reset)");
        UiStrings.reset = reset;
    }
}
