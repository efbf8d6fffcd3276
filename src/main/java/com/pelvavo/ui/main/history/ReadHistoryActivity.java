package com.pelvavo.ui.main.history;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.bean.database.DataBaseManager;
import com.github.bean.database.table.ReadHistory;
import com.pelvavo.novel.R;
import com.pelvavo.novel.lishi.shipei.ReadLishiAdapter;
import com.pelvavo.novel.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The books read on this device, last read first: a row opens its book in the reader or adds it
 * to the shelf. The list is read again whenever the screen shows, so a book just read comes first.
 */
public class ReadHistoryActivity extends BaseActivity {

    private final ReadLishiAdapter adapter = new ReadLishiAdapter();
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_history);
        setTitle(R.string.read_history_title);
        setupDefaultTitleBar();
        emptyView = findViewById(R.id.tv_read_history_empty);
        RecyclerView list = findViewById(R.id.rv_read_history);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItems(new ArrayList<>());
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows show the stored book, so entries without one are left out.
        List<ReadHistory> items = new ArrayList<>();
        for (ReadHistory history : DataBaseManager.getInstance().getReadHistory()) {
            if (history.bookInfo != null) items.add(history);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
