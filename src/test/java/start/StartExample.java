/*
 * The class's backend hooks and its test share the same start flag, so with the flag unset nothing
 * is started and the test is skipped by an assumption rather than failed.
 */
package start;

import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendServer;
import testing.AppLauncher;
import testing.Backend;

/**
 * Starts the app here, with Robolectric as its host (README, "Start"): the backend stand-in, then
 * the manifest's launcher with FoApplication, up to the main screen, whose name and visible texts
 * it prints and whose picture it saves as target/start.png. Skipped unless asked for:
 * {@code mvn -B -q -o test -Dtest=StartExample -Dstart=true}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Boolean.getBoolean reads a system property and is true only for the string true, so the
        // backend starts only on request; start returns the address the app is pointed at.
        if (Boolean.getBoolean("start")) {
            server = new BackendServer();
            System.setProperty("novel.baseUrl", server.start());
        }
    }

    @AfterClass
    public static void stopBackend() {
        // server stays null when the flag was not set.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        assumeTrue("run with -Dstart=true", Boolean.getBoolean("start"));
        // The callback runs after the guest exists and before the main screen opens, and prints
        // the guest's account id.
        Activity screen = AppLauncher.launch(account -> System.out.println("guest account: " + account)).get();
        Backend.await(() -> true);
        // The one-second pause between the two waits leaves time for late answers before the
        // screen is read.
        Thread.sleep(1000);
        Backend.await(() -> true);

        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw paint
        // real pixels into it.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory.
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped along with all its children, so hidden parts of the
        // screen print nothing.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are printed, indented, in depth-first order of the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
