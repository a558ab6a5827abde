// Stand-in for the foundation library's GlideUtil, written for this app: loads images with Glide 3.
package foundation.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    private static final GlideUtil INSTANCE = new GlideUtil();

    public static GlideUtil getInstance() {
        return INSTANCE;
    }

    public void loadThumbnailImage(Context context, ImageView imageView, String url, int defaultResId) {
        Glide.with(context).load(url)
                .placeholder(defaultResId)
                .error(defaultResId)
                .thumbnail(0.1f)
                .crossFade()
                .into(imageView);
    }
}
