/* Stand-in for the mobile ads SDK, which is not served here: there is no ad server, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** A banner: a View that a layout can hold; it stays empty. */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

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
        Log.i(MobileAds.TAG, "banner " + adUnitId + " requested, not loaded: no ad server");
    }
}
