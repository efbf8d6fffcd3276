/*
 * Tests the About screen's two links for a guest on the in-process backend: each click must start
 * an activity whose "url" extra points at the server, and each page must really be served there.
 * The server is started once for the whole class and stopped after it. The privacy link is also
 * followed into WebActivity to check that its WebView loads that same URL. page() fetches the body
 * over plain HTTP, so the check does not rely on the WebView, which Robolectric does not render.
 */
package com.pelvavo.novel.view.actvitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import backend.BackendServer;
import testing.Backend;

/**
 * Settings: the cache, the language, notifications, the policies, About and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {

    /**
     * One server shared by every test in the class; it is set in startBackend and stopped in
     * stopBackend.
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

    @Test
    public void aboutOpensThePoliciesAndContactPagesThatTheBackendServes() throws Exception {
        // The guest is set up on this server before AboutUsActivity is built, and its return value
        // is not needed here.
        Backend.guest(server);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        about.findViewById(R.id.privacyText).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(about.getString(R.string.privacy_policy), privacy.getStringExtra("web_title"));
        String url = privacy.getStringExtra("url");
        // The two path segments after static/pt/ may only be lowercase letters, so a URL such as
        // static/pt/en/us/privacy_policy.html matches. The URL is passed as the message so that a
        // failure shows it.
        assertTrue(url, url.matches(server.baseUrl() + "static/pt/[a-z]+/[a-z]+/privacy_policy.html"));
        assertTrue(page(url).contains("<h1>Privacy Policy</h1>"));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        // The WebView is taken as child 0 of layout_root, so this lookup breaks if the layout puts
        // anything before it.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.layout_root)).getChildAt(0);
        // The shadow records the last URL given to loadUrl, which shows that WebActivity passed
        // the intent's "url" extra through unchanged.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        about.findViewById(R.id.contactText).performClick();
        // getNextStartedActivity hands out each started intent only once, and the privacy intent
        // was already taken above, so this one comes from the contact click.
        String contact = shadowOf(about).getNextStartedActivity().getStringExtra("url");
        assertEquals(server.baseUrl() + "app/contact", contact);
        assertTrue(page(contact).contains("Contact us"));
    }

    /** The page at url, as a browser gets it. */
    private static String page(String url) throws Exception {
        // The status code must be 200 before the body is read. The whole body is decoded as UTF-8,
        // and try-with-resources closes the stream even when reading fails.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
