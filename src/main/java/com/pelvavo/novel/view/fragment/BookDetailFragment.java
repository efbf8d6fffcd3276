/*
 * Shows one book's page from the id in the fragment's arguments, which initView reads together
 * with the source of the visit. initData reports the view, and loadData requests the book and its
 * recommendations through the presenter. The presenter answers through onDataLoaded and
 * showBookInfo, which both pass the book to show. show keeps the book in the field that the Read
 * button, onError and the library callback all check. Adding to the library disables the button
 * until the request answers, and re-enables it only on failure.
 */
package com.pelvavo.novel.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.ToastUtils2;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentBookDetailBinding;
import com.pelvavo.novel.databinding.ItemBookDetailRecommendBinding;
import com.pelvavo.novel.view.actvitity.BookDetailActivity;
import com.pelvavo.pv.presenter.BookDetailPresenter;
import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.sensors.SensorsConfig;
import com.pelvavo.sensors.base.BaseSensorsTrackFragment;

import java.util.List;

import http.HttpCallback;
import image.CoverImageLoader;
import utils.BrowserUtils;
import view.BookDetailView;

/**
 * The whole book detail screen: cover, title, author, status, introduction and latest chapter of
 * one book (the cached copy first, then the server's), books recommended with it, adding it to the
 * library and starting to read it. Opening the page reports a view of the book to the server.
 */
