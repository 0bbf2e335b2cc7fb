/*
 * Tests Utils.shareApp and the MyDialog builder, using a launched EditActivity as the context. It
 * checks the shared text, that build rejects a builder lacking a title or a description, and that
 * the second button runs the negative listener and closes the dialog.
 */
package com.quasavan.phototextscannerocr

import android.content.Intent
import android.view.View
import com.quasavan.phototextscannerocr.editscreen.EditActivity
import com.quasavan.phototextscannerocr.utils.Utils
import com.telterel.ui.common.MyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun shareAppSendsTheAppNameAndItsStoreLink() {
        val activity = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        // The expected text joins the app label and a store address built from the package name
        // passed in, with a newline between them.
        Utils.shareApp(activity, activity.packageName)
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(
            "Photo Text Scanner\nhttps://play.google.com/store/apps/details?id=com.quasavan.phototextscannerocr",
            shared.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun dialogNeedsATitleAndADescription() {
        // build() throws IllegalArgumentException when either the title or the description is
        // missing.
        assertThrows(IllegalArgumentException::class.java) { MyDialog.Builder().setDescription("d").build() }
        assertThrows(IllegalArgumentException::class.java) { MyDialog.Builder().setTitle("t").build() }
    }

    @Test
    fun dialogSecondButtonRunsTheNegativeListener() {
        var declined = false
        val activity = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        MyDialog.Builder().setTitle("t").setDescription("d")
            .setNagativeListener(object : MyDialog.DialogOnClickListenerNagative {
                override fun onClickNagative() {
                    declined = true
                }
            }).build().show(activity)
        val dialog = ShadowDialog.getLatestDialog()
        // Clicking btnNo must run onClickNagative and dismiss the dialog; both are asserted.
        dialog.findViewById<View>(R.id.btnNo).performClick()
        assertTrue(declined)
        assertFalse(dialog.isShowing)
    }
}
