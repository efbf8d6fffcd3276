package com.pelvavo.reader.reading.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.bean.database.table.BookChapter;
import com.github.bean.database.table.BookInfo;
import com.github.bean.database.table.BookMark;
import com.github.bean.database.table.ReadingRecord;
import com.github.bean.enumclz.PageAnimMode;
import com.github.bean.enumclz.PageType;
import com.github.bean.reader.PageData;
import com.pelvavo.novel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import config.AppEnvironment;
import content.ContentCacheManager;
import page.PageCacheManager;
import record.ReadingRecordManager;
import theme.ReadTheme;

/**
 * The reader's page mode (activity_read's pageView): holds the book's chapters, lays the current
 * chapter's text out into pages with the reader's font, size and spacing, and turns through them
 * chapter after chapter. A chapter without its text shows a loading page and is asked for through
 * the PageCallback (with the one after it); a locked chapter shows its lock page, a chapter that
 * failed to load an error page that a tap retries. The footer shows the chapter, the page, the
 * time and the battery.
 */
public class ReadPageView extends PageView {

    /** Hears the reader: chapters to load, the chapter and page shown, the page count. */
    public interface PageCallback {
        void requestChapters(List<BookChapter> requestChapters, int startIndex);

        void onChapterChange(int newChapterIndex, String chapterId);

        void onChaptersLoaded(List<BookChapter> chapters);

        void onPageCountChange(int count);

        /** page is 0-based; readEnd is true on the chapter's last page. */
        void onPageChange(int page, boolean readEnd);
    }

    /** Receives a long press on a page, where a note (a bookmark) can be made. */
    public interface BookNoteClickListener {
        void onBookNoteClick(ReadPageView pageView, PageData page);

        boolean isShowing();

        void dismiss();
    }

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint smallPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<BookChapter> chapters = new ArrayList<>();
    /** Chapters asked for whose content did not come. */
    private final Set<String> failed = new HashSet<>();
    private final Set<String> requested = new HashSet<>();
    private BookInfo bookInfo;
    private PageCallback pageCallback;
    private BookNoteClickListener noteListener;
    private ReadingRecord readingRecord;
    private List<PageData> pages = new ArrayList<>();
    private int chapterIndex = -1;
    private int pagePos;
    /** The page asked for when the chapter was opened, taken once its content is laid out. */
    private int wantedPage;
    private int chapterCount;
    private int battery = 100;
    private ReadTheme theme;

    public ReadPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(AppEnvironment.getInstance().getFontSize());
        smallPaint.setTextSize(sp(12));
        theme = AppEnvironment.getInstance().getReadTheme();
        pageAnimMode = AppEnvironment.getInstance().getPageAnimMode();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** Opens book in this view; returns the view. */
    public ReadPageView attachBook(BookInfo book) {
        setBookInfo(book);
        return this;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
        invalidate();
    }

    public void setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    public void setPageListener(PageCallback pageCallback) {
        setPageCallback(pageCallback);
    }

    public void setBookNoteClickListener(BookNoteClickListener noteListener) {
        this.noteListener = noteListener;
    }

    /** Where to open once the chapters come: the record's chapter and page. */
    public void setReadingRecord(ReadingRecord readingRecord) {
        this.readingRecord = readingRecord;
    }

    /** The book's chapter count, shown in the footer. */
    public void setReadFlag(int chapterCount) {
        this.chapterCount = chapterCount;
        invalidate();
    }

    // ---------------------------------------------------------------- chapters

    public List<BookChapter> getChapters() {
        return chapters;
    }

    public List<BookChapter> getChapterList() {
        return chapters;
    }

    /** The chapter list to read from now on (the free chapters first, then the whole catalogue). */
    public void setChapterList(List<BookChapter> list, boolean isFreeChapterList) {
        if (list == null || list.isEmpty()) {
            return;
        }
        String current = currentCid();
        List<BookChapter> merged = new ArrayList<>();
        for (BookChapter chapter : list) {
            BookChapter held = find(chapter.getCid());
            merged.add(held != null && chapter.getTxt() == null ? keepContent(held, chapter) : chapter);
        }
        chapters.clear();
        chapters.addAll(merged);
        onChaptersChanged(current);
    }

    /** Adds the chapters not held yet, in chapter order. */
    public void setChapters(List<BookChapter> list) {
        String current = currentCid();
        for (BookChapter chapter : list) {
            if (find(chapter.getCid()) == null) {
                chapters.add(chapter);
            }
        }
        Collections.sort(chapters, (a, b) -> Integer.compare(a.getIndex(), b.getIndex()));
        onChaptersChanged(current);
    }