public class BookDetailFragment extends BaseSensorsTrackFragment<FragmentBookDetailBinding, BookDetailPresenter>
        implements BookDetailView {

    /**
     * The same key names the argument here and is handed out by getKeyBookId, so callers fill
     * intents with the key this page reads.
     */
    private static final String KEY_BOOK_ID = "book_id";
    private static final String KEY_FROM = "from";

    /**
     * Read from the arguments in initView, and used by every presenter call and by the library
     * tracking.
     */
    private String bookId;
    /** The screen the page was opened from, e.g. "Splash"; the source of a library add. */
    private String from;
    /**
     * The last book shown; null until the first answer arrives, which keeps the Read button idle
     * and lets onError offer a retry.
     */
    private BookInfo book;

    /** The extra (and argument) that carries the book id. */
    public static String getKeyBookId() {
        return KEY_BOOK_ID;
    }

    /** The page of a book, or null without an id. */
    public static BookDetailFragment newInstance(String bookId, String from) {
        // A null or empty id gives no fragment, so callers must check the result for null.
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        Bundle args = new Bundle();
        args.putString(KEY_BOOK_ID, bookId);
        args.putString(KEY_FROM, from);
        BookDetailFragment fragment = new BookDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_detail;
    }

    @Override
    protected void initView() {
        bookId = requireArguments().getString(KEY_BOOK_ID, "");
        // Bundle.getString with a default also returns the default when the key holds null, so
        // newInstance(id, null) records "book_details_page".
        from = requireArguments().getString(KEY_FROM, "book_details_page");
        binding.rvRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void initListener() {
        binding.ivBack.setOnClickListener(v -> goBack());
        // The error text is the retry button: a tap runs the same requests again.
        binding.tvError.setOnClickListener(v -> loadData());
        binding.tvAddLibrary.setOnClickListener(v -> addToLibrary());
        binding.tvRead.setOnClickListener(v -> {
            if (book != null) {
                ReadActivity.launch(getActivity(), book);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.uploadViewBookEvent(bookId);
    }

    @Override
    protected void loadData() {
        // The retry text is hidden before the requests go out; onError shows it again only if no
        // book has arrived.
        binding.tvError.setVisibility(View.GONE);
        // Both answers for the book go through show, so a later answer overwrites what an earlier
        // one drew.
        presenter.getBookDetail(bookId);
        presenter.getRecommendBooks(bookId);
    }

    /** The cached copy. */
    @Override
    public void onDataLoaded(BookInfo data) {
        show(data);
    }

    @Override
    public void showBookInfo(BookInfo bookInfo) {
        show(bookInfo);
    }

    /** Without a book to show, the page offers to load it again. */
    @Override
    public void onError(ApiException e) {
        // Once any copy of the book is on screen, a failed request leaves it there without a retry
        // prompt; the destroyed check keeps late callbacks off a binding that is gone.
        if (book == null && !isPageDestroyed()) {
            binding.tvError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecommendBooks(List<BookInfo> books) {
        // An empty list hides the section title, but an adapter is still set, with no rows.
        binding.tvRecommendTitle.setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
        binding.rvRecommend.setAdapter(new RecyclerViewBaseAdapter<BookInfo>(R.layout.item_book_detail_recommend,
                getContext(), books) {
            @Override
            protected void convert(MyViewHolder holder, int position, BookInfo item) {
                ItemBookDetailRecommendBinding row = (ItemBookDetailRecommendBinding) holder.getBinding();
                CoverImageLoader.load(row.cover, item.getCover(), 4);
                // Style 1 puts the discount percentage and its label on one line for these small
                // covers.
                row.bookTypeView.bind(item.getMarketing_type(), item.getDiscount(), 1);
                row.title.setText(item.getTitle());
            }

            @Override
            protected void onItemClick(MyViewHolder holder, int position, BookInfo item) {
                // A tap opens a new detail screen for the recommended book rather than reusing
                // this one.
                BookDetailActivity.Companion.start(getContext(), item.getBook_id());
            }
        });
    }

    private void show(BookInfo info) {
        // Stored first so that the Read button and the library callback act on the book now shown.
        book = info;
        binding.tvError.setVisibility(View.GONE);
        CoverImageLoader.load(binding.ivCover, info.getCover(), 6);
        binding.bookTypeView.bind(info.getMarketing_type(), info.getDiscount());
        binding.tvTitle.setText(info.getTitle());
        // nonNull keeps a missing author from being formatted into the text as "null".
        binding.tvAuthor.setText(getString(R.string.detail_author, nonNull(info.getAuthor())));
        // Only STATUS_SERIAL_COMPELETED counts as finished; any other value is shown as still
        // being serialised.
        String status = getString(info.getFinished() == BookInfo.STATUS_SERIAL_COMPELETED ? R.string.已完结 : R.string.连载中);
        // The category, status, chapter count and formatted view count are joined with " · " into
        // one line.
        binding.tvInfo.setText(info.getBook_category() + " · " + status + " · "
                + getString(R.string.detail_chapters, info.getChapter_count()) + " · "
                + BrowserUtils.formatCount(info.getViews_count()));
        binding.tvDesc.setText(info.getDescription());
        binding.tvLatest.setText(getString(R.string.detail_latest, nonNull(info.getLatestChapterTip())));
        // Only a subscribe value of 1 marks the book as in the library; any other value offers the
        // add button.
        showInLibrary(info.getSubscribe() == 1);
    }

    private void showInLibrary(boolean inLibrary) {
        // Disabled once the book is in the library, so it cannot be added twice.
        binding.tvAddLibrary.setEnabled(!inLibrary);
        binding.tvAddLibrary.setText(inLibrary ? R.string.detail_in_library : R.string.detail_add_to_library);
    }

    private void addToLibrary() {
        // Disabled before the request so that repeated taps send only one; only onError enables it
        // again.
        binding.tvAddLibrary.setEnabled(false);
        presenter.addBookToLibrary(bookId, new HttpCallback<Object>() {
            @Override
            public void onSuccess(HttpResult<?> result, Object data) {
                // Keeps the held book's subscribe flag in step with the button; the field can
                // still be null here.
                if (book != null) {
                    book.setSubscribe(1);
                }
                // The answer may come after the page is gone: the views are skipped, but the toast
                // and tracking still run.
                if (!isPageDestroyed()) {
                    showInLibrary(true);
                }
                ToastUtils2.show(getResString(R.string.add_book_success));
                SensorsConfig.Companion.trackAddToShelf(from, bookId);
            }

            @Override
            public void onError(ApiException e) {
                // Re-enabled so the user can try the add again.
                if (!isPageDestroyed()) {
                    binding.tvAddLibrary.setEnabled(true);
                }
            }
        });
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
