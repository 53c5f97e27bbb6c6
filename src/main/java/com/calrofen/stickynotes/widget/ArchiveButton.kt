/*
 * A view that inflates its own button layout and animates its own scale. animatePress grows it to
 * 1.4x in 100 ms, animateRelease brings it back to 1x in 200 ms, and animateOut shrinks it to
 * nothing and reports the end to the caller's listener. onLayout keeps the pivot at the center, so
 * every scale change happens around the middle. The icon and background setters reach the child
 * image through a small cache that maps ids to views.
 */
package com.calrofen.stickynotes.widget

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ui.base.ViewIds
import com.fourtwentyfour.noteit.R

class ArchiveButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0

) : RelativeLayout(context, attrs, defStyleAttr) {
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The pivot is reset on every layout, so it follows any change in size.
        pivotX = (width / 2).toFloat()
        pivotY = (height / 2).toFloat()
    }

    /**
     * Only views that were found are stored. An id with no matching view is looked up again on
     * every call.
     */
    private val views = mutableMapOf<Int, View>()

    init {
        View.inflate(context, R.layout.view_archive_button, this)
    }

    /**
     * The inflated layout must contain an ImageView with the id ViewIds.buttonImage, or the cast
     * throws.
     */
    fun setButtonBackground(background: Drawable) {
        (findCachedView(ViewIds.buttonImage) as ImageView).background = background
    }

    fun setIcon(resId: Int) {
        (findCachedView(ViewIds.buttonImage) as ImageView).setImageResource(resId)
    }

    // Looks up a child view by id and caches it once found.
    fun findCachedView(id: Int): View? {
        return views[id] ?: run {
            val view = findViewById<View>(id) ?: return null
            views[id] = view
            return view
        }
    }

    fun animateRelease() {
        ValueAnimator.ofFloat(1.4f, 1f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                this@ArchiveButton.scaleX = scale
                this@ArchiveButton.scaleY = scale
            }
            duration = 200L
        }.run {
            start()
        }
    }

    fun animatePress() {
        ValueAnimator.ofFloat(1f, 1.4f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                this@ArchiveButton.scaleX = scale
                this@ArchiveButton.scaleY = scale
            }
            duration = 100L
        }.run {
            start()
        }
    }

    /**
     * The animation ends at scale 0, so the button stays invisible until something resets its
     * scale. The listener is how callers learn that the animation has finished.
     */
    fun animateOut(animationEndListener: AnimatorListenerAdapter) {
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                this@ArchiveButton.scaleX = scale
                this@ArchiveButton.scaleY = scale
            }
            addListener(animationEndListener)
            duration = 200L
        }.run {
            start()
        }
    }
}
