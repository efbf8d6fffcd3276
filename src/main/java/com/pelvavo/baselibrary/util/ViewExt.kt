package com.pelvavo.baselibrary.util

import android.content.res.Resources
import android.view.View

/** Shows the view, or hides it without keeping its space. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The same as [View.setVisible], for callers that pass the view. */
@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

/** The same as [View.setVisible]. */
fun setViewVisible(view: View, visible: Boolean) = view.setVisible(visible)

/** The same as [View.setVisible]. */
fun View.visibleOrGone(visible: Boolean) = setVisible(visible)

/** This many dp in pixels of the screen. */
val Int.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density