    /** Replaces the held chapters of the same cids (keeping contents already loaded). */
    public void mergeChapterList(List<BookChapter> list) {
        if (list == null) {
            return;
        }
        for (BookChapter chapter : list) {
            int at = indexOf(chapter.getCid());
            if (at >= 0) {
                chapters.set(at, keepContent(chapters.get(at), chapter));
            }
        }
    }

    /** New download urls for bought chapters: their lock pages give way to their text. */
    public void updateChapterUrls(List<BookChapter> list) {
        for (BookChapter chapter : list) {
            BookChapter held = find(chapter.getCid());
            if (held != null) {
                held.setUrl(chapter.getUrl());
                held.introBean = null;
                forget(held);
            }
        }
        updateChapter();
    }

    private static BookChapter keepContent(BookChapter held, BookChapter chapter) {
        if (chapter.getTxt() == null) {
            chapter.setTxt(held.getTxt());
        }
        if (chapter.introBean == null && TextUtils.isEmpty(chapter.getUrl())) {
            chapter.introBean = held.introBean;
        }
        return chapter;
    }

    private void onChaptersChanged(String current) {
        if (pageCallback != null) {
            pageCallback.onChaptersLoaded(chapters);
        }
        int at = indexOf(current);
        if (at >= 0) {
            chapterIndex = at;
            relayout();
            updateChapter();
        } else if (!chapters.isEmpty()) {
            int start = readingRecord != null ? Math.min(Math.max(readingRecord.getChapterPos(), 0), chapters.size() - 1) : 0;
            openChapter(start, readingRecord != null ? readingRecord.getTopOffset() : 0);
        }
    }

    public boolean hasChapter(String cid) {
        return indexOf(cid) >= 0;
    }

    private int indexOf(String cid) {
        for (int i = 0; cid != null && i < chapters.size(); i++) {
            if (cid.equals(chapters.get(i).getCid()) || cid.equals(chapters.get(i).getChapter_id())) {
                return i;
            }
        }
        return -1;
    }

    private BookChapter find(String cid) {
        int at = indexOf(cid);
        return at < 0 ? null : chapters.get(at);
    }

    private String currentCid() {
        return chapterIndex >= 0 && chapterIndex < chapters.size() ? chapters.get(chapterIndex).getCid() : null;
    }

    /** The chapter came with its content (text, or the intro of its lock page, or neither: failed). */
    public void setCurrentChapter(BookChapter chapter) {
        int at = indexOf(chapter.getCid());
        if (at < 0) {
            return;
        }
        requested.remove(chapter.getCid());
        if (TextUtils.isEmpty(chapter.getTxt()) && chapter.introBean == null) {
            failed.add(chapter.getCid());
        } else {
            failed.remove(chapter.getCid());
        }
        chapters.set(at, keepContent(chapters.get(at), chapter));
        PageCacheManager.getInstance().remove(chapter.getCid());
    }

    /** Forgets a chapter's content and asks for it again (after it was bought). */
    public void refreshChapter(String chapterId) {
        BookChapter chapter = find(chapterId);
        if (chapter != null) {
            chapter.introBean = null;
            forget(chapter);
            updateChapter();
        }
    }

    private void forget(BookChapter chapter) {
        chapter.setTxt(null);
        failed.remove(chapter.getCid());
        requested.remove(chapter.getCid());
        PageCacheManager.getInstance().remove(chapter.getCid());
    }

    /** Asks again for the chapters that failed, and shows the current page anew. */
    public void resetStatus() {
        failed.clear();
        requested.clear();
        clearPages();
    }

    // ---------------------------------------------------------------- position

    public int getChapterIndex() {
        return chapterIndex;
    }

    /** The page shown. */
    public PageData getCurPage() {
        return pagePos >= 0 && pagePos < pages.size() ? pages.get(pagePos) : null;
    }

    public PageData getPageData() {
        return getCurPage();
    }

    /** The 1-based number of the page shown in its chapter. */
    public int getPageNumber() {
        return pagePos + 1;
    }

    /** The pages of the current chapter. */
    public List<PageData> getPageList() {
        return pages;
    }

    public void skipToChapter(String cid) {
        int at = indexOf(cid);
        if (at >= 0) {
            openChapter(at, 0);
        }
    }

    public void jumpToChapter(String cid) {
        skipToChapter(cid);
    }

    public void loadChapter(String cid) {
        skipToChapter(cid);
    }

    public void jumpToBookMark(BookMark bookMark) {
        int at = indexOf(bookMark.cid);
        if (at >= 0) {
            openChapter(at, bookMark.position);
        }
    }

    private void openChapter(int index, int page) {
        chapterIndex = index;
        wantedPage = page;
        pages = layout(chapters.get(index));
        pagePos = Math.max(0, Math.min(page, pages.size() - 1));
        if (pageCallback != null) {
            pageCallback.onChapterChange(index, chapters.get(index).getChapter_id());
            pageCallback.onPageCountChange(pages.size());
        }
        updateChapter();
        notifyPage();
    }

