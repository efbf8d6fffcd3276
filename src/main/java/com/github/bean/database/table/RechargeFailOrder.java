package com.github.bean.database.table;

import com.github.bean.database.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A paid store purchase whose coins the backend has not credited yet: everything needed to send
 * it again (PayPresenter.rechargeFailOrder) until it goes through.
 */
@Table(database = AppDatabase.class)
public class RechargeFailOrder extends BaseModel {

    @PrimaryKey
    public String orderNo;
    /** The store's order id (out_trade_no). */
    @Column
    public String tradeNo;
    /** The store's purchase token. */
    @Column
    public String token;
    /** Currency code of the purchase. */
    @Column
    public String countryCode;
    @Column
    public String productId;
    @Column
    public String sign;
    /** The book being read when it was bought, if any. */
    @Column
    public String itemId;
    @Column
    public String topUpSource;
    @Column
    public String bookModule;
    @Column
    public String bookModuleId;
    @Column
    public int bookPosition;
    @Column
    public String source;
    /** The last error code of a retry. */
    @Column
    public String reason;

    /**
     * Every stored failed order; empty when there is none.
     */
    public static List<RechargeFailOrder> getFailOrders() {
        return SQLite.select().from(RechargeFailOrder.class).queryList();
    }

    public static void delByOrderId(String orderNo) {
        SQLite.delete(RechargeFailOrder.class)
                .where(RechargeFailOrder_Table.orderNo.eq(orderNo))
                .execute();
    }
}
