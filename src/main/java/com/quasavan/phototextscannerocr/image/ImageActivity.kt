/*
 * Shows a full-screen image decoded from the byte array held on the App object, with a close
 * button that finishes the activity. onCreate inflates the layout, then init binds the views and
 * the decoded bitmap, then listener wires up the close click.
 */
package com.quasavan.phototextscannerocr.image

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.quasavan.phototextscannerocr.App
import com.quasavan.phototextscannerocr.R

class ImageActivity : AppCompatActivity() {

    private var ivClose: ImageView? = null
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        // init must run before listener, because it assigns ivClose, which listener dereferences
        // with !!.
        init()
        listener()
    }

    private fun init() {
        val imageView = findViewById<ImageView>(R.id.imageView)
        val byteArry = (application as App).getHistoryByteArry()
        imageView.setImageBitmap(
            BitmapFactory.decodeByteArray(
                byteArry, 0,
                byteArry.size
            )
        )

        ivClose = findViewById<ImageView>(R.id.ivClose)
    }

    private fun listener() {
        ivClose!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }
}
