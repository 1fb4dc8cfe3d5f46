/*
 * Sets up the device-shaped main screen and hands its views to the shared UI manager. It also
 * opens songs passed in by intent. onCreate measures the screen, picks a top margin from the
 * height-to-width ratio and wires the slide controller to the screen. It then shows the base
 * screen fragment, either at once or after the storage permission answer arrives. onNewIntent
 * turns the intent's URI into a file path where it can, then finds the song or builds one from the
 * file's tags. It sends that song to the playback controller and posts a follow-up action to the
 * main thread.
 */
package com.example.podclassic.activity

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import app.action.MainActivityAction
import app.fragment.ScreenFragment
import app.model.Song
import app.playback.AppUiManager
import app.playback.ScreenSlideListener
import app.playback2.PlaybackController
import app.store.Prefs
import app.util.AppExecutors
import app.util.MediaUtils
import app.icons.ClockFormat

import com.example.podclassic.R
import com.example.podclassic.base.BaseApplication
import com.example.podclassic.widget.Screen
import com.example.podclassic.widget.SlideController


/**
 * 画面とコントローラーを持つメインのアクティビティです。
 */

class MainActivity : AppCompatActivity() {
    /**
     * Stays 0 when the system has no status bar height dimension. It is added to the rectangle's
     * top margin below.
     */
    var statusBarHeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ステータスバーの高さを求める
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when nothing matches, so the guard keeps the default of 0.
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        val metrics = resources.displayMetrics
        ClockFormat.screenWidth = metrics.widthPixels // スクリーンサイズをグローバル変数に
        ClockFormat.screenHeight = metrics.heightPixels
        setContentView(R.layout.activity_main) // 画面を作る

        val rectangle: ViewGroup = findViewById(R.id.layout_rectangle) // 本体の大きい四角い部分の一番外側のView探す

        val param: LinearLayout.LayoutParams =
            rectangle.layoutParams as LinearLayout.LayoutParams // 四角いパラメータを取得

        // For example, a 1080x2340 screen gives 2340/1080 ≈ 2.17, which is past 2.1 and gets 48. A
        // 1080x1920 screen gives exactly 16/9 and gets 0.
        val ratio = ClockFormat.screenHeight.toFloat() / ClockFormat.screenWidth.toFloat() // スクリーンの横幅を基準とした縦幅の割合

        // The bounds are checked from the smallest ratio upward, so the first one met wins. The
        // result is added as raw pixels to the pixel status bar height.
        val topMargin = if (ratio <= 16f / 9f) {
            0 // 16:9以下の場合は上寄せ
        } else if (ratio <= 17f / 9f) {
            12 // 17:9の場合は上寄せして12
        } else if (ratio < 2.1f) {
            24 // 2.1未満の場合は24
        } else {
            48
        }
        // This runs before the first layout pass, so changing the params object in place is enough
        // for the margin to apply.
        param.topMargin = statusBarHeight + topMargin



        // 初回起動時の処理
        if (!Prefs.getBoolean("started")) {
            Prefs.putBoolean("started", true)
            Prefs.onFirstLaunch()
        }

        val slideController: SlideController = findViewById(R.id.slide_controller)
        val layout: Screen = findViewById(R.id.screen)
        val darkModeView: View = findViewById(R.id.dark_mode)
        // The manager is filled with this activity's views first, so the theme and refresh calls
        // below act on these views.
        AppUiManager.run {
            this.slideController = slideController
            screen = layout
            mainActivity = this@MainActivity
            nightModeView = darkModeView
        }
        slideController.setOnTouchListener(
            ScreenSlideListener(
                layout
            )
        )
        AppUiManager.applyThemeColors()
        AppUiManager.refreshThrottled()

