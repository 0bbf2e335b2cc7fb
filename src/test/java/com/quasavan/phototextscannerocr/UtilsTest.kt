package com.quasavan.phototextscannerocr

import android.content.Intent
import com.quasavan.phototextscannerocr.editscreen.EditActivity
import com.quasavan.phototextscannerocr.utils.Utils
import com.telterel.ui.common.MyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun shareAppSendsTheAppNameAndItsStoreLink() {
        val activity = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        Utils.shareApp(activity, activity.packageName)
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(
            "Photo Text Scanner\nhttps://play.google.com/store/apps/details?id=com.quasavan.phototextscannerocr",
            shared.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun dialogNeedsATitleAndADescription() {
        assertThrows(IllegalArgumentException::class.java) { MyDialog.Builder().setDescription("d").build() }
        assertThrows(IllegalArgumentException::class.java) { MyDialog.Builder().setTitle("t").build() }
    }
}
