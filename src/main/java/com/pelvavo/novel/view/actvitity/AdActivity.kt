/*
 * Splash banner screen: it picks one banner from the list passed in the "bannerData" extra, shows
 * it as an image or a book card, and counts down to the main screen. A stored index from BookUtil
 * chooses which banner to show, and the following index is saved for the next launch so the
 * banners rotate. A tap, the skip label or the timer ends the screen. Taps stack MainActivity
 * under the target so that back returns to main. countDownTimer is shared by the skip handler, the
 * tap handlers and onDestroy, and each of them cancels it.
 */
package com.pelvavo.novel.view.actvitity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.github.bean.database.table.BookInfo
import com.github.bean.operation.BannerDataBean
import com.pelvavo.baselibrary.base.BaseActivity
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.baselibrary.util.DensityUtil
import com.pelvavo.baselibrary.util.dp
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityAdBinding
import com.pelvavo.reader.reading.ReadActivity
import com.pelvavo.sensors.SensorsConfig
import com.pelvavo.ui.pay.PayActivity
import app.config.ReaderState
import image.CoverImageLoader
import navigation.ActivityLauncher
import book.BookUtil
import ui.annotations.StatusBarStyle

@StatusBarStyle(needPaddingTop = false)
class AdActivity() : BaseActivity<ActivityAdBinding, EmptyPresenter>() {

    companion object

    /**
     * Created in showBanner; the null-safe cancels cover an empty list, where no timer is made.
     */
    private var countDownTimer: CountDownTimer? = null
    private var bannerList: ArrayList<BannerDataBean>? = null

    /**
     * Used when nothing is tapped; it sets the same ReaderState.currentIndex value as
     * jumpMainActivity before starting MainActivity.
     */
    private fun goToMain() {
        ReaderState.currentIndex = 1
        ActivityLauncher.start(this, MainActivity::class.java)
        finish()
    }

    private fun showBanner(banners: ArrayList<BannerDataBean>?) {
        // With no banners, the screen goes straight to main and no timer starts.
        if (banners.isNullOrEmpty()) {
            goToMain()
            return
        }
        val layoutParams = mBinding.skipText.layoutParams
        // Pushes the skip label below the status bar, since the status bar style asks for no top
        // padding.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin =
                (DensityUtil.getStatusBarHeight(this) + 10.dp).toInt()
        }
        var position = BookUtil.getBannerIndex()
        // Clamps a stale stored index; for example, a stored index of 3 with two banners shows
        // banner 1.
        if (position >= banners.size) {
            position = banners.size - 1
        }
        val bannerData = banners[position]
        // Types 0 and 2 are shown as a full image; every other type is shown as a book card.
        if (bannerData.banner_type == 0 || bannerData.banner_type == 2) {
            mBinding.adImage.visibility = View.VISIBLE
            CoverImageLoader.load(
                mBinding.adImage,
                bannerData.img
            )
        } else {
            showBookBanner(bannerData)
        }
        // Starts at 5 to match the first tick of the timer below.
        mBinding.skipText.text = getString(R.string.pelvavo_ad_skip, 5)
        mBinding.skipText.setOnClickListener {
            countDownTimer?.cancel()
            goToMain()
        }

        // Six seconds with one-second ticks: the first tick reports about 5999 ms, which gives 5,
        // and later ticks give 4 down to 1. A tick with under a second left gives 0 and is
        // skipped, so the label never shows 0 before onFinish.
        countDownTimer = object : CountDownTimer(6000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val time = millisUntilFinished / 1000
                if (time > 0) {
                    mBinding.skipText.text =
                        getString(R.string.pelvavo_ad_skip, time)
                }
            }

