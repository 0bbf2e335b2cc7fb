/*
 * Drives EditActivity under Robolectric, with text placed in the shared App object before each
 * launch, then checks copy, share, save, dial and ad behaviour through shadows. Menu actions go
 * through the popup opened by menuE, and the main looper is drained so that posted work and toasts
 * complete. Saved rows are read straight from the history table, and ad requests are detected from
 * log lines under the Ads tag. Where a save must finish at once, the IO scheduler is swapped for
 * trampoline, and RxJavaPlugins is reset after every test so that this override cannot leak into
 * the next one.
 */
package com.quasavan.phototextscannerocr

import android.app.ActivityManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.widget.EditText
import android.widget.PopupMenu
import com.quasavan.phototextscannerocr.db.AppDatabaseHelperImpli
import com.quasavan.phototextscannerocr.dialscreen.PhoneActivity
import com.quasavan.phototextscannerocr.editscreen.EditActivity
import com.quasavan.phototextscannerocr.prefrence.MySharPrefrance
import com.quasavan.phototextscannerocr.utils.AdsUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditActivityTest {
    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * setup() runs the creation lifecycle, after which etScanText already shows the text, so the
     * text has to be set before building.
     */
    private fun launch(text: String): EditActivity {
        app.setText(text)
        return Robolectric.buildActivity(EditActivity::class.java).setup().get()
    }

    private fun chooseMenu(activity: EditActivity, itemId: Int) {
        activity.findViewById<android.view.View>(R.id.menuE).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the item listener of the latest popup directly with the chosen item, then idles
        // the main looper so that toasts and posted callbacks have run before any assertion.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun savedTexts(): List<String> {
        val cursor = AppDatabaseHelperImpli(app).readableDatabase
            .rawQuery("SELECT text FROM ${AppDatabaseHelperImpli.TABLE_NAME}", null)
        // Reads rows until moveToNext returns false; use closes the cursor even if reading throws.
        // No ORDER BY is given, so the tests only compare one-row or unchanged lists.
        return cursor.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
    }

    /**
     * Clears any scheduler handler a test installed, so later tests run with the normal IO
     * scheduler.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun showsCopiesAndSharesTheScannedText() {
        val activity = launch("Call 555 1234")
        assertEquals("Call 555 1234", activity.findViewById<EditText>(R.id.etScanText).text.toString())

        activity.findViewById<android.view.View>(R.id.btnCopy).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Call 555 1234", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Call 555 1234 : copied", ShadowToast.getTextOfLatestToast())

        activity.findViewById<android.view.View>(R.id.btnShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Call 555 1234", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun saveInsertsTheTextAndRefusesBlankText() {
        // Work scheduled on the IO scheduler now runs on the calling thread, so the insert has
        // finished by the time chooseMenu returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        chooseMenu(launch("hello history"), R.id.save)
        assertEquals(app.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("hello history"), savedTexts())

        // Whitespace-only text counts as blank: a different toast appears, and the table still
        // holds only the first row.
        chooseMenu(launch("   "), R.id.save)
        assertEquals(app.getString(R.string.message_please_scan_text_first), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("hello history"), savedTexts())
    }

    @Test
    fun dialNumberOpensThePhoneScreen() {
        val activity = launch("555")
        chooseMenu(activity, R.id.dial_number)
        assertEquals(PhoneActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun bannerIsRequestedUnlessPurchased() {
        // The AdView and InterstitialAd load calls log under the Ads tag with messages starting
        // "banner" or "interstitial", and that log line is what these checks look for.
        fun bannerRequested() = ShadowLog.getLogsForTag("Ads").any { it.msg.startsWith("banner") }
        ShadowLog.clear()
        launch("text")
        assertTrue(bannerRequested())

        ShadowLog.clear()
        // commit writes synchronously, so the next launch already reads the purchase flag as true
        // and requests no banner.
        app.getSharedPreferences(MySharPrefrance.PREFRANCE_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(Constents.IS_PURCHESED, true).commit()
        launch("text")
        assertFalse(bannerRequested())
    }

    @Test
    fun leavingRequestsAnInterstitialOnlyWhileTheAppIsInFront() {
        fun interstitialRequested() = ShadowLog.getLogsForTag("Ads").any { it.msg.startsWith("interstitial") }
        val activity = launch("text")
        ShadowLog.clear()
        activity.findViewById<android.view.View>(R.id.ivBackE).performClick()
        assertTrue(interstitialRequested())

        // Reports this process as cached, that is, not in front; after that, showInterstitialAds
        // logs no interstitial request.
        val background = ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), null)
            .apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(background))
        ShadowLog.clear()
        AdsUtils.showInterstitialAds(app)
        assertFalse(interstitialRequested())
    }
}
