package tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** File helpers: packing a file into a zip. */
public final class FileOps {

    private FileOps() {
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