            override fun onFinish() {
                goToMain()
            }
        }
        countDownTimer!!.start()
        // Wraps around to the start; for example, on the last of three banners (position 2) the
        // next one is 0.
        val nextPos = if (position + 1 < banners.size) {
            position + 1
        } else {
            0
        }
        val nextBanner = banners[nextPos]
        // The stored image depends on the next banner's show_type: img for 0, book_cover
        // otherwise.
        BookUtil.saveNextBanner(
            nextPos,
            if (nextBanner.show_type == 0) nextBanner.img else nextBanner.book_cover
        )
        // On the image, only types 0 (pay page) and 2 (category list) react to a tap; book cards
        // use bookLayout instead.
        mBinding.adImage.setOnClickListener {
            if (bannerData.banner_type == 0) {
                SensorsConfig.trackRechargeClick(
                    "",
                    "",
                    "",
                    "startup_page"
                )
                val intent =
                    Intent(this@AdActivity, PayActivity::class.java)
                jumpMainActivity(intent)
            } else if (bannerData.banner_type == 2) {
                val intent = Intent(
                    this@AdActivity,
                    CategoryBookListActivity::class.java
                )
                intent.putExtra("id", bannerData.book_category)
                intent.putExtra("name", bannerData.book_category_name)
                jumpMainActivity(intent)
            }
        }
    }

    private fun showBookBanner(banner: BannerDataBean) {
        mBinding.bookLayout.visibility = View.VISIBLE
        mBinding.bookTitle.text = banner.book_title
        mBinding.bookDesc.text = banner.book_des
        Glide.with(this@AdActivity).asBitmap().load(banner.book_cover)
            .centerCrop()
            .placeholder(R.drawable.placeholder_book)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtil.dp2px(this, 8f))))
            .into(object : CustomViewTarget<ImageView, Bitmap>(mBinding.bookCover) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    mBinding.bookCover.setImageBitmap(resource)
                    // 取封面主色作为背景色: the cover's mean colour (the palette library is not in
                    // the build), the primary colour when there is none.
                    val color = Bitmap.createScaledBitmap(resource, 1, 1, true).getPixel(0, 0)
                    mBinding.bookBackground.setBackgroundColor(
                        if (color != 0) color else ContextCompat.getColor(
                            this@AdActivity,
                            R.color.colorPrimary
                        )
                    )
                }

                override fun onLoadFailed(placeholder: Drawable?) {}

                override fun onResourceCleared(placeholder: Drawable?) {}
            })
        mBinding.bookLayout.setOnClickListener {
            // jump_page "0" opens book details; any other value opens the reader directly with a
            // minimal BookInfo that holds only the ids and the title.
            if (banner.jump_page == "0") {
                val intent = Intent(
                    this@AdActivity, BookDetailActivity::class.java
                )
                intent.putExtra("book_id", banner.book_id)
                intent.putExtra("from", "Splash")
                jumpMainActivity(intent)
            } else {
                SensorsConfig.trackModuleClick("", "", 0, "startup_page")
                SensorsConfig.trackBookClick(
                    banner.com_book_id, "login_page", "startup_page", "", 0
                )
                val book = BookInfo()
                book.book_id = banner.book_id
                book.com_book_id = banner.com_book_id
                book.title = banner.book_title
                val intent = Intent(
                    this@AdActivity, ReadActivity::class.java
                )
                intent.putExtra(ReadActivity.keyBook, book)
                intent.putExtra(ReadActivity.keyFlag, true)
                jumpMainActivity(intent)
            }
        }
    }

    /**
     * Cancels the timer first so its onFinish cannot start MainActivity a second time. It then
     * launches main and the target as one stack, with the target on top.
     */
    private fun jumpMainActivity(intent: Intent) {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        ReaderState.currentIndex = 1
        val intents = arrayOfNulls<Intent>(2)
        intents[0] = Intent(this@AdActivity, MainActivity::class.java)
        intents[1] = intent
        startActivities(intents)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ad
    }

    override fun initData() {}
    override fun initView() {
        val args = intent
        if (args != null) {
            bannerList = args.getParcelableArrayListExtra("bannerData")
            showBanner(bannerList)
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        mTitleBinding.titleBar.visibility = View.GONE
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
