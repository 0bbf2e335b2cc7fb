package com.quasavan.phototextscannerocr

import android.app.Application
import com.quasavan.phototextscannerocr.utils.AdsUtils

class App : Application() {
    var scnnedText: String = ""

    override fun onCreate() {
        super.onCreate()
        // showInterstitialAds, which every screen's finish() calls, needs this to have run
        AdsUtils.initializeAdds(this)
    }

    fun getText(): String {
        return scnnedText
    }

    fun setText(text: String?) {
        // Callers must pass non-null text, because a null argument throws NullPointerException
        // here.
        this.scnnedText = text!!
    }

    //returns a one-byte array
    fun getBytearry(): ByteArray {
        val array = ByteArray(1)
        return array
    }

    //this method for history byte array
    fun getHistoryByteArry(): ByteArray {
        val array = ByteArray(1)
        return array
    }
}
