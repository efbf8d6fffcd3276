package app.ui;

import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.baselibrary.util.FileUtils;
import com.pelvavo.novel.R;

import java.io.File;

public class StorageConfig {

    /**
     * Evaluated once when the class loads. The path ends with a separator, so a file name can be
     * appended directly. The folder is named after the app.
     */
    public static String path = FileUtils.getRootDir() +
            File.separator + ResourceUtils.getString(R.string.app_name) + File.separator;

}
