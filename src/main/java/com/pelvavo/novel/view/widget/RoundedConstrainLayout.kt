/*
 * A ConstraintLayout that hands corner rounding, background colour and stroke to a RoundDelegate
 * built in every constructor. Each layout pass either sizes the corners from the final height or
 * asks the delegate to redraw. Measuring can force a square.
 */
package com.pelvavo.novel.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import roundview.RoundDelegate
import kotlin.math.max

class RoundedConstrainLayout : ConstraintLayout {
    /**
     * Assigned in all three constructors; the one-argument constructor passes null attributes.
     */
    private val roundHelper: RoundDelegate

    constructor(context: Context) : super(context) {
        this.roundHelper = RoundDelegate(this, context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.roundHelper = RoundDelegate(this, context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.roundHelper = RoundDelegate(this, context, attrs)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs after super.onLayout, so the height is final. It is recomputed on every
        // layout, so the radius follows height changes; for example, a height of 48 gives a radius
        // of 24.
        if (this.roundHelper.isRadiusHalfHeight) {
            this.roundHelper.setCornerRadius(this.getHeight() / 2)
        } else {
            this.roundHelper.refreshBackground()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // In square mode both sides are measured to the larger current dimension
        if (this.roundHelper.isWidthHeightEqual && this.getWidth() > 0 && this.getHeight() > 0) {
            val maxSize = MeasureSpec.makeMeasureSpec(max(this.getWidth(), this.getHeight()), MeasureSpec.EXACTLY)
            super.onMeasure(maxSize, maxSize)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * The colour goes to the delegate rather than to the ConstraintLayout implementation.
     */
    override fun setBackgroundColor(color: Int) {
        this.roundHelper.setBackgroundColor(color)
    }

    fun setStrokeColor(strokeColor: Int) {
        this.roundHelper.setStrokeColor(strokeColor)
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.roundHelper.setStrokeWidth(strokeWidth)
    }
}
