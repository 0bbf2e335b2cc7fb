/*
 * Turns a photo into recognised text. The scan button opens a sheet listing camera and gallery,
 * the chosen row becomes the source, and openSource starts capture or pick once the permission
 * check passes. A permission result comes back to onRequestPermissionsResult, which retries with
 * the stored source. onActivityResult decodes the returned image, runs text recognition, hands the
 * text and image bytes to the App object and opens EditActivity. The banner is set up only while
 * the purchase flag reads false.
 */
package com.quasavan.phototextscannerocr.mainscreen

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.text.TextRecognizer
import com.quasavan.phototextscannerocr.App
import com.quasavan.phototextscannerocr.Constents
import com.quasavan.phototextscannerocr.R
import com.quasavan.phototextscannerocr.editscreen.EditActivity
import com.quasavan.phototextscannerocr.image.ImageActivity
import com.quasavan.phototextscannerocr.prefrence.MySharPrefrance
import com.quasavan.phototextscannerocr.utils.AdsUtils
import com.quasavan.phototextscannerocr.utils.ImageUtils
import com.quasavan.phototextscannerocr.utils.OnBottomSheetItemClickListener
import com.quasavan.phototextscannerocr.utils.PermissionUitls
import com.quasavan.phototextscannerocr.utils.Utils
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), OnBottomSheetItemClickListener {

    // The source chosen in the sheet, so that a permission granted later can carry on with it
    private var source = Constents.CAMERA

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        btnScan.setOnClickListener {
            // Rows are listed camera first, then gallery; their indexes are what
            // onBottomSheetItemClick receives as position.
            Utils.showBottomSheetImage(this, mutableListOf(getString(R.string.camera), getString(R.string.gallery)), this, 0)
        }
        ivPhoto.setOnClickListener { startActivity(Intent(this, ImageActivity::class.java)) }
        // Type 10000001 equals MySharPrefrance.TYPE_BOOLEAN, so getBoolean with a default of false
        // is returned and the Boolean cast holds; a flag never stored therefore shows the banner.
        if (!(MySharPrefrance.getStoreValus(10000001, Constents.IS_PURCHESED, this) as Boolean)) {
            AdsUtils.initializeAddsBanner(this, bannerLayoutMain)
        }
    }

    // The tapped row index is stored as source, so the list order in onCreate must match
    // Constents.CAMERA and Constents.GALLERY; reordering the list would swap the sources.
    override fun onBottomSheetItemClick(position: Int, type: Int) {
        Utils.dimiss()
        source = position
        openSource()
    }

    private fun openSource() {
        // If the check fails, nothing starts here; when a request is made, a grant reaches
        // onRequestPermissionsResult, which calls this again with the same stored source.
        if (source == Constents.CAMERA && PermissionUitls.checkCameraPermission(this, arrayOf(Manifest.permission.CAMERA), Constents.PERMISSION_CODE)) {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), Constents.CANERA_IMAGE)
        } else if (source == Constents.GALLERY && PermissionUitls.checkGalleryPermission(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), Constents.PERMISSION_CODE)) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Constents.GALLERY_IMAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled request can arrive with empty grantResults; firstOrNull then yields null,
        // which is not PERMISSION_GRANTED, so nothing opens.
        if (requestCode == Constents.PERMISSION_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            openSource()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture or pick returns early, leaving the shown photo and the App state as
        // they were.
        if (resultCode != RESULT_OK) return
        // A capture intent with no output Uri returns a small Bitmap in the data extra; an unknown
        // request code or a null bitmap from either branch ends the method with no scan.
        val bitmap = when (requestCode) {
            Constents.CANERA_IMAGE -> data?.extras?.get("data") as Bitmap?
            Constents.GALLERY_IMAGE -> ImageUtils.decodeUri(this, data?.data)
            else -> null
        } ?: return
        val blocks = TextRecognizer.Builder(this).build().detect(Frame.Builder().setBitmap(bitmap).build())
        val app = application as App
        // Blocks are read by index with valueAt rather than by key and joined with newlines:
        // blocks "Call" and "555 1234" give them on two lines, and no blocks give an empty string,
        // which is still stored.
        app.setText((0 until blocks.size()).joinToString("\n") { blocks.valueAt(it).value })
        app.setBytearry(ImageUtils.getPictureByteOfArray(bitmap))
        ivPhoto.setImageBitmap(bitmap)
        // App is filled before EditActivity is started, so the next screen finds the new text and
        // image bytes.
        startActivity(Intent(this, EditActivity::class.java))
    }
}
