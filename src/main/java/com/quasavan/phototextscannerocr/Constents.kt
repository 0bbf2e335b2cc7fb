/*
 * Holds shared constants: integer codes, and string keys, of which PhoneActivity reads
 * IS_PURCHESED from stored preferences.
 */
package com.quasavan.phototextscannerocr

class Constents {

    companion object {
        val PERMISSION_CODE = 1001
        val CANERA_IMAGE = 1002
        val GALLERY_IMAGE = 1003
        val PIC_CROP = 1004
        val GALLERY = 1
        val CAMERA = 0
        val IS_FROM_HISTORY = "isformhistory"
        val NEVER = "never"
        val IS_INSTALL = "isappinstall"
        val IS_PURCHESED = "ispruchsed"
        val REWARD = "rewards"
    }

}
