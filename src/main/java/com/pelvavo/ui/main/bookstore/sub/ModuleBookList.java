package com.pelvavo.ui.main.bookstore.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.model.BookStore;
import com.pelvavo.novel.R;
import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.sensors.SensorsConfig;

import java.util.ArrayList;
import java.util.List;

import image.CoverImageLoader;

/**
 * The books of one store module inside its row: each book a cover, its title and a line about it
 * (infoOf); a tap opens the book in the reader, reported as a click in the module. Subclasses set
 * the arrangement and the row layout.
 */
public abstract class ModuleBookList extends RecyclerView {

    private final List<BookStore.DataBean> books = new ArrayList<>();
    private BookStore.ModuleBean module;

    public ModuleBookList(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
        setAdapter(new Books());
    }

    /** The layout of one book. */
    protected abstract int rowLayout();

    /** The line shown under a book's title. */
    protected abstract CharSequence infoOf(BookStore.DataBean book);

    protected void setBooks(List<BookStore.DataBean> data, BookStore.ModuleBean module) {
        this.module = module;
        books.clear();
        if (data != null) {
            books.addAll(data);
        }
        getAdapter().notifyDataSetChanged();
    }

    private void open(BookStore.DataBean book, int position) {
        ReadActivity.launchFromStore(getContext(), book);
        SensorsConfig.Companion.trackBookClick(book.com_book_id, SensorsConfig.Companion.getPageName(),
                module == null ? "" : module.name, module == null ? "" : String.valueOf(module.module_id), position);
    }

    private class Books extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(rowLayout(), parent, false);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BookStore.DataBean book = books.get(position);
            CoverImageLoader.loadCover(holder.itemView.findViewById(R.id.module_book_cover), book.cover);
            ((TextView) holder.itemView.findViewById(R.id.module_book_title)).setText(book.title);
            ((TextView) holder.itemView.findViewById(R.id.module_book_info)).setText(infoOf(book));
            holder.itemView.setOnClickListener(v -> open(book, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
