package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.novel.R;

/**
 * Loads pictures from their URL into image views with Glide: plain pictures, book covers (the
 * default cover while loading and when there is none), rounded covers and round avatars.
 */
public final class CoverImageLoader {

    private CoverImageLoader() {
    }

    public static void load(ImageView view, String url) {
        into(view, url, new RequestOptions());
    }

    public static void loadCover(ImageView view, String url) {
        loadWithPlaceholder(view, url, R.drawable.default_book_cover);
    }

    /** The picture, with placeholder while it loads and in its stead when it fails or is missing. */
    public static void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        into(view, url, RequestOptions.placeholderOf(placeholder).error(placeholder).fallback(placeholder));
    }

    /** The picture with corners rounded by radiusDp. */
    public static void loadRounded(ImageView view, String url, int radiusDp) {
        into(view, url, rounded(view, radiusDp));
    }

    /** A book cover with corners rounded by radiusDp. */
    public static void loadRoundedCover(ImageView view, String url, int radiusDp) {
        int cover = R.drawable.default_book_cover;
        into(view, url, rounded(view, radiusDp).placeholder(cover).error(cover).fallback(cover));
    }

    /** A round avatar; placeholder while it loads and when there is none. */
    public static void loadAvatar(ImageView view, String url, int placeholder) {
        into(view, url, RequestOptions.bitmapTransform(new CircleCrop()).placeholder(placeholder)
                .error(placeholder).fallback(placeholder));
    }

    private static RequestOptions rounded(ImageView view, int radiusDp) {
        return new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners(Math.max(1, DensityUtil.dp2px(view.getContext(), radiusDp))));
    }

    private static void into(ImageView view, String url, RequestOptions options) {
        if (view == null) {
            return;
        }
        Glide.with(view).load(url == null || url.isEmpty() ? null : url).apply(options).into(view);
    }
}
