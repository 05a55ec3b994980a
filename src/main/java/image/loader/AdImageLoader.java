/*
 * Glide is tied to the application context, so loads are not stopped when an activity ends.
 */
package image.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the pictures of feed items into their image views; an item without a picture hides its view.
 */
public class AdImageLoader {

    private final Context context;

    public AdImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void displayImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(ImageView.GONE);
            return;
        }
        // This shows a view again that an earlier empty url hid, which matters when the same view
        // is reused for another item.
        imageView.setVisibility(ImageView.VISIBLE);
        Glide.with(context).load(url).into(imageView);
    }
}
