package com.quasavan.phototextscannerocr

import android.app.Application
import com.quasavan.phototextscannerocr.utils.AdsUtils

class App : Application() {
    var scnnedText: String = ""
    var scnnedImage: ByteArray = ByteArray(0)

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

    fun setBytearry(bytes: ByteArray) {
        this.scnnedImage = bytes
    }

    //returns the bytes of the last scanned photo
    fun getBytearry(): ByteArray {
        return scnnedImage
    }

    //this method for history byte array
    fun getHistoryByteArry(): ByteArray {
        return scnnedImage
    }
}
