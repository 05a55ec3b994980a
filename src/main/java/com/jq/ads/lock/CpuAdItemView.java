/*
 * Vertical item view inflated from cpu_item_outside; bind fills it from a Baidu content data
 * object and hands the thumbnail to the given image loader.
 */
package com.jq.ads.lock;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.jq.ads.R;

import image.loader.AdImageLoader;

/**
 * One content item of the lock-screen feed: title, source and picture.
 */
public class CpuAdItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView authorView;
    private final ImageView imageView;

    public CpuAdItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views inside this view, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.cpu_item_outside, this, true);
        titleView = findViewById(R.id.cpu_title);
        authorView = findViewById(R.id.cpu_author);
        imageView = findViewById(R.id.cpu_image);
    }

    /**
     * Can be called again on a reused view; each call sets the texts again and asks the loader for
     * the new thumbnail.
     */
    public void bind(IBasicCPUData data, AdImageLoader imageLoader) {
        titleView.setText(data.getTitle());
        authorView.setText(data.getAuthor());
        imageLoader.displayImage(data.getThumbUrl(), imageView);
    }
}
