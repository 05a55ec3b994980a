package com.bytedance.msdk.api;

/** Stand-in for the GroMore mediation ad SDK (not served): native options for the Admob network. */
public class AdmobNativeAdOptions {
}
