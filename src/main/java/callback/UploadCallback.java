package callback;

import java.io.File;

/** Told when a file's upload has completed; file is the local file that was sent. */
public interface UploadCallback {

    void onUploaded(File file);
}
