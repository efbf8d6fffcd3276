package com.pelvavo.ui.main.bookstore.sub;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.github.bean.model.BookStore;
import com.pelvavo.novel.R;

import java.util.List;

/**
 * A store module's books in a few lines (three on the store page) that scroll sideways together, each book with its
 * genre.
 */
public class ThreeLineRecyclerView extends ModuleBookList {

    public ThreeLineRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** type is the number of lines. */
    public void init(Context context, int type) {
        setLayoutManager(new GridLayoutManager(context, Math.max(1, type), HORIZONTAL, false));
    }

    public void setData(List<BookStore.DataBean> data, BookStore.ModuleBean module) {
        setBooks(data, module);
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_module_book_line;
    }

    @Override
    protected CharSequence infoOf(BookStore.DataBean book) {
        return book.book_category;
    }
}
