package com.pelvavo.novel.faxian

import android.graphics.Bitmap
import com.pelvavo.novel.view.widget.BannerView
import j0.i
import k0.d_2

/**
 * Places a loaded bitmap into banner slot index at a fixed size.
 */
class BannerImageTarget(
    private val bannerView: BannerView,
    private val index: Int,
    width: Int,
    height: Int
) : i<Bitmap>(width, height) {

    override fun b(
        resource: Bitmap,
        transition: d_2<in Bitmap>?
    ) {
        // Recycled bitmaps are never handed to the banner.
        if (!resource.isRecycled) {
            bannerView.setImage(index, resource)
        }
    }
}
