package com.pelvavo.ui.main.bookstore.sub;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.bean.model.BookStore;
import com.pelvavo.novel.R;

import java.util.List;

import utils.BrowserUtils;

/**
 * A store module's books in one scrolling line, each with its readers' count; the module types
 * that show this way (5, 7, 12, 18, 20, 81) look alike.
 */
public class OneLineViewNumRecyclerView extends ModuleBookList {

    public OneLineViewNumRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int type) {
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setData(List<BookStore.DataBean> data, int type, BookStore.ModuleBean module) {
        setBooks(data, module);
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_module_book;
    }

    @Override
    protected CharSequence infoOf(BookStore.DataBean book) {
        return BrowserUtils.formatCount(book.views_count);
    }
}
