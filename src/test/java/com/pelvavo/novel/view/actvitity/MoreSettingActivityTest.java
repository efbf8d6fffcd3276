package com.pelvavo.novel.view.actvitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.pelvavo.novel.R;

import app.config.ReaderState;
import backend.BackendServer;
import book.BookUtil;
import testing.Backend;

/**
 * Settings: About with the policy pages; the language row (the Me tab test goes through the cache,
 * notifications and signing out).
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {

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
    public void aboutOpensThePoliciesAndContactPagesThatTheBackendServes() throws Exception {
        Backend.guest(server);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        about.findViewById(R.id.privacyText).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(about.getString(R.string.privacy_policy), privacy.getStringExtra("web_title"));
        String url = privacy.getStringExtra("url");
        assertTrue(url, url.matches(server.baseUrl() + "static/pt/[a-z]+/[a-z]+/privacy_policy.html"));
        assertTrue(page(url).contains("<h1>Privacy Policy</h1>"));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.layout_root)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        about.findViewById(R.id.contactText).performClick();
        String contact = shadowOf(about).getNextStartedActivity().getStringExtra("url");
        assertEquals(server.baseUrl() + "app/contact", contact);
        assertTrue(page(contact).contains("Contact us"));
    }

    @Test
    public void theLanguageRowShowsOnlyWithMoreThanOneLanguage() {
        ReaderState.currentIndex = 0; // what the launcher sets
        BookUtil.saveLanguageList("[{\"language\":\"en\",\"des_local\":\"English\"}]");
        MoreSettingActivity one = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertEquals(View.GONE, one.findViewById(R.id.ll_language).getVisibility());

        BookUtil.saveLanguageList("[{\"language\":\"en\",\"des_local\":\"English\"},"
                + "{\"language\":\"es\",\"des_local\":\"Espa\u00f1ol\"}]");
        MoreSettingActivity two = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, two.findViewById(R.id.ll_language).getVisibility());
        two.findViewById(R.id.tv_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(two.getSupportFragmentManager().findFragmentByTag("changeLanguage"));
    }

    /** The page at url, as a browser gets it. */
    private static String page(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
