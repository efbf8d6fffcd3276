/*
 * Fills one row of a ranked book list. The rank is taken from the row's position, and it picks the
 * rank label and the colour shared by the label and the view count. The first three ranks each get
 * their own colour and icon background. Any other rank gets grey. Cover, title, intro, the
 * zero-hidden view count, the "category · state" tag and the top-left badge are bound as in the
 * plain book list.
 */
package com.pelvavo.novel.faxian.shipei;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.bean.model.BookStore;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.widget.BookTypeView;

import image.CoverImageLoader;

import utils.BrowserUtils;

public class BookRankAdapter extends BaseQuickAdapter<BookStore.DataBean, BaseViewHolder> {

    public BookRankAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, BookStore.DataBean item) {
        // Layout positions start at 0, so the first row is rank 1.
        int rank = helper.getLayoutPosition() + 1;
        ImageView mImgCover = helper.getView(R.id.mImgCover);
        String imgUrl = item.getCover();
        if (mImgCover != null) {
            CoverImageLoader.load(mImgCover, imgUrl);
        }

        TextView txtTitleNumber = helper.getView(R.id.txtTitleNumber);
        TextView txtTag = helper.getView(R.id.mTxtTag);
        ImageView imgSubscribeNumbers = helper.getView(R.id.img_subscribe_numbers);
        TextView txtSubscribeNumber = helper.getView(R.id.mTxtSubscribNum);
        // Ranks of 100 and up show an empty label: position 98 shows "99", while position 99 (rank
        // 100) shows "".
        if (rank >= 100) {
            txtTitleNumber.setText("");
        } else {
            txtTitleNumber.setText(rank + "");
        }

        helper.setText(R.id.txtTitle, item.getTitle());
        helper.setText(R.id.txtDesc, item.getIntro());

        // Both views are set back to VISIBLE in the else branch because a recycled row may have
        // hidden them.
        if (item.getViews_count() == 0) {
            imgSubscribeNumbers.setVisibility(View.GONE);
            txtSubscribeNumber.setVisibility(View.GONE);
        } else {
            imgSubscribeNumbers.setVisibility(View.VISIBLE);
            txtSubscribeNumber.setVisibility(View.VISIBLE);
            txtSubscribeNumber.setText(BrowserUtils.formatCount(item.getViews_count()));
        }

        // Every branch sets both the colour and the icon background, so a recycled row never keeps
        // an earlier row's top-three styling. For example, rank 4 and beyond all use the grey
        // colour and ic_classify4.
        int color;
        if (rank == 1) {
            color = BrowserUtils.getAppContext().getResources().getColor(R.color.discover_color_ff8ca4);
            imgSubscribeNumbers.setBackgroundResource(R.drawable.ic_classify1);
        } else if (rank == 2) {
            color = BrowserUtils.getAppContext().getResources().getColor(R.color.discover_color_febd6e);
            imgSubscribeNumbers.setBackgroundResource(R.drawable.ic_classify2);
        } else if (rank == 3) {
            color = BrowserUtils.getAppContext().getResources().getColor(R.color.discover_color_aad0fe);
            imgSubscribeNumbers.setBackgroundResource(R.drawable.ic_classify3);
        } else {
            color = BrowserUtils.getAppContext().getResources().getColor(R.color.discover_color_d3d3d3);
            imgSubscribeNumbers.setBackgroundResource(R.drawable.ic_classify4);
        }
        txtTitleNumber.setTextColor(color);
        txtSubscribeNumber.setTextColor(color);

        String bookState;
        // Only finished == 1 shows as complete; 0 or any other value shows the other state.
        String bookContext = helper.itemView.getContext().getString((item.getFinished() == 1) ? R.string.nb_book_state_complete :
                R.string.nb_book_state_none);
        txtTag.setVisibility(View.VISIBLE);
        bookState = item.getBook_category() + " · " + bookContext;
        txtTag.setText(bookState);

        BookTypeView typeView = helper.getView(R.id.mTopLeftImg);
        typeView.bind(item.getMarketing_type(), item.getDiscount(), 0);
    }

}
