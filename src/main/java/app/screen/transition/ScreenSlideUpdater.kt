/*
 * Slides two views sideways together on each animator frame. The content view's left edge sits at
 * the animated offset, and the side view sits one screen width to its left, so their edges always
 * meet.
 */
package app.screen.transition

import android.animation.ValueAnimator
import android.view.View

import com.example.podclassic.widget.ScreenLayout

class ScreenSlideUpdater(
    private val animator: ValueAnimator,
    private val contentView: View,
    private val screenLayout: ScreenLayout,
    private val sideView: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = (animator.animatedValue as Int)
        animator.duration = 300L
        contentView.layout(value, 0, screenLayout.width + value, screenLayout.height)
        sideView.layout(value - screenLayout.width, 0, value, screenLayout.height)
    }

}
