package com.anythink.core.api;

/** Stand-in for the AnyThink (TopOn) ad SDK (not served): a download confirmation request. */
public class ATNetworkConfirmInfo {
}
