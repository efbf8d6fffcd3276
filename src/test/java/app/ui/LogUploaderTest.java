package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvavo.baselibrary.util.PrefUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.zip.ZipInputStream;

import app.log.Logger;
import backend.BackendServer;
import backend.Store;
import testing.Backend;

/**
 * The log upload the app starts with: when a log upload was asked for, the log files go zipped
 * through the AWS SDK to the storage endpoint and keys the settings name, and are then removed.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer();
        String url = server.start();
        System.setProperty("novel.baseUrl", url);
        System.setProperty("novel.logUpload.url", url);
        System.setProperty("novel.logUpload.accessKey", "TESTKEY");
        System.setProperty("novel.logUpload.secretKey", "test-secret");
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.logUpload.url");
        server.stop();
    }

    @Test
    public void askedForLogsAreZippedAndStoredUnderTheDayAndAccount() throws Exception {
        Store.Account account = Backend.guest(server);
        File log = new File(Logger.getLogDir(), "log2026-12-17.txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "12:00 reader: opened".getBytes(StandardCharsets.UTF_8));
        PrefUtils.putBoolean("uploadAlog", true);

        // The start's upload check runs 10 s after the application was created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Backend.await(() -> !PrefUtils.getBoolean("uploadAlog", true));

        Map.Entry<String, byte[]> stored = server.store().storedFiles.entrySet().iterator().next();
        assertEquals("/app-screenshot/alog/2026-12-17/" + account.id + ".zip", stored.getKey());
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(stored.getValue()))) {
            assertEquals("log2026-12-17.txt", zip.getNextEntry().getName());
            assertEquals("12:00 reader: opened", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Once sent, the day's logs and the local zip are gone.
        assertFalse(log.exists());
        assertFalse(new File(Logger.getLogDir().replace("log", "logUpload"), "2026-12-17.zip").exists());
    }
}
