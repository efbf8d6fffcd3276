package view;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.baselibrary.base.BaseView;

import java.util.List;

/**
 * The book detail screen as BookDetailPresenter reports to it: the cached book (onDataLoaded),
 * the book from the network (showBookInfo), its recommendations, and a failed load (onError).
 */
public interface BookDetailView extends BaseView<BookInfo> {

    void showBookInfo(BookInfo bookInfo);

    void showRecommendBooks(List<BookInfo> books);
}
