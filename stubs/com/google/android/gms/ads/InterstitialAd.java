/* Stand-in for the mobile ads SDK, which is not served here: there is no ad server, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {}

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Logs the request; with no ad server nothing loads and no listener is called. */
    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "interstitial " + adUnitId + " requested, not loaded: no ad server");
    }

    public boolean isLoaded() {
        return false;
    }

    /** Never reached: isLoaded() is always false. */
    public void show() {}
}
