/*
 * Lists a module's books through ModuleBookList, which takes each row's layout from rowLayout and
 * its info text from infoOf. The horizontal, non-reversed layout manager is set in the
 * constructor, so setData can be called with no separate init step.
 */
package com.pelvavo.ui.main.bookstore.sub;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.bean.model.BookStore;
import com.pelvavo.novel.R;

import java.util.List;

/**
 * A store module's books in one scrolling line of small covers, each with its genre.
 */
public class OneLineSmallRecyclerView extends ModuleBookList {

    public OneLineSmallRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setData(List<BookStore.DataBean> data) {
        // Passes null as the module, so these rows are bound without any module.
        setBooks(data, null);
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_module_book;
    }

    @Override
    protected CharSequence infoOf(BookStore.DataBean book) {
        return book.book_category;
    }
}
