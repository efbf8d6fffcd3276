package image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a picture with Glide for code that wants the drawable itself (a target) rather than an
 * image view: with(context).load(url).applyDefaultOptions().into(target).
 */
public final class ImageLoader {

    private final Context context;
    private RequestBuilder<Drawable> request;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        request = Glide.with(context).load(url);
        return this;
    }

    /** Caches the picture on disk and in memory as the app's other pictures are. */
    public ImageLoader applyDefaultOptions() {
        request = request.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
        return this;
    }

    public <T extends Target<Drawable>> T into(T target) {
        return request.into(target);
    }
}
