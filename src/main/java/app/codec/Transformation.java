/*
 * Maps a resource to another resource of the same type at a target width and height; as a Key it
 * can also identify the transformation.
 */
package app.codec;

import android.content.Context;

import androidx.annotation.NonNull;

import app.resource.ResourceHolder;

import com.bumptech.glide.load.Key;

public interface Transformation<T> extends Key {

    @NonNull
    ResourceHolder<T> transform(@NonNull Context context, @NonNull ResourceHolder<T> resource, int outWidth, int outHeight);
}
