/*
 * Shows the phone numbers found in the app's last scanned text, with dial, SMS and share actions
 * for each. onCreate runs initView, which reads the text from App, collects the numbers, builds
 * the PhoneAdapter and then sets up a banner ad; listener then wires the two buttons that close
 * the screen. Blank text opens an error dialog whose button finishes the activity. Every finish,
 * from those buttons or the dialog, also asks AdsUtils to show an interstitial.
 */
package com.quasavan.phototextscannerocr.dialscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.util.Patterns
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.quasavan.phototextscannerocr.App
import com.quasavan.phototextscannerocr.Constents
import com.quasavan.phototextscannerocr.R
import com.quasavan.phototextscannerocr.adapter.PhoneAdapter
import com.quasavan.phototextscannerocr.prefrence.MySharPrefrance
import com.quasavan.phototextscannerocr.utils.AdsUtils
import com.telterel.ui.common.MyDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.android.synthetic.main.activity_phone.*
import java.util.regex.Matcher
import java.util.regex.Pattern

class PhoneActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone)
        initView()
        listener()

    }

    private fun listener() {
        btnHomePhone.setOnClickListener { finish() }
        ivBackPhone.setOnClickListener { finish() }

    }

    private fun initView() {

        val number: MutableList<String> = ArrayList()

        // Phone numbers as Linkify finds them: "+1 555-1234" is one entry, and a match with fewer
        // than five digits, such as "123", is left out.
        val regExp: Pattern = Patterns.PHONE

        val text: String? = (application as App).scnnedText

        // trim() makes whitespace-only text count as empty, so text of only spaces and newlines
        // shows the dialog instead of an empty list.
        if (text != null && !text.trim().equals("")) {
            val m: Matcher = regExp.matcher(text)
            while (m.find()) {
                if (Linkify.sPhoneNumberMatchFilter.acceptMatch(text, m.start(), m.end())) {
                    // The match is added as found, with its spaces and dashes, so the dial, SMS
                    // and share actions get the number as written in the text.
                    number.add(m.group())
                }
            }

        } else {
            // The adapter below is still built, with an empty list, while this dialog waits for
            // its button.
            MyDialog.Builder().setTitle(getString(R.string.error)).setListener(object : MyDialog.DialogOnClickListener {
                override fun onClick() {
                    finish()
                }
            }).setDescription(getString(R.string.no_text_found)).build().show(this)
        }

        val adapter = PhoneAdapter(number, object : PhoneAdapter.PhoneListener {
            override fun phoneDial(position: Int, phone: String) {
                val callIntent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only opens the dialer with the number filled in; no call starts, so
                // no call permission is needed.
                callIntent.data = Uri.parse("tel:$phone")
                startActivity(callIntent)
            }

            override fun sendSMS(position: Int, phone: String) {
                val sendIntent = Intent(Intent.ACTION_SENDTO)
                // Uri.encode escapes characters such as '+' and spaces so the number stays one
                // part of the smsto URI.
                sendIntent.data = Uri.parse("smsto:" + Uri.encode(phone))
                startActivity(sendIntent)
            }

            override fun sharePhone(position: Int, phone: String) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, phone)
                startActivity(Intent.createChooser(shareIntent, "share using"))
            }

        })
        recyclerViewPhone?.adapter = adapter
        recyclerViewPhone?.layoutManager = LinearLayoutManager(this)

        initializeAdds()

    }

    private fun initializeAdds() {
        // Reads the purchase flag; when it is true no banner is requested, and the cast assumes
        // the stored value is a Boolean.
        val value = MySharPrefrance.getStoreValus(10000001, Constents.IS_PURCHESED, this@PhoneActivity as Context)
        if (value as Boolean) return
        val adRequest = AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build()
        val banner = AdView(this)
        banner.setAdSize(AdSize.BANNER)
        banner.adUnitId = this.resources.getString(R.string.banner_ad_id)
        banner.loadAd(adRequest)
        val bannerContainer = findViewById<LinearLayout>(R.id.bannerLayoutPhone)
        banner.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
            }

            // The banner is put into the container only after an ad loads, so a failed load leaves
            // the layout unchanged.
            override fun onAdLoaded() {
                super.onAdLoaded()
                if (null != bannerContainer) {
                    bannerContainer.removeAllViews()
                    bannerContainer.addView(banner)
                }
            }
        }
    }

    /**
     * super.finish runs first, so the interstitial is requested as this screen closes; both close
     * buttons and the error dialog come through here.
     */
    override fun finish() {
        super.finish()
        AdsUtils.showInterstitialAds(this@PhoneActivity)
    }
}
