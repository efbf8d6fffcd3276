/*
 * RecyclerView adapter that lists reading-history entries. Each row shows the cover, title, serial
 * status, read date and a shelf icon. Tapping a row opens the reader, using the entry's BookInfo
 * when present and otherwise a book id. Tapping the icon adds the book to the shelf if it is
 * missing, then rebinds every row so all icons reflect shelf membership again. Each click is also
 * reported through SensorsConfig.
 */
package com.pelvavo.novel.lishi.shipei;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import shelf.BookShelfManager;

import com.blankj.utilcode.util.ToastUtils;
import com.github.bean.database.table.BookInfo;
import com.github.bean.database.table.ReadHistory;
import com.pelvavo.novel.R;
import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.sensors.SensorsConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import image.CoverImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.login.AccountManager;

import utils.BrowserUtils;

public class ReadLishiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This stays null until setItems runs, and getItemCount reads it without a check, so setItems
     * must be called before the adapter is attached.
     */
    private List<ReadHistory> items;

    /**
     * The entries are copied into a fresh list, so later edits to the caller's list are not seen.
     * No notify call is made here, so the caller must refresh the view.
     */
    public void setItems(List<ReadHistory> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_history, parent, false);
        // The holder keeps the adapter so the shelf-icon click can trigger a full rebind.
        return new HistoryViewHolder(view, this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HistoryViewHolder) holder).bind(items.get(position));
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {


        private final ImageView img_cover;
        private final TextView txt_title;
        private final TextView txt_now_jxz;
        private final TextView txt_timer;
        private final ImageView img_collect;

        /**
         * This is the entry most recently bound. The click handlers read it at tap time, so a
         * recycled holder acts on its current row.
         */
        private ReadHistory mHistory;

        public HistoryViewHolder(@NonNull View itemView, ReadLishiAdapter adapter) {
            super(itemView);
            img_cover = itemView.findViewById(R.id.img_cover);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_now_jxz = itemView.findViewById(R.id.txt_now_zt);
            txt_timer = itemView.findViewById(R.id.txt_zxdq_timer);
            img_collect = itemView.findViewById(R.id.img_zxdq_shelf);

            // Listeners are installed once per holder, not per bind. They work because mHistory is
            // updated on every bind.
            itemView.setOnClickListener(v -> onItemClick(itemView, v));
            img_collect.setOnClickListener(v -> onCollectClick(itemView, adapter, v));
        }

        @SensorsDataInstrumented
        private void onItemClick(View itemView, View view) {
            // The full BookInfo is preferred. Otherwise comBookId is used, falling back to bookId
            // when comBookId is empty; for example, comBookId "" and bookId "42" launches book
            // "42".
            if (mHistory.getBookInfo() != null) {
                ReadActivity.launch(view.getContext(), mHistory.getBookInfo());
            } else {
                ReadActivity.launchById(view.getContext(), TextUtils.isEmpty(mHistory.comBookId) ? mHistory.bookId : mHistory.comBookId);
            }
            SensorsConfig.INSTANCE.trackReadClick(itemView.getContext().getString(R.string.sensor_event_toReadReading), "history_read", "13", "");
            // The tracked id is comBookId, or the BookInfo's com_book_id when comBookId is empty.
            SensorsConfig.INSTANCE.trackBookClick(TextUtils.isEmpty(mHistory.comBookId) ? mHistory.bookInfo.getCom_book_id() : mHistory.comBookId, "Reading_history", "", "", getBindingAdapterPosition());
            SensorsConfig.INSTANCE.trackContentClick("", "", getBindingAdapterPosition(), "Reading_history ");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SuppressLint("NotifyDataSetChanged")
        @SensorsDataInstrumented
        private void onCollectClick(View itemView, ReadLishiAdapter adapter, View view) {
            // A book already on the shelf is not added again and gets no toast or tracking, but
            // the rebind below still runs.
            if (!BookShelfManager.getInstance().isInShelf(mHistory.bookInfo)) {
                BookShelfManager.getInstance().addBook(mHistory.bookInfo, AccountManager.getInstance().getUserId());
                ToastUtils.showShort(view.getContext().getString(R.string.add_book_success));
                SensorsConfig.INSTANCE.trackAddShelf("Reading_history", mHistory.bookInfo.getCom_book_id());
            }
            // A full rebind lets bind re-run isInShelf for every visible row, not only the tapped
            // one.
            adapter.notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }



        @SuppressLint("SetTextI18n")
        public void bind(ReadHistory history) {
            mHistory = history;
            CoverImageLoader.loadCover(img_cover, history.bookInfo.getCover());
            txt_title.setText(history.bookInfo.getTitle());
            // Only the completed status shows "completed". Any other value of getFinished shows
            // "serializing".
            if (history.bookInfo.getFinished() == BookInfo.STATUS_SERIAL_COMPELETED) {
                txt_now_jxz.setText(itemView.getContext().getString(R.string.completed));
            } else {
                txt_now_jxz.setText(itemView.getContext().getString(R.string.serializing));
            }
            // readTime is formatted as a date only, so two reads on the same day show the same
            // text.
            txt_timer.setText(BrowserUtils.formatTime(history.readTime, "yyyy-MM-dd"));
            // Shelf membership is checked on each bind, so the icon follows shelf changes made
            // elsewhere once rows are rebound.
            if (BookShelfManager.getInstance().isInShelf(history.bookInfo)) {
                img_collect.setImageResource(R.drawable.select_img);
            } else {
                img_collect.setImageResource(R.drawable.collect_img);
            }
        }
    }
}
