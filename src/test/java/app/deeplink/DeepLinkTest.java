/*
 * Drives the app's start against a local backend under several deep-link sources and checks which
 * book the reader is opened with. Each test resets the DeepLinkManager singleton, then plants one
 * source: a Google Play referrer service bound through Robolectric's shadows, a content provider
 * in the Facebook app's package, a web visit stored at the backend, or a browsable link intent. A
 * screen is then handed to the manager as a resumed main screen, and the main looper's fake clock
 * is advanced. Finally the screen's started intents are drained until the reader's appears.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.PrefUtils;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.novel.view.actvitity.SplashActivity;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer;
import backend.Store;
import testing.AppLauncher;
import testing.Backend;

/**
 * Links that open a book from the app's start: an install referrer from Google Play or the
 * Facebook app (Facebook's encrypted ad data), a device the backend recognises as a visitor of an ad's web page (and one it
 * does not), and an ad's web link the app is opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * One backend for the whole class, started before the first test and stopped after the last.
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

    /** The manager lives as long as the process; each test is a new process of the app. */
    @Before
    public void newProcess() throws Exception {
        // setAccessible lets the test call a constructor it could not otherwise reach; the second
        // instance only serves as a source of freshly constructed field values.
        Constructor<DeepLinkManager> constructor = DeepLinkManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        DeepLinkManager fresh = constructor.newInstance();
        // The throwaway instance is taken off the event bus so that, once its values are copied,
        // only the singleton is left as the manager reacting to events.
        EventBusUtils.unregister(fresh);
        // Copies every instance field from the fresh object into the existing singleton, so state
        // left by a previous test's start is wiped while the singleton object itself stays the
        // same for any code holding it. Static fields are skipped.
        for (Field field : DeepLinkManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(DeepLinkManager.getInstance(), field.get(fresh));
            }
        }
    }

    @Test
    public void aPlayInstallFromAFacebookAdOpensTheAdsBook() throws Exception {
        // The Play referrer names a Facebook source and carries the encrypted Facebook referrer
        // JSON in utm_content, URL-encoded because it sits inside a query string; the campaign
        // group name holds the book id the test expects back.
        playStoreReferrer("utm_source=apps.facebook.com&utm_campaign=fb4a&utm_content="
                + URLEncoder.encode(facebookReferrer("{\"campaign_group_name\":\"Moonlit 1U1001\","
                + "\"campaign_group_id\":\"6003\",\"adgroup_id\":\"6002\"}"), "UTF-8"));
        // The app as a user starts it: the launcher, the guest login, the main screen.
        ActivityController<? extends Activity> screen = AppLauncher.launch(account -> { });
        Activity main = screen.get();
        // The backend's record of the guest account the launch logged in with, looked up by the id
        // the app stored.
        Store.Account account = server.store().accounts.get(UserUtils.getUserId());
        // Three seconds of fake time lets delayed work on the main looper run before the started
        // intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("1U1001", openedBook(main));
        // The app reports the install source asynchronously, so the test waits for the backend to
        // record this account's type and book.
        Backend.await(() -> account.fromType == 1);
        assertEquals("1U1001", account.fromBook);
        // The screen goes as the app's process would end it: its tab state goes with it.
        screen.pause().stop().destroy();
    }

    @Test
    public void theFacebookAppsReferrerOpensTheAdsBook() throws Exception {
        FacebookApp.referrer = facebookReferrer("{\"campaign_group_name\":\"Night 1U1003\"}");
        // Registering the provider under the Facebook app's authority makes content-resolver
        // queries for that authority reach FacebookApp; create then attaches an instance to that
        // ProviderInfo.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.facebook.katana.provider.InstallReferrerProvider";
        provider.packageName = "com.facebook.katana";
        provider.name = FacebookApp.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(provider);
        Robolectric.buildContentProvider(FacebookApp.class).create(provider);
        // The guest login is done before the main screen is handed to the manager.
        Backend.guest(server);
        Activity main = mainScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("1U1003", openedBook(main));
    }

    @Test
    public void aRecognisedAdVisitorGetsTheVisitsBookAndAdReported() throws Exception {
        // The visit is stored at the backend before the guest logs in, so it is there when the
        // backend is asked about this device.
        Map<String, String> visit = visit("1001", "cookie-7");
        Store.Account account = Backend.guest(server);
        Activity main = mainScreen();
        // The Play and Facebook referrers both have nothing; the backend is asked 2 s after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Waits until the backend has set the visit's confirmed flag, meaning it matched the visit
        // to this device.
        Backend.await(() -> "true".equals(visit.get("confirmed")));

        assertEquals("1U1001", openedBook(main));
        // The visit's ad ids end up in the account's ad source, and its cookie is linked to the
        // account among the backend's Facebook users.
        Backend.await(() -> "c-77".equals(account.adSource.get("utm_campaign_id")));
        assertEquals("a-55", account.adSource.get("utm_ad_id"));
        Backend.await(() -> server.store().facebookUsers.stream()
                .anyMatch(user -> "cookie-7".equals(user.get("cookie_id")) && account.id.equals(user.get("account_id"))));
        assertTrue(DeepLinkManager.getInstance().isDeeplinkSource());
    }

    @Test
    public void anUnrecognisedDeviceOpensNothingAndCountsAsAPlayInstall() throws Exception {
        // Changing only the user agent makes the stored visit differ from this device's
        // fingerprint, so it must not be matched.
        visit("1002", "cookie-8").put("ua", "another browser");
        Backend.guest(server);
        Activity main = mainScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The Play-install flag marks the start as having found no ad visit; the further 3 s after
        // it gives any late book opening time to happen before asserting none did.
        Backend.await(() -> PrefUtils.getBoolean("install_from_google_play", false));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(DeepLinkManager.getInstance().getDeepLinkUri());
    }

    @Test
    public void anAdsWebLinkTheAppIsOpenedWithOpensItsBook() throws Exception {
        // A link shaped like an ad page's link, carrying book and ad ids and this app's package;
        // the browsable category is what a browser sets when it hands a link on.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://apps.books.example/deeplink?book=1002&utm_ad_id=a1&utm_adset_id=s1&utm_campaign_id=c1"
                        + "&package=" + AppConfig.getPackageName())).addCategory(Intent.CATEGORY_BROWSABLE);
        // The browser hands the link to the app's launcher.
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(link, 0).get(0).activityInfo.name);
        // The link reaches the app as the intent of a started activity; the assertion below shows
        // its book is then opened from the next main screen handed to the manager.
        Robolectric.buildActivity(Activity.class, link).setup();

        assertEquals("1U1002", openedBook(mainScreen()));
    }

    /** A screen handed to the deep links as the main screen hands itself on each resume. */
    private static Activity mainScreen() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkManager.getInstance().onActivityResume(main);
        return main;
    }

    private static String openedBook(Activity from) {
        // getNextStartedActivity consumes each intent, so the loop discards whatever the screen
        // started before the reader; a null means none of them was the reader.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !ReadActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("the reader was not opened", next);
        // The reader receives its book as a parcelable BookInfo under ReadActivity's key; that
        // object's id is the value returned.
        return ((BookInfo) next.getParcelableExtra(ReadActivity.Companion.getKeyBook())).getBook_id();
    }

    /** A visit of an ad's web page from this device, as the page records it at the backend. */
    private static Map<String, String> visit(String book, String cookie) {
        Map<String, String> visit = new LinkedHashMap<>();
        Application app = RuntimeEnvironment.getApplication();
        // These four values form the device fingerprint the visit must match: the JVM's http.agent
        // property (empty if unset) as user agent, and the screen written as width x height.
        visit.put("ua", System.getProperty("http.agent", ""));
        visit.put("screen", DensityUtil.getScreenWidth(app) + "x" + DensityUtil.getScreenHeight(app));
        visit.put("language", AppConfig.getLanguageAndCountryCode());
        visit.put("time_zone", AppConfig.getTimeZone());
        visit.put("book", book);
        visit.put("cookie_id", cookie);
        visit.put("utm_ad_id", "a-55");
        visit.put("utm_adset_id", "s-66");
        visit.put("utm_campaign_id", "c-77");
        // The add is made under the store's lock so it does not interleave with the backend's own
        // use of the list while it answers the app.
        synchronized (server.store()) {
            server.store().webVisits.add(visit);
        }
        return visit;
    }

    /** Facebook's referrer JSON: the ad data encrypted with the app's referrer key (AES-GCM, hex). */
    private static String facebookReferrer(String adData) throws Exception {
        // The key is the app's own string resource, read as hex, so the ciphertext built here is
        // one the app can decrypt with its key.
        String key = RuntimeEnvironment.getApplication().getString(com.pelvavo.novel.R.string.facebook_secret_key);
        // GCM takes a 12-byte nonce; it is fixed so each run builds the same referrer, and it is
        // sent in hex next to the data so the receiver can decrypt.
        byte[] nonce = new byte[12];
        nonce[11] = 7;
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the authentication tag length in bits; doFinal appends the tag to the ciphertext,
        // so the data field carries both.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex(key), "AES"), new GCMParameterSpec(128, nonce));
        return "{\"app\":100000000000000,\"source\":{\"data\":\""
                + toHex(cipher.doFinal(adData.getBytes(StandardCharsets.UTF_8)))
                + "\",\"nonce\":\"" + toHex(nonce) + "\"}}";
    }

    /** Google Play on the device, whose install referrer service hands out the referrer. */
    private static void playStoreReferrer(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        // Play is installed as a package so a lookup of com.android.vending on the device
        // succeeds.
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        play.versionCode = 80837300;
        play.applicationInfo = new ApplicationInfo();
        play.applicationInfo.packageName = play.packageName;
        shadowOf(app.getPackageManager()).installPackage(play);
        ComponentName service = new ComponentName(play.packageName,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = service.getPackageName();
        resolved.serviceInfo.name = service.getClassName();
        // Resolving the bind intent to Play's referrer service, then wiring bindService for it to
        // the stub below, makes a bind with this intent connect to the stub in-process.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolved);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service,
                new IGetInstallReferrerService.Stub() {
                    // Answers each request with a Bundle whose install_referrer holds the given
                    // referrer; the request's contents are not read.
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer);
                        return details;
                    }
                });
    }

    /** The Facebook app's install referrer provider, handing out the referrer its ad left. */
    public static class FacebookApp extends ContentProvider {
        /**
         * Static because Robolectric, not the test, creates the provider instance, so the test
         * sets the value on the class beforehand.
         */
        static String referrer;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes the caller's column names and the row fills three of them in order,
            // referrer first; the caller's projection must name exactly three columns for addRow
            // to accept it.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{referrer, 0, 1700000000L});
            return cursor;
        }

        /**
         * This and the remaining operations do nothing; the provider only answers queries.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static byte[] hex(String text) {
        // Parses two hex digits per byte; for example "0aff" gives {10, -1}. A trailing odd digit
        // is dropped because the length is halved.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x of a byte prints its unsigned value in two digits, so -1 becomes "ff" and 10
            // becomes "0a", the inverse of hex().
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