        // When the permission is missing, the fragment is not shown here.
        // onRequestPermissionsResult shows it once the user answers request code 1.
        if (checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 書き込みの許可がない場合は許可を求めるダイアログを出す
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), 1
            )
        } else {
            showScreenFragment()

        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only intents that carry a data URI are handled. Any other intent just goes to the
        // superclass.
        val data = intent?.data
        if (data != null){
            var path: String? = null
            val context = BaseApplication.appContext
            // Document URIs from three providers are decoded here. Any other document authority
            // leaves path null, and the song falls back to the URI's tags below.
            if (DocumentsContract.isDocumentUri(context, data)) {
                if ("com.android.externalstorage.documents" == data.authority) {
                    val docId = DocumentsContract.getDocumentId(data)
                    // An id such as "primary:Music/a.mp3" splits into "primary" and "Music/a.mp3",
                    // which is joined to the external storage directory. Any other volume name
                    // leaves path null.
                    val split = docId.split(":")
                    if (split[0].equals("primary", ignoreCase = true)) {
                        path = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                } else if ("com.android.providers.downloads.documents" == data.authority) {
                    val id = DocumentsContract.getDocumentId(data)
                    // An id that is not a number ("msf:12", "raw:/…") leaves path null, so the
                    // song comes from the URI's own tags.
                    val downloadId = id.toLongOrNull()
                    if (downloadId != null) {
                        val contentUri =
                            ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                downloadId
                            )
                        path = MediaUtils.queryDataPath(context, contentUri, null, null)
                    }
                } else if ("com.android.providers.media.documents" == data.authority) {
                    val docId = DocumentsContract.getDocumentId(data)
                    // An id such as "audio:42" picks the audio table and passes 42 as the _id
                    // argument. A type other than image, video or audio leaves contentUri null,
                    // and it is passed on as it is.
                    val split = docId.split(":")
                    val type: String = split[0]
                    var contentUri: Uri? = null
                    if ("image" == type) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    path = MediaUtils.queryDataPath(context, contentUri, selection, selectionArgs)
                }
            } else if (data.scheme.equals("content", ignoreCase = true)) {
                path = MediaUtils.queryDataPath(context, data, null, null)
            } else if (data.scheme.equals("file", ignoreCase = true)) {
                path = data.path
            }
            var song: Song? = null
            // If no path was found, or the path is blank, the song is built from the URI's own
            // tags. Missing title, artist or album tags become empty strings.
            if (path == null || text.StringUtils.isBlank(path)) {
                // The retriever reads the tags from the URI itself, not from a path.
                val metadata = MediaMetadataRetriever()
                try {
                    metadata.setDataSource(BaseApplication.appContext, data)
                } catch (e: RuntimeException) {
                    // A file the retriever cannot read opens nothing.
                    metadata.release()
                    return
                }
                val title = metadata.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_TITLE
                )
                val singer = metadata.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_ARTIST
                )
                val album = metadata.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_ALBUM
                )
                metadata.release()
                // Only title, artist and album come from the tags. The other arguments are fixed
                // null or 0 values.
                song = Song(
                    title ?: "",
                    null,
                    singer ?: "",
                    album ?: "",
                    null,
                    0,
                    null
                )
            } else {
                // With a usable path, the song is looked up by that path instead of reading tags.
                song = app.media.MediaUtils.findSongByPath(path)
            }
            // Posting to the main handler makes the follow-up action run after this method
            // returns. Code 1 here differs from the 0 used by showScreenFragment.
            PlaybackController.sendAction(PlaybackController.instance, "action_set_music", song, 4)
            AppExecutors.mainHandler.post(MainActivityAction(this, 1))
        }
    }

    /**
     * ScreenFragmentをセットします。画面のベースとなるフラグメントです。
     */
    fun showScreenFragment() {
        val fragmentManager: FragmentManager = getSupportFragmentManager()
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // replace swaps out any fragment already in the screen container, so a second call does
        // not stack another one. commit runs the transaction later, not right away.
        fragmentTransaction.replace(R.id.screen, ScreenFragment(MainActivityAction(this, 0)))
        fragmentTransaction.commit()
    }

    /**
     * バックボタンを押下した際の処理を行います
     **/
    override fun onBackPressed() {
        // back does not fall through to the default handling. When goBack returns
        // false, playback is stopped instead.
        if (!AppUiManager.goBack()) {
            // Back presses never reach the default handling.
            AppUiManager.stopPlayback()
        }
    }

    /**
     * ユーザーの許可結果をチェックして結果に応じて処理を行います
     **/
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array counts as granted, so the screen still appears when the request
        // was cut off. Only the first result is checked, which is the write permission, since it
        // comes first in the requested array.
        if (grantResults.size == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 許可された場合
            showScreenFragment()
        } else {
            // 許可されない場合
            AppUiManager.stopPlayback()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Night mode is applied again each time the window gets focus back, for example after a
        // dialog or another app closes.
        if (hasFocus) {
            AppUiManager.applyNightMode()
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
