package app.codec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.ResourceHolder;

import java.io.IOException;

/**
 * 资源解码器
 */
public interface ResourceDecoder<T, Z> {

    /**
     * 判断是否可以处理传入的资源
     * @return true表示可以处理，false则无法处理
     */
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    /**
     * 解码指定大小的资源
     */
    @Nullable
    ResourceHolder<Z> decode(
            @NonNull T source, int width, int height, @NonNull Options options)
            throws IOException;
}
