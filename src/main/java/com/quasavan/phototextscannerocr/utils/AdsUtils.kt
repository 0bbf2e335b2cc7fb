/*
 * Wraps Mobile Ads calls for interstitial, rewarded video and banner ads in a singleton that holds
 * the shared ad objects. initializeAdds must run before showInterstitialAds or
 * loadRequestInterstitial, and rewardAd must run before loadRewardAds or showRewardVedio, since
 * those methods dereference the stored ads with !!. Interstitial and rewarded ads reload
 * themselves after closing or failing, so a later show call usually finds one ready. Banners are
 * built fresh on each call.
 */
package com.quasavan.phototextscannerocr.utils

import android.content.Context
import android.widget.LinearLayout

import com.quasavan.phototextscannerocr.Constents
import com.quasavan.phototextscannerocr.R
import com.quasavan.phototextscannerocr.prefrence.MySharPrefrance
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

object AdsUtils {
    /**
     * Set only by initializeAdds and reused for every show and reload.
     */
    private var interstitialAd: InterstitialAd? = null
    private var adRequest: AdRequest? = null
    private var mRewardedVideoAd: RewardedVideoAd? = null
    fun initializeAdds(context: Context) {
        MobileAds.initialize(context, context.getString(R.string.ad_app_id))

        interstitialAd = InterstitialAd(context)
        interstitialAd!!.adUnitId = context.getString(R.string.interstitial_ad_id)
        adRequest =
            AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").
            build();
        interstitialAd!!.loadAd(adRequest!!)
        // This listener keeps one interstitial pending: a failed load retries at once, and closing
        // a shown ad loads the next one.
        interstitialAd!!.adListener = object : AdListener() {

            override fun onAdLoaded() {}

            override fun onAdFailedToLoad(error: Int) {
                super.onAdFailedToLoad(error)
                adRequest =
                    AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").
                        build();
                interstitialAd!!.loadAd(adRequest!!)
            }

            override fun onAdClosed() {
                adRequest =
                    AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").
                        build();
                interstitialAd!!.loadAd(adRequest!!)
            }
        }
    }

    fun showInterstitialAds(context: Context) {
        // When the stored purchase flag is true, no interstitial is shown or loaded.
        val isPurchased = (MySharPrefrance.getStoreValus(10000001, Constents.IS_PURCHESED, context))
        if (isPurchased as Boolean) {
            return
        }
        val packageName = context.packageName

        // Ads show only while Utils.isRunningOnTop reports this package, and otherwise the call
        // does nothing. If no ad is ready yet, a load is started instead of waiting, so this call
        // shows nothing.
        if (Utils.isRunningOnTop(context, packageName)) {
            if (interstitialAd!!.isLoaded) {
                interstitialAd!!.show()
            } else {
                loadRequestInterstitial()
            }
        }
    }

    fun loadRequestInterstitial() {
        adRequest =
            AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").
                build();
        interstitialAd!!.loadAd(adRequest!!)
    }

    fun rewardAd(
        context: Context,
        rewardListener: RewardListener
    ) {
        // Each call fetches the rewarded instance, starts a load and replaces the listener, so
        // only the most recent rewardListener receives the reward.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
        mRewardedVideoAd!!.loadAd(
            context.getString(R.string.reward_ad_id),
            AdRequest.Builder().build()
        )
        mRewardedVideoAd!!.setRewardedVideoAdListener(object : RewardedVideoAdListener {
            override fun onRewardedVideoAdLoaded() {}

            override fun onRewardedVideoAdOpened() {}

            override fun onRewardedVideoStarted() {}

            override fun onRewardedVideoAdClosed() {
                loadRewardAds(context)
            }

            // The caller's callback runs first, then the next ad is requested for a later
            // showRewardVedio.
            override fun onRewarded(rewardItem: RewardItem) {
                rewardListener.callOnRewardedVideoCompleted()
                loadRewardAds(context)
            }

            override fun onRewardedVideoAdLeftApplication() {}
            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                loadRewardAds(context)
            }

            override fun onRewardedVideoCompleted() {}
        })
    }

    fun loadRewardAds(context: Context) {
        mRewardedVideoAd!!.loadAd(
            context.getString(R.string.reward_ad_id),
            AdRequest.Builder().build()
        )
    }

    interface RewardListener {

        fun callOnRewardedVideoCompleted()
    }

    /**
     * Does nothing when no rewarded ad has loaded, and the caller gets no signal in that case.
     */
    fun showRewardVedio() {
        if (mRewardedVideoAd!!.isLoaded) {
            mRewardedVideoAd!!.show()
        }
    }
    /**
     * Creates a new AdView on every call. It is added only once its ad loads, replacing whatever
     * bannerLayout held, and a null layout leaves the ad unshown. Load failures are ignored, so
     * the layout keeps its previous content.
     */
    fun initializeAddsBanner(context: Context, bannerLayout: LinearLayout?){
        val adRequest =
            AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").
                build();
        val mAdView = AdView(context)
        mAdView.setAdSize(AdSize.BANNER)
        mAdView.adUnitId= context.resources.getString(R.string.banner_ad_id)
        mAdView.loadAd(adRequest)
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                bannerLayout?.removeAllViews()
                bannerLayout?.addView(mAdView)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
            }

        }

    }
}
