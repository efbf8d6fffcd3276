// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, JitPack only): see stubs/dbflow/README.md.
package com.raizlabs.android.dbflow.converter;

/**
 * Converts a field value (ModelClass) to what is stored in its column (DataClass) and back.
 * DataClass is one of String, a boxed number, Boolean or byte[].
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
