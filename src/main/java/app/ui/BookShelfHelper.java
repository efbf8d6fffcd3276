/*
 * Keeps a stored list of recommended books for the shelf, held by BookUtil as JSON, together with
 * a record of removed book ids. filterAndSaveRecommendBooks flattens server beans into BookInfo
 * entries and skips removed ids. removeBookFromShelf drops one entry and records its id.
 * nextRecommendBook cycles through the stored list using a static index that every caller shares
 * for the life of the process. clearBookCache empties both stores.
 */
package app.ui;

import android.text.TextUtils;

import com.github.bean.database.table.BookInfo;
import com.github.bean.operation.BookShelfRecommendBookBean;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.util.JsonUtil;
import book.BookUtil;

import java.util.ArrayList;
import java.util.List;

public class BookShelfHelper {

    /**
     * Position of the next book that nextRecommendBook returns. It is never reset when the list is
     * saved again, so after a refresh the rotation continues from the old position.
     */
    private static int rotationIndex;

    public static void clearBookCache() {
        BookUtil.saveRecommendBooks("");
        BookUtil.setRemovedBookId("");
    }

    public static BookInfo nextRecommendBook() {
        List<BookInfo> recommendBooks = BookUtil.getRecommendBooks();
        if (CollectionUtils2.isEmpty(recommendBooks)) {
            return null;
        }
        // This also covers a list that shrank since the last call. With 3 books, calls return
        // index 0, 1 and 2, and the fourth call sees 3 and wraps back to 0.
        if (rotationIndex >= recommendBooks.size()) {
            rotationIndex = 0;
        }
        BookInfo bookInfo = recommendBooks.get(rotationIndex);
        rotationIndex++;
        return bookInfo;
    }

    public static void removeBookFromShelf(String bookId) {
        List<BookInfo> recommendBooks = BookUtil.getRecommendBooks();
        for (int i = 0; i < recommendBooks.size(); i++) {
            if (TextUtils.equals(bookId, recommendBooks.get(i).getBook_id())) {
                // Removes only the first entry with a matching id, and the break keeps the loop
                // from running past the shifted indices.
                recommendBooks.remove(i);
                break;
            }
        }
        // The list is saved and the id recorded even when no entry matched.
        BookUtil.saveRecommendBooks(JsonUtil.toJson(recommendBooks));
        BookUtil.setRemovedBookId(bookId);
    }

    public static void filterAndSaveRecommendBooks(List<BookShelfRecommendBookBean> recommendBookBeans) {
        List<BookInfo> recommendBooks = new ArrayList<>();
        String bookIds = BookUtil.getRemovedBookIds();
        for (int i = 0; i < recommendBookBeans.size(); i++) {
            BookShelfRecommendBookBean recommendBookBean = recommendBookBeans.get(i);
            if (recommendBookBean != null) {
                int marketingType = recommendBookBean.getType();
                if (CollectionUtils2.isNotEmpty(recommendBookBean.getBooks())) {
                    for (int j = 0; j < recommendBookBean.getBooks().size(); j++) {
                        BookInfo book = recommendBookBean.getBooks().get(j);
                        // This is a substring test against the stored removed-id string, not a
                        // lookup in a parsed list.
                        if (!bookIds.contains(book.getBook_id())) {
                            // Each book takes the type of the bean it came from and is flagged as
                            // a recommendation.
                            book.setMarketing_type(marketingType);
                            book.setRecommendBook(true);
                            recommendBooks.add(book);
                        }
                    }
                }
            }
        }

        // An empty result leaves the previously stored list in place rather than clearing it.
        if (CollectionUtils2.isNotEmpty(recommendBooks)) {
            BookUtil.saveRecommendBooks(JsonUtil.toJson(recommendBooks));
        }
    }
}
