package app.ui;

import com.pelvavo.baselibrary.util.ResourceUtils;
import app.file.FileUtils;

import java.io.File;

public class StorageConfig {

    /**
     * Evaluated once when the class loads. The path ends with a separator, so a file name can be
     * appended directly.
     */
    public static String path = FileUtils.getRootDir() +
            File.separator + ResourceUtils.getString(2131820605) + File.separator;

}
