/*
 * Glide target that hands a bitmap decoded at the given size to the banner slot at its index.
 */
package com.pelvavo.novel.faxian

import android.graphics.Bitmap
import com.pelvavo.novel.view.widget.BannerView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BannerImageTarget(
    private val bannerView: BannerView,
    private val index: Int,
    width: Int,
    height: Int
) : SimpleTarget<Bitmap>(width, height) {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // Recycled bitmaps cannot be drawn, so they are dropped and the slot is left unchanged.
        if (!resource.isRecycled) {
            bannerView.setImage(index, resource)
        }
    }
}
