/*
 * Slides the content and side views together like the plain slide updater. It also attaches the
 * content view to the screen layout once, on the first frame where it has moved in. The attached
 * state lives in a shared boolean holder.
 */
package app.screen.transition

import android.animation.ValueAnimator
import android.view.View

import com.example.podclassic.widget.ScreenLayout

class SlideAddUpdater(
    private val animator: ValueAnimator,
    private val contentView: View,
    private val screenLayout: ScreenLayout,
    private val sideView: View,
    private val addedState: kotlin.jvm.internal.Ref.BooleanRef
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = (animator.animatedValue as Int)
        contentView.layout(value, 0, screenLayout.width + value, screenLayout.height)
        sideView.layout(value - screenLayout.width, 0, value, screenLayout.height)

        // 最初に動き出したフレームでビューを追加する
        if (!addedState.element && value != screenLayout.width) {
            screenLayout.attachView(contentView)
            // The flag stays true for every later frame, so the view is attached only once. A
            // value equal to the width means the content still sits fully off screen to the right,
            // so that frame attaches nothing.
            addedState.element = true
        }
    }

}
