/* Stand-in for the mobile ads SDK, which is not served here: there is no ad server, so no ad ever loads. */
package com.google.android.gms.ads.reward;

import android.util.Log;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/** No video ever loads, so no reward is ever granted. */
public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void loadAd(String adUnitId, AdRequest request) {
        Log.i(MobileAds.TAG, "rewarded video " + adUnitId + " requested, not loaded: no ad server");
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    /** Never reached: isLoaded() is always false. */
    public void show() {}
}