    /** Asks for the current chapter's content, and the next one's, when they are not here. */
    public void updateChapter() {
        if (chapterIndex < 0 || chapterIndex >= chapters.size() || pageCallback == null) {
            return;
        }
        List<BookChapter> wanted = new ArrayList<>();
        for (int i = chapterIndex; i <= chapterIndex + 1 && i < chapters.size(); i++) {
            BookChapter chapter = chapters.get(i);
            if (content(chapter) == null && chapter.introBean == null && !failed.contains(chapter.getCid())
                    && requested.add(chapter.getCid())) {
                wanted.add(chapter);
            }
        }
        if (!wanted.isEmpty()) {
            pageCallback.requestChapters(wanted, chapterIndex);
        }
    }

    /** Lays the current chapter out again (its content came, or the layout changed). */
    public void relayout() {
        if (chapterIndex < 0 || chapterIndex >= chapters.size()) {
            return;
        }
        int count = Math.max(pages.size(), 1);
        float at = pagePos / (float) count;
        boolean wasLoading = getCurPage() == null || getCurPage().status == PageData.STATUS_LOADING;
        pages = layout(chapters.get(chapterIndex));
        pagePos = wasLoading ? Math.min(wantedPage, pages.size() - 1) : Math.min((int) (at * pages.size()), pages.size() - 1);
        if (pageCallback != null) {
            pageCallback.onPageCountChange(pages.size());
        }
    }

    /** Shows the current page and tells the reader which it is. */
    public void updatePage() {
        notifyPage();
    }

    private void notifyPage() {
        invalidate();
        PageData page = getCurPage();
        if (pageCallback != null && page != null && page.status != PageData.STATUS_LOADING) {
            pageCallback.onPageChange(pagePos, pagePos == pages.size() - 1 && page.status == PageData.STATUS_FINISH);
        }
    }

    public void refresh() {
        updateChapter();
        invalidate();
    }

    public void refreshView() {
        invalidate();
    }

    @Override
    protected boolean hasPrevPage() {
        return pagePos > 0 || chapterIndex > 0;
    }

    @Override
    protected boolean hasNextPage() {
        return pagePos < pages.size() - 1 || chapterIndex < chapters.size() - 1;
    }

    @Override
    protected void prevPage() {
        if (pagePos > 0) {
            pagePos--;
            notifyPage();
        } else {
            openChapter(chapterIndex - 1, Integer.MAX_VALUE);
        }
    }

    @Override
    protected void nextPage() {
        if (pagePos < pages.size() - 1) {
            pagePos++;
            notifyPage();
        } else {
            openChapter(chapterIndex + 1, 0);
        }
    }

    public boolean onVolumeUpKey() {
        return turnPage(false);
    }

    public boolean onVolumeDownKey() {
        return turnPage(true);
    }

    /** Saves where reading stopped: the chapter and the page in it. */
    public void saveReadProgress() {
        if (chapterIndex >= 0) {
            ReadingRecordManager.getInstance().saveRecord(bookInfo, chapterIndex, pagePos);
        }
    }

    // ---------------------------------------------------------------- layout

    private String content(BookChapter chapter) {
        String text = chapter.getTxt();
        return TextUtils.isEmpty(text) ? ContentCacheManager.getInstance().get(chapter.getCid()) : text;
    }

    private List<PageData> layout(BookChapter chapter) {
        List<PageData> cached = PageCacheManager.getInstance().get(chapter.getCid());
        if (cached != null) {
            return cached;
        }
        String text = content(chapter);
        List<PageData> list = new ArrayList<>();
        if (text != null) {
            paginate(chapter, text, PageData.STATUS_FINISH, PageType.CONTENT, list);
            PageCacheManager.getInstance().put(chapter.getCid(), list);
        } else if (chapter.introBean != null) {
            String lock = getResources().getString(R.string.reader_chapter_locked, chapter.introBean.price);
            String intro = chapter.introBean.content == null ? "" : chapter.introBean.content;
            paginate(chapter, lock + "\n" + intro, PageData.STATUS_LOCKED, PageType.LOCKED, list);
            list.subList(1, list.size()).clear();
        } else {
            boolean error = failed.contains(chapter.getCid());
            PageData page = page(chapter, 0, error ? PageData.STATUS_ERROR : PageData.STATUS_LOADING, PageType.CONTENT);
            page.lines.add(getResources().getString(error ? R.string.reader_load_failed_retry : R.string.reader_switching_page));
            list.add(page);
        }
        return list;
    }

