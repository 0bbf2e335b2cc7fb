/*
 * Checks PhoneActivity, which lists the phone numbers found in the text held by App, together with
 * each row's dial, SMS and share actions. The text is set on App before every launch, and rows are
 * taken from the bound RecyclerView. Blank text must bring up an error dialog whose button
 * finishes the activity.
 */
package com.quasavan.phototextscannerocr

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quasavan.phototextscannerocr.dialscreen.PhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PhoneActivityTest {
    private val app = RuntimeEnvironment.getApplication() as App

    private fun launch(text: String): PhoneActivity {
        app.setText(text)
        return Robolectric.buildActivity(PhoneActivity::class.java).setup().get()
    }

    @Test
    fun listsEachPhoneNumberAndDialsTextsAndSharesARow() {
        // "room 123" is not listed, while numbers with a plus sign, a hyphen or inner spaces are
        // kept whole, and rows follow their order in the text.
        val activity = launch("Call +1 555-1234 or 0800 123 456, room 123")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewPhone)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("+1 555-1234", "0800 123 456"), rows.map { it.findViewById<TextView>(R.id.tvPhone).text.toString() })

        rows[1].findViewById<View>(R.id.ivPhone).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0800 123 456", dial.dataString)

        rows[1].findViewById<View>(R.id.ivSMS).performClick()
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // The smsto Uri has its spaces percent-encoded while the tel Uri keeps them, so a change
        // to how either Uri is built shows up here.
        assertEquals("smsto:0800%20123%20456", sms.dataString)

        rows[1].findViewById<View>(R.id.ivShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("0800 123 456", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun blankTextShowsAnErrorDialogWhoseButtonFinishes() {
        // Spaces and a newline alone count as no text, so an error dialog appears instead of a
        // list.
        val activity = launch(" \n ")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.no_text_found), dialog.findViewById<TextView>(R.id.tvSubHeading).text.toString())

        dialog.findViewById<View>(R.id.btnOk).performClick()
        assertTrue(activity.isFinishing)
    }
}
