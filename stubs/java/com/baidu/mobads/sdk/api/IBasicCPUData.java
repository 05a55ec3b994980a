/** Stand-in for Baidu's content (CPU) API (not served): one content item of the feed. */
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface IBasicCPUData {

    String getTitle();

    String getAuthor();

    String getThumbUrl();

    /** Reports a tap on the item as its click. */
    void handleClick(View view);

    /** Reports that the item was shown. */
    void onImpression(View view);
}
