package com.pelvavo.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Map;

import backend.BackendServer;
import backend.Store;
import book.BookUtil;
import testing.Backend;

/**
 * The device snapshot the app sends once its guest is signed in: each payload key carries its own
 * field, and the backend's caId for it is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUploadTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void theSignedInDevicesSnapshotReachesTheBackend() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3L << 30;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Store.Account account = Backend.guest(server);
        Backend.await(() -> !account.device.isEmpty());

        Map<String, String> device = account.device;
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), device.get("cpu_num"));
        long bootTime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000;
        assertTrue(Math.abs(Long.parseLong(device.get("sys_startup_time")) - bootTime) < 60);
        assertEquals(String.valueOf(1000L * ShadowStatFs.BLOCK_SIZE), device.get("drive_capacity"));
        assertEquals(String.valueOf(3L << 30), device.get("memory_size"));
        Backend.await(() -> account.caId.equals(BookUtil.getCaId()));
    }
}
