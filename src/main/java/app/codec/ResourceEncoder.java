/*
 * Encoder for a whole decoded resource, which also states through getEncodeStrategy which encoding
 * strategy applies under the given options.
 */
package app.codec;

import androidx.annotation.NonNull;

import app.resource.ResourceHolder;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;

/**
 * 对资源进行编码
 */
public interface ResourceEncoder<T> extends Encoder<ResourceHolder<T>> {

    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
