/*
 * Callback for a bottom-sheet item click, passing its position and type.
 */
package com.quasavan.phototextscannerocr.utils

interface OnBottomSheetItemClickListener {
    fun onBottomSheetItemClick(position: Int, type:Int)
}
