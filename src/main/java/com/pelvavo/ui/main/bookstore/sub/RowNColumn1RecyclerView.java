/*
 * Lists a module's books through ModuleBookList, which builds each row from rowLayout and takes
 * its text from infoOf. The constructor sets no layout manager, so init must run before setData.
 * Without a layout manager, RecyclerView lays out no rows.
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
 * A store module's books one under another (one column), each with its introduction.
 */
public class RowNColumn1RecyclerView extends ModuleBookList {

    public RowNColumn1RecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context) {
        // The single-argument LinearLayoutManager is vertical, which gives the one-column list.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setData(List<BookStore.DataBean> data, BookStore.ModuleBean module) {
        setBooks(data, module);
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_module_book_row;
    }

    @Override
    protected CharSequence infoOf(BookStore.DataBean book) {
        return book.intro;
    }
}