    private PageData page(BookChapter chapter, int position, int status, PageType type) {
        PageData page = new PageData();
        page.bookChapter = chapter;
        page.chapterTitle = chapter.getTitle();
        page.position = position;
        page.status = status;
        page.pageType = type;
        return page;
    }

    private float lineHeight() {
        return paint.getTextSize() * (1.3f + AppEnvironment.getInstance().getLineSpacingRatio() * 0.5f);
    }

    /** Breaks text into lines that fit the page's width, and the lines into pages. */
    private void paginate(BookChapter chapter, String text, int status, PageType type, List<PageData> out) {
        int width = Math.max(getWidth() - 2 * margin(), 1);
        int perPage = Math.max((int) ((getHeight() - 4 * margin()) / lineHeight()), 3);
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            String rest = paragraph.trim();
            if (rest.isEmpty()) {
                continue;
            }
            rest = "\u3000\u3000" + rest;
            while (!rest.isEmpty()) {
                int fit = fit(rest, width);
                lines.add(rest.substring(0, fit));
                rest = rest.substring(fit);
            }
        }
        PageData page = null;
        for (String line : lines) {
            if (page == null || page.lines.size() == perPage) {
                page = page(chapter, out.size(), status, type);
                out.add(page);
            }
            page.lines.add(line);
        }
        if (out.isEmpty()) {
            out.add(page(chapter, 0, status, type));
        }
    }

    /** How many characters of text fit width, breaking after a space where one is near. */
    private int fit(String text, int width) {
        float used = 0;
        int i = 0;
        while (i < text.length()) {
            float w = paint.measureText(text, i, i + 1);
            used += w > 0 ? w : paint.getTextSize() * 0.55f;
            if (used > width) {
                break;
            }
            i++;
        }
        if (i >= text.length()) {
            return text.length();
        }
        int space = text.lastIndexOf(' ', i);
        return space > i / 2 ? space + 1 : Math.max(i, 1);
    }

    private int margin() {
        return (int) sp(16);
    }

    // ---------------------------------------------------------------- looks

    public void setTextSize(int sizeSp) {
        AppEnvironment.getInstance().setFontSize(sizeSp);
        paint.setTextSize(sp(sizeSp));
        clearPages();
    }

    public void setLineSpacing(float ratio) {
        AppEnvironment.getInstance().setLineSpacingRatio(ratio);
        clearPages();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        clearPages();
    }

    /** Drops the pages laid out so far; the current chapter is laid out again. */
    public void clearPages() {
        PageCacheManager.getInstance().clear();
        relayout();
        invalidate();
    }

    public void setNightMode(boolean night) {
        theme = night ? ReadTheme.NIGHT : AppEnvironment.getInstance().getPreReadTheme();
        invalidate();
    }

    public void setReadTheme(ReadTheme readTheme) {
        AppEnvironment.getInstance().setReadTheme(readTheme);
        theme = readTheme;
        invalidate();
    }

    /** Ends a turn in progress before the background changes under it. */
    public void prepareBgChange() {
        if (isRunning()) {
            clearAnimation();
        }
    }

    public void setPageAnimMode(PageAnimMode mode) {
        pageAnimMode = mode;
    }

    public void updateBattery(int level) {
        battery = level;
        invalidate();
    }

    public void updateTime() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clearPages();
    }

    @Override
    protected void drawPage(Canvas canvas) {
        canvas.drawColor(theme.getBackgroundColor());
        paint.setColor(theme.getTextColor());
        smallPaint.setColor(theme.getTextColor());
        PageData page = getCurPage();
        int margin = margin();
        if (page == null) {
            return;
        }
        canvas.drawText(String.valueOf(page.chapterTitle), margin, margin + smallPaint.getTextSize(), smallPaint);
        float y = 2 * margin + paint.getTextSize();
        for (String line : page.lines) {
            canvas.drawText(line, margin, y, paint);
            y += lineHeight();
        }
        String footer = (chapterIndex + 1) + "/" + Math.max(chapterCount, chapters.size()) + "  " + (pagePos + 1) + "/" + pages.size()
                + "  " + new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date()) + "  " + battery + "%";
        canvas.drawText(footer, margin, getHeight() - margin, smallPaint);
    }

    // ---------------------------------------------------------------- notes

    @Override
    protected void onPageLongPress() {
        PageData page = getCurPage();
        if (noteListener != null && page != null && page.status == PageData.STATUS_FINISH) {
            noteListener.onBookNoteClick(this, page);
        }
    }

    /** Whether a note is open over the page. */
    public boolean isShowing() {
        return noteListener != null && noteListener.isShowing();
    }

    public void dismiss() {
        if (noteListener != null) {
            noteListener.dismiss();
        }
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void destroy() {
        dismiss();
        pageCallback = null;
        noteListener = null;
    }
}
