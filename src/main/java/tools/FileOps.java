package tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cache.CryptoConfig;
import okhttp3.ResponseBody;

/** File helpers: the chapter text files that CryptoConfig names, and packing a file into a zip. */
public final class FileOps {

    private FileOps() {
    }

    /** The file's text, or "" when it cannot be read. */
    public static String read(File file) {
        try {
            return file != null && file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static void delete(File file) {
        if (file != null && file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
    }

    /** Writes text to file, making its folder. */
    public static void write(File file, String text) throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            Files.createDirectories(dir.toPath());
        }
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores a chapter's text from the body of its download. */
    public static void saveChapter(String bookId, String chapterId, String updateTime, ResponseBody body)
            throws IOException {
        write(CryptoConfig.getChapterFile(bookId, chapterId, updateTime), body.string());
    }

    /** Writes a zip at zipPath holding the file under its own name (replacing an older zip). */
    public static void zipFile(File file, String zipPath) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            zip.putNextEntry(new ZipEntry(file.getName()));
            Files.copy(file.toPath(), zip);
            zip.closeEntry();
        }
    }
}
