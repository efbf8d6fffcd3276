package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.novel.R;

/**
 * Loads book covers into image views with Glide: cropped to fill, optionally with rounded
 * corners, and the placeholder cover while loading or when a book has none.
 */
public final class CoverImageLoader {

    private CoverImageLoader() {
    }

    public static void load(ImageView view, String url) {
        load(view, url, 0);
    }

    /** With corners rounded by radiusDp (0: square). */
    public static void load(ImageView view, String url, int radiusDp) {
        if (view == null) {
            return;
        }
        int radius = DensityUtil.dp2px(view.getContext(), radiusDp);
        Glide.with(view).load(url)
                .transform(radius > 0 ? new RoundedCorners(radius) : new CenterCrop())
                .placeholder(R.drawable.placeholder_book)
                .error(R.drawable.placeholder_book)
                .into(view);
    }
}
