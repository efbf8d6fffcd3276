/*
 * Search result rows. convert writes the title with its first case-insensitive match of the
 * keyword coloured in the primary colour, and below it the genre and a chapter-count string. The
 * keyword is read at bind time, so only rows bound after setKeyword show the new word.
 */
package com.pelvavo.novel.view.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.bean.database.table.BookInfo;
import com.pelvavo.novel.R;

import java.util.Locale;

/**
 * Books found by a search: the title, with the searched words marked in it, then the genre and
 * the number of chapters.
 */
public class BookListAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {

    private String keyword;

    public BookListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        // A null title binds as an empty row title, and then no match is possible.
        String title = item.getTitle() == null ? "" : item.getTitle();
        SpannableString text = new SpannableString(title);
        // Trimmed and lowercased in Locale.ROOT, as is the title below. Example: keyword " Dragon
        // " and title "The Dragon King" give "dragon", found at 4, so characters 4 to 10 are
        // coloured.
        String word = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        // An empty word is skipped, because indexOf("") would return 0 and mark an empty span.
        int at = TextUtils.isEmpty(word) ? -1 : title.toLowerCase(Locale.ROOT).indexOf(word);
        if (at >= 0) {
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary)),
                    at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_search_title, text);
        helper.setText(R.id.tv_search_info, item.getBook_category() + " · "
                + mContext.getString(R.string.search_chapters, item.getChapter_count()));
    }
}
