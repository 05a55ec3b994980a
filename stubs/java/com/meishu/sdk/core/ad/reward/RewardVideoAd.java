package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.loader.MsAd;

/** Stand-in for the Meishu ad SDK (not served): a loaded reward video ad. */
public class RewardVideoAd extends MsAd {
    public RewardVideoAd(Activity activity) {
        super(activity);
    }
}
