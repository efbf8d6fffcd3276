package app.resource;

import androidx.annotation.NonNull;

/**
 * 统一资源类型
 */
public interface ResourceHolder<Z> {

    // 获取此资源的类型。（统一资源）
    @NonNull
    Class<Z> getResourceClass();

    // 获取此资源。（统一资源）
    @NonNull
    Z get();

    // 获取资源大小。（统一尺寸）
    int getSize();

    // 回收资源。（统一资源）
    void recycle();
}
