package com.quasavan.phototextscannerocr.prefrence

import android.content.Context

object MySharPrefrance {
    const val PREFRANCE_NAME = "phototextscannerocr"
    const val TYPE_BOOLEAN = 10000001

    /**
     * Reads key from the app's preferences; a boolean never stored reads false.
     */
    fun getStoreValus(type: Int, key: String, context: Context): Any? {
        val prefrance = context.getSharedPreferences(PREFRANCE_NAME, Context.MODE_PRIVATE)
        return if (type == TYPE_BOOLEAN) prefrance.getBoolean(key, false) else prefrance.all[key]
    }
}
