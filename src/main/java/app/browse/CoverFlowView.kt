/*
 * Shows albums as a horizontal cover flow of eleven reused cover views, with the centered album's
 * name and artist as labels below. A key goes through handleKey to moveBy, which shifts index by
 * one and starts a ValueAnimator. Each frame slides every cover from its recorded start,
 * recomputes its tilt and depth, and moves the cover leaving one side to the far end with a new
 * album. Keys pressed while a step runs are banked in pendingSteps and replayed one at a time from
 * the animator's end listener, each press also shortening the step. Cover images load on a shared
 * thread pool, with a reflected default icon shown meanwhile.
 */
package app.browse

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.model.Album
import app.icons.PlayerIcons
import app.icons.UiStrings
import app.media.MediaUtils
import app.playback.AppUiManager
import app.playback.LiveDataRegistry
import app.playback.PlayableScreen
import app.util.BackgroundTask
import com.example.podclassic.widget.TextView
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.pow

class CoverFlowView(context: Context) : FrameLayout(context), PlayableScreen {
    /**
     * Queried once when the view is built; index and the cover slots refer to positions in this
     * list.
     */
    private val albums = MediaUtils.queryAlbums()
    /**
     * At layout, slot i shows album index + i, and slot 6 is the center.
     */
    private val coverViews = ArrayList<CoverView>(11)
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    /**
     * Starting at -6 puts album 0 in center slot 6 and leaves slots 0 to 5 empty.
     */
    private var index = -6
    private var coverSize = 0
    private var halfCoverSize = 0
    private var topY = 0
    private var centerX = 0
    private var centerY = 0
    private var spacing = 0
    private var labelHeight = 0
    /**
     * Still holds the finished animator when a queued step stops at an end, so handleKey tests
     * isRunning rather than null.
     */
    private var animator: ValueAnimator? = null
    /**
     * Step length in milliseconds; handleKey shortens it while keys keep coming, and it returns to
     * 300 when the queue drains or an end is reached.
     */
    private var duration = 300L
    /**
     * Steps still to play after the current one: the sign is the direction and the magnitude is
     * the count.
     */
    private var pendingSteps = 0
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationEnd(animation: Animator) {
            if (pendingSteps == 0) {
                duration = 300
                animator = null
                return;
            }
            // Plays one queued step and moves pendingSteps one toward zero, for example from -2 to
            // -1 with a step of -1; the new animator calls back here when it ends.
            val step = if (pendingSteps > 0) 1 else -1
            pendingSteps -= step
            moveBy(step)
        }

    }

    /**
     * interpolator and startOffsets are declared further down and are not yet set while this block
     * runs, so it must not start a step.
     */
    init {
        repeat(11) {
            val cv = CoverView(context)
            coverViews.add(cv)
            addView(cv)
        }
        titleView.setGravity(Gravity.CENTER_HORIZONTAL)
        subtitleView.setGravity(Gravity.CENTER_HORIZONTAL)
        addView(titleView)
        addView(subtitleView)
    }

    /**
     * A label is cleared when idx is outside the list.
     */
    private fun setTexts(idx: Int) {
        titleView.setText(albums.getOrNull(idx)?.name)
        subtitleView.setText(albums.getOrNull(idx)?.artist)
    }

    override fun resetSlide() {
        // Cancelling also ends the step, which would start the next queued one.
        pendingSteps = 0
        animator?.cancel()
        // Also drops cover loads that have not started, for every cover view, since the pool is
        // shared.
        executor.getQueue().clear()
    }

    override fun getLaunchMode(): Int
        = 0
    override fun getTitle(): String
        = UiStrings.coverFlow

    override fun getObserver(): LiveDataRegistry?
        = null

    override fun onCenterHold(): Boolean
        = false

    override fun onCenterTap(): Boolean {
        // index + 6 is the center album; nothing opens for an empty list.
        albums.getOrNull(index + 6)?.let { AppUiManager.showView(AlbumScreen(context, it)) }
        return true
    }

    override fun onPause() {

    }

    override fun onEnter() {

    }

    override fun onLeave() {

    }

    override fun handleKey(dir: Int): Boolean {
        if (animator?.isRunning == true) {
            // Keys arriving during an animation shorten the step duration and queue further steps
            val dr = Math.sqrt(duration.toDouble()).toFloat() / Math.sqrt((1 + duration).toDouble()).toFloat()
            // Each press cuts the step by about a tenth: from 300 ms, dr is about 0.9983, the
            // factor about 0.9002, and the new duration 270 ms, never below 10 ms.
            duration = (((1f - dr) * 0.1f + 0.9f) * duration).toLong().coerceAtLeast(10)
            animator?.duration = duration
            // A press against the queued direction empties the queue rather than reversing it, and
            // the running step still completes.
            if (pendingSteps * dir < 0) {
                pendingSteps = 0
            } else {
                pendingSteps += dir
            }
        } else {
            moveBy(dir)
        }
        // The key is always reported as not consumed, whether or not the covers moved.
        return false
    }

    fun moveBy(dir: Int) {
        // Stops at either end so that index + 6 stays a valid album position (none moves an empty
        // list), and drops any queued steps.
        if (index == -6 && dir < 0 || index + 6 >= albums.size - 1 && dir > 0) {
            duration = 300
            pendingSteps = 0
            return
        }
        index += dir
        // Animates an offset from 0 to one spacing against the direction, so a forward step slides
        // the covers left.
        animator = ValueAnimator.ofInt(0, -dir * spacing).apply {
            addListener(animatorListener)
            setInterpolator(this@CoverFlowView.interpolator)
            setDuration(this@CoverFlowView.duration)
        }
        // Frames add the animated offset to these fixed starting centers rather than to the
        // previous frame.
        coverViews.forEachIndexed { index, coverView ->
            startOffsets[index] = coverView.centerX
        }
        animator?.addUpdateListener { updateFrame(dir, it) }
        // The labels switch to the new center album as the step starts.
        setTexts(index + 6)
        animator?.start()
    }

    private fun updateFrame(dir: Int, a: ValueAnimator) {
        val offset = a.animatedValue as Int
        coverViews.forEachIndexed { index, coverView ->
            layoutCover(startOffsets[index] + offset, coverView)
            setRotationY(coverView)
        }
        // The cover that scrolled out on one side is moved to the opposite end
        val end = coverViews.maxByOrNull { if (dir > 0) -it.centerX else it.centerX }!!
        // Forward steps send the leftmost cover to slot 10's place with album index + 10, and
        // backward steps send the rightmost to slot 0's place with album index. This runs every
        // frame, and setAlbum skips a repeated non-null album.
        if (dir > 0) {
            layoutCover(centerX + spacing * 4, end)
            end.setAlbum(albums.getOrNull(index + 10))
        } else {
            layoutCover(centerX - spacing * 6, end)
            end.setAlbum(albums.getOrNull(index))
        }
        setRotationY(end)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Slots are rebuilt from index only when the bounds change, so positions set by animation
        // frames are kept otherwise.
        if (!changed) return
        coverViews.forEachIndexed { idx, coverView ->
            coverView.setAlbum(albums.getOrNull(index + idx))
            layoutCover(centerX + (idx - 6) * spacing, coverView)
            setRotationY(coverView)
        }
        setTexts(index + 6)
        // The subtitle fills the bottom labelHeight strip and the title fills the strip above it.
        subtitleView.layout(0, bottom - labelHeight, width, bottom)
        titleView.layout(0, subtitleView.top - labelHeight, width, subtitleView.top)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For a 700 x 400 view: coverSize 300, halfCoverSize 150, centerY 350, topY 200, spacing
        // 100, centerX 350, labelHeight 40.
        coverSize = measuredHeight / 4 * 3
        halfCoverSize = coverSize / 2
        centerY = measuredHeight / 2 + halfCoverSize
        spacing = (measuredWidth - coverSize) / 4
        centerX = measuredWidth / 2
        topY = centerY - halfCoverSize
        labelHeight = measuredHeight / 10
    }

    private fun setRotationY(coverView: CoverView) {
        // relX is positive for covers left of center, so the two sides tilt in opposite
        // directions.
        val relX = (centerX - coverView.centerX).toFloat()
        if (relX == 0f) {
            coverView.setRotationY(0f)
        } else {
            val dr = relX / width
            val sign = when {
                dr < 0 -> -1
                dr > 0 -> 1
                else -> 0
            }
            // Sigmoid of the distance from the center, scaled to at most 40.5 degrees
            val t = 1f / (1f + 3f.pow(-18f * abs(dr)))
            // For a cover 100 px left of center in a 700 px view, dr is about 0.143, t about
            // 0.944, and the angle about 36 degrees.
            coverView.setRotationY(sign * 81f * (t - 0.5f))
        }
        // Depth falls with distance, so the center cover draws above its neighbours.
        coverView.setZ(-abs(relX))
    }

    private fun layoutCover(x: Int, coverView: CoverView) {
        // off is zero or negative and insets every side: a cover 100 px from center gets off -25,
        // so a 300 px cover is drawn 250 px square. topY serves as the vertical center, not the
        // top edge.
        val off = -abs(centerX - x) / 4
        coverView.layout(x - halfCoverSize - off, topY - halfCoverSize - off,
                x + halfCoverSize + off, topY + halfCoverSize + off)
    }

    private val interpolator = LinearInterpolator()
    /**
     * Indexed like coverViews and filled by moveBy at the start of each step.
     */
    private val startOffsets = Array(11) { 0 }

    class CoverView(context: Context) : AppCompatImageView(context, null) {
        private var album: Album? = null
        private var loadTask: BackgroundTask? = null
        /**
         * Built on first use, once per cover view.
         */
        private val placeholder = lazy { createReflection((PlayerIcons.defaultIcon.getValue() as PlayerIcons.Icon).bitmap) }
        fun setAlbum(album: Album?) {
            // Repeated calls from animation frames with the same album neither reset the image nor
            // queue another load.
            if (album != null && album == this.album) return
            this.album = album
            if (album == null) {
                setImageBitmap(null)
            } else {
                setImageBitmap(placeholder.value)
                // Only a load still waiting in the pool's queue is removed; one already running is
                // left to finish.
                loadTask?.let { executor.remove(it) }
                loadTask = BackgroundTask(album, this, 1)
                executor.execute(loadTask!!)
            }
        }

        /**
         * Taken from the current layout bounds, which layoutCover sets.
         */
        val centerX get() = (right + left) / 2

        // Appends a mirrored, fading copy of the lower half below the bitmap
        fun createReflection(bitmap: Bitmap): Bitmap {
            // The result is 1.5 times the source height: a 200 x 200 bitmap gives 200 x 300, with
            // rows 200 to 299 holding the flipped lower half.
            val width = bitmap.width
            val height = bitmap.height
            val matrix = Matrix().apply {
                preScale(1f, -1f)
            }
            val reflectionBitmap = Bitmap.createBitmap(bitmap, 0, height / 2, width, height / 2, matrix, false)
            val withReflection = Bitmap.createBitmap(width, (height + height / 2), Bitmap.Config.ARGB_8888)
            Canvas(withReflection).run {
                drawBitmap(bitmap, 0f, 0f, null)
                drawRect(0f, height.toFloat(), width.toFloat(), height + 0f, reflectionPaint)
                drawBitmap(reflectionBitmap, 0f, height.toFloat(), null)
                // DST_IN keeps the reflection only as opaque as the gradient, from alpha 0x70 at
                // its top to fully transparent at the bottom.
                drawRect(0f, height.toFloat(), width.toFloat(), (withReflection.height + 0).toFloat(),
                        Paint().apply {
                            setShader(LinearGradient(
                                    0f, bitmap.height.toFloat(), 0f, 0f + withReflection.height,
                                    0x70ffffff, 0xffffff, Shader.TileMode.CLAMP))
                            setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
                        })
            }
            return withReflection
        }

        private val reflectionPaint = Paint().apply {
            isAntiAlias = true
        }
    }

    companion object {
        /**
         * Ten fixed threads with an unbounded queue, shared by every CoverView in every cover
         * flow.
         */
        private val executor = ThreadPoolExecutor(10, 10, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
    }
}
