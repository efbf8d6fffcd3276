/*
 * Drives the main screen's start-up against a backend server started once for the class. Each test
 * edits the server's startup data (notices or release fields) and restores it in a finally block,
 * so later tests see the defaults. The first three tests launch the app through start, wait with
 * Backend.await until a dialog tag appears, and read that dialog's texts by walking its view tree.
 * The last test uses MainPresenter directly with an inline view and checks both the stored
 * preferences and the server's account record.
 */
package com.pelvavo.pv.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.github.bean.operation.ActivityDataBean;
import com.github.bean.operation.CheckNoticeBean;
import com.google.gson.JsonObject;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.R;
import com.tencent.common.util.PreferencesUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;
import cache.CryptoConfig;
import contract.MainView;
import testing.AppLauncher;
import testing.Backend;
import tools.FileOps;

/**
 * The main screen's start-up checks as the backend describes them: a running system notice, the
 * version check with its upgrade prompt and switches, and the reports of a push token and of a
 * marketing entry used.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    /**
     * Static because the BeforeClass and AfterClass hooks that set and stop it are static.
     */
    private static BackendServer server;
    /**
     * Set only by start; a new test instance begins with null, so the presenter-only test leaves
     * it unset.
     */
    private ActivityController<? extends Activity> screen;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        // A system property outlives this class in the JVM, so it is cleared before the server
        // goes.
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @After
    public void close() {
        // Null when the test never launched a screen.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aRunningNoticeShowsAndTheVersionCheckWaits() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("language", "en");
        notice.addProperty("content", "Reading pauses at noon");
        // The start and end times bracket the present, so the notice counts as running when the
        // app checks it.
        notice.addProperty("startTime", "2026-01-01 00:00:00");
        notice.addProperty("endTime", "2099-01-01 00:00:00");
        // The notices array is mutated in place on the shared store; the finally block takes the
        // notice out again.
        server.store().startup.getAsJsonArray("notices").add(notice);
        try {
            FragmentActivity main = start(() -> { });
            Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("ShowNoticeAlert") != null);
            assertTrue(texts(main, "ShowNoticeAlert").contains("Reading pauses at noon"));
            // the start's marketing pop-up, whichever answer came first, leaves the notice up
            Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("RecommendBookFragment") != null);
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ShowNoticeAlert"));
            // the release switches screenshots on: had the version check run, this would be true
            assertFalse(PreferencesUtil.get("screen_shot_open", false));
        } finally {
            server.store().startup.getAsJsonArray("notices").remove(notice);
        }
    }

    /**
     * An app below the latest release is offered it; the switches the check carries are kept, and
     * its raised refresh version drops the stored chapter texts.
     */
    @Test
    public void anOlderAppIsOfferedTheUpgrade() throws Exception {
        JsonObject release = server.store().startup.getAsJsonObject("release");
        release.addProperty("latestVersionCode", 150);
        File chapter = CryptoConfig.getChapterFile("1002", "c1", "t1");
        try {
            FragmentActivity main = start(() -> FileOps.write(chapter, "text"));
            // The optional upgrade prompt is the dialog under this tag; the forced one below uses
            // a different tag.
            Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_app_alert") != null);
            // The file was written during the launch's preparation step, so its absence shows the
            // check removed it.
            assertFalse(chapter.exists());
            assertTrue(texts(main, "dialog_app_alert").contains("Faster pages and a new reading mode."));
            // Each default is the opposite of the expected value, so the assertion fails if the
            // check stored nothing.
            assertTrue(PreferencesUtil.get("screen_shot_open", false));
            assertFalse(PreferencesUtil.get("need_recharge_login", true));
        } finally {
            // Puts back the value the other tests expect.
            release.addProperty("latestVersionCode", 138);
        }
    }

    /** An app below the release's minimum must upgrade: the prompt's one button opens the release. */
    @Test
    public void aRequiredUpgradeOpensTheRelease() throws Exception {
        JsonObject release = server.store().startup.getAsJsonObject("release");
        release.addProperty("latestVersionCode", 150);
        // With the minimum raised to the latest release, the app falls below the minimum and gets
        // the forced prompt.
        release.addProperty("minVersionCode", 150);
        try {
            FragmentActivity main = start(() -> { });
            // The fragment must also have its view, since the button is looked up inside it.
            Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_exit_read") != null
                    && main.getSupportFragmentManager().findFragmentByTag("dialog_exit_read").getView() != null);
            TextView update = main.getSupportFragmentManager().findFragmentByTag("dialog_exit_read").requireView()
                    .findViewById(R.id.tip_confirm);
            assertEquals(main.getString(R.string.upgrade_update_now), update.getText().toString());
            // Drains the activities the launch already started, so the next one read after the
            // click is the release's.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what the start opened
            }
            update.performClick();
            // The click's intent carries the release URL from the server's own data as its data
            // string.
            assertEquals(release.get("url").getAsString(), shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            release.addProperty("latestVersionCode", 138);
            release.addProperty("minVersionCode", 100);
        }
    }

    @Test
    public void thePushTokenAndAUsedMarketingEntryReachTheBackend() throws Exception {
        // The guest account on the server that the presenter's calls are checked against.
        Store.Account account = Backend.guest(server);
        List<String> offered = new ArrayList<>();
        MainPresenter presenter = new MainPresenter();
        // Only the marketing list is recorded; notices are ignored in this test.
        presenter.attachView(new MainView() {
            @Override
            public void onCheckNotice(CheckNoticeBean notice) {
            }

            @Override
            public void onActivityDataLoaded(List<ActivityDataBean> dataBeans) {
                for (ActivityDataBean bean : dataBeans) {
                    offered.add(bean.marketingId);
                }
            }
        });

        presenter.setPushToken("push-token-1");
        // The preference is written once the server accepted the token, so the account can be read
        // right after.
        Backend.await(() -> "push-token-1".equals(PreferencesUtil.get("KEY_PUSH_TOKEN", "")));
        assertEquals("push-token-1", account.pushToken);

        presenter.payMarketingCallback("m2002");
        // Waits until the presenter has passed the refreshed marketing list to the view at least
        // once.
        Backend.await(() -> !offered.isEmpty());
        assertFalse(offered.contains("m2002"));
        assertTrue(offered.contains("m2001"));
        // Copied into an ArrayList so the list equality holds whatever collection type
        // marketingUsed is.
        assertEquals(List.of("m2002"), new ArrayList<>(account.marketingUsed));
    }

    private FragmentActivity start(Prepare prepare) throws Exception {
        // Marks a first run before every launch so each test starts the same start-up path.
        PreferencesUtil.put("CHECK_FIRST_RUN", true);
        // The launcher's id argument is ignored; the preparation step runs from inside the launch.
        screen = AppLauncher.launch(id -> prepare.run());
        return (FragmentActivity) screen.get();
    }

    /**
     * Needed instead of Runnable because run may throw a checked exception, as FileOps.write can.
     */
    private interface Prepare {
        void run() throws Exception;
    }

    /** The texts a dialog shows. */
    private static String texts(FragmentActivity activity, String tag) {
        // Returns null for a missing tag, so callers wait for the dialog before calling this.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        StringBuilder out = new StringBuilder();
        // Starts from the dialog window's decor view, so every text in the window is collected,
        // not only the fragment's layout.
        collect(dialog.getDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Depth first, each TextView's text (buttons included) followed by a newline, so a contains
     * check matches any one text.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
