/*
 * Fills one list row from a book store entry: the cover image, title, intro, a view count that is
 * hidden when zero, a "category · state" tag and the top-left badge. BaseQuickAdapter calls
 * convert for each row it binds, passing the row holder and its item.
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

public class BookFenleiAdapter extends BaseQuickAdapter<BookStore.DataBean, BaseViewHolder> {

    public BookFenleiAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, BookStore.DataBean item) {
        ImageView mImgCover = helper.getView(R.id.mImgCover);
        String imgUrl = item.getCover();
        if (mImgCover != null) {
            CoverImageLoader.load(mImgCover, imgUrl);
        }
        TextView txtTag = helper.getView(R.id.mTxtTag);

        helper.setText(R.id.txtTitle, item.getTitle());

        // Rows are recycled, so the non-zero branch must make both views VISIBLE again after an
        // earlier item with zero views hid them.
        if (item.getViews_count() == 0) {
            helper.getView(R.id.img_subscribe_numbers).setVisibility(View.GONE);
            helper.getView(R.id.mTxtSubscribNum).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.img_subscribe_numbers).setVisibility(View.VISIBLE);
            helper.getView(R.id.mTxtSubscribNum).setVisibility(View.VISIBLE);
            helper.setText(R.id.mTxtSubscribNum, BrowserUtils.formatCount(item.getViews_count()));
        }
        helper.setText(R.id.txtDesc, item.getIntro());

        String bookState;
        // Defaults to the complete string, and only finished == 0 switches to the other state, so
        // any other value, such as 2, shows as complete.
        String bookContext = helper.itemView.getContext().getString(R.string.nb_book_state_complete);
        if (item.getFinished() == 0) {
            bookContext = helper.itemView.getContext().getString(R.string.nb_book_state_none);
        }
        bookState = item.getBook_category() + " · " + bookContext;
        txtTag.setText(bookState);
        txtTag.setVisibility(View.VISIBLE);

        BookTypeView typeView = helper.getView(R.id.mTopLeftImg);
        typeView.bind(item.getMarketing_type(), item.getDiscount(), 0);
    }

}
