package cache;

import com.github.bean.database.table.BookChapter;
import com.pelvavo.baselibrary.util.AppContextUtil;
import com.pelvavo.baselibrary.util.FileUtils;

import java.io.File;

/**
 * Where the texts of downloaded chapters are kept: one file per chapter version, under the app's
 * files, named by the chapter id and its update time (a newer version is a new file).
 */
public final class CryptoConfig {

    private CryptoConfig() {
    }

    public static File getChapterFile(String bookId, String chapterId, String updateTime) {
        String version = updateTime == null ? "0" : Integer.toHexString(updateTime.hashCode());
        return new File(new File(AppContextUtil.getContext().getFilesDir(), "chapters/" + bookId),
                chapterId + "_" + version + ".txt");
    }

    public static String getChapterFilePath(String bookId, String chapterId, String updateTime) {
        return getChapterFile(bookId, chapterId, updateTime).getAbsolutePath();
    }

    /** Whether the chapter's text is stored and not empty. */
    public static boolean isChapterFileCached(String bookId, String chapterId, String updateTime) {
        File file = getChapterFile(bookId, chapterId, updateTime);
        return file.isFile() && file.length() > 0;
    }

    public static boolean isChapterCached(BookChapter chapter) {
        return chapter != null && isChapterFileCached(chapter.getBook_id(), chapter.getChapter_id(),
                chapter.getUpdate_time());
    }

    /**
     * Drops every stored chapter text (the version check raised the refresh version), so chapters
     * are downloaded again when read.
     */
    public static void refresh() {
        FileUtils.deleteFile(new File(AppContextUtil.getContext().getFilesDir(), "chapters"));
    }
}
