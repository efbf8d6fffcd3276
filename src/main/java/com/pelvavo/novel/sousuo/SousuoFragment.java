/*
 * Search page. It shows the saved search history, the hot words and a search box with a hint.
 * Submitting, tapping a hot word and tapping a history entry each set searchType and then call
 * openResult, which pushes SousuoResultFragment with the keyword, type and source. Hot words
 * arrive through showData, which also sets the default hint and shares the list with an
 * activity-scoped SearchHotModel. hintWatcher shows the default hint only while the box is empty.
 * It is attached on page show and removed on hide.
 */
package com.pelvavo.novel.sousuo;

import app.analytics.FacebookEventLogger;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.fold.recyclyerview.BaseQuickAdapter;
import com.github.bean.model.HotSearch;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.base.fragment.BaseCustomFragment;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentSearchBinding;
import com.pelvavo.novel.view.adapter.HistoryRecordAdapter;
import com.pelvavo.novel.viewmodel.SearchHotModel;
import com.pelvavo.pv.presenter.SearchPresenter;
import com.pelvavo.sensors.base.BaseSensorsTrackFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.Collections;
import java.util.List;

import book.BookUtil;

public class SousuoFragment extends BaseSensorsTrackFragment<FragmentSearchBinding, SearchPresenter> implements BaseView<HotSearch> {
    /**
     * This is null until showData receives hot words. Clearing the box before then sets a null
     * hint.
     */
    private String defaultHint;
    /**
     * Each search path sets this before calling openResult, which passes it to the results page.
     */
    private String searchType;
    private String searchSource;

    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initData() {
        presenter.getHotSearchData(true);
        refreshHistory();
    }

    @Override
    protected void initListener() {
        binding.searchView.setOnClickBack(this::goBack);
        binding.searchView.setOnClickSearch(this::onSearchSubmit);
        EditText editText = binding.searchView.getEt_search();
        if (editText != null) {
            // onPageShow removes the watcher before adding it again, so this early registration
            // does not leave it attached twice.
            editText.addTextChangedListener(hintWatcher);
        }
        binding.includeHistory.ivClear.setOnClickListener(this::onClearClick);
    }

    @Override
    protected void initView() {
        super.initView();
        String hint = "";
        if (getArgs() != null) {
            // The hint is read under "SEARCH_KEY", while openResult passes the word under
            // "search_key".
            hint = getArgs().getString("SEARCH_KEY");
            searchSource = getArgs().getString("search_source");
        }
        binding.searchView.setTextHint(hint);
        binding.includeHistory.tvTitle.setText(R.string.history);
        binding.includeHistory.ivClear.setVisibility(View.VISIBLE);
        // The hot section stays hidden until showData gets a non-empty list.
        binding.includeHot.layoutHot.setVisibility(View.GONE);
    }

    /**
     * The word from the callback is replaced in both branches. Because hintWatcher blanks the hint
     * while text is present, the hint is only non-empty when the box is empty. For example, an
     * empty box with hint "abc" searches "abc" with type search_type_top_1, while typing "dragon"
     * searches "dragon" as "custom word".
     */
    private void onSearchSubmit(String word) {
        String hint = binding.searchView.getTextHint().trim();
        if (StringUtils.isEmpty(hint)) {
            word = binding.searchView.getText().trim();
            searchType = "custom word";
        } else {
            binding.searchView.setText(hint);
            searchType = hostContext.getString(R.string.search_type_top_1);
            word = hint;
        }
        // An empty word after trimming only shows a toast and opens nothing.
        if (StringUtils.isEmpty(word)) {
            ToastUtils.showShort(getResString(R.string.search_word_hint));
        } else {
            openResult(word);
        }
    }

