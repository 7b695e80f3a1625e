/*
 * Implements every Animator.AnimatorListener callback as a no-op, so open subclasses can override
 * only the callbacks they need.
 */
package tw.ixtator.ar.hike_play.utils

import android.animation.Animator

open class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
