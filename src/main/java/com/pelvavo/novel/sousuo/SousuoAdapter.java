/*
 * RecyclerView adapter that shows a fixed list of keywords (the hot search words) as text items.
 * Tapping an item passes its word to the registered KeywordClickListener and logs the click.
 */
package com.pelvavo.novel.sousuo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavo.novel.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SousuoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor copies the given list, so later changes to the caller's list are not shown.
     */
    private final List<String> keywords = new ArrayList<>();
    private KeywordClickListener keywordListener;

    public SousuoAdapter(List<String> list) {
        keywords.addAll(list);
    }

    @SensorsDataInstrumented
    private void onKeywordClick(String word, View v) {
        // There is no null check, so setKeywordListener must be called before any item can be
        // tapped.
        keywordListener.onKeywordSelected(word);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        KeywordViewHolder kwHolder = (KeywordViewHolder) holder;
        // Positions beyond the list leave the holder unbound.
        if (i < keywords.size()) {
            String word = keywords.get(i);
            kwHolder.keywordView.setText(word);
            // The listener is rebound on every bind so it captures the word for this position,
            // even when holders are recycled.
            kwHolder.keywordView.setOnClickListener(v -> onKeywordClick(word, v));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Nothing beyond the default is done; the click listener is replaced on the next bind.
        super.onViewRecycled(holder);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_csir, parent, false);

        return new KeywordViewHolder(rootView);
    }

    public void setKeywordListener(KeywordClickListener listener) {
        this.keywordListener = listener;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    public interface KeywordClickListener {
        void onKeywordSelected(String word);
    }

    static class KeywordViewHolder extends RecyclerView.ViewHolder {
        TextView keywordView;

        public KeywordViewHolder(@NonNull View itemView) {
            super(itemView);
            keywordView = itemView.findViewById(R.id.txt_text_h);
        }
    }
}
