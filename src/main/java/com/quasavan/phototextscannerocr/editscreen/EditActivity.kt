/*
 * Shows the last scanned text, kept on the App object, in an editable field and lets the user copy
 * it, share it, save it to the database or open the dial screen. onCreate fills the field and sets
 * up ads in initView before listener wires the buttons and the popup menu. Saving runs the
 * database insert on an io scheduler and reports the result with a toast on the ui scheduler.
 * Unless a stored purchase flag is true, a banner ad is requested and shown once loaded, and every
 * call to finish also asks AdsUtils for an interstitial.
 */
package com.quasavan.phototextscannerocr.editscreen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.quasavan.phototextscannerocr.App
import com.quasavan.phototextscannerocr.Constents
import com.quasavan.phototextscannerocr.R
import com.quasavan.phototextscannerocr.db.AppDatabaseHelperImpli
import com.quasavan.phototextscannerocr.db.DataEntity
import com.quasavan.phototextscannerocr.dialscreen.PhoneActivity
import com.quasavan.phototextscannerocr.prefrence.MySharPrefrance
import com.quasavan.phototextscannerocr.rxjava.SchedulerProviderImpl
import com.quasavan.phototextscannerocr.utils.AdsUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_edit.*

class EditActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit)
        initView()
        listener ()

    }
    private  fun listener (){
        btnCopy.setOnClickListener {
            // Text that is empty or only whitespace is ignored, but a non-blank text is copied
            // untrimmed, surrounding whitespace included.
            if (etScanText.text.toString().trim().isEmpty()) return@setOnClickListener
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", etScanText.text.toString())
            clipboard.primaryClip=clip
            Toast.makeText(this,(etScanText.text.toString() +" : copied"),Toast.LENGTH_SHORT).show()
        }
        btnShare.setOnClickListener {
            // Uses the same blank check as copy; the chooser lists every app that accepts plain
            // text.
            if (etScanText.text.toString().trim().isEmpty()) return@setOnClickListener
            val message=etScanText.text.toString()
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, message)
            startActivity(Intent.createChooser(sendIntent, "share using"))

        }
        // Both the home button and the back icon go through the overridden finish below, so either
        // one also triggers the interstitial.
        btnHome.setOnClickListener {
            finish()
        }
        ivBackE.setOnClickListener {
            finish()

        }
        menuE.setOnClickListener {
            showPopUp ()
        }

    }

    private fun showPopUp() {
        val popup = PopupMenu(this, menuE)
        popup.menuInflater.inflate(R.menu.savee_menu, popup.menu)
        // Items are matched by their title text against string resources, so an item whose title
        // matches neither does nothing; returning true marks every click as handled.
        popup.setOnMenuItemClickListener { item ->
            if (item.toString()==getString(R.string.save)){
                saveData()
            }
            if (item.toString()==getString(R.string.dial_number)){
                startActivity(Intent(this,PhoneActivity::class.java))
            }
            true
        }
        popup.show()
    }


    // Warns and returns without touching the database when the field is blank.
    fun saveData() {
        if (etScanText.text.toString().trim().isEmpty()) {
            Toast.makeText(this,getString(R.string.message_please_scan_text_first),Toast.LENGTH_SHORT).show()
            return
        }
        // The entity gets an empty string as its first value; the insert only runs once it is
        // subscribed below.
        val result=AppDatabaseHelperImpli(this).insertData(DataEntity("", etScanText.text.toString()))
        val saveCompletable = result
            .subscribeOn(SchedulerProviderImpl().io())
            .observeOn(SchedulerProviderImpl().ui())
        // On success a saved toast is shown; any error goes to fail, which shows a generic toast
        // and does not use the throwable.
        saveCompletable.subscribe(Action { dataSaveSuccessfully() },
            Consumer { fail(it)})
    }
    private fun fail(throwable: Throwable) {
        Toast.makeText(this, "fail", Toast.LENGTH_SHORT).show()
    }
    private fun dataSaveSuccessfully(){
        Toast.makeText(this,getString(R.string.save_successfully),Toast.LENGTH_SHORT).show()
    }
    private fun initView() {
        // Reads the scanned text from the application object; the link movement method makes any
        // link spans in the text clickable.
        etScanText.setText((application as App).scnnedText)
        etScanText.movementMethod = LinkMovementMethod.getInstance()

        initializeAdds()
    }



    private fun initializeAdds() {
        //-------- Check the Flag is on -------
        val flag = MySharPrefrance.getStoreValus(10000001, Constents.IS_PURCHESED, this) as Boolean
        if (flag) return  //Hide ALL ADS VIEWS

        val adRequest = AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .build()
        val adView = AdView(this)
        adView.adSize = AdSize.BANNER
        adView.adUnitId  =resources.getString(R.string.banner_ad_id)
        adView.loadAd(adRequest)
        val container=findViewById<LinearLayout>(R.id.bannerLayoutE)
        // The container is cleared and the ad added only in onAdLoaded, so a failed load leaves
        // the container as it was.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                container.removeAllViews()
                container.addView(adView)
            }
            override fun onAdFailedToLoad(errorCode: Int) {
            }
        }

    }


    // The activity is finished first and then the interstitial is requested with this activity as
    // its context.
    override fun finish() {
        super.finish()
        AdsUtils.showInterstitialAds(this)
    }


}
