package com.pelvavo.reader.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import download.DownloadCallback;
import download.DownloadTask;
import download.DownloadManager;

import com.github.bean.database.table.BookChapter;
import com.github.bean.database.table.BookInfo;
import com.github.bean.database.table.ReadTimeRecord;
import com.github.bean.database.table.ReadingRecord;
import com.github.bean.model.ChapterIntroBean;
import com.github.bean.zhifu.AutoPayResultBean;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.request.HttpResult;
import com.pelvavo.baselibrary.util.NetworkUtils;
import com.pelvavo.baselibrary.util.NetworkUtil;
import com.pelvavo.baselibrary.util.ClickUtils;
import com.pelvavo.baselibrary.util.ToastUtils2;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.AppExecutors;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.widget.BookEndRecommendView;
import com.pelvavo.novel.view.widget.HeadPageView;
import com.pelvavo.pv.presenter.BookDetailPresenter;
import com.pelvavo.pv.presenter.ReadPresenter;
import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.sensors.SensorsConfig;
import com.pelvavo.ui.read.ReadPayView2;
import com.novel.bean.model.api.APIError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import config.AppEnvironment;

import runtime.AppRuntimeFlags;

import http.HttpCallback;
import http.ResultCallback;

import cache.CryptoConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import okhttp3.ResponseBody;

import retrofit2.Response;

import app.analytics.FacebookEventLogger;
import app.login.AccountManager;
import tools.FileOps;
import book.BookUtil;
import tools.ChapterRender;
import common.LoginTracker;
import app.log.Logger;
import event.ChapterEvent;
import api.ChapterTxtCallback;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Call;

