/*
 * Loads the activity data the backend returns for a fresh account into ActivityDataPool and checks
 * which entry each position hands out. Each test creates a new account and clears the pool so
 * loaded lists and turn order don't carry over. Shows recorded through BookUtil only change the
 * result after the data is loaded again, which is why the frequency test reloads after recording
 * before it checks.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.github.bean.operation.ActivityDataBean;
import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.request.HttpResult;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiEndpoints;
import backend.BackendServer;
import book.BookUtil;
import http.HttpCallback;
import testing.Backend;

/** The pool's rules over the marketing entries that the backend's activity data describes. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDataPoolTest {

    private static BackendServer server;
    private String accountId;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @Before
    public void setUp() {
        accountId = server.store().createAccount("device-pool").id;
        ActivityDataPool.clearAll();
    }

    @Test
    public void shownEntriesGoToTheirPositionsAndTakeTurns() throws Exception {
        ActivityDataPool.loadBeans(activityData());

        // m2005 is switched off and m2006 has ended: neither is in any list.
        String first = ActivityDataPool.nextBean(2, true).marketingId;
        // The two entries at position 2 come in no fixed order, but they alternate, and the third
        // call wraps back to the first one returned.
        String second = ActivityDataPool.nextBean(2, true).marketingId;
        assertEquals(new HashSet<>(Arrays.asList("m2001", "m2002")), new HashSet<>(Arrays.asList(first, second)));
        assertEquals(first, ActivityDataPool.nextBean(2, true).marketingId);
        assertEquals("m2001", ActivityDataPool.nextBean(1, true).marketingId);
        assertEquals("m2004", ActivityDataPool.nextBean(3, true).marketingId);
        // With false the call looks in the tips lists; m2003 is the tips entry at position 3, and
        // its countDown is a deadline on the elapsed-realtime clock, still ahead right after
        // loading.
        ActivityDataBean floating = ActivityDataPool.nextBean(3, false);
        assertEquals("m2003", floating.marketingId);
        assertTrue(floating.countDown > SystemClock.elapsedRealtime());
        // Position 1 has no tips entry and position 4 nothing at all, so both give null rather
        // than throwing.
        assertNull(ActivityDataPool.nextBean(1, false));
        assertNull(ActivityDataPool.nextBean(4, true));
    }

    @Test
    public void entriesShownAsOftenAsTheirFrequencyAllowsStayOutToday() throws Exception {
        // After one recorded show each, m2002 drops out while m2001 still appears; one more show
        // of m2001 and it drops out too.
        BookUtil.saveShownActivity("m2002");
        BookUtil.saveShownActivity("m2001");
        ActivityDataPool.loadBeans(activityData());
        assertEquals("m2001", ActivityDataPool.nextBean(2, true).marketingId);
        assertEquals("m2001", ActivityDataPool.nextBean(2, true).marketingId);

        BookUtil.saveShownActivity("m2001");
        ActivityDataPool.loadBeans(activityData());
        assertNull(ActivityDataPool.nextBean(2, true));
        // m2004 has no limit (frequencyNum 0).
        for (int i = 0; i < 5; i++) {
            BookUtil.saveShownActivity("m2004");
        }
        ActivityDataPool.loadBeans(activityData());
        assertEquals("m2004", ActivityDataPool.nextBean(3, true).marketingId);
    }

    @Test
    public void handledEntryLeavesEveryPositionOfItsKind() throws Exception {
        ActivityDataPool.loadBeans(activityData());
        // Handling m2001 at position 2 also takes it out of position 1, leaving m2002 alone at 2.
        ActivityDataPool.removeByMarketingId(2, "m2001", true);
        assertEquals("m2002", ActivityDataPool.nextBean(2, true).marketingId);
        assertNull(ActivityDataPool.nextBean(1, true));

        // A handled tips entry is looked up in the tips lists only.
        ActivityDataPool.removeByMarketingId(2, "m2004", false);
        assertEquals("m2004", ActivityDataPool.nextBean(3, true).marketingId);
        // m2003 handled through position 2's tips lists is gone from the tips list at position 3
        // as well.
        ActivityDataPool.removeByMarketingId(2, "m2003", false);
        assertNull(ActivityDataPool.nextBean(2, false));
        assertNull(ActivityDataPool.nextBean(3, false));
    }

    /** The account's entries, fetched the way the main screen's presenter asks for them. */
    private List<ActivityDataBean> activityData() throws Exception {
        // The callback may run off the test thread, so the result is passed through an
        // AtomicReference and polled for.
        AtomicReference<List<ActivityDataBean>> data = new AtomicReference<>();
        // The anonymous presenter's initializer posts the request on construction; only success is
        // handled, so a failed request leaves the reference null and the wait never sees data.
        new BasePresenter<BaseView>() {
            {
                post(ApiEndpoints.URL_GET_ACTIVITY_DATA, Collections.singletonMap("account_id", accountId),
                        new HttpCallback<List<ActivityDataBean>>() {
                            @Override
                            public void onSuccess(HttpResult<?> result, List<ActivityDataBean> beans) {
                                data.set(beans);
                            }
                        });
            }
        };
        Backend.await(() -> data.get() != null);
        return data.get();
    }
}
