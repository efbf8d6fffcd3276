/*
 * A dialog whose contents all come from the arguments set in newInstance. initView reads the
 * title, picture and books from them, and initListener wires the close button and the picture.
 * Every way out goes through report: the close button, a picture tap, a book row tap or a cancel.
 * Its reported flag lets the listener hear at most once per fragment instance.
 */
package com.pelvavo.novel.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.github.bean.operation.ActivityDataBean;
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter;
import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment;
import com.pelvavo.baselibrary.request.EmptyPresenter;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentActivityBinding;
import com.pelvavo.novel.databinding.ItemActivityBookBinding;
import com.pelvavo.novel.view.actvitity.BookDetailActivity;

import java.util.ArrayList;

import image.CoverImageLoader;
import intent.IntentUtils;

/**
 * The marketing pop-up with a picture: jumpType 1 leads to the entry's link (a route, e.g. the
 * top-up page, or a web page), jumpType 2 lists the entry's books, each opening its detail. A tap
 * or a close ends the pop-up and tells the OnActionListener which, once.
 */
public class ActivityFragment extends BaseDialogFragment<FragmentActivityBinding, EmptyPresenter> {

    /** pageName is the entry's marketing id; isClicked false when the pop-up was closed. */
    public interface OnActionListener {
        void onAction(String pageName, boolean isClicked);
    }

    private OnActionListener onActionListener;
    /**
     * Set on the first report, so a later close, tap or cancel on the same instance is not
     * reported again.
     */
    private boolean reported;

    public static ActivityFragment newInstance(String marketingId, String title, String imgUrl,
                                               ArrayList<ActivityDataBean.ActivityBookBean> books,
                                               int jumpType, String uri) {
        // Everything travels in the arguments, so the dialog can rebuild its content when the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putString("id", marketingId);
        args.putString("title", title);
        args.putString("img", imgUrl);
        args.putParcelableArrayList("books", books);
        args.putInt("jumpType", jumpType);
        args.putString("uri", uri);
        ActivityFragment fragment = new ActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.onActionListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected int getThemeResId() {
        return R.style.CenterDialogStyle;
    }

    @Override
    protected void initView() {
        Bundle args = requireArguments();
        binding.tvTitle.setText(args.getString("title"));
        String img = args.getString("img");
        // A null or empty URL hides the picture and skips loading it.
        binding.ivImage.setVisibility(TextUtils.isEmpty(img) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(img)) {
            Glide.with(this).load(img).into(binding.ivImage);
        }
        ArrayList<ActivityDataBean.ActivityBookBean> books = args.getParcelableArrayList("books");
        // A null or empty list hides the list. The adapter is still set, with that list.
        binding.rvBooks.setVisibility(books == null || books.isEmpty() ? View.GONE : View.VISIBLE);
        binding.rvBooks.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvBooks.setAdapter(new RecyclerViewBaseAdapter<ActivityDataBean.ActivityBookBean>(
                R.layout.item_activity_book, getContext(), books) {
            @Override
            protected void convert(MyViewHolder holder, int position, ActivityDataBean.ActivityBookBean item) {
                ItemActivityBookBinding row = (ItemActivityBookBinding) holder.getBinding();
                CoverImageLoader.load(row.cover, item.bookCover, 4);
                row.title.setText(item.bookTitle);
            }

            @Override
            protected void onItemClick(MyViewHolder holder, int position, ActivityDataBean.ActivityBookBean item) {
                BookDetailActivity.Companion.start(getActivity(), item.bookId);
                // A book row tap counts as a click and closes the dialog.
                finish(true);
            }
        });
    }

    @Override
    protected void initListener() {
        binding.ivClose.setOnClickListener(v -> finish(false));
        binding.ivImage.setOnClickListener(v -> {
            Bundle args = requireArguments();
            ArrayList<ActivityDataBean.ActivityBookBean> books = args.getParcelableArrayList("books");
            // jumpType 1 opens the uri whatever the books are. Any other value opens the first
            // book's detail when books exist. Example: jumpType 2 with three books opens
            // books.get(0).
            if (args.getInt("jumpType") == 1) {
                IntentUtils.open(getActivity(), args.getString("uri"));
            } else if (books != null && !books.isEmpty()) {
                BookDetailActivity.Companion.start(getActivity(), books.get(0).bookId);
            }
            // Reported as a click even when neither branch opened anything.
            finish(true);
        });
    }

    /** Back closes it like the close button. */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // This reports a close. The dismiss in finish goes through report itself, and the flag
        // stops a second report.
        report(false);
    }

    private void finish(boolean clicked) {
        report(clicked);
        // AllowingStateLoss lets a tap that lands after the host saved its state still dismiss,
        // instead of throwing.
        dismissAllowingStateLoss();
    }

    private void report(boolean clicked) {
        // With no listener set, nothing is marked reported, so a listener set later can still hear
        // the outcome.
        if (!reported && onActionListener != null) {
            reported = true;
            // pageName is the "id" argument, the marketing id given to newInstance.
            onActionListener.onAction(requireArguments().getString("id"), clicked);
        }
    }
}
