/*
 * Stand-in for Huawei AppGallery's install-referrer API (com.huawei.hms:ads-installreferrer), which is
 * not served. The Branch SDK refers to this listener type while it reads install referrers; with no
 * AppGallery client present it is never called.
 */
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
