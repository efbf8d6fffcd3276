package com.pelvavo.novel.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.github.bean.operation.ActivityDataBean;
import com.pelvavo.baselibrary.base.fragment.BaseCustomFragment;
import com.pelvavo.baselibrary.request.EmptyPresenter;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentRecommendBookInfoBinding;

/**
 * One page of the recommended-books popup: a book's title, category and introduction. When the
 * title scrolls out of sight the popup may show the name instead (onBookChanged); pulling the page
 * down from its top closes the popup (onRecommendClosed).
 */
public class RecommendBookInfoFragment extends BaseCustomFragment<FragmentRecommendBookInfoBinding, EmptyPresenter> {

    /** What the page tells the popup. */
    public interface Listener {
        /** useName: the title is out of sight and the popup has several books. */
        void onBookChanged(boolean useName, String name);

        void onRecommendClosed();
    }

    private static final String KEY_MULTIPLE = "multiple";
    private static final String KEY_BOOK = "book";
    /** How far (dp) the page must be pulled down from its top to close the popup. */
    private static final int CLOSE_PULL_DP = 80;

    private Listener listener;
    private boolean titleHidden;
    private float pullStartY = -1;

    public static RecommendBookInfoFragment newInstance(boolean hasMultiple, ActivityDataBean.ActivityBookBean book) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_MULTIPLE, hasMultiple);
        args.putParcelable(KEY_BOOK, book);
        RecommendBookInfoFragment fragment = new RecommendBookInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_book_info;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        boolean hasMultiple = requireArguments().getBoolean(KEY_MULTIPLE);
        ActivityDataBean.ActivityBookBean book = requireArguments().getParcelable(KEY_BOOK);
        String title = book == null || book.bookTitle == null ? "" : book.bookTitle;
        binding.tvTitle.setText(title);
        binding.tvCategory.setText(book == null ? "" : book.bookCategory);
        binding.tvIntro.setText(book == null ? "" : book.bookDesc);
        NestedScrollView page = (NestedScrollView) binding.getRoot();
        page.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            boolean hidden = y > binding.tvTitle.getBottom();
            if (hidden != titleHidden && listener != null) {
                listener.onBookChanged(hasMultiple && hidden, title);
            }
            titleHidden = hidden;
        });
        page.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                pullStartY = page.getScrollY() == 0 ? event.getY() : -1;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pullStartY >= 0
                    && event.getY() - pullStartY > DensityUtil.dp2px(page.getContext(), CLOSE_PULL_DP)) {
                pullStartY = -1;
                if (listener != null) {
                    listener.onRecommendClosed();
                }
            }
            return false;
        });
    }
}
