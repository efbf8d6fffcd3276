package com.pelvavo.sensors

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows which items of a list are on screen, for exposure tracking: each item is reported when
 * it comes into view and, with how long it was seen (ms), when it leaves it. Leaving the screen
 * (the lifecycle stops) counts as leaving for all; resume looks again.
 */
class RecyclerViewTrack(private val recyclerView: RecyclerView) {

    /** Told when an item comes into view and when it leaves, with the time it was seen. */
    interface OnItemVisibilityListener {
        fun onItemViewVisible(position: Int)
        fun onItemViewInvisible(position: Int, showTime: Long)
    }

    private val shownSince = HashMap<Int, Long>()
    private var listener: OnItemVisibilityListener? = null
    private var active = true

    fun bind(lifecycle: Lifecycle, listener: OnItemVisibilityListener) {
        this.listener = listener
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = check()
        })
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> resume()
                Lifecycle.Event.ON_STOP -> {
                    active = false
                    update(emptySet())
                }
                else -> Unit
            }
        })
    }

    /** Looks again at the items on screen. */
    fun resume() {
        active = true
        check()
    }

    private fun check() {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        update(if (!active || first < 0) emptySet() else (first..last).toSet())
    }

    private fun update(visible: Set<Int>) {
        val now = SystemClock.elapsedRealtime()
        for (position in shownSince.keys.filter { it !in visible }) {
            listener?.onItemViewInvisible(position, now - shownSince.remove(position)!!)
        }
        for (position in visible.filter { it !in shownSince }) {
            shownSince[position] = now
            listener?.onItemViewVisible(position)
        }
    }
}
