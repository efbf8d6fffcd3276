package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.SearchHeadLayoutBinding;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The search bar (search_head_layout): back button, input and search button, plus the search
 * history, kept in SharedPreferences oldest first (at most {@link #MAX_HISTORY} words).
 */
public class SearchView extends LinearLayout {

    /** Back was tapped. */
    public interface OnClickBack {
        void onBack();
    }

    /** A search was asked for (button or the keyboard's search key) with the input's text. */
    public interface OnClickSearch {
        void onSearch(String key);
    }

    private static final String PREFS = "search_history";
    private static final String KEY_WORDS = "words";
    private static final int MAX_HISTORY = 10;

    private final EditText etSearch;
    private OnClickBack onClickBack;
    private OnClickSearch onClickSearch;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SearchHeadLayoutBinding binding = SearchHeadLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        etSearch = binding.getRoot().findViewById(R.id.et_search);
        binding.getRoot().findViewById(R.id.iv_search_back).setOnClickListener(v -> {
            if (onClickBack != null) {
                onClickBack.onBack();
            }
        });
        binding.getRoot().findViewById(R.id.tv_search).setOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                search();
                return true;
            }
            return false;
        });
    }

    /** Saves the input's text to the history (blank input is not saved), then reports the search. */
    private void search() {
        saveHistory();
        if (onClickSearch != null) {
            onClickSearch.onSearch(getText());
        }
    }

    public EditText getEt_search() {
        return etSearch;
    }

    public String getText() {
        return etSearch.getText().toString();
    }

    public void setText(String text) {
        etSearch.setText(text);
        etSearch.setSelection(etSearch.getText().length());
    }

    public String getTextHint() {
        CharSequence hint = etSearch.getHint();
        return hint == null ? "" : hint.toString();
    }

    public void setTextHint(String hint) {
        etSearch.setHint(hint);
    }

    public void setOnClickBack(OnClickBack listener) {
        this.onClickBack = listener;
    }

    public void setOnClickSearch(OnClickSearch listener) {
        this.onClickSearch = listener;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        etSearch.clearFocus();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The saved words, oldest first.
     */
    public List<String> getHistoryList() {
        List<String> words = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY_WORDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (JSONException e) {
            prefs().edit().remove(KEY_WORDS).apply();
        }
        return words;
    }

    private void storeHistory(List<String> words) {
        prefs().edit().putString(KEY_WORDS, new JSONArray(words).toString()).apply();
    }

    /**
     * Saves the input's text as the newest word (moved to the end if already saved); the oldest
     * word goes when there are more than {@link #MAX_HISTORY}. Blank input is not saved.
     */
    public void saveHistory() {
        String word = getText().trim();
        if (TextUtils.isEmpty(word)) {
            return;
        }
        List<String> words = getHistoryList();
        words.remove(word);
        words.add(word);
        while (words.size() > MAX_HISTORY) {
            words.remove(0);
        }
        storeHistory(words);
    }

    public void deleteHistory(String word) {
        List<String> words = getHistoryList();
        if (words.remove(word)) {
            storeHistory(words);
        }
    }

    public void clearHistory() {
        prefs().edit().remove(KEY_WORDS).apply();
    }

    /**
     * The saved words that start with the prefix ("" for all), oldest first, as rows (_id, name).
     */
    public Cursor queryHistory(String prefix) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
        List<String> words = getHistoryList();
        for (int i = 0; i < words.size(); i++) {
            if (prefix == null || words.get(i).startsWith(prefix)) {
                cursor.addRow(new Object[]{i, words.get(i)});
            }
        }
        return cursor;
    }
}
