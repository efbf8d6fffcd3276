/*
 * Robolectric tests of shared app components, each driven through its public calls, with one
 * backend server running for the whole class. They check four things. An animated dialog is sized
 * by a width ratio and waits for its exit animation before it closes. The storage path lies in the
 * app's external files folder. Disk tasks run one after another on one thread. A base fragment
 * inflates its layout, and the manifest names the channel module.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelvavo.novel.R;
import com.pelvavo.novel.jilei.BaseAppFragment;
import com.tellenor.app.ChannelConfigModule;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import anim.BaseAnimatorSet;
import app.dialog.BaseAnimDialog;
import app.log.AppExecutors;
import app.ui.StorageConfig;
import backend.BackendServer;
import channel.DefaultComponent;
import component.ConfigComponent;
import testing.Backend;

/**
 * The library-like parts of the app, each through its public call in the app (FoApplication from
 * the manifest): the animated dialog, the storage folder, the executors, the base fragment and the
 * channel module.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** A tip sized to 80% of the screen's width that fades out before it goes. */
    static class TipDialog extends BaseAnimDialog<TipDialog> {
        /**
         * A minimal BaseAnimDialog whose content is a single TextView; content() exposes
         * contentView so the test can reach the container around it.
         */
        TipDialog(Context context) {
            super(context);
        }

        @Override public View createContentView() {
            TextView text = new TextView(context);
            text.setText("tip");
            return text;
        }

        @Override public void prepareContent() {
        }

        View content() {
            return contentView;
        }
    }

    /**
     * Exit animation that fades the view's alpha from 1 to 0; the test gives it one second of
     * looper time to finish.
     */
    static class FadeOut extends BaseAnimatorSet {
        @Override protected void setAnimation(View view) {
            animatorSet.play(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
        }
    }

    @Test
    public void animDialogIsSizedByRatioAndPlaysItsExitBeforeItGoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // For a screen 1080 pixels wide, the expected width would be (int) (1080 × 0.8f) = 864
        // pixels.
        TipDialog dialog = new TipDialog(activity).setWidthRatio(0.8f).setExitAnimator(new FadeOut());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The width ratio is applied to the content's parent, so its layout params hold the width
        // under test.
        View content = (View) dialog.content().getParent();
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                content.getLayoutParams().width);

        // A tap beside the content closes it, once the exit animation has played.
        ((View) content.getParent()).performClick();
        // Right after the tap the dialog is still showing, because dismissal waits for the exit
        // animation.
        assertTrue(dialog.isShowing());
        // Advancing the main looper by one second lets the fade finish, after which the dialog has
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storageFolderIsTheAppsNamedFolder() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(StorageConfig.path.startsWith(app.getExternalFilesDir(null).getAbsolutePath()));
        // The path must end with the app name followed by a separator, so file names can be
        // appended to it directly.
        assertTrue(StorageConfig.path.endsWith(File.separator + app.getString(R.string.app_name) + File.separator));
    }

    @Test
    public void diskTasksRunOneAtATimeInOrder() throws Exception {
        AppExecutors executors = new AppExecutors();
        List<String> runs = new ArrayList<>();
        // Four counts: three disk tasks plus one network task, so the await returns only once all
        // of them have run.
        CountDownLatch done = new CountDownLatch(4);
        for (int i = 0; i < 3; i++) {
            int n = i;
            executors.getDiskIO().execute(() -> {
                runs.add(n + Thread.currentThread().getName());
                done.countDown();
            });
        }
        executors.getNetworkIO().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Each entry is the task index followed by a thread name, and each index is a single
        // digit. Dropping the first character of entry 0 leaves the thread that ran task 0. Then
        // all three entries must match it in order.
        String thread = runs.get(0).substring(1);
        assertEquals(List.of("0" + thread, "1" + thread, "2" + thread), runs);
    }

    /**
     * Minimal fragment that only supplies a layout id, so the test checks that BaseAppFragment
     * inflates it.
     */
    public static class CheckFragment extends BaseAppFragment {
        @Override protected int getLayoutId() {
            return R.layout.item_daily_check;
        }
    }

    @Test
    public void baseFragmentShowsItsLayoutAndChannelModuleIsNamedInTheManifest() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CheckFragment fragment = new CheckFragment();
        // commitNow runs the transaction at once, so getView already returns the inflated layout
        // on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView().findViewById(R.id.day_text));

        Application app = RuntimeEnvironment.getApplication();
        // The manifest meta-data entry keyed by the module's class name must hold the value
        // ConfigModule.
        assertEquals("ConfigModule", app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString(ChannelConfigModule.class.getName()));
        List<ConfigComponent> components = new ArrayList<>();
        new ChannelConfigModule().addComponents(app, components);
        // The first component that the module adds must be a DefaultComponent.
        assertTrue(components.get(0) instanceof DefaultComponent);
    }
}
