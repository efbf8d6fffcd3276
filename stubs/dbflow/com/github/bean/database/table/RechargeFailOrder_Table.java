// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
// Written by hand in the shape of the class that DBFlow's annotation processor generates.
package com.github.bean.database.table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Table of RechargeFailOrder: one Property per column, for where(...) conditions.
 */
public final class RechargeFailOrder_Table extends ModelAdapter<RechargeFailOrder> {

    /**
     * As in the other tables, only the Properties that where(...) conditions use are declared.
     * There is no ALL_COLUMN_PROPERTIES array and no generated row binding, loading or saving,
     * which DBFlow's processor would write into this class.
     */
    public static final Property<String> orderNo = new Property<>(RechargeFailOrder.class, "orderNo");
    public static final Property<String> tradeNo = new Property<>(RechargeFailOrder.class, "tradeNo");
    public static final Property<String> token = new Property<>(RechargeFailOrder.class, "token");
    public static final Property<String> countryCode = new Property<>(RechargeFailOrder.class, "countryCode");
    public static final Property<String> productId = new Property<>(RechargeFailOrder.class, "productId");
    public static final Property<String> sign = new Property<>(RechargeFailOrder.class, "sign");
    public static final Property<String> itemId = new Property<>(RechargeFailOrder.class, "itemId");
    public static final Property<String> topUpSource = new Property<>(RechargeFailOrder.class, "topUpSource");
    public static final Property<String> bookModule = new Property<>(RechargeFailOrder.class, "bookModule");
    public static final Property<String> bookModuleId = new Property<>(RechargeFailOrder.class, "bookModuleId");
    public static final Property<Integer> bookPosition = new Property<>(RechargeFailOrder.class, "bookPosition");
    public static final Property<String> source = new Property<>(RechargeFailOrder.class, "source");
    public static final Property<String> reason = new Property<>(RechargeFailOrder.class, "reason");

    public RechargeFailOrder_Table(DatabaseDefinition databaseDefinition) {
        super(RechargeFailOrder.class, databaseDefinition);
    }
}
