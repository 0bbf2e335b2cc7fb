/*
 * Exercises MainActivity's scan flow under Robolectric. The scan button's bottom sheet is opened,
 * its rows are clicked by index, and permission and activity results are fed back through the
 * activity shadow. Each path must end with EditActivity started and App holding text that contains
 * the digits in call.png. The gallery test continues to ImageActivity, built from the intent
 * MainActivity sent, to check the photo it shows. A further test covers the rationale case, in
 * which a dialog appears and no permission is requested.
 */
package com.quasavan.phototextscannerocr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quasavan.phototextscannerocr.editscreen.EditActivity
import com.quasavan.phototextscannerocr.image.ImageActivity
import com.quasavan.phototextscannerocr.mainscreen.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * call.png is a test resource; later checks expect it to read as containing 555 and 1234, and
     * to be 900 by 200 pixels.
     */
    private val photo = File(javaClass.getResource("/call.png")!!.toURI())

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Idling the looper lets the sheet dialog show and bind its rows;
     * findViewHolderForAdapterPosition returns null for a row that is not bound, and the !! would
     * then fail.
     */
    private fun sheetRows(activity: MainActivity): List<View> {
        activity.findViewById<View>(R.id.btnScan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * The position is used both as the row index and as the source value, which matches
     * MainActivity storing the tapped index in source.
     */
    private fun choose(activity: MainActivity, position: Int) = sheetRows(activity)[position].performClick()

    private fun assertScannedAndEditOpened(activity: MainActivity) {
        assertEquals(EditActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // scnnedText is passed as the failure message so that the recognised text is printed; only
        // the digits are checked, not how the blocks are joined.
        assertTrue(app.scnnedText, app.scnnedText.contains("555") && app.scnnedText.contains("1234"))
    }

    @Test
    fun scanShowsTheCameraAndGallerySheet() {
        val rows = sheetRows(launch())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("Camera", "Gallery"), rows.map { it.findViewById<TextView>(R.id.tv_item).text.toString() })
    }

    @Test
    fun galleryAsksPermissionThenReadsThePickedPhotoAndShowsIt() {
        val activity = launch()
        // Without READ_EXTERNAL_STORAGE granted, choosing gallery produces a permission request
        // instead of a pick.
        choose(activity, Constents.GALLERY)
        val permissions = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), permissions.requestedPermissions.toList())
        // the request is all that starts: no pick yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Calls the callback by hand with a granted result, so MainActivity runs openSource again
        // with the stored gallery source.
        activity.onRequestPermissionsResult(permissions.requestCode, permissions.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A file Uri stands in for the picked image and reaches ImageUtils.decodeUri in
        // onActivityResult.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertScannedAndEditOpened(activity)

        activity.findViewById<View>(R.id.ivPhoto).performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(ImageActivity::class.java.name, viewer.component!!.className)
        // Building ImageActivity from the exact intent MainActivity sent means it shows what App
        // received; the expected 900 by 200 size fails if the stored image is scaled.
        val image = Robolectric.buildActivity(ImageActivity::class.java, viewer).setup().get()
        val bitmap = (image.findViewById<ImageView>(R.id.imageView).drawable as BitmapDrawable).bitmap
        assertEquals(listOf(900, 200), listOf(bitmap.width, bitmap.height))
    }

    @Test
    fun cameraWithPermissionReadsTheCapturedPhoto() {
        // With the camera already granted before launch, the check passes at once and capture
        // starts with no request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch()
        choose(activity, Constents.CAMERA)
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // A Bitmap in the "data" extra is the form onActivityResult reads for a camera result.
        val result = Intent().putExtra("data", BitmapFactory.decodeFile(photo.path))
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, result)
        assertScannedAndEditOpened(activity)
    }

    @Test
    fun rationaleShowsTheDialogInsteadOfAsking() {
        // When a rationale is due, choosing camera shows a dialog titled camera_permission_title,
        // and lastRequestedPermission stays null because no request is made.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val activity = launch()
        choose(activity, Constents.CAMERA)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.camera_permission_title), dialog.findViewById<TextView>(R.id.tvHeading).text.toString())
        assertNull(shadowOf(activity).lastRequestedPermission)
    }
}
