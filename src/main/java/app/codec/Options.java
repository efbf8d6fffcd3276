/*
 * Holds option values for a load and takes part in keys. Equality and hashCode come from the value
 * map. updateDiskCacheKey lets every stored option write its own value into the digest.
 */
package app.codec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * Option 的配置持有类
 */
public final class Options implements Key {

    /**
     * A CachedHashCodeArrayMap keeps its hash code cached, so repeated hashing of an Options used
     * as a key is cheap.
     */
    private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only explicitly set options reach the digest. Options that fall back to their default in
        // get add nothing to it.
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = values.keyAt(i);
            Object value = values.valueAt(i);
            updateValue(option, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    /**
     * Casts each stored value back to its option's type. This is unchecked, but set only stores a
     * value typed to its own option.
     */
    @SuppressWarnings("unchecked")
    private static <T> void updateValue(
            @NonNull Option<T> option, @NonNull Object o, @NonNull MessageDigest digest) {
        option.update((T) o, digest);
    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // A missing option yields its default value, which may be null. A present option returns
        // the stored value, even when it equals the default.
        return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
    }

    public void putAll(@NonNull Options other) {
        // Copies every entry of the other Options. Where both hold the same option, the other's
        // value wins.
        values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) other.values);
    }

    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        // Replaces any earlier value for the option. Returns this so that calls can be chained.
        values.put(option, value);
        return this;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
