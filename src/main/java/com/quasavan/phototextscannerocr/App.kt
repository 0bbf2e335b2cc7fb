package com.quasavan.phototextscannerocr

import android.app.Application

class App : Application() {
    var scnnedText: String = ""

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
