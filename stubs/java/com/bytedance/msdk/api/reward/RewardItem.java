package com.bytedance.msdk.api.reward;

/** Stand-in for the GroMore mediation ad SDK (not served): a granted reward. */
public class RewardItem {
    public boolean rewardVerify() {
        // Always true here; the SDK reports the actual check.
        return true;
    }
}
