package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.novel.R;

/**
 * Loads pictures from the network into image views with Glide: book covers (cropped to fill,
 * optionally with rounded corners, the placeholder cover until they arrive) and avatars.
 */
public final class CoverImageLoader {

    private CoverImageLoader() {
    }

    public static void load(ImageView view, String url) {
        load(view, url, 0);
    }

    /** Keeps placeholder (e.g. the picture shown now) until the new one arrives. */
    public static void load(ImageView view, String url, Drawable placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).into(view);
    }

    /** The picture, with placeholder while it loads and in its stead when it fails or is missing. */
    public static void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).fallback(placeholder).into(view);
    }

    /** A book cover, with the default cover until it arrives or when it fails. */
    public static void loadCover(ImageView view, String url) {
        load(view, url, 0);
    }

    /** A round avatar, with placeholderRes until it arrives or when it fails. */
    public static void loadAvatar(ImageView view, String url, int placeholderRes) {
        Glide.with(view).load(url).circleCrop().placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    /** With corners rounded by radiusDp (0: square). */
    public static void load(ImageView view, String url, int radiusDp) {
        if (view == null) {
            return;
        }
        int radius = DensityUtil.dp2px(view.getContext(), radiusDp);
        Glide.with(view).load(url)
                .transform(radius > 0
                        ? new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius))
                        : new CenterCrop())
                .placeholder(R.drawable.placeholder_book)
                .error(R.drawable.placeholder_book)
                .into(view);
    }
}
