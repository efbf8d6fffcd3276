/*
 * Drives the Discover tab's language control in Robolectric against one backend started for the
 * whole class. Each test opens a host screen through DiscoverHost, waits for the server's
 * languages to load, then opens the picker dialog and answers the confirmation alert. It checks
 * the stored language, the application's resource locale, and the titles that a fresh Discover tab
 * loads. The tear-down puts the shared static state back: open screens, the app's language setting
 * and the JVM default locale.
 */
package com.pelvavo.novel.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.pelvavo.baselibrary.fragment.CustomFragmentActivity;
import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentDiscoverBinding;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

import backend.BackendServer;
import testing.Backend;
import utils.LanguageUtil;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguagesFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        // System properties last for the whole JVM, so this one is cleared here before the server
        // stops; otherwise it would carry into later test classes.
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    /**
     * JUnit builds a new instance for each test method, so this holds the locale in force just
     * before the current test.
     */
    private final Locale device = Locale.getDefault();

    /** The JVM's default locale outlives the test; later tests expect the device's. */
    @After
    public void tearDown() {
        // Closes the screens first so their pages are gone before the language and locale are put
        // back.
        DiscoverHost.closeAll();
        AppConfig.setLanguage("");
        Locale.setDefault(device);
    }

    /** Job 7: the server's languages are offered; a choice declined is dropped, one confirmed is the app's. */
    @Test
    public void aChosenLanguageIsConfirmedAndApplied() throws Exception {
        CustomFragmentActivity host = DiscoverHost.start(server);
        FaxianFragment discover = DiscoverHost.showDiscover(host);
        FragmentDiscoverBinding tab = DataBindingUtil.getBinding(discover.getView());
        // The language row only shows once the backend has answered, and await keeps running the
        // main looper until it does.
        DiscoverHost.await(() -> tab.languageLayout.getVisibility() == View.VISIBLE);
        // Before any choice the row shows the code "en".
        assertEquals("en", tab.languageText.getText().toString());

        tab.languageButton.performClick();
        // Waits for the picker dialog by its fragment tag and returns its window's view tree,
        // which the DiscoverHost helpers then search.
        View picker = dialog(host, "changeLanguage");
        // All three of the server's languages are listed, in the server's order, once the list
        // holds three rows.
        assertEquals(Arrays.asList("English", "Español", "Bahasa Indonesia"),
                DiscoverHost.texts(DiscoverHost.list(picker, R.id.recycler_view, 3)));
        // Choosing a row does not apply it; it brings up a confirmation alert first.
        DiscoverHost.tap(picker, "Español");
        // The left alert button declines. The test waits for the picker to close, then checks that
        // the language is still "en".
        dialog(host, "changeLanguageAlert").findViewById(R.id.btn_left).performClick();
        DiscoverHost.await(() -> host.getSupportFragmentManager().findFragmentByTag("changeLanguage") == null);
        assertEquals("en", LanguageUtil.getCurrentLanguage());

        tab.languageButton.performClick();
        picker = dialog(host, "changeLanguage");
        // The picker is reopened, and the test waits for its three rows to be bound before
        // tapping, so the tap finds the text.
        DiscoverHost.list(picker, R.id.recycler_view, 3);
        DiscoverHost.tap(picker, "Español");
        // The right alert button confirms, which both stores "es" and changes the application's
        // resource configuration.
        dialog(host, "changeLanguageAlert").findViewById(R.id.btn_right).performClick();

        assertEquals("es", LanguageUtil.getCurrentLanguage());
        assertEquals(new Locale("es"), host.getApplicationContext().getResources().getConfiguration().locale);
        // The main screen recreates itself; a new screen stands in for it here.
        FaxianFragment again = DiscoverHost.showDiscover(Robolectric.buildActivity(CustomFragmentActivity.class).setup().get());
        // A Discover tab built after the switch loads Spanish-language titles.
        DiscoverHost.await(() -> DiscoverHost.texts(again.getView()).contains("La Loba del Norte"));
        // It must not also show the English-language title.
        assertTrue(!DiscoverHost.texts(again.getView()).contains("Moonbound Heir"));
    }

    /**
     * Waits through DiscoverHost.await until the tag is present, which throws after about ten
     * seconds, then returns the dialog window's decor view so that every view the dialog shows can
     * be reached.
     */
    private static View dialog(CustomFragmentActivity host, String tag) throws InterruptedException {
        DiscoverHost.await(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .getWindow().getDecorView();
    }
}