    @SensorsDataInstrumented
    private void onClearClick(View v) {
        binding.searchView.clearHistory();
        // The history section is hidden at once, without waiting for the next refreshHistory.
        binding.layoutHistory.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onHotWordClick(String word) {
        binding.searchView.setText(word);
        // The hot word is saved to history before the results open.
        binding.searchView.saveHistory();
        searchType = hostContext.getString(R.string.search_type_top_2);
        openResult(word);
    }

    /**
     * A tap on an entry's delete button deletes the entry at that index and redraws the list.
     */
    private void onHistoryDeleteClick(HistoryRecordAdapter adapter, BaseQuickAdapter baseAdapter, View view, int index) {
        // A child click is the delete button. The index is the position in the reversed list the
        // adapter holds.
        String selectedItem = (String) adapter.getData().get(index);
        binding.searchView.deleteHistory(selectedItem);
        refreshHistory();
    }

    /**
     * A tap on an entry searches it and saves it to history again.
     */
    private void onHistoryItemClick(HistoryRecordAdapter adapter, BaseQuickAdapter baseAdapter, View view, int index) {
        String selectedItem = (String) adapter.getData().get(index);
        binding.searchView.setText(selectedItem);
        binding.searchView.saveHistory();
        searchType = hostContext.getString(R.string.search_type_single_2);
        openResult(selectedItem);
    }

    private void refreshHistory() {
        List<String> list = binding.searchView.getHistoryList();
        // This visibility is overwritten below. The value based on the cursor count is the one
        // that stays.
        binding.layoutHistory.setVisibility(CollectionUtils2.isEmpty(list) ? View.GONE : View.VISIBLE);
        Cursor items = binding.searchView.queryHistory("");
        int visibility = items.getCount() > 0 ? View.VISIBLE : View.GONE;
        // The cursor is only needed for its count, so it is closed right away.
        items.close();
        binding.layoutHistory.setVisibility(visibility);
        // The list is shown in the reverse of the order getHistoryList returns.
        Collections.reverse(list);
        binding.includeHistory.rvHistory.setLayoutManager(new LinearLayoutManager(hostContext));
        // A new adapter is built on each refresh, so a delete or new save shows up after this runs
        // again.
        HistoryRecordAdapter adapter = new HistoryRecordAdapter(R.layout.item_txt_h, list);
        binding.includeHistory.rvHistory.setAdapter(adapter);
        // A child view click deletes the entry, and a whole-row click searches it.
        adapter.setOnItemChildClickListener((baseAdapter, view, index) -> onHistoryDeleteClick(adapter, baseAdapter, view, index));
        adapter.setOnItemClickListener((baseAdapter, view, index) -> onHistoryItemClick(adapter, baseAdapter, view, index));
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // History is reloaded on each show so searches saved on the results page appear on return.
        refreshHistory();
        EditText editText = binding.searchView.getEt_search();
        if (editText != null) {
            // Removing before adding keeps exactly one registration across repeated shows.
            editText.removeTextChangedListener(hintWatcher);
            editText.addTextChangedListener(hintWatcher);
        }
        BookUtil.setPageName("search");
        FacebookEventLogger.getInstance().trackPageExpose("search", "search_page");
    }

    private void openResult(String word) {
        // The search event is only logged with a host activity, but navigation runs either way.
        if(getHostActivity()!=null){
            FacebookEventLogger.getInstance().trackSearch( getHostActivity(),word);
        }

        Bundle arguments = new Bundle();
        arguments.putString("search_key", word);
        arguments.putString("search_word_type", searchType);
        arguments.putString("search_source", searchSource);
        BaseCustomFragment fragment = BaseCustomFragment.newInstance(SousuoResultFragment.class, arguments);
        getNavigator().push(fragment);
    }

    private TextWatcher hintWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // If the search view is gone, no hint is changed.
            if (((FragmentSearchBinding) SousuoFragment.this.binding).searchView == null) return;
            // A null editable falls into the else branch and blanks the hint.
            if (editable != null && editable.length() == 0) {
                ((FragmentSearchBinding) SousuoFragment.this.binding).searchView.setTextHint(defaultHint);
            } else {
                ((FragmentSearchBinding) SousuoFragment.this.binding).searchView.setTextHint("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    };

    @Override
    public void onPageHide() {
        super.onPageHide();
        EditText editText = binding.searchView.getEt_search();
        if (editText != null) editText.removeTextChangedListener(hintWatcher);
        FacebookEventLogger.getInstance().trackPageLeave("search", "search_page");
    }

    @Override
    public void showData(HotSearch t) {
        // Without hot words the section is hidden and defaultHint keeps its previous value.
        if (t == null || CollectionUtils2.isEmpty(t.getHot())) {
            binding.includeHot.layoutHot.setVisibility(View.GONE);
            return;
        }

        binding.includeHot.layoutHot.setVisibility(View.VISIBLE);
        defaultHint = t.getDefaultX();
        // A hint already set, such as one from the "SEARCH_KEY" argument, is kept. Only an empty
        // hint takes the default.
        if (TextUtils.isEmpty(binding.searchView.getTextHint())) {
            binding.searchView.setTextHint(defaultHint);
        }

        List<String> hotList = t.getHot();
        // This check comes after the hint update, so only the hot-word list is skipped for a
        // destroyed page.
        if (isPageDestroyed() || CollectionUtils.isEmpty(hotList)) return;
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(hostContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(0);
        binding.includeHot.rvHot.setLayoutManager(flexboxLayoutManager);
        SousuoAdapter adapter = new SousuoAdapter(hotList);
        binding.includeHot.rvHot.setAdapter(adapter);

        if (getHostActivity() != null) {
            // The hot words go into the activity's ViewModel, so other fragments of the same
            // activity can read them.
            ViewModelProviders.of((FragmentActivity) getHostActivity()).get(SearchHotModel.class).setHotWords(hotList);
        }

        // Taps on hot words go through onHotWordClick, which saves them to history before
        // searching.
        adapter.setKeywordListener(this::onHotWordClick);
    }
}