public class ReadContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * View type codes returned by getItemViewType: header for the head page entry, recommend for the
   * end page, chapter for every other entry and for positions past the end of the list.
   */
  private static final int VIEW_TYPE_HEADER = 0;

  private static final int VIEW_TYPE_CHAPTER = 1;

  private static final int VIEW_TYPE_RECOMMEND = 2;

  /**
   * Message code posted to messageHandler, with the affected ChapterViewHolder as obj, so the
   * error state is drawn on the main thread whatever thread raised it.
   */
  private static final int MSG_NO_NETWORK = 100;

  private final Context context;

  private final ReadPresenter readPresenter;

  /**
   * Backing list for the adapter. The constructor keeps the caller's list reference rather than
   * copying it, so outside changes to that list show up here without any notify call.
   * setChapterList keeps the entry at index 0 in place when it replaces the rest.
   */
  private final List<BookChapter> chapters;

  private final LayoutInflater inflater;

  /**
   * The AppEnvironment singleton, read again at every bind for text color, background color, text
   * size and line spacing ratio, so a settings change only needs a rebind to take effect.
   */
  private final AppEnvironment readSettings;

  private BookInfo bookInfo;

  private ReadingRecord readingRecord;

  /**
   * Set from BookUtil.getCacheKey on the first fill of the list. Later calls to setChapterList
   * compare it with a freshly computed key and rebind every chapter row when the two differ,
   * unless the stored key is "-1".
   */
  private String cacheKey = "";

  /**
   * Built by setRecommendBooks and inserted into the list at most once, by appendRecommendPage.
   */
  private BookChapter recommendChapter;

  private OnItemClickListener itemClickListener;

  private Typeface typeface;

  /**
   * When true, a load-more fill scrolls to row 1 instead of restoring the recorded position, and
   * rendering a cached chapter also starts chapter view tracking.
   */
  private boolean scrollToFirstChapter;

  private OnChapterEventListener chapterEventListener;

  /**
   * Content TextView of the row most recently rendered or settled on. Scroll-idle handling posts
   * the first chapter's success event only when this view holds text.
   */
  private TextView currentContentView;

  private RecyclerView recyclerView;

  /**
   * Captured from the parent of the first created view holder and kept for the adapter's lifetime.
   */
  private RecyclerView parentRecyclerView;

  /**
   * Attached to the RecyclerView only while setSnapEnabled finds every visible row showing an
   * intro or still loading. It is detached otherwise, so chapter text scrolls freely.
   */
  private SnapHelper snapHelper;

  private View.OnTouchListener touchListener;

  /**
   * Adapter row treated as the one being read. Scroll callbacks set it from
   * findLastVisibleItemPosition, so it can be -1 or past the end, and most readers clamp it before
   * indexing.
   */
  private int currentChapterPosition;

  /**
   * Row whose reading timer runs now. It is the key into readStartTimes that recordReadDuration
   * and scrollToTopChapter read.
   */
  private int lastChapterPosition;

  /**
   * Chapter position from the saved reading record, or -1 when none was set. The row to restore is
   * this value plus one because row 0 is the head page; for example, a record position of 4
   * restores row 5.
   */
  private int recordedChapterPosition = -1;

  /**
   * Top pixel of the last visible row when scrolling last settled. It is saved with the read
   * record and reapplied as the scroll offset when a restored chapter is already cached.
   */
  private int topOffset;

  /**
   * Maps an adapter row to the wall-clock time in milliseconds when reading started there. Entries
   * are overwritten, never removed, and are read to compute read duration.
   */
  private final Map<Integer, Long> readStartTimes = new HashMap<>();

  /**
   * Visible row range from the latest scroll callback. Negative values are clamped to 0 only when
   * scrolling settles, so readers range-check both before indexing.
   */
  private int firstVisiblePosition;

  private int lastVisiblePosition;

  /**
   * Receives taps on chapter rows with the row's item view and its binding position.
   */
  public interface OnItemClickListener {
    void onItemClick(View view, int position);
  }

  /**
   * Fired from scroll-idle handling when the settled row changes to a row above 1.
   */
  public interface OnChapterEventListener {
    void onChapterPositionChanged();
  }

  /**
   * A null list yields a fresh list holding only a head page entry, so row 0 always exists for
   * setHeadPageBookInfo and setHeadPageError. Given a list, the adapter uses it as it is.
   */
  public ReadContentAdapter(final Context context, final List<BookChapter> chapters,
      final ReadPresenter readPresenter) {
    this.context = context;
    this.readPresenter = readPresenter;
    this.inflater = LayoutInflater.from(context);
    this.readSettings = AppEnvironment.getInstance();

    if (chapters != null) {
      this.chapters = chapters;
    } else {
      this.chapters = new ArrayList<>();
      final BookChapter headPage = new BookChapter();
      headPage.isHeadPage = true;
      this.chapters.add(headPage);
    }
    updateTypeface();
    snapHelper = new ReadPagerSnapHelper();
  }

  /**
   * Clamps currentChapterPosition to the last row, then drops the intro on the current row and
   * every row after it. Each changed row is flagged needRefresh and rebound, so the bind runs the
   * pay check again instead of reusing stale pay data.
   */
  public void clearIntrosFromCurrent() {
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    if (currentChapterPosition >= chapters.size()) {
      currentChapterPosition = chapters.size() - 1;
    }
    for (int i = currentChapterPosition; i < chapters.size(); i++) {
      if (chapters.get(i).introBean != null) {
        chapters.get(i).introBean = null;
        chapters.get(i).needRefresh = true;
        notifyItemChanged(i);
      }
    }
  }

  /**
   * Drops intros from the current row onward without notifying. clearIntroByChapterId then clears
   * the matched chapter and its two neighbours and flags only the neighbours, which later
   * scroll-idle handling rebinds through refreshChapterIfNeeded.
   */
  public void clearIntrosAndRefresh(final String chapterId) {
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    if (currentChapterPosition >= chapters.size()) {
      currentChapterPosition = chapters.size() - 1;
    }
    for (int i = currentChapterPosition; i < chapters.size(); i++) {
      if (chapters.get(i).introBean != null) {
        chapters.get(i).introBean = null;
      }
    }
    clearIntroByChapterId(chapterId);
  }

  /**
   * Two modes. While the list holds at most the head page, the incoming chapters are appended,
   * everything is rebound and the scroll position is restored. Afterwards, everything after the
   * head page is replaced and only the size difference is reported. bookInfo must be set before
   * either mode, since both dereference it.
   */
  @SuppressLint("NotifyDataSetChanged")
  public void setChapterList(final List<BookChapter> chapters, boolean isLoadMore) {
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    // Load-more results are taken only while the list still has no chapters, so a late page cannot
    // duplicate rows.
    if (isLoadMore && this.chapters.size() > 1) {
      return;
    }
    final int oldChapterSize = this.chapters.size();
    if (oldChapterSize <= 1) {
      this.chapters.addAll(chapters);
      notifyDataSetChanged();
      if (isLoadMore && scrollToFirstChapter) {
        scrollToPosition(1);
      } else {
        // The record position plus one skips the head page; for example, record position 9 with a
        // head page and 20 chapters gives target row 10, which is inside the 21 rows.
        final int targetPosition = recordedChapterPosition + 1;
        if (recordedChapterPosition != -1 && targetPosition >= 0
            && targetPosition < this.chapters.size()) {
          if (recyclerView != null && recyclerView.getLayoutManager() instanceof
              LinearLayoutManager) {
            // An uncached target first binds in the full-height loading layout, so the saved pixel
            // offset is used only when the chapter file is already cached; otherwise the row is
            // placed at offset 0.
            final boolean targetCached =
                CryptoConfig.isChapterCached(this.chapters.get(targetPosition));
            ((LinearLayoutManager)
                recyclerView.getLayoutManager()).scrollToPositionWithOffset(targetPosition,
                targetCached ? topOffset : 0);
          }
        }
      }
      this.cacheKey = BookUtil.getCacheKey(bookInfo.getBook_id());
    } else {
      // The head page object is kept at position 0 and the rest is replaced wholesale. Only the
      // tail past the old size is reported as inserted (or removed), so existing rows are not
      // rebound here.
      if (chapters.size() + 1 > this.chapters.size()) {
        final int oldSize = this.chapters.size();
        final BookChapter headPage = this.chapters.get(0);
        this.chapters.clear();
        this.chapters.add(headPage);
        this.chapters.addAll(chapters);
        // Example: old size 11 (head page and 10 chapters) and 15 new chapters give size 16, and
        // rows 11 to 15 are reported inserted, a count of 15 + 1 − 11 = 5.
        notifyItemRangeInserted(oldSize, chapters.size() + 1 - oldSize);
      } else {
        final int oldSize = this.chapters.size();
        final BookChapter headPage = this.chapters.get(0);
        this.chapters.clear();
        this.chapters.add(headPage);
        this.chapters.addAll(chapters);
        // Example: old size 16 and 12 new chapters give size 13, and rows 13 to 15 are reported
        // removed, a count of 3. Equal sizes report nothing here.
        if (this.chapters.size() < oldSize) {
          notifyItemRangeRemoved(this.chapters.size(), oldSize - this.chapters.size());
        }
        final String currentCacheKey = BookUtil.getCacheKey(bookInfo.getBook_id());
        // A changed cache key rebinds rows from 1 on, so every chapter's content is looked up
        // again under the new key.
        if (!TextUtils.equals(cacheKey, "-1") && !TextUtils.equals(cacheKey, currentCacheKey)) {
          notifyItemRangeChanged(1, chapters.size());
        }
      }
      Logger.info("refreshChapterList-->bookId: " + bookInfo.getCom_book_id() + ", "
          + "chapterCount: " + this.chapters.size());
    }
  }

  /**
   * Finds the first row whose chapter id matches, drops its intro and rebinds only that row. An
   * empty id, an empty list or no match leaves everything unchanged.
   */
  public void refreshChapterById(final String chapterId) {
    if (TextUtils.isEmpty(chapterId)) {
      return;
    }
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    int position = -1;
    for (int i = 0; i < chapters.size(); i++) {
      if (TextUtils.equals(chapterId, chapters.get(i).getChapter_id())) {
        position = i;
        chapters.get(position).introBean = null;
        break;
      }
    }
    if (position != -1) {
      notifyItemChanged(position);
    }
  }

  /**
   * Replaces entries in place with newChapters, aligned on the positions of its first and last
   * cid. A row is swapped only when its cid equals the new entry at the same offset, and an
   * existing intro that carries a purchase rule is moved onto the new object. No row is notified,
   * so the new objects show on the next bind.
   */
  public void mergeChapterList(final List<BookChapter> newChapters) {
    if (!CollectionUtils2.isNotEmpty(newChapters)) {
      return;
    }
    final String minCid = newChapters.get(0).getCid();
    final String maxCid = newChapters.get(newChapters.size() - 1).getCid();

    int minPosition = -1;
    int maxPosition = -1;

    for (int i = 0; i < chapters.size(); i++) {
      if (TextUtils.equals(minCid, chapters.get(i).getCid())) {
        minPosition = i;
      }
      if (TextUtils.equals(maxCid, chapters.get(i).getCid())) {
        maxPosition = i;
      }
      if (minPosition != -1 && maxPosition != -1) {
        break;
      }
    }

    // Needs both ends found with the first before the last, so a single-element newChapters
    // changes nothing. The loop stops before maxPosition; for example, matches at rows 5 and 8
    // replace rows 5, 6 and 7 with new entries 0, 1 and 2.
    if (minPosition != -1 && maxPosition != -1 && minPosition < maxPosition) {
      for (int i = minPosition; i < maxPosition; i++) {
        final int newChapterIndex = i - minPosition;
        if (newChapterIndex < newChapters.size()) {

          if (TextUtils.equals(chapters.get(i).getCid(),
              newChapters.get(newChapterIndex).getCid())) {
            final BookChapter newChapter = newChapters.get(newChapterIndex);
            if (chapters.get(i).introBean != null && chapters.get(i).introBean.purchaseRule != null) {
              newChapter.introBean = chapters.get(i).introBean;
            }
            chapters.set(i, newChapter);
          }
        }
      }
    }

  }

  /**
   * Reloads the typeface from settings, then rebinds the current row and its neighbours, the rows
   * the user can see.
   */
  public void refreshAfterSettingsChange() {
    updateTypeface();
    notifyChapterChanged(-1);
  }

  /** Whether the chapter shown now is still loading. */
  public boolean isLoading() {
    return currentChapterPosition >= 0 && currentChapterPosition < chapters.size()
        && chapters.get(currentChapterPosition).isLoading;
  }

  /**
   * Flags the head page so its next bind shows the load error view, then rebinds row 0.
   */
  public void setHeadPageError() {
    if (CollectionUtils2.isNotEmpty(chapters)) {
      final BookChapter headPage = chapters.get(0);
      headPage.loadHeadPageError = true;
      chapters.set(0, headPage);
      notifyItemChanged(0);
    }
  }

  /**
   * Returns true only when it appends the prebuilt recommend entry. It returns false when none was
   * built, when the list is empty, or when the last entry is already a recommend page, so repeated
   * calls add it once.
   */
  public boolean appendRecommendPage() {
    if (recommendChapter != null && CollectionUtils2.isNotEmpty(chapters)) {
      if (!chapters.get(chapters.size() - 1).isRecommendPage) {
        chapters.add(recommendChapter);
        notifyItemInserted(chapters.size() - 1);
        return true;
      }

    }
    return false;
  }

  /**
   * Same first-fill behaviour as setChapterList, including the scroll restore, but it does not set
   * cacheKey. Once chapters exist, the new ones are appended; for example, size 21 plus 10
   * chapters reports rows 21 to 30 inserted.
   */
  public void addChapterList(final List<BookChapter> chapters) {
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    if (this.chapters.size() <= 1) {
      Logger.info("addChapterList==>" + this.chapters.size());
      this.chapters.addAll(chapters);
      notifyDataSetChanged();
      final int targetPosition = recordedChapterPosition + 1;
      if (recordedChapterPosition != -1 && targetPosition >= 0
          && targetPosition < this.chapters.size()) {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof
            LinearLayoutManager) {
          final boolean targetCached = CryptoConfig.isChapterCached(this.chapters.get(targetPosition));
          ((LinearLayoutManager)
              recyclerView.getLayoutManager()).scrollToPositionWithOffset(targetPosition,
              targetCached ? topOffset : 0);
        }
      }
    } else {
      final int oldSize = this.chapters.size();
      this.chapters.addAll(chapters);
      notifyItemRangeInserted(oldSize, chapters.size());
    }
  }

  /**
   * Works out which row and chapter ordinal to save. It clamps the current row to the list, steps
   * back off a trailing recommend page, and derives the ordinal as the row minus one (the head
   * page), floored at 0. Example: row 1 saves ordinal 0; a recommend page at row 31 becomes row 30
   * with ordinal 29. Row 0 saves the head page entry with ordinal 0. Progress is always passed as
   * 0.0.
   */
  public void saveReadRecord(final BookInfo bookInfo) {
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    if (bookInfo != null) {
      if (currentChapterPosition >= chapters.size()) {
        currentChapterPosition = chapters.size() - 1;
      }
      if (currentChapterPosition >= 1 &&
          chapters.get(currentChapterPosition).isRecommendPage) {
        currentChapterPosition--;
      }
      int index = currentChapterPosition - 1;
      if (index < 0) {
        index = 0;
      }
      if (currentChapterPosition < 0) {
        currentChapterPosition = 0;
      }
      if (chapters.get(index) != null) {
        BookChapter bookChapter = chapters.get(currentChapterPosition);
        readPresenter.saveReadRecord(readingRecord, bookInfo,
            bookChapter, index, chapters.size(), topOffset, 0.0);
      }
    }
  }

  /**
   * Clears any earlier head page error, attaches the book info and rebinds row 0 so the header
   * shows the book.
   */
  public void setHeadPageBookInfo(final BookInfo bookInfo) {
    if (CollectionUtils2.isNotEmpty(chapters)) {
      final BookChapter headPage = chapters.get(0);
      headPage.loadHeadPageError = false;
      headPage.setBookInfo(bookInfo);
      chapters.set(0, headPage);
      notifyItemChanged(0);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Positions beyond the list report the chapter type; onBindViewHolder's range check then
    // leaves such a row unbound.
    if (position >= chapters.size()) {
      return VIEW_TYPE_CHAPTER;
    }
    final BookChapter chapter = chapters.get(position);
    if (chapter.isHeadPage) {
      return VIEW_TYPE_HEADER;
    } else if (chapter.isRecommendPage) {
      return VIEW_TYPE_RECOMMEND;
    } else {
      return VIEW_TYPE_CHAPTER;
    }
  }

  /**
   * Only builds the recommend entry and does not insert it. A null or empty list keeps whatever
   * entry an earlier call built.
   */
  public void setRecommendBooks(final List<BookInfo> recommendBooks) {
    if (CollectionUtils2.isNotEmpty(recommendBooks)) {
      recommendChapter = new BookChapter();
      recommendChapter.isRecommendPage = true;
      recommendChapter.recommendBooks = recommendBooks;
    }
  }

  /**
   * Dereferences the record, so it must not be null. The position and offset it stores are used by
   * the next first fill of the list.
   */
  public void setReadingRecord(ReadingRecord readingRecord) {
    this.readingRecord = readingRecord;
    this.recordedChapterPosition = readingRecord.getChapterPos();
    this.topOffset = readingRecord.getTopOffset();
  }

  /**
   * Text color is read from settings at bind time, so rebinding the current row and its neighbours
   * is enough to apply the change.
   */
  public void onTextColorChanged() {
    Logger.debug("setTextColor");
    notifyChapterChanged(-1);
  }

  public void onTextSizeChanged() {
    Logger.debug("setTextSize");
    notifyChapterChanged(-1);
  }

  /**
   * Scrolls to the first row whose cid matches, placing its top at the top of the list.
   * currentChapterPosition is set at once rather than at the next scroll-idle. Nothing happens
   * before the adapter is attached or when no row matches.
   */
  public void scrollToChapterCid(String cid) {
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    int position = -1;
    for (int i = 0; i < chapters.size(); i++) {
      if (TextUtils.equals(cid, chapters.get(i).getCid())) {
        position = i;
        break;
      }
    }
    if (recyclerView != null && position != -1) {
      currentChapterPosition = position;
      if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
        ((LinearLayoutManager)
            recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
      }
    }
  }

  /**
   * Same as scrollToChapterCid, matched on chapter id instead of cid.
   */
  public void scrollToChapterId(String chapterId) {
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    int position = -1;
    for (int i = 0; i < chapters.size(); i++) {
      if (TextUtils.equals(chapterId, chapters.get(i).getChapter_id())) {
        position = i;
        break;
      }
    }
    if (recyclerView != null && position != -1) {
      currentChapterPosition = position;
      if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
        ((LinearLayoutManager)
            recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
      }
    }
  }

  /**
   * Uses the chapter's index directly as the adapter row. Index 0, which is the head page, and
   * indexes past the end are ignored.
   */
  public void notifyChapterUpdated(BookChapter event) {
    if (event != null && event.getIndex() >= 1) {
      if (chapters.size() > event.getIndex()) {
        notifyItemChanged(event.getIndex());
      }
    }
  }

  /**
   * Keeps the RecyclerView for scrolling and snapping and installs the scroll listener that drives
   * position tracking. The layout manager is cast to LinearLayoutManager, so any other kind throws
   * here, while a null layout manager only disables the position updates. Each attach adds a new
   * listener.
   */
  @Override
  public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
    final LinearLayoutManager layoutManager =
        (LinearLayoutManager) recyclerView.getLayoutManager();
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // All per-chapter work waits for scrolling to settle: the last visible row becomes
        // current, its top pixel becomes topOffset, the activity learns the current chapter, and
        // the read record is saved.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          try {
            int result;
            if (recyclerView.getChildCount() > 0) {
              if (layoutManager != null) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Both positions come back as -1 (no position) when nothing is laid out, so they
                // are floored at 0 before use.
                if (firstVisiblePosition <= 0) {
                  firstVisiblePosition = 0;
                }
                result = layoutManager.findLastVisibleItemPosition();
                lastVisiblePosition = result;
                if (lastVisiblePosition <= 0) {
                  lastVisiblePosition = 0;
                }
                // The last visible row, not the first, counts as current; for example, with rows 3
                // and 4 both on screen the current row is 4 and topOffset is row 4's top edge
                // inside the list.
                currentChapterPosition = lastVisiblePosition;
                Logger.info("onScrollStateChanged: IDLE, mCurrentChapterPosition: " + currentChapterPosition);
                View view = layoutManager.findViewByPosition(lastVisiblePosition);
                if (view != null) {
                  topOffset = view.getTop();
                  currentContentView = view.findViewById(R.id.tv_chapter_content);
                }
              }
              if (context instanceof ReadActivity
                  && CollectionUtils2.isNotEmpty(chapters)) {
                if (currentChapterPosition < chapters.size()
                    && !TextUtils.isEmpty(chapters.get(currentChapterPosition).getChapter_id())) {
                  ((ReadActivity) context).setCurrentChapter(
                      chapters.get(currentChapterPosition).getChapter_id(),
                      chapters.get(currentChapterPosition).getCid(),
                      chapters.get(currentChapterPosition).getIndex()
                  );
                  // Runs only when the settled row differs from the timed one. It closes the
                  // previous row's timer before moving lastChapterPosition, because
                  // recordReadDuration reads the start time under the old key, then starts a new
                  // timer, fires the listener for rows above 1, tracks the chapter view, reports
                  // the pay page state and rebinds flagged visible rows.
                  if (currentChapterPosition != lastChapterPosition) {
                    recordReadDuration(lastChapterPosition, false);
                    lastChapterPosition = currentChapterPosition;
                    readStartTimes.put(lastChapterPosition, System.currentTimeMillis());
                    if (chapterEventListener != null && currentChapterPosition > 1) {
                      chapterEventListener.onChapterPositionChanged();
                    }
                    preloadChapter(null);
                    reportPayState(currentChapterPosition);
                    refreshAdjacentChapters();
                  }

                  if (currentChapterPosition >= 0 && currentChapterPosition < chapters.size()) {
                    // The first chapter's success event is posted only once its content view
                    // actually holds text, so an empty or still-loading row does not count.
                    if (chapters.get(currentChapterPosition).getIndex() == 1) {
                      if (currentContentView != null
                          && !TextUtils.isEmpty(currentContentView.getText())) {

                        postChapterEvent(chapters.get(currentChapterPosition), true);
                      }
                    }
                  }
                }
              }
              // The record is saved on every settle, even when the row did not change, so the
              // latest topOffset is kept.
              saveReadRecord(bookInfo);
            }
          } catch (Exception exception) {
            exception.printStackTrace();
          }

        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only steps larger than 30 pixels are logged, to keep the log small during slow drags.
        if (dy > 30) {
          Logger.info("READ, onScrolled()-->chapterIndex: " + currentChapterPosition + ", dy: " +
              dy);
        }
        try {
          if (layoutManager != null) {
            currentChapterPosition = layoutManager.findLastVisibleItemPosition();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            if (firstVisiblePosition >= 0 && currentChapterPosition >= 0) {

              // Snap stays on only while the first, current and last visible rows are each either
              // showing an intro or loading, and none is the recommend page. Any out-of-range
              // index turns it off. Example: a fully loaded free chapter has no intro and is not
              // loading, so once it is visible snapping is turned off and its text scrolls freely.
              setSnapEnabled(
                  firstVisiblePosition < chapters.size()
                      && currentChapterPosition < chapters.size()
                      && lastVisiblePosition < chapters.size()
                      && (chapters.get(firstVisiblePosition).introBean != null
                      || chapters.get(firstVisiblePosition).isLoading)
                      && (chapters.get(currentChapterPosition).introBean != null
                      || chapters.get(currentChapterPosition).isLoading)
                      && (chapters.get(lastVisiblePosition).introBean != null
                      || chapters.get(lastVisiblePosition).isLoading)
                      && !chapters.get(firstVisiblePosition).isRecommendPage
                      && !chapters.get(currentChapterPosition).isRecommendPage
                      && !chapters.get(lastVisiblePosition).isRecommendPage);
            }
            // Scrolling down reports the last visible chapter and any other direction, including
            // dy of 0, reports the first visible one. Head page and recommend rows are never
            // reported, and this runs on every scroll callback.
            if (dy > 0) {
              if (lastVisiblePosition > 0 && lastVisiblePosition < chapters.size()) {
                if (!chapters.get(lastVisiblePosition).isRecommendPage) {
                  if (!chapters.get(lastVisiblePosition).isHeadPage) {
                    SensorsConfig.instance.trackChapterScroll(
                        chapters.get(lastVisiblePosition).getCom_book_id(),
                        chapters.get(lastVisiblePosition).getIndex()
                    );
                  }
                }
              }

            } else {
              if (firstVisiblePosition > 0 && firstVisiblePosition < chapters.size()) {
                if (!chapters.get(firstVisiblePosition).isRecommendPage) {
                  if (!chapters.get(firstVisiblePosition).isHeadPage) {
                    SensorsConfig.instance.trackChapterScroll(
                        chapters.get(firstVisiblePosition).getCom_book_id(),
                        chapters.get(firstVisiblePosition).getIndex()
                    );
                  }
                }
              }
            }
          }
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
    });
  }

  /**
   * Dispatches on view type and sets the click listeners again on every bind. A header with
   * neither book info nor an error flag keeps whatever visibility it already had. The recommend
   * branch reads the adapter's bookInfo, so it must be set, and the exposure event is logged on
   * every bind.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
      final int position) {
    if (position >= chapters.size()) {
      return;
    }
    if (getItemViewType(position) == VIEW_TYPE_HEADER) {
      final HeadPageViewHolder headHolder = (HeadPageViewHolder) holder;
      final BookInfo bookInfo = chapters.get(position).getBookInfo();
      if (bookInfo != null) {
        headHolder.headPageView.bindBookInfo(bookInfo, false);
        headHolder.itemView.setVisibility(View.VISIBLE);
      } else if (chapters.get(position).loadHeadPageError) {
        headHolder.itemView.setVisibility(View.VISIBLE);
        headHolder.headPageView.showLoadError();
      }
      headHolder.headPageView.setOnClickListener(view -> onHeadPageClick(view));
      headHolder.headPageContainer.setOnClickListener(view -> onBookDetailClick(view));
    } else if (getItemViewType(position) == VIEW_TYPE_RECOMMEND) {
      final RecommendViewHolder recommendHolder = (RecommendViewHolder) holder;
      final List<BookInfo> books = chapters.get(position).recommendBooks;
      if (CollectionUtils2.isNotEmpty(books)) {
        recommendHolder.recommendView.bindBooks(bookInfo.getFinished(), books);
      }
      FacebookEventLogger.getInstance().trackRecommendExpose("read_end");
      recommendHolder.recommendView.setOnClickListener(view -> onRecommendClick(view));
    } else {
      final ChapterViewHolder chapterHolder = (ChapterViewHolder) holder;
      // The chapter row is bound by the holder's current binding position rather than the position
      // argument.
      bindChapterItem(chapterHolder.getBindingAdapterPosition(), chapterHolder);
      if (touchListener != null) {
        chapterHolder.itemView.setOnTouchListener(touchListener);
      }
      chapterHolder.itemView.setOnClickListener(view -> onChapterClick(chapterHolder, view));
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final @NonNull ViewGroup parent,
      final int viewType) {
    // The parent is cast to RecyclerView, so this adapter assumes it is inflated straight into
    // one.
    if (parentRecyclerView == null) {
      parentRecyclerView = (RecyclerView) parent;
    }

    if (viewType == VIEW_TYPE_HEADER) {
      final View view = inflater.inflate(R.layout.adapter_head_page_item,
          parent, false);
      return new HeadPageViewHolder(view);
    } else if (viewType == VIEW_TYPE_RECOMMEND) {
      final View view = inflater.inflate(R.layout.adapter_recommend_item, parent, false);
      return new RecommendViewHolder(view);
    } else {
      final View view = inflater.inflate(R.layout.adapter_read_chapter_item,
          parent, false);
      return new ChapterViewHolder(view);
    }
  }

  /**
   * Two modes. When scrolling, the timer key and the measured row are both currentChapterPosition
   * and the current read position is also uploaded; otherwise the key is lastChapterPosition and
   * the row is the argument. Nothing is recorded without a start time, under 8000 ms of reading,
   * for the head page or out-of-range rows, for a recommend page, without presenter or book, or
   * while the chapter's intro says payment is needed.
   */
  public void recordReadDuration(int position, boolean isScrolling) {
    final int keyPosition = isScrolling ? currentChapterPosition : lastChapterPosition;
    final int actualPosition = isScrolling ? currentChapterPosition : position;

    final Long startTime = readStartTimes.get(keyPosition);
    if (startTime == null || startTime == 0L) {
      return;
    }
    if (System.currentTimeMillis() - startTime < 8000L) {
      return;
    }
    if (actualPosition <= 0) {
      return;
    }
    if (actualPosition >= chapters.size()) {
      return;
    }
    if (chapters.get(actualPosition).isRecommendPage) {
      return;
    }
    if (readPresenter == null || bookInfo == null || !CollectionUtils2.isNotEmpty(chapters)) {
      return;
    }
    if (chapters.get(actualPosition) == null) {
      return;
    }
    if (chapters.get(actualPosition).introBean != null
        && chapters.get(actualPosition).introBean.needPay) {
      return;
    }

    if (isScrolling) {
      readPresenter.uploadCurrentReadBookInfo(bookInfo.getBook_id(), actualPosition, 0, 0);
    }
    // Persists the start time stored for lastChapterPosition as this book's read time record
    // before the duration is tracked.
    scrollToTopChapter();
    // Integer division truncates to whole seconds: 95,400 ms of reading reports 95, and the price
    // flag is true only when the price string is exactly "0".
    final int duration = (int) ((System.currentTimeMillis() - startTime) / 1000L);
    SensorsConfig.instance.trackReadDuration(
        TextUtils.equals("0", chapters.get(actualPosition).getPrice()), duration
    );
  }

  /**
   * Reports the current chapter to LoginTracker, skipping the head page row and out-of-range rows.
   * bookInfo must be set whenever a chapter row is current.
   */
  public void reportReadingStatus(boolean isExit) {
    if (!CollectionUtils2.isEmpty(chapters)) {
      if (currentChapterPosition < chapters.size()) {
        if (currentChapterPosition > 0) {
          final BookChapter chapter = chapters.get(currentChapterPosition);
          LoginTracker.getInstance().report(bookInfo.getBook_id(), bookInfo.getTitle(),
              chapter.getChapter_id(), chapter.getTitle(), isExit, chapter.getIndex());
        }
      }
    }
  }

  /**
   * Maps the font setting to a typeface: 0 is the system default, 1 and 2 load bundled asset
   * fonts. Any other value leaves the field unchanged, so it stays null if no valid type was seen
   * before.
   */
  private void updateTypeface() {
    switch (AppEnvironment.getInstance().getFontType()) {
      case 0:
        typeface = Typeface.DEFAULT;
        break;
      case 1:
        typeface = Typeface.createFromAsset(context.getAssets(),
            "font/font_type_1.ttf");
        break;
      case 2:
        typeface = Typeface.createFromAsset(context.getAssets(),
            "font/font_type_2.ttf");
        break;
    }
  }

  /**
   * Resets the row to a loading state styled from current settings, then starts loadChapter.
   * isLoading is cleared first so a previous load's flag does not survive a rebind.
   */
  @SuppressLint("ClickableViewAccessibility")
  private void bindChapterItem(final int position, final ChapterViewHolder holder) {
    if (position >= chapters.size()) {
      return;
    }
    final BookChapter chapter = getChapter(position);
    chapter.isLoading = false;
    // Stamped so loadChapterIntro can tell whether an intro reply still belongs to this holder
    // after it was recycled.
    holder.boundChapterIndex = chapter.getIndex();
    holder.contentView.setTypeface(typeface);
    holder.titleView.setTypeface(typeface);
    holder.loadingTextView.setTypeface(typeface);
    holder.headerTitleView.setTypeface(typeface);
    // Offline rows start on the error layout and online rows on the loading layout, before the
    // content source is decided.
    holder.errorLayout.setVisibility(NetworkUtil.isAvailable(context) ? View.GONE : View.VISIBLE);
    holder.loadingLayout.setVisibility(NetworkUtil.isAvailable(context) ? View.VISIBLE
        : View.GONE);
    holder.payView.setVisibility(View.GONE);
    // The page starts full height so the placeholder fills one screen; loadChapter switches it to
    // wrap content once text is rendered.
    applyPageLayout(holder.rootLayout, true);
    holder.contentView.setText("");
    holder.titleView.getPaint().setFakeBoldText(true);
    holder.headerTitleView.getPaint().setFakeBoldText(true);
    holder.titleView.setText(chapter.getTitle());
    holder.headerTitleView.setText(chapter.getTitle());
    holder.loadingTextView.setText(context.getString(R.string.reader_switching_page));
    holder.titleView.setTextColor(readSettings.getSettings().getTextColor());
    holder.contentView.setTextColor(readSettings.getSettings().getTextColor());
    holder.loadingTextView.setTextSize(readSettings.getSettings().getTextColor());
    holder.headerTitleView.setTextSize(readSettings.getSettings().getTextColor());
    holder.loadingLayout.setBackgroundColor(readSettings.getSettings().getBackgroundColor());
    // Titles are drawn 6 units larger than body text; for example, a body size of 18 gives titles
    // of 24 (TextView sizes are in sp).
    holder.titleView.setTextSize(readSettings.getTextSize() + 6);
    holder.contentView.setTextSize(readSettings.getTextSize());
    holder.loadingTextView.setTextSize(readSettings.getTextSize());
    holder.headerTitleView.setTextSize(readSettings.getTextSize() + 6);
    // Extra line spacing is 9 dp in pixels times the settings ratio; for example, at density 3
    // with ratio 1.5 that is 27 × 1.5 = 40.5 px, with multiplier 1.
    holder.contentView.setLineSpacing(
        DensityUtil.dp2px(context, 9.0F) * readSettings.getLineSpacingRatio(),
        1.0f
    );
    // Every bind reports its chapter to the activity, including rows bound ahead of scrolling, and
    // scroll-idle reports the settled row afterwards.
    if (context instanceof ReadActivity) {
      if (!TextUtils.isEmpty(chapter.getChapter_id())) {
        ((ReadActivity) context).setCurrentChapter(chapter.getChapter_id(), chapter.getCid(),
            chapter.getIndex());
      }

    }
    // Tapping the error layout retries through onPayButtonClick with the position captured at bind
    // time.
    holder.errorLayout.setOnClickListener(view -> onPayButtonClick(position, holder, view));
    holder.loadingTextView.setOnClickListener(view -> onTouchClick(view));
    holder.payView.setOnAutoPayCheckChangeListener(chapterIndex -> onAutoPayChanged(chapterIndex));
    loadChapter(chapter, holder);
  }

  /**
   * A chapter without a book id is left as bind set it. Otherwise the cache lookup is keyed by
   * book id, chapter id and update time, so a chapter with a newer update time misses the older
   * file. Non-empty cached text is rendered with the page switched to wrap content and all
   * overlays hidden.
   */
  private void loadChapter(final BookChapter chapter, final ChapterViewHolder holder) {
    if (TextUtils.isEmpty(chapter.getBook_id())) {
      return;
    }
    final boolean isCached =
        CryptoConfig.isChapterFileCached(chapter.getBook_id(),
            chapter.getChapter_id(), chapter.getUpdate_time());
    Logger.info("ReadContentAdapter",
        "loadChapter-->bookId: " + chapter.getBook_id() + ", chapterIndex: " +
            chapter.getIndex() + ",isCached: " + isCached);
    if (isCached) {
      final File file = CryptoConfig.getChapterFile(
          chapter.getBook_id(), chapter.getChapter_id(), chapter.getUpdate_time());
      final String content = FileOps.read(file);
      if (!TextUtils.isEmpty(content)) {
        chapter.isLoading = false;
        chapter.introBean = null;
        applyPageLayout(holder.rootLayout, false);
        // Global flag raised whenever chapter text is actually rendered from cache.
        AppRuntimeFlags.contentRendered = true;
        ChapterRender.instance.render(context,
            holder.contentView, content, 21);
        holder.loadingLayout.setVisibility(View.GONE);
        holder.errorLayout.setVisibility(View.GONE);
        holder.payView.setVisibility(View.GONE);
        currentContentView = holder.contentView;
        // Chapter view tracking starts from here only when the adapter was told to scroll to the
        // first chapter.
        if (scrollToFirstChapter) {
          preloadChapter(chapter);
        }
        postChapterEvent(chapter, true);
        Logger.info("ReadContentAdapter", "loadChapterSuccess==>" +
            chapter.getCom_book_id() + ",chapterIndex==>" + chapter.getIndex());
      } else {
        // An empty cache file is deleted and the URL cleared, so loadChapterByUrl takes the pay
        // check path and obtains a fresh URL instead of downloading the same one again.
        FileOps.delete(file);
        chapter.setUrl("");
        Logger.info("ReadContentAdapter", "chapterContentCache empty==>" +
            chapter.getCom_book_id() + ",chapterIndex==>" + chapter.getIndex());
        loadChapterByUrl(chapter, holder);
      }
    } else {
      loadChapterByUrl(chapter, holder);
    }
  }

  /**
   * A known URL is downloaded directly; with no URL the pay check runs, which either returns a URL
   * or leads to the intro.
   */
  private void loadChapterByUrl(final BookChapter chapter, final ChapterViewHolder holder) {
    if (!TextUtils.isEmpty(chapter.getUrl())) {
      downloadChapterTxt(chapter, holder);
    } else {
      loadChapterContent(chapter, holder);
    }
  }

  /**
   * Shows the chapter load error and scrolls to the chapter's index used as an adapter row, when
   * that row exists.
   */
  private void showToastAndScroll(int chapterIndex) {
    ToastUtils2.show(context.getString(R.string.chapter_load_error));
    if (chapterIndex < chapters.size()) {
      scrollToPosition(chapterIndex);
    }

  }

  /**
   * Marks the chapter loading and, offline, shows the error state and posts a failed event without
   * queueing anything. Online, it queues a DownloadTask keyed by index, URL, book id, chapter id
   * and update time, the same fields the cache lookup uses.
   */
  private void downloadChapterTxt(final BookChapter chapter, final ChapterViewHolder holder) {
    chapter.isLoading = true;
    if (!NetworkUtil.isAvailable(context)) {
      Logger.info("ReadContentAdapter", "downloadChapterTxt-->netAvailable, " +
          chapter.getCom_book_id() + "-bookId: " + chapter.getBook_id()
          + ", chapterIndex: " + chapter.getIndex());
      messageHandler.sendMessage(messageHandler.obtainMessage(MSG_NO_NETWORK, holder));
      postChapterEvent(chapter, false);
      return;
    }

    if (holder != null) {
      holder.loadingLayout.setVisibility(View.VISIBLE);
    }
    Logger.info("ReadContentAdapter", "downloadChapterTxt--> " + chapter.getCom_book_id() +
        "-bookId: " + chapter.getBook_id() + ", chapterIndex: " + chapter.getIndex());
    final DownloadTask task = new DownloadTask(chapter.getIndex(),
        chapter.getUrl(), chapter.getBook_id(), chapter.getChapter_id(), chapter.getUpdate_time());

    DownloadManager.getInstance().enqueue(task, new DownloadCallback() {
      @Override
      public void onError(DownloadTask task, ApiException apiException) {
        Logger.info("ReadContentAdapter", "downloadChapterTxt, onDownloadError: " +
            chapter.getIndex() + ", msg: " + apiException.getMessage());
        // Callbacks are ignored once the activity is finishing or destroyed. A retryable error
        // code falls back to loadSingleChapterTxt; any other shows the error state, and code 20021
        // also shows the toast and scrolls to the chapter.
        if (isActivityAlive()) {
          if (ApiException.isRetryable(apiException.getCode())) {
            // fall back to fetching the chapter text through the API
            loadSingleChapterTxt(chapter, holder);
          } else {
            if (holder != null) {
              chapter.isLoading = false;
              messageHandler.sendMessage(messageHandler.obtainMessage(MSG_NO_NETWORK, holder));
              postChapterEvent(chapter, false);
            }

            if (apiException.getCode() == 20021) {
              showToastAndScroll(chapter.getIndex());
            }
          }
        }
      }

      @Override
      public void onStatusChange(DownloadTask task) {
        Logger.info("ReadContentAdapter", "downloadChapterTxt-->onDownloadStatusChange, " +
            "chapterIndex" + chapter.getIndex() + ", Status: " + task.getStatusName());
        // Only the done status matters. The file is read off the main thread and the row is then
        // rebound, and that bind renders from the cache the download just filled.
        if (isActivityAlive() && task.getStatus() == DownloadTask.STATUS_DONE) {
          if (holder != null) {
            chapter.isLoading = false;
            holder.loadingLayout.setVisibility(View.GONE);
            final String localFilePath = CryptoConfig.getChapterFilePath(
                chapter.book_id, chapter.getChapter_id(), chapter.getUpdate_time());
            loadChapterFromFile(holder, chapter, localFilePath);
          }
        }
      }
    });
  }

  /**
   * Shows the stored intro with the pay view when one exists, otherwise the loading layout, and in
   * both cases asks the presenter whether the chapter needs payment. Success without payment
   * clears the intro and downloads from the returned URL; success with payment fetches the intro;
   * failure shows the error state.
   */
  private void loadChapterContent(final BookChapter chapter, final ChapterViewHolder holder) {
    Logger.info("ReadContentAdapter", "getChapterContent-->bookId: " +
        chapter.getBook_id() + ", chapterIndex: " + chapter.getIndex());
    if (holder != null) {
      if (chapter.introBean != null) {
        applyPageLayout(holder.rootLayout, true);
        holder.titleView.setText(chapter.introBean.title);
        holder.contentView.setText(chapter.introBean.content);
        holder.payView.setVisibility(View.VISIBLE);
        holder.errorLayout.setVisibility(View.GONE);
        holder.loadingLayout.setVisibility(View.GONE);
        holder.payView.setChapter(chapter, bookInfo.getTitle());
      } else {
        applyPageLayout(holder.rootLayout, true);
        holder.errorLayout.setVisibility(View.GONE);
        holder.payView.setVisibility(View.GONE);
        holder.loadingLayout.setVisibility(View.VISIBLE);
        holder.loadingTextView.setText(context.getString(R.string.reader_switching_page));
        if (!TextUtils.isEmpty(chapter.getTitle())) {
          holder.headerTitleView.setText(chapter.getTitle());
        }

      }

    }
    chapter.isLoading = true;
    Logger.info("ReadContentAdapter", "getChapterContent-->checkNeedPay(), " +
        "bookId: " + chapter.book_id + "chapterIndex: " + chapter.getIndex());
    readPresenter.checkNeedPay(chapter, chapter.book_id, new HttpCallback<AutoPayResultBean>() {
      @Override
      public void onFail(ApiException e) {
        Logger.info("ReadContentAdapter",
            "getChapterContent-->checkNeedPay()-->onFail, chapterIndex: " + chapter.getIndex());

        super.onFail(e);
        chapter.isLoading = false;
        if (isActivityAlive()) {
          if (holder != null) {
            messageHandler.sendMessage(messageHandler.obtainMessage(MSG_NO_NETWORK, holder));
            postChapterEvent(chapter, false);
          }
          // Code 20021 leads to the load error toast and a scroll to the chapter; any other
          // failure code is passed to the activity's error status.
          if (e.getCode() == 20021) {
            showToastAndScroll(chapter.getIndex());
          } else {
            showApiError(e);
          }
        }
      }

      @Override
      public void onSuccess(HttpResult result, AutoPayResultBean autoPayResultBean) {
        Logger.info("ReadContentAdapter",
            "getChapterContent-->checkNeedPay()-->onSuccess, chapterIndex: " + chapter.getIndex() +
                ", needPay: " + autoPayResultBean.needPay);
        chapter.isLoading = false;
        if (!autoPayResultBean.needPay) {
          chapter.introBean = null;
          // With no download URL nothing more happens, so the row keeps whatever state was shown
          // before the check.
          if (!TextUtils.isEmpty(autoPayResultBean.downloadUrl)) {
            chapter.setUrl(autoPayResultBean.downloadUrl);
            downloadChapterTxt(chapter, holder);
          }
        } else {
          loadChapterIntro(chapter, holder);
        }
      }
    }
    );
  }

  private void showApiError(ApiException apiException) {
    if (context instanceof ReadActivity) {
      ((ReadActivity) context).showErrorStatus(apiException);
    }
  }

  /**
   * Loading pages are made full height so the placeholder fills the screen, while loaded pages
   * wrap their content so the whole chapter scrolls. Width is always full, and the top padding
   * equals the status bar height on every call.
   */
  private void applyPageLayout(View view, boolean isLoading) {
    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.height = isLoading ? RelativeLayout.LayoutParams.MATCH_PARENT :
        RelativeLayout.LayoutParams.WRAP_CONTENT;
    view.setPadding(0, DensityUtil.getStatusBarHeight(context), 0,
        0);
    view.setLayoutParams(layoutParams);
  }

  /**
   * Drops the intro of the first chapter with this id and of its two neighbours. Only the
   * neighbours are flagged needRefresh, and no row is notified here.
   */
  private void clearIntroByChapterId(final String chapterId) {
    if (TextUtils.isEmpty(chapterId)) {
      return;
    }
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    int position = -1;
    for (int i = 0; i < chapters.size(); i++) {
      if (TextUtils.equals(chapterId, chapters.get(i).getChapter_id())) {
        position = i;
        chapters.get(i).introBean = null;
        break;
      }
    }
    if (position > 0) {
      chapters.get(position - 1).introBean = null;
      chapters.get(position - 1).needRefresh = true;
    }
    if (position + 1 < chapters.size()) {
      chapters.get(position + 1).introBean = null;
      chapters.get(position + 1).needRefresh = true;
    }

  }

  /**
   * Debounced to one call per 1000 ms. It shows the activity's loading state, fetches book
   * details, and hides the loading state only while the activity is alive. On success it fills the
   * head page and, when no chapter rows exist yet (size below 2), asks the activity to load the
   * free chapters.
   */
  private void loadBookDetail(final String bookId) {
    if (ClickUtils.isFastClick(1000)) {
      return;
    }
    if (context instanceof ReadActivity) {
      ((ReadActivity) context).setLoadingVisible(true);
    }
    new BookDetailPresenter().getBookDetail(bookId, 1, new HttpCallback<BookInfo>() {
      @Override
      public void onFail(ApiException e) {
        super.onFail(e);
        if (context instanceof ReadActivity) {
          if (!((ReadActivity) context).isFinishing()
              && !((ReadActivity) context).isDestroyed()) {
            ((ReadActivity) context).setLoadingVisible(false);
          }
        }

      }

      @Override
      public void onSuccess(HttpResult result, BookInfo book) {
        if (context instanceof ReadActivity) {
          if (!((ReadActivity) context).isFinishing()
              && !((ReadActivity) context).isDestroyed()) {
            ((ReadActivity) context).setLoadingVisible(false);
            setHeadPageBookInfo(book);

            if (chapters.size() < 2) {
              ((ReadActivity) context).loadFreeChapters();
            }
          }
        }
      }
    });
  }

  /**
   * The file is written on the IO scheduler and the result, a failed write included, is handled
   * on the main thread, where views are touched.
   */
  @SuppressLint("CheckResult")
  private void downloadAndSaveChapter(final ChapterViewHolder holder, final BookChapter chapter,
      final ResponseBody responseBody) {
    // A failed write reaches onChapterSaved with false, but that method decides from the file
    // contents, not from this flag.
    Observable.<Boolean>create(emitter -> saveChapterContent(chapter, responseBody, emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(saved -> onChapterSaved(chapter, holder, saved),
            error -> onChapterSaved(chapter, holder, false));
  }

  /**
   * Runs on the IO scheduler and emits true once the chapter body has been written to the cache
   * file for book id, chapter id and update time.
   */
  private static void saveChapterContent(BookChapter chapter, ResponseBody responseBody,
      ObservableEmitter<Boolean> emitter) throws Exception {
    FileOps.saveChapter(chapter.book_id, chapter.getChapter_id(),
        chapter.getUpdate_time(), responseBody);
    emitter.onNext(Boolean.TRUE);
  }

  /**
   * Reads the cache file back: empty content shows the full-height error state, otherwise the row
   * at the chapter's index is rebound so loadChapter renders it from cache.
   */
  private void onChapterSaved(final BookChapter chapter, final ChapterViewHolder holder,
      final Boolean saved) throws Exception {
    if (TextUtils.isEmpty(
        FileOps.read(CryptoConfig.getChapterFile(chapter.book_id,
            chapter.getChapter_id(), chapter.getUpdate_time())))) {
      applyPageLayout(holder.rootLayout, true);
      holder.payView.setVisibility(View.GONE);
      holder.errorLayout.setVisibility(View.VISIBLE);
      holder.loadingLayout.setVisibility(View.GONE);
    } else {
      if (chapter.getIndex() < chapters.size()) {
        chapter.isLoading = false;
        Logger.info("notifyItemChanged------" + chapter.getIndex());
        notifyItemChanged(chapter.getIndex());
      }

    }
  }

  /**
   * Fetches the chapter's intro and pay data and stores it on the chapter before touching views,
   * so a later bind can show it even if this holder has moved on. It then shows the pay view and,
   * for the restored reading row, reports the pay page state.
   */
  private void loadChapterIntro(BookChapter chapter, ChapterViewHolder holder) {
    readPresenter.getChapterContent(chapter.book_id, chapter.getChapter_id()
        , new HttpCallback<ChapterIntroBean>() {
          @Override
          public void onSuccess(HttpResult result, ChapterIntroBean chapterIntroEntity) {
            if (chapterIntroEntity != null) {
              Logger.info("ReadContentAdapter",
                  "getChapterIntroContent-->" + "onSuccess, chapterIndex: " +
                      chapter.getIndex() + ", cid: " + chapterIntroEntity.cid +
                      ",needPay:" + chapterIntroEntity.needPay + ", leftCoin-->" +
                      chapterIntroEntity.conins + ", leftBonus-->" + chapterIntroEntity.bonus +
                      ", isCoinEnough:" + !chapterIntroEntity.notEnough);

              chapter.introBean = chapterIntroEntity;
              if (holder != null) {
                // the holder may have been rebound to another chapter meanwhile
                if (holder.getBindingAdapterPosition() != chapter.getIndex()) {
                  // The update is dropped only when both the holder's binding position and its
                  // stamped index differ from this chapter's index.
                  if (holder.boundChapterIndex != chapter.getIndex()) {
                    return;
                  }
                }
                applyPageLayout(holder.rootLayout, true);
                holder.titleView.setText(chapterIntroEntity.title);
                holder.contentView.setText(chapterIntroEntity.content);
                holder.payView.setVisibility(View.VISIBLE);
                holder.errorLayout.setVisibility(View.GONE);
                holder.loadingLayout.setVisibility(View.GONE);
                holder.payView.setChapter(chapter, bookInfo.getTitle());
                if (recordedChapterPosition != -1) {
                  // The restored row is the recorded position plus one; for example, record
                  // position 4 matches chapter index 5.
                  if (recordedChapterPosition + 1 == chapter.getIndex()) {
                    reportPayState(recordedChapterPosition + 1);
                  }

                }
              }
            } else {
              Logger.info("ReadContentAdapter",
                  "getChapterIntroContent-->onSuccess, chapterIntroEntity is null. ");
            }

          }

          @Override
          public void onFail(ApiException exception) {
            super.onFail(exception);
            Logger.info("ReadContentAdapter", "getChapterIntroContent-->" +
                "onFail, msg: " + exception.getMessage());
            // Failure handling mirrors loadChapterContent: error state and failed event for the
            // row, then either the 20021 toast and scroll or the activity's error status.
            if (isActivityAlive()) {
              if (holder != null) {
                messageHandler.sendMessage(messageHandler.obtainMessage(MSG_NO_NETWORK, holder));
                postChapterEvent(chapter, false);
              }

              if (exception.getCode() == 20021) {
                showToastAndScroll(chapter.getIndex());
              } else {
                showApiError(exception);
              }
            }
          }
        }
    );
  }

  /**
   * False for any host that is not a ReadActivity, so network callbacks do nothing outside the
   * reader screen.
   */
  private boolean isActivityAlive() {
    return context instanceof ReadActivity &&
        !((ReadActivity) context).isFinishing() && !((ReadActivity) context).isDestroyed();
  }

  /**
   * NetworkUtils.isNetworkError chooses between the network message and icon and the server error
   * message and icon.
   */
  private void updateNetworkHint(final LinearLayout errorLayout, final TextView errorTextView,
      final ImageView errorIcon) {
    errorLayout.setVisibility(View.VISIBLE);
    errorTextView.setText(context.getString(NetworkUtils.isNetworkError()
        ? R.string.reader_check_network
        : R.string.reader_server_error_check));
    errorIcon.setImageResource(NetworkUtils.isNetworkError() ? R.drawable.reader_icon_error_network :
        R.drawable.reader_icon_error_server);
  }

  /**
   * Saves the start time of lastChapterPosition as this book's read time record; it does nothing
   * without a start time and needs bookInfo set.
   */
  private void scrollToTopChapter() {
    final Long startTime = readStartTimes.get(lastChapterPosition);
    if (startTime == null || startTime == 0L) {
      return;
    }
    ReadTimeRecord.Companion.saveReadTimeRecord(bookInfo.getBook_id(), startTime);
  }

  /**
   * Ensures a guest login, then rebinds the row so loading runs again. A failed login leaves the
   * row as it was.
   */
  private void onLoginRequired(final int position) {
    AccountManager.getInstance().ensureGuestLogin(new ResultCallback() {
      @Override
      public void onSuccess(Response<ResponseBody> response) {
        notifyItemChanged(position);
      }

      @Override
      public void onFail(ApiException e) {

      }
    });
  }

  // Shows the error state on the chapter holder carried in msg.obj
  @SuppressLint("HandlerLeak")
  private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message message) {
      // Other message codes and objects that are not chapter holders are ignored. The footer text
      // view carries the error message.
      if (message.what == MSG_NO_NETWORK) {
        final Object object = message.obj;
        if (object instanceof ChapterViewHolder) {
          final ChapterViewHolder errorHolder =
              (ChapterViewHolder) object;
          updateNetworkHint(
              errorHolder.errorLayout,
              errorHolder.footerView,
              errorHolder.errorIcon
          );
          errorHolder.loadingLayout.setVisibility(View.GONE);
          errorHolder.payView.setVisibility(View.GONE);
        }
      }
    }
  };

  /**
   * Runs trackChapterView on the IO executor, off the main thread.
   */
  private void preloadChapter(BookChapter chapter) {
    AppExecutors.Companion.getInstance().io().executor().execute(() -> trackChapterView(chapter));
  }

  @SuppressLint("CheckResult")
  private void loadChapterFromFile(ChapterViewHolder holder, final BookChapter chapter,
      final String filePath) {
    // The file is read on the IO scheduler and handled on the main thread, where views are
    // changed.
    Observable.<String>create(emitter -> readChapterFile(filePath, emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(content -> onChapterFileLoaded(chapter, holder, content));
  }

  private static void readChapterFile(String filePath,
      ObservableEmitter<String> emitter) throws Exception {
    emitter.onNext(FileOps.read(new File(filePath)));
  }

  /**
   * Posts a ChapterEvent only for the first chapter (index 1) while row 1 is the current row, so
   * the event reflects what the reader is looking at.
   */
  private void postChapterEvent(BookChapter chapter, boolean isSuccess) {
    if (chapter != null) {
      if (currentChapterPosition >= 0 && currentChapterPosition < chapters.size()) {
        if (chapter.getIndex() == 1) {
          if (currentChapterPosition == 1) {
            EventBusUtils.post(new ChapterEvent(isSuccess, chapter));
          }
        }
      }
    }
  }

  /**
   * Non-empty text rebinds the row so loadChapter renders it from cache; empty text shows the
   * full-height error state. When nothing has been settled on yet (current row 0), the holder's
   * row becomes current and its reading timer starts; for example, on a fresh open row 1 becomes
   * current and is timed from now.
   */
  private void onChapterFileLoaded(final BookChapter chapter, final ChapterViewHolder holder,
      final String txt) throws Exception {
    if (!TextUtils.isEmpty(txt)) {
      if (chapter.getIndex() < chapters.size()) {
        chapter.isLoading = false;
        notifyItemChanged(chapter.getIndex());
      }
    } else {
      applyPageLayout(holder.rootLayout, true);
      holder.payView.setVisibility(View.GONE);
      holder.errorLayout.setVisibility(View.VISIBLE);
      holder.loadingLayout.setVisibility(View.GONE);
    }
    if (currentChapterPosition >= 0 && currentChapterPosition < chapters.size()) {
      if (chapters.get(currentChapterPosition).getIndex() == 1) {
        postChapterEvent(chapters.get(currentChapterPosition), true);
      }
    }

    currentContentView = holder.contentView;
    if (currentChapterPosition == 0) {
      currentChapterPosition = holder.getAbsoluteAdapterPosition();
      lastChapterPosition = currentChapterPosition;
      readStartTimes.put(currentChapterPosition, System.currentTimeMillis());
    }
    if (currentChapterPosition >= 0 && currentChapterPosition < chapters.size()) {
      preloadChapter(chapters.get(currentChapterPosition));
    }
  }

  /**
   * Fallback fetch of the chapter text by book id and chapter index. An error shows the error
   * state, plus the toast and scroll for code 20021; success writes the body to the cache file and
   * rebinds the row.
   */
  private void loadSingleChapterTxt(final BookChapter chapter, final ChapterViewHolder holder) {
    if (chapter == null) {
      return;
    }
    Logger.info("ReadContentAdapter", "getSingleChapterTxt, chapterIndex: " + chapter.getIndex());
    readPresenter.getChapterTxt(chapter.book_id, Integer.valueOf(chapter.getIndex()),
        new ChapterTxtCallback<ResponseBody>() {
          @Override
          protected void onError(Call<ResponseBody> call, APIError apiError) {
            super.onError(call, apiError);
            Logger.info("ReadContentAdapter", "getSingleChapterTxt-->onSuccess, chapterIndex: "
                + chapter.getIndex() + ", msg: " + apiError.getMessage());
            if (isActivityAlive()) {
              if (holder != null) {
                chapter.isLoading = false;
                messageHandler.sendMessage(messageHandler.obtainMessage(MSG_NO_NETWORK, holder));
                postChapterEvent(chapter, false);
              }
              if (apiError.errorCode == 20021) {
                showToastAndScroll(chapter.getIndex());
              }
            }
          }

          @Override
          protected void onSuccess(Call<ResponseBody> call, ResponseBody responseBody) {
            Logger.info("ReadContentAdapter", "getSingleChapterTxt-->" +
                "onSuccess, chapterIndex: " + chapter.getIndex());
            if (isActivityAlive()) {
              chapter.isLoading = false;
              downloadAndSaveChapter(holder, chapter, responseBody);
            }
          }
        }
    );
  }

  /**
   * Tracks a pay page display only for chapters that already have an intro. The flag is true when
   * need_pay is 1 and the intro reports an insufficient balance, and the book is identified by
   * com_book_id when present, else by book_id.
   */
  private void reportPayState(int position) {
    if (bookInfo != null && chapters.size() > position && chapters.get(position) != null
        && chapters.get(position).introBean != null) {
      SensorsConfig.instance.trackPayPageShow(
          chapters.get(position).getNeed_pay() == 1 && chapters.get(position).introBean.notEnough,
          TextUtils.isEmpty(bookInfo.getCom_book_id()) ? bookInfo.getBook_id() : bookInfo.getCom_book_id(),
          chapters.get(position).getIndex());
    }
  }

  /**
   * Reports a chapter read event for the current row. With a null argument, the current row must
   * be an in-range chapter, not head or recommend, with its file cached and not loading. With a
   * chapter argument, it must be a real chapter whose index equals currentChapterPosition.
   * Example: current row 0 with chapter index 1 reports nothing.
   */
  private void trackChapterView(BookChapter current) {
    if (current == null || current.isHeadPage || current.isRecommendPage
        || currentChapterPosition != 0 && current.getIndex() != currentChapterPosition) {
      if (current != null || !CollectionUtils2.isNotEmpty(chapters)) {
        return;
      }
      if (chapters.size() <= currentChapterPosition
          || chapters.get(currentChapterPosition).isHeadPage
          || chapters.get(currentChapterPosition).isRecommendPage
          || !CryptoConfig.isChapterFileCached(chapters.get(currentChapterPosition).getBook_id(),
          chapters.get(currentChapterPosition).getChapter_id(),
          chapters.get(currentChapterPosition).getUpdate_time())
          || chapters.get(currentChapterPosition).isLoading) {
        return;
      }
    }
    int position = currentChapterPosition;
    if (position < 0) {
      position = 0;
    }
    if (current != null && current.getIndex() != position) {
      return;
    }
    if (position >= chapters.size()) {
      position = chapters.size() - 1;
    }
    // The configured source page is used outside the reader or while auto playing; otherwise the
    // foreground source page string is sent.
    final boolean useSourcePage =
        !(context instanceof ReadActivity) || ((ReadActivity) context).isAutoPlaying();
    SensorsConfig.instance.trackReadChapter(chapters.get(position).getCom_book_id(),
        chapters.get(position).getIndex(),
        TextUtils.equals("0", chapters.get(position).getPrice()),
        useSourcePage ? SensorsConfig.instance.getSourcePage()
            : context.getString(R.string.sensors_source_page_foreground)
    );
  }

  /**
   * Rebinds a row whose file is not cached when it was flagged needRefresh, or when auto pay is on
   * and its intro needs payment with a sufficient balance. The flag is cleared before notifying so
   * one flag causes one rebind.
   */
  private void refreshChapterIfNeeded(int position) {
    if (position >= 0 && position < chapters.size()) {
      if (!CryptoConfig.isChapterFileCached(bookInfo.getBook_id(), chapters.get(position).getChapter_id(),
          chapters.get(position).getUpdate_time())) {
        if (chapters.get(position).needRefresh ||
            (AppRuntimeFlags.autoPayEnabled &&
                chapters.get(position).introBean != null &&
                chapters.get(position).introBean.needPay &&
                !chapters.get(position).introBean.notEnough)) {
          chapters.get(position).needRefresh = false;
          notifyItemChanged(position);
        }
      }
    }
  }

  /**
   * Forwards taps to the touch listener with a null MotionEvent, so that listener must accept a
   * null event.
   */
  @SensorsDataInstrumented
  private void onHeadPageClick(final View view) {
    if (touchListener != null) {
      touchListener.onTouch(view, null);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Loads book details only online and with a book id; offline it shows the no-network toast.
   */
  @SensorsDataInstrumented
  private void onBookDetailClick(final View view) {
    if (NetworkUtil.isAvailable(context)) {
      if (bookInfo != null) {
        if (!TextUtils.isEmpty(bookInfo.getBook_id())) {
          loadBookDetail(bookInfo.getBook_id());
        }
      }
    } else {
      ToastUtils2.show(context.getString(R.string.no_network));
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @SensorsDataInstrumented
  private void onRecommendClick(final View view) {
    if (touchListener != null) {
      touchListener.onTouch(view, null);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Reports the holder's current binding position, which reflects any moves since the bind.
   */
  @SensorsDataInstrumented
  private void onChapterClick(final ChapterViewHolder holder, final View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(holder.itemView, holder.getBindingAdapterPosition());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @SensorsDataInstrumented
  private void onTouchClick(final View view) {
    if (touchListener != null) {
      touchListener.onTouch(view, null);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Retry handler for the error layout. Online and logged in, it rebinds the captured row and its
   * neighbours; online without login it logs in as guest first and then rebinds; offline it shows
   * a toast.
   */
  @SensorsDataInstrumented
  private void onPayButtonClick(final int position, final ChapterViewHolder holder,
      final View view) {
    if (NetworkUtil.isAvailable(context)) {
      if (UserUtils.isLoggedIn()) {
        notifyChapterChanged(position);
      } else {
        onLoginRequired(holder.getBindingAdapterPosition());
      }
    } else {
      ToastUtils2.show(context.getString(R.string.no_network));
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Finds the chapters whose index is one below and one above the toggled chapter, drops their
   * intros and flags them needRefresh, stopping once both are found. Example: toggling index 7
   * affects indexes 6 and 8. Nothing is notified here.
   */
  private void onAutoPayChanged(final int chapterIndex) {
    int previousFound = -1, nextFound = -1;
    for (int i = 0; i < chapters.size(); i++) {
      if (chapters.get(i).getIndex() == chapterIndex - 1) {
        chapters.get(i).introBean = null;
        chapters.get(i).needRefresh = true;
        previousFound = 1;
        if (nextFound == 1) {
          break;
        }
      }
      if (chapters.get(i).getIndex() == chapterIndex + 1) {
        chapters.get(i).introBean = null;
        chapters.get(i).needRefresh = true;
        nextFound = 1;
        if (previousFound == 1) {
          break;
        }
      }
    }
  }


  /**
   * Rebinds the first and last visible rows when they are flagged or waiting on auto pay.
   */
  private void refreshAdjacentChapters() {
    refreshChapterIfNeeded(firstVisiblePosition);
    refreshChapterIfNeeded(lastVisiblePosition);
  }

  private void notifyItemAt(int position) {
    notifyItemChanged(position);
  }

  /**
   * -1 means the current row. The row is clamped to the list and rebound together with its
   * neighbours; for example, row 0 rebinds rows 0 and 1, and the last row rebinds it and the row
   * before.
   */
  private void notifyChapterChanged(int position) {
    if (position == -1) {
      position = currentChapterPosition;
    }
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    if (position >= chapters.size()) {
      position = chapters.size() - 1;
    }
    notifyItemChanged(position);
    if (position > 0) {
      notifyItemChanged(position - 1);
    }
    if (CollectionUtils2.isNotEmpty(chapters)) {
      if (position + 1 < chapters.size()) {
        notifyItemChanged(position + 1);
      }
    }
  }

  /**
   * attachToRecyclerView throws when the RecyclerView already has a different fling listener, so
   * failures are printed and ignored to keep scroll handling running.
   */
  private void setSnapEnabled(boolean isEnabled) {
    try {
      if (isEnabled) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
          snapHelper.attachToRecyclerView(recyclerView);
        }
      } else {
        snapHelper.attachToRecyclerView(null);
      }

    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Puts the row's top at the top of the list, only when attached to a LinearLayoutManager and the
   * row exists.
   */
  private void scrollToPosition(final int position) {
    if (recyclerView != null
        && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      if (chapters.size() > position) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).
            scrollToPositionWithOffset(position, 0);
      }
    }
  }

  /**
   * True only when a single row fills the visible range, that row is a chapter row in range, and
   * its intro says payment is needed; partial views of two rows return false.
   */
  public boolean isCurrentChapterNeedPay() {
    boolean isNeed = false;
    if (firstVisiblePosition == lastVisiblePosition) {
      if (CollectionUtils2.isNotEmpty(chapters)) {
        if (firstVisiblePosition > 0 && firstVisiblePosition < chapters.size()) {
          if (chapters.get(firstVisiblePosition).introBean != null) {
            isNeed = chapters.get(firstVisiblePosition).introBean.needPay;
          }

        }
      }
      return isNeed;
    }
    return false;
  }

  /**
   * Aligns chapterList on the row whose cid matches its first entry, then copies URLs one to one
   * and drops intros, stopping at the end of the list. Example: a match at row 10 with 5 entries
   * updates rows 10 to 14. Only the start row and its neighbours are rebound, on the UI thread, so
   * this may be called from a background thread.
   */
  public void updateChapterUrls(List<BookChapter> chapterList) {
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    if (CollectionUtils2.isEmpty(chapterList)) {
      return;
    }
    int startWhere = -1;
    final BookChapter firstChapter = chapterList.get(0);
    for (int i = 0; i < chapters.size(); i++) {
      if (TextUtils.equals(firstChapter.getCid(), chapters.get(i).getCid())) {
        startWhere = i;
        break;
      }
    }
    if (startWhere != -1) {
      int end = startWhere + chapterList.size();
      if (end > chapters.size()) {
        end = chapters.size();
      }
      for (int i = startWhere; i < end; i++) {
        chapters.get(i).introBean = null;
        chapters.get(i).setUrl(chapterList.get(i - startWhere).getUrl());
      }
      if (context instanceof Activity) {
        final int _startWhere = startWhere;
        ((Activity) context).runOnUiThread(() -> notifyChapterFromUi(_startWhere));
      }

    }
  }

  /**
   * Clamps the current row, clears its intro and rebinds it. Neighbours are rebound at once unless
   * BookUtil.shouldDeferRefresh holds for the book, in which case they are cleared and flagged for
   * refreshAdjacentChapters. The previous neighbour is handled only above row 1, so the head page
   * is never touched, and a recommend page is never touched as the next one.
   */
  public void refreshVisibleChapterIntros() {
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    if (currentChapterPosition < 0) {
      currentChapterPosition = 0;
    }
    if (currentChapterPosition >= chapters.size()) {
      currentChapterPosition = chapters.size() - 1;
    }
    chapters.get(currentChapterPosition).introBean = null;
    notifyItemChanged(currentChapterPosition);
    final boolean deferRefresh = bookInfo != null && BookUtil.shouldDeferRefresh(bookInfo.getBook_id());
    if (currentChapterPosition > 1) {
      if (!deferRefresh) {
        notifyItemChanged(currentChapterPosition - 1);
      } else {
        chapters.get(currentChapterPosition - 1).introBean = null;
        chapters.get(currentChapterPosition - 1).needRefresh = true;
      }

    }
    if (currentChapterPosition + 1 < chapters.size()) {
      if (!chapters.get(currentChapterPosition + 1).isRecommendPage) {
        if (!deferRefresh) {
          notifyItemChanged(currentChapterPosition + 1);
        } else {
          chapters.get(currentChapterPosition + 1).introBean = null;
          chapters.get(currentChapterPosition + 1).needRefresh = true;
        }
      }
    }
  }

  private void notifyChapterFromUi(int where) {
    notifyChapterChanged(where);
  }

  /**
   * Drops intros on every row up to and including the first with a matching cid, then gives that
   * row the new URL and, when non-empty, the text. The matched row is rebound on the UI thread and
   * its neighbours follow the same defer rule as refreshVisibleChapterIntros. No match leaves
   * every intro cleared and nothing rebound.
   */
  public void updateChapterContent(String cid, String url, String txt) {
    if (CollectionUtils2.isEmpty(chapters)) {
      return;
    }
    int chapterIndex = -1;

    for (int i = 0; i < chapters.size(); i++) {
      if (TextUtils.equals(cid, chapters.get(i).getCid())) {
        chapters.get(i).introBean = null;
        chapters.get(i).setUrl(url);
        if (!TextUtils.isEmpty(txt)) {
          chapters.get(i).setTxt(txt);
        }
        chapterIndex = i;
        break;
      } else {
        chapters.get(i).introBean = null;
      }
    }
    if (chapterIndex != -1) {
      if (context instanceof Activity) {
        final int index = chapterIndex;
        ((Activity) context).runOnUiThread(() -> notifyItemAt(index));

      }
      final boolean deferRefresh = bookInfo != null && BookUtil.shouldDeferRefresh(bookInfo.getBook_id());
      if (chapterIndex > 1) {

        if (!deferRefresh) {
          notifyItemChanged(chapterIndex - 1);
        } else {
          chapters.get(chapterIndex - 1).introBean = null;
          chapters.get(chapterIndex - 1).needRefresh = true;
        }

      }
      if (chapterIndex + 1 < chapters.size()) {
        if (!chapters.get(chapterIndex + 1).isRecommendPage) {
          if (!deferRefresh) {
            notifyItemChanged(chapterIndex + 1);
          } else {
            chapters.get(chapterIndex + 1).introBean = null;
            chapters.get(chapterIndex + 1).needRefresh = true;
          }

        }
      }
    }
  }

  /**
   * Restarts the timer for lastChapterPosition so the next duration counts from this call.
   */
  public void saveReadTime() {
    readStartTimes.put(lastChapterPosition, System.currentTimeMillis());
  }

  public void setBookInfo(BookInfo bookInfo) {
    this.bookInfo = bookInfo;
  }

  public void setScrollToFirstChapter(boolean scrollToFirstChapter) {
    this.scrollToFirstChapter = scrollToFirstChapter;
  }

  public void refreshCurrentChapter() {
    notifyChapterChanged(-1);
  }

  public void setChapterEventListener(OnChapterEventListener chapterEventListener) {
    this.chapterEventListener = chapterEventListener;
  }

  public void setTouchListener(View.OnTouchListener touchListener) {
    this.touchListener = touchListener;
  }

  @Override
  public int getItemCount() {
    return chapters.size();
  }

  /**
   * Returns the live backing list; changes made through it bypass adapter notifications.
   */
  public List<BookChapter> getChapters() {
    return chapters;
  }

  public int getCurrentChapterPosition() {
    return currentChapterPosition;
  }

  /**
   * Throws for rows outside the list; callers range-check first.
   */
  public BookChapter getChapter(final int position) {
    return chapters.get(position);
  }

  public int getTopOffset() {
    return topOffset;
  }

  static class HeadPageViewHolder extends RecyclerView.ViewHolder {
    private final HeadPageView headPageView;

    private final LinearLayout headPageContainer;

    public HeadPageViewHolder(@NonNull View itemView) {
      super(itemView);
      headPageView = itemView.findViewById(R.id.hp_default_head_page);
      headPageContainer = itemView.findViewById(R.id.ll_head_page);
    }
  }

  static class RecommendViewHolder extends RecyclerView.ViewHolder {
    private final BookEndRecommendView recommendView;

    public RecommendViewHolder(@NonNull View itemView) {
      super(itemView);
      this.recommendView = itemView.findViewById(R.id.record_view);
    }
  }

  /**
   * Holds the views of a chapter row. The page root is resized by applyPageLayout, and the
   * loading, error and pay overlays are shown one at a time.
   */
  static class ChapterViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout rootLayout;

    TextView titleView;

    TextView contentView;

    /**
     * Used as the error message text by updateNetworkHint.
     */
    TextView footerView;

    LinearLayout errorLayout;

    ImageView errorIcon;

    ReadPayView2 payView;

    FrameLayout loadingLayout;

    TextView loadingTextView;

    TextView headerTitleView;

    /**
     * Chapter index written at bind time and compared in loadChapterIntro to drop replies for a
     * recycled holder.
     */
    int boundChapterIndex;

    ChapterViewHolder(View itemView) {
      super(itemView);

      rootLayout = itemView.findViewById(R.id.read_content_root);
      titleView = itemView.findViewById(R.id.tv_chapter_title);
      contentView = itemView.findViewById(R.id.tv_chapter_content);
      footerView = itemView.findViewById(R.id.tv_chapter_pager);
      errorLayout = itemView.findViewById(R.id.ll_error);
      errorIcon = itemView.findViewById(R.id.iv_error);
      payView = itemView.findViewById(R.id.read_pay_view);
      loadingLayout = itemView.findViewById(R.id.rl_loading);
      loadingTextView = itemView.findViewById(R.id.tv_loading);
      headerTitleView = itemView.findViewById(R.id.tv_chapter_title_default);

    }
  }
}
