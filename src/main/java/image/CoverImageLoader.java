package image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvavo.novel.R;

/**
 * Loads pictures from the network into image views with Glide: book covers and avatars.
 */
public final class CoverImageLoader {

    private CoverImageLoader() {
    }

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /** Keeps placeholder (e.g. the picture shown now) until the new one arrives. */
    public static void load(ImageView view, String url, Drawable placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).into(view);
    }

    /** A book cover, with the default cover until it arrives or when it fails. */
    public static void loadCover(ImageView view, String url) {
        Glide.with(view).load(url).placeholder(R.drawable.placeholder_book).error(R.drawable.placeholder_book).into(view);
    }
}
