/*
 * Checks a camera or gallery permission before use and, when it is missing, either shows an
 * explanation dialog or asks the system for it. Both check methods return true only when the first
 * permission in the array is already granted. Otherwise they return false, and the caller must
 * wait for the user or for the permission result delivered with requestcode.
 */
package com.quasavan.phototextscannerocr.utils

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.quasavan.phototextscannerocr.R
import com.telterel.ui.common.MyDialog

class PermissionUitls {

    companion object {

        fun checkGalleryPermission(
            context: Activity,
            permission: Array<String>,
            requestcode: Int
        ): Boolean {
            // Only permission[0] decides the outcome, so an empty array throws, while the request
            // below still asks for every entry.
            return if (ContextCompat.checkSelfPermission(
                    context,
                    permission[0]
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                true
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context,
                    permission[0]
                )
            ) {
                // After a previous denial the system advises a rationale, so a dialog with the
                // gallery texts and buttons labelled app settings and not now is shown, and no
                // request is made here.
                MyDialog.Builder()
                    .setTitle(context.getString(R.string.gallery_permission_title))
                    .setDescription(
                        context.getString(
                            R.string.gallery_permission_description
                        )
                    )
                    .setNegativeText(context.getString(R.string.app_settings))
                    .setPositiveText(context.getString(R.string.not_now))
                    .build()
                    .show(context)
                false
            } else {
                requestGeneralPermission(permission, requestcode, context)
                false
            }
        }

        fun checkCameraPermission(
            context: Activity,
            permission: Array<String>,
            requestcode: Int
        ): Boolean {
            return if (ContextCompat.checkSelfPermission(
                    context,
                    permission[0]
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                true
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context,
                    permission[0]
                )
            ) {
                // Same flow as the gallery check, with camera texts in the dialog.
                MyDialog.Builder()
                    .setTitle(context.getString(R.string.camera_permission_title))
                    .setDescription(context.getString(R.string.camera_permission_description))
                    .setNegativeText(context.getString(R.string.app_settings))
                    .setPositiveText(context.getString(R.string.not_now))
                    .build()
                    .show(context)
                false
            } else {
                requestGeneralPermission(permission, requestcode, context)
                false
            }
        }

        private fun requestGeneralPermission(
            permission: Array<String>,
            requestcode: Int,
            context: Activity
        ) {
            // The system result returns to the activity's onRequestPermissionsResult with this
            // requestcode.
            ActivityCompat.requestPermissions(context, permission, requestcode)
        }
    }

}
