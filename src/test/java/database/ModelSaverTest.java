/*
 * Exercises the database layer on a Robolectric application. Before each test, DBFlow is set up
 * with AppDatabase and the direct model notifier, the way the app does it, and after each test it
 * is torn down. Tests save, update, query and delete rows of three tables through ModelSaver,
 * through InsertAdapter with BatchOperations, and through the tables' own static helpers. Each
 * change is checked by reading the rows back. The change notifier is also tapped to check which
 * actions each write reports.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.github.bean.database.AppDatabase;
import com.github.bean.database.table.BookInfo;
import com.github.bean.database.table.ReadTimeRecord;
import com.github.bean.database.table.RechargeFailOrder;
import com.github.bean.database.table.RechargeFailOrder_Table;
import com.google.gson.Gson;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.novel.R;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelSaverTest {

    @Before
    public void initDatabase() {
        // ResourceUtils must be ready first, because the database name below is read through it.
        ResourceUtils.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // as AppInitializer.initDatabase()
        DatabaseConfig build = new DatabaseConfig.Builder(AppDatabase.class)
                .modelNotifier(DirectModelNotifier.get())
                .databaseName(ResourceUtils.getString(R.string.db))
                .build();
        FlowManager.init(new FlowConfig.Builder(ResourceUtils.getContext())
                .addDatabaseConfig(build)
                .build());
    }

    @After
    public void closeDatabase() {
        // Tearing FlowManager down lets the next test's init start from a new configuration.
        FlowManager.destroy();
    }

    /**
     * Builds an unsaved order with a fixed product and position, so the tests only vary the key
     * and the token.
     */
    private static RechargeFailOrder order(String orderNo, String token) {
        RechargeFailOrder order = new RechargeFailOrder();
        order.orderNo = orderNo;
        order.token = token;
        order.productId = "coins_100";
        order.bookPosition = 2;
        return order;
    }

    @Test
    public void rechargeFailOrderIsSavedUpdatedQueriedAndDeleted() {
        List<BaseModel.Action> actions = new ArrayList<>();
        // Collects every action the notifier reports for this table, in order, for the check at
        // the end.
        DirectModelNotifier.OnModelStateChangedListener<RechargeFailOrder> listener = (model, action) -> actions.add(action);
        DirectModelNotifier.get().registerForModelStateChanges(RechargeFailOrder.class, listener);
        ModelSaver<RechargeFailOrder> saver = new ModelSaver<>();
        // The adapter must be set before any save, insert or delete, because the saver writes
        // through it.
        saver.setModelAdapter(FlowManager.getModelAdapter(RechargeFailOrder.class));

        RechargeFailOrder first = order("GPA.1", "token-1");
        assertTrue(saver.save(first));
        first.reason = "500";
        // Saving an order that is already stored changes its row rather than adding one, as the
        // count of 2 below confirms.
        assertTrue(saver.save(first));
        // A positive result means a row was added.
        assertTrue(saver.insert(order("GPA.2", "token-2")) > 0);
        assertEquals(2, RechargeFailOrder.getFailOrders().size());

        // as RechargeRetryManager.markRechargeFailed
        RechargeFailOrder stored = SQLite.select()
                .from(RechargeFailOrder.class)
                .where(RechargeFailOrder_Table.orderNo.eq("GPA.1"))
                .querySingle();
        // The second save's reason reached the row, and the fields set by order() came back
        // unchanged.
        assertEquals("500", stored.reason);
        assertEquals("token-1", stored.token);
        assertEquals(2, stored.bookPosition);
        stored.reason = "timeout";
        // Running inside executeTransaction commits the change before the query below reads the
        // row.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(transaction -> stored.update());
        assertEquals("timeout", SQLite.select().from(RechargeFailOrder.class)
                .where(RechargeFailOrder_Table.orderNo.eq("GPA.1")).querySingle().reason);

        // The static delete by order number removes only GPA.1, leaving GPA.2 as the single row.
        RechargeFailOrder.delByOrderId("GPA.1");
        List<RechargeFailOrder> left = RechargeFailOrder.getFailOrders();
        assertEquals(1, left.size());
        assertEquals("GPA.2", left.get(0).orderNo);
        assertTrue(saver.delete(left.get(0)));
        // A second delete of the same row finds nothing and returns false.
        assertFalse(saver.delete(left.get(0)));
        assertTrue(RechargeFailOrder.getFailOrders().isEmpty());

        DirectModelNotifier.get().unregisterForModelStateChanges(RechargeFailOrder.class, listener);
        // The expected list reads as follows: first save INSERT then SAVE, second save UPDATE then
        // SAVE, insert INSERT, the transaction's update UPDATE, and the saver's first delete
        // DELETE; the delete by order number and the failed delete add nothing.
        assertEquals(Arrays.asList(BaseModel.Action.INSERT, BaseModel.Action.SAVE, BaseModel.Action.UPDATE,
                BaseModel.Action.SAVE, BaseModel.Action.INSERT, BaseModel.Action.UPDATE,
                BaseModel.Action.DELETE), actions);
    }

    @Test
    public void bookInfoFromTheBackendIsStoredAndFoundForItsUser() {
        // Parsed with Gson from the backend's field names, so the test also checks how the JSON
        // maps onto the table's columns.
        BookInfo book = new Gson().fromJson("{\"book_id\":\"1001\",\"com_book_id\":\"c1001\",\"title\":\"Night Tide\","
                + "\"finished\":1,\"chapter_count\":42,\"marketing_type\":4,\"discount\":30,\"language\":\"en\","
                + "\"userId\":\"u1\",\"isUpdate\":1}", BookInfo.class);
        ModelSaver<BookInfo> saver = new ModelSaver<>();
        saver.setModelAdapter(FlowManager.getModelAdapter(BookInfo.class));
        assertTrue(saver.save(book));

        BookInfo stored = BookInfo.querySingle("1001");
        assertEquals("c1001", stored.getCom_book_id());
        assertEquals("Night Tide", stored.getTitle());
        // The JSON's finished value maps to this constant.
        assertEquals(BookInfo.STATUS_SERIAL_COMPELETED, stored.getFinished());
        assertEquals(42, stored.getChapter_count());
        assertEquals(30, stored.getDiscount());
        // An isUpdate of 1 reads back as true.
        assertTrue(stored.getBookIsUpdate());

        // as ReadActivity.updateLastRead
        stored.setLastRead("2024-05-01 10:00:00");
        stored.setIsUpdate(0);
        // The reads after the update fetch fresh copies from the table rather than reuse stored.
        assertTrue(stored.update());
        assertEquals("2024-05-01 10:00:00", BookInfo.querySingle("1001").getLastRead());
        assertFalse(BookInfo.querySingle("1001").getBookIsUpdate());

        // The lookup matches both book and user, so the same book under another user is not found.
        assertEquals(Boolean.TRUE, hasRecord("1001", "u1"));
        assertEquals(Boolean.FALSE, hasRecord("1001", "u2"));

        assertTrue(saver.delete(stored));
        assertNull(BookInfo.querySingle("1001"));
        // After the delete, the lookup answers false rather than giving no answer.
        assertEquals(Boolean.FALSE, hasRecord("1001", "u1"));
    }

    /**
     * hasRecord answers through a callback, so the main looper is run until the answer arrives or
     * five seconds pass; null means no answer came.
     */
    private static Boolean hasRecord(String bookId, String userId) {
        AtomicReference<Boolean> found = new AtomicReference<>();
        // When result is false, the && stops before info is read.
        BookInfo.hasRecord(bookId, userId, (result, info) -> found.set(result && bookId.equals(info.getBook_id())));
        long deadline = System.currentTimeMillis() + 5000;
        while (found.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        return found.get();
    }

    @Test
    public void readTimeRecordsGetTheirIdsAndAreDeletedUpToTheSentOne() {
        // InsertAdapter with BatchOperations writes a list in one go and sets each model's id from
        // the insert.
        InsertAdapter<ReadTimeRecord> saver = new InsertAdapter<>();
        saver.setModelAdapter(FlowManager.getModelAdapter(ReadTimeRecord.class));
        ReadTimeRecord a = new ReadTimeRecord();
        a.setBid("1001");
        a.setDuration(30);
        ReadTimeRecord b = new ReadTimeRecord();
        b.setBid("1002");
        b.setDuration(45);
        new BatchOperations<>(saver).insertAll(Arrays.asList(a, b));
        assertTrue(a.getId() > 0);
        // The ids autoincrement: b, inserted right after a, gets the next id.
        assertEquals(a.getId() + 1, b.getId());

        // Started 90 seconds ago, so the stored duration is at least 90; this record comes last in
        // getAllRecords, after a and b.
        ReadTimeRecord.Companion.saveReadTimeRecord("1003", System.currentTimeMillis() - 90_000);
        List<ReadTimeRecord> all = ReadTimeRecord.Companion.getAllRecords();
        assertEquals(3, all.size());
        assertEquals("1003", all.get(2).getBid());
        assertTrue(all.get(2).getDuration() >= 90);

        // Deletes every record whose id is up to b's, which removes a and b and keeps the 1003
        // record saved after them.
        ReadTimeRecord.Companion.delByMaxId(b.getId());
        all = ReadTimeRecord.Companion.getAllRecords();
        assertEquals(1, all.size());
        assertEquals("1003", all.get(0).getBid());
    }
}
