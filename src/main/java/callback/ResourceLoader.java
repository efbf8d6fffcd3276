package callback;

import androidx.annotation.NonNull;

/**
 * 加载资源
 *
 * @param <T> 资源的类型
 */
public interface ResourceLoader<T> {
    /**
     * 从资源加载数据并通过回调传递它。
     *
     * @param cb 加载完成后被调用的回调。
     */
    void load(@NonNull LoadCallback<T> cb);


        /**
         * 加载结果回调
         *
         * @param <T> 加载结果的类型
         */
        interface LoadCallback<T> {
            /**
             * 资源加载完成时被调用。
             *
             * @param result 加载结果。
             */
            void onResult(LoadResult<T> result);
        }

}
