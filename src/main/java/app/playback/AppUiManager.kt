package app.playback

import android.content.res.Configuration
import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import app.icons.Theme
import app.icons.UiStrings
import app.playback2.PlaybackController
import app.store.Prefs
import com.example.podclassic.activity.MainActivity
import com.example.podclassic.base.BaseApplication
import com.example.podclassic.widget.Screen
import com.example.podclassic.widget.SlideController
import java.util.Locale

/**
 * Holds the views of the player and does what the whole UI does: push and pop screens, colours,
 * night mode and language.
 */
object AppUiManager {
    @JvmField
    val instance = this

    @JvmField
    var screen: Screen? = null

    @JvmField
    var mainActivity: MainActivity? = null

    @JvmField
    var slideController: SlideController? = null

    @JvmField
    var nightModeView: View? = null

    private var lastRefresh = 0L

    /** Pushes a screen, which must be a View, sliding it in. */
    fun showView(view: PlayableScreen) {
        val screen = screen ?: return
        screen.screenLayout.add(view as View)
        screen.currentView = view
        screen.updateTitle()
    }

    /** Goes back one screen; false at the root. */
    fun goBack(): Boolean {
        val screen = screen ?: return false
        val shown = screen.screenLayout.remove() ?: return false
        screen.currentView = shown as PlayableScreen
        screen.updateTitle()
        return true
    }

    /** Redraws the wheel and the screen, at most once every 50 ms. */
    fun refreshThrottled() {
        val now = SystemClock.uptimeMillis()
        if (now - lastRefresh < 50) return
        lastRefresh = now
        slideController?.invalidate()
        screen?.invalidate()
    }

    fun stopPlayback() {
        PlaybackController.sendAction(PlaybackController.instance, "action_stop", null, 6)
    }

    /** Colours the wheel and the player's body from the theme. */
    fun applyThemeColors() {
        val theme = Theme.INSTANCE
        slideController?.run {
            colorController = theme.wheelColor()
            colorButton = theme.buttonColor()
        }
        mainActivity?.window?.decorView?.setBackgroundColor(theme.bodyColor())
        lastRefresh = 0L
    }

    /** Darkens the whole player while the night mode setting is on. */
    fun applyNightMode() {
        nightModeView?.visibility = if (Prefs.getBoolean(Prefs.NIGHT_MODE)) View.VISIBLE else View.GONE
    }

    /** Sets the app's locale from the language setting (the device's when empty) and reloads the labels. */
    fun applyLanguage() {
        val tag = Prefs.getString(Prefs.LANGUAGE)
        val locale = if (tag.isEmpty()) Resources.getSystem().configuration.locales[0] else Locale.forLanguageTag(tag)
        Locale.setDefault(locale)
        val resources = BaseApplication.instance.getContext().resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        UiStrings.loadStrings()
    }
}
